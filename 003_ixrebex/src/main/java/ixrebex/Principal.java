/*
 * Builds the main 800x600 window, whose menu bar opens the registration screens. Each item under
 * Cadastro creates a fresh registration frame on every click, so several copies can be open at
 * once, and none of them shares state with this window. Closing the window or clicking Sair ends
 * the whole process.
 */
package ixrebex;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;




public class Principal extends JFrame {

    public Principal() {
        initComponents();
    }

    private void initComponents() {
        jMenuBar1 = new JMenuBar();
        mnuCadastro = new JMenu();
        mnuRegistrarMateria = new JMenuItem();
        mnuRegistrarProfessor = new JMenuItem();
        mnuRegistrarQualificacao = new JMenuItem();
        mnuSair = new JMenu();

        // EXIT_ON_CLOSE here, unlike the DISPOSE_ON_CLOSE of the registration frames, means
        // closing the main window terminates the program, while closing a child frame only
        // releases that frame.
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setTitle("Projeto IxreBex");
        mnuCadastro.setText("Cadastro");
        mnuRegistrarMateria.setText("Registrar Materia");
        mnuRegistrarMateria.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mnuRegistrarMateriaActionPerformed(evt);
            }
        });

        mnuCadastro.add(mnuRegistrarMateria);

        mnuRegistrarProfessor.setText("Registrar Professor");
        mnuRegistrarProfessor.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mnuRegistrarProfessorActionPerformed(evt);
            }
        });

        mnuCadastro.add(mnuRegistrarProfessor);

        mnuRegistrarQualificacao.setText("Registrar Qualificacao");
        mnuRegistrarQualificacao.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mnuRegistrarQualificacaoActionPerformed(evt);
            }
        });

        mnuCadastro.add(mnuRegistrarQualificacao);

        jMenuBar1.add(mnuCadastro);

        mnuSair.setText("Sair");
        // Sair is a top-level JMenu with no items, so exit is tied to a mouse click on its title
        // rather than to an action listener on a menu item.
        mnuSair.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                mnuSairMouseClicked(evt);
            }
        });

        jMenuBar1.add(mnuSair);

        setJMenuBar(jMenuBar1);

        // Centres the fixed-size frame: on a 1920x1080 screen x = (1920-800)/2 = 560 and y =
        // (1080-600)/2 = 240; a screen smaller than the frame gives negative coordinates, placing
        // part of the window off-screen.
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        setBounds((screenSize.width-800)/2, (screenSize.height-600)/2, 800, 600);
    }

    private void mnuSairMouseClicked(MouseEvent evt) {
        System.exit(0);
    }

    private void mnuRegistrarQualificacaoActionPerformed(ActionEvent evt) {
        new RegistrarQualificacao().setVisible(true);
}

    private void mnuRegistrarProfessorActionPerformed(ActionEvent evt) {
        new RegistrarProfessor().setVisible(true);
}

    private void mnuRegistrarMateriaActionPerformed(ActionEvent evt) {
        new RegistrarMateria().setVisible(true);
}

    public static void main(String args[]) {
        // Swing components must be created on the event dispatch thread, so the window is built
        // inside invokeLater rather than directly in main.
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                new Principal().setVisible(true);
            }
        });
    }

    private JMenuBar jMenuBar1;
    private JMenu mnuCadastro;
    private JMenuItem mnuRegistrarMateria;
    private JMenuItem mnuRegistrarProfessor;
    private JMenuItem mnuRegistrarQualificacao;
    private JMenu mnuSair;

}
