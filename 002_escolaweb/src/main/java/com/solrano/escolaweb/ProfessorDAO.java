/*
 * Persistence contract for professors. The write methods return the DTO they were given.
 * recuperarProfessor returns the matched code or an empty string. listarProfessores returns a raw
 * ArrayList, which ProfessorIMPL fills with ProfessorDTO.
 */
package com.solrano.escolaweb;

import com.solrano.escolaweb.excecoes.EscolaWebPersistenciaException;

import java.util.ArrayList;

public interface ProfessorDAO {
    
    public ProfessorDTO registrarProfessor(ProfessorDTO pDTO) throws EscolaWebPersistenciaException;
    public ProfessorDTO alterarProfessor(ProfessorDTO pDTO) throws EscolaWebPersistenciaException;
    public ProfessorDTO removerProfessor(ProfessorDTO pDTO) throws EscolaWebPersistenciaException;
    public String recuperarProfessor(ProfessorDTO pDTO) throws EscolaWebPersistenciaException; 
    public ArrayList listarProfessores() throws EscolaWebPersistenciaException; 
}
