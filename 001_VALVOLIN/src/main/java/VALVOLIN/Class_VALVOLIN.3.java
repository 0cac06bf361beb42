package VALVOLIN;
import java.io.BufferedWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JOptionPane;

/**
 * The counters are static, so every call adds to the same totals. COUNT_0990, COUNT_C990 and
 * COUNT_9999 start at 1 because the closing line of each count is included in the total but does
 * not increment it.
 */
public class Class_VALVOLIN {

    private static Connection conn=null;
    private static Integer COUNT_0200=0;
    private static Integer COUNT_0500=0;
    private static Integer COUNT_0990=1;
    private static Integer COUNT_C990=1;
    private static Integer COUNT_9999=1;
    
    /**
     * Writes one 0200 line per product from up to four queries. The inventory query runs first
     * when requested, then purchases, then sales, then Block K. An exception stops the remaining
     * queries, but lines already written stay in bw.
     */
    private static void Registro_0200(BufferedWriter bw,Date data_inicial,Date data_final,boolean inventario,Date data_inventario,boolean bloco_k) {
        try {
                SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy");
                // Holds the upper-cased product codes already written, so the first three queries
                // emit each code at most once. Whichever query sees a code first decides its
                // fields.
                List<String> CODIGO=new ArrayList<String>();            

                if (inventario==true) {   
                    // Inventory products are purchases dated up to and including data_inventario.
                    // Only active items that are not fixed assets are included, and the access key
                    // must be 44 characters. Dates are passed as dd.MM.yyyy text literals.
                    try (PreparedStatement pstmt = conn.prepareStatement("select distinct(PRODUTO_ID),PRODUTO_DESCRICAO,PRODUTO_UN_SIGLA,PRODUTO_NCM,PRODUTO_ALIQ_VALOR,PRODUTO_CEST from COMPRAS_PRODUTOS inner join PRODUTOS on COMPRAS_PRODUTOS.COMPRA_ID_PRODUTO = PRODUTOS.PRODUTO_ID inner join PRODUTOS_UNIDADES on PRODUTOS.PRODUTO_UND = PRODUTOS_UNIDADES.PRODUTO_UN_ID inner join PRODUTOS_ALIQUOTAS on PRODUTOS_ALIQUOTAS.PRODUTO_ALIQ_ID = PRODUTOS.PRODUTO_ALIQ_ICMS inner join COMPRAS on COMPRAS_PRODUTOS.COMPRA_ID = COMPRAS.COMPRA_ID where cast(COMPRA_DT_SISTEMA as DATE) <= '"+df.format(data_inventario)+"' and char_length(COMPRA_CHAVE_ACESSO) = 44 and COMPRA_MODELO_DOC='55' and PRODUTO_ATIVO='S' and PRODUTO_ATIVO_IMOBILIZADO='N'")) {
                        try (ResultSet rs = pstmt.executeQuery()) {
                            while (rs.next()) {
                                // The code is upper-cased before the duplicate check, so "ab1" and
                                // "AB1" count as one product.
                                String codigo=rs.getString("PRODUTO_ID").toUpperCase();

                                if((!codigo.trim().isEmpty())&&(!CODIGO.contains(codigo))) {

                                    bw.write(
                                        "|0200|"
                                        +codigo+"|"
                                        +rs.getString("PRODUTO_DESCRICAO").trim()+"|"
                                        +"|"
                                        +"|"
                                        +rs.getString("PRODUTO_UN_SIGLA").toUpperCase()+"|"
                                        +"00|"
                                        +rs.getString("PRODUTO_NCM").replaceAll("[^0-9]","")+"|"
                                        +"|"
                                        +"|"
                                        +"|"
                                        +String.format("%.02f",Double.parseDouble((rs.getString("PRODUTO_ALIQ_VALOR")).replace("FF", "0.00").replace("II", "0.00").replace("NN", "0.00")))+"|"
                                        +"|"
                                    );
                                    // Each product line adds one to its own count, to the block 0
                                    // total and to the file total, and these must stay in step.
                                    bw.newLine(); COUNT_0200++; COUNT_0990++; COUNT_9999++;
                                    CODIGO.add(codigo);
                                }
                            }
                        }
                    }
                }


                // Purchases use an inclusive date range; the inventory-only filters on active
                // items and fixed assets do not apply here.
                try (PreparedStatement pstmt = conn.prepareStatement("select distinct(PRODUTO_ID),PRODUTO_DESCRICAO,PRODUTO_UN_SIGLA,PRODUTO_NCM,PRODUTO_ALIQ_VALOR,PRODUTO_CEST from COMPRAS_PRODUTOS inner join PRODUTOS on COMPRAS_PRODUTOS.COMPRA_ID_PRODUTO = PRODUTOS.PRODUTO_ID inner join PRODUTOS_UNIDADES on PRODUTOS.PRODUTO_UND = PRODUTOS_UNIDADES.PRODUTO_UN_ID inner join PRODUTOS_ALIQUOTAS on PRODUTOS_ALIQUOTAS.PRODUTO_ALIQ_ID = PRODUTOS.PRODUTO_ALIQ_ICMS inner join COMPRAS on COMPRAS_PRODUTOS.COMPRA_ID = COMPRAS.COMPRA_ID where cast(COMPRA_DT_SISTEMA as DATE) between '"+df.format(data_inicial)+"' and '"+df.format(data_final)+"' and char_length(COMPRA_CHAVE_ACESSO) = 44 and COMPRA_MODELO_DOC='55'")) {
                    try (ResultSet rs = pstmt.executeQuery()) {
                        while (rs.next()) {
                            String codigo=rs.getString("PRODUTO_ID").toUpperCase();

                            if((!codigo.trim().isEmpty())&&(!CODIGO.contains(codigo))) {

                                bw.write(
                                    "|0200|"
                                    +codigo+"|"
                                    +rs.getString("PRODUTO_DESCRICAO").trim()+"|"
                                    +"|"
                                    +"|"
                                    +rs.getString("PRODUTO_UN_SIGLA").toUpperCase()+"|"
                                    +"00|"
                                    +rs.getString("PRODUTO_NCM").replaceAll("[^0-9]","")+"|"
                                    +"|"
                                    +"|"
                                    +"|"
                                    +String.format("%.02f",Double.parseDouble((rs.getString("PRODUTO_ALIQ_VALOR")).replace("FF", "0.00").replace("II", "0.00").replace("NN", "0.00")))+"|"
                                    +"|"
                                );
                                bw.newLine(); COUNT_0200++; COUNT_0990++; COUNT_9999++;
                                CODIGO.add(codigo);
                            }
                        }
                    }
                }
    
                // Sales count only when VENDA_PAF_ECF_COO is set; this query has no access-key or
                // model filter.
                try (PreparedStatement pstmt = conn.prepareStatement("select PRODUTO_ID, PRODUTO_DESCRICAO, PRODUTO_UN_SIGLA, PRODUTO_NCM, PRODUTO_ALIQ_VALOR from VENDAS_PRODUTOS inner join PRODUTOS on VENDAS_PRODUTOS.VENDA_PRODUTO_ID = PRODUTOS.PRODUTO_ID inner join PRODUTOS_UNIDADES on PRODUTOS.PRODUTO_UND = PRODUTOS_UNIDADES.PRODUTO_UN_ID inner join PRODUTOS_CST on PRODUTOS.PRODUTO_CST = PRODUTOS_CST.PRODUTO_CST_ID inner join PRODUTOS_CFOP on PRODUTOS.PRODUTO_CFOP = PRODUTOS_CFOP.PRODUTO_CFOP_ID inner join PRODUTOS_ALIQUOTAS on PRODUTOS.PRODUTO_ALIQ_ICMS = PRODUTOS_ALIQUOTAS.PRODUTO_ALIQ_ID inner join VENDAS on VENDAS_PRODUTOS.VENDA_ID = VENDAS.VENDA_ID where cast(VENDA_DATA as DATE) between '"+df.format(data_inicial)+"' and '"+df.format(data_final)+"' and VENDA_PAF_ECF_COO is not null")) {
                    try (ResultSet rs = pstmt.executeQuery()) {
                        while (rs.next()) {
                            String codigo=rs.getString("PRODUTO_ID").toUpperCase();

                            if((!codigo.trim().isEmpty())&&(!CODIGO.contains(codigo))) {

                                bw.write(
                                    "|0200|"
                                    +codigo+"|"
                                    +rs.getString("PRODUTO_DESCRICAO").trim()+"|"
                                    +"|"
                                    +"|"
                                    +rs.getString("PRODUTO_UN_SIGLA").toUpperCase()+"|"
                                    +"00|"
                                    +rs.getString("PRODUTO_NCM").replaceAll("[^0-9]","")+"|"
                                    +"|"
                                    +"|"
                                    +"|"
                                    +String.format("%.02f",Double.parseDouble((rs.getString("PRODUTO_ALIQ_VALOR")).replace("FF", "0.00").replace("II", "0.00").replace("NN", "0.00")))+"|"
                                    +"|"
                                );
                                bw.newLine(); COUNT_0200++; COUNT_0990++; COUNT_9999++;
                                CODIGO.add(codigo);
                            }
                        }
                    }
                }


                if (bloco_k==true) {

                    // Block K lists all active, non-fixed-asset products in PRODUTO_ID order,
                    // reading columns by position in the order of the select list.
                    try (PreparedStatement pstmt = conn.prepareStatement("select PRODUTO_ID, PRODUTO_DESCRICAO, PRODUTO_UN_SIGLA, PRODUTO_NCM, PRODUTO_ALIQ_VALOR from PRODUTOS inner join PRODUTOS_UNIDADES on PRODUTOS.PRODUTO_UND = PRODUTOS_UNIDADES.PRODUTO_UN_ID inner join PRODUTOS_ALIQUOTAS on PRODUTOS_ALIQUOTAS.PRODUTO_ALIQ_ID = PRODUTOS.PRODUTO_ALIQ_ICMS where PRODUTO_ATIVO='S' and PRODUTO_ATIVO_IMOBILIZADO='N' order by PRODUTO_ID")) {
                        try (ResultSet rs = pstmt.executeQuery()) {
                            while (rs.next()) {

                                bw.write(
                                    "|0200|"
                                    +rs.getString(1)+"|"
                                    +rs.getString(2).trim()+"|"
                                    +"|"
                                    +"|"
                                    +rs.getString(3).toUpperCase()+"|"
                                    +"00|"
                                    +rs.getString(4).replaceAll("[^0-9]","")+"|"
                                    +"|"
                                    +"|"
                                    +"|"
                                    +String.format("%.02f",Double.parseDouble((rs.getString(5)).replace("FF", "0.00").replace("II", "0.00").replace("NN", "0.00")))+"|"
                                    +"|"
                                );
                                bw.newLine(); COUNT_0200++; COUNT_0990++; COUNT_9999++;
                            }
                        }
                    }

                }


        } catch (IOException | NumberFormatException | SQLException e) {
          e.printStackTrace(); JOptionPane.showMessageDialog(null, e.toString());
        }                
    }    

    private static void Registro_0500(BufferedWriter bw,Date data) {
        try {	
                // The date is written as eight digits with no separators: day, month, year.
                SimpleDateFormat df = new SimpleDateFormat("ddMMyyyy");

                bw.write(
                    "|0500|"
                    +df.format(data)+"|"
                    +"09|"
                    +"A|"
                    +"1|"
                    +"01|"
                    +"Invent\u00e1rio|"
                );
                bw.newLine(); COUNT_0500++; COUNT_0990++; COUNT_9999++;
        } catch (Exception e) {
            e.printStackTrace(); JOptionPane.showMessageDialog(null, e.toString());
        }        
    }

    private static void Registro_0990(BufferedWriter bw) {
        try {

                // COUNT_0990 is written as it stands. For example, three 0200 lines and one 0500
                // line give 1 + 4 = 5, written as |0990|5|.
                bw.write("|0990|"+COUNT_0990+"|"); bw.newLine(); COUNT_9999++;	    
        } catch (IOException e) {
        e.printStackTrace(); JOptionPane.showMessageDialog(null, e.toString());
        }                
    }

    private static void Registro_B001_B990(BufferedWriter bw) {
        try {

                bw.write("|B001|1|"); bw.newLine(); COUNT_9999++;	    
                // The value 2 counts the B001 line and the B990 line itself.
                bw.write("|B990|2|"); bw.newLine(); COUNT_9999++;	    

        } catch (IOException e) {
        e.printStackTrace(); JOptionPane.showMessageDialog(null, e.toString());
        }                
    }

    private static void Registro_C001(BufferedWriter bw) {
        try {

                // This adds to COUNT_C990, so C lines written elsewhere must also add to it before
                // the C990 total is written.
                bw.write("|C001|0|"); bw.newLine(); COUNT_C990++; COUNT_9999++;	    

        } catch (IOException e) {
        e.printStackTrace(); JOptionPane.showMessageDialog(null, e.toString());
        }                
    }

}
