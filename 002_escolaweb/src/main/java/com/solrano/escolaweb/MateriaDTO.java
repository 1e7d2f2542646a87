/*
 * Holds one matéria's code, name and credits, all as strings. The one-argument constructor carries
 * only the code and leaves the name and credits null.
 */
package com.solrano.escolaweb;

public class MateriaDTO {

    private String codigo;
    private String nome;
    private String creditos;

    public MateriaDTO(String codigo, String nome, String creditos) {
        this.codigo = codigo;
        this.nome = nome;
        this.creditos = creditos;
    }

    public MateriaDTO(String codigo) {
        this(codigo, null, null);
    }

    public String getCodigo() {
        return codigo;
    }

    public String getNome() {
        return nome;
    }

    public String getCreditos() {
        return creditos;
    }
}
