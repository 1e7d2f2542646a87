/*
 * Gives the escolaweb DAOs database connections through one shared instance that holds a single
 * Configuracao. Each getConnection call loads the configured driver class and opens a new
 * connection. A ClassNotFoundException or SQLException is rethrown as
 * EscolaWebPersistenciaException carrying the same message. closeConnection closes the result set,
 * then the statement, then the connection.
 */
package com.solrano.escolaweb;

import com.solrano.escolaweb.excecoes.EscolaWebPersistenciaException;

import ixrebex.Configuracao;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Hands the DAOs connections to the database of IxreBex, with the settings of escoladsk.properties
 * read through ixrebex.Configuracao.
 */
public class Conexao {

    private static final Conexao instancia = new Conexao();

    private Configuracao configuracao = new Configuracao();

    public static Conexao getInstancia() {
        return instancia;
    }

    public Connection getConnection() throws EscolaWebPersistenciaException {
        try {
            // Loading the driver class by name before connecting uses the driver named in the
            // configuration.
            Class.forName(configuracao.getDriver());
            return DriverManager.getConnection(configuracao.getUrl(), configuracao.getUserName(), configuracao.getPassword());
        } catch (ClassNotFoundException | SQLException e) {
            throw new EscolaWebPersistenciaException(e.getMessage());
        }
    }

    // closes whichever of the three is not null
    public void closeConnection(Connection conn, Statement stmt, ResultSet rs) {
        try {
            if (rs != null) rs.close();
            if (stmt != null) stmt.close();
            if (conn != null) conn.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
