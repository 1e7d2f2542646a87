/*
 * Exercises the web application served at localhost:8080 over HTTP, on the database named by
 * Configuracao. Each test first empties QUALIFICACAO, MATERIA and PROFESSOR through banco. envia
 * posts a form to ControladorServlet and keeps the response in resposta. The test then checks the
 * result in one of three ways: the rows of a list page through linhas, a return to the start page
 * through inicio, or the tables themselves through consulta. The last test stops the database
 * server and restarts it with setup.sh.
 */
package com.solrano.escolaweb;

import static ixrebex.Telas.consulta;
import static ixrebex.Telas.sql;
import static org.junit.jupiter.api.Assertions.*;

import ixrebex.Configuracao;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/** The application as the build's Jetty serves it, over HTTP, on the real database. */
@Timeout(120)
class EscolaWebIT {
    static final String RAIZ = "http://localhost:8080/";
    static Configuracao cf = new Configuracao();
    /**
     * Reassigned in the last test's finally block, because stopping the server ends the connection
     * opened here.
     */
    static Connection banco;
    /**
     * Holds the last response, so a test can read its status code after envia has returned only
     * the body.
     */
    HttpResponse<String> resposta;

    @BeforeAll
    static void conecta() throws Exception {
        banco = DriverManager.getConnection(cf.getUrl(), cf.getUserName(), cf.getPassword());
    }

    @BeforeEach
    void limpa() throws Exception {
        // QUALIFICACAO rows, which name professor and matéria codes, are removed before the tables
        // they refer to.
        sql(banco, "delete from QUALIFICACAO", "delete from MATERIA", "delete from PROFESSOR");
    }

    /** Sends a form to the controller as index.jsp does: op, then name and value pairs. */
    String envia(String op, String... campos) throws Exception {
        StringBuilder corpo = new StringBuilder("op=" + op);
        // campos come in pairs: a name at the even index, its value at the next. Only values are
        // URL-encoded. For example, ("codigo", "P1", "nome", "João") gives
        // op=…&codigo=P1&nome=Jo%C3%A3o.
        for (int i = 0; i < campos.length; i += 2) {
            corpo.append('&').append(campos[i]).append('=').append(URLEncoder.encode(campos[i + 1], StandardCharsets.UTF_8));
        }
        resposta = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(RAIZ + "ControladorServlet"))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString(corpo.toString())).build(), HttpResponse.BodyHandlers.ofString());
        return resposta.body();
    }

    /** The data rows of a list page, cells joined by "|". */
    static List<String> linhas(String pagina) {
        List<String> linhas = new ArrayList<>();
        // Because "." stops at line ends, a row must sit on one line. Rows of <th> header cells do
        // not match. "<tr><td>P1</td><td>João</td></tr>" becomes "P1|João".
        Matcher m = Pattern.compile("<tr>(<td>.*)</tr>").matcher(pagina);
        while (m.find()) linhas.add(m.group(1).replace("</td><td>", "|").replace("<td>", "").replace("</td>", ""));
        return linhas;
    }

    static boolean inicio(String pagina) {
        return pagina.contains("<h1>EscolaWeb</h1>");
    }

    @Test
    void raizMostraUmFormularioParaCadaOperacao() throws Exception {
        String pagina = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(RAIZ)).build(),
                HttpResponse.BodyHandlers.ofString()).body();
        for (String op : new String[] {"registrarProfessor", "alterarProfessor", "removerProfessor", "listarProfessores",
                "registrarMateria", "listarMaterias", "registrarQualificacao", "listarQualificacao"}) {
            // Each operation has a form that sends it as the value of the field named op.
            assertTrue(pagina.contains("name=\"op\" value=\"" + op + "\""), op);
        }
        // A GET with no op still answers 200 with the start page.
        resposta = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(RAIZ + "ControladorServlet")).build(),
                HttpResponse.BodyHandlers.ofString());
        assertEquals(200, resposta.statusCode());
        assertTrue(inicio(resposta.body()));
    }

    @Test
    void registrarProfessorGuardaCodigoNovoEDeixaOExistente() throws Exception {
        assertTrue(inicio(envia("registrarProfessor", "codigo", "P1", "nome", "João")));
        envia("registrarProfessor", "codigo", "P2", "nome", "Física Ana");
        // Registering an existing code changes nothing, so P1 keeps the name João.
        envia("registrarProfessor", "codigo", "P1", "nome", "Outro");
        assertEquals(List.of("P1|João", "P2|Física Ana"), linhas(envia("listarProfessores")));
    }

    @Test
    void alterarProfessorMudaONomeDeUmCodigoExistenteSo() throws Exception {
        sql(banco, "insert into PROFESSOR values ('P1', 'Ana')");
        assertTrue(inicio(envia("alterarProfessor", "codigo", "P1", "nome", "Ana Física")));
        // Altering an unknown code adds no row.
        envia("alterarProfessor", "codigo", "P9", "nome", "Ninguém");
        assertEquals(List.of("P1|Ana Física"), consulta(banco, "select * from PROFESSOR"));
    }

    @Test
    void removerProfessorApagaTambemSuasQualificacoes() throws Exception {
        sql(banco, "insert into PROFESSOR values ('P1', 'Ana')", "insert into PROFESSOR values ('P2', 'Bia')",
                "insert into QUALIFICACAO values ('P1', 'M1')", "insert into QUALIFICACAO values ('P2', 'M1')");
        assertTrue(inicio(envia("removerProfessor", "codigo", "P1")));
        assertEquals(List.of("P2|Bia"), consulta(banco, "select * from PROFESSOR"));
        // Only P1's qualificação is removed; P2's row for the same matéria stays.
        assertEquals(List.of("P2|M1"), consulta(banco, "select * from QUALIFICACAO"));
    }

    @Test
    void registrarEListarMaterias() throws Exception {
        assertTrue(inicio(envia("registrarMateria", "codigo", "M1", "nome", "Física", "creditos", "4")));
        assertEquals(List.of("M1|Física|4"), linhas(envia("listarMaterias")));
    }

    @Test
    void registrarQualificacaoSoQuandoProfessorEMateriaExistem() throws Exception {
        sql(banco, "insert into PROFESSOR values ('P1', 'Ana')", "insert into MATERIA values ('M1', 'Física', 4)");
        // A qualificação naming an unknown matéria or an unknown professor is not stored.
        envia("registrarQualificacao", "codprofessor", "P1", "codmateria", "M9");
        envia("registrarQualificacao", "codprofessor", "P9", "codmateria", "M1");
        assertTrue(inicio(envia("registrarQualificacao", "codprofessor", "P1", "codmateria", "M1")));
        assertEquals(List.of("P1|M1"), consulta(banco, "select * from QUALIFICACAO"));
    }

    @Test
    void listarQualificacaoMostraAsMateriasDoProfessorOuVoltaAoInicio() throws Exception {
        sql(banco, "insert into PROFESSOR values ('P1', 'João')", "insert into PROFESSOR values ('P2', 'Bia')",
                "insert into MATERIA values ('M1', 'Física', 4)", "insert into QUALIFICACAO values ('P1', 'M1')");
        assertEquals(List.of("P1|João|M1|Física"), linhas(envia("listarQualificacao", "codprofessor", "P1")));
        // A professor with no qualificações, and a code that does not exist, both send the user
        // back to the start page.
        assertTrue(inicio(envia("listarQualificacao", "codprofessor", "P2")));
        assertTrue(inicio(envia("listarQualificacao", "codprofessor", "P9")));
    }

    @Test
    void erroDoBancoNumaListaMostraErrorJspComAMensagem() throws Exception {
        // fbguard is stopped first so that it does not start the server again once the server
        // process is stopped.
        new ProcessBuilder("pkill", "-x", "fbguard").start().waitFor();
        new ProcessBuilder("pkill", "-x", "firebird").start().waitFor();
        try {
            // Waits up to 100 × 200 ms = 20 s for the firebird process to be gone.
            for (int i = 0; i < 100 && new ProcessBuilder("pgrep", "-x", "firebird").start().waitFor() == 0; i++) {
                Thread.sleep(200);   // a server that does not end on its own is killed by fbguard seconds later
            }
            // Connecting must now fail. The driver's message is kept so the error page can be
            // checked for the same text.
            SQLException erro = assertThrows(SQLException.class,
                    () -> DriverManager.getConnection(cf.getUrl(), cf.getUserName(), cf.getPassword()));
            String pagina = envia("listarMaterias");
            assertEquals(500, resposta.statusCode());
            assertTrue(pagina.contains("<h1>Erro</h1>") && pagina.contains(erro.getMessage()), pagina);
        } finally {
            // setup.sh must finish with status 0 before banco is reconnected, so the tests that
            // follow get a working database.
            assertEquals(0, new ProcessBuilder("bash", "setup.sh").inheritIO().start().waitFor());
            banco = DriverManager.getConnection(cf.getUrl(), cf.getUserName(), cf.getPassword());
        }
    }
}
