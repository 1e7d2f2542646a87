/*
 * Holds one qualificação, a professor paired with a matéria, by code and optionally by name. The
 * two-argument constructor takes only the two codes and leaves both names null. The four-argument
 * constructor takes the professor's code and name first, then the matéria's.
 */
package com.solrano.escolaweb;

public class QualificacaoDTO {

    private String codProfessor;
    private String nomeProfessor;
    private String codMateria;
    private String nomeMateria;

    public QualificacaoDTO(String codProfessor, String codMateria) {
        this(codProfessor, null, codMateria, null);
    }

    public QualificacaoDTO(String codProfessor, String nomeProfessor, String codMateria, String nomeMateria) {
        this.codProfessor = codProfessor;
        this.nomeProfessor = nomeProfessor;
        this.codMateria = codMateria;
        this.nomeMateria = nomeMateria;
    }

    public String getCodProfessor() {
        return codProfessor;
    }

    public String getNomeProfessor() {
        return nomeProfessor;
    }

    public String getCodMateria() {
        return codMateria;
    }

    public String getNomeMateria() {
        return nomeMateria;
    }
}
