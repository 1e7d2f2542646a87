<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="com.solrano.escolaweb.MateriaDTO" %>
<html>
<head><title>EscolaWeb - Matérias</title></head>
<body>
<h1>Matérias</h1>
<table border="1">
<tr><th>Código</th><th>Nome</th><th>Créditos</th></tr>
<% for (Object o : (java.util.List) request.getAttribute("listarMaterias")) { MateriaDTO m = (MateriaDTO) o; %>
<tr><td><%= m.getCodigo() %></td><td><%= m.getNome() %></td><td><%= m.getCreditos() %></td></tr>
<% } %>
</table>
<a href="index.jsp">Voltar</a>
</body>
</html>
