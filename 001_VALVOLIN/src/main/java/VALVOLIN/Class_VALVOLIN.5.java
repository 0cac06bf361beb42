package VALVOLIN;
import java.io.BufferedWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

public class Class_VALVOLIN {
    
    private static Connection conn = null;
        
    /**
     * These lists are static and are never cleared here, so they accumulate across every note
     * processed.
     */
    private static final List<String> UF = new ArrayList<>();
    private static final List<Double> VL_TOT_DEBITOS_ST = new ArrayList<>();
    private static final List<Double> VL_TOT_CREDITOS_ST = new ArrayList<>();

    /**
     * COUNT_C990 and COUNT_9999 start at 1 while the per-record counters start at 0.
     */
    private static Integer COUNT_C170 = 0;
    private static Integer COUNT_C190 = 0;    
    private static Integer COUNT_C990 = 1;
    private static Integer COUNT_9999 = 1;
    private static Double VL_TOT_DEBITOS = 0.0;
    private static Double VL_TOT_CREDITOS = 0.0;
    
    /*
    =====================================================================
    Bloco C
    =====================================================================
    */
    
    private static void Registro_C170_NFE(BufferedWriter bw, Integer nfe_id){
        
        try {
            // The id is concatenated into the SQL text as a quoted literal rather than bound as a
            // parameter.
            try (PreparedStatement Pstmt = conn.prepareStatement("select * from NFE_PRODUTOS inner join PRODUTOS on NFE_PRODUTOS.NFE_PROD_ID = PRODUTOS.PRODUTO_ID inner join NFE_DADOS on NFE_DADOS.NFE_DADOS_ID = NFE_PRODUTOS.NFE_ID where NFE_DADOS_ID='"+nfe_id+"'", ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY,  ResultSet.HOLD_CURSORS_OVER_COMMIT)){
                try (ResultSet rs = Pstmt.executeQuery()) {
                    Integer i = 1;
                    while(rs.next()) {
                        
                        // The item number starts at 1 for each note and is post-incremented inside
                        // the expression. %.02f uses the default locale's decimal separator, while
                        // the trailing literal is written with a comma.
                        bw.write("|C170|"+i+++"|"+rs.getString("PRODUTO_ID")+"|"+rs.getString("PRODUTO_DESCRICAO").trim()+"|"+String.format("%.02f", rs.getDouble("NFE_PROD_QUANTIDADE"))+"|"+rs.getString("NFE_PROD_UND")+"|"+String.format("%.02f", rs.getDouble("NFE_PROD_SUB_TOTAL"))+"|"+String.format("%.02f", rs.getDouble("NFE_PROD_VAL_DESCONTO"))+"|0|"+rs.getString("NFE_PROD_CST")+"|"+rs.getString("NFE_PROD_CFOP")+"||"+String.format("%.02f", rs.getDouble("NFE_PROD_BC_ICMS"))+"|"+String.format("%.02f", rs.getDouble("NFE_PROD_ALIQUOTA_ICMS"))+"|"+String.format("%.02f", rs.getDouble("NFE_PROD_VAL_ICMS"))+"|"+String.format("%.02f", rs.getDouble("NFE_PROD_BC_ICMS_ST"))+"|"+String.format("%.02f", rs.getDouble("NFE_PROD_ALIQUOTA_ICMS_ST"))+"|"+String.format("%.02f", rs.getDouble("NFE_PROD_VAL_ICMS_ST"))+"|0|||"+String.format("%.02f", rs.getDouble("NFE_PROD_SUB_TOTAL"))+"|"+String.format("%.02f", rs.getDouble("NFE_PROD_ALIQUOTA_IPI"))+"|"+String.format("%.02f", rs.getDouble("NFE_PROD_VALOR_IPI"))+"|"+rs.getString("NFE_PROD_MOD_PIS")+"|"+String.format("%.02f", rs.getDouble("NFE_PROD_SUB_TOTAL"))+"|"+String.format("%.02f", rs.getDouble("NFE_PROD_ALIQUOTA_PIS"))+"|||"+String.format("%.02f", rs.getDouble("NFE_PROD_VALOR_PIS"))+"|"+rs.getString("NFE_PROD_MOD_COFINS")+"|"+String.format("%.02f", rs.getDouble("NFE_PROD_SUB_TOTAL"))+"|"+String.format("%.02f", rs.getDouble("NFE_PROD_ALIQUOTA_COFINS"))+"|||"+String.format("%.02f", rs.getDouble("NFE_PROD_VALOR_COFINS"))+"||0,00|");
                        bw.newLine();
                        
                        // Every line written bumps its own record counter and the C990 and 9999
                        // counters together, so the closing totals match the lines written.
                        COUNT_C170++;
                        COUNT_C990++;
                        COUNT_9999++;
                    }
                }
            }
            
        } catch (IOException | NumberFormatException | SQLException ex) {
            // Errors are printed and shown in a dialog, and the method returns normally. Lines and
            // counter increments made before the failure stay in place.
            ex.printStackTrace();
            JOptionPane.showMessageDialog(null, ex.toString());
        }
        
    }    

    private static void Registro_C170_NFCE(BufferedWriter bw, Integer nfce_id){
        
        try {
            try (PreparedStatement Pstmt = conn.prepareStatement("select * from NFCE_PRODUTOS inner join PRODUTOS on NFCE_PRODUTOS.NFCE_PROD_ID = PRODUTOS.PRODUTO_ID inner join NFCE_DADOS on NFCE_DADOS.NFCE_DADOS_ID = NFCE_PRODUTOS.NFCE_ID where NFCE_DADOS_ID='"+nfce_id+"'", ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY,  ResultSet.HOLD_CURSORS_OVER_COMMIT)){
                try (ResultSet rs = Pstmt.executeQuery()) {
                    Integer i = 1;
                    while(rs.next()) {
                        
                        // Non-digits are stripped first. Any code left with fewer than four digits
                        // is replaced, so every C170 written here carries a four-digit CFOP.
                        String cfop = rs.getString("NFCE_PROD_CFOP").replaceAll("[^0-9]", "");
                        
                        //CFOP incompleto: usa o padrão conforme o CST
                        if(cfop.length() < 4){
                            if(rs.getString("NFCE_PROD_CST").equals("060"))
                                cfop = "5405";
                            else
                                cfop = "5102";
                        }

                        // Unlike the NF-e version, the ST and IPI fields are left empty, and the
                        // CFOP is the normalized value.
                        bw.write("|C170|"+i+++"|"+rs.getString("PRODUTO_ID")+"|"+rs.getString("PRODUTO_DESCRICAO").trim()+"|"+String.format("%.02f", rs.getDouble("NFCE_PROD_QUANTIDADE"))+"|"+rs.getString("NFCE_PROD_UND")+"|"+String.format("%.02f", rs.getDouble("NFCE_PROD_SUB_TOTAL"))+"|"+String.format("%.02f", rs.getDouble("NFCE_PROD_VAL_DESCONTO"))+"|0|"+rs.getString("NFCE_PROD_CST")+"|"+cfop+"||"+String.format("%.02f", rs.getDouble("NFCE_PROD_BC_ICMS"))+"|"+String.format("%.02f", rs.getDouble("NFCE_PROD_ALIQUOTA_ICMS"))+"|"+String.format("%.02f", rs.getDouble("NFCE_PROD_VAL_ICMS"))+"||||0||||||"+rs.getString("NFCE_PROD_MOD_PIS")+"|"+String.format("%.02f", rs.getDouble("NFCE_PROD_SUB_TOTAL"))+"|"+String.format("%.02f", rs.getDouble("NFCE_PROD_ALIQUOTA_PIS"))+"|||"+String.format("%.02f", rs.getDouble("NFCE_PROD_VALOR_PIS"))+"|"+rs.getString("NFCE_PROD_MOD_COFINS")+"|"+String.format("%.02f", rs.getDouble("NFCE_PROD_SUB_TOTAL"))+"|"+String.format("%.02f", rs.getDouble("NFCE_PROD_ALIQUOTA_COFINS"))+"|||"+String.format("%.02f", rs.getDouble("NFCE_PROD_VALOR_COFINS"))+"||0,00|");
                        bw.newLine();
                        
                        COUNT_C170++;
                        COUNT_C990++;
                        COUNT_9999++;
                    }
                }
            }
            
        } catch (IOException | NumberFormatException | SQLException ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(null, ex.toString());
        }
        
    }
    
    private static void Registro_C190_NFE(BufferedWriter bw, Integer nfe_id, Integer tp_operacao, String uf){
        
        try{
            
            List<String> CST = new ArrayList<>(); 
            List<String> CFOP = new ArrayList<>(); 
            List<Double> ALIQUOTA = new ArrayList<>(); 
            List<Double> TOTAL = new ArrayList<>(); 
            List<Double> BC_ICMS = new ArrayList<>(); 
            List<Double> VALOR_ICMS = new ArrayList<>(); 
            List<Double> BC_ICMS_ST = new ArrayList<>(); 
            List<Double> VALOR_ICMS_ST = new ArrayList<>(); 
            List<Double> VALOR_RED_ICMS = new ArrayList<>(); 
            List<Double> VALOR_IPI = new ArrayList<>();
            
            // NFE_STATUS joins on the note id, so each product row appears once for every matching
            // status row.
            try(PreparedStatement Pstmt = conn.prepareStatement("select * from NFE_PRODUTOS inner join NFE_DADOS on NFE_PRODUTOS.NFE_ID = NFE_DADOS.NFE_DADOS_ID inner join NFE_STATUS on NFE_DADOS.NFE_DADOS_ID = NFE_STATUS.NFE_ID where NFE_DADOS.NFE_DADOS_ID='"+nfe_id+"'")){
                try (ResultSet rs = Pstmt.executeQuery()) {
                    while(rs.next()){
                        
                        //Condição para verificar total de débitos e créditos de ST
                        if(tp_operacao == 0){
                            
                            // With tp_operacao 0, a CFOP whose first digit is 1, 2 or 3, or that
                            // equals 5605, adds its ICMS to VL_TOT_CREDITOS and its ST value to
                            // the credit slot of this uf. An empty CFOP makes substring throw
                            // StringIndexOutOfBoundsException, which the catch below does not
                            // list, so it reaches the caller.
                            if(rs.getString("NFE_PROD_CFOP").substring(0, 1).equals("1") || 
                                rs.getString("NFE_PROD_CFOP").substring(0, 1).equals("2") || 
                               (rs.getString("NFE_PROD_CFOP").substring(0, 1).equals("3") && !rs.getString("NFE_PROD_CFOP").equals("1605")) || 
                                rs.getString("NFE_PROD_CFOP").equals("5605")){

                                VL_TOT_CREDITOS += rs.getDouble("NFE_PROD_VAL_ICMS");

                                // UF and the two ST lists are parallel. A new uf always appends to
                                // both lists, so one index addresses the same state in all three.
                                if(!UF.contains(uf)){
                                    UF.add(uf);
                                    VL_TOT_CREDITOS_ST.add(rs.getDouble("NFE_PROD_VAL_ICMS_ST"));
                                    VL_TOT_DEBITOS_ST.add(0.0);
                                }else{
                                    Integer id = UF.indexOf(uf);
                                    VL_TOT_CREDITOS_ST.set(id, VL_TOT_CREDITOS_ST.get(id) + rs.getDouble("NFE_PROD_VAL_ICMS_ST"));
                                }
                            }
                            
                        }else if(tp_operacao == 1){
                            
                            // With tp_operacao 1, a first digit of 5, 6 or 7, or exactly 1605,
                            // counts as a debit. Any other tp_operacao adds to neither total, but
                            // the C190 lines are still written.
                            if(rs.getString("NFE_PROD_CFOP").substring(0, 1).equals("5") || 
                                rs.getString("NFE_PROD_CFOP").substring(0, 1).equals("6") || 
                                rs.getString("NFE_PROD_CFOP").substring(0, 1).equals("7") || 
                                rs.getString("NFE_PROD_CFOP").equals("1605")){

                                VL_TOT_DEBITOS += rs.getDouble("NFE_PROD_VAL_ICMS");
                                
                                if(!UF.contains(uf)){
                                    UF.add(uf);
                                    VL_TOT_CREDITOS_ST.add(0.0);
                                    VL_TOT_DEBITOS_ST.add(rs.getDouble("NFE_PROD_VAL_ICMS_ST"));
                                }else{
                                    Integer id = UF.indexOf(uf);
                                    VL_TOT_DEBITOS_ST.set(id, VL_TOT_DEBITOS_ST.get(id) + rs.getDouble("NFE_PROD_VAL_ICMS_ST"));
                                }
                                
                            }
                            
                        }

                        // Rows are grouped by the exact CST, CFOP and ICMS rate, and Double.equals
                        // compares the rate exactly. Two rows with CST 000, CFOP 5102 and rate
                        // 18.0 merge into one C190 line.
                        Integer index = -1;
                        for(int i = 0; i < CFOP.size(); i++){
                            if(CFOP.get(i).equals(rs.getString("NFE_PROD_CFOP")) && CST.get(i).equals(rs.getString("NFE_PROD_CST")) && ALIQUOTA.get(i).equals(rs.getDouble("NFE_PROD_ALIQUOTA_ICMS"))){
                                index = i;
                                break;
                            }
                        }

                        //Soma total, base de cálculo e valor do ICMS
                        if(index >= 0){
                            
                            // The total adds sub-total, ST, IPI, freight, insurance and other
                            // charges, then subtracts the discount. For example, 100 + 10 + 5 + 2
                            // + 0 + 0 - 3 = 114.
                            TOTAL.set(index,   + TOTAL.get(index) + rs.getDouble("NFE_PROD_SUB_TOTAL") + rs.getDouble("NFE_PROD_VAL_ICMS_ST") + rs.getDouble("NFE_PROD_VALOR_IPI") + rs.getDouble("NFE_PROD_VAL_FRETE") + rs.getDouble("NFE_PROD_VAL_SEGURO") + rs.getDouble("NFE_PROD_VAL_OUTROS")  - rs.getDouble("NFE_PROD_VAL_DESCONTO"));
                            BC_ICMS.set(index,         + BC_ICMS.get(index) + rs.getDouble("NFE_PROD_BC_ICMS"));
                            VALOR_ICMS.set(index,      + VALOR_ICMS.get(index) + rs.getDouble("NFE_PROD_VAL_ICMS"));
                            BC_ICMS_ST.set(index,      + BC_ICMS_ST.get(index) + rs.getDouble("NFE_PROD_BC_ICMS_ST"));
                            VALOR_ICMS_ST.set(index,   + VALOR_ICMS_ST.get(index) + rs.getDouble("NFE_PROD_VAL_ICMS_ST"));
                                                       
                            // The reduction base leaves out ST and IPI, unlike TOTAL. For example,
                            // (100 + 2 + 0 + 0 - 3) * 20 / 100 = 19.80.
                            VALOR_RED_ICMS.set(index,  + VALOR_RED_ICMS.get(index) + (((rs.getDouble("NFE_PROD_SUB_TOTAL") + rs.getDouble("NFE_PROD_VAL_FRETE") + rs.getDouble("NFE_PROD_VAL_SEGURO") + rs.getDouble("NFE_PROD_VAL_OUTROS") - rs.getDouble("NFE_PROD_VAL_DESCONTO")) * rs.getDouble("NFE_PROD_REDUCAO_ICMS")) / 100));                                                      
                            VALOR_IPI.set(index,       + VALOR_IPI.get(index) + rs.getDouble("NFE_PROD_VALOR_IPI"));
                            
                        }else{
                            
                            CST.add(rs.getString("NFE_PROD_CST"));
                            CFOP.add(rs.getString("NFE_PROD_CFOP"));
                            ALIQUOTA.add(rs.getDouble("NFE_PROD_ALIQUOTA_ICMS"));
                            TOTAL.add(rs.getDouble("NFE_PROD_SUB_TOTAL") + rs.getDouble("NFE_PROD_VAL_ICMS_ST") + rs.getDouble("NFE_PROD_VALOR_IPI") + rs.getDouble("NFE_PROD_VAL_FRETE") + rs.getDouble("NFE_PROD_VAL_SEGURO") + rs.getDouble("NFE_PROD_VAL_OUTROS") - rs.getDouble("NFE_PROD_VAL_DESCONTO"));
                            BC_ICMS.add(rs.getDouble("NFE_PROD_BC_ICMS"));
                            VALOR_ICMS.add(rs.getDouble("NFE_PROD_VAL_ICMS"));
                            BC_ICMS_ST.add(rs.getDouble("NFE_PROD_BC_ICMS_ST"));
                            VALOR_ICMS_ST.add(rs.getDouble("NFE_PROD_VAL_ICMS_ST"));
                            
                            VALOR_RED_ICMS.add(((rs.getDouble("NFE_PROD_SUB_TOTAL") + rs.getDouble("NFE_PROD_VAL_FRETE") + rs.getDouble("NFE_PROD_VAL_SEGURO") + rs.getDouble("NFE_PROD_VAL_OUTROS") - rs.getDouble("NFE_PROD_VAL_DESCONTO")) * rs.getDouble("NFE_PROD_REDUCAO_ICMS")) / 100);
                            VALOR_IPI.add(rs.getDouble("NFE_PROD_VALOR_IPI"));
                        }
                    }

                    // One C190 line is written per group, in the order each group first appeared.
                    for(int i = 0; i < CFOP.size(); i++){
                        bw.write("|C190|"+CST.get(i)+"|"+CFOP.get(i)+"|"+String.format("%.02f", ALIQUOTA.get(i))+"|"+String.format("%.02f", TOTAL.get(i))+"|"+String.format("%.02f", BC_ICMS.get(i))+"|"+String.format("%.02f", VALOR_ICMS.get(i))+"|"+String.format("%.02f", BC_ICMS_ST.get(i))+"|"+String.format("%.02f", VALOR_ICMS_ST.get(i))+"|"+String.format("%.02f", VALOR_RED_ICMS.get(i))+"|"+String.format("%.02f", VALOR_IPI.get(i))+"||");
                        bw.newLine();
                        
                        COUNT_C190++;
                        COUNT_C990++;
                        COUNT_9999++;
                    }
                }                        
            }
            
        } catch(IOException | NumberFormatException | SQLException ex){
            ex.printStackTrace();
            JOptionPane.showMessageDialog(null, ex.toString());
        }
        
    }
    
}
