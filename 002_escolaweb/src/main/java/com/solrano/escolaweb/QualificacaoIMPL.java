/*
 * Writes and reads the QUALIFICACAO rows that link professors to subjects, over JDBC. A connection
 * comes from Conexao and is closed in finally, and every SQLException is rewrapped as
 * EscolaWebPersistenciaException. Listing joins the link rows with PROFESSOR and MATERIA, so the
 * caller gets names as well as codes.
 */
package com.solrano.escolaweb;

import com.solrano.escolaweb.excecoes.EscolaWebPersistenciaException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public class QualificacaoIMPL implements QualificacaoDAO {

    public QualificacaoDTO registrarQualificacao(QualificacaoDTO qDTO) throws EscolaWebPersistenciaException {

        Connection conn = Conexao.getInstancia().getConnection();
        PreparedStatement pstmt = null;
        // Values bind in table column order: professor code, then subject code.
        String sql = "insert into QUALIFICACAO values(?,?)";

        try {
            pstmt = conn.prepareStatement(sql);
            pstmt.setString(1, qDTO.getCodProfessor());
            pstmt.setString(2, qDTO.getCodMateria());
            pstmt.execute();

        } catch (SQLException e) {
            throw new EscolaWebPersistenciaException(e.getMessage());
        } finally {
            Conexao.getInstancia().closeConnection(conn, pstmt, null);
        }

        return qDTO;
    }

    public String recuperarQualificacao(ProfessorDTO pDTO) throws EscolaWebPersistenciaException {
        Connection conn = Conexao.getInstancia().getConnection();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String sql = "select CodProfessor from QUALIFICACAO where CodProfessor=?";

        try {
            pstmt = conn.prepareStatement(sql);
            pstmt.setString(1, pDTO.getCodigo());
            rs = pstmt.executeQuery();

            // Any number of matching rows collapses to one answer, the first row's code. Example:
            // a professor with three qualifications still returns their code once, and a professor
            // with none returns "".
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

    public ArrayList listarQualificacao(ProfessorDTO pDTO) throws EscolaWebPersistenciaException {
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        ArrayList lista = new ArrayList();

        /* o professor pode se qualificar para dar mais de uma materia,
           entao a consulta junta PROFESSOR, MATERIA e QUALIFICACAO
           e filtra pelo codigo do professor recebido por parametro
        */
        
        // o distinct evita linhas repetidas

        String sql = new StringBuffer().append(" select distinct p.CodProfessor, p.NomeProfessor,  m.CodMateria, m.NomeMateria ")
                .append(" from PROFESSOR p, MATERIA m, QUALIFICACAO q ")
                .append(" where p.CodProfessor = q.CodProfessor ")
                .append(" and   m.CodMateria = q.CodMateria ")
                .append(" and   p.CodProfessor = ? ")
                .append(" order by p.CodProfessor, m.CodMateria ")
                .toString();

        try {

            conn = Conexao.getInstancia().getConnection();
            stmt = conn.prepareStatement(sql);
            // The professor code is the only parameter. Because the filter fixes the professor,
            // the ordering effectively sorts that professor's subjects by ascending subject code.
            stmt.setString(1, pDTO.getCodigo());
            rs = stmt.executeQuery();

            while (rs.next()) {

                // Four positional columns build each QualificacaoDTO: professor code, professor
                // name, subject code and subject name. A professor with no qualification rows
                // yields an empty list.
                lista.add(new QualificacaoDTO(rs.getString(1), rs.getString(2), rs.getString(3), rs.getString(4)));

            }

        } catch (SQLException e) {
            throw new EscolaWebPersistenciaException(e.getMessage());
        } finally {
            Conexao.getInstancia().closeConnection(conn, stmt, rs);
        }

        return lista;

    }
}
