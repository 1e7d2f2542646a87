/*
 * Runs the professor SQL over JDBC. Each method takes a connection from the Conexao singleton,
 * runs one or two statements, and closes them through closeConnection in finally. SQLExceptions
 * become EscolaWebPersistenciaException carrying only the message. Removal deletes the professor's
 * QUALIFICACAO rows before the PROFESSOR row, so the two tables are handled together in one
 * method.
 */
package com.solrano.escolaweb;

import com.solrano.escolaweb.excecoes.EscolaWebPersistenciaException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

public class ProfessorIMPL implements ProfessorDAO {

    public ProfessorDTO registrarProfessor(ProfessorDTO pDTO) throws EscolaWebPersistenciaException {
        Connection conn = Conexao.getInstancia().getConnection();
        PreparedStatement pstmt = null;
        // With no column list, the values bind in table order: code first, then name.
        String sql = "insert into PROFESSOR values(?,?)";
        try {
            pstmt = conn.prepareStatement(sql);
            pstmt.setString(1, pDTO.getCodigo());
            pstmt.setString(2, pDTO.getNome());
            pstmt.execute();

        } catch (SQLException e) {
            throw new EscolaWebPersistenciaException(e.getMessage());
        } finally {
            Conexao.getInstancia().closeConnection(conn, pstmt, null);
        }

        return pDTO;
    }

    public ProfessorDTO alterarProfessor(ProfessorDTO pDTO) throws EscolaWebPersistenciaException {
        Connection conn = Conexao.getInstancia().getConnection();
        PreparedStatement pstmt = null;
        // The name binds to slot 1 and the code to slot 2 in the WHERE clause, the reverse of the
        // DTO's code-then-name order. An unknown code updates zero rows without an error.
        String sql = "update PROFESSOR set NomeProfessor=? where CodProfessor=?";

        try {
            pstmt = conn.prepareStatement(sql);
            pstmt.setString(1, pDTO.getNome());
            pstmt.setString(2, pDTO.getCodigo());
            pstmt.execute();

        } catch (SQLException e) {
            throw new EscolaWebPersistenciaException(e.getMessage());
        } finally {

            Conexao.getInstancia().closeConnection(conn, pstmt, null);

        }

        return pDTO;
    }

    public ProfessorDTO removerProfessor(ProfessorDTO pDTO) throws EscolaWebPersistenciaException {
        Connection conn = Conexao.getInstancia().getConnection();
        PreparedStatement pstmt = null;
        String sqlProfessor = "delete from PROFESSOR where CodProfessor=?";
        String sqlQualificacao = "delete from QUALIFICACAO where CodProfessor=?";
        String codProf = pDTO.getCodigo();

        try {
            // The child rows go first, so no qualification row still points at the code once the
            // professor row is deleted.
            pstmt = conn.prepareStatement(sqlQualificacao);
            pstmt.setString(1, codProf);
            pstmt.execute();
            // The first statement is closed here because pstmt is reassigned on the next line;
            // finally only closes the statement pstmt holds at the end.
            pstmt.close();

            pstmt = conn.prepareStatement(sqlProfessor);
            pstmt.setString(1, codProf);
            pstmt.execute();

        } catch (SQLException e) {
            throw new EscolaWebPersistenciaException(e.getMessage());
        } finally {

            Conexao.getInstancia().closeConnection(conn, pstmt, null);

        }

        return pDTO;
    }

    public String recuperarProfessor(ProfessorDTO pDTO) throws EscolaWebPersistenciaException {
        Connection conn = Conexao.getInstancia().getConnection();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String sql = "select CodProfessor from PROFESSOR where CodProfessor=?";

        try {

            pstmt = conn.prepareStatement(sql);
            // Only the code filters the lookup; the DTO's name plays no part.
            pstmt.setString(1, pDTO.getCodigo());
            rs = pstmt.executeQuery();

            if (rs.next()) {
                return rs.getString("CodProfessor");
            } else {
                return "";
            }

        } catch (SQLException e) {
            throw new EscolaWebPersistenciaException(e.getMessage());
        } finally {
            Conexao.getInstancia().closeConnection(conn, pstmt, null);
        }
        
    }

    public ArrayList listarProfessores() throws EscolaWebPersistenciaException {

        Connection conn = null;
        Statement stmt = null;
        ResultSet rs = null;
        ArrayList lista = new ArrayList();
        String sql = "select * from PROFESSOR";

        try {

            conn = Conexao.getInstancia().getConnection();
            stmt = conn.createStatement();
            rs = stmt.executeQuery(sql);

            while (rs.next()) {

                // Columns are read by position: 1 is the code and 2 is the name. An empty table
                // gives an empty list.
                lista.add(new ProfessorDTO(rs.getString(1), rs.getString(2)));

            }

        } catch (SQLException e) {
            throw new EscolaWebPersistenciaException(e.getMessage());
        } finally {
            Conexao.getInstancia().closeConnection(conn, stmt, rs);
        }

        return lista;

    }

}
