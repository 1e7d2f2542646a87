/*
 * Tests IxreBex end to end by clicking its real Swing windows and checking the database rows they
 * leave behind. One static connection, opened once, seeds and reads the tables separately from the
 * screens. Before each test, the QUALIFICACAO, MATERIA and PROFESSOR tables are emptied in that
 * order and a fresh Principal is shown. After each test, every window is disposed. The Telas
 * helpers run every click, edit and read on the Swing event queue and compare table rows as
 * strings whose columns are joined by "|".
 */
package ixrebex;

import static ixrebex.Telas.*;
import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.List;

import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/** IxreBex as a user runs it: through the windows Principal opens, on the real database. */
@Timeout(90)
class IxreBexTest {
    /**
     * Shared by all tests and used only for seeding and checking rows, never by the screens under
     * test.
     */
    static Connection banco;
    Principal principal;

    @BeforeAll
    static void conecta() throws Exception {
        Configuracao cf = new Configuracao();
        // Configuracao supplies the URL, user and password.
        banco = DriverManager.getConnection(cf.getUrl(), cf.getUserName(), cf.getPassword());
    }

    @BeforeEach
    void inicia() throws Exception {
        // All three deletes run in this order through one Statement, so each test starts with no
        // rows.
        sql(banco, "delete from QUALIFICACAO", "delete from MATERIA", "delete from PROFESSOR");
        principal = mostra(Principal::new);
    }

    @AfterEach
    void fecha() throws Exception {
        // A disposed window no longer shows, so a window or message left open by a failed test
        // can't be found by the next test's window lookup.
        fechaTudo();
    }

    @Test
    void principalTemCadastroESairEncerraOPrograma() throws Exception {
        assertEquals("Projeto IxreBex", principal.getTitle());
        assertNotNull(item(principal, "Registrar Materia"));
        assertNotNull(item(principal, "Registrar Professor"));
        assertNotNull(item(principal, "Registrar Qualificacao"));
        // saida turns System.exit into a SecurityException whose text is "exit " plus the status,
        // so "exit 0" means Sair exited with status 0.
        assertEquals("exit 0", saida(item(principal, "Sair")));
    }

    @Test
    void registrarMateriaGravaCarregaAtualizaPesquisaEExclui() throws Exception {
        RegistrarMateria tela = abre(principal, "Registrar Materia", RegistrarMateria.class);
        // The fields are read by reflection from the screen's private fields with these exact
        // names, so renaming a field breaks the lookup.
        JTextField codigo = campo(tela, "fldCodigo"), nome = campo(tela, "fldNome"), creditos = campo(tela, "fldCreditos");
        digita(codigo, "M1");
        digita(nome, "Física");
        digita(creditos, "4");
        clica(campo(tela, "btnGravar"));
        // One row whose columns are code, name and credits, in that order.
        assertEquals(List.of("M1|Física|4"), consulta(banco, "select * from MATERIA"));

        clica(campo(tela, "btnLimpar"));
        assertEquals("", texto(nome));
        // The code is typed with spaces around it. Firing focusLost loads the stored row, and the
        // trimmed "M1" that comes back shows the screen trims the key.
        digita(codigo, " M1 ");
        sai(codigo);
        assertEquals("M1", texto(codigo));
        assertEquals("Física", texto(nome));
        assertEquals("4", texto(creditos));
        // The key field stays disabled while a loaded row is edited.
        assertFalse(codigo.isEnabled());
        digita(nome, "Física Quântica");
        clica(campo(tela, "btnGravar"));
        // Gravar on a loaded row updates it, so there is still one row.
        assertEquals(List.of("M1|Física Quântica|4"), consulta(banco, "select * from MATERIA"));

        // M2 is inserted directly, so the search lists a row the screen never saved.
        sql(banco, "insert into MATERIA values ('M2', 'Química', 2)");
        clica(campo(tela, "btnLimpar"));
        clica(campo(tela, "btnPesquisar"));
        PesquisarMateria pesquisa = janela(PesquisarMateria.class);
        JTable tabela = campo(pesquisa, "tabela");
        assertEquals(List.of(List.of("Código", "Nome", "Créditos"), List.of("M1", "Física Quântica", "4"),
                List.of("M2", "Química", "2")), linhas(tabela));
        // Selection row 1 is M2, because linhas puts the header first while the table's own rows
        // start at 0.
        naFila(() -> { tabela.setRowSelectionInterval(1, 1); return null; });
        clica(campo(pesquisa, "btnRecuperar"));
        assertEquals("M2", texto(codigo));
        assertEquals("Química", texto(nome));

        clica(campo(tela, "btnExcluir"));
        assertEquals(List.of("M1"), consulta(banco, "select CodMateria from MATERIA"));
        // Excluir deletes the loaded row and clears the code.
        assertEquals("", texto(codigo));
    }

    @Test
    void excluirMateriaDesconhecidaAvisa() throws Exception {
        RegistrarMateria tela = abre(principal, "Registrar Materia", RegistrarMateria.class);
        // X9 was never stored because the tables were emptied before the test.
        digita(campo(tela, "fldCodigo"), "X9");
        clica(campo(tela, "btnExcluir"));
        assertEquals("A matéria não existe no banco de dados!", mensagem());
    }

    @Test
    void pesquisaDeTabelaVaziaAvisaESairNaoDevolveNada() throws Exception {
        RegistrarMateria tela = abre(principal, "Registrar Materia", RegistrarMateria.class);
        clica(campo(tela, "btnPesquisar"));
        // On an empty table the warning comes first, and the search dialog still opens after it is
        // closed.
        assertEquals("Tabela vazia!", mensagem());
        clica(campo(janela(PesquisarMateria.class), "btnSair"));
        // Sair with nothing selected leaves the screen's fields empty.
        assertEquals("", texto(campo(tela, "fldCodigo")));
        assertEquals("", texto(campo(tela, "fldNome")));
    }

    @Test
    void registrarProfessorGuardaAspasEAcentosComoDigitados() throws Exception {
        RegistrarProfessor tela = abre(principal, "Registrar Professor", RegistrarProfessor.class);
        JTextField codigo = campo(tela, "fldCodigo"), nome = campo(tela, "fldNome");
        digita(codigo, "P1");
        digita(nome, "João D'Ávila");
        clica(campo(tela, "btnGravar"));
        // The apostrophe and accents are stored exactly as typed.
        assertEquals(List.of("P1|João D'Ávila"), consulta(banco, "select * from PROFESSOR"));

        clica(campo(tela, "btnLimpar"));
        clica(campo(tela, "btnPesquisar"));
        PesquisarProfessor pesquisa = janela(PesquisarProfessor.class);
        JTable tabela = campo(pesquisa, "tabela");
        assertEquals(List.of(List.of("Código", "Nome"), List.of("P1", "João D'Ávila")), linhas(tabela));
        naFila(() -> { tabela.setRowSelectionInterval(0, 0); return null; });
        clica(campo(pesquisa, "btnRecuperar"));
        assertEquals("João D'Ávila", texto(nome));
        assertFalse(codigo.isEnabled());

        clica(campo(tela, "btnExcluir"));
        // The table is empty after the delete, so deleting P1 again must warn.
        assertEquals(List.of(), consulta(banco, "select * from PROFESSOR"));
        digita(codigo, "P1");
        clica(campo(tela, "btnExcluir"));
        assertEquals("O professor não existe no banco de dados!", mensagem());
    }

    @Test
    void pesquisasFechamAConexaoNoXEAbremVaziasSemBanco() throws Exception {
        sql(banco, "insert into PROFESSOR values ('P1', 'Ana')", "insert into MATERIA values ('M1', 'Física', 4)",
                "insert into QUALIFICACAO values ('P1', 'M1')");
        // The arrays run in parallel: menu text i opens casos[i][0], whose Pesquisar opens
        // casos[i][1]. The helper counts this user's attachments in MON$ATTACHMENTS and changes,
        // then restores, the password.
        confereConexaoDasPesquisas(banco, principal, new String[] {"Registrar Materia", "Registrar Professor", "Registrar Qualificacao"},
                new Class<?>[][] {{RegistrarMateria.class, PesquisarMateria.class}, {RegistrarProfessor.class, PesquisarProfessor.class},
                {RegistrarQualificacao.class, PesquisarQualificacao.class}});
    }

    @Test
    void registrarQualificacaoGuardaOParUmaVezCarregaPesquisaEExclui() throws Exception {
        // P9 has no PROFESSOR row. It is left out of the search table checked below, and it must
        // survive the delete of P1|M1.
        sql(banco, "insert into PROFESSOR values ('P1', 'Ana')", "insert into MATERIA values ('M1', 'Física', 4)",
                "insert into QUALIFICACAO values ('P9', 'M1')");
        RegistrarQualificacao tela = abre(principal, "Registrar Qualificacao", RegistrarQualificacao.class);
        JTextField professor = campo(tela, "fldCodProfessor"), materia = campo(tela, "fldCodMateria");
        digita(professor, "P1");
        digita(materia, "M1");
        clica(campo(tela, "btnGravar"));
        // A second Gravar of the same pair must still leave one row.
        clica(campo(tela, "btnGravar"));
        assertEquals(List.of("P1|M1"), consulta(banco, "select * from QUALIFICACAO where CodProfessor = 'P1'"));

        clica(campo(tela, "btnLimpar"));
        digita(professor, "P1");
        digita(materia, "M1");
        // Leaving the subject field with both codes typed loads the stored pair and disables both
        // keys.
        sai(materia);
        assertFalse(professor.isEnabled());
        assertFalse(materia.isEnabled());

        clica(campo(tela, "btnLimpar"));
        clica(campo(tela, "btnPesquisar"));
        PesquisarQualificacao pesquisa = janela(PesquisarQualificacao.class);
        JTable tabela = campo(pesquisa, "tabela");
        assertEquals(List.of(List.of("Código Professor", "Nome Professor", "Código Matéria", "Nome Matéria"),
                List.of("P1", "Ana", "M1", "Física")), linhas(tabela));
        naFila(() -> { tabela.setRowSelectionInterval(0, 0); return null; });
        clica(campo(pesquisa, "btnRecuperar"));
        assertEquals("P1", texto(professor));
        assertEquals("M1", texto(materia));

        clica(campo(tela, "btnExcluir"));
        // Only the loaded pair is deleted.
        assertEquals(List.of("P9|M1"), consulta(banco, "select * from QUALIFICACAO"));
        digita(professor, "P1");
        digita(materia, "M1");
        clica(campo(tela, "btnExcluir"));
        assertEquals("A qualificação não existe no banco de dados!", mensagem());
    }
}
