/*
 * Swing window for keeping FAVORECIDO rows, with a null-layout panel of titled text fields and a
 * type combo above a row of buttons. initialize builds the widgets through lazily created getters,
 * copies the connection settings from ConfiguracaoFirebird and clears the form. Leaving the Número
 * field, or choosing a number in the PesquisaFavorecido dialog, loads the matching row; Gravar
 * updates or inserts it, and Excluir deletes it. Each action opens its own ConexaoFirebird and
 * runs a count query on NU_FAVORECIDO to pick its path. It then runs SQL text whose values are
 * quoted by escapa, and disconnects.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * 
 * Classe de manutenção de Favorecidos
 *
 */

public class Favorecido extends JFrame{

    /**
     * Each widget field starts null and is created on the first call to its getter, so the getter
     * builds its component once and later calls return that same instance.
     */
    private JPanel jContentPane = null;
    private JPanel pnlCentral = null;
    private JPanel pnlInferior = null;
    
    private JButton btnGravar = null;
    private JButton btnExcluir = null;
    private JButton btnPesquisar = null;
    private JButton btnLimpar = null;
    private JButton btnSair = null;
    
    private JTextField fldNumero = null;
    private JTextField fldNome = null;
    private JComboBox  fldTipo = null;
    private JTextField fldCPFCNPJ = null;
    private JTextField fldEndereco = null;
    private JTextField fldBairro = null;
    private JTextField fldCidade = null;
    private JTextField fldUF = null;
    private JTextField fldCEP = null;
    private JTextField fldEmail = null;
    private JTextField fldSite = null;
    
    /**
     * Connection settings are copied once in initialize and passed to a new ConexaoFirebird by
     * each database action, so changes to Contas.ini take effect only in a newly opened window.
     */
    private String driver;
    private String url;
    private String userName;
    private String password;
    /**
     * Scratch SQL text that each database action rebuilds before use; no value carries over from
     * one action to the next.
     */
    private String qry;
	/**
	 * Number returned by the search dialog, checked for an empty string in checaNuFavorecido
	 * before any lookup.
	 */
	private String nuFavorecido;

    /**
     * This is the default constructor
     */
    public Favorecido() {
        // Builds the whole form in initialize without showing it, so the caller must make the
        // window visible.
        super();
        initialize();
    }

    /**
     * This method initializes this
     * 
     * @return void
     */
    private void initialize() {
        // The content pane must be built before limpaCampos runs at the end, because clearing
        // touches every text field and needs them to exist already.
        this.setSize(600, 420);
        this.setContentPane(getJContentPane());
        this.setTitle("Cadastrar Favorecidos");
        
        // centraliza a janela
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // setBounds replaces the 600x420 size with 600x460 and centres that box; on a 1366x768
        // screen x = (1366 - 600) / 2 = 383 and y = (768 - 460) / 2 = 154.
        this.setBounds((screenSize.width - 600 ) / 2,( screenSize.height - 460  ) / 2, 600, 460);
        
        // Settings are read here, before any button or focus handler can use them; if Contas.ini
        // cannot be read they are all empty strings.
        ConfiguracaoFirebird cf = new ConfiguracaoFirebird();
        driver   = cf.getDRV();
        url      = cf.getUrl();
        userName = cf.getUserName();
        password = cf.getPassword();
        
        // Starts with an empty form and Número enabled and asking for focus.
        limpaCampos();
    }

    /**
     * This method initializes jContentPane
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getJContentPane() {
        // Under BorderLayout the fields fill the centre and the buttons sit along the bottom edge,
        // with the centre taking whatever height the button bar leaves.
        if (jContentPane == null) {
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
    private JPanel getPnlCentral() {
        if (pnlCentral == null) {
            pnlCentral = new JPanel();
            // With no layout manager each child keeps the bounds set in its getter. The fields
            // form rows at y = 50, 100, 150, 200, 250 and 300, each 40 pixels tall, so there are
            // 10 pixels between rows.
            pnlCentral.setLayout(null);
            pnlCentral.setFont(new Font("Dialog", Font.PLAIN, 12));
            pnlCentral.add(getFldNumero(), null);
            pnlCentral.add(getFldNome(), null);
            pnlCentral.add(getFldTipo(), null);
            pnlCentral.add(getFldCPFCNPJ(), null);
            pnlCentral.add(getFldEndereco(), null);
            pnlCentral.add(getFldBairro(), null);
            pnlCentral.add(getFldCidade(), null);
            pnlCentral.add(getFldUF(), null);
            pnlCentral.add(getFldCEP(), null);
            pnlCentral.add(getFldEmail(), null);
            pnlCentral.add(getFldSite(), null);
        }
        return pnlCentral;
    }

    /**
     * This method initializes pnlInferior
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getPnlInferior() {
        if (pnlInferior == null) {
            pnlInferior = new JPanel();
            // Relies on JPanel's default FlowLayout, so the five buttons are centred in the order
            // they are added.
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
    private JButton getBtnGravar() {
        if (btnGravar == null) {
            btnGravar = new JButton();
            btnGravar.setFont(new Font("Dialog", Font.BOLD, 11));
            btnGravar.setText("Gravar");
            // The buttons only forward to the matching action method, so all database work runs on
            // the event dispatch thread when a button is clicked.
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
    private JButton getBtnExcluir() {
        if (btnExcluir == null) {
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
    private JButton getBtnPesquisar() {
        if (btnPesquisar == null) {
            btnPesquisar = new JButton();
            btnPesquisar.setFont(new Font("Dialog", Font.BOLD, 11));
            btnPesquisar.setText("Pesquisar");
            btnPesquisar.addActionListener(new java.awt.event.ActionListener() { 
                public void actionPerformed(java.awt.event.ActionEvent e) {
			        // Setting modal before showing makes setVisible block until the dialog closes,
			        // so getFavorecido is read after the user has chosen. The number is then
			        // loaded just as if it had been typed into Número.
			        PesquisaFavorecido pesquisa = new PesquisaFavorecido();
			        pesquisa.setModal(true);
			        pesquisa.setVisible(true);
			        nuFavorecido = pesquisa.getFavorecido();
			        checaNuFavorecido();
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
    private JButton getBtnLimpar() {
        if (btnLimpar == null) {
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
    private JButton getBtnSair() {
        if (btnSair == null) {
            btnSair = new JButton();
            btnSair.setText("Sair");
            btnSair.setFont(new Font("Dialog", Font.BOLD, 11));
            btnSair.addActionListener(new java.awt.event.ActionListener() { 
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    // Closes and releases only this window.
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
    private JTextField getFldNumero() {
        if (fldNumero == null) {
            fldNumero = new JTextField();
            fldNumero.setSize(85, 40);
            fldNumero.setLocation(20, 50);
            // The titled border serves as the field's label, and every field below repeats this
            // pattern instead of using separate JLabel components.
            fldNumero.setBorder(BorderFactory.createTitledBorder(null, "Número", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, 
                    javax.swing.border.TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 11), null));
            fldNumero.setFont(new Font("Dialog", Font.PLAIN, 12));
            // The lookup runs on focus loss, so tabbing out of a known number fills in the rest of
            // the form.
            fldNumero.addFocusListener(new java.awt.event.FocusAdapter() { 
                public void focusLost(java.awt.event.FocusEvent e) {
                    fldNumeroAoPerderFoco();
                }
            });
        }
        return fldNumero;
    }

    /**
     * This method initializes fldNome
     * 
     * @return javax.swing.JTextField
     */
    private JTextField getFldNome() {
        if (fldNome == null) {
            fldNome = new JTextField();
            fldNome.setSize(350, 40);
            fldNome.setLocation(114, 50);
            fldNome.setBorder(javax.swing.BorderFactory.createTitledBorder(
                    null, 
                    "Nome", 
                    javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, 
                    javax.swing.border.TitledBorder.DEFAULT_POSITION, 
                    new java.awt.Font("Dialog", java.awt.Font.BOLD, 11), null));
            fldNome.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        }
        return fldNome;
    }
    /**
     * This method initializes fldTipo
     * 
     * @return javax.swing.JComboBox
     */
    private JComboBox getFldTipo() {
        if (fldTipo == null) {
            fldTipo = new JComboBox();
            fldTipo.setSize(102, 40);
            fldTipo.setLocation(474, 50);
            fldTipo.setBorder(javax.swing.BorderFactory.createTitledBorder(
                    null, 
                    "Tipo Pessoa", 
                    javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, 
                    javax.swing.border.TitledBorder.DEFAULT_POSITION, 
                    new java.awt.Font("Dialog", java.awt.Font.BOLD, 11), null));
            fldTipo.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
            // Item 0 is Jurídica and item 1 is Física, and two rows show both items at once. The
            // item text itself is what gravaRegistro stores in TIPO and what recuperaIndice
            // matches on load, so renaming an item stops rows already saved from selecting it.
            fldTipo.setMaximumRowCount(2);
            fldTipo.setModel(new javax.swing.DefaultComboBoxModel(new String[] {"Jurídica", "Física"}));
            
        }
        return fldTipo;
    }
    /**
     * This method initializes fldCPFCNPJ
     * 
     * @return javax.swing.JTextField
     */
    private JTextField getFldCPFCNPJ() {
        if (fldCPFCNPJ == null) {
            fldCPFCNPJ = new JTextField();
            fldCPFCNPJ.setLocation(20, 100);
            fldCPFCNPJ.setSize(140, 40);
            fldCPFCNPJ.setBorder(BorderFactory.createTitledBorder(null, "CPF ou CNPJ", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, 
                    javax.swing.border.TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 11), null));
            fldCPFCNPJ.setFont(new Font("Dialog", Font.PLAIN, 12));
        }
        return fldCPFCNPJ;
    }
    /**
     * This method initializes fldEndereco
     * 
     * @return javax.swing.JTextField
     */
    private JTextField getFldEndereco() {
        if (fldEndereco == null) {
            fldEndereco = new JTextField();
            fldEndereco.setSize(404, 40);
            fldEndereco.setLocation(170, 100);
            // Unlike the other titles, this one gets an explicit dark grey colour (51, 51, 51),
            // and the field keeps the text field's default font.
            fldEndereco.setBorder(BorderFactory.createTitledBorder(null, "Endereço (rua, avenida, alameda, etc.)", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, 
                    javax.swing.border.TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 11), new Color(51, 51, 51)));
        }
        return fldEndereco;
    }
    /**
     * This method initializes fldBairro
     * 
     * @return javax.swing.JtextField
     */
    private JTextField getFldBairro() {
        if (fldBairro == null) {
            fldBairro = new JTextField();
            fldBairro.setSize(240, 40);
            fldBairro.setLocation(20, 150);
            fldBairro.setFont(new Font("Dialog", Font.PLAIN, 12));
            fldBairro.setBorder(BorderFactory.createTitledBorder(null, "Bairro", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, 
                    javax.swing.border.TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 11), null));
        }
        return fldBairro;
    } 
    /**
     * This method initializes fldCidade
     * 
     * @return javax.swing.JTextField
     */
    private JTextField getFldCidade() {
        if (fldCidade == null) {
            fldCidade = new JTextField();
            fldCidade.setLocation(270, 150);
            fldCidade.setSize(240, 40);
            fldCidade.setFont(new Font("Dialog", Font.PLAIN, 12));
            fldCidade.setBorder(BorderFactory.createTitledBorder(null, "Cidade", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, 
                    javax.swing.border.TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 11), null));
        }
        return fldCidade;
    } 
    /**
     * This method initializes fldUF
     * 
     * @return javax.swing.JTextField
     */
    private JTextField getFldUF() {
        if (fldUF == null) {
            fldUF = new JTextField();
            fldUF.setLocation(520, 150);
            fldUF.setSize(54, 40);
            fldUF.setFont(new Font("Dialog", Font.PLAIN, 12));
            fldUF.setBorder(BorderFactory.createTitledBorder(null, "UF", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, 
                    javax.swing.border.TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 11), null));
        }
        return fldUF;
    }
    
    /**
     * This method initializes fldCEP
     * 
     * @return javax.swing.JTextField
     */
    private JTextField getFldCEP() {
        if (fldCEP == null) {
            fldCEP = new JTextField();
            fldCEP.setLocation(20, 200);
            fldCEP.setSize(85, 40);
            fldCEP.setFont(new Font("Dialog", Font.PLAIN, 12));
            fldCEP.setBorder(BorderFactory.createTitledBorder(null, "CEP", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, 
                    javax.swing.border.TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 11), null));
        }
        return fldCEP;
    }
    /**
     * This method initializes fldEmail
     * 
     * @return javax.swing.JTextField
     */
    private JTextField getFldEmail() {
        if (fldEmail == null) {
            fldEmail = new JTextField();
            fldEmail.setSize(400, 40);
            fldEmail.setLocation(20, 250);
            fldEmail.setFont(new Font("Dialog", Font.PLAIN, 12));
            fldEmail.setBorder(BorderFactory.createTitledBorder(null, "Email", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, 
                    javax.swing.border.TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 11), null));
        }
        return fldEmail;
    }
    /**
     * This method initializes fldSite
     * 
     * @return javax.swing.JTextField
     */
    private JTextField getFldSite() {
        if (fldSite == null) {
            fldSite = new JTextField();
            fldSite.setLocation(20, 300);
            fldSite.setSize(400, 40);
            fldSite.setFont(new Font("Dialog", Font.PLAIN, 12));
            fldSite.setBorder(BorderFactory.createTitledBorder(null, "Site (Home Page)", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, 
                    javax.swing.border.TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 11), null));
            
        }
        return fldSite;
    }

    /**
     * Faz a pesquisa do código do favorecido ao perder o foco do campo
     */
    private void fldNumeroAoPerderFoco() {
        ConexaoFirebird firebird;
        // Eleven slots are read by position after getColumn. Slot 0 is not shown, and slots 1 to
        // 10 fill Nome, Tipo, CPF/CNPJ, Endereço, Bairro, Cidade, UF, CEP, Email and Site in that
        // order, so the display depends on FAVORECIDO's column order.
        String[] cols = new String[11];
        
        // Writing the trimmed text back means the empty check and every query use the same value;
        // a blank entry becomes empty and skips the lookup.
        fldNumero.setText(fldNumero.getText().trim());
        
        if (!fldNumero.getText().equals("")) {
            
            firebird = new ConexaoFirebird();
            firebird.setDRV(driver);
            firebird.setURL(url);
            firebird.setUserName(userName);
            firebird.setPassword(password);
            
            // If the connection fails nothing happens and the form keeps its current contents.
            if (firebird.conecta()) {
                // primeiro verifica se o favorecido existe no banco de dados
                qry = new StringBuilder(" select count(*) from FAVORECIDO ") 
                    .append(" where NU_FAVORECIDO = " ) 
                    .append(" '").append(escapa(fldNumero.getText())).append("'").toString();
                
                // The count runs first so that an unknown number leaves every field as the user
                // typed it, ready for Gravar to insert.
                if (firebird.regCount(qry) > 0) {
                    // Se já existir lê as colunas do favorecido
                    qry = new StringBuilder(" select * from FAVORECIDO ") 
                        .append(" where NU_FAVORECIDO = " ) 
                        .append(" '").append(escapa(fldNumero.getText())).append("'").toString();
                    firebird.getColumn(qry, cols);
                    // Faz a exibição dos dados na tela
                    fldNome.setText(cols[1].trim());
                    // A stored type that matches no item gives -1, which clears the combo's
                    // selection.
                    fldTipo.setSelectedIndex(recuperaIndice(fldTipo, cols[2].trim()));
                    fldCPFCNPJ.setText(cols[3].trim());
                    fldEndereco.setText(cols[4].trim());
                    fldBairro.setText(cols[5].trim());
                    fldCidade.setText(cols[6].trim());
                    fldUF.setText(cols[7].trim());
                    fldCEP.setText(cols[8].trim());
                    fldEmail.setText(cols[9].trim());
                    fldSite.setText(cols[10].trim());
                    // Locking Número keeps the key fixed while an existing row is shown; Limpar, a
                    // completed Gravar or a delete unlocks it.
                    fldNumero.setEnabled(false);
                }
                // The disconnect runs on both branches, so each focus-loss event uses a single
                // connection.
                firebird.desconecta();
            }
        }
    }
    /**
     * Limpa todos os campos
     *
     */
    private void limpaCampos(){
        // Clears every text field but leaves the Tipo combo on its last selection. Número is
        // enabled before focus is requested because a disabled field cannot take focus.
        fldNumero.setText("");
        fldNome.setText("");
        
        fldCPFCNPJ.setText("");
        fldEndereco.setText("");
        fldBairro.setText("");
        fldCidade.setText("");
        fldUF.setText("");
        fldCEP.setText("");
        fldEmail.setText("");
        fldSite.setText("");
        
        fldNumero.setEnabled(true);
        fldNumero.requestFocus();
    }
    /**
     * Grava o registro no banco caso não exista e no caso de já existir
     * faz a atualização com os dados da tela.
     *
     */
    private void gravaRegistro(){
        ConexaoFirebird firebird;
        
        // After trimming, a blank number saves nothing and shows no message.
        fldNumero.setText(fldNumero.getText().trim());
        
        if (!fldNumero.getText().equals("")) {
            
            firebird = new ConexaoFirebird();
            firebird.setDRV(driver);
            firebird.setURL(url);
            firebird.setUserName(userName);
            firebird.setPassword(password);
            
            if (firebird.conecta()) {
            
                // Primeiro verifica se o favorecido já existe para chamar o comando correto
                qry = new StringBuilder(" select count(*) from FAVORECIDO ") 
                    .append("where NU_FAVORECIDO = ").append("'").append(escapa(fldNumero.getText())).append("'").toString();
                
                // The count decides between update and insert, so one button both edits a loaded
                // row and creates a new one. An update rewrites every column from the form, not
                // only the changed ones.
                if (firebird.regCount(qry) > 0) {
                    // Atualiza o registro
                    qry = new StringBuilder(" update FAVORECIDO set ")
                        .append("   NOME = ").append("'").append(escapa(fldNome.getText())).append("'")
                        .append(" , TIPO = ").append("'").append(escapa(fldTipo.getItemAt(fldTipo.getSelectedIndex()))).append("'")
                        .append(" , CPF_CNPJ = ").append("'").append(escapa(fldCPFCNPJ.getText())).append("'")
                        .append(" , ENDERECO = ").append("'").append(escapa(fldEndereco.getText())).append("'")
                        .append(" , BAIRRO = ").append("'").append(escapa(fldBairro.getText())).append("'")
                        .append(" , CIDADE = ").append("'").append(escapa(fldCidade.getText())).append("'")
                        .append(" , UF = ").append("'").append(escapa(fldUF.getText())).append("'")
                        .append(" , CEP = ").append("'").append(escapa(fldCEP.getText())).append("'")
                        .append(" , EMAIL = ").append("'").append(escapa(fldEmail.getText())).append("'")
                        .append(" , SITE = ").append("'").append(escapa(fldSite.getText())).append("'")
                        .append(" where NU_FAVORECIDO = ").append("'").append(escapa(fldNumero.getText())).append("'").toString();  
                    // TIPO is written as the selected item's text, such as Física, not its index,
                    // which is what recuperaIndice matches when the row is loaded again.
                    firebird.exeQuery(qry);
                } else {
                    // Caso não exista persiste no banco
                    qry = new StringBuilder(" insert into FAVORECIDO (NU_FAVORECIDO, NOME, TIPO, ")
                        .append("CPF_CNPJ, ENDERECO,BAIRRO, CIDADE, UF, CEP, EMAIL, SITE) ")
                        .append("values (    ").append("'").append(escapa(fldNumero.getText())).append("'").append(" , ")
                        .append("'").append(escapa(fldNome.getText())).append("'")
                        .append(" , ").append("'").append(escapa(fldTipo.getItemAt(fldTipo.getSelectedIndex()))).append("'")
                        .append(" , ").append("'").append(escapa(fldCPFCNPJ.getText())).append("'")
                        .append(" , ").append("'").append(escapa(fldEndereco.getText())).append("'")
                        .append(" , ").append("'").append(escapa(fldBairro.getText())).append("'")
                        .append(" , ").append("'").append(escapa(fldCidade.getText())).append("'")
                        .append(" , ").append("'").append(escapa(fldUF.getText())).append("'")
                        .append(" , ").append("'").append(escapa(fldCEP.getText())).append("'")
                        .append(" , ").append("'").append(escapa(fldEmail.getText())).append("'")
                        .append(" , ").append("'").append(escapa(fldSite.getText())).append("'").append(")").toString();
                       
                    // The column list and the values follow the same order (number, nome, tipo,
                    // CPF/CNPJ, endereço, bairro, cidade, UF, CEP, email, site), so adding a
                    // column means changing both.
                    firebird.exeQuery(qry);
                }
                firebird.desconecta();
                
                // Unlocks Número after saving but leaves the form filled; if the connection failed
                // the field keeps its previous state.
                fldNumero.setEnabled(true);
            }
        }
    }
    /**
     * Método responsável por fazer a exclusão do registro no banco
     *
     */
    private void excluiRegistro(){
        ConexaoFirebird firebird;

        // As in gravaRegistro, a blank number does nothing and shows no message.
        fldNumero.setText(fldNumero.getText().trim());
        
        if (!fldNumero.getText().equals("")) {
            
            firebird = new ConexaoFirebird();
            firebird.setDRV(driver);
            firebird.setURL(url);
            firebird.setUserName(userName);
            firebird.setPassword(password);
            
            if (firebird.conecta()) {
                // primeiro verifica se o favorecido existe no banco de dados
                qry = new StringBuilder(" select COUNT(*) from FAVORECIDO ") 
                    .append(" where NU_FAVORECIDO = " ) 
                    .append("'").append(escapa(fldNumero.getText())).append("'").toString();

                // The delete runs only for a number that exists; otherwise a warning says the row
                // is missing and the form is left as it is.
                if (firebird.regCount(qry) > 0) {
                    qry = new StringBuilder(" delete from FAVORECIDO ") 
                        .append(" where NU_FAVORECIDO = " ) 
                        .append("'").append(escapa(fldNumero.getText())).append("'").toString();
                    
                    firebird.exeQuery(qry);
                    // Clearing after the delete also unlocks Número, which a loaded row had
                    // disabled.
                    limpaCampos();
                } else {
                    // A null parent makes the message use a default frame instead of this window.
                    // The call blocks until the message is closed, and the disconnect follows.
                    JOptionPane.showMessageDialog(null, "O favorecido não existe no banco de dados!", "Aviso", JOptionPane.WARNING_MESSAGE);
                }
                firebird.desconecta();
            }
        }
    }
	/**
	 * Método responsável por checar o código do favorecido selecionado
	 *
	 */
	private void checaNuFavorecido() {
		// When the dialog gives back an empty string the form is left untouched. Otherwise the
		// focus-loss lookup is reused, which loads and locks the row if it exists.
		if (!nuFavorecido.equals("")) {
			fldNumero.setText(nuFavorecido);
			fldNumeroAoPerderFoco();
		}
	}
	/**
	 * Retorna o indice do JCombo
	 */
	private int recuperaIndice(JComboBox combo, String string) {
		// Returns the index of the first item equal to the trimmed text, e.g. "Física" gives 1.
		// With no match, such as a favorecido stored with no type, it gives -1, which leaves the
		// combo with nothing selected.
		int result = 0;
		// Breaking at the first match makes a duplicate item resolve to its lower index. When
		// nothing matches, the loop ends with result equal to the item count, which the return
		// maps to -1.
		for (result = 0; result < combo.getItemCount(); result++) {
			if (combo.getItemAt(result).equals(string.trim()) ) {
				break;
			}
		}			
		return result < combo.getItemCount() ? result : -1;
	}
	/**
	 * Duplica as aspas simples para usar o valor dentro de um literal SQL
	 */
	private String escapa(Object valor) {
		// Each single quote is doubled so that text like a'b becomes a''b and stays inside the
		// surrounding quotes of the SQL literal. String.valueOf turns a null argument into the
		// text null, and the Object parameter lets items from the raw JComboBox be passed
		// directly.
		return String.valueOf(valor).replace("'", "''");
	}
}
