package com.solrano.escolaweb.excecoes;

/**
 * Any failure of the application; the controller shows it on error.jsp.
 */
public class EscolaWebException extends Exception {

    public EscolaWebException(String message) {
        super(message);
    }
}
