/*
 * Swing form that looks up, saves and deletes one MATERIA row keyed by the code field, with name
 * and credits stored alongside it. Database settings are read once from Configuracao in the
 * constructor, and each operation opens its own Conexao with them, runs a count query to see
 * whether the code exists, acts on the answer and disconnects. Leaving the code field, or picking
 * a code in the search dialog, loads an existing row and locks the code field; saving or clearing
 * unlocks it. The shared qry field only carries the SQL text of the current step.
 */
package ixrebex;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;





public class RegistrarMateria extends JFrame {

    /**
     * Connection settings are copied from Configuracao at construction, so a form that is already
     * open keeps using the values it read then.
     */
    private String driver;
    private String url;
    private String userName;
    private String password;
    private String qry;
    /**
     * Set from the search dialog; checaCodMateria treats an empty string as no selection.
     */
    private String codMateria;

    public RegistrarMateria() {
        initComponents();

        Configuracao cf = new Configuracao();

        driver   = cf.getDriver();
        url      = cf.getUrl();
        userName = cf.getUserName();
        password = cf.getPassword();

        // Starts from an empty, editable form with the code field unlocked.
        limpaCampos();
    }

    private void initComponents()
    {
        pnlCentral = new JPanel();
        jLabel1 = new JLabel();
        fldCodigo = new JTextField();
        jLabel2 = new JLabel();
        fldNome = new JTextField();
        jLabel3 = new JLabel();
        fldCreditos = new JTextField();
        pnlInferior = new JPanel();
        btnGravar = new JButton();
        btnExcluir = new JButton();
        btnPesquisar = new JButton();
        btnLimpar = new JButton();
        btnSair = new JButton();

        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        setTitle("Registrar Mat\u00e9ria");
        // Null layout: every label and field is placed by the absolute setBounds calls below, so
        // moving or resizing one means editing its coordinates by hand.
        pnlCentral.setLayout(null);

        jLabel1.setText("C\u00f3digo");
        pnlCentral.add(jLabel1);
        jLabel1.setBounds(30, 60, 80, 14);

        // Losing focus on the code field triggers the database lookup, so tabbing out of a known
        // code fills the name and credits fields.
        fldCodigo.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                fldCodigoFocusLost(evt);
            }
        });

        pnlCentral.add(fldCodigo);
        fldCodigo.setBounds(30, 80, 80, 20);

        jLabel2.setText("Nome");
        pnlCentral.add(jLabel2);
        jLabel2.setBounds(30, 120, 80, 14);

        pnlCentral.add(fldNome);
        fldNome.setBounds(30, 140, 360, 20);

        jLabel3.setText("Cr\u00e9ditos");
        pnlCentral.add(jLabel3);
        jLabel3.setBounds(30, 180, 90, 14);

        pnlCentral.add(fldCreditos);
        fldCreditos.setBounds(30, 200, 80, 20);

        getContentPane().add(pnlCentral, java.awt.BorderLayout.CENTER);

        btnGravar.setText("Gravar");
        btnGravar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnGravarActionPerformed(evt);
            }
        });

        pnlInferior.add(btnGravar);

        btnExcluir.setText("Excluir");
        btnExcluir.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnExcluirActionPerformed(evt);
            }
        });

        pnlInferior.add(btnExcluir);

        btnPesquisar.setText("Pesquisar");
        btnPesquisar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPesquisarActionPerformed(evt);
            }
        });

        pnlInferior.add(btnPesquisar);

        btnLimpar.setText("Limpar");
        btnLimpar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnLimparActionPerformed(evt);
            }
        });

        pnlInferior.add(btnLimpar);

        btnSair.setText("Sair");
        btnSair.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSairActionPerformed(evt);
            }
        });

        pnlInferior.add(btnSair);

        getContentPane().add(pnlInferior, java.awt.BorderLayout.SOUTH);

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Centres the 600x500 frame the same way as the main window: on 1920x1080 this gives x =
        // 660 and y = 290.
        setBounds((screenSize.width-600)/2, (screenSize.height-500)/2, 600, 500);
    }

    private void fldCodigoFocusLost(FocusEvent evt)
    {
    fldCodigoAoPerderFoco();
}

    private void btnSairActionPerformed(ActionEvent evt)
    {
    dispose();
}

    private void btnLimparActionPerformed(ActionEvent evt)
    {
    limpaCampos();
}

    private void btnExcluirActionPerformed(ActionEvent evt)
    {
    excluiRegistro();
}

    private void btnGravarActionPerformed(ActionEvent evt)
    {
    gravaRegistro();
}

    private void btnPesquisarActionPerformed(ActionEvent evt)
    {
    // The chosen code is read right after setVisible returns, which only yields the user's choice
    // if that call blocks until the search window closes.
    PesquisarMateria pesquisa = new PesquisarMateria(this, true);
    pesquisa.setVisible(true);
    codMateria = pesquisa.getCodMateria();
    checaCodMateria();
}

    // Doubles single quotes so a typed value cannot end the SQL literal
    private String escapa(String valor){
        return valor.replace("'", "''");
    }

    private void gravaRegistro(){
        // The trimmed value is written back so the saved key has no surrounding spaces; a blank
        // code makes the method return without any message.
        fldCodigo.setText(fldCodigo.getText().trim());

        if (!fldCodigo.getText().equals("")){
            Conexao conexao = new Conexao();
            conexao.setDriver(driver);
            conexao.setURL(url);
            conexao.setUserName(userName);
            conexao.setPassword(password);

            // If the connection fails nothing is saved and no message is shown.
            if (conexao.conecta()) {
                qry = " select count(*) from MATERIA where CodMateria =  '"+escapa(fldCodigo.getText())+"'";

                // Insert-or-update: a count above zero means the code exists, so its name and
                // credits are overwritten; otherwise a new row is inserted. Credits are sent as a
                // quoted text literal exactly as typed.
                if (conexao.regCount(qry) > 0){
                    qry = " update MATERIA set NomeMateria = '"+escapa(fldNome.getText())+"'"
                          + ", Creditos = '"+escapa(fldCreditos.getText())+"'"
                          + " where CodMateria = " + " '"+ escapa(fldCodigo.getText())+"'";
                    conexao.exeQuery(qry);
                }
                else {
                    qry = " insert into MATERIA (CodMateria, NomeMateria, Creditos) values ( '"
                          + escapa(fldCodigo.getText())+"'"
                          + ",'" + escapa(fldNome.getText())+"'"
                          + ",'" + escapa(fldCreditos.getText())+"')";
                    conexao.exeQuery(qry);
                }
                conexao.desconecta();
                // Fields keep their values after saving; only the code field is unlocked so
                // another code can be entered.
                fldCodigo.setEnabled(true);
            }
        }
    }

    private void excluiRegistro(){
        fldCodigo.setText(fldCodigo.getText().trim());

        if (!fldCodigo.getText().equals("")){
            Conexao conexao = new Conexao();
            conexao.setDriver(driver);
            conexao.setURL(url);
            conexao.setUserName(userName);
            conexao.setPassword(password);

            if (conexao.conecta()) {
                qry = " select count(*) from MATERIA " +
                      " where CodMateria =  '" +
                       escapa(fldCodigo.getText())+"'";
                if (conexao.regCount(qry) > 0) {
                    qry = " delete from MATERIA " +
                          " where CodMateria =  '" +
                          escapa(fldCodigo.getText())+"'";
                    conexao.exeQuery(qry);
                    // Only a successful delete clears the form; a code that is not found leaves
                    // the fields as they are and shows a warning instead.
                    limpaCampos();
                }
                    else {
                         JOptionPane.showMessageDialog (null, "A mat\u00e9ria n\u00e3o existe no banco de dados!",
                                                        "Aviso",
                                                        JOptionPane.WARNING_MESSAGE);
                         }
                conexao.desconecta();
            }
        }
    }

    private void checaCodMateria(){
        // Fills the code field and runs the same lookup as losing focus, so a selection from the
        // search behaves like typing the code by hand.
        if (!codMateria.equals("")){
            fldCodigo.setText(codMateria);
            fldCodigoAoPerderFoco();
        }
    }

    private void limpaCampos(){
        fldCodigo.setText("");
        fldNome.setText("");
        fldCreditos.setText("");
        // Re-enables the code field in case a lookup had locked it for an existing row.
        fldCodigo.setEnabled(true);
        fldCodigo.requestFocus();
    }

    private void fldCodigoAoPerderFoco(){
        // Holder for one row: the code below reads cols[0], cols[1] and cols[2] as code, name and
        // credits, so it depends on select * returning the table's columns in that order.
        String[] cols = new String[3];

        fldCodigo.setText(fldCodigo.getText().trim());

        if (!fldCodigo.getText().equals("")) {
            Conexao conexao = new Conexao();
            conexao.setDriver(driver);
            conexao.setURL(url);
            conexao.setUserName(userName);
            conexao.setPassword(password);

            if (conexao.conecta()) {
                qry = " select count(*) from MATERIA " +
                      " where CodMateria =  '" +
                      escapa(fldCodigo.getText())+"'";

                // If the code is not found, name and credits are left as typed, which is how a new
                // subject is entered before saving.
                if (conexao.regCount(qry) > 0) {
                    qry = " select * from MATERIA " +
                          " where CodMateria =  '" +
                          escapa(fldCodigo.getText())+"'";
                    conexao.getColumn(qry, cols);
                    fldCodigo.setText(cols[0].trim());
                    fldNome.setText(cols[1].trim());
                    fldCreditos.setText(cols[2].trim());
                    // Locks the key while an existing row is shown, so a save updates that same
                    // row instead of inserting under a different code.
                    fldCodigo.setEnabled(false);
                }
                conexao.desconecta();
            }
        }
    }

    private JButton btnExcluir;
    private JButton btnGravar;
    private JButton btnLimpar;
    private JButton btnPesquisar;
    private JButton btnSair;
    private JTextField fldCodigo;
    private JTextField fldCreditos;
    private JTextField fldNome;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JPanel pnlCentral;
    private JPanel pnlInferior;

}
