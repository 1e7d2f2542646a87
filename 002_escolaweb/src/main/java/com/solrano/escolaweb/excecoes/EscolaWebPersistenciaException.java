package com.solrano.escolaweb.excecoes;

/**
 * A database failure, thrown by the DAOs with the database's message; the BOs let it through.
 */
public class EscolaWebPersistenciaException extends EscolaWebNegocioException {

    public EscolaWebPersistenciaException(String message) {
        super(message);
    }
}
