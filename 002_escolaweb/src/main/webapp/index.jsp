<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<html>
<head><title>EscolaWeb</title></head>
<body>
<h1>EscolaWeb</h1>

<h2>Professores</h2>
<form action="ControladorServlet" method="post">
  <input type="hidden" name="op" value="registrarProfessor">
  Código <input name="codigo"> Nome <input name="nome"> <input type="submit" value="Registrar professor">
</form>
<form action="ControladorServlet" method="post">
  <input type="hidden" name="op" value="alterarProfessor">
  Código <input name="codigo"> Nome <input name="nome"> <input type="submit" value="Alterar professor">
</form>
<form action="ControladorServlet" method="post">
  <input type="hidden" name="op" value="removerProfessor">
  Código <input name="codigo"> <input type="submit" value="Remover professor">
</form>
<form action="ControladorServlet" method="post">
  <input type="hidden" name="op" value="listarProfessores">
  <input type="submit" value="Listar professores">
</form>

<h2>Matérias</h2>
<form action="ControladorServlet" method="post">
  <input type="hidden" name="op" value="registrarMateria">
  Código <input name="codigo"> Nome <input name="nome"> Créditos <input name="creditos">
  <input type="submit" value="Registrar matéria">
</form>
<form action="ControladorServlet" method="post">
  <input type="hidden" name="op" value="listarMaterias">
  <input type="submit" value="Listar matérias">
</form>

<h2>Qualificações</h2>
<form action="ControladorServlet" method="post">
  <input type="hidden" name="op" value="registrarQualificacao">
  Professor <input name="codprofessor"> Matéria <input name="codmateria">
  <input type="submit" value="Registrar qualificação">
</form>
<form action="ControladorServlet" method="post">
  <input type="hidden" name="op" value="listarQualificacao">
  Professor <input name="codprofessor"> <input type="submit" value="Listar qualificação">
</form>
</body>
</html>
