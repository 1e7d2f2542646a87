/*
 * Persistence contract for subjects. recuperarMateria returns the stored code, or an empty string
 * when nothing matches, and callers use that result as an existence test.
 */
package com.solrano.escolaweb;

import com.solrano.escolaweb.excecoes.EscolaWebPersistenciaException;

import java.util.ArrayList;

public interface MateriaDAO {
    
    public MateriaDTO registrarMateria(MateriaDTO mDTO) throws EscolaWebPersistenciaException;
    public String recuperarMateria(MateriaDTO mDTO) throws EscolaWebPersistenciaException; 
    public ArrayList listarMaterias() throws EscolaWebPersistenciaException; 
}
