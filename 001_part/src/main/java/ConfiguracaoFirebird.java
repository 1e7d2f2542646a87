/*
 * Reads the Firebird connection settings once, in the constructor, from a properties file named
 * Contas.ini in the working directory, and hands them out through four getters. The keys DRV, url,
 * userName and password fill the fields of the same names. A key missing from the file leaves its
 * field null, while failure to open or load the file sets all four fields to empty strings.
 */
import java.io.FileInputStream;
import java.util.Properties;

/**
 * 
 * Classe para ser utilizada na configuração de acesso ao Banco Firebird
 *
 */

public class ConfiguracaoFirebird{

    private String DRV;
    private String url;
    private String userName;
    private String password;
 
    
    public ConfiguracaoFirebird(){

        Properties propriedades = new Properties();
        try (FileInputStream arqIni = new FileInputStream("Contas.ini")) {
            propriedades.load(arqIni);
            //getting property by name 
            DRV      = propriedades.getProperty("DRV");
            url      = propriedades.getProperty("url");
            userName = propriedades.getProperty("userName");
            password = propriedades.getProperty("password");
        }catch(Exception e){
            DRV      = "";
            url      = "";
            userName = "";
            password = "";
        }
    }
    
    public String getDRV() {
        return this.DRV;
    }
    
    public String getUrl() {
        return this.url;
    }
    
    public String getUserName() {
        return this.userName;
    }
    
    public String getPassword() {
        return this.password;
    }
}
