import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * JDialog que contém uma tabela de favorecidos
 *
 */

public class PesquisaFavorecido extends JDialog {
    
    private JPanel jContentPane = null;
    private JPanel jPanel = null;
    private JButton btnRecuperar = null;
    private JButton btnSair = null;
    private JTable tblFavorecido = null;
    
    private String DRV;
    private String url;
    private String userName;
    private String password;
    
    private Connection conn;
    
    private String nuFavorecido = "";

    /**
     * This is the default constructor
     */
    public PesquisaFavorecido() {
        // Building the dialog connects and loads every FAVORECIDO row once. The dialog comes back
        // hidden, and the caller reads getFavorecido after it closes.
        initialize();   // Executado dentro do construtor
    }

    /**
     * This method initializes this
     */
    private void initialize() {   // Executado dentro do construtor
        // Executado dentro do construtor
        this.setSize(300, 200);
        this.setContentPane(getJContentPane());
        this.setTitle("Pesquisar Favorecidos");
        this.addWindowListener(new java.awt.event.WindowAdapter() {
            // Closing with the window's own button releases the connection as Sair does.
            public void windowClosing(java.awt.event.WindowEvent evt) {
                fechaConexao();
            }
        });
        // Conecta com o banco de dados
        // Cria um objeto com as variáveis que contem o caminho do banco de dados
        ConfiguracaoFirebird cf = new ConfiguracaoFirebird();
        DRV = cf.getDRV();
        url = cf.getUrl();
        userName = cf.getUserName();
        password = cf.getPassword();
        // Tenta conectar
        try {
            // A missing driver class ends the whole program with status 1. A failed connection is
            // only logged and leaves conn null, and the dialog then opens with no rows.
            Class.forName(DRV);
            conn = DriverManager.getConnection(url, userName, password);
        } catch (ClassNotFoundException cnfex) {
            System.err.println("Não foi possível carregar o driver.");
            cnfex.printStackTrace();
            System.exit(1);
        } catch (SQLException sqlex) {
            System.err.println("Não foi possível estabelecer conexão.");
            sqlex.printStackTrace();
        }
            // Executado dentro do construtor
            // Cria um objeto com o tamanho da borda da área de trabalho
            Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
            // Dá um tamanho para este "form"
            setSize(new Dimension(460, 460));
            // Define a posição inicial do "form" dependendo do tamaho da área de trabalho
            this.setLocation((screenSize.width - 460)/2, (screenSize.height - 460)/2);
            // The 460 by 460 size replaces the earlier 300 by 200 and is centered on the screen.
            // The dialog stays hidden until the caller shows it.
            this.setVisible(false);
            // Executa a pesquisa na tabela
            pesquisaTabela();
    }

    /**
     * This method initializes jContentPane
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getJContentPane() {
        if (jContentPane == null) {
            jContentPane = new JPanel();
            // Executado no jContentPane
            jContentPane.setLayout(new BorderLayout());
            jContentPane.add(getJPanel(), BorderLayout.NORTH);
            // This EAST table is an empty placeholder; the result is added later in CENTER by
            // exibeDados.
            jContentPane.add(getTblFavorecido(), BorderLayout.EAST);
            // Acaba de executar no jContentPane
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
            jPanel.setBackground(Color.orange);
            // Executado no jPanel
            jPanel.add(getBtnRecuperar(), null);
            jPanel.add(getBtnSair(), null);
            // Acaba de executar no jPanel
        }
        return jPanel;
    }

    /**
     * This method initializes btnRecuperar	
     * 	
     * @return javax.swing.JButton	
     */
    private JButton getBtnRecuperar() {
        if (btnRecuperar == null) {
            btnRecuperar = new JButton();
            btnRecuperar.setFont(new Font("Dialog", Font.BOLD, 11));
            // Executado no btnRecuperar
            btnRecuperar.setText("Recuperar");
            // Associa uma classe Anônima a este evento
            btnRecuperar.addActionListener(new java.awt.event.ActionListener() { 
                // The chosen value is copied out of the table before the dialog is disposed, so
                // getFavorecido still returns it afterwards.
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                   // Executa quando o botão é acionado
                   // Utiliza este método para recuperar a chave escolhida na tabela e atribuila a uma variável
                    pegaValor();
                    // Utiliza este método para fechar a conexão com o banco de dados
                    fechaConexao();
                    // Fecha o form atual
                    setVisible(false);
                    dispose();
                }
            });
            // Acaba de executar no btnRecuperar
        }
        return btnRecuperar;
    }

    /**
     * This method initializes btnSair	
     * 	
     * @return javax.swing.JButton	
     */
    private JButton getBtnSair() {
        if (btnSair == null) {
            btnSair = new JButton();
            btnSair.setText("Sair");   // Executado no btnSair
            btnSair.setFont(new Font("Dialog", Font.BOLD, 11));   // Executado no btnSair
            // Associa uma classe Anônima a este evento
            btnSair.addActionListener(new java.awt.event.ActionListener() {
                // The empty string is how the caller tells a cancel from a pick.
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                   // Executa quando o botão é acionado
                   // Atribui um valor vazio a nuFavorecido
                    nuFavorecido = "";
                    // Utiliza este método para fechar a conexão com o banco de dados
                    fechaConexao();
                    // Fecha o form atual
                    setVisible(false);
                    dispose();
                }
            });
            // Acaba de executar no btnSair
        }
        return btnSair;
    }

    /**
     * This method initializes tblFavorecido	
     * 	
     * @return javax.swing.JTable	
     */
    private JTable getTblFavorecido() {
        if (tblFavorecido == null) {
            tblFavorecido = new JTable();
        }
        return tblFavorecido;
    }
    
    /**
     * Executa a query SQL de favorecidos
     */
    private void pesquisaTabela() {
        // Rows are sorted by NU_FAVORECIDO. There is no refresh here, so this runs once per
        // dialog. Closing the Statement also closes its ResultSet, so every row must be read
        // first.
        if (conn == null) return;
        try {
            // Define a query que será executada
            String query = " select NU_FAVORECIDO, NOME, TIPO "
                         + " from FAVORECIDO "
                         + " order by NU_FAVORECIDO ";
            // Comando de pesquisa
            Statement comm = conn.createStatement();
            // Resultado da pesquisa
            ResultSet resultSet = comm.executeQuery(query);
            // Adiciona estes resultados à tabela
            exibeDados(resultSet);
            // Fecha o acesso à query
            comm.close();
        } catch (SQLException sqlex) {
            sqlex.printStackTrace();
        }
    }
    
    /**
     * Exibe os dados recuperados do ResultSet
     */
    private void exibeDados(ResultSet rs) throws SQLException {
        // This first next() consumes row one, hence the do-while below. On an empty result only
        // the message and title change, and no table is added.
        boolean registros = rs.next();
        if (!registros) {
            JOptionPane.showMessageDialog(this, "Tabela vazia!");
            setTitle("Sem registros para exibir");
            return;
        }
        setTitle("Favorecidos");
        Vector colunas = new Vector();
        Vector linhas = new Vector();
        
        try {
            // Captura os metadados (estrutura) do ResultSet
            ResultSetMetaData rsmd = rs.getMetaData();
            
            // Captura os nomes das colunas
            for (int i = 1; i <= rsmd.getColumnCount(); i++)
                colunas.addElement(trataNomeColuna(rsmd.getColumnName(i)));
            
            // Obtém as diversas linhas do modelo de tabela...
            do {
                // One Vector per row, in column order, matching the column Vector used by the
                // JTable constructor.
                linhas.addElement(recuperaDados(rs, rsmd));
            } while(rs.next());
            // Constrói a tabela com seu conteúdo e barras de rolagem
            tblFavorecido = new JTable(linhas,colunas);  
            // The field now points at the displayed table, so pegaValor reads the selection from
            // it and not from the EAST placeholder.
            JScrollPane scroller = new JScrollPane(tblFavorecido);
            getContentPane().add(scroller, BorderLayout.CENTER);
            // validate is needed because the scroller is added after the dialog was already laid
            // out.
            validate();
        } catch (SQLException sqlex) {
            sqlex.printStackTrace();
        }
    }
    
    /**
     * Recupera os dados do ResultSet
     */
    private Vector recuperaDados(ResultSet rs, ResultSetMetaData rsmd)
                                                    throws SQLException {
        // Coleta os dados de cada linha
        Vector dadosTabela = new Vector();
        // Every column is read as a string with no date formatting, and a SQL null stays null.
        for (int i = 1; i <= rsmd.getColumnCount(); i++)
            dadosTabela.addElement(rs.getString(i));
        return dadosTabela;
    }

    /**
     * Fecha a conexão com o banco de dados
     */
    private void fechaConexao(){
        try {
            if (conn != null) conn.close();
        } catch (SQLException sqlex) {
            System.err.println("Não foi possível encerrar a conexão.");
            sqlex.printStackTrace();
        }
    }
    
    /**
     * Recupera o favorecido da linha selecionada na tabela
     */
    private void pegaValor(){
        int col = 0;
        try {
            // With no selection, row is -1 and the value keeps what it had. Column 0 is
            // NU_FAVORECIDO because of the select order. A null cell makes toString throw, and the
            // value becomes empty.
            int row = tblFavorecido.getSelectedRow();
            if(row >= 0) {
                Object data = tblFavorecido.getValueAt(row, col);
                nuFavorecido = data.toString();
            }
        }
        catch (Exception e) {
            nuFavorecido = "";
        }
    }
    
    /**
     * Método usado para trocar o nome das colunas pelo seu apelido
     */
    private String trataNomeColuna(String str) {
        // A name not in the list maps to the empty string, which gives a blank header.
        String result = "";
        // Nome da coluna na tabela
        String nomeColuna[] = new String[3];
        nomeColuna[0] = "NU_FAVORECIDO";
        nomeColuna[1] = "NOME";
        nomeColuna[2] = "TIPO";
        
        // Apelido para a coluna
        String nomeTratado[] = new String[3];
        nomeTratado[0] = "Favorecido";
        nomeTratado[1] = "Nome";
        nomeTratado[2] = "Tipo Pessoa";
        
        // The arrays are parallel, so TIPO at index 2 becomes Tipo Pessoa. After trimming, the
        // match is exact and case sensitive.
        for(int i = 0; i < nomeColuna.length; i++){
            if (str.trim().equals(nomeColuna[i].trim())) {
                result = nomeTratado[i];
                break;
            }
        }
        return result;
    }
    
    /**
     * Retorna o valor de nuFavorecido
     */
    public String getFavorecido(){
        // Empty until Recuperar runs with a row selected; Sair resets it to empty.
        return nuFavorecido;
    }
}
