<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="com.solrano.escolaweb.QualificacaoDTO" %>
<html>
<head><title>EscolaWeb - Qualificação</title></head>
<body>
<h1>Qualificação</h1>
<table border="1">
<tr><th>Professor</th><th>Nome</th><th>Matéria</th><th>Nome</th></tr>
<% for (Object o : (java.util.List) request.getAttribute("listarQualificacao")) { QualificacaoDTO q = (QualificacaoDTO) o; %>
<tr><td><%= q.getCodProfessor() %></td><td><%= q.getNomeProfessor() %></td><td><%= q.getCodMateria() %></td><td><%= q.getNomeMateria() %></td></tr>
<% } %>
</table>
<a href="index.jsp">Voltar</a>
</body>
</html>
