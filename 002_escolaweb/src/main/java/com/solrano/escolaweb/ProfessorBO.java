/*
 * Thin business layer for professors. Each method forwards to the ProfessorDAO that FabricaDAO
 * creates along with the BO, and adds no rules. The existence checks that gate insert, update and
 * delete are in ControladorServlet, which calls recuperarProfessor before each write.
 */
package com.solrano.escolaweb;

import com.solrano.escolaweb.excecoes.EscolaWebNegocioException;

import java.util.ArrayList;

public class ProfessorBO {

    private ProfessorDAO clienteProfessorDAO = FabricaDAO.getClienteProfessorDAO();

    public ProfessorDTO registrarProfessor(ProfessorDTO pDTO) throws EscolaWebNegocioException {
        return clienteProfessorDAO.registrarProfessor(pDTO);
    }

    public ProfessorDTO alterarProfessor(ProfessorDTO pDTO) throws EscolaWebNegocioException {
        return clienteProfessorDAO.alterarProfessor(pDTO);
    }

    public ProfessorDTO removerProfessor(ProfessorDTO pDTO) throws EscolaWebNegocioException {
        return clienteProfessorDAO.removerProfessor(pDTO);
    }

    /**
     * An empty string result means no professor has the DTO's code.
     */
    public String recuperarProfessor(ProfessorDTO pDTO) throws EscolaWebNegocioException {
        return clienteProfessorDAO.recuperarProfessor(pDTO);
    }

    public ArrayList listarProfessores() throws EscolaWebNegocioException {
        return clienteProfessorDAO.listarProfessores();
    }

}
