/*
 * Stores and reads MATERIA rows over JDBC. Each method takes a connection from the Conexao
 * singleton at its start and releases it through closeConnection in finally, even when a return or
 * throw leaves the try. Every SQLException is rethrown as EscolaWebPersistenciaException carrying
 * only its message.
 */
package com.solrano.escolaweb;

import com.solrano.escolaweb.excecoes.EscolaWebPersistenciaException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

public class MateriaIMPL implements MateriaDAO {

    public MateriaDTO registrarMateria(MateriaDTO mDTO) throws EscolaWebPersistenciaException {

        Connection conn = Conexao.getInstancia().getConnection();
        // No column list is given, so the three values bind in table column order: code, name,
        // credits.
        String sql = "insert into MATERIA values(?,?,?)";
        PreparedStatement pstmt = null;

        try {
            pstmt = conn.prepareStatement(sql);
            pstmt.setString(1, mDTO.getCodigo());
            pstmt.setString(2, mDTO.getNome());
            pstmt.setString(3, mDTO.getCreditos());
            pstmt.execute();

        } catch (SQLException e) {
            throw new EscolaWebPersistenciaException(e.getMessage());
        } finally {

            Conexao.getInstancia().closeConnection(conn, pstmt, null);

        }

        // Returns the same DTO it received, unchanged.
        return mDTO;
    }

    public String recuperarMateria(MateriaDTO mDTO) throws EscolaWebPersistenciaException {
        Connection conn = Conexao.getInstancia().getConnection();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String sql = "select CodMateria from MATERIA where CodMateria=?";

        try {
            pstmt = conn.prepareStatement(sql);
            pstmt.setString(1, mDTO.getCodigo());
            rs = pstmt.executeQuery();

            // Returns the code from the first matching row, or an empty string when none matches.
            // Example: a stored code MAT1 returns "MAT1", and an absent one returns "". The
            // finally block still runs after either return.
            if (rs.next()) {
                return rs.getString("CodMateria");
            } else {
                return "";
            }

        } catch (SQLException e) {
            throw new EscolaWebPersistenciaException(e.getMessage());
        } finally {
            Conexao.getInstancia().closeConnection(conn, pstmt, null);
        }

    }

    public ArrayList listarMaterias() throws EscolaWebPersistenciaException {

        String sql = "select * from MATERIA";
        Connection conn = null;
        Statement stmt = null;
        ResultSet rs = null;
        ArrayList lista = new ArrayList();

        try {

            conn = Conexao.getInstancia().getConnection();
            stmt = conn.createStatement();
            rs = stmt.executeQuery(sql);

            while (rs.next()) { 

                // Columns are read by position, so the DTO takes the first three MATERIA columns
                // in table order. A table with no rows yields an empty list, not null.
                lista.add( new MateriaDTO(rs.getString(1), rs.getString(2), rs.getString(3)) );

            }

        } catch (SQLException e) {
            throw new EscolaWebPersistenciaException(e.getMessage());
        } finally {
            Conexao.getInstancia().closeConnection(conn, stmt, rs);
        }

        return lista; 

    }

}
