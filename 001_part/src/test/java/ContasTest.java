/*
 * Drives the Contas Domésticas Swing windows the way a user would, through the ixrebex.Telas
 * helpers, and checks both what the screens show and the rows left in the database. Before each
 * test, the CONTA, FAVORECIDO and RUBRICA tables are emptied and a new Principal window is shown.
 * After each test, fechaTudo runs. The static connection banco is the only state the tests share.
 * Tests that need rows insert them with sql and read them back with consulta, which gives each row
 * as its columns joined by "|".
 */
import static ixrebex.Telas.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/** Contas Domésticas as a user runs it: through the windows Principal opens, on the real database. */
@Timeout(90)
class ContasTest {
    /**
     * Opened once for the whole class and used for seeding rows and reading them back, outside the
     * windows being tested.
     */
    static Connection banco;
    /**
     * The main window, created and shown again before each test; every form is opened from its
     * menu items.
     */
    Principal principal;

    @BeforeAll
    static void conecta() throws Exception {
        // ConfiguracaoFirebird supplies the url, user and password of the same database the
        // application uses.
        ConfiguracaoFirebird cf = new ConfiguracaoFirebird();
        banco = DriverManager.getConnection(cf.getUrl(), cf.getUserName(), cf.getPassword());
    }

    @BeforeEach
    void inicia() throws Exception {
        // CONTA rows are removed first, then the favorecidos and rubricas whose numbers they
        // carry, so each test sees only the rows it inserts itself.
        sql(banco, "delete from CONTA", "delete from FAVORECIDO", "delete from RUBRICA");
        principal = mostra(Principal::new);
    }

    @AfterEach
    void fecha() throws Exception {
        fechaTudo();
    }

    static String reais(JTextField campo) throws Exception {
        return texto(campo).replace('\u00a0', ' ');
    }

    @Test
    void principalTemCadastroContasESairEncerraOPrograma() throws Exception {
        assertEquals("CONTAS DOMÉSTICAS", principal.getTitle());
        for (String item : new String[] {"Rubrica", "Favorecido", "Registrar", "Relatório usando Printable", "Relatório usando Pageable"}) {
            assertNotNull(item(principal, item), item);
        }
        // saida gives how clicking Sair ended things; "exit 0" means the program ended with status
        // 0.
        assertEquals("exit 0", saida(item(principal, "Sair")));
    }

    @Test
    void rubricaGravaCarregaAtualizaPesquisaEExclui() throws Exception {
        Rubrica tela = abre(principal, "Rubrica", Rubrica.class);
        JTextField numero = campo(tela, "fldNumero"), descricao = campo(tela, "fldDescricao");
        // With RUBRICA empty, Pesquisar shows the message "Tabela vazia!" and still opens
        // PesquisaRubrica, which has to be closed by its own Sair button.
        clica(campo(tela, "btnPesquisar"));
        assertEquals("Tabela vazia!", mensagem());
        clica(campo(janela(PesquisaRubrica.class), "btnSair"));
        assertEquals("", texto(numero));

        digita(numero, "1");
        digita(descricao, "Água");
        clica(campo(tela, "btnGravar"));
        clica(campo(tela, "btnLimpar"));
        assertEquals("", texto(descricao));
        // The blanks around " 1 " are there on purpose: leaving the field must still find rubrica
        // 1. Once it is loaded, the number field is disabled, so the key cannot change while the
        // description is edited.
        digita(numero, " 1 ");
        sai(numero);
        assertEquals("Água", texto(descricao));
        assertFalse(numero.isEnabled());
        digita(descricao, "Água e Esgoto");
        clica(campo(tela, "btnGravar"));
        // After the second Gravar there is still a single row, so saving a loaded rubrica updates
        // it instead of inserting a duplicate.
        assertEquals(List.of("1|Água e Esgoto"), consulta(banco, "select * from RUBRICA"));

        clica(campo(tela, "btnLimpar"));
        clica(campo(tela, "btnPesquisar"));
        PesquisaRubrica pesquisa = janela(PesquisaRubrica.class);
        JTable tabela = campo(pesquisa, "tblRubrica");
        assertEquals(List.of(List.of("Rubrica", "Descrição"), List.of("1", "Água e Esgoto")), linhas(tabela));
        // Table selection is changed on the event thread through naFila, as Swing requires, before
        // Recuperar reads it.
        naFila(() -> { tabela.setRowSelectionInterval(0, 0); return null; });
        clica(campo(pesquisa, "btnRecuperar"));
        assertEquals("Água e Esgoto", texto(descricao));

        clica(campo(tela, "btnExcluir"));
        assertEquals(List.of(), consulta(banco, "select * from RUBRICA"));
        digita(numero, "1");
        // Number 1 was already deleted, so the second Excluir must report that the rubrica does
        // not exist.
        clica(campo(tela, "btnExcluir"));
        assertEquals("A rubrica não existe no banco de dados!", mensagem());
    }

    @Test
    void favorecidoGravaOsOnzeCamposEOsMostraDeNovo() throws Exception {
        Favorecido tela = abre(principal, "Favorecido", Favorecido.class);
        // Ten text fields; together with the fldTipo combo they make the eleven columns of
        // FAVORECIDO.
        String[] nomes = {"fldNumero", "fldNome", "fldCPFCNPJ", "fldEndereco", "fldBairro", "fldCidade", "fldUF", "fldCEP", "fldEmail", "fldSite"};
        String[] valores = {"3", "Maria D'Ávila", "123.456.789-00", "Rua A, 1", "Centro", "São Paulo", "SP", "01000-000", "m@x.br", "x.br"};
        JComboBox<?> tipo = campo(tela, "fldTipo");
        for (int i = 0; i < nomes.length; i++) digita(campo(tela, nomes[i]), valores[i]);
        naFila(() -> { tipo.setSelectedItem("Física"); return null; });
        clica(campo(tela, "btnGravar"));
        // In the stored row, the tipo chosen in the combo is the third column, between the name
        // and the CPF/CNPJ.
        assertEquals(List.of("3|Maria D'Ávila|Física|123.456.789-00|Rua A, 1|Centro|São Paulo|SP|01000-000|m@x.br|x.br"),
                consulta(banco, "select * from FAVORECIDO"));

        clica(campo(tela, "btnLimpar"));
        // The combo is set back to its first entry after Limpar; the search that follows still has
        // to list favorecido 3.
        naFila(() -> { tipo.setSelectedIndex(0); return null; });
        clica(campo(tela, "btnPesquisar"));
        PesquisaFavorecido pesquisa = janela(PesquisaFavorecido.class);
        JTable tabela = campo(pesquisa, "tblFavorecido");
        assertEquals(List.of(List.of("Favorecido", "Nome", "Tipo Pessoa"), List.of("3", "Maria D'Ávila", "Física")), linhas(tabela));
        naFila(() -> { tabela.setRowSelectionInterval(0, 0); return null; });
        clica(campo(pesquisa, "btnRecuperar"));
        for (int i = 0; i < nomes.length; i++) assertEquals(valores[i], texto(campo(tela, nomes[i])), nomes[i]);
        assertEquals("Física", naFila(tipo::getSelectedItem));
        assertFalse(((JTextField) campo(tela, "fldNumero")).isEnabled());

        clica(campo(tela, "btnExcluir"));
        assertEquals(List.of(), consulta(banco, "select * from FAVORECIDO"));
        digita(campo(tela, "fldNumero"), "3");
        clica(campo(tela, "btnExcluir"));
        assertEquals("O favorecido não existe no banco de dados!", mensagem());

        // This row has no TIPO. Loading it must leave the combo with nothing selected (index -1)
        // instead of falling back to some entry.
        sql(banco, "insert into FAVORECIDO (NU_FAVORECIDO, NOME) values (7, 'Sabesp')");   // no TIPO
        digita(campo(tela, "fldNumero"), "7");
        sai(campo(tela, "fldNumero"));
        assertEquals("Sabesp", texto(campo(tela, "fldNome")));
        assertEquals(-1, (int) naFila(tipo::getSelectedIndex));
        assertFalse(((JTextField) campo(tela, "fldNumero")).isEnabled());
    }

    @Test
    void registrarContaGravaCarregaPesquisaEExclui() throws Exception {
        // Conta 11 is unpaid (paid value 0, no payment date). Conta 12 has no due date but was
        // paid on 03/04. Both use rubrica 1 and favorecido 7. The positional columns are number,
        // date, type, value, due date, paid value, payment date, rubrica and favorecido.
        sql(banco, "insert into RUBRICA values (1, 'Água')", "insert into FAVORECIDO (NU_FAVORECIDO, NOME) values (7, 'Sabesp')",
                "insert into CONTA values (11, '2026-04-01', 'A Pagar', 50, '2026-04-15', 0, null, 1, 7)",
                "insert into CONTA values (12, '2026-04-02', 'A Pagar', 9, null, 9, '2026-04-03', 1, 7)");
        RegistraConta tela = abre(principal, "Registrar", RegistraConta.class);
        JTextField numero = campo(tela, "fldNuConta"), data = campo(tela, "fldDtConta"), valor = campo(tela, "fldVrConta"),
                vencimento = campo(tela, "fldDtVencimento"), pago = campo(tela, "fldVrPagamento"),
                pagamento = campo(tela, "fldDtPagamento"), rubrica = campo(tela, "fldNuRubrica"),
                favorecido = campo(tela, "fldNuFavorecido");
        // A new form starts with today's date in dd/MM/yyyy and a value of R$ 0,00.
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date()), texto(data));
        assertEquals("R$ 0,00", reais(valor));
        digita(numero, "10");
        digita(data, "05/03/2026");
        digita(valor, "R$ 1.234,56");
        digita(vencimento, "10/03/2026");
        digita(rubrica, "1");
        sai(rubrica);
        assertEquals("Água", texto(campo(tela, "fldDescricao")));
        digita(favorecido, "7");
        sai(favorecido);
        assertEquals("Sabesp", texto(campo(tela, "fldNome")));
        clica(campo(tela, "btnGravar"));
        // The typed "R$ 1.234,56" is stored as 1234.56. The type defaults to 'A Pagar'. The empty
        // payment fields become 0.00 and null.
        assertEquals(List.of("10|2026-03-05|A Pagar|1234.56|2026-03-10|0.00|null|1|7"),
                consulta(banco, "select * from CONTA where NU_CONTA = 10"));

        clica(campo(tela, "btnLimpar"));
        digita(numero, "10");
        digita(data, "05/03/2026");
        // A conta is found by number and date together. Leaving the date field loads conta 10 and
        // disables both key fields.
        sai(data);
        assertEquals("R$ 1.234,56", reais(valor));
        assertEquals("10/03/2026", texto(vencimento));
        assertEquals("R$ 0,00", reais(pago));
        assertEquals("", texto(pagamento));
        assertEquals("Sabesp", texto(campo(tela, "fldNome")));
        assertFalse(numero.isEnabled() || data.isEnabled());
        digita(pago, "R$ 1.234,56");
        digita(pagamento, "06/03/2026");
        clica(campo(tela, "btnGravar"));
        assertEquals(List.of("10|2026-03-05|A Pagar|1234.56|2026-03-10|1234.56|2026-03-06|1|7"),
                consulta(banco, "select * from CONTA where NU_CONTA = 10"));

        clica(campo(tela, "btnPesquisar"));
        PesquisaConta pesquisa = janela(PesquisaConta.class);
        assertEquals("Contas", pesquisa.getTitle());
        List<String> cabecalho = List.of("Número", "Data", "Vencimento", "Pagamento");
        List<String> paga = List.of("10", "05/03/2026", "10/03/2026", "06/03/2026");
        List<String> naoPaga = List.of("11", "01/04/2026", "15/04/2026", "null");
        List<String> semVencimento = List.of("12", "02/04/2026", "null", "03/04/2026");
        // Rows come in number order. A missing date shows as the text "null" in the table, not as
        // a blank.
        assertEquals(List.of(cabecalho, paga, naoPaga, semVencimento), linhas(campo(pesquisa, "tblConta")));
        // Conta 12 is removed behind the window. Because it is a paid conta, the Pagas list after
        // Atualizar holds only conta 10, which shows the list is read again from the database.
        sql(banco, "delete from CONTA where NU_CONTA = 12");
        clica(campo(pesquisa, "radPagas"));
        clica(campo(pesquisa, "btnAtualizar"));
        assertEquals(List.of(cabecalho, paga), linhas(campo(pesquisa, "tblConta")));
        clica(campo(pesquisa, "radNaoPagas"));
        clica(campo(pesquisa, "btnAtualizar"));
        JTable tabela = campo(pesquisa, "tblConta");
        assertEquals(List.of(cabecalho, naoPaga), linhas(tabela));
        // The two radio buttons exclude each other: choosing Não Pagas clears Pagas.
        assertFalse(((JRadioButton) campo(pesquisa, "radPagas")).isSelected());
        naFila(() -> {   // clicks the first row shown, through the component under that point
            Container painel = pesquisa.getContentPane();
            // The point (5, 5) inside the table lies in its first row. It is converted into
            // content-pane coordinates so the deepest component there can be found, and then back
            // into that component's own coordinates.
            Point p = SwingUtilities.convertPoint(tabela, 5, 5, painel);
            Component alvo = SwingUtilities.getDeepestComponentAt(painel, p.x, p.y);
            Point q = SwingUtilities.convertPoint(painel, p, alvo);
            // Only a press and a release of button 1 are dispatched, directly to the component
            // found under the point.
            for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED}) {
                alvo.dispatchEvent(new MouseEvent(alvo, id, System.currentTimeMillis(), 0, q.x, q.y, 1, false, MouseEvent.BUTTON1));
            }
            return null;
        });
        clica(campo(pesquisa, "btnRecuperar"));
        assertEquals("11", texto(numero));
        assertEquals("01/04/2026", texto(data));
        // Recuperar loads the row that was clicked, conta 11, whose stored value 50 shows as R$
        // 50,00.
        assertEquals("R$ 50,00", reais(valor));

        clica(campo(tela, "btnExcluir"));
        // Conta 11 is gone and conta 12 was deleted earlier, so only conta 10 remains.
        assertEquals(List.of("10"), consulta(banco, "select NU_CONTA from CONTA"));
        digita(numero, "11");
        digita(data, "01/04/2026");
        clica(campo(tela, "btnExcluir"));
        assertEquals("A conta não existe no banco de dados!", mensagem());
    }

    @Test
    void pesquisasFechamAConexaoNoXEAbremVaziasSemBanco() throws Exception {
        sql(banco, "insert into RUBRICA values (1, 'Água')", "insert into FAVORECIDO (NU_FAVORECIDO, NOME) values (7, 'Sabesp')",
                "insert into CONTA values (11, '2026-04-01', 'A Pagar', 50, '2026-04-15', 0, null, 1, 7)");
        // Index i of the menu items matches row i of the class pairs: the form each item opens,
        // and the search window that form opens.
        confereConexaoDasPesquisas(banco, principal, new String[] {"Rubrica", "Favorecido", "Registrar"},
                new Class<?>[][] {{Rubrica.class, PesquisaRubrica.class}, {Favorecido.class, PesquisaFavorecido.class},
                {RegistraConta.class, PesquisaConta.class}});
    }

    @Test
    void utilidadesConvertemDatasEReaisEntreTelaEBanco() {
        Utilidades u = new Utilidades();
        // A dd/MM/yyyy date becomes a quoted MM/dd/yyyy literal, 25/12/2001 becoming '12/25/2001'.
        // An empty date becomes the bare word null.
        assertEquals("'12/25/2001'", u.formataDataSQL("25/12/2001"));
        assertEquals("null", u.formataDataSQL(""));
        assertEquals("25/12/2001", u.formataDataSTR("2001-12-25"));
        assertEquals("", u.formataDataSTR("null"));
        // Currency text loses "R$" and the thousands dot, and its decimal comma becomes a point.
        // Empty text gives "0", and a leading minus keeps two decimals: "-R$ 5,00" gives "-5.00".
        assertEquals("1234.56", u.formataFlutuante("R$ 1.234,56"));
        assertEquals("0", u.formataFlutuante(""));
        assertEquals("-5.00", u.formataFlutuante("-R$ 5,00"));
        assertEquals("R$ 1.234,56", u.formataMoeda("1234.56").replace('\u00a0', ' '));
    }
}
