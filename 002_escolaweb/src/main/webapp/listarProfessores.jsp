<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="com.solrano.escolaweb.ProfessorDTO" %>
<html>
<head><title>EscolaWeb - Professores</title></head>
<body>
<h1>Professores</h1>
<table border="1">
<tr><th>Código</th><th>Nome</th></tr>
<% for (Object o : (java.util.List) request.getAttribute("listarProfessores")) { ProfessorDTO p = (ProfessorDTO) o; %>
<tr><td><%= p.getCodigo() %></td><td><%= p.getNome() %></td></tr>
<% } %>
</table>
<a href="index.jsp">Voltar</a>
</body>
</html>
