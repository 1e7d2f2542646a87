/*
 * Swing window that saves, loads and deletes qualification rows, each pairing a professor code
 * with a subject code in the QUALIFICACAO table. The constructor builds the form, copies
 * connection settings from Configuracao and clears the fields. Each save, delete or focus-loss
 * lookup opens its own Conexao, runs SQL built from the field text with single quotes doubled, and
 * disconnects. A lookup that finds an existing pair disables both code fields; clearing, saving or
 * a successful delete enables them again. Codes picked in the search dialog go into codProfessor
 * and codMateria, and checaCodigos then copies them into the fields and runs the same lookup.
 */
package ixrebex;

import java.awt.BorderLayout;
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

public class RegistrarQualificacao extends JFrame {

    /**
     * Connection settings are read once in the constructor and copied into every new Conexao, so
     * later changes to Configuracao do not reach an open window.
     */
    private String driver;
    private String url;
    private String userName;
    private String password;
    /**
     * Shared scratch field holding the most recent SQL text; each database method overwrites it
     * before use.
     */
    private String qry;
    
    /**
     * These two are set only from the search dialog's getters and are read only by checaCodigos;
     * they stay null until a search has run.
     */
    private String codProfessor;
    private String codMateria;

    public RegistrarQualificacao() {
    	
        // Must run first, because limpaCampos and the listeners use the text fields it creates.
        initComponents();
        
        // Dados para acesso ao banco de dados
        Configuracao cf = new Configuracao();
        driver  = cf.getDriver();
        url = cf.getUrl();
        userName  = cf.getUserName();
        password = cf.getPassword();
     
        limpaCampos();
    }
    
    private void initComponents() {
                          
        pnlCentral = new JPanel();
        jLabel1 = new JLabel();
        fldCodProfessor = new JTextField();
        jLabel2 = new JLabel();
        fldCodMateria = new JTextField();
        pnlInferior = new JPanel();
        btnGravar = new JButton();
        btnExcluir = new JButton();
        btnPesquisar = new JButton();
        btnLimpar = new JButton();
        btnSair = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Registrar Qualificação");
        
        // With a null layout, each label and field is placed by its setBounds pixel rectangle.
        pnlCentral.setLayout(null);

        jLabel1.setText("Código Professor");
        pnlCentral.add(jLabel1);
        jLabel1.setBounds(30, 90, 120, 14);
        pnlCentral.add(fldCodProfessor);
        fldCodProfessor.setBounds(30, 110, 80, 20);

        jLabel2.setText("Código Matéria");
        pnlCentral.add(jLabel2);
        jLabel2.setBounds(30, 140, 120, 14);
        pnlCentral.add(fldCodMateria);
        fldCodMateria.setBounds(30, 160, 80, 20);

        // Leaving either code field, with both filled, loads and locks an existing pair
        FocusAdapter perdeFoco = new FocusAdapter() {
            // Both fields share this listener, so leaving either one triggers the lookup; it
            // returns early unless both hold text.
            public void focusLost(FocusEvent evt) {
                fldCodigoAoPerderFoco();
            }
        };
        fldCodProfessor.addFocusListener(perdeFoco);
        fldCodMateria.addFocusListener(perdeFoco);
        
        getContentPane().add(pnlCentral, BorderLayout.CENTER);

        btnGravar.setText("Gravar");
        btnGravar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnGravarActionPerformed(evt);
            }
        });
        pnlInferior.add(btnGravar);

        btnExcluir.setText("Excluir");
        btnExcluir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnExcluirActionPerformed(evt);
            }
        });
        pnlInferior.add(btnExcluir);

        btnPesquisar.setText("Pesquisar");
        btnPesquisar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnPesquisarActionPerformed(evt);
            }
        });
        pnlInferior.add(btnPesquisar);

        btnLimpar.setText("Limpar");
        btnLimpar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnLimparActionPerformed(evt);
            }
        });
        pnlInferior.add(btnLimpar);

        btnSair.setText("Sair");
        btnSair.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSairActionPerformed(evt);
            }
        });
        pnlInferior.add(btnSair);

        getContentPane().add(pnlInferior, BorderLayout.SOUTH);

        // Imprime a janela no centro da tela do usuário
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Centers a 600x500 window; on a 1920x1080 screen x = (1920-600)/2 = 660 and y =
        // (1080-500)/2 = 290.
        setBounds((screenSize.width-600)/2, (screenSize.height-500)/2, 600, 500);
    }                       

    private void btnLimparActionPerformed(ActionEvent evt) {                                          
       
        limpaCampos();
    }                                         

    private void btnExcluirActionPerformed(ActionEvent evt) {                                           
       
        excluiRegistro();
    }                                          

    private void btnGravarActionPerformed(ActionEvent evt) {     
                                     
        gravaRegistro();
    }                                         

    private void btnSairActionPerformed(ActionEvent evt) {                                        
       
        // Closes only this window, the same effect as the DISPOSE_ON_CLOSE setting.
        dispose();
    }                                       

    private void btnPesquisarActionPerformed(ActionEvent evt) {     
                                             
        PesquisarQualificacao pesquisa = new PesquisarQualificacao(this, true);
        pesquisa.setVisible(true);
        
        // The codes are read as soon as setVisible returns, then checked and loaded by
        // checaCodigos.
        codProfessor = pesquisa.getCodProfessor();
        codMateria = pesquisa.getCodMateria();
        
        // Verifica se as códigos estão vazios
        // Se não estiver, entao simula o perde de foco
        checaCodigos();
    }           

    // Duplica aspas simples para uso seguro dentro de literais SQL
    private static String escapaAspas(String valor) {
        // For example O'Neil becomes O''Neil, so the quote stays inside the SQL string literal
        // instead of ending it.
        return valor.replace("'", "''");
    }

    /**
     * Inserts the pair only if it is not already stored. Saving an existing pair changes nothing
     * and shows no message.
     */
    private void gravaRegistro() {
    
        // Remove espaços em branco
        fldCodProfessor.setText(fldCodProfessor.getText().trim());
        fldCodMateria.setText(fldCodMateria.getText().trim());

        // The trimmed text was written back into the fields, so this check and the SQL below both
        // use it; a blank field ends the save before any connection is made.
        if (fldCodProfessor.getText().equals("") || fldCodMateria.getText().equals("")) {
           return;
        }
        
        // Instancia a classe Conexao e conecta com o banco de dados
        Conexao conexao = new Conexao();
        conexao.setDriver(driver);
        conexao.setURL(url);
        conexao.setUserName(userName);
        conexao.setPassword(password);

        // A failed connection returns silently, leaving the fields enabled or disabled as they
        // were.
        if(!conexao.conecta()) {
            return;
        }
        
        qry = " select count(*) from QUALIFICACAO where CodProfessor =  '" + escapaAspas(fldCodProfessor.getText()) + "'" +
                " and CodMateria = " +
                " '" + escapaAspas(fldCodMateria.getText()) + "'";
        // The count guards the insert, so the same pair is never inserted twice through this
        // window.
        if (conexao.regCount(qry) == 0) { // Se não houver registro
            
            // Insere registro
            qry = " insert into QUALIFICACAO (CodProfessor, CodMateria)" +
                   " values ( '" + escapaAspas(fldCodProfessor.getText()) + "'" +
                   ",'" + escapaAspas(fldCodMateria.getText()) + "')";

                    conexao.exeQuery(qry);
        }

        // Fecha a conexão com o banco de dados
        conexao.desconecta();

        // Algumas propriedades são resetadas para poder ser utilizada numa nova qualificação
        fldCodProfessor.setEnabled(true);
        // The fields are enabled again even when no row was inserted, but their text is kept.
        fldCodMateria.setEnabled(true);
    }

    /**
     * Deletes the pair only if a matching row exists; otherwise it shows a warning and leaves the
     * form unchanged.
     */
    private void excluiRegistro() {
    
        // Remove espaços em branco        
        fldCodProfessor.setText(fldCodProfessor.getText().trim());
        fldCodMateria.setText(fldCodMateria.getText().trim());

        if (fldCodProfessor.getText().equals("") || fldCodMateria.getText().equals("")) {
            return;
        }
        
        // Instancia a classe Conexao e conecta com o banco de dados
        Conexao conexao = new Conexao();
        conexao.setDriver(driver);
        conexao.setURL(url);
        conexao.setUserName(userName);
        conexao.setPassword(password);

        if(!conexao.conecta()) {
            return;
        }
        
        qry = " select count(*) from QUALIFICACAO where CodProfessor =  '" + escapaAspas(fldCodProfessor.getText()) + "'" +
                " and CodMateria = " +
                " '" + escapaAspas(fldCodMateria.getText()) + "'";
        // Count, delete and the warning all use the same trimmed, quote-doubled codes.
        if (conexao.regCount(qry) > 0) { // Se houver registro

            // Exclui um registro existente
            qry = " delete from QUALIFICACAO " +
                    " where CodProfessor =  '" + escapaAspas(fldCodProfessor.getText()) + "'" +
                    " and CodMateria = " +
                    " '" + escapaAspas(fldCodMateria.getText()) + "'";
                    

            // After the delete the form is cleared and enabled, ready for the next pair.
            conexao.exeQuery(qry);

            // Algumas propriedades são resetadas para poder ser utilizada numa nova qualificação
            limpaCampos();
        } else {
            // Aviso de registro não existente
            JOptionPane.showMessageDialog(null,
            "A qualificação não existe no banco de dados!",
            "Aviso",JOptionPane.WARNING_MESSAGE);
        }

        // Fecha a conexão com o banco de dados
        conexao.desconecta();
    }
    
    /**
     * If either code from the search is empty, the form is left untouched and no lookup runs.
     */
    private void checaCodigos() {
    
        if (codProfessor.equals("") || codMateria.equals("")) {
            return;
        }

        // Passa os valores das variaveis para os campos de edicao
        fldCodProfessor.setText(codProfessor);
        // Copying the codes into the fields first is required, because fldCodigoAoPerderFoco reads
        // the fields, not these variables.
        fldCodMateria.setText(codMateria);
        
        // Simula o evento perde de foco para pesquisar
        // qualificacao na base de dados
        fldCodigoAoPerderFoco();
    }    
    
    /**
     * Resets the form to its starting state: both fields empty and editable, with the cursor in
     * the professor field.
     */
    private void limpaCampos() {
    
        fldCodProfessor.setText("");          
        fldCodMateria.setText("");          
        fldCodProfessor.setEnabled(true);
        fldCodMateria.setEnabled(true);
        // Focus goes back to the professor code so typing can start again at once.
        fldCodProfessor.requestFocus();
    }    
    
    /**
     * Looks up the typed pair and, if it exists, shows the stored values and locks both fields. It
     * runs on focus loss and after a search.
     */
    private void fldCodigoAoPerderFoco() {
    
        // getColumn fills this array in select order: index 0 gets CodProfessor and index 1 gets
        // CodMateria.
        String[] cols = new String[2];

        // Remove espaços em branco
        fldCodProfessor.setText(fldCodProfessor.getText().trim());
        
        // Only the professor code is trimmed before this check; the subject code is tested as
        // typed.
        if (fldCodProfessor.getText().equals("") ||
            fldCodMateria.getText().equals("")) {
            return;
        }
        
        // Instancia a classe Conexao e conecta com o banco de dados
        Conexao conexao = new Conexao();
        conexao.setDriver(driver);
        conexao.setURL(url);
        conexao.setUserName(userName);
        conexao.setPassword(password);

        if(!conexao.conecta()) {
            return;
        }
        
        qry = " select count(*) from QUALIFICACAO where CodProfessor =  '" + escapaAspas(fldCodProfessor.getText()) + "'" +
                " and CodMateria = " +
                " '" + escapaAspas(fldCodMateria.getText()) + "'";
        // When the pair exists, its stored values replace the typed text and both fields are
        // disabled, so a loaded pair can only be saved, deleted or cleared, not edited.
        if (conexao.regCount(qry) > 0) { // Se houver registro

            // Pesquisa o registro
            qry = " select CodProfessor, CodMateria from QUALIFICACAO " +
                    " where CodProfessor =  '" + escapaAspas(fldCodProfessor.getText()) + "'" +
                    " and CodMateria = " +
                    " '" + escapaAspas(fldCodMateria.getText()) + "'";

            conexao.getColumn(qry, cols);

            // Passa os valores para os campos de edicao
             fldCodProfessor.setText(cols[0].trim());
             // The stored values are trimmed before display, so padding in the stored columns does
             // not reach the fields.
             fldCodMateria.setText(cols[1].trim());

            // Algumas propriedades são desativadas para não permitir que o código seja alterado
            fldCodProfessor.setEnabled(false);
            fldCodMateria.setEnabled(false);
        }
        // Runs whether or not the pair was found, but not after a failed connection, which has
        // already returned.
        conexao.desconecta();
    }    
    
    /**
     * These components are created and placed in initComponents, so they are null until the
     * constructor has called it.
     */
    private JButton btnExcluir;
    private JButton btnGravar;
    private JButton btnLimpar;
    private JButton btnPesquisar;
    private JButton btnSair;
    private JTextField fldCodMateria;
    private JTextField fldCodProfessor;
    private JLabel jLabel1;
    private JLabel jLabel2;
    
    private JPanel pnlCentral;
    private JPanel pnlInferior;
    // End of variables declaration                   
}
