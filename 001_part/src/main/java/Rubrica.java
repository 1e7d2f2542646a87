/*
 * Swing form for keeping rows of the RUBRICA table, each a number (NU_RUBRICA) and a description
 * (DESCRICAO), which can be saved, deleted, looked up or cleared. Panels, buttons and fields are
 * built lazily by getters when initialize first asks for the content pane, and the buttons'
 * listeners route to the record methods. Each of those methods opens its own ConexaoFirebird with
 * the driver, URL and credentials copied once from ConfiguracaoFirebird. It then checks with a
 * count query whether the number exists before it reads, updates, inserts or deletes, and
 * disconnects at the end. Locking the number field marks that a stored row is being edited.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class Rubrica extends JFrame {

    private javax.swing.JPanel jContentPane = null;  //  @jve:decl-index=0:visual-constraint="232,52"
    private javax.swing.JPanel pnlCentral = null;  //  @jve:decl-index=0:visual-constraint="10,160"
    private javax.swing.JPanel pnlInferior = null;  //  @jve:decl-index=0:visual-constraint="28,35"
    private javax.swing.JButton btnGravar = null;  //  @jve:decl-index=0:visual-constraint="43,55"
    private javax.swing.JButton btnExcluir = null;  //  @jve:decl-index=0:visual-constraint="161,55"
    private javax.swing.JButton btnPesquisar = null;  //  @jve:decl-index=0:visual-constraint="267,55"
    private javax.swing.JButton btnLimpar = null;  //  @jve:decl-index=0:visual-constraint="386,55"
    private javax.swing.JButton btnSair = null;  //  @jve:decl-index=0:visual-constraint="500,55"
    private javax.swing.JTextField fldNumero = null;  //  @jve:decl-index=0:visual-constraint="49,134"
    private javax.swing.JTextField fldDescricao = null;  //  @jve:decl-index=0:visual-constraint="48,189"
    /**
     * Connection settings are read once in initialize and reused for every connection opened
     * later.
     */
    private String driver;
    private String url;
    private String userName;
    private String password;
    /**
     * Scratch slot holding the last SQL text built by any record method; it is overwritten before
     * every query.
     */
    private String qry;
    /**
     * Number chosen in the search dialog, read back after the dialog closes.
     */
    private String nuRubrica;

    /**
     * This method initializes
     *
     */
    public Rubrica() {
        super();
        initialize();
    }

    /**
     * This method initializes this
     *
     */
    private void initialize() {
        // This size is overridden by the setBounds call below.
        this.setSize(447, 288);
        this.setContentPane(getJContentPane());
        this.setTitle("Cadastro de Rubricas");

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Centres a 600x460 window; on a 1920x1080 screen x = (1920-600)/2 = 660 and y =
        // (1080-460)/2 = 310.
        this.setBounds( (screenSize.width - 600)/2, (screenSize.height - 460)/2, 600, 460);

        ConfiguracaoFirebird cf = new ConfiguracaoFirebird();
        driver = cf.getDRV();
        url = cf.getUrl();
        userName = cf.getUserName();
        password = cf.getPassword();

        // Must stay after setContentPane(getJContentPane()), because that call creates fldNumero
        // and fldDescricao and limpaCampos dereferences both.
        limpaCampos();

    }

    /**
     * This method initializes jContentPane
     *
     * @return javax.swing.JPanel
     */
    private javax.swing.JPanel getJContentPane() {
        // Builds the whole component tree on the first call and returns the same panel afterwards.
        if(jContentPane == null) {
            jContentPane = new JPanel();
            jContentPane.setLayout(new BorderLayout());
            jContentPane.add(getPnlCentral(), BorderLayout.CENTER);
            jContentPane.add(getPnlInferior(), BorderLayout.SOUTH);
        }
        return jContentPane;
    }

    /**
     * This method initializes pnlCentral
     *
     * @return javax.swing.JPanel
     */
    private javax.swing.JPanel getPnlCentral() {
        if(pnlCentral == null) {
            pnlCentral = new JPanel();
            // With no layout manager, each child is shown only at the size and location set in its
            // own getter; a child without them has zero size.
            pnlCentral.setLayout(null);
            pnlCentral.add(getFldNumero(), null);
            pnlCentral.add(getFldDescricao(), null);

        }
        return pnlCentral;
    }

    /**
     * This method initializes pnlInferior
     *
     * @return javax.swing.JPanel
     */
    private javax.swing.JPanel getPnlInferior() {
        if(pnlInferior == null) {
            pnlInferior = new JPanel();
            pnlInferior.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.RAISED));
            pnlInferior.add(getBtnGravar(), null);
            pnlInferior.add(getBtnExcluir(), null);
            pnlInferior.add(getBtnPesquisar(), null);
            pnlInferior.add(getBtnLimpar(), null);
            pnlInferior.add(getBtnSair(), null);
        }
        return pnlInferior;
    }

    /**
     * This method initializes btnGravar
     *
     * @return javax.swing.JButton
     */
    private javax.swing.JButton getBtnGravar() {
        if(btnGravar == null) {
            btnGravar = new JButton();
            btnGravar.setFont(new Font("Dialog", Font.BOLD, 11));
            btnGravar.setText("Gravar");
            btnGravar.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    gravaRegistro();
                }
            });
        }
        return btnGravar;
    }

    /**
     * This method initializes btnExcluir
     *
     * @return javax.swing.JButton
     */
    private javax.swing.JButton getBtnExcluir() {
        if(btnExcluir == null) {
            btnExcluir = new JButton();
            btnExcluir.setFont(new Font("Dialog", Font.BOLD, 11));
            btnExcluir.setText("Excluir");
            btnExcluir.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    excluiRegistro();
                }
            });
        }
        return btnExcluir;
    }

    /**
     * This method initializes btnPesquisar
     *
     * @return javax.swing.JButton
     */
    private javax.swing.JButton getBtnPesquisar() {
        if(btnPesquisar == null) {
            btnPesquisar = new JButton();
            btnPesquisar.setFont(new Font("Dialog", Font.BOLD, 11));
            btnPesquisar.setText("Pesquisar");
            btnPesquisar.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {

                    // The dialog is modal, so setVisible blocks until it closes and only then is
                    // the chosen number read.
                    PesquisaRubrica pesquisa = new PesquisaRubrica();
                    pesquisa.setModal(true);
                    pesquisa.setVisible(true);

                    nuRubrica = pesquisa.getRubrica();

                    // Loads the chosen row the same way as leaving the number field.
                    checaNuRubrica();

                }
            });
        }
        return btnPesquisar;
    }

    /**
     * This method initializes btnLimpar
     *
     * @return javax.swing.JButton
     */
    private javax.swing.JButton getBtnLimpar() {
        if(btnLimpar == null) {
            btnLimpar = new JButton();
            btnLimpar.setFont(new Font("Dialog", Font.BOLD, 11));
            btnLimpar.setText("Limpar");
            btnLimpar.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    limpaCampos();
                }
            });
        }
        return btnLimpar;
    }

    /**
     * This method initializes btnSair
     *
     * @return javax.swing.JButton
     */
    private javax.swing.JButton getBtnSair() {
        if(btnSair == null) {
            btnSair = new JButton();
            btnSair.setFont(new Font("Dialog", Font.BOLD, 11));
            btnSair.setText("Sair");
            btnSair.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    // Closes only this window.
                    dispose();
                }
            });
        }
        return btnSair;
    }

    /**
     * This method initializes fldNumero
     *
     * @return javax.swing.JTextField
     */
    private javax.swing.JTextField getFldNumero() {
        if(fldNumero == null) {
            fldNumero = new JTextField();
            fldNumero.setFont(new Font("Dialog", Font.PLAIN, 12));
            fldNumero.setBorder(BorderFactory.createTitledBorder(null, "Número", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 11), null));
            fldNumero.setSize(80, 40);
            fldNumero.setLocation(80, 50);
            // Leaving the number field triggers the lookup that fills the description for an
            // existing row.
            fldNumero.addFocusListener(new java.awt.event.FocusAdapter() {
                public void focusLost(java.awt.event.FocusEvent e) {
                    fldNumeroAoPerderFoco();
                }
            });
        }
        return fldNumero;
    }

    /**
     * This method initializes fldDescricao
     *
     * @return javax.swing.JTextField
     */
    private javax.swing.JTextField getFldDescricao() {
        if(fldDescricao == null) {
            fldDescricao = new JTextField();
            fldDescricao.setFont(new Font("Dialog", Font.PLAIN, 12));
            fldDescricao.setBorder(BorderFactory.createTitledBorder(null, "Descrição", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 11), null));
            fldDescricao.setSize(250, 40);
            fldDescricao.setLocation(80, 100);
        }
        return fldDescricao;
    }

    /**
    * @usage limpaCampos()
    * Limpa todos os campos da tela
    * @return    void
    */
    private void limpaCampos(){
        // Re-enabling the number field undoes the lock set when an existing row was loaded, so a
        // new number can be typed.
        fldNumero.setText("");
        fldDescricao.setText("");
        fldNumero.setEnabled(true);
        fldNumero.requestFocus();
    }

    /**
    * @usage escapaAspas(texto)
    * Duplica as aspas simples para o texto poder ir dentro de um literal SQL
    * @return    String
    */
    private String escapaAspas(String texto){
        // Each single quote is doubled so the text stays inside its SQL literal; for example
        // O'Neil becomes O''Neil. The text must not be null.
        return texto.replace("'", "''");
    }

    /**
    * @usage fldNumeroAoPerderFoco()
    * Caso a rubrica já esteja cadastrada, carrega os dados e bloqueia o
    * campo de número
    * @return    void
    */
    private void fldNumeroAoPerderFoco(){
        String col="";

        // The number is trimmed in the field itself, so the value shown matches the value queried.
        fldNumero.setText( fldNumero.getText().trim() );

        // A blank number does nothing, and no connection is opened.
        if (!fldNumero.getText().equals("")){
            
            ConexaoFirebird firebird = new ConexaoFirebird();
            firebird.setDRV(driver);
            firebird.setURL(url);
            firebird.setUserName(userName);
            firebird.setPassword(password);

            // If the connection fails, the form is left unchanged and no message is shown.
            if (firebird.conecta()) {

                qry = " select count(*) from RUBRICA  where NU_RUBRICA =  '" + escapaAspas(fldNumero.getText()) + "'";

                // When the count is zero the description field keeps whatever it held, so a new
                // number can be typed over an old description.
                if ( firebird.regCount( qry ) > 0 ){

                    qry = " select DESCRICAO from RUBRICA  where NU_RUBRICA =  '" + escapaAspas(fldNumero.getText()) + "'";
                    col = firebird.getColumn( qry );

                    fldDescricao.setText( col.trim() );

                    // Locks the number so that a later save updates this row and does not insert
                    // under a different key.
                    fldNumero.setEnabled(false);

                }

                firebird.desconecta();
            }

        }

    }

    /**
    * @usage gravaRegistro()
    * Caso a rubrica já esteja cadastrada efetua uma atualizacao. Caso contrario, efetua um insert
    * @return    void
    */
    private void gravaRegistro(){

        // Trimming here matches the trimming on focus loss, so the count and the write use the
        // same key.
        fldNumero.setText( fldNumero.getText().trim() );

        if (!fldNumero.getText().equals("")){

            ConexaoFirebird firebird = new ConexaoFirebird();
            firebird.setDRV(driver);
            firebird.setURL(url);
            firebird.setUserName(userName);
            firebird.setPassword(password);

            if (firebird.conecta()) {

                qry = " select count(*) from RUBRICA where NU_RUBRICA =  '" + escapaAspas(fldNumero.getText()) + "'";

                // The count decides between update and insert: a count of 1 for "10" updates that
                // row's description, and a count of 0 inserts the pair.
                if ( firebird.regCount( qry ) > 0 ){

                    qry = " update RUBRICA set DESCRICAO = '" + escapaAspas(fldDescricao.getText()) + "'"
                        + " where NU_RUBRICA = "
                        + " '" + escapaAspas(fldNumero.getText()) + "'";
                    firebird.exeQuery(qry);

                }else{

                    qry = " insert into RUBRICA (NU_RUBRICA, DESCRICAO) values ( "
                        + "'" + escapaAspas(fldNumero.getText()) + "'" + ","
                        + "'" + escapaAspas(fldDescricao.getText()) + "')";
                    firebird.exeQuery(qry);

                }

                firebird.desconecta();

                // The fields keep their text after saving, but the number is unlocked again.
                fldNumero.setEnabled(true);

            }   

        }

    }

    /**
    * @usage excluiRegistro()
    * Efetua a exclusão do registro
    * @return    void
    */
    private void excluiRegistro(){

        // The same trim as in the other record methods, so the delete targets the key shown on
        // screen.
        fldNumero.setText( fldNumero.getText().trim() );

        if (!fldNumero.getText().equals("")){

            ConexaoFirebird firebird = new ConexaoFirebird();
            firebird.setDRV(driver);
            firebird.setURL(url);
            firebird.setUserName(userName);
            firebird.setPassword(password);

            if (firebird.conecta()){

                qry = " select count(*) from RUBRICA  where NU_RUBRICA =  '" + escapaAspas(fldNumero.getText()) + "'";

                if ( firebird.regCount( qry ) > 0 ){

                    // Only rows matching the number are removed, and the form is cleared
                    // afterwards.
                    qry = " delete from RUBRICA  where NU_RUBRICA =  '" + escapaAspas(fldNumero.getText()) + "'";
                    firebird.exeQuery(qry);

                    limpaCampos();

                }else{

                    // With a null parent the warning is centred on the screen and not on this
                    // window.
                    JOptionPane.showMessageDialog(null, "A rubrica não existe no banco de dados!", "Aviso", JOptionPane.WARNING_MESSAGE);

                }

                firebird.desconecta();

            }

        }

    }

    /**
    * @usage checaNuRubrica()
    * Recebe nuRubrica selecionada na tela de Pesquisa de Rubrica e caso seja diferente
    * de "" chama a funcao fldNumeroAoPerderFoco
    * @return    void
    */
    private void checaNuRubrica(){
        // An empty result leaves the form as it is.
        if (!nuRubrica.equals("")){
            fldNumero.setText( nuRubrica );
            fldNumeroAoPerderFoco();
        }
    }

}  //  @jve:decl-index=0:visual-constraint="10,10"
