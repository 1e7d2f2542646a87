/*
 * Forwards qualification requests to the QualificacaoDAO from FabricaDAO. Lookup and listing take
 * a ProfessorDTO because both filter by professor code; registrarQualificacao takes a
 * QualificacaoDTO holding the professor and subject codes.
 */
package com.solrano.escolaweb;

import com.solrano.escolaweb.excecoes.EscolaWebNegocioException;

import java.util.ArrayList;

public class QualificacaoBO {
    
    private QualificacaoDAO clienteQualificacaoDAO = FabricaDAO.getClienteQualificacaoDAO();
    
    public QualificacaoDTO registrarQualificacao(QualificacaoDTO qDTO) throws EscolaWebNegocioException{
        return clienteQualificacaoDAO.registrarQualificacao(qDTO);
    }
    
    public String recuperarQualificacao(ProfessorDTO pDTO) throws EscolaWebNegocioException {
        return clienteQualificacaoDAO.recuperarQualificacao(pDTO);
    }
    
    public ArrayList listarQualificacao(ProfessorDTO pDTO) throws EscolaWebNegocioException {
        return clienteQualificacaoDAO.listarQualificacao(pDTO);
    }
}
