<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" isErrorPage="true" %>
<html>
<head><title>EscolaWeb - Erro</title></head>
<body>
<h1>Erro</h1>
<p><%= exception.getMessage() %></p>
<a href="index.jsp">Voltar</a>
</body>
</html>
