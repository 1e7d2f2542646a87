/*
 * Shows a small Swing dialog whose Imprimir button prints a paged report of unpaid 'A Pagar'
 * accounts joined to their rubrics, and whose Sair button closes it. recuperaDados first loads the
 * row count, the rows into aRegs, the sum into total and the page count nuPags. montaPagina then
 * puts this dialog into a Book of nuPags pages and sends one print job. The print system calls
 * print for each page index, and print calls trataPagina to set the shared row window
 * indice..fimPag before drawing, so recuperaDados must run before montaPagina.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.print.Book;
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

public class RelatorioPageable extends JDialog implements Printable {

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
	 * One row per account, with five text columns in query order: number, date, value, due date
	 * and rubric description; it is sized to nuRegs before the rows query runs.
	 */
	private String[][] aRegs;
	private int nuRegs = 0;
	private int nuPags = 0;
	/**
	 * Start of the half-open row range [indice, fimPag) that print draws for the current page;
	 * trataPagina resets it on each call.
	 */
	private int indice = 0;
	/**
	 * Exclusive end of that range, never above nuRegs once trataPagina has run.
	 */
	private int fimPag = 0;
	/**
	 * Rows per page; both the page count and each page's row window are derived from it.
	 */
	private int tamPag = 30;
	/**
	 * Sum of VR_CONTA over the same rows, printed once after the last row.
	 */
	private double total = 0;
	private Utilidades utils;
  
	public RelatorioPageable() {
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
  		// If the configured driver class cannot be loaded, the JVM exits with status 1, while an
  		// SQLException below is only printed and construction goes on.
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
  	// Centres the 300x200 dialog; on a 1920x1080 screen it lands at (810, 440).
  	Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    setSize(new Dimension(300, 200));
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
				// Data must be loaded first, because montaPagina sizes the Book from nuPags and
				// print reads aRegs, nuRegs and total.
				recuperaDados();
				montaPagina();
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
		String qryC = " select sum(c.VR_CONTA) as total "
  		+ " from CONTA c, RUBRICA r "
  		+ " where c.TIPO = 'A Pagar' "
  		+ " and c.DT_PAGAMENTO is null "
  		+ " and c.NU_RUBRICA = r.NU_RUBRICA "
  		;
    ConexaoFirebird firebird = new ConexaoFirebird();
    firebird.setDRV(DRV);
    firebird.setURL(url);
    firebird.setUserName(userName);
    firebird.setPassword(password);
    if ( firebird.conecta() ) {
   		nuRegs = firebird.regCount(qryA);
   		if ( nuRegs > 0 ) {
    		// Rows are fetched only when the count is positive, so with zero rows aRegs is not
    		// reallocated and nuPags stays 0.
    		aRegs = new String[nuRegs][5];
    		firebird.getColumn(qryB, aRegs, 5);
    		// Ceiling division of nuRegs by tamPag: 65 rows give 65/30 = 2 with remainder 5, so
    		// nuPags becomes 3, while exactly 60 rows give 2.
    		if ( nuRegs <= tamPag ) nuPags = 1;
    		else {
    			resto = nuRegs % tamPag;
    	    nuPags = nuRegs / tamPag;
    	    if ( resto > 0 ) nuPags++;
    		}
    		// The sum comes back as text and is parsed to a double for the closing total line.
    		total = Double.parseDouble( firebird.getColumn(qryC) );
    	}
      // Runs only inside the connected branch; a failed conecta leaves the counts as they were and
      // nuPags at 0.
      firebird.desconecta();
    }
	}

	private void montaPagina() {
  	PrinterJob job = PrinterJob.getPrinterJob();
  	PageFormat pageFormat = job.defaultPage();
  	pageFormat.setOrientation( PageFormat.PORTRAIT );
    Book bk = new Book();
    // Registers this object as the painter for nuPags consecutive pages in one format, so the
    // print system asks print for indices 0 to nuPags-1.
    bk.append(this, pageFormat, nuPags);
    job.setPageable( bk );    
  	try {
  		job.print();
  	}
  	catch ( Exception ex ) {
  		// Any failure from the print job is shown in an error dialog instead of leaving the button
  		// handler.
  		JOptionPane.showMessageDialog(null, ex, "Erro em job.print()", JOptionPane.ERROR_MESSAGE);
  	}
	}

	
  public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {
  	String texto;
  	int col, lin;
  	col = 15;
  	lin = 80;
  	// Ends the job at the first index past the computed page count.
  	if ( pageIndex >= nuPags ) return NO_SUCH_PAGE;
  	// Must come before the drawing loop, because it sets indice and fimPag for this pageIndex.
  	trataPagina(pageIndex);
  	Graphics2D g2 	= (Graphics2D)graphics;
  	// Moves the origin to the printable area, so the fixed coordinates below count from its
  	// top-left corner.
  	g2.translate ( pageFormat.getImageableX(), pageFormat.getImageableY() );
  	g2.setColor (Color.black);
  	Font font = new Font( "Monospaced", Font.PLAIN, 10 );
  	g2.setFont(font);
  	texto = "RELATÓRIO DE CONTAS A PAGAR - Página " + (pageIndex+1);
  	g2.drawString(texto, col, 10);
  	texto = "Número  Data        Valor        Vencimento  Rubrica";
  	g2.drawString(texto, col, 50);
  	texto = "------  ----------  -----------  ----------  -------";
  	g2.drawString(texto, col, 65);
  	// Rows start at y=80 and step down 15 each, with columns at x offsets 0, 50, 120, 200 and 270
  	// from col; a full 30-row page ends at y=515.
  	for ( int i = indice ; i < fimPag ; i++ ) {
  		g2.drawString(aRegs[i][0], col, lin);
  		g2.drawString(utils.formataDataSTR(aRegs[i][1]), col + 50, lin);
  		g2.drawString(utils.formataMoeda(aRegs[i][2]), col + 120, lin);
  		g2.drawString(utils.formataDataSTR(aRegs[i][3]), col + 200, lin);
  		g2.drawString(aRegs[i][4], col + 270, lin);
  		lin += 15;
  	}
  	// Only the page whose window reaches the last row gets the total, one blank line below it;
  	// with 65 rows, page index 2 draws rows 60 to 64 and then the total.
  	if ( fimPag == nuRegs ) {
  		lin += 15;
  		g2.drawString("Total a ser pago :  " + utils.formataMoeda("" + total), col, lin);
  	}
    return PAGE_EXISTS;
  }
  
  /**
   * Maps a zero-based page index to its row window: index 2 with 65 rows gives indice = 60 and
   * fimPag = 90, cut back to 65.
   */
  private void trataPagina(int numPagina) {
  	if ( numPagina == 0 ) {
   		indice = 0;
   		fimPag = tamPag;
   		if ( fimPag > nuRegs ) fimPag = nuRegs;
  	}
  	else {
    	indice = ( numPagina ) * tamPag;
    	fimPag = indice + tamPag;
   		if ( fimPag > nuRegs ) fimPag = nuRegs;
  	}
  	if ( fimPag > nuRegs ) fimPag = nuRegs;
  	
  }

}
