/*
 * Lists the rows of the RUBRICA table in a dialog and lets the user pick one, keeping the first
 * column of the chosen row as text. The constructor reads the connection settings from
 * ConfiguracaoFirebird, opens one JDBC connection, builds the layout and runs the query at once,
 * so the table is filled while the dialog is still hidden. Recuperar stores the selected value and
 * closes, Sair clears it and closes, and both release the connection. getRubrica then returns
 * whatever the last button left in nuRubrica, the empty string when nothing was chosen.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.EtchedBorder;

public class PesquisaRubrica extends JDialog {
  private JPanel jContentPane = null;
  private JPanel jPanel = null;
  private JButton btnRecuperar = null;
  private JButton btnSair = null;
  private JTable tblRubrica = null;
  // variáveis de configuração
  private String DRV;
  private String url;
  private String userName;
  private String password;
  private Connection conn; // conexão com o banco
  /**
   * Starts empty and changes only in pegaValor or Sair; an empty string therefore means no row was
   * picked, whether the user cancelled, selected nothing or hit an error.
   */
  private String nuRubrica = "";

  public PesquisaRubrica() {
    super();
    initialize();
  }

  private void initialize() {
    // Replaced by the 460 by 460 size set further down in this method; only that later size takes
    // effect.
    this.setSize(300, 200);
    this.setContentPane(getJContentPane());
    this.setTitle("Pesquisar Rubricas");
    this.addWindowListener(new java.awt.event.WindowAdapter() {
      // Closing with the window's own button releases the connection as Sair does.
      public void windowClosing(java.awt.event.WindowEvent evt) {
        fechaConexao();
      }
    });
    // pega a configuração
    final ConfiguracaoFirebird cf = new ConfiguracaoFirebird();
    DRV = cf.getDRV();
    url = cf.getUrl();
    userName = cf.getUserName();
    password = cf.getPassword();
    // estabelece a conexão
    try {
      // carrega o driver e estabelece a conexão
      Class.forName(DRV);
      conn = DriverManager.getConnection(url, userName, password);
    } catch (ClassNotFoundException cnfex) {
      System.err.println("N\u00e3o foi poss\u00edvel carregar o driver.");
      cnfex.printStackTrace();
      // A missing driver ends the whole program, not just this dialog.
      System.exit(1); // termina aplicação
    } catch (SQLException sqlex) {
      // A failed connection leaves conn null, and the dialog then opens with no rows.
      System.err.println("N\u00e3o foi poss\u00edvel estabelecer conex\u00e3o.");
      sqlex.printStackTrace();
    }

    // tamanho da janela
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    this.setSize(new Dimension(460, 460));
    // Centres the dialog: on a 1920 by 1080 screen the corner lands at ((1920 - 460) / 2, (1080 -
    // 460) / 2) = (730, 310).
    this.setLocation((screenSize.width - 460) / 2,
        (screenSize.height - 460) / 2);
    // The dialog is left hidden; showing it is up to the code that created it, after the table
    // below is filled.
    this.setVisible(false);
    // pesquisa e exibe a tabela
    pesquisaTabela();
  }

  /**
   * This method initializes jContentPane.
   * 
   * @return javax.swing.JPanel.
   */
  private JPanel getJContentPane() {
    if (jContentPane == null) {
      jContentPane = new JPanel();
      jContentPane.setLayout(new BorderLayout());
      jContentPane.setBackground(new Color(238, 238, 238));
      jContentPane.add(getTblRubrica(), BorderLayout.CENTER);
      jContentPane.add(getJPanel(), BorderLayout.NORTH);
    }
    return jContentPane;
  }

  /**
   * This method initializes jPanel.
   * 
   * @return javax.swing.JPanel.
   */
  private JPanel getJPanel() {
    if (jPanel == null) {
      jPanel = new JPanel();
      jPanel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
      jPanel.setBackground(Color.orange);
      jPanel.add(getBtnRecuperar(), null);
      jPanel.add(getBtnSair(), null);
    }
    return jPanel;
  }

  /**
   * This method initializes btnRecuperar.
   * 
   * @return javax.swing.JButton.
   */
  private JButton getBtnRecuperar() {
    if (btnRecuperar == null) {
      btnRecuperar = new JButton();
      btnRecuperar.setFont(new Font("Dialog", Font.BOLD, 11));
      btnRecuperar.setText("Recuperar");
      btnRecuperar.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          // pegaValor must run before dispose so the selection is read from the table the user was
          // looking at.
          pegaValor();
          fechaConexao();
          setVisible(false);
          dispose();
        }
      });
    }
    return btnRecuperar;
  }

  /**
   * This method initializes btnSair.
   * 
   * @return javax.swing.JButton.
   */
  private JButton getBtnSair() {
    if (btnSair == null) {
      btnSair = new JButton();
      btnSair.setFont(new Font("Dialog", Font.BOLD, 11));
      btnSair.setText("Sair");
      btnSair.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          // Clearing here makes cancelling override any value a previous Recuperar had stored.
          nuRubrica = "";
          fechaConexao();
          setVisible(false);
          dispose();
        }
      });
    }
    return btnSair;
  }

  /**
   * This method initializes tblRubrica.
   * 
   * @return javax.swing.JTable.
   */
  private JTable getTblRubrica() {
    if (tblRubrica == null) {
      tblRubrica = new javax.swing.JTable();
      tblRubrica
          .setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
      tblRubrica.setBackground(Color.white);
      tblRubrica.setForeground(new java.awt.Color(51, 51, 51));
      tblRubrica.setGridColor(new java.awt.Color(122, 138, 153));
    }
    return tblRubrica;
  }

  //------------------------------------------------------//
  private void pesquisaTabela() {
    // With no connection the query is skipped and the empty table from getTblRubrica stays on
    // screen.
    if (conn == null) return;
    try {
      // Every column is fetched in the table's own order, with rows sorted by NU_RUBRICA.
      String query = " select * from RUBRICA "
          + " order by NU_RUBRICA ";
      Statement comm = conn.createStatement();
      ResultSet resultSet = comm.executeQuery(query);
      exibeDados(resultSet);
      // The statement is closed only after exibeDados has read every row, since closing a
      // Statement also closes its ResultSet.
      comm.close();
    } catch (SQLException sqlex) {
      sqlex.printStackTrace();
    }
  } // Fim do método pesquisaTabela

  //------------------------------------------------------//
  private void exibeDados(ResultSet rs) throws SQLException {
    // This first next() both tests for an empty result and moves onto the first row, which the
    // do-while below reads before advancing again.
    boolean registros = rs.next();
    if (!registros) {
      JOptionPane.showMessageDialog(this, "Tabela vazia!");
      this.setTitle("Sem registros para exibir");
      return;
    }
    this.setTitle("Rubricas");
    Vector colunas = new Vector();
    Vector linhas = new Vector();
    try {
      ResultSetMetaData rsmd = rs.getMetaData();
      for (int i = 1; i <= rsmd.getColumnCount(); i++){
        // Headers go through trataNomeColuna, so any column other than NU_RUBRICA or DESCRICAO
        // gets an empty header.
        colunas.addElement(trataNomeColuna(rsmd.getColumnName(i)));
      }
      do{
        linhas.addElement(recuperaDados(rs, rsmd));
      }while(rs.next());
      // Reassigning the field makes pegaValor read this filled table rather than the empty one
      // built for the layout.
      tblRubrica = new JTable(linhas, colunas);
      JScrollPane scroller = new JScrollPane(tblRubrica);
      // Adding at CENTER makes BorderLayout lay out the scroller in place of the earlier empty
      // table.
      getContentPane().add(scroller, BorderLayout.CENTER);
      validate();
    } catch (SQLException sqlex) {
      sqlex.printStackTrace();
    }

  } // Fim do método exibeDados

  //------------------------------------------------------//
  private Vector recuperaDados(ResultSet rs, ResultSetMetaData rsmd) 
    throws SQLException 
  {
    Vector dadosTabela = new Vector();
    for (int i = 1; i <= rsmd.getColumnCount(); i++){
      // Each value is read as text, so numbers show as strings and a NULL column becomes a null
      // cell.
      dadosTabela.addElement(rs.getString(i));
    }
    return dadosTabela;
  }

  //------------------------------------------------------//
  private void fechaConexao(){
    try {
      // fecha a conexão
      if (conn != null) conn.close();
    } catch (SQLException sqlex) {
      System.err.println("N\u00e3o foi poss\u00edvel encerrar a conex\u00e3o.");
      sqlex.printStackTrace();
    }
  } //Fim do método fechaConexao

  //------------------------------------------------------//
  // pega o valor na linha selecionada
  public void pegaValor() {
    // Column 0 is the first column returned by the query.
    int col = 0;
    try {
      int row = tblRubrica.getSelectedRow();
      // getSelectedRow returns -1 when nothing is selected, and nuRubrica then keeps its earlier
      // value.
      if (row >= 0) {
        Object data = tblRubrica.getValueAt(row, col);
        nuRubrica = data.toString();
      }
    } catch (Exception e) {
      nuRubrica = "";
    }
  } // fim do método pegaValor

  //------------------------------------------------------//
  private String trataNomeColuna(String nome){
    // Looks the name up in the first array and returns the entry at the same index of the second;
    // for example "DESCRICAO " trims to DESCRICAO, index 1, giving "Descrição", while an unknown
    // name gives "".
    String result = "";
    String nomeColuna[] = new String[2];
    nomeColuna[0] = "NU_RUBRICA";
    nomeColuna[1] = "DESCRICAO";
    String nomeTratado[] = new String[2];
    nomeTratado[0] = "Rubrica";
    nomeTratado[1] = "Descri\u00e7\u00e3o";
    for(int i=0; i<nomeColuna.length; i++){
      if(nome.trim().equals(nomeColuna[i].trim())){
        result = nomeTratado[i];
        break;
      }
    }
    return result;
  } // Fim do método trataNomeColuna

  //------------------------------------------------------//
  public String getRubrica(){
    // Empty unless Recuperar found a selected row with a non-null first cell.
    return nuRubrica;
  }
} // fim da classe PesquisaRubrica
