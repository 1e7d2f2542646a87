package ixrebex;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Connection used by the Registrar forms: each action sets the driver, url, user and password,
 * connects, runs its statements and disconnects. A failed statement is logged and leaves the
 * values unread; a SQL NULL is returned as the text "null". The params, if any, fill the
 * statement's ? marks in order.
 */
public class Conexao {
    private String driver;
    private String url;
    private String userName;
    private String password;
    protected Connection conn;

    public void setDriver(String driver) {
        this.driver = driver;
    }
    public void setURL(String url) {
        this.url = url;
    }
    public void setUserName(String userName) {
        this.userName = userName;
    }
    public void setPassword(String password) {
        this.password = password;
    }

    public boolean conecta() {
        try {
            Class.forName(driver);
            conn = DriverManager.getConnection(url, userName, password);
            return true;
        } catch (Exception e) {
            System.err.println("Não foi possível estabelecer conexão.");
            e.printStackTrace();
            return false;
        }
    }

    public void desconecta() {
        try {
            conn.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    // the count of a "select count(*)"; 0 when the query fails
    public int regCount(String sql, Object... params) {
        String[] count = new String[1];
        getColumn(sql, count, params);
        return count[0] == null ? 0 : Integer.parseInt(count[0]);
    }

    // first column of the first row
    public String getColumn(String sql) {
        String[] cols = new String[1];
        getColumn(sql, cols);
        return cols[0];
    }

    // fills cols with the first row, one cell per column
    public void getColumn(String sql, String[] cols, Object... params) {
        try (PreparedStatement stmt = prepara(sql, params); ResultSet rs = stmt.executeQuery()) {
            if (rs.next()) {
                for (int i = 0; i < cols.length; i++) {
                    cols[i] = String.valueOf(rs.getString(i + 1));
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    // runs an insert, update or delete
    public void exeQuery(String sql, Object... params) {
        try (PreparedStatement stmt = prepara(sql, params)) {
            stmt.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private PreparedStatement prepara(String sql, Object... params) throws SQLException {
        PreparedStatement stmt = conn.prepareStatement(sql);
        for (int i = 0; i < params.length; i++) {
            stmt.setObject(i + 1, params[i]);
        }
        return stmt;
    }
}
