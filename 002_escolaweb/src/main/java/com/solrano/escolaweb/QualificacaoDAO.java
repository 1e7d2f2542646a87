/*
 * Persistence contract for professor-subject qualifications. recuperarQualificacao returns a
 * professor code when that professor has at least one qualification, and an empty string
 * otherwise.
 */
package com.solrano.escolaweb;

import com.solrano.escolaweb.excecoes.EscolaWebPersistenciaException;

import java.util.ArrayList;

public interface QualificacaoDAO {
    
    public QualificacaoDTO registrarQualificacao(QualificacaoDTO qDTO) throws EscolaWebPersistenciaException;
    public String recuperarQualificacao(ProfessorDTO pDTO) throws EscolaWebPersistenciaException; 
    public ArrayList listarQualificacao(ProfessorDTO pDTO) throws EscolaWebPersistenciaException; 
}
