import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * The connection of the Contas screens and reports: ixrebex.Conexao with the driver set through
 * setDRV, and a getColumn that reads many rows.
 */
public class ConexaoFirebird extends ixrebex.Conexao {

    public void setDRV(String driver) {
        setDriver(driver);
    }

    // fills regs row by row, n columns each, as far as regs and the result go
    public void getColumn(String sql, String[][] regs, int n) {
        try (Statement stmt = conn.createStatement(); ResultSet rs = stmt.executeQuery(sql)) {
            for (int i = 0; i < regs.length && rs.next(); i++) {
                for (int j = 0; j < n; j++) {
                    regs[i][j] = String.valueOf(rs.getString(j + 1));
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
