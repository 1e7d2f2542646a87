/*
 * Uses the same dialog and unpaid 'A Pagar' query as the paged report, but Imprimir submits a
 * separate print job for each page and prints no total. recuperaDados counts the rows, loads them
 * into aRegs and computes nuPags at 30 rows per page. The button then calls montaPagina for pages
 * 1 through nuPags in order. montaPagina sets the shared window indice..fimPag before calling
 * job.print, and print answers only page index 0, so each job prints one sheet holding that
 * window.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class RelatorioPrintable extends JDialog implements Printable {

  private JPanel jContentPane = null;
  private JPanel jPanel = null;
  private JButton btnImprimir = null;
  private JButton btnSair = null;
	private String DRV;
	private String url;
	private String userName;
	private String password;
	private Connection conn;
	/**
	 * Five text columns per account in query order: number, date, value, due date and rubric
	 * description.
	 */
	private String[][] aRegs;
	private int nuRegs = 0;
	private int nuPags = 0;
	/**
	 * indice and fimPag hold the half-open row range [indice, fimPag) that print draws;
	 * montaPagina sets them just before each job.
	 */
	private int indice = 0;
	private int fimPag = 0;
	/**
	 * Rows per page, used for both the page count and each page's row window.
	 */
	private int tamPag = 30;
	private Utilidades utils;
  
	public RelatorioPrintable() {
    super();
    initialize();
  }
  
	private void initialize() {
    this.setSize(300, 200);
    this.setContentPane(getJContentPane());
    this.setTitle("Relatório de Contas a Pagar");
  	ConfiguracaoFirebird cf = new ConfiguracaoFirebird();
  	DRV 			= cf.getDRV();
  	url 			= cf.getUrl();
  	userName 	= cf.getUserName();
  	password 	= cf.getPassword();
// cria uma conexão com o banco de dados - firebird
  	try {
  		// If the driver class cannot be loaded, the JVM exits with status 1; an SQLException from
  		// the connection is printed and construction continues.
  		Class.forName(DRV);
  		conn = DriverManager.getConnection(url, userName, password);
  	}
  	catch (ClassNotFoundException cnfex ) {
  		System.err.println( "Não foi possível carregar o driver." );
  		cnfex.printStackTrace();
  		System.exit( 1 ); // termina o programa
  	}
  	catch ( SQLException sqlex ) {
  		System.err.println( "Não foi possível estabelecer conexão." );
  		sqlex.printStackTrace();
  	}
  	Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    setSize(new Dimension(300, 200));
    // Centres the dialog; on a 1280x1024 screen it is placed at (490, 412).
    setLocation((screenSize.width-300)/2, (screenSize.height-200)/2);
    this.setVisible(false);
    utils = new Utilidades();
  }
  

 private JPanel getJContentPane() {
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			jContentPane.add(getJPanel(), java.awt.BorderLayout.SOUTH);
		}
		return jContentPane;
	}
/**
 * This method initializes jPanel	
 * 	
 * @return javax.swing.JPanel	
 */
private JPanel getJPanel() {
	if (jPanel == null) {
		jPanel = new JPanel();
		jPanel.add(getBtnImprimir(), null);
		jPanel.add(getBtnSair(), null);
	}
	return jPanel;
}
/**
 * This method initializes btnImprimir	
 * 	
 * @return javax.swing.JButton	
 */
private JButton getBtnImprimir() {
	if (btnImprimir == null) {
		btnImprimir = new JButton();
		btnImprimir.setFont(new Font("Dialog", Font.BOLD, 11));
		btnImprimir.setText("Imprimir");
		btnImprimir.addActionListener(new java.awt.event.ActionListener() { 
			public void actionPerformed(java.awt.event.ActionEvent e) {    
				recuperaDados();
				// Page numbers are one-based here; when nuPags is 0 the loop body never runs, so
				// no job is sent.
				for ( int i = 1 ; i <= nuPags ; i++ ) {
					montaPagina(i);
				}
			}
		});
	}
	return btnImprimir;
}
/**
 * This method initializes btnSair	
 * 	
 * @return javax.swing.JButton	
 */
private JButton getBtnSair() {
	if (btnSair == null) {
		btnSair = new JButton();
		btnSair.setFont(new Font("Dialog", Font.BOLD, 11));
		btnSair.setText("Sair");
		btnSair.addActionListener(new java.awt.event.ActionListener() { 
			public void actionPerformed(java.awt.event.ActionEvent e) {    
				setVisible(false);
				dispose();
			}
		});
	}
	return btnSair;
}

	private void recuperaDados() {
		int resto = 0;
		nuPags = 0; // a run that finds no rows, or cannot connect, prints nothing
		String qryA = " select count(*) "
  		+ " from CONTA c, RUBRICA r "
  		+ " where c.TIPO = 'A Pagar' "
  		+ " and c.DT_PAGAMENTO is null "
  		+ " and c.NU_RUBRICA = r.NU_RUBRICA "
  		;
		String qryB = " select c.NU_CONTA, c.DT_CONTA, " 
  		+ "   c.VR_CONTA, c.DT_VENCIMENTO, r.DESCRICAO "
  		+ " from CONTA c, RUBRICA r "
  		+ " where c.TIPO = 'A Pagar' "
  		+ " and c.DT_PAGAMENTO is null "
  		+ " and c.NU_RUBRICA = r.NU_RUBRICA "
  		+ " order by c.NU_CONTA, c.DT_CONTA "
  		;
    ConexaoFirebird firebird = new ConexaoFirebird();
    firebird.setDRV(DRV);
    firebird.setURL(url);
    firebird.setUserName(userName);
    firebird.setPassword(password);
    if ( firebird.conecta() ) {
   		nuRegs = firebird.regCount(qryA);
   		// With no rows, aRegs is neither reallocated nor filled and nuPags stays 0.
   		if ( nuRegs > 0 ) {
    		aRegs = new String[nuRegs][5];
    		firebird.getColumn(qryB, aRegs, 5);
    		// Rounds the page count up: 31 rows give 31/30 = 1 with remainder 1, so 2 pages.
    		if ( nuRegs <= tamPag ) nuPags = 1;
    		else {
    			resto = nuRegs % tamPag;
    	    nuPags = nuRegs / tamPag;
    	    if ( resto > 0 ) nuPags++;
    		}
    	}
      firebird.desconecta();
    }
	}

	private void montaPagina(int numPagina) {
  	PrinterJob job = PrinterJob.getPrinterJob();
  	PageFormat pageFormat = job.defaultPage();
  	pageFormat.setOrientation( PageFormat.PORTRAIT );
    // Each call builds a new job with this object as its only Printable.
    job.setPrintable( this, pageFormat );
    // Turns the one-based page number into a row window: page 3 with 65 rows gives indice = 60 and
    // fimPag = 90, clamped to 65.
    if ( numPagina == 1 ) {
    	indice = 0;
    	fimPag = tamPag;
   		if ( fimPag > nuRegs ) fimPag = nuRegs;
    }
    else {
    	indice = ( numPagina - 1 ) * tamPag;
    	fimPag = indice + tamPag;
   		if ( fimPag > nuRegs ) fimPag = nuRegs;
    }
   	if ( fimPag > nuRegs ) fimPag = nuRegs;
  	// The window must be set before this call, because print reads indice and fimPag while the job
  	// runs.
  	try {
  		job.print();
  	}
  	catch ( Exception ex ) {
  		// A print failure is reported in a dialog, and the button's loop then continues with the
  		// next page.
  		JOptionPane.showMessageDialog(null, ex, "Erro em job.print()", JOptionPane.ERROR_MESSAGE);
  	}
	}

	
  public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {
  	String texto;
  	int col, lin;
  	col = 15;
  	lin = 80;
  	// Every job here is one page long, so any index past 0 ends it.
  	if ( pageIndex > 0 ) return NO_SUCH_PAGE;
  	Graphics2D g2 	= (Graphics2D)graphics;
  	// Moves the origin to the top-left of the printable area; all y values below count from there.
  	g2.translate ( pageFormat.getImageableX(), pageFormat.getImageableY() );
  	g2.setColor (Color.black);
  	Font font = new Font( "Monospaced", Font.PLAIN, 10 );
  	g2.setFont(font);
  	texto = "RELATÓRIO DE CONTAS A PAGAR";
  	g2.drawString(texto, col, 10);
  	texto = "Número  Data        Valor        Vencimento  Rubrica";
  	g2.drawString(texto, col, 50);
  	texto = "------  ----------  -----------  ----------  -------";
  	g2.drawString(texto, col, 65);
  	// Rows start at y=80 and step 15, with columns at x offsets 0, 50, 120, 200 and 270 from col;
  	// a full 30-row page ends at y=515.
  	for ( int i = indice ; i < fimPag ; i++ ) {
  		g2.drawString(aRegs[i][0], col, lin);
  		g2.drawString(utils.formataDataSTR(aRegs[i][1]), col + 50, lin);
  		g2.drawString(utils.formataMoeda(aRegs[i][2]), col + 120, lin);
  		g2.drawString(utils.formataDataSTR(aRegs[i][3]), col + 200, lin);
  		g2.drawString(aRegs[i][4], col + 270, lin);
  		lin += 15;
  	}
   return PAGE_EXISTS;
  }
  

}
