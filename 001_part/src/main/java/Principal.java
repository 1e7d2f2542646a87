/*
 * Builds the application's main window: a menu bar whose items each open another screen, and which
 * closes the program from Sair or the window's close button. main creates the frame and shows it
 * centred at 800 by 600. Cadastro opens Rubrica or Favorecido, and Contas opens RegistraConta or
 * one of the two report dialogs, which are made modal first. The frame keeps no reference to
 * anything it opens, so every pick builds a new instance.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;

public class Principal extends JFrame {
  private JPanel jContentPane = null;
  private JMenuBar mnuPrincipal = null;
  private JMenu mnuCadastro = null;
  private JMenu mnuContas = null;
  private JMenuItem mnuRubrica = null;
  private JMenuItem mnuFavorecido = null;
  private JMenuItem mnuRegistrarContas = null;
  private JMenuItem mnuRelatorioPrintable = null;
  private JMenuItem mnuRelatorioPageable = null;
  private JMenu mnuSair = null;

  public Principal() {
    super();
    initialize();
  }

  //------------------------------------------------------//
  private void initialize() {
    this.setJMenuBar(getMnuPrincipal());
    // Overridden by setBounds below, which sets both size and position.
    this.setSize(300, 200);
    this.setContentPane(getJContentPane());
    this.setTitle("CONTAS DOM\u00c9STICAS");
    // Closing the frame ends the whole JVM, along with any window opened from the menus.
    this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    // tamanho da janela
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    // Centres an 800 by 600 frame: on a 1366 by 768 screen the corner lands at ((1366 - 800) / 2,
    // (768 - 600) / 2) = (283, 84).
    this.setBounds((screenSize.width - 800) / 2, (screenSize.height - 600) / 2,
        800, 600);
  } // Fim do método initialize

  //------------------------------------------------------//
  public static void main(String[] args) {
    Principal inicio = new Principal();
    inicio.setVisible(true);
  } // Fim do método main

  //------------------------------------------------------//
  private JPanel getJContentPane() {
    if (jContentPane == null) {
      jContentPane = new JPanel();
      jContentPane.setLayout(new BorderLayout());
    }
    return jContentPane;
  } // Fim do método getJContentPane

  //------------------------------------------------------//
  private JMenuBar getMnuPrincipal() {
    if (mnuPrincipal == null) {
      mnuPrincipal = new JMenuBar();
      mnuPrincipal.setFont(new Font("Dialog", Font.BOLD, 11));
      // The order of these calls sets the left-to-right order of the menus.
      mnuPrincipal.add(getMnuCadastro());
      mnuPrincipal.add(getMnuContas());
      mnuPrincipal.add(getMnuSair());
    }
    return mnuPrincipal;
  } // Fim do método getMnuPrincipal

  //------------------------------------------------------//
  private JMenu getMnuCadastro() {
    if (mnuCadastro == null) {
      mnuCadastro = new JMenu();
      mnuCadastro.setText("Cadastro");
      mnuCadastro.setFont(new Font("Dialog", Font.BOLD, 12));
      mnuCadastro.add(getMnuRubrica());
      mnuCadastro.add(getMnuFavorecido());
    }
    return mnuCadastro;
  } // Fim do método getMnuCadastro

  //------------------------------------------------------//
  private JMenu getMnuContas() {
    if (mnuContas == null) {
      mnuContas = new JMenu();
      mnuContas.setText("Contas");
      mnuContas.add(getMnuRegistrarContas());
      mnuContas.add(getMnuRelatorioPrintable());
      mnuContas.add(getMnuRelatorioPageable());
    }
    return mnuContas;
  } // Fim do método getMnuContas()

  //------------------------------------------------------//
  private JMenuItem getMnuRubrica() {
    if (mnuRubrica == null) {
      mnuRubrica = new JMenuItem();
      mnuRubrica.setFont(new Font("Dialog", Font.PLAIN, 12));
      mnuRubrica.setText("Rubrica");
      mnuRubrica.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          // Each click builds a new Rubrica and shows it, so repeated clicks can leave several
          // open at once.
          new Rubrica().setVisible(true);
        }
      });
    }
    return mnuRubrica;
  } // Fim do método getMnuRubrica

  //------------------------------------------------------//
  private JMenuItem getMnuFavorecido() {
    if (mnuFavorecido == null) {
      mnuFavorecido = new JMenuItem();
      mnuFavorecido.setFont(new Font("Dialog", Font.PLAIN, 12));
      mnuFavorecido.setText("Favorecido");
      mnuFavorecido.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          // Like Rubrica, each click creates a separate Favorecido.
          new Favorecido().setVisible(true);
        }
      });
    }
    return mnuFavorecido;
  } // Fim do método getMnuFavorecido

  //------------------------------------------------------//
  private JMenuItem getMnuRegistrarContas() {
    if (mnuRegistrarContas == null) {
      mnuRegistrarContas = new JMenuItem();
      mnuRegistrarContas.setText("Registrar");
      mnuRegistrarContas.setFont(new Font("Dialog", Font.PLAIN, 12));
      mnuRegistrarContas.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          // A fresh RegistraConta per click; nothing here waits for it to close.
          new RegistraConta().setVisible(true);
        }
      });
    }
    return mnuRegistrarContas;
  } // Fim do método getMnuRegistrarContas

  //------------------------------------------------------//
  private JMenuItem getMnuRelatorioPrintable() {
    if (mnuRelatorioPrintable == null) {
      mnuRelatorioPrintable = new JMenuItem();
      mnuRelatorioPrintable.setText("Relat\u00f3rio usando Printable");
      mnuRelatorioPrintable.setFont(new Font("Dialog", Font.PLAIN, 12));
      mnuRelatorioPrintable.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          RelatorioPrintable rel = new RelatorioPrintable();
          // setModal must come before setVisible: with a modal dialog, setVisible(true) blocks
          // this listener until the report closes, and the main frame takes no input meanwhile.
          rel.setModal(true);
          rel.setVisible(true);
        }
      });
    }
    return mnuRelatorioPrintable;
  } // Fim do método getMnuRelatorioPrintable

  //------------------------------------------------------//
  private JMenuItem getMnuRelatorioPageable() {
    if (mnuRelatorioPageable == null) {
      mnuRelatorioPageable = new JMenuItem();
      mnuRelatorioPageable.setText("Relat\u00f3rio usando Pageable");
      mnuRelatorioPageable.setFont(new Font("Dialog", Font.PLAIN, 12));
      mnuRelatorioPageable.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          RelatorioPageable rel = new RelatorioPageable();
          // Same modal pattern as the Printable report, so only one of the two reports can be open
          // at a time.
          rel.setModal(true);
          rel.setVisible(true);
        }
      });
    }
    return mnuRelatorioPageable;
  } // Fim do método getMnuRelatorioPageable

  //------------------------------------------------------//
  private JMenu getMnuSair() {
    if (mnuSair == null) {
      mnuSair = new JMenu();
      mnuSair.setText("Sair");
      // This menu holds no items, so it is driven by a mouse listener on the click itself;
      // selecting it from the keyboard does not trigger the exit.
      mnuSair.addMouseListener(new MouseAdapter() {
        public void mouseClicked(MouseEvent e) {
          // Ends the program at once with status 0, as the close button does, without asking for
          // confirmation.
          System.exit(0);
        }
      });
    }
    return mnuSair;
  } // Fim do método getMnuSair

} // Fim da classe Principal
