/*
 * Each call returns a new JDBC-backed DAO. Every BO calls it once, when the BO is created, to fill
 * its DAO field.
 */
package com.solrano.escolaweb;

public class FabricaDAO {
    
    public static ProfessorDAO getClienteProfessorDAO(){
        return new ProfessorIMPL();
    }
    
    public static MateriaDAO getClienteMateriaDAO(){
        return new MateriaIMPL();
    }
    
    public static QualificacaoDAO getClienteQualificacaoDAO(){
        return new QualificacaoIMPL();
    }
}
