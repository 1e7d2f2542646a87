/*
 * Lists professor–subject qualifications together with professor and subject names, and hands back
 * the professor and subject codes of the row the user picks. The constructor builds the widgets,
 * reads settings from Configuracao, opens one JDBC connection and runs the query, so the table is
 * filled before the dialog is shown. Recuperar copies the codes of the selected row and Sair
 * clears them. Both buttons then close the connection and dispose the dialog, after which
 * getCodProfessor and getCodMateria give the outcome.
 */
package ixrebex;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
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

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.LineBorder;
import javax.swing.table.DefaultTableModel;

public class PesquisarQualificacao extends javax.swing.JDialog {
   private String driver;  //driver para conectar no banco de dados
   private String url;
   private String userName;
   private String password;

   private Connection conn;
   /**
    * These stay empty unless Recuperar runs with a row selected.
    */
   private String CodProfessor = "";  // campo de retorno
   private String CodMateria = "";

    /** 
     * Creates new form PesquisarQualificacao
     */
    public PesquisarQualificacao(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        addWindowListener(new java.awt.event.WindowAdapter() {
            // Closing with the window's own button releases the connection as Sair does.
            public void windowClosing(java.awt.event.WindowEvent evt) {
                fechaConexao();
            }
        });

        // carrega configuracao do driver
        Configuracao cf = new Configuracao();
        driver = cf.getDriver();
        url = cf.getUrl();
        userName = cf.getUserName();
        password = cf.getPassword();

        // faz a conexao com o banco de dados
        try {
           // If the driver cannot be loaded, the whole application exits. If the connection fails,
           // the error is only logged and the dialog opens with no rows.
           Class.forName(driver); 
           conn = DriverManager.getConnection(url, userName, password);
        } catch (ClassNotFoundException cnfex) {
           System.err.println("Não foi possível carregar o driver.");
           cnfex.printStackTrace();
           System.exit(1); // encerra a aplicacao
        } catch (SQLException sqlex) {
           System.err.println("Não foi possível estabelecer conexão.");
           sqlex.printStackTrace();
        }

        // pesquisa os dados da tabela
        pesquisaTabela(); // recupera os dados da tabela
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {
        pnlSuperior = new JPanel();
        btnRecuperar = new JButton();
        btnSair = new JButton();
        tabela = new JTable();
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Pesquisar Qualificacao");
        btnRecuperar.setText("Recuperar");
        btnRecuperar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnRecuperarActionPerformed(evt);
            }
        });
        pnlSuperior.add(btnRecuperar);
        btnSair.setText("Sair");
        btnSair.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSairActionPerformed(evt);
            }
        });
        pnlSuperior.add(btnSair);
        getContentPane().add(pnlSuperior, BorderLayout.NORTH);
        tabela.setBorder(new LineBorder(new Color(0, 0, 0)));
        // This placeholder table has null cells. It stays in view when no connection exists or the
        // query returns no rows; otherwise exibeDados puts a scroll pane in the center slot.
        tabela.setModel(new DefaultTableModel(new Object [][] {
            {null, null, null, null},
            {null, null, null, null},
            {null, null, null, null},
            {null, null, null, null}
        }, new String [] {
            "Title 1", "Title 2", "Title 3", "Title 4"
        }));
        getContentPane().add(tabela, BorderLayout.CENTER);
        // centraliza o form na tela
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Centers a 600 by 500 window: on a 1920 by 1080 screen, x is (1920-600)/2 = 660 and y is
        // (1080-500)/2 = 290.
        setBounds((screenSize.width-600)/2, (screenSize.height-500)/2, 600, 500);

    }// </editor-fold>

    /**
     * With no row selected, pegaValor copies nothing and the codes keep their current values.
     */
    private void btnRecuperarActionPerformed(ActionEvent evt) {
       pegaValor();
      fechaConexao();
      setVisible(false);
      dispose();
    }

    private void btnSairActionPerformed(ActionEvent evt) {
      CodProfessor = "";
      CodMateria = "";
      fechaConexao();
      setVisible(false);
      dispose();
    }

    private void pesquisaTabela() {
        // conn is null when the constructor failed to connect, so the query is skipped and the
        // placeholder table remains.
        if (conn == null) return;
       try {
          // This is an inner join, so only qualifications whose professor and subject both exist
          // appear, sorted by professor code and then by subject code. The select order puts
          // CodProfessor in column 0 and CodMateria in column 2, which pegaValor relies on.
          String query = " select p.CodProfessor, p.NomeProfessor, m.CodMateria, m.NomeMateria " +
                         " from QUALIFICACAO q, PROFESSOR p, MATERIA m " +
                         " where q.CodProfessor = p.CodProfessor " +
                         " and q.CodMateria = m.CodMateria " +
                         " order by p.CodProfessor, m.CodMateria ";
          Statement comm = conn.createStatement();
          ResultSet resultSet = comm.executeQuery(query);
          exibeDados(resultSet);
          // The statement is closed only after exibeDados has read every row, because closing a
          // Statement also closes its ResultSet.
          comm.close(); 
      } catch ( SQLException sqlex) {
         sqlex.printStackTrace();
      }
    }

   private void exibeDados(ResultSet rs) throws SQLException {
      // This call moves onto the first row, which is why the loop below is a do-while: it must
      // store that row before calling next again.
      boolean registros = rs.next();
      if (!registros) {
         JOptionPane.showMessageDialog(this, "Tabela vazia!");
         setTitle("Sem registros para exibir");
         return;
      }

      setTitle("Qualificação"); // coloca o nome da tabela na barra do form

      Vector colunas = new Vector();
      Vector linhas = new Vector();

      try {
         ResultSetMetaData rsmd = rs.getMetaData();

         for (int i = 1; i <= rsmd.getColumnCount(); i++) {
            colunas.addElement(trataNomeColuna(rsmd.getColumnName(i)));
         }

         // adiciona as linhas
         do {
            linhas.addElement(recuperaDados(rs, rsmd));
         } while (rs.next());

         // cria a tabela com os colunas e linhas
         tabela = new JTable(linhas, colunas);
         // tabela now refers to the new table, so pegaValor reads from it and not from the
         // placeholder. validate recomputes the layout after the scroll pane is added.
         JScrollPane scroller = new JScrollPane(tabela);
         getContentPane().add(scroller, BorderLayout.CENTER);
         validate();

      } catch (SQLException sqlex) {
          sqlex.printStackTrace();
      }

   }

   /**
    * Builds one row by reading each column as a string by its 1-based index, in header order. SQL
    * NULL values come back as null.
    */
   private Vector recuperaDados(ResultSet rs, ResultSetMetaData rsmd) throws SQLException {
      Vector dadosTabela = new Vector();
      for (int i = 1; i <= rsmd.getColumnCount(); i++) {
         dadosTabela.addElement(rs.getString(i));
      }
      return dadosTabela;
   }

   private void fechaConexao() {
      try {
         if (conn != null) conn.close();
      } catch (SQLException sqlex) {
         System.err.println("Não foi possível encerrar a conexão.");
         sqlex.printStackTrace();
      }
   }

   // pega o valor da celula selecionada
   private void pegaValor() {
      try {
         // getSelectedRow returns -1 when nothing is selected, which skips the copy.
         int row = tabela.getSelectedRow(); // recupera a linha selecionada
         // recupera todos os campos
         if (row >= 0) {
            // Indexes 0 and 2 are view columns. They match CodProfessor and CodMateria as long as
            // the columns keep the query's order.
            Object oCodProfessor = tabela.getValueAt(row, 0);
            CodProfessor = oCodProfessor.toString();
            Object oCodMateria = tabela.getValueAt(row, 2);
            CodMateria = oCodMateria.toString();
         }
      } catch (Exception e) {
         // Any exception clears both codes. One example is selecting a placeholder row, where a
         // null cell makes toString throw.
         CodProfessor = "";
         CodMateria = "";
      }
   }

   // trata o nome da coluna
   private String trataNomeColuna(String str) {
      String result = "";

      // nomes originais; a comparacao ignora maiusculas e minusculas
      String[] nomeColuna = new String[4];
      nomeColuna[0] = "CodProfessor";
      nomeColuna[1] = "NomeProfessor";
      nomeColuna[2] = "CodMateria";
      nomeColuna[3] = "NomeMateria";

      // nomes traduzidos para colocar na exibicao da tabela
      String[] nomeTratado = new String[4];
      nomeTratado[0] = "Código Professor";
      nomeTratado[1] = "Nome Professor";
      nomeTratado[2] = "Código Matéria";
      nomeTratado[3] = "Nome Matéria";


      for (int i = 0; i < nomeColuna.length; i++) {
         // Names are compared after upper-casing and trimming, so CODPROFESSOR and codprofessor
         // both map to Código Professor. A name not in the list gets an empty header.
         if (str.toUpperCase().trim().equals(nomeColuna[i].toUpperCase().trim())) {
            result = nomeTratado[i];
            break;
         }
      }
      return result;
   }


   // retorna os campos
   public String getCodProfessor() {
      // Both getters return what the last button left: the chosen codes after Recuperar, or
      // cleared codes after Sair.
      return CodProfessor;
   }
   public String getCodMateria() {
      return CodMateria;
   }




   // Variables declaration - do not modify
    private JButton btnRecuperar;
    private JButton btnSair;
    private JPanel pnlSuperior;
    private JTable tabela;
    // End of variables declaration
   
}
