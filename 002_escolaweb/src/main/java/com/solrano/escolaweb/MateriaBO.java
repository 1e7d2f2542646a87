/*
 * Passes each subject operation straight to the MateriaDAO that FabricaDAO supplies when the BO is
 * created, adding no checks of its own. The controller creates a new BO for every call, so each
 * call also gets a new DAO.
 */
package com.solrano.escolaweb;

import com.solrano.escolaweb.excecoes.EscolaWebNegocioException;

import java.util.ArrayList;

public class MateriaBO {

    private MateriaDAO clienteMateriaDAO = FabricaDAO.getClienteMateriaDAO();

    public MateriaDTO registrarMateria(MateriaDTO mDTO) throws EscolaWebNegocioException {
        return clienteMateriaDAO.registrarMateria(mDTO);
    }

    public String recuperarMateria(MateriaDTO mDTO) throws EscolaWebNegocioException {
        return clienteMateriaDAO.recuperarMateria(mDTO);
    }

    public ArrayList listarMaterias() throws EscolaWebNegocioException {
        return clienteMateriaDAO.listarMaterias();
    }

}
