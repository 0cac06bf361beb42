/*
 * Loads the open payables that have a value above zero and belong to the configured stock location
 * into the screen's table. They can be narrowed to one client, supplier or carrier and to a
 * due-date range. The WHERE clause and a list of parameter values are built in step, then bound in
 * order to one prepared statement. Before any rows are added, the table is reset and given its ten
 * columns, headers, widths and renderers. For each row the creditor's name is fetched by a
 * separate query. The payables are sorted by due date.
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
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.LineBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import plugins.Class_Dinheiro_Document;

import variaveis.Class_Variaveis_Contas_Pagar;

public class Class_Lista_Contas_Pagar {
    
    /**
     * The type "C", "F" or "T" filters by that id column; any other type ignores id and lists the
     * payables of every creditor. The date range is applied only when both dates are non-null. Any
     * exception shows a dialog, and the closing button and checkbox updates are then skipped.
     */
    protected static void Lista_Contas_Pagar(String tipo, String id, String data_inicial, String data_final){
        
        try {
            
            // Class_Atualiza_Juro.Update_Valor_Juro runs before the query is built and executed,
            // so the select reads the rows after that call.
            Class_Atualiza_Juro.Update_Valor_Juro(tipo, id);
            
            // The selected total is given a money mask and reset to zero because the table is
            // about to be rebuilt with every checkbox cleared.
            Interface_Contas_Pagar.txt_total_selecionado.setDocument(new Class_Dinheiro_Document());
            Interface_Contas_Pagar.txt_total_selecionado.setText("0");
            
            String ORDER = " order by CONTA_PAG_VENC asc";
            String QUERY;
            
            // Values bound to the query's placeholders, in order
            List<String> parametros = new ArrayList<>();
            
            switch (tipo) {
                case "C":
                    QUERY    = "select CONTA_PAG_ID, CONTA_PAG_VENC, CONTA_PAG_CLIENTE_ID, CONTA_PAG_FORNEC_ID, "
                             + "CONTA_PAG_TRANSP_ID, CONTA_PAG_MOTIVO, CONTA_PAG_DOC, CONTA_PAG_PARCELA, CONTA_PAG_PERC_JURO, "
                             + "CONTA_PAG_VALOR, CONTA_PAG_VALOR_JURO "
                             + "from CONTAS_PAGAR "
                             + "where CONTA_PAG_CLIENTE_ID=? and CONTA_PAG_VALOR > 0.00 "
                             +"and CONTA_PAG_LOC_EST=?";
                    parametros.add(id);
                    break;
                case "F":
                    QUERY    = "select CONTA_PAG_ID, CONTA_PAG_VENC, CONTA_PAG_CLIENTE_ID, CONTA_PAG_FORNEC_ID, "
                             + "CONTA_PAG_TRANSP_ID, CONTA_PAG_MOTIVO, CONTA_PAG_DOC, CONTA_PAG_PARCELA, CONTA_PAG_PERC_JURO, "
                             + "CONTA_PAG_VALOR, CONTA_PAG_VALOR_JURO "
                             + "from CONTAS_PAGAR "
                             + "where CONTA_PAG_FORNEC_ID=? and CONTA_PAG_VALOR > 0.00 "
                             +"and CONTA_PAG_LOC_EST=?";
                    parametros.add(id);
                    break;
                case "T":
                    QUERY    = "select CONTA_PAG_ID, CONTA_PAG_VENC, CONTA_PAG_CLIENTE_ID, CONTA_PAG_FORNEC_ID, "
                             + "CONTA_PAG_TRANSP_ID, CONTA_PAG_MOTIVO, CONTA_PAG_DOC, CONTA_PAG_PARCELA, CONTA_PAG_PERC_JURO, "
                             + "CONTA_PAG_VALOR, CONTA_PAG_VALOR_JURO "
                             + "from CONTAS_PAGAR "
                             + "where CONTA_PAG_TRANSP_ID=? and CONTA_PAG_VALOR > 0.00 "
                             +"and CONTA_PAG_LOC_EST=?";
                    parametros.add(id);
                    break;
                default:
                    QUERY    = "select CONTA_PAG_ID, CONTA_PAG_VENC, CONTA_PAG_CLIENTE_ID, CONTA_PAG_FORNEC_ID, "
                             + "CONTA_PAG_TRANSP_ID, CONTA_PAG_MOTIVO, CONTA_PAG_DOC, CONTA_PAG_PARCELA, CONTA_PAG_PERC_JURO, "
                             + "CONTA_PAG_VALOR, CONTA_PAG_VALOR_JURO "
                             + "from CONTAS_PAGAR "
                             + "where CONTA_PAG_VALOR > 0.00 "
                             +"and CONTA_PAG_LOC_EST=?";
            }
            // The stock-location value is always the placeholder after the id, or the first one
            // when no id is used. For example, type "F" with dates gives the parameters id,
            // location, start, end, bound as 1 to 4.
            parametros.add(String.valueOf(Class_Variaveis_Contas_Pagar.FINANCEIRO_LOCAL_ESTOQUE));
            
            if (data_inicial != null && data_final != null) {
                // The date condition is added before ORDER is appended at execution, so the clause
                // stays ahead of "order by".
                QUERY = QUERY + " and CONTA_PAG_VENC between ? and ?";
                parametros.add(data_inicial);
                parametros.add(data_final);
            }
            
            try (
                Connection conn = Class_Conexao.GetConnection();
                PreparedStatement Pstmt = conn.prepareStatement(QUERY+ORDER, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY, ResultSet.HOLD_CURSORS_OVER_COMMIT);
            ) {
                // Placeholders are numbered from 1 in JDBC, so list index p is bound as parameter
                // p + 1.
                for (int p = 0; p < parametros.size(); p++) {
                    Pstmt.setString(p + 1, parametros.get(p));
                }
                try (ResultSet rs = Pstmt.executeQuery()) {
                    DefaultTableModel table = (DefaultTableModel)Interface_Contas_Pagar.Table.getModel();
                    // Existing rows are cleared so that a repeated listing replaces the table
                    // contents instead of adding to them.
                    table.setNumRows(0);

                    // Ten model columns match the ten header labels below; the header loop indexes
                    // header[i] for every table column.
                    table.setColumnCount(10); 

                    String[] header = {"ID", "Vencimento", "Credor", "Observações", "Documento", "Parcela", "% Juro", "Valor Total", "Valor do Juro", ""};
                    for (int i = 0; i < Interface_Contas_Pagar.Table.getColumnCount(); i++) {
                        TableColumn column = Interface_Contas_Pagar.Table.getTableHeader().getColumnModel().getColumn(i); 
                        column.setHeaderValue(header[i]);
                    }

                    Interface_Contas_Pagar.Table.getTableHeader().setPreferredSize(new Dimension(Interface_Contas_Pagar.jScrollPane1.getWidth(), 25));
                    Interface_Contas_Pagar.Table.getTableHeader().setBorder(new LineBorder(Color.decode("#666666"), 1, true));

                    Font f     = new Font("Verdana", Font.PLAIN, 10);
                    Color c    = new Color(224,224,224);

                    DefaultTableCellRenderer headerRenderer = new DefaultTableCellRenderer();
                    headerRenderer.setBackground(c);
                    headerRenderer.setFont(f);

                    // Column 9 holds the Boolean checkbox. Its header renderer is set here and
                    // again in the loop below, and the call after the loop is the one that
                    // remains: a Class_CheckBox_Table_Header tied to column 9.
                    TableColumn tc = Interface_Contas_Pagar.Table.getColumnModel().getColumn(9);
                    tc.setHeaderRenderer(Interface_Contas_Pagar.Table.getDefaultRenderer(Boolean.class));

                    for (int i = 0; i < Interface_Contas_Pagar.Table.getModel().getColumnCount(); i++) {
                        Interface_Contas_Pagar.Table.getColumnModel().getColumn(i).setHeaderRenderer(headerRenderer);
                    }

                    Interface_Contas_Pagar.Table.getColumnModel().getColumn(9).setHeaderRenderer(new Class_CheckBox_Table_Header(Interface_Contas_Pagar.Table.getTableHeader(), 9));

                    if ( Interface_Contas_Pagar.Table.getColumnModel().getColumnCount() > 0 ) {
                         Interface_Contas_Pagar.Table.getColumnModel().getColumn(0).setResizable(false);
                         Interface_Contas_Pagar.Table.getColumnModel().getColumn(1).setResizable(false);
                         Interface_Contas_Pagar.Table.getColumnModel().getColumn(1).setPreferredWidth(170);
                         Interface_Contas_Pagar.Table.getColumnModel().getColumn(2).setResizable(false);
                         Interface_Contas_Pagar.Table.getColumnModel().getColumn(2).setPreferredWidth(400);
                         Interface_Contas_Pagar.Table.getColumnModel().getColumn(3).setResizable(false);
                         Interface_Contas_Pagar.Table.getColumnModel().getColumn(3).setPreferredWidth(250);
                         Interface_Contas_Pagar.Table.getColumnModel().getColumn(4).setResizable(false);
                         Interface_Contas_Pagar.Table.getColumnModel().getColumn(4).setPreferredWidth(150);
                         Interface_Contas_Pagar.Table.getColumnModel().getColumn(5).setResizable(false);
                         Interface_Contas_Pagar.Table.getColumnModel().getColumn(5).setPreferredWidth(150);
                         Interface_Contas_Pagar.Table.getColumnModel().getColumn(6).setResizable(false);
                         Interface_Contas_Pagar.Table.getColumnModel().getColumn(6).setPreferredWidth(150);
                         Interface_Contas_Pagar.Table.getColumnModel().getColumn(7).setResizable(false);
                         Interface_Contas_Pagar.Table.getColumnModel().getColumn(7).setPreferredWidth(150);
                         Interface_Contas_Pagar.Table.getColumnModel().getColumn(8).setResizable(false);
                         Interface_Contas_Pagar.Table.getColumnModel().getColumn(8).setPreferredWidth(150);
                         Interface_Contas_Pagar.Table.getColumnModel().getColumn(9).setResizable(false);
                         Interface_Contas_Pagar.Table.getColumnModel().getColumn(9).setPreferredWidth(40);
                    }

                    Interface_Contas_Pagar.Table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

                    Interface_Contas_Pagar.Table.setDefaultRenderer(Object.class, new Table_Render_Pagar());

                    Interface_Contas_Pagar.jScrollPane1.setViewportView(Interface_Contas_Pagar.Table);

                    SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy"); 

                    // The creditor is the first non-null id among the client, supplier and carrier
                    // columns (3, 4, 5). Each lookup opens its own connection through CREDOR, once
                    // per row. When all three are null, the name stays empty.
                    while (rs.next()) {

                        String devedor = "";

                        if (rs.getString(3) != null) {
                            devedor = CREDOR("C", rs.getString(3));
                        }else
                        if (rs.getString(4) != null) {
                            devedor = CREDOR("F", rs.getString(4));
                        }else
                        if (rs.getString(5) != null) {
                            devedor = CREDOR("T", rs.getString(5));
                        }

                        // Numbers are formatted to two decimals with the default locale, and
                        // commas are swapped for dots; in a comma-decimal locale 12.5 becomes
                        // "12,50" and then "12.50". The final false starts each row's checkbox
                        // unchecked.
                        table.addRow(new Object[]{
                            rs.getString(1),
                            df.format(rs.getDate(2)),
                            devedor,
                            rs.getString(6),
                            rs.getString(7),
                            rs.getString(8),
                            String.format("%.02f", rs.getDouble(9)).replace(",", "."),
                            String.format("%.02f", rs.getDouble(10)).replace(",", "."),
                            String.format("%.02f", rs.getDouble(11)).replace(",", "."),
                            false,});
                    }
                }
            }
            // Runs only after the table has been filled without an exception.
            Class_Enable_Button.Enable_Button(true, false);

            Interface_Contas_Pagar.check_em_aberto.setSelected(true);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.toString());
        }
    }
    
    /**
     * Returns the name of the client, supplier or carrier with the given id. It returns an empty
     * string when no row matches, and also after an error once the dialog has been shown, so the
     * caller always receives a non-null-safe string.
     */
    private static String CREDOR(String tipo, String id){
        try {
            
            String resultado;
            
            String SQL = "";
            
            switch (tipo) {
                case "C":
                    SQL = "select CLIENTE_NOME from CLIENTES where CLIENTE_ID=?";
                    break;
                case "F":
                    SQL = "select FORNECEDOR_NOME from FORNECEDORES where FORNECEDOR_ID=?";
                    break;
                case "T":
                    SQL = "select TRANSPORTADORA_NOME from TRANSPORTADORAS where TRANSPORTADORA_ID=?";
                    break;
                default:
                    break;
            }
            
            try (
                Connection conn = Class_Conexao.GetConnection();
                PreparedStatement Pstmt = conn.prepareStatement(SQL);
            ) {
                Pstmt.setString(1, id);
                try (ResultSet rs = Pstmt.executeQuery()) {
                    if (rs.next()) {
                        resultado = rs.getString(1);
                    }else{
                        resultado = "";
                    }
                }
            }
            return resultado;
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.toString());
            return "";
        }
    }
}
