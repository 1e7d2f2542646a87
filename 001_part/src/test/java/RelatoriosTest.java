/*
 * Prints both reports of unpaid 'A Pagar' bills and reads back the PDFs that the default printer
 * writes under $HOME/PDF. Before each test, CONTA holds 35 unpaid bills inserted in reverse order,
 * plus two bills that must never print. imprime clicks Imprimir, polls lpstat until no job is
 * queued, and takes only the files that are new, in job-number order. pdftotext then turns each
 * file into one string per page. linhas keeps just the bill rows of a page, and these are compared
 * with paraPagar.
 */
import static ixrebex.Telas.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.AbstractButton;
import javax.swing.JDialog;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * The two reports of bills to pay, printed on the default printer: the CUPS PDF printer that
 * setup.sh makes the default, which writes each job as a PDF under $HOME/PDF.
 */
@Timeout(180)
class RelatoriosTest {
    static final File PDF = new File(System.getProperty("user.home"), "PDF");
    static Connection banco;
    /**
     * The expected bill rows in print order, built once in conecta.
     */
    static List<String> paraPagar = new ArrayList<>();
    Principal principal;

    @BeforeAll
    static void conecta() throws Exception {
        ConfiguracaoFirebird cf = new ConfiguracaoFirebird();
        banco = DriverManager.getConnection(cf.getUrl(), cf.getUserName(), cf.getPassword());
        // 33 bills numbered 1 to 33 and two numbered 34, inserted last first; in print order
        for (int i = 1; i <= 33; i++) {
            // Odd numbers use rubrica 1 (Água) and even numbers rubrica 2 (Luz), matching 2 - i %
            // 2 in inicia. For example, i = 2 gives "2 01/02/2026 R$ 2,25 10/06/2026 Luz".
            paraPagar.add(i + " 01/02/2026 R$ " + i + ",25 10/06/2026 " + (i % 2 == 1 ? "Água" : "Luz"));
        }
        // Both bills numbered 34 print in date order, so 35,25 dated 01/05 comes before 34,25
        // dated 02/05.
        paraPagar.add("34 01/05/2026 R$ 35,25 10/06/2026 Água");
        paraPagar.add("34 02/05/2026 R$ 34,25 10/06/2026 Luz");
    }

    @BeforeEach
    void inicia() throws Exception {
        // Bill 0 is already paid and bill 1 is 'A Receber'. Neither may print, and neither may
        // count toward the total.
        sql(banco, "delete from CONTA", "delete from RUBRICA", "insert into RUBRICA values (1, 'Água')",
                "insert into RUBRICA values (2, 'Luz')",
                "insert into CONTA values (0, '2026-01-01', 'A Pagar', 999, '2026-01-02', 999, '2026-01-02', 1, null)",
                "insert into CONTA values (1, '2026-01-01', 'A Receber', 999, '2026-01-02', 0, null, 1, null)");
        // i = 35 gives number min(35, 34) = 34, date 05-01, value 35.25 and rubrica 1. i = 34
        // gives number 34, date 05-02, value 34.25 and rubrica 2.
        for (int i = 35; i >= 1; i--) {
            sql(banco, "insert into CONTA values (" + Math.min(i, 34) + ", '2026-" + (i <= 33 ? "02-01" : i == 34 ? "05-02" : "05-01")
                    + "', 'A Pagar', " + i + ".25, '2026-06-10', 0, null, " + (2 - i % 2) + ", null)");
        }
        principal = mostra(Principal::new);
    }

    @AfterEach
    void fecha() throws Exception {
        fechaTudo();
    }

    /** Clicks Imprimir, waits for the printer to write every job, and returns each PDF's pages. */
    static List<List<String>> imprime(AbstractButton imprimir) throws Exception {
        // Names present before printing are remembered so that older PDFs in the folder are
        // ignored. A missing folder counts as empty.
        List<String> antes = Arrays.asList(PDF.exists() ? PDF.list() : new String[0]);
        clica(imprimir);
        do {
            Thread.sleep(1000);
        } while (!new String(new ProcessBuilder("lpstat", "-o").start().getInputStream().readAllBytes()).isBlank());
        List<File> novos = new ArrayList<>();
        for (File f : PDF.listFiles()) {
            if (!antes.contains(f.getName())) novos.add(f);
        }
        // Sorting by the job number in the file name puts the PDFs in the order they were printed.
        novos.sort((a, b) -> Integer.compare(job(a), job(b)));
        List<List<String>> jobs = new ArrayList<>();
        for (File f : novos) {
            Process p = new ProcessBuilder("pdftotext", "-layout", f.getPath(), "-").start();
            // The minus sign U+2212 and non-breaking spaces are turned into plain characters.
            // Pages are then split at the form feeds pdftotext puts between them.
            String texto = new String(p.getInputStream().readAllBytes(), "UTF-8").replace('\u2212', '-').replace('\u00a0', ' ');
            jobs.add(Arrays.asList(texto.split("\f")));
        }
        return jobs;
    }

    static int job(File pdf) {
        Matcher m = Pattern.compile("job_(\\d+)").matcher(pdf.getName());
        return m.find() ? Integer.parseInt(m.group(1)) : 0;
    }

    /** The bill rows of a printed page, their spaces folded. */
    static List<String> linhas(String pagina) {
        List<String> linhas = new ArrayList<>();
        for (String linha : pagina.split("\n")) {
            // A bill row is a number, spaces, then a dd/ date. Title, header and total lines do
            // not match and are dropped.
            if (linha.trim().matches("\\d+ +\\d\\d/.*")) linhas.add(linha.trim().replaceAll(" +", " "));
        }
        return linhas;
    }

    @Test
    void printableImprimeCadaPaginaDe30ContasNumJob() throws Exception {
        RelatorioPrintable dialogo = abre(principal, "Relatório usando Printable", RelatorioPrintable.class);
        List<List<String>> jobs = imprime(campo(dialogo, "btnImprimir"));
        // Printable sends each page as its own job, so 35 bills give two jobs holding 30 and 5
        // rows.
        assertEquals(2, jobs.size());
        for (int p = 0; p < 2; p++) {
            String pagina = jobs.get(p).get(0);
            assertTrue(pagina.startsWith("RELATÓRIO DE CONTAS A PAGAR\n"), pagina);
            assertTrue(pagina.replaceAll(" +", " ").contains("Número Data Valor Vencimento Rubrica"), pagina);
            assertEquals(paraPagar.subList(30 * p, Math.min(30 * p + 30, 35)), linhas(pagina));
            assertFalse(pagina.contains("Total"));
        }
        clica(campo(dialogo, "btnSair"));
        assertFalse(dialogo.isShowing());
    }

    @Test
    void pageableImprimeUmJobNumeradoComOTotalNoFim() throws Exception {
        List<List<String>> jobs = imprime(campo(abre(principal, "Relatório usando Pageable", RelatorioPageable.class), "btnImprimir"));
        assertEquals(1, jobs.size());
        List<String> paginas = jobs.get(0);
        assertTrue(paginas.get(0).startsWith("RELATÓRIO DE CONTAS A PAGAR - Página 1\n"), paginas.get(0));
        assertEquals(paraPagar.subList(0, 30), linhas(paginas.get(0)));
        assertFalse(paginas.get(0).contains("Total"));
        assertTrue(paginas.get(1).startsWith("RELATÓRIO DE CONTAS A PAGAR - Página 2\n"), paginas.get(1));
        assertEquals(paraPagar.subList(30, 35), linhas(paginas.get(1)));
        // The total is 1.25 + … + 33.25 = 569.25, plus 35.25 and 34.25, which gives 638.75. Both
        // 999 bills are left out.
        assertTrue(paginas.get(1).contains("Total a ser pago :   R$ 638,75"), paginas.get(1));
    }

    @Test
    void semContasAPagarNenhumRelatorioImprime() throws Exception {
        // This leaves only bills 0 and 1, neither of which is to be paid, so both reports have
        // nothing to print.
        sql(banco, "delete from CONTA where DT_PAGAMENTO is null and TIPO = 'A Pagar'");
        assertEquals(List.of(), imprime(campo(abre(principal, "Relatório usando Printable", RelatorioPrintable.class), "btnImprimir")));
        clica(campo(janela(RelatorioPrintable.class), "btnSair"));
        assertEquals(List.of(), imprime(campo(abre(principal, "Relatório usando Pageable", RelatorioPageable.class), "btnImprimir")));
        // Apart from the Pageable dialog itself, no dialog may be left showing.
        assertNull(naFila(() -> {
            for (java.awt.Window w : java.awt.Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && !(w instanceof RelatorioPageable)) return w;
            }
            return null;
        }));
    }
}
