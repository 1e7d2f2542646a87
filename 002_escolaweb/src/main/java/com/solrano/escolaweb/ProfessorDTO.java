/*
 * Holds one professor's code and name. The one-argument constructor carries only the code and
 * leaves the name null.
 */
package com.solrano.escolaweb;

public class ProfessorDTO {

    private String codigo;
    private String nome;

    public ProfessorDTO(String codigo, String nome) {
        this.codigo = codigo;
        this.nome = nome;
    }

    public ProfessorDTO(String codigo) {
        this(codigo, null);
    }

    public String getCodigo() {
        return codigo;
    }

    public String getNome() {
        return nome;
    }
}
