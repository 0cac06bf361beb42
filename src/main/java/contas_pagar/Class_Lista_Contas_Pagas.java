/*
 * Fills the shared Swing table of Interface_Contas_Pagar with the payment history of accounts
 * payable. Lista_Contas_Pagas builds one SQL query from the creditor type and an optional date
 * range. It resets the table's model, headers, widths and renderers, then adds one row per
 * payment. For each row, CREDOR looks up the creditor's name with its own query and connection.
 * The class shares no state of its own; it works through static fields of Interface_Contas_Pagar
 * (Table, jScrollPane1, txt_total_selecionado, check_pagas), and any exception ends in a message
 * dialog.
 */
package contas_pagar;

import banco_de_dados.Class_Conexao;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;

import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.LineBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import plugins.Class_Dinheiro_Document;

import variaveis.Class_Variaveis_Contas_Pagar;

/**
 * Holds only static methods, so it is called without an instance and keeps no state between calls.
 */
public class Class_Lista_Contas_Pagas {
    
    /**
     * tipo "C", "F" or "T" filters on the client, supplier or carrier id, and any other value
     * lists all payments, with id then ignored. The dates are bound as strings and compared by the
     * database. The range is used only when both dates are non-null.
     */
    protected static void Lista_Contas_Pagas(String tipo, String id, String data_inicial, String data_final){
        try {
            
            // A fresh money document and "0" reset the selected-total field, matching the
            // unchecked checkbox that every new row gets below.
            Interface_Contas_Pagar.txt_total_selecionado.setDocument(new Class_Dinheiro_Document());
            Interface_Contas_Pagar.txt_total_selecionado.setText("0");
            
            String QUERY = "";
            // Rows come out in ascending payment date; ORDER is added after any date clause.
            String ORDER = "order by CONTA_PAG_HIST_DATA asc";
            // the default case lists every credor, so it has no id parameter
            boolean filtra_id = true;
            
            switch(tipo){
                case "C":
                    // The inner join with FORMAS_PAGAMENTO drops any payment whose form id has no
                    // matching row there; the same holds in every branch.
                    QUERY = "select "
                            + "CONTA_PAG_HIST_ID,"
                            + " CONTA_PAG_HIST_DATA,"
                            + " CONTA_PAG_CLIENTE_ID,"
                            + " CONTA_PAG_FORNEC_ID,"
                            + " CONTA_PAG_TRANSP_ID,"
                            + " CONTA_PAG_DOC,"
                            + " CONTA_PAG_PARCELA,"
                            + " CONTA_PAG_HIST_VALOR,"
                            + " CONTA_PAG_HIST_JURO,"
                            + " CONTA_PAG_HIST_DESC,"
                            + " CONTA_PAG_HIST_INF "
                            + "from CONTAS_PAGAR "
                            + "inner join CONTAS_PAGAS on CONTAS_PAGAR.CONTA_PAG_ID = CONTAS_PAGAS.CONTA_PAG_ID "
                            + "inner join FORMAS_PAGAMENTO on CONTAS_PAGAS.CONTA_PAG_HIST_F_PAG = FORMAS_PAGAMENTO.FORMA_PAG_ID "
                            + "where "
                            + "CONTAS_PAGAR.CONTA_PAG_CLIENTE_ID=? " +
                              "and CONTA_PAG_LOC_EST='"+ Class_Variaveis_Contas_Pagar.FINANCEIRO_LOCAL_ESTOQUE +"' ";
                    break;
                case "F":
                    QUERY = "select "
                            + "CONTA_PAG_HIST_ID,"
                            + " CONTA_PAG_HIST_DATA,"
                            + " CONTA_PAG_CLIENTE_ID,"
                            + " CONTA_PAG_FORNEC_ID,"
                            + " CONTA_PAG_TRANSP_ID,"
                            + " CONTA_PAG_DOC,"
                            + " CONTA_PAG_PARCELA,"
                            + " CONTA_PAG_HIST_VALOR,"
                            + " CONTA_PAG_HIST_JURO,"
                            + " CONTA_PAG_HIST_DESC,"
                            + " CONTA_PAG_HIST_INF "
                            + "from CONTAS_PAGAR "
                            + "inner join CONTAS_PAGAS on CONTAS_PAGAR.CONTA_PAG_ID = CONTAS_PAGAS.CONTA_PAG_ID "
                            + "inner join FORMAS_PAGAMENTO on CONTAS_PAGAS.CONTA_PAG_HIST_F_PAG = FORMAS_PAGAMENTO.FORMA_PAG_ID "
                            + "where "
                            + "CONTAS_PAGAR.CONTA_PAG_FORNEC_ID=? " +
                              "and CONTA_PAG_LOC_EST='"+ Class_Variaveis_Contas_Pagar.FINANCEIRO_LOCAL_ESTOQUE +"' ";
                    break;
                case "T":
                    QUERY = "select "
                            + "CONTA_PAG_HIST_ID,"
                            + " CONTA_PAG_HIST_DATA,"
                            + " CONTA_PAG_CLIENTE_ID,"
                            + " CONTA_PAG_FORNEC_ID,"
                            + " CONTA_PAG_TRANSP_ID,"
                            + " CONTA_PAG_DOC,"
                            + " CONTA_PAG_PARCELA,"
                            + " CONTA_PAG_HIST_VALOR,"
                            + " CONTA_PAG_HIST_JURO,"
                            + " CONTA_PAG_HIST_DESC,"
                            + " CONTA_PAG_HIST_INF "
                            + "from CONTAS_PAGAR "
                            + "inner join CONTAS_PAGAS on CONTAS_PAGAR.CONTA_PAG_ID = CONTAS_PAGAS.CONTA_PAG_ID "
                            + "inner join FORMAS_PAGAMENTO on CONTAS_PAGAS.CONTA_PAG_HIST_F_PAG = FORMAS_PAGAMENTO.FORMA_PAG_ID "
                            + "where "
                            + "CONTAS_PAGAR.CONTA_PAG_TRANSP_ID=? " +
                              "and CONTA_PAG_LOC_EST='"+ Class_Variaveis_Contas_Pagar.FINANCEIRO_LOCAL_ESTOQUE +"' ";
                    break;
                default:
                    QUERY = "select "
                            + "CONTA_PAG_HIST_ID,"
                            + " CONTA_PAG_HIST_DATA,"
                            + " CONTA_PAG_CLIENTE_ID,"
                            + " CONTA_PAG_FORNEC_ID,"
                            + " CONTA_PAG_TRANSP_ID,"
                            + " CONTA_PAG_DOC,"
                            + " CONTA_PAG_PARCELA,"
                            + " CONTA_PAG_HIST_VALOR,"
                            + " CONTA_PAG_HIST_JURO,"
                            + " CONTA_PAG_HIST_DESC,"
                            + " CONTA_PAG_HIST_INF "
                            + "from CONTAS_PAGAR "
                            + "inner join CONTAS_PAGAS on CONTAS_PAGAR.CONTA_PAG_ID = CONTAS_PAGAS.CONTA_PAG_ID "
                            + "inner join FORMAS_PAGAMENTO on CONTAS_PAGAS.CONTA_PAG_HIST_F_PAG = FORMAS_PAGAMENTO.FORMA_PAG_ID "
                            + "where "
                            + "CONTA_PAG_LOC_EST='"+ Class_Variaveis_Contas_Pagar.FINANCEIRO_LOCAL_ESTOQUE +"' ";
                    filtra_id = false;
                    break;
            }
            
            // If only one date is given, no date filter is applied at all.
            boolean filtra_data = data_inicial!=null && data_final!=null;
            if(filtra_data){
                QUERY += "and CONTA_PAG_HIST_DATA between ? and ?";
            }
            
            // The connection, statement and result set are closed by try-with-resources, even when
            // filling the table fails.
            try (Connection conn = Class_Conexao.GetConnection(); PreparedStatement Pstmt = conn.prepareStatement(QUERY+ORDER, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY, ResultSet.HOLD_CURSORS_OVER_COMMIT)) {
                // The parameter index moves past the filters that are really present. For tipo "F"
                // with dates, id is bound at 1 and the dates at 2 and 3. In the default case with
                // dates, the dates take 1 and 2.
                int index = 1;
                if (filtra_id) {
                    Pstmt.setString(index++, id);
                }
                if (filtra_data) {
                    Pstmt.setString(index++, data_inicial);
                    Pstmt.setString(index++, data_final);
                }
                try (ResultSet rs = Pstmt.executeQuery()) {
                DefaultTableModel table = (DefaultTableModel) Interface_Contas_Pagar.Table.getModel();
                // Clearing all rows before the loop means each call replaces the previous listing
                // instead of adding to it.
                table.setNumRows(0);
                table.setColumnCount(10);

                // There are ten headers to match setColumnCount(10). The loop below reads one per
                // view column, so the two counts must stay equal. The last header is empty because
                // column 9 gets a checkbox header.
                String header[] = new String[]{"ID", "Data", "Hora", "Credor", "Documento", "Parcela", "Valor Pago", "Desconto", "Inf. Add", ""};

                for (int i = 0; i < Interface_Contas_Pagar.Table.getColumnCount(); i++) {
                    TableColumn column = Interface_Contas_Pagar.Table.getTableHeader().getColumnModel().getColumn(i);
                    column.setHeaderValue(header[i]);
                }

                Interface_Contas_Pagar.Table.getTableHeader().setPreferredSize(new Dimension(Interface_Contas_Pagar.jScrollPane1.getWidth(), 25));
                Interface_Contas_Pagar.Table.getTableHeader().setBorder(new LineBorder(new Color(102, 102, 102), 1, true));

                Font font = new Font("Verdana", Font.PLAIN, 10);
                Color backgroundColor = new Color(224, 224, 224);
                DefaultTableCellRenderer columnHeaderRenderer = new DefaultTableCellRenderer();
                columnHeaderRenderer.setBackground(backgroundColor);
                columnHeaderRenderer.setFont(font);

                TableColumn selec = Interface_Contas_Pagar.Table.getColumnModel().getColumn(9);
                selec.setHeaderRenderer(Interface_Contas_Pagar.Table.getDefaultRenderer(Boolean.class));

                // Every column gets the grey Verdana header renderer, including column 9.
                for (int i = 0; i < Interface_Contas_Pagar.Table.getModel().getColumnCount(); i++) {
                    Interface_Contas_Pagar.Table.getColumnModel().getColumn(i).setHeaderRenderer(columnHeaderRenderer);
                }

                // This must come after the loop above, which would otherwise overwrite it. It
                // gives column 9 the checkbox header that Class_CheckBox_Table_Header builds for
                // that column index.
                Interface_Contas_Pagar.Table.getColumnModel().getColumn(9).setHeaderRenderer(new Class_CheckBox_Table_Header(Interface_Contas_Pagar.Table.getTableHeader(), 9));

                // Each column is fixed in size; only the ID column keeps its default width.
                if (Interface_Contas_Pagar.Table.getColumnModel().getColumnCount() > 0) {
                    Interface_Contas_Pagar.Table.getColumnModel().getColumn(0).setResizable(false);
                    Interface_Contas_Pagar.Table.getColumnModel().getColumn(1).setResizable(false);
                    Interface_Contas_Pagar.Table.getColumnModel().getColumn(1).setPreferredWidth(150);

                    Interface_Contas_Pagar.Table.getColumnModel().getColumn(2).setResizable(false);
                    Interface_Contas_Pagar.Table.getColumnModel().getColumn(2).setPreferredWidth(120);

                    Interface_Contas_Pagar.Table.getColumnModel().getColumn(3).setResizable(false);
                    Interface_Contas_Pagar.Table.getColumnModel().getColumn(3).setPreferredWidth(400);

                    Interface_Contas_Pagar.Table.getColumnModel().getColumn(4).setResizable(false);
                    Interface_Contas_Pagar.Table.getColumnModel().getColumn(4).setPreferredWidth(200);

                    Interface_Contas_Pagar.Table.getColumnModel().getColumn(5).setResizable(false);
                    Interface_Contas_Pagar.Table.getColumnModel().getColumn(5).setPreferredWidth(200);

                    Interface_Contas_Pagar.Table.getColumnModel().getColumn(6).setResizable(false);
                    Interface_Contas_Pagar.Table.getColumnModel().getColumn(6).setPreferredWidth(180);

                    Interface_Contas_Pagar.Table.getColumnModel().getColumn(7).setResizable(false);
                    Interface_Contas_Pagar.Table.getColumnModel().getColumn(7).setPreferredWidth(180);

                    Interface_Contas_Pagar.Table.getColumnModel().getColumn(8).setResizable(false);
                    Interface_Contas_Pagar.Table.getColumnModel().getColumn(8).setPreferredWidth(300);

                    Interface_Contas_Pagar.Table.getColumnModel().getColumn(9).setResizable(false);
                    Interface_Contas_Pagar.Table.getColumnModel().getColumn(9).setPreferredWidth(40);
                }

                Interface_Contas_Pagar.Table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
                // Table_Render_Pagas draws every body cell whose class resolves to Object.
                Interface_Contas_Pagar.Table.setDefaultRenderer(Object.class, new Table_Render_Pagas());
                Interface_Contas_Pagar.jScrollPane1.setViewportView(Interface_Contas_Pagar.Table);

                // Column 2 is read twice, once as a date for "Data" and once as a timestamp for
                // "Hora", so one stored value fills both cells.
                SimpleDateFormat date = new SimpleDateFormat("dd/MM/yyyy");
                SimpleDateFormat time = new SimpleDateFormat("HH:mm:ss");

                while (rs.next()) {
                    
                    // The creditor is taken from the first non-null id among client, supplier and
                    // carrier. The cell stays empty when all three are null. Each row found costs
                    // one extra query through CREDOR.
                    String devedor = "";
                    
                    if (rs.getString(3) != null) {
                        devedor  = CREDOR("C", rs.getString(3));
                    } else if(rs.getString(4) != null){
                        devedor = CREDOR("F", rs.getString(4));
                    } else if(rs.getString(5) != null){
                        devedor = CREDOR("T", rs.getString(5));
                    }
                    
                    // "Valor Pago" is value plus interest, for example 100.00 + 2.50 formatted as
                    // "102.50". String.format uses the default locale, so a comma decimal
                    // separator is replaced by a dot. Column 10 fills "Desconto", and the trailing
                    // false leaves each checkbox unchecked.
                    table.addRow(new Object[]{
                        rs.getString(1),
                        date.format(rs.getDate(2)),
                        time.format(rs.getTimestamp(2)),
                        devedor,
                        rs.getString(6),
                        rs.getString(7),
                        String.format("%.02f", (rs.getDouble(8) + rs.getDouble(9))).replace(",", "."),
                        String.format("%.02f", rs.getDouble(10)).replace(",", "."),
                        rs.getString(11),
                        false
                    });
                }
                }
            }
            
            // These steps run only after every row has loaded. An exception skips them, leaving
            // the buttons and check_pagas as they were and possibly a partly filled table.
            Class_Enable_Button.Enable_Button(false, false);
            Interface_Contas_Pagar.check_pagas.setSelected(true);
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, ex.toString());
        }
    }

    /**
     * Returns the name found by the lookup that tipo selects, or "" when no row matches or the
     * lookup fails. Here it is only called with "C", "F" or "T".
     */
    private static String CREDOR(String tipo, String id){
        try{
            String SQL = "";

            switch(tipo){
                case "C":
                    SQL = "select CLIENTE_NOME from CLIENTES where CLIENTE_ID=?";
                    break;
                case "F":
                    SQL = "select FORNECEDOR_NOME from FORNECEDORES where FORNECEDOR_ID=?";
                    break;
                case "T":
                    SQL = "select TRANSPORTADORA_NOME from TRANSPORTADORAS where TRANSPORTADORA_ID=?";
                    break;
            }

            // Every call opens and closes its own connection, so a listing of N rows can open up
            // to N connections besides the main one.
            try(Connection conn = Class_Conexao.GetConnection(); PreparedStatement Pstmt = conn.prepareStatement(SQL)){
                Pstmt.setString(1, id);
                try(ResultSet rs = Pstmt.executeQuery()){
                    // Only the first matching row is used; duplicate ids would not change the
                    // result.
                    if(rs.next()){
                        return rs.getString(1);
                    }
                }
            }
        } catch (Exception ex) {
            // A failed lookup shows its own dialog, and the row is then still added with an empty
            // creditor.
            JOptionPane.showMessageDialog(null, ex.toString());
        }
        
        return "";
    }

}
