import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * JDialog que contém uma tabela de contas
 *
 */

public class PesquisaConta extends JDialog {
    
    private JPanel jContentPane = null;
    private JPanel pnlSuperior = null;
    private JButton btnRecuperar = null;
    private JButton btnSair = null;
    private JTable tblConta = null;
    private JPanel pnlInferior = null;
    private JRadioButton radTodas = null;
    private JRadioButton radPagas = null;
    private JRadioButton radNaoPagas = null;
    private JButton btnAtualizar = null;
    
    private String DRV;
    private String url;
    private String userName;
    private String password;
    
    private Connection conn;
    private String query = "";
    private String nuConta = "";
    private String dtConta = "";

    /**
     * This is the default constructor
     */
    public PesquisaConta() {
        // Building the dialog also opens the connection and runs the first query. The dialog comes
        // back hidden, and after it closes the caller reads getNuConta and getDtConta.
        initialize();   // Executado dentro do construtor
    }

    /**
     * This method initializes this
     */
    private void initialize() {   // Executado dentro do construtor
        // Executado dentro do construtor
        this.setSize(300, 200);
        // The content pane is set before any data exists. The table placed EAST is an empty
        // placeholder, and each query result is later added as a scrolled table in CENTER.
        this.setContentPane(getJContentPane());
        this.setTitle("Pesquisar Contas");
        this.addWindowListener(new java.awt.event.WindowAdapter() {
            // Closing with the window's own button releases the connection as Sair does.
            public void windowClosing(java.awt.event.WindowEvent evt) {
                fechaConexao();
            }
        });
        // Conecta com o banco de dados
        // Cria um objeto com as variáveis que contem o caminho do banco de dados
        ConfiguracaoFirebird cf = new ConfiguracaoFirebird();
        // Driver class, URL and credentials all come from ConfiguracaoFirebird, and nothing here
        // checks them.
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
            // The 460 by 460 size replaces the earlier 300 by 200, and the offsets center the
            // dialog; on a 1280 by 1024 screen the corner lands at 410, 282. It stays hidden so
            // the caller chooses when to show it.
            this.setVisible(false);
            // Define a query que será executada
            query =    " select NU_CONTA, DT_CONTA, DT_VENCIMENTO, DT_PAGAMENTO "
                     + " from CONTA "
                     + " order by NU_CONTA, DT_CONTA ";
            // Executa a pesquisa na tabela usando a query indicada acima
            pesquisaTabela();
    }

    /**
     * This method initializes jContentPane
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getJContentPane() {
        // Each getter builds its component on the first call and returns the same instance
        // afterwards, so calling it again does not add components twice.
        if (jContentPane == null) {
            jContentPane = new JPanel();
            // Executado no jContentPane
            jContentPane.setLayout(new BorderLayout());
            jContentPane.add(getPnlSuperior(), BorderLayout.NORTH);
            jContentPane.add(getTblConta(), BorderLayout.EAST);
            jContentPane.add(getPnlInferior(), BorderLayout.SOUTH);
            // Acaba de executar no jContentPane
        }
        return jContentPane;
    }

    /**
     * This method initializes pnlSuperior	
     * 	
     * @return javax.swing.JPanel	
     */
    private JPanel getPnlSuperior() {
        if (pnlSuperior == null) {
            pnlSuperior = new JPanel();
            pnlSuperior.setBackground(Color.orange);
            // Executado no pnlSuperior
            pnlSuperior.add(getBtnRecuperar(), null);
            pnlSuperior.add(getBtnSair(), null);
            // Acaba de executar no pnlSuperior
        }
        return pnlSuperior;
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
                // The chosen values are copied out of the table before the dialog is disposed, so
                // the getters still return them afterwards.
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
                // Clearing both values lets the caller tell a cancel from a pick by the empty
                // strings.
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    // Executa quando o botão é acionado
                    // Atribui um valor vazio a nuConta e dtConta
                    nuConta = "";
                    dtConta = "";
                    // Utiliza este método para fechar a conexão com o banco de dados
                    fechaConexao();
                    // Fecha a janela atual
                    setVisible(false);
                    dispose();
                }
            });
            // Acaba de executar no btnSair
        }
        return btnSair;
    }

    /**
     * This method initializes pnlInferior	
     * 	
     * @return javax.swing.JPanel	
     */
    private JPanel getPnlInferior() {
        if (pnlInferior == null) {
            pnlInferior = new JPanel();
            // Executado no pnlInferior
            pnlInferior.add(getRadTodas(), null);
            pnlInferior.add(getRadPagas(), null);
            pnlInferior.add(getRadNaoPagas(), null);
            pnlInferior.add(getBtnAtualizar(), null);
            // Acaba de executar no pnlInferior
        }
        return pnlInferior;
    }

    /**
     * This method initializes radTodas	
     * 	
     * @return javax.swing.JRadioButton	
     */
    private JRadioButton getRadTodas() {
        if (radTodas == null) {
            radTodas = new JRadioButton();
            radTodas.setText("Todas");    // Executado no radTodas
            radTodas.setFont(new Font("Dialog", Font.BOLD, 11));   // Executado no radTodas
            radTodas.setSelected(true);       // Executado no radTodas
            // Associa uma classe Anônima a este evento
            radTodas.addActionListener(new java.awt.event.ActionListener() {
                // The radios are not in a ButtonGroup, so these three listeners keep them
                // exclusive by hand. Clicking the selected radio again turns it off and leaves
                // none selected.
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    // Atribui false aos outros radios deste pnlInferior caso radTodas esteja selecionado
                    if(radTodas.isSelected()) {
                        radPagas.setSelected(false);
                        radNaoPagas.setSelected(false);
                    }
                }
            });
            // Acaba de executar no radTodas
        }
        return radTodas;
    }

    /**
     * This method initializes radPagas	
     * 	
     * @return javax.swing.JRadioButton	
     */
    private JRadioButton getRadPagas() {
        if (radPagas == null) {
            radPagas = new JRadioButton();
            radPagas.setFont(new Font("Dialog", Font.BOLD, 11));   // Executado no radPagas
            radPagas.setText("Pagas");    // Executado no radPagas
            // Associa uma classe Anônima a este evento
            radPagas.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    if(radPagas.isSelected()) {
                        radTodas.setSelected(false);
                        radNaoPagas.setSelected(false);
                    }
                }
            });
        }
        return radPagas;
    }

    /**
     * This method initializes radNaoPagas	
     * 	
     * @return javax.swing.JRadioButton	
     */
    private JRadioButton getRadNaoPagas() {
        if (radNaoPagas == null) {
            radNaoPagas = new JRadioButton();
            radNaoPagas.setText("Não pagas");   // Executado no radNaoPagas
            radNaoPagas.setFont(new Font("Dialog", Font.BOLD, 11));   // Executado no radNaoPagas
            // Associa uma classe Anônima a este evento
            radNaoPagas.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    if(radNaoPagas.isSelected()) {
                        radTodas.setSelected(false);
                        radPagas.setSelected(false);
                    }
                }
            });
        }
        return radNaoPagas;
    }

    /**
     * This method initializes btnAtualizar	
     * 	
     * @return javax.swing.JButton	
     */
    private JButton getBtnAtualizar() {
        if (btnAtualizar == null) {
            btnAtualizar = new JButton();
            btnAtualizar.setText("Atualizar");   // Executado no btnAtualizar
            btnAtualizar.setFont(new Font("Dialog", Font.BOLD, 11));   // Executado no btnAtualizar
            // Associa uma classe Anônima a este evento
            btnAtualizar.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    // With no radio selected, no branch runs and the previous query is run again.
                    // These queries have no order by, so after Atualizar the row order is left to
                    // the database, unlike the first load, which is sorted by NU_CONTA and
                    // DT_CONTA.
                    if(radTodas.isSelected()) {
                        query =    " select NU_CONTA, DT_CONTA, DT_VENCIMENTO, DT_PAGAMENTO "
                                 + " from CONTA ";
                    } else if (radPagas.isSelected()) {
                        query =    " select NU_CONTA, DT_CONTA, DT_VENCIMENTO, DT_PAGAMENTO "
                                 + " from CONTA "
                                 + " where DT_PAGAMENTO is not null";
                    } else if (radNaoPagas.isSelected()) {
                        query =    " select NU_CONTA, DT_CONTA, DT_VENCIMENTO, DT_PAGAMENTO "
                                 + " from CONTA "
                                 + " where DT_PAGAMENTO is null";
                    }
                    // Each run replaces the scroller in CENTER, so the newest result is the one
                    // shown and the one that takes the clicks.
                    pesquisaTabela();
                }
            });
        }
        return btnAtualizar;
    }

    /**
     * This method initializes tblConta	
     * 	
     * @return javax.swing.JTable	
     */
    private JTable getTblConta() {
        if (tblConta == null) {
            tblConta = new JTable();
        }
        return tblConta;
    }
    
    /**
     * Executa a query SQL definida em query
     */
    private void pesquisaTabela() {
        // Closing the Statement also closes its ResultSet, so exibeDados has to read every row
        // before the close.
        if (conn == null) return;
        try {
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
        // This first next() consumes row one, which is why the loop below is a do-while. On an
        // empty result the method returns after the message, and any table already shown stays as
        // it was.
        boolean registros = rs.next();
        if (!registros) {
            JOptionPane.showMessageDialog(this, "Tabela vazia!");
            setTitle("Sem registros para exibir");
            return;
        }
        setTitle("Contas");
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
                // One Vector per row, with cells in column order, to match the column Vector
                // passed to the JTable(Vector, Vector) constructor.
                linhas.addElement(recuperaDados(rs, rsmd));
            } while(rs.next());
            // Constrói a tabela com seu conteúdo e barras de rolagem
            tblConta = new JTable(linhas,colunas);  
            // The field now points at the displayed table, so pegaValor reads the selection from
            // the newest result and not from the EAST placeholder.
            JScrollPane scroller = new JScrollPane(tblConta);
            Component anterior = ((BorderLayout) getContentPane().getLayout()).getLayoutComponent(BorderLayout.CENTER);
            if (anterior != null) getContentPane().remove(anterior);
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
        // Column count and types come from the metadata, so the loop follows whatever columns the
        // query selects.
        for (int i = 1; i <= rsmd.getColumnCount(); i++) {
            switch(rsmd.getColumnType(i)) {
                // A null DATE adds a null cell, so later cells keep their columns. A non-null date
                // is shown as day/month/four-digit year.
                case java.sql.Types.DATE:
                    // Datas nulas ficam como célula nula
                    if (!String.valueOf(rs.getDate(i)).equals("null")) {
                        SimpleDateFormat sdf = new SimpleDateFormat ("dd/MM/yyyy");
                        dadosTabela.addElement(sdf.format(rs.getDate(i)));
                    } else dadosTabela.addElement(null); break;
                default:
                    // Every type other than DATE, TIMESTAMP included, is shown as the driver's
                    // string, and a SQL null stays null.
                    dadosTabela.addElement(rs.getString(i));
            }
        }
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
     * Recupera os valores da linha selecionada na tabela
     */
    private void pegaValor(){
        // getSelectedRow gives -1 with no selection, and then both values keep what they had.
        // Columns 0 and 1 hold NU_CONTA and DT_CONTA because of the select order. A null cell
        // makes toString throw, and then both values are reset to empty.
        try {
            int row = tblConta.getSelectedRow();
            if(row >= 0) {
                Object oNuConta = tblConta.getValueAt(row, 0);
                nuConta = oNuConta.toString();
                
                Object oDtConta = tblConta.getValueAt(row, 1);
                dtConta = oDtConta.toString();
            }            
        } catch (Exception e) {
            nuConta = "";
            dtConta = "";
        }
    }
    
    /**
     * Método usado para trocar o nome das colunas pelo seu apelido
     */
    private String trataNomeColuna(String str) {
        // A name not in the list maps to the empty string, which gives a blank header.
        String result = "";
        // Nome da coluna na tabela
        String nomeColuna[] = new String[4];
        nomeColuna[0] = "NU_CONTA";
        nomeColuna[1] = "DT_CONTA";
        nomeColuna[2] = "DT_VENCIMENTO";
        nomeColuna[3] = "DT_PAGAMENTO";
        
        // Apelido para a coluna
        String nomeTratado[] = new String[4];
        nomeTratado[0] = "Número";
        nomeTratado[1] = "Data";
        nomeTratado[2] = "Vencimento";
        nomeTratado[3] = "Pagamento";
        
        // The two arrays are parallel, so name i maps to label i; DT_PAGAMENTO at index 3 becomes
        // Pagamento. After trimming, the match is exact and case sensitive.
        for(int i = 0; i < nomeColuna.length; i++){
            if (str.trim().equals(nomeColuna[i].trim())) {
                result = nomeTratado[i];
                break;
            }
        }
        return result;
    }
    
    /**
     * Retorna o valor de nuConta
     */
    public String getNuConta(){
        // Empty until Recuperar runs with a row selected; Sair resets it to empty.
        return nuConta;
    }
    
    
    /**
     * Retorna o valor de dtConta
     */
    public String getDtConta(){
        // DT_CONTA as text taken from the table, already in day/month/year form, or empty.
        return dtConta;
    }
}
