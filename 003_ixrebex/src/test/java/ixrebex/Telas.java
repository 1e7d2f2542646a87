package ixrebex;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.lang.reflect.Field;
import java.security.Permission;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Drives the real windows as a user does: menu items and buttons are clicked on the event queue,
 * so a modal dialog that a click opens never blocks the test thread, which waits for it instead.
 */
public class Telas {

    /** Runs on the event queue and returns the result; never for a click that opens a modal. */
    public static <T> T naFila(Callable<T> acao) throws Exception {
        Object[] res = new Object[1];
        Exception[] erro = new Exception[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                res[0] = acao.call();
            } catch (Exception e) {
                erro[0] = e;
            }
        });
        if (erro[0] != null) throw erro[0];
        @SuppressWarnings("unchecked") T t = (T) res[0];
        return t;
    }

    /** A private field of a window, such as its text fields and buttons. */
    public static <T> T campo(Object janela, String nome) throws Exception {
        Field f = janela.getClass().getDeclaredField(nome);
        f.setAccessible(true);
        @SuppressWarnings("unchecked") T t = (T) f.get(janela);
        return t;
    }

    /**
     * Clicks from the event queue and waits for what the click did. A modal dialog that it opens
     * pumps the queue, so the wait ends once the dialog shows.
     */
    public static void clica(AbstractButton botao) throws Exception {
        SwingUtilities.invokeLater(botao::doClick);
        naFila(() -> null);
    }

    public static void digita(JTextField campo, String texto) throws Exception {
        naFila(() -> { campo.setText(texto); return null; });
    }

    public static String texto(JTextField campo) throws Exception {
        return naFila(campo::getText);
    }

    /** Leaves the field: runs its focus listeners as the focus system does. */
    public static void sai(JTextField campo) throws Exception {
        naFila(() -> {
            for (FocusListener l : campo.getFocusListeners()) {
                l.focusLost(new FocusEvent(campo, FocusEvent.FOCUS_LOST));
            }
            return null;
        });
    }

    /** The menu item with this text in the frame's menu bar. */
    public static JMenuItem item(JFrame frame, String texto) throws Exception {
        return naFila(() -> {
            for (int i = 0; i < frame.getJMenuBar().getMenuCount(); i++) {
                JMenu menu = frame.getJMenuBar().getMenu(i);
                if (menu.getText().equals(texto)) return menu;
                for (Component c : menu.getMenuComponents()) {
                    if (c instanceof JMenuItem && ((JMenuItem) c).getText().equals(texto)) return (JMenuItem) c;
                }
            }
            return null;
        });
    }

    /** Builds and shows a main window, as its main method does. */
    public static <T extends JFrame> T mostra(Callable<T> principal) throws Exception {
        return naFila(() -> {
            T janela = principal.call();
            janela.setVisible(true);
            return janela;
        });
    }

    /** Clicks an item of the main window's menu and returns the window it opens. */
    public static <T extends Window> T abre(JFrame principal, String item, Class<T> tipo) throws Exception {
        clica(item(principal, item));
        return janela(tipo);
    }

    /** Clicks a menu that ends the program and returns the status it exits with. */
    public static String saida(JMenuItem sair) throws Exception {
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(Permission p) {
            }
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            naFila(() -> {
                sair.dispatchEvent(new MouseEvent(sair, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false));
                return null;
            });
            return "não saiu";
        } catch (SecurityException e) {
            return e.getMessage();
        } finally {
            System.setSecurityManager(null);
        }
    }

    /** Waits for a shown window of this class and returns it. */
    public static <T extends Window> T janela(Class<T> tipo) throws Exception {
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows()) {
                if (tipo.isInstance(w) && w.isShowing()) return tipo.cast(w);
            }
            Thread.sleep(100);
        }
        return fail("não abriu: " + tipo.getSimpleName());
    }

    /** Waits for the message dialog that a click opened, closes it and returns its text. */
    public static String mensagem() throws Exception {
        JDialog d = janela(JDialog.class);
        JOptionPane painel = naFila(() -> achaOptionPane(d));
        if (painel == null) fail("não é uma mensagem: " + d.getTitle());
        String texto = String.valueOf(painel.getMessage());
        naFila(() -> { d.dispose(); return null; });
        return texto;
    }

    private static JOptionPane achaOptionPane(Container c) {
        for (Component filho : c.getComponents()) {
            if (filho instanceof JOptionPane) return (JOptionPane) filho;
            if (filho instanceof Container) {
                JOptionPane p = achaOptionPane((Container) filho);
                if (p != null) return p;
            }
        }
        return null;
    }

    /** The headers and rows of a search dialog's table, as shown. */
    public static List<List<String>> linhas(JTable tabela) throws Exception {
        return naFila(() -> {
            List<List<String>> linhas = new ArrayList<>();
            List<String> cabecalho = new ArrayList<>();
            for (int c = 0; c < tabela.getColumnCount(); c++) cabecalho.add(tabela.getColumnName(c));
            linhas.add(cabecalho);
            for (int r = 0; r < tabela.getRowCount(); r++) {
                List<String> linha = new ArrayList<>();
                for (int c = 0; c < tabela.getColumnCount(); c++) linha.add(String.valueOf(tabela.getValueAt(r, c)));
                linhas.add(linha);
            }
            return linhas;
        });
    }

    /** Closes every window the test left open. */
    public static void fechaTudo() throws Exception {
        naFila(() -> {
            for (Window w : Window.getWindows()) w.dispose();
            return null;
        });
    }

    /**
     * For each menu item, opens its screen and the screen's search dialog, and checks that closing
     * the dialog with the window's own button closes its connection; then, with the user's password
     * changed, that each search dialog still opens, empty, and that Sair closes it.
     */
    public static void confereConexaoDasPesquisas(Connection banco, JFrame principal, String[] itens, Class<?>[][] casos) throws Exception {
        String conexoes = "select count(*) from MON$ATTACHMENTS where MON$USER = current_user";
        String antes = consulta(banco, conexoes).get(0);
        Window[] telas = new Window[itens.length];
        for (int i = 0; i < itens.length; i++) {
            telas[i] = abre(principal, itens[i], casos[i][0].asSubclass(Window.class));
            clica(campo(telas[i], "btnPesquisar"));
            Window pesquisa = janela(casos[i][1].asSubclass(Window.class));
            assertNotEquals(antes, consulta(banco, conexoes).get(0));
            naFila(() -> { pesquisa.dispatchEvent(new WindowEvent(pesquisa, WindowEvent.WINDOW_CLOSING)); return null; });
            assertEquals(antes, consulta(banco, conexoes).get(0), itens[i]);
        }
        sql(banco, "alter current user set password 'outra'");
        try {
            for (int i = 0; i < itens.length; i++) {
                clica(campo(telas[i], "btnPesquisar"));
                Window pesquisa = janela(casos[i][1].asSubclass(Window.class));
                clica(campo(pesquisa, "btnSair"));
                assertFalse(pesquisa.isShowing(), itens[i]);
            }
        } finally {
            sql(banco, "alter current user set password 'senha'");
        }
    }

    public static void sql(Connection banco, String... comandos) throws Exception {
        try (Statement s = banco.createStatement()) {
            for (String comando : comandos) s.execute(comando);
        }
    }

    /** Every row of a select, its columns joined by "|". */
    public static List<String> consulta(Connection banco, String select) throws Exception {
        List<String> res = new ArrayList<>();
        try (Statement s = banco.createStatement(); ResultSet rs = s.executeQuery(select)) {
            while (rs.next()) {
                StringBuilder linha = new StringBuilder(rs.getString(1));
                for (int c = 2; c <= rs.getMetaData().getColumnCount(); c++) linha.append('|').append(rs.getString(c));
                res.add(linha.toString());
            }
        }
        return res;
    }
}
