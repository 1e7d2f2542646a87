package com.solrano.escolaweb.excecoes;

/**
 * A failure of a business operation, thrown by the BOs.
 */
public class EscolaWebNegocioException extends EscolaWebException {

    public EscolaWebNegocioException(String message) {
        super(message);
    }
}
