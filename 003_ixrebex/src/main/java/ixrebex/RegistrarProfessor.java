/*
 * Swing form that maintains PROFESSOR rows made of a code and a name, using the same lookup, save
 * and delete flow as the subject form but with one data field. Settings from Configuracao are
 * copied once in the constructor; each button or focus change then opens a new Conexao, checks
 * with a count query whether the typed code exists, reads, writes or deletes accordingly and
 * disconnects. A successful lookup locks the code field until a save or clear unlocks it.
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




public class RegistrarProfessor extends JFrame {

    /**
     * Copied once from Configuracao when the form is built and reused for every connection this
     * form opens.
     */
    private String driver;
    private String url;
    private String userName;
    private String password;
    private String qry;
    /**
     * Filled from the search dialog; an empty string is treated as no selection by
     * checaCodProfessor.
     */
    private String codProfessor;

    public RegistrarProfessor() {
        initComponents();

        Configuracao cf = new Configuracao();

        driver   = cf.getDriver();
        url      = cf.getUrl();
        userName = cf.getUserName();
        password = cf.getPassword();

        limpaCampos();
    }

    private void initComponents()
    {
        pnlCentral = new JPanel();
        jLabel1 = new JLabel();
        fldCodigo = new JTextField();
        jLabel2 = new JLabel();
        fldNome = new JTextField();
        pnlInferior = new JPanel();
        btnGravar = new JButton();
        btnExcluir = new JButton();
        btnPesquisar = new JButton();
        btnLimpar = new JButton();
        btnSair = new JButton();

        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        setTitle("Registrar Professor");
        // Absolute positioning: with a null layout each component's place and size come only from
        // its setBounds call.
        pnlCentral.setLayout(null);

        jLabel1.setText("C\u00f3digo");
        pnlCentral.add(jLabel1);
        jLabel1.setBounds(40, 110, 70, 14);

        // Tabbing out of the code field runs the lookup that loads an existing professor's name.
        fldCodigo.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                fldCodigoFocusLost(evt);
            }
        });

        pnlCentral.add(fldCodigo);
        fldCodigo.setBounds(40, 130, 70, 20);

        jLabel2.setText("Nome");
        pnlCentral.add(jLabel2);
        jLabel2.setBounds(40, 170, 70, 14);

        pnlCentral.add(fldNome);
        fldNome.setBounds(40, 190, 310, 20);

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
        setBounds((screenSize.width-600)/2, (screenSize.height-500)/2, 600, 500);
    }

    private void btnExcluirActionPerformed(ActionEvent evt)
    {
    excluiRegistro();
}

    private void btnSairActionPerformed(ActionEvent evt)
    {
    dispose();
}

    private void fldCodigoFocusLost(FocusEvent evt)
    {
    fldCodigoAoPerderFoco();
}

    private void btnGravarActionPerformed(ActionEvent evt)
    {
    gravaRegistro();
}

    private void btnLimparActionPerformed(ActionEvent evt)
    {
    limpaCampos();
}

    private void btnPesquisarActionPerformed(ActionEvent evt)
    {
    // The selected code is read as soon as setVisible returns, so this relies on that call not
    // returning until the search window is closed.
    PesquisarProfessor pesquisa = new PesquisarProfessor(this, true);
    pesquisa.setVisible(true);
    codProfessor = pesquisa.getCodProfessor();
    checaCodProfessor();
}

    // Doubles single quotes so a typed value cannot end the SQL literal
    private String escapa(String valor){
        return valor.replace("'", "''");
    }

    private void gravaRegistro(){

        // Trims the code in the field itself so the key written to the table matches what is
        // shown; an empty code means nothing happens and no message appears.
        fldCodigo.setText(fldCodigo.getText().trim());

        if (!fldCodigo.getText().equals("")){

            Conexao conexao = new Conexao();

            conexao.setDriver(driver);
            conexao.setURL(url);
            conexao.setUserName(userName);
            conexao.setPassword(password);

            // When conecta fails the whole save is skipped silently.
            if (conexao.conecta()) {

                qry = " select count(*) from PROFESSOR where CodProfessor =  '"+escapa(fldCodigo.getText())+"'";


                // A positive count means the professor already exists and only the name is
                // replaced; a zero count leads to an insert of code and name.
                if (conexao.regCount(qry) > 0){
                    qry = " update PROFESSOR set NomeProfessor = '"+escapa(fldNome.getText())+"'"
                          + " where CodProfessor = " + " '"+ escapa(fldCodigo.getText())+"'";
                    conexao.exeQuery(qry);
                    }
                    else {
                          qry = " insert into PROFESSOR (CodProfessor, NomeProfessor) values ( '"
                          + escapa(fldCodigo.getText())+"'"
                          + ",'" + escapa(fldNome.getText())+"')";
                          conexao.exeQuery(qry);
                    }
                conexao.desconecta();

                // The name stays on screen after saving; unlocking the code field lets the user
                // move on to another code.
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
                qry = " select count(*) from PROFESSOR " +
                      " where CodProfessor =  '" +
                       escapa(fldCodigo.getText())+"'";
                if (conexao.regCount(qry) > 0) {
                    qry = " delete from PROFESSOR " +
                          " where CodProfessor =  '" +
                          escapa(fldCodigo.getText())+"'";
                    conexao.exeQuery(qry);
                    // The form is cleared only after a delete; an unknown code shows a warning and
                    // keeps the fields as they were.
                    limpaCampos();
                }
                    else {
                         JOptionPane.showMessageDialog (null, "O professor n\u00e3o existe no banco de dados!",
                                                        "Aviso",
                                                        JOptionPane.WARNING_MESSAGE);
                         }
                conexao.desconecta();
            }
        }
    }

    private void checaCodProfessor(){
        // Reuses the focus-lost lookup, so a code chosen in the search loads the name and locks
        // the field exactly as typing it would.
        if (!codProfessor.equals("")){
            fldCodigo.setText(codProfessor);
            fldCodigoAoPerderFoco();
        }
    }


    private void limpaCampos(){
        fldCodigo.setText("");
        fldNome.setText("");
        // Undoes the lock set by a successful lookup so a new code can be typed.
        fldCodigo.setEnabled(true);
        fldCodigo.requestFocus();
    }

    private void fldCodigoAoPerderFoco(){
        String col = "";

        fldCodigo.setText(fldCodigo.getText().trim());
        if (!fldCodigo.getText().equals("")){
            Conexao conexao = new Conexao();

            conexao.setDriver(driver);
            conexao.setURL(url);
            conexao.setUserName(userName);
            conexao.setPassword(password);

            if (conexao.conecta()){

                qry = " select count(*) from PROFESSOR  where CodProfessor =  '"+escapa(fldCodigo.getText())+"'";

                // Unknown codes leave the name field untouched, letting the user type a name for a
                // new professor and then save it.
                if (conexao.regCount(qry) > 0){
                    qry = " select NomeProfessor from PROFESSOR  where CodProfessor =  '"+escapa(fldCodigo.getText())+"'";
                    // Only the NomeProfessor column is selected, so the single-value getColumn
                    // overload is enough here.
                    col = conexao.getColumn(qry);
                    fldNome.setText(col.trim());
                    // Freezing the code while its row is displayed keeps a later save pointed at
                    // that same record.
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
    private JTextField fldNome;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JPanel pnlCentral;
    private JPanel pnlInferior;

}
