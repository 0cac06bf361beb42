/*
 * Reverses selected payments of payable bills: Estorno_Divida reads each payment id from the
 * shared DIVIDAS_ID list, adds the payment back to the bill's open balance, records a reversal
 * row, then deletes the payment and its account-plan entries. Each id's work is committed on its
 * own, so ids handled before an error stay reversed. After each commit, Quantidade_Pagamentos
 * counts the bill's remaining payments, and when none are left Get_Values_Pagar supplies the
 * original due date and initial value to reset the bill. Callers must fill DIVIDAS_ID before the
 * call; the method reads the list but does not clear it.
 */
package contas_pagar;

import banco_de_dados.Class_Conexao;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

import variaveis.Class_Variaveis_Contas_Pagar;

public class Class_Estorno_Contas_Pagas {

    /**
     * Payment history ids (CONTA_PAG_HIST_ID) to reverse; shared static state filled by callers in
     * this package and read by Estorno_Divida.
     */
    protected static List<String> DIVIDAS_ID = new ArrayList<>();

    /**
     * Returns true once at least one payment row has been deleted; errors are shown in a dialog
     * rather than thrown, so false can mean nothing matched or an early failure.
     */
    protected static boolean Estorno_Divida() {
        boolean info = false;

        try ( Connection conn = Class_Conexao.GetConnection()) {

            // One transaction per id up to the payment delete: a failure closes the connection
            // with it open, which rolls back that id's balance update and reversal.
            conn.setAutoCommit(false);

            // Declared outside the loop, so these hold the previous id's values until the select
            // overwrites them.
            String conta_id = null;
            String id_cliente = null;
            String id_fornecedor = null;
            String id_transportadora = null;
            Double valor = null;
            Double juro = null;
            Timestamp data = null;
            Double desconto = null;
            Integer forma_pag = null;
            String inf = null;
            String motivo = null;

            Double value = 0.0;
            Integer id = 0;

            // An id with no matching row (already reversed or deleted) is skipped.
            for (String ID : DIVIDAS_ID) {
                try ( PreparedStatement Pstmt = conn.prepareStatement("select * from CONTAS_PAGAS INNER JOIN CONTAS_PAGAR on "
                            + "CONTAS_PAGAS.CONTA_PAG_ID = CONTAS_PAGAR.CONTA_PAG_ID "
                        + "where CONTAS_PAGAS.CONTA_PAG_HIST_ID=?")) {
                    Pstmt.setString(1, ID);
                    try ( ResultSet rs = Pstmt.executeQuery()) {
                        if (rs.next()) {
                            conta_id = rs.getString("CONTA_PAG_ID");
                            data = rs.getTimestamp("CONTA_PAG_HIST_DATA");
                            id_cliente = rs.getString("CONTA_PAG_CLIENTE_ID");
                            id_fornecedor = rs.getString("CONTA_PAG_FORNEC_ID");
                            id_transportadora = rs.getString("CONTA_PAG_TRANSP_ID");
                            valor = rs.getDouble("CONTA_PAG_HIST_VALOR");
                            juro = rs.getDouble("CONTA_PAG_HIST_JURO");
                            desconto = rs.getDouble("CONTA_PAG_HIST_DESC");
                            inf = rs.getString("CONTA_PAG_HIST_INF");
                            motivo = "";
                            forma_pag = rs.getInt("CONTA_PAG_HIST_F_PAG");

                            // New balance is the open balance plus the paid value, interest and
                            // discount of this payment, e.g. open 50 + paid 30 + interest 2 +
                            // discount 1 gives 83.
                            value = rs.getDouble("CONTA_PAG_VALOR") + rs.getDouble("CONTA_PAG_HIST_VALOR") + rs.getDouble("CONTA_PAG_HIST_JURO") + rs.getDouble("CONTA_PAG_HIST_DESC");

                        } else {
                            continue;
                        }
                    }
                }

                try ( PreparedStatement Pstmt = conn.prepareStatement("update CONTAS_PAGAR set CONTA_PAG_VALOR=? where CONTA_PAG_ID=?")) {
                    // Rounds to two decimals through formatting; the default locale may print a
                    // comma separator, so it is swapped for a dot before parsing, e.g. 83.456
                    // becomes "83,46" then 83.46.
                    Pstmt.setDouble(1, Double.parseDouble(String.format("%.02f", value).replace(",", ".")));
                    Pstmt.setString(2, conta_id);
                    Pstmt.execute();
                }

                // The returning clause yields the new reversal id through executeQuery, which the
                // next update needs to attach the client, supplier or carrier.
                try ( PreparedStatement Pstmt = conn.prepareStatement("insert into CONTAS_PAGAR_ESTOR (CONTA_PAG_ESTOR_USER,"
                            + "CONTA_PAG_ESTOR_DATA,"
                            + "CONTA_PAG_ESTOR_VALOR,"
                            + "CONTA_PAG_ESTOR_JURO,"
                            + "CONTA_PAG_ESTOR_DESC,"
                            + "CONTA_PAG_ESTOR_INF,"
                            + "CONTA_PAG_ESTOR_F_PAG,"
                            + "CONTA_PAG_ESTOR_MOTIVO) values (?,?,?,?,?,?,?,?) returning CONTA_PAG_ESTOR_ID")) {

                    // The acting user comes from the shared variables class, not from the payment
                    // row.
                    Pstmt.setInt(1, Class_Variaveis_Contas_Pagar.USER_ID);
                    Pstmt.setTimestamp(2, data);
                    Pstmt.setDouble(3, valor);
                    Pstmt.setDouble(4, juro);
                    Pstmt.setDouble(5, desconto);
                    Pstmt.setString(6, inf);
                    Pstmt.setInt(7, forma_pag);
                    Pstmt.setString(8, motivo);

                    ResultSet res = Pstmt.executeQuery();
                    if (res.next()) {
                        id = res.getInt(1);
                    }
                }

                try ( PreparedStatement Pstmt = conn.prepareStatement("update CONTAS_PAGAR_ESTOR set "
                            + "CONTA_PAG_ESTOR_CLI_ID=?, CONTA_PAG_ESTOR_FOR_ID=?, CONTA_PAG_ESTOR_TRAN_ID=? where CONTA_PAG_ESTOR_ID=?")) {

                    // Party ids are set only when the insert returned a positive id.
                    if (id > 0) {

                        // Only the first non-null party id is stored, in the order client,
                        // supplier, carrier; the other two columns are set to SQL null.
                        if (id_cliente != null) {
                            Pstmt.setInt(1, Integer.parseInt(id_cliente));
                            Pstmt.setNull(2, Types.INTEGER);
                            Pstmt.setNull(3, Types.INTEGER);
                        } else if (id_fornecedor != null) {
                            Pstmt.setNull(1, Types.INTEGER);
                            Pstmt.setInt(2, Integer.parseInt(id_fornecedor));
                            Pstmt.setNull(3, Types.INTEGER);
                        } else if (id_transportadora != null) {
                            Pstmt.setNull(1, Types.INTEGER);
                            Pstmt.setNull(2, Types.INTEGER);
                            Pstmt.setInt(3, Integer.parseInt(id_transportadora));
                        }

                        Pstmt.setInt(4, id);
                        Pstmt.executeUpdate();
                        Pstmt.close();
                    }
                }

                // Account-plan entries that point to this payment are removed before the payment
                // row itself is deleted.
                try ( PreparedStatement Pstmt = conn.prepareStatement("delete from PLANO_CONTAS_LANCAMENTOS where PLANO_C_LANC_ID_CON_PAG=?")) {
                    Pstmt.setString(1, ID);
                    Pstmt.executeUpdate();
                }

                try ( PreparedStatement Pstmt = conn.prepareStatement("delete from CONTAS_PAGAS where CONTA_PAG_HIST_ID=?")) {

                    // The payment is deleted, and success flagged, only when the reversal insert
                    // returned an id.
                    if (id > 0) {
                        Pstmt.setString(1, ID);
                        Pstmt.executeUpdate();
                        info = true;
                    }

                }
                conn.commit();

                // Counting runs on a fresh connection after the commit, so it sees this id's
                // delete; the -1 error result skips the reset.
                if (Quantidade_Pagamentos(conta_id) == 0) {

                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                    
                    // The reset uses a separate connection from the loop's transaction, so it is
                    // not covered by the loop's commit calls.
                    try ( Connection con = Class_Conexao.GetConnection()) {
                        
                        try ( PreparedStatement Pstmt = con.prepareStatement("update CONTAS_PAGAR set CONTA_PAG_DATA_JURO=?, CONTA_PAG_VALOR=? where CONTA_PAG_ID=?")) {
                            // String.valueOf of the stored due date yields a yyyy-MM-dd text that
                            // df parses; a missing value gives "null", which throws ParseException
                            // and ends the whole loop.
                            Pstmt.setDate(1, new Date(df.parse(String.valueOf(Get_Values_Pagar(conta_id, "CONTA_PAG_VENC"))).getTime()));
                            // Restores the balance to the initial value; a null result becomes
                            // "null" and raises NumberFormatException.
                            Pstmt.setDouble(2, new Double(String.valueOf(Get_Values_Pagar(conta_id, "CONTA_PAG_VALOR_INI"))));
                            Pstmt.setString(3, conta_id);
                            Pstmt.executeUpdate();
                        }
                        
                    }
                    
                }
                
            }

        } catch (SQLException | NumberFormatException | ParseException ex) {
            // Any of these errors stops processing of the remaining ids; earlier committed ids
            // stay reversed.
            JOptionPane.showMessageDialog(null, ex.toString());
        }

        return info;
    }

    /**
     * Counts the payments left for a bill. Returns -1 on error, so the caller does not reset the
     * bill; 0 makes the caller reset it.
     */
    private static Integer Quantidade_Pagamentos(String id) {
        Integer qnt = 0;

        try {

            try ( Connection conn = Class_Conexao.GetConnection();  PreparedStatement Pstmt = conn.prepareStatement("select COUNT(*) from CONTAS_PAGAS where CONTA_PAG_ID=?")) {

                Pstmt.setString(1, id);

                try ( ResultSet rs = Pstmt.executeQuery()) {
                    if (rs.next()) {
                        qnt = rs.getInt(1);
                    }
                }
            }

        } catch (Exception ex) {
            qnt = -1;
            JOptionPane.showMessageDialog(null, ex.toString());
        }

        return qnt;
    }

    /**
     * Reads one column, named by campo, of the bill with the given id; campo is joined into the
     * SQL text, so it must be a column name from the calling code. Returns null when no row
     * matches or an error was shown.
     */
    private static Object Get_Values_Pagar(String id, String campo) {

        Object value = null;

        try {

            try ( Connection conn = Class_Conexao.GetConnection();  PreparedStatement Pstmt = conn.prepareStatement("select " + campo + " from CONTAS_PAGAR where CONTA_PAG_ID=?")) {

                Pstmt.setString(1, id);

                try ( ResultSet rs = Pstmt.executeQuery()) {
                    if (rs.next()) {
                        value = rs.getObject(1);
                    }
                }

            }

        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, ex.toString());
        }

        return value;

    }

}
