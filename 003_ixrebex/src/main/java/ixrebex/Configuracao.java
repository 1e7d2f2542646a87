/*
 * Reads database connection settings from escoladsk.properties in the working directory. The
 * file's server key picks which suffixed driver, URL, user and password keys are used. The search
 * dialogs copy these four values through the getters before they connect.
 */
package ixrebex;

import java.io.FileInputStream;
import java.util.Properties;

public class Configuracao {
    private String driver;  //driver para conectar no banco de dados
    private String url;
    private String userName;
    private String password;
    private String server;  // banco de dados que serah acessado

    public Configuracao() {
       Properties propriedades = new Properties();

       try (FileInputStream arqProperties = new FileInputStream("escoladsk.properties")) {
          propriedades.load(arqProperties);
          server = propriedades.getProperty("server");
          // Comparisons are exact and case-sensitive. A server value other than mysql, firebird or
          // postgresql matches no branch and leaves the four fields null. A missing server key
          // makes equals throw, which lands in the catch.
          if (server.equals("mysql")) {
             driver = propriedades.getProperty("driver_mysql");
             url = propriedades.getProperty("url_mysql");
             userName = propriedades.getProperty("username_mysql");
             password = propriedades.getProperty("password_mysql");
          }
          if (server.equals("firebird")) {
             driver = propriedades.getProperty("driver_firebird");
             url = propriedades.getProperty("url_firebird");
             userName = propriedades.getProperty("username_firebird");
             password = propriedades.getProperty("password_firebird");
          }
          if (server.equals("postgresql")) {
             driver = propriedades.getProperty("driver_postgresql");
             url = propriedades.getProperty("url_postgresql");
             userName = propriedades.getProperty("username_postgresql");
             password = propriedades.getProperty("password_postgresql");
          }
       } catch (Exception e) {
          // Any failure, including a missing file, sets all four values to empty strings, even
          // values already read from the file.
          driver = "";
          url = "";
          userName = "";
          password = "";
       }
    }

    public String getDriver() {
       return driver;
    }
    public String getUrl() {
       return url;
    }
    public String getUserName() {
       return userName;
    }
    public String getPassword() {
       return password;
    }

}
