/*
 * A Swing form for keeping rows of the CONTA table in a Firebird database, keyed by account number
 * plus account date. When the date field loses focus, or a modal search dialog returns a key, the
 * form looks the row up, fills every field, and locks the two key fields. Gravar counts rows with
 * the key and then runs an UPDATE or an INSERT, and Excluir deletes the row only if it exists.
 * Leaving the rubrica or favorecido field fills the matching read-only description or name field
 * from its own table. Each of these actions opens a fresh ConexaoFirebird from the settings read
 * in initialize and disconnects only after conecta succeeded.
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
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class RegistraConta extends JFrame {


	/**
	 * Components are created lazily by their getters, so each field stays null until
	 * getJContentPane builds the tree during initialize.
	 */
	private JPanel jContentPane = null;
	private JPanel pnlCentral = null;
	private JPanel pnlInferior = null;
	private JButton btnGravar = null;
	private JButton btnExcluir = null;
	private JButton btnPesquisar = null;
	private JButton btnLimpar = null;
	private JButton btnSair = null;
	private JTextField fldNuConta = null;
	private JTextField fldDtConta = null;
	private JComboBox fldTipo = null;
	private JTextField fldVrConta = null;
	private JTextField fldDtVencimento = null;
	private JTextField fldVrPagamento = null;
	private JTextField fldDtPagamento = null;
	private JTextField fldNuRubrica = null;
	private JTextField fldDescricao = null;
	private JTextField fldNuFavorecido = null;
	private JTextField fldNome = null;
	/**
	 * Connection settings are copied once from ConfiguracaoFirebird in initialize and reused for
	 * every ConexaoFirebird this form creates.
	 */
	private String driver;
	private String url;
	private String userName;
	private String password;
	/**
	 * Holds the SQL text being built, shared and overwritten by every database method.
	 */
	private String qry;
	/**
	 * Key values handed back by the search dialog and consumed by checaNuConta.
	 */
	private String nuConta;
	private String dtConta;
	private Utilidades utils;
	
	/**
	 * This is the default constructor
	 */
	public RegistraConta() {
		super();
		initialize();
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		// setBounds below replaces this size with 600x460 and centres the window, e.g. on a
		// 1920x1080 screen it is placed at (660, 310).
		this.setSize(600, 420);
		this.setContentPane(getJContentPane());
		this.setTitle("Registrar Contas");
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		this.setBounds((d.width - 600) / 2, (d.height - 460) / 2, 600, 460);
		// The order matters: the component tree must exist and utils must be assigned before
		// limpaCampos, which writes to every field and calls utils.formataHoje.
		ConfiguracaoFirebird cf = new ConfiguracaoFirebird();
		driver = cf.getDRV();
		url = cf.getUrl();
		userName = cf.getUserName();
		password = cf.getPassword();
		utils = new Utilidades();
		limpaCampos();
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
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
			// A null layout means each field is positioned only by the setSize and setLocation
			// calls in its own getter.
			pnlCentral.setLayout(null);
			pnlCentral.setFont(new Font("Dialog", Font.PLAIN, 11));
			pnlCentral.add(getfldNuConta(), null);
			pnlCentral.add(getfldDtConta(), null);
			pnlCentral.add(getFldTipo(), null);
			pnlCentral.add(getfldVrConta(), null);
			pnlCentral.add(getfldDtVencimento(), null);
			pnlCentral.add(getfldVrPagamento(), null);
			pnlCentral.add(getfldDtPagamento(), null);
			pnlCentral.add(getfldNuRubrica(), null);
			pnlCentral.add(getfldNuFavorecido(), null);
			pnlCentral.add(getFldDescricao(), null);
			pnlCentral.add(getFldNome(), null);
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
			pnlInferior.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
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
			btnGravar.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {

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
			btnExcluir.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {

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
			btnPesquisar.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					   
					// The dialog is modal, so setVisible blocks until it closes and the key values
					// are read only after the user finishes searching.
					PesquisaConta pesquisa = new PesquisaConta();				
					pesquisa.setModal(true);
					pesquisa.setVisible(true);
					nuConta = pesquisa.getNuConta();
					dtConta = pesquisa.getDtConta();
					checaNuConta();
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
			btnLimpar.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					   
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
			btnSair.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					   
					// Only this window is released; the application keeps running.
					dispose();

				}

			});
		}
		return btnSair;
	}

	/**
	 * This method initializes fldNuConta	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getfldNuConta() {
		if (fldNuConta == null) {
			fldNuConta = new JTextField();
			fldNuConta.setSize(85, 40);
			fldNuConta.setLocation(20, 50);
			fldNuConta.setBorder(BorderFactory.createTitledBorder(null, "N\u00famero", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 11), null));fldNuConta.setFont(new Font("Dialog", Font.PLAIN, 12));
		}
		return fldNuConta;
	}

	/**
	 * This method initializes fldDtConta	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getfldDtConta() {
		if (fldDtConta == null) {
			fldDtConta = new JTextField();
			fldDtConta.setSize(110, 40);
			fldDtConta.setLocation(114, 50);
			fldDtConta.setBorder(BorderFactory.createTitledBorder(null, "Data", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 11), null));fldDtConta.setFont(new Font("Dialog", Font.PLAIN, 12));
			// The existing-row lookup is tied to the date field losing focus, so the number is
			// expected to be typed first and the date second.
			fldDtConta.addFocusListener(new FocusAdapter() {
				public void focusLost(FocusEvent e) {
					fldNuContaAoPerderFoco();
				}
			});
		}
		return fldDtConta;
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
			fldTipo.setLocation(234, 51);
			fldTipo.setBorder(BorderFactory.createTitledBorder(null, "Tipo Conta", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 11), new Color(51, 51, 51)));fldTipo.setFont(new Font("Dialog", Font.PLAIN, 12));
			// There are exactly two items, "A Pagar" and "A Receber"; recuperaIndice matches
			// stored TIPO values against these exact strings, and the selected text is what gets
			// written back to the database.
			fldTipo.setMaximumRowCount(2);
			fldTipo.setModel(new DefaultComboBoxModel(new String[] { "A Pagar", "A Receber"}));
		}
		return fldTipo;
	}

	/**
	 * This method initializes fldVrConta	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getfldVrConta() {
		if (fldVrConta == null) {
			fldVrConta = new JTextField ();
			fldVrConta.setLocation(20, 100);
			fldVrConta.setSize(140, 40);
			fldVrConta.setBorder(BorderFactory.createTitledBorder(null, "Valor Conta", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 11), null));fldVrConta.setFont(new Font("Dialog", Font.PLAIN, 12));
		}
		return fldVrConta;
	}

	/**
	 * This method initializes fldDtVencimento	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getfldDtVencimento() {
		if (fldDtVencimento == null) {
			fldDtVencimento = new JTextField ();
			fldDtVencimento.setSize(111, 40);
			fldDtVencimento.setLocation(170, 100);
			fldDtVencimento.setBorder(BorderFactory.createTitledBorder(null, "Data Vencimento", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 11), null));fldDtVencimento.setFont(new Font("Dialog", Font.PLAIN, 12));
		}
		return fldDtVencimento;
	}

	/**
	 * This method initializes fldVrPagamento	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getfldVrPagamento() {
		if (fldVrPagamento == null) {
			fldVrPagamento = new JTextField ();
			fldVrPagamento.setSize(139, 40);
			fldVrPagamento.setLocation(20, 150);
			fldVrPagamento.setFont(new Font("Dialog", Font.PLAIN, 12));
			fldVrPagamento.setBorder(BorderFactory.createTitledBorder(null, "Valor Pagamento", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 11), null));
		}
		return fldVrPagamento;
	}

	/**
	 * This method initializes fldDtPagamento	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getfldDtPagamento() {
		if (fldDtPagamento == null) {
			fldDtPagamento = new JTextField();
			fldDtPagamento.setLocation(171, 151);
			fldDtPagamento.setSize(110, 40);
			fldDtPagamento.setFont(new Font("Dialog", Font.PLAIN, 12));
			fldDtPagamento.setBorder(BorderFactory.createTitledBorder(null, "Data Pagamento", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 11), null));
		}
		return fldDtPagamento;
	}
	/**
	 * This method initializes fldNuRubrica	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getfldNuRubrica() {
		if (fldNuRubrica == null) {
			fldNuRubrica = new JTextField();
			fldNuRubrica.setLocation(20, 200);
			fldNuRubrica.setSize(85, 40);
			fldNuRubrica.setFont(new Font("Dialog", Font.PLAIN, 12));
			fldNuRubrica.setBorder(BorderFactory.createTitledBorder(null, "Rubrica", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 11), null));
			// Leaving the field refreshes the read-only description from the RUBRICA table.
			fldNuRubrica.addFocusListener(new FocusAdapter() {
				public void focusLost(FocusEvent e) {
					recuperaDescricao();
				}
			});
		}
		return fldNuRubrica;
	}
	/**
	 * This method initializes FldDescricao	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getFldDescricao() {
		if (fldDescricao == null) {
			fldDescricao = new JTextField();
			fldDescricao.setBorder(BorderFactory.createTitledBorder(null, "Descri\u00e7\u00e3o", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 11), null));
			fldDescricao.setLocation(114, 200);
			fldDescricao.setSize(300, 40);
			fldDescricao.setFont(new Font("Dialog", Font.PLAIN, 12));
			// Disabled because its text comes only from recuperaDescricao, never from the user.
			fldDescricao.setEnabled(false);
		}
		return fldDescricao;
	}
	/**
	 * This method initializes fldNuFavorecido	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getfldNuFavorecido() {
		if (fldNuFavorecido == null) {
			fldNuFavorecido = new JTextField();
			fldNuFavorecido.setLocation(20, 250);
			fldNuFavorecido.setSize(85, 40);
			fldNuFavorecido.setFont(new Font("Dialog", Font.PLAIN, 12));
			fldNuFavorecido.setBorder(BorderFactory.createTitledBorder(null, "Favorecido", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 11), null));
			// Leaving the field refreshes the read-only name from the FAVORECIDO table.
			fldNuFavorecido.addFocusListener(new FocusAdapter() {
				public void focusLost(FocusEvent e) {
					recuperaNome();
				}
			});
		}
		return fldNuFavorecido;
	}
	/**
	 * This method initializes FldNome	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getFldNome() {
		if (fldNome == null) {
			fldNome = new JTextField();
			fldNome.setBorder(BorderFactory.createTitledBorder(null, "Nome", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 11), null));
			fldNome.setLocation(114, 250);
			fldNome.setSize(300, 40);
			fldNome.setFont(new Font("Dialog", Font.PLAIN, 12));
			// Disabled because its text comes only from recuperaNome.
			fldNome.setEnabled(false);
		}
		return fldNome;
	}
	
	/**
	 * Returns the form to the new-record state: date defaults to today and both money fields to
	 * the formatted zero. It also re-enables the key fields that fldNuContaAoPerderFoco locks
	 * after loading a row.
	 */
	private void limpaCampos(){
		fldNuConta.setText("");
		fldDtConta.setText (utils.formataHoje());
		fldVrConta.setText(utils.formataMoeda("0"));
		fldDtVencimento.setText("");
		fldVrPagamento.setText(utils.formataMoeda("0"));
		fldDtPagamento.setText("");
		fldNuRubrica.setText("");
		fldDescricao.setText("");
		fldNuFavorecido.setText("");
		fldNome.setText("");
		fldNuConta.setEnabled(true);
		fldDtConta.setEnabled(true);
		fldNuConta.requestFocus();
	}

	/**
	 * Loads an existing CONTA row into the form when both key fields are non-empty after trimming;
	 * if either is empty, or connecting fails, nothing changes. The account number is bound as a
	 * parameter, while the date is formatted by utils.formataDataSQL and concatenated into the SQL
	 * text.
	 */
	private void fldNuContaAoPerderFoco (){
		String[] cols = new String[9];
		fldNuConta.setText(fldNuConta.getText().trim());
		fldDtConta.setText(fldDtConta.getText().trim());
		if (!fldNuConta.getText().equals("") && !fldDtConta.getText().equals("")){
			ConexaoFirebird firebird = new ConexaoFirebird();
			firebird.setDRV(driver);
			firebird.setURL(url);
			firebird.setUserName(userName);
			firebird.setPassword(password);
			if (firebird.conecta()){
				qry = " select count(*) from CONTA " 	+			
					 " where NU_CONTA = ? " + 	
					 " and   DT_CONTA = " + utils.formataDataSQL(fldDtConta.getText());
				// A count is taken first so that getColumn runs only when a row exists; otherwise
				// the typed values stay as a new record.
				if (firebird.regCount(qry, fldNuConta.getText())>0){
					qry = " select * from CONTA " 	+			
					 " where NU_CONTA = ? " + 	
					 " and   DT_CONTA = " + utils.formataDataSQL(fldDtConta.getText());

					// cols is filled positionally, so this relies on select * returning CONTA's
					// columns in this order: number, date, type, value, due date, payment value,
					// payment date, rubrica, favorecido.
					firebird.getColumn(qry, cols, fldNuConta.getText());
					fldNuConta.setText(cols[0].trim());
					fldDtConta.setText(utils.formataDataSTR(cols[1].trim()));
					// recuperaIndice returns -1 for a TIPO not in the list, and
					// setSelectedIndex(-1) then leaves the combo with no selection.
					fldTipo.setSelectedIndex(recuperaIndice(fldTipo,cols[2].trim()));
					fldVrConta.setText(utils.formataMoeda(cols[3].trim()));
					fldDtVencimento.setText(utils.formataDataSTR(cols[4].trim()));
					fldVrPagamento.setText(utils.formataMoeda(cols[5].trim()));
					fldDtPagamento.setText(utils.formataDataSTR(cols[6].trim()));
					fldNuRubrica.setText(cols[7].trim());
					fldNuFavorecido.setText(cols[8].trim());
					// The lookups run after the codes are set, because both read the rubrica and
					// favorecido fields.
					recuperaDescricao();
					recuperaNome();
					// Locking the key prevents it from being edited after loading, so Gravar
					// updates the same row it loaded.
					fldNuConta.setEnabled(false);
					fldDtConta.setEnabled(false);
				}
				firebird.desconecta();
			}
		}
	}


	/**
	 * Saves the form as an upsert on (NU_CONTA, DT_CONTA): an UPDATE if a row with this key
	 * exists, otherwise an INSERT. Nothing happens if either key field is blank or the connection
	 * fails. Money fields go through formataFlutuante and date fields through formataDataSQL.
	 */
	private void gravaRegistro(){

		fldNuConta.setText(fldNuConta.getText().trim());
		fldDtConta.setText(fldDtConta.getText().trim());
		if (!fldNuConta.getText().equals("") && !fldDtConta.getText().equals("")){
			ConexaoFirebird firebird = new ConexaoFirebird();
			firebird.setDRV(driver);
			firebird.setURL(url);
			firebird.setUserName(userName);
			firebird.setPassword(password);
			if (firebird.conecta()){

				qry = " select count(*) from CONTA" 				+			
					 " where NU_CONTA = ? " 	+ 	
					 " and   DT_CONTA = " + utils.formataDataSQL(fldDtConta.getText());

				if (firebird.regCount(qry, fldNuConta.getText())>0){
					// The three ? placeholders are, in order, NU_RUBRICA, NU_FAVORECIDO and
					// NU_CONTA, which matches the argument order passed to exeQuery below.
					qry = " update CONTA"															                    		+	
						  " set    TIPO = '"     	  	+ fldTipo.getItemAt(fldTipo.getSelectedIndex())	+	    "'"		+
						  " , VR_CONTA = "    			+ utils.formataFlutuante(fldVrConta.getText()) 		+	 
						  " , DT_VENCIMENTO = "			+ utils.formataDataSQL (fldDtVencimento.getText()) 	+	 
						  " , VR_PAGAMENTO = "			+ utils.formataFlutuante(fldVrPagamento.getText()) 	+	 
						  " , DT_PAGAMENTO = "			+ utils.formataDataSQL (fldDtPagamento.getText()) 	+ 	     
						  " , NU_RUBRICA = ? "										+
						  " , NU_FAVORECIDO = ? "									+
						  " where NU_CONTA = ? "									+
						  " and   DT_CONTA = "     		+ utils.formataDataSQL (fldDtConta.getText());				

					firebird.exeQuery(qry, fldNuRubrica.getText(), fldNuFavorecido.getText(), fldNuConta.getText());
				}
				else {
					// Here NU_CONTA is the first placeholder and the last two are rubrica and
					// favorecido, so the exeQuery arguments follow a different order than in the
					// update.
					qry = " insert into CONTA (NU_CONTA, DT_CONTA, TIPO, VR_CONTA, DT_VENCIMENTO," 				+
								"VR_PAGAMENTO, DT_PAGAMENTO, NU_RUBRICA, NU_FAVORECIDO) values ( ? " 			+
						  " , "          + utils.formataDataSQL (fldDtConta.getText()) 				+									
						  " , '"     	 + fldTipo.getItemAt(fldTipo.getSelectedIndex())      +	"'"	+
						  " , "    		 + utils.formataFlutuante(fldVrConta.getText())				+ 
						  " , "			 + utils.formataDataSQL (fldDtVencimento.getText()) 		+	
						  " , "			 + utils.formataFlutuante(fldVrPagamento.getText())			+ 
						  " , "			 + utils.formataDataSQL (fldDtPagamento.getText()) 			+
						  " , ? , ? )"; 

					firebird.exeQuery(qry, fldNuConta.getText(), fldNuRubrica.getText(), fldNuFavorecido.getText());
				}
				firebird.desconecta();
				fldNuConta.setEnabled(true);
			}
		}
	}


	/**
	 * Deletes the row with the current key only after a count confirms it exists, then clears the
	 * form. If no row matches, a warning dialog is shown and the fields are left untouched.
	 */
	private void excluiRegistro(){
		fldNuConta.setText(fldNuConta.getText().trim());
		fldDtConta.setText(fldDtConta.getText().trim());
		if (!fldNuConta.getText().equals("") && !fldDtConta.getText().equals("")){
			ConexaoFirebird firebird = new ConexaoFirebird();
			firebird.setDRV(driver);
			firebird.setURL(url);
			firebird.setUserName(userName);
			firebird.setPassword(password);
			if (firebird.conecta()){
				qry = " select COUNT(*) from CONTA " + 
					 " where NU_CONTA = ? " +
					 " and   DT_CONTA = " 	 + utils.formataDataSQL(fldDtConta.getText());
					 
				
				if (firebird.regCount(qry, fldNuConta.getText()) > 0){
					qry = " delete from CONTA " + 
					 " where NU_CONTA = ? " +
					 " and   DT_CONTA = " 	 + utils.formataDataSQL(fldDtConta.getText());

					firebird.exeQuery(qry, fldNuConta.getText());
					limpaCampos();
				}
				else{				
					JOptionPane.showMessageDialog(null, "A conta n\u00e3o existe no banco de dados!", "Aviso", JOptionPane.WARNING_MESSAGE);					

				}
				firebird.desconecta();
			}
		}
	}


	/**
	 * Applies the key returned by the search dialog. An empty value leaves the matching field as
	 * it was, and the row is loaded only when a date came back, since fldNuContaAoPerderFoco needs
	 * both fields.
	 */
	private void checaNuConta (){
		if (!nuConta.equals("")){
			fldNuConta.setText(nuConta);
		}
		if (!dtConta.equals("")){
			fldDtConta.setText(dtConta);
			fldNuContaAoPerderFoco();
		}
		   
	
	
	}

	/**
	 * A linear search comparing each item to the trimmed text. For example, "A Receber" stops at
	 * i=1 and returns 1, while an unknown value runs i up to the item count of 2 and returns -1.
	 */
	private int recuperaIndice(JComboBox combo, String s) {
		int i = 0;
		while (i < combo.getItemCount() && !combo.getItemAt(i).equals(s.trim())){
			i++;
		}
		return i < combo.getItemCount() ? i : -1;
	}

	/**
	 * Fills the description from RUBRICA when the rubrica code is non-empty; the code is not
	 * trimmed here. If no row matches, the description keeps its previous text rather than being
	 * cleared.
	 */
	private void recuperaDescricao (){
		if (!fldNuRubrica.getText().equals("")){
			ConexaoFirebird firebird = new ConexaoFirebird();
			firebird.setDRV(driver);
			firebird.setURL(url);
			firebird.setUserName(userName);
			firebird.setPassword(password);
			if (firebird.conecta()){
				qry = " select count(*) from RUBRICA " 						+			
					 " where NU_RUBRICA = ? "; 	
					
				if (firebird.regCount(qry, fldNuRubrica.getText())>0){
					qry = " select DESCRICAO from RUBRICA " 						+			
					 " where NU_RUBRICA = ? "; 	

				// A single-element array because getColumn fills one slot per selected column.
				String[] col = new String[1];
				firebird.getColumn(qry, col, fldNuRubrica.getText());
				fldDescricao.setText(col[0].trim());
				}
				firebird.desconecta();
			}
		}

	}

	/**
	 * Same pattern as recuperaDescricao, reading NOME from FAVORECIDO by the favorecido code. The
	 * previous name stays if no row matches.
	 */
	private void recuperaNome (){
		if (!fldNuFavorecido.getText().equals("")){
			ConexaoFirebird firebird = new ConexaoFirebird();
			firebird.setDRV(driver);
			firebird.setURL(url);
			firebird.setUserName(userName);
			firebird.setPassword(password);
			if (firebird.conecta()){
				qry = " select count(*) from FAVORECIDO " 						+			
					 " where NU_FAVORECIDO = ? "; 	
					
				if (firebird.regCount(qry, fldNuFavorecido.getText())>0){
					qry = " select NOME from FAVORECIDO " 						+			
					 " where NU_FAVORECIDO = ? "; 	

				String[] col = new String[1];
				firebird.getColumn(qry, col, fldNuFavorecido.getText());
				fldNome.setText(col[0].trim());
				}
				firebird.desconecta();
			}
		}

	}
}
