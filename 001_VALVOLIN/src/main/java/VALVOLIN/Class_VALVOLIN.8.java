package VALVOLIN;
import java.io.BufferedWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JOptionPane;

public class Class_VALVOLIN {
    private static Connection conn = null;

   
    private static Integer COUNT_C470 = 0;
    private static Integer COUNT_C490 = 0;
    /**
     * C990, D990 and 9999 start at 1, so each total also counts one line that no method here
     * increments for.
     */
    private static Integer COUNT_C990 = 1;
    private static Integer COUNT_D100 = 0;
    private static Integer COUNT_D990 = 1;
    private static Integer COUNT_9999 = 1;
    
    
   
    /**
     * Every C470 line is counted three times: as C470, as part of block C (C990) and in the file
     * total (9999). Nothing here resets these static counters, so they keep growing across calls.
     */
    private static void Registro_C470(BufferedWriter bw, Integer id) {
        try {
            String SQL = "select PRODUTO_ID, VENDA_PROD_QNT, PRODUTO_UN_SIGLA, VENDA_PROD_SUB_TOTAL, PRODUTO_CST_VALOR, PRODUTO_CFOP_VALOR, VENDA_PROD_STATUS, PRODUTO_ALIQ_VALOR from VENDAS_PRODUTOS inner join PRODUTOS on VENDAS_PRODUTOS.VENDA_PRODUTO_ID = PRODUTOS.PRODUTO_ID "
                    + "inner join PRODUTOS_UNIDADES on PRODUTOS.PRODUTO_UND = PRODUTOS_UNIDADES.PRODUTO_UN_ID "
                    + "inner join PRODUTOS_CST on PRODUTOS.PRODUTO_CST = PRODUTOS_CST.PRODUTO_CST_ID "
                    + "inner join PRODUTOS_CFOP on PRODUTOS.PRODUTO_CFOP = PRODUTOS_CFOP.PRODUTO_CFOP_ID "
                    + "inner join PRODUTOS_ALIQUOTAS on PRODUTOS.PRODUTO_ALIQ_ICMS = PRODUTOS_ALIQUOTAS.PRODUTO_ALIQ_ID "
                    + "where VENDAS_PRODUTOS.VENDA_ID='" + id + "'";
            try (PreparedStatement Pstmt = conn.prepareStatement(SQL);  ResultSet rs = Pstmt.executeQuery();) {
                while (rs.next()) {                    
                    Double cancelada = 0.00;
                    // A cancelled item reports its whole quantity as cancelled. Any other status
                    // reports 0.
                    if (rs.getString("VENDA_PROD_STATUS").equals("CAN")) {
                        cancelada = rs.getDouble("VENDA_PROD_QNT");
                    }

                    String ROW = "|C470"
                            + "|" + rs.getString("PRODUTO_ID") //COD_ITM
                            + "|" + String.format("%.03f", rs.getDouble("VENDA_PROD_QNT")) //QTD
                            + "|" + String.format("%.03f", cancelada) //QTD_CANC
                            + "|" + rs.getString("PRODUTO_UN_SIGLA") //UNID
                            + "|" + String.format("%.02f", rs.getDouble("VENDA_PROD_SUB_TOTAL")) //VL_ITEM
                            + "|" + rs.getString("PRODUTO_CST_VALOR") //CST_ICMS
                            + "|" + rs.getString("PRODUTO_CFOP_VALOR") //CFOP
                            + "|" + String.format("%.02f", Double.parseDouble(rs.getString("PRODUTO_ALIQ_VALOR").replace("FF", "0.00").replace("II", "0.00").replace("NN", "0.00"))) //ALIQ_ICMS
                            + "|" //VL_PIS
                            + "|" //VL_COFINS
                            + "|";
                    bw.write(ROW);
                    bw.newLine();
                    COUNT_C470++;
                    COUNT_C990++;
                    COUNT_9999++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(null, e.toString());
        }
    }
    
   
    private static void Registro_C490(BufferedWriter bw, Date data) {
        try {
            SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy");
            List<String> CST = new ArrayList<>();
            List<String> CFOP = new ArrayList<>();
            List<Double> ALIQUOTA = new ArrayList<>();
            List<Double> TOTAL = new ArrayList<>();
            List<Double> BC_ICMS = new ArrayList<>();
            List<Double> VALOR_ICMS = new ArrayList<>();
            
            String SQL = "select PRODUTO_CST_VALOR, PRODUTO_CFOP_VALOR, PRODUTO_ALIQ_VALOR, VENDA_PROD_SUB_TOTAL, VENDA_PROD_DESCONTO, VENDA_PROD_ACRESCIMO, VENDA_PROD_STATUS from VENDAS_PRODUTOS "
                    + "inner join VENDAS on VENDAS_PRODUTOS.VENDA_ID = VENDAS.VENDA_ID "
                    + "inner join PRODUTOS on VENDAS_PRODUTOS.VENDA_PRODUTO_ID = PRODUTOS.PRODUTO_ID "
                    + "inner join PRODUTOS_UNIDADES on PRODUTOS.PRODUTO_UND = PRODUTOS_UNIDADES.PRODUTO_UN_ID "
                    + "inner join PRODUTOS_CST on PRODUTOS.PRODUTO_CST = PRODUTOS_CST.PRODUTO_CST_ID "
                    + "inner join PRODUTOS_CFOP on PRODUTOS.PRODUTO_CFOP = PRODUTOS_CFOP.PRODUTO_CFOP_ID "
                    + "inner join PRODUTOS_ALIQUOTAS on PRODUTOS.PRODUTO_ALIQ_ICMS = PRODUTOS_ALIQUOTAS. PRODUTO_ALIQ_ID "
                    + "where CAST(VENDAS.VENDA_DATA as DATE) = '" + df.format(data) + "' and PRODUTO_ALIQ_VALOR <> 'FF' and PRODUTO_ALIQ_VALOR <> 'II' and PRODUTO_ALIQ_VALOR <> 'NN'";
            try (PreparedStatement Pstmt = conn.prepareStatement(SQL);  ResultSet rs = Pstmt.executeQuery();) {
                while (rs.next()) {                    
                    String cfop = rs.getString("PRODUTO_CFOP_VALOR");
                    // Value before discount and surcharge, e.g. subtotal 90.00 with discount 10.00
                    // and surcharge 0.00 gives 100.00.
                    Double total = rs.getDouble("VENDA_PROD_SUB_TOTAL") + rs.getDouble("VENDA_PROD_DESCONTO") - rs.getDouble("VENDA_PROD_ACRESCIMO");
                    if (rs.getString("VENDA_PROD_STATUS").equals("CAN")) {
                        // A cancelled item still opens or matches a group but adds 0.00 to it.
                        total = 0.00;
                    }
                    // A blank CFOP falls back on the CST: 060 gives 5405, anything else 5102.
                    if (cfop == null || cfop.trim().isEmpty()) {
                        if (rs.getString("PRODUTO_CST_VALOR").equals("060")) {
                            cfop = "5405";
                        } else {
                            cfop = "5102";
                        }
                    }
                    
                    // Groups are keyed by CFOP, CST and rate. The rate match uses exact Double
                    // equality.
                    Integer index = -1;
                    for (int i = 0; i < CFOP.size(); i++) {
                        if (CFOP.get(i).equals(cfop) && CST.get(i).equals(rs.getString("PRODUTO_CST_VALOR")) && ALIQUOTA.get(i).equals(rs.getDouble("PRODUTO_ALIQ_VALOR"))) {
                            index = i;
                            break;
                        }
                    }                    
                    // The six lists are parallel: one index is one group, so they must always grow
                    // together.
                    if (index >= 0) {
                        TOTAL.set(index, TOTAL.get(index) + total);
                        BC_ICMS.set(index, BC_ICMS.get(index) + total);
                        // Tax is total times rate over 100, e.g. 100.00 at 18 gives 18.00. The
                        // base always equals TOTAL.
                        VALOR_ICMS.set(index, VALOR_ICMS.get(index) + (total * rs.getDouble("PRODUTO_ALIQ_VALOR") / 100));
                    } else {
                        CFOP.add(cfop);
                        CST.add(rs.getString("PRODUTO_CST_VALOR"));
                        ALIQUOTA.add(rs.getDouble("PRODUTO_ALIQ_VALOR"));
                        TOTAL.add(total);
                        BC_ICMS.add(total);
                        VALOR_ICMS.add((total * rs.getDouble("PRODUTO_ALIQ_VALOR")) / 100);
                    }
                }

                // Groups are written in first-seen order. A day with no matching items writes no
                // C490 line.
                for (int i = 0; i < CFOP.size(); i++) {
                    String ROW = "|C490"
                            + "|" + CST.get(i)
                            + "|" + CFOP.get(i)
                            + "|" + String.format("%.02f", ALIQUOTA.get(i))
                            + "|" + String.format("%.02f", TOTAL.get(i))
                            + "|" + String.format("%.02f", BC_ICMS.get(i))
                            + "|" + String.format("%.02f", VALOR_ICMS.get(i))
                            + "|"
                            + "|";
                    bw.write(ROW);
                    bw.newLine();
                    COUNT_C490++;
                    COUNT_C990++;
                    COUNT_9999++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(null, e.toString());
        }
    }
    
    
    private static void Registro_C990(BufferedWriter bw) {
        try {
            // COUNT_C990 began at 1, so the value written includes this C990 line itself.
            String ROW = "|C990"
                    + "|" + COUNT_C990
                    + "|";
            bw.write(ROW);
            bw.newLine();
            COUNT_9999++;
            
        } catch (IOException e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(null, e.toString());
        }
    }
    
    
    private static void Registro_D001(BufferedWriter bw, Date data_inicial, Date data_final) {
        try {
            SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy");
            
            // Same query as D100. The two must match so the D001 indicator agrees with whether
            // D100 lines follow.
            String SQL = "select * from FRETES where FRETE_TIPO_FRETE='1' and FRETE_DATA_PRESTACAO between '" + df.format(data_inicial) + "' and '" + df.format(data_final) + "'";
            try (PreparedStatement Pstmt = conn.prepareStatement(SQL, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY, ResultSet.HOLD_CURSORS_OVER_COMMIT); ResultSet rs = Pstmt.executeQuery();) {
                // 0 means the block has data and 1 means it is empty. A single row is enough to
                // choose 0.
                if (rs.next()) {
                    String ROW = "|D001"
                                + "|0"
                                + "|";
                    bw.write(ROW);
                    bw.newLine();
                    COUNT_D990++;
                    COUNT_9999++;

                } else {
                    String ROW = "|D001"
                                + "|1"
                                + "|";
                    bw.write(ROW);
                    bw.newLine();
                    COUNT_D990++;
                    COUNT_9999++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(null, e.toString());
        }
    }

    
    private static void Registro_D100(BufferedWriter bw, Date data_inicial, Date data_final) {      
        try {
            SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy");
            SimpleDateFormat dff = new SimpleDateFormat("ddMMyyyy");

            // Fetched once and used as destination for every freight.
            String ibge_destino = GetDate("INF_EMPRESA", "EMPRESA_IBGE", "EMPRESA_ID", "1");
            
            // BETWEEN includes both the first and the last day.
            String SQL = "select * from FRETES where FRETE_TIPO_FRETE='1' and FRETE_DATA_PRESTACAO between '" + df.format(data_inicial) + "' and '" + df.format(data_final) + "'";
            try (PreparedStatement Pstmt = conn.prepareStatement(SQL, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY, ResultSet.HOLD_CURSORS_OVER_COMMIT);  ResultSet rs = Pstmt.executeQuery();) {

                while (rs.next()) {                    
                    String documento = "";
                    String ibge_origem = "";
                    // The client wins when both client and supplier are set. When neither is set,
                    // COD_PART and the origin stay empty.
                    if (rs.getString("FRETE_CLIENTE") != null) {
                        String doc = GetDate("CLIENTES", "CLIENTE_DOCUMENTO", "CLIENTE_ID", rs.getString("FRETE_CLIENTE")).replaceAll("[^0-9]", "");                        
                        ibge_origem = GetDate("CLIENTES", "CLIENTE_DOCUMENTO", "CLIENTE_ID", rs.getString("FRETE_CLIENTE")).replaceAll("[^0-9]", "");
                        // Only digits are kept. 11 digits get F, e.g. "123.456.789-01" becomes
                        // "F12345678901", and 14 get J. Any other length leaves COD_PART empty.
                        if (doc.length() == 11) {
                            documento = "F" + doc;
                        } else if (doc.length() == 14) {
                            documento = "J" + doc;
                        }
                    } else if (rs.getString("FRETE_FORNECEDOR") != null) {                        
                        String doc = GetDate("FORNECEDORES", "FORNECEDOR_DOCUMENTO", "FORNECEDOR_ID", rs.getString("FRETE_FORNECEDOR")).replaceAll("[^0-9]", "");
                        ibge_origem = GetDate("FORNECEDORES", "FORNECEDOR_IBGE", "FORNECEDOR_ID", rs.getString("FRETE_FORNECEDOR")).replaceAll("[^0-9]", "");
                        if (doc.length() == 11) {
                            documento = "F" + doc;
                        } else if (doc.length() == 14) {
                            documento = "J" + doc;
                        }
                    }

                    // Situation is zero-padded to two digits, e.g. 8 becomes "08".
                    String ROW = "|D100"
                            + "|" + rs.getString("FRETE_IND_OPER")
                            + "|" + rs.getString("FRETE_IND_EMIT")
                            + "|" + documento //COD_PART
                            + "|" + rs.getString("FRETE_MODELO")
                            + "|" + String.format("%02d", rs.getInt("FRETE_SITUACAO"))
                            + "|" + rs.getString("FRETE_SERIE").trim()
                            + "|" + rs.getString("FRETE_SUB_SERIE").trim()
                            + "|" + rs.getString("FRETE_NUMERO_DOC").trim()
                            + "|" + rs.getString("FRETE_CHAVE_CTE").trim()
                            + "|" + dff.format(rs.getDate("FRETE_DATA_EMISSAO"))
                            + "|" + dff.format(rs.getDate("FRETE_DATA_PRESTACAO"))
                            + "|" + rs.getString("FRETE_TIPO_CTE")
                            + "|" + rs.getString("FRETE_CHAVE_CTE_REF")
                            + "|" + String.format("%.02f", rs.getDouble("FRETE_VALOR_DOCUMENTO"))
                            + "|" + String.format("%.02f", rs.getDouble("FRETE_VALOR_DESCONTO"))
                            + "|" + rs.getString("FRETE_TIPO_FRETE")
                            + "|" + String.format("%.02f", rs.getDouble("FRETE_VALOR_SERVICO"))
                            + "|" + String.format("%.02f", rs.getDouble("FRETE_VALOR_BC_ICMS"))
                            + "|" + String.format("%.02f", rs.getDouble("FRETE_VALOR_ICMS"))
                            + "|" + String.format("%.02f", rs.getDouble("FRETE_VALOR_NAO_TRIB"))
                            + "|" //COD_INF
                            + "|"
                            + "|" + ibge_origem //COD_MUN_ORIG
                            + "|" + ibge_destino //COD_MUN_DEST
                            + "|";
                    bw.write(ROW);
                    bw.newLine();
                    COUNT_D100++;
                    COUNT_D990++;
                    COUNT_9999++;
                    // Called right after each D100 line is written, so its output follows that
                    // line.
                    Registro_D190(bw, rs.getInt("FRETE_ID"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(null, e.toString());
        }
    }    

}
