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

/**
 * Builds the H, K and 1 blocks of the file. The counters are static and shared by these methods.
 * COUNT_9999 goes up once for every line written, and COUNT_H990 once for every H line counted.
 */
public class Class_VALVOLIN {
    private static Connection conn = null;
    
    //COUNTS DOS REGISTROS//
    private static Integer COUNT_H005 = 0;
    private static Integer COUNT_H010 = 0;
    private static Integer COUNT_H020 = 0;
    
    /**
     * Starts at 1 so that the total it prints includes the H990 line itself.
     */
    private static Integer COUNT_H990 = 1;
    private static Integer COUNT_K200 = 0;
    /**
     * Starts at 1, so one line is already counted before any of these methods write.
     */
    private static Integer COUNT_9999 = 1;
    
    /**
     * If any step throws, the error is only shown in a dialog. The rest of the block, H990
     * included, is not written, and the caller carries on.
     */
    private static void Registro_H001_H990(BufferedWriter bw, Date data_final, boolean inventario, Date data_inventario) {

        try {
            // df formats dates for the file; dff formats the date literals inside the SQL text.
            SimpleDateFormat df = new SimpleDateFormat("ddMMyyyy");
            SimpleDateFormat dff = new SimpleDateFormat("dd.MM.yyyy");
            //==REGISTRO H001 - ABERTURA==//
            if(inventario){
                bw.write("|H001|0|");//INFORMAR SE VAI IMPRIMIR OS DADOS (0 - SIM | 1 - NÃ–)//
            }else{
                bw.write("|H001|1|");//INFORMAR SE VAI IMPRIMIR OS DADOS (0 - SIM | 1 - NÃ–)//
            }
            bw.newLine();
            COUNT_H990++;
            COUNT_9999++;
            // Product codes already written in this call, so each product gets at most one
            // H010/H020 pair.
            List<String> CODIGO = new ArrayList<>();
            //==REGISTRO H005 - DADOS DO INVENTARIO==//
            if(inventario){                
                //SOMATORIO DO ESTOQUE (VALOR) DIA DO INVENTARIO//
                try (PreparedStatement Pstmt = conn.prepareStatement("select distinct(PRODUTO_ID), PRODUTO_QNT_CAIXA from COMPRAS_PRODUTOS inner join PRODUTOS on COMPRAS_PRODUTOS.COMPRA_ID_PRODUTO = PRODUTOS.PRODUTO_ID inner join PRODUTOS_UNIDADES on PRODUTOS.PRODUTO_UND = PRODUTOS_UNIDADES.PRODUTO_UN_ID inner join COMPRAS on COMPRAS_PRODUTOS.COMPRA_ID = COMPRAS.COMPRA_ID where cast(COMPRA_DT_SISTEMA as DATE) <= '" + dff.format(data_inventario) + "' and char_length(COMPRA_CHAVE_ACESSO) = 44 and COMPRA_MODELO_DOC='55' and PRODUTO_ATIVO='S' and PRODUTO_ATIVO_IMOBILIZADO='N'", java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_READ_ONLY, java.sql.ResultSet.HOLD_CURSORS_OVER_COMMIT);
                     ResultSet rs = Pstmt.executeQuery()) {
                    // A first pass over the products gives the stock total, because H005 has to be
                    // written before any H010 line.
                    Double sum = 0.00;
                    while (rs.next()) {
                        Integer produto_id = rs.getInt("PRODUTO_ID");
                        Double caixas = rs.getDouble("PRODUTO_QNT_CAIXA");
                        Double entradas = 0.00;
                        Double saidas = 0.00;
                        Double custo = 0.00;
                        // ENTRADAS //
                        try (PreparedStatement Pstmt1 = conn.prepareStatement("select sum(COMPRA_PROD_QNT), SUM(COMPRA_PROD_V_TOT) from COMPRAS_PRODUTOS inner join COMPRAS on COMPRAS_PRODUTOS.COMPRA_ID = COMPRAS.COMPRA_ID where cast(COMPRA_DT_SISTEMA as DATE) <= '" + dff.format(data_inventario) + "' and char_length(COMPRA_CHAVE_ACESSO) = 44 and COMPRA_MODELO_DOC='55' and COMPRA_ID_PRODUTO='" + (produto_id) + "'");
                             ResultSet rs1 = Pstmt1.executeQuery()) {
                            if (rs1.next()) {
                                entradas = rs1.getDouble(1);//ENTRADAS
                                // Average cost is total value over total quantity. When the
                                // quantity is 0 or NULL this gives NaN, and the custo > 0 test
                                // below then leaves the product out.
                                custo = rs1.getDouble(2) / rs1.getDouble(1);//CUSTO
                                
                                // Turns boxes into units. For example, 10 boxes worth 600 with
                                // caixas 12 give entradas 120 and custo 60/12 = 5. The sales
                                // quantity is used as it is.
                                if(caixas > 0){
                                    entradas = (entradas * caixas);
                                    custo = custo / caixas;//CUSTO
                                }
                            }
                        }
                        // SAIDAS //
                        try (PreparedStatement Pstmt11 = conn.prepareStatement("select sum(VENDA_PROD_QNT) from VENDAS_PRODUTOS inner join VENDAS on VENDAS_PRODUTOS.VENDA_ID = VENDAS.VENDA_ID where cast(VENDA_DATA as DATE) <= '" + dff.format(data_inventario) + "' and VENDA_SITUACAO='AUT' and VENDA_NFCE_CHAVE is not null and char_length(VENDA_NFCE_CHAVE) = 44 and VENDA_PRODUTO_ID='" + (produto_id) + "'");
                             ResultSet rs1 = Pstmt11.executeQuery()) {
                            if (rs1.next()) {
                                saidas = rs1.getDouble(1);
                            }
                        }
                        System.out.println("custo " + custo);
                        if(custo > 0){
                            //SALDO EM VALOR DO PRODUTO//
                            Double saldo = (entradas - saidas) * custo;
                            // A product with more sales than purchases counts as zero, so it never
                            // lowers the total.
                            if (saldo < 0) {
                                saldo = 0d;
                            }                            
                            sum += saldo;
                        }
                    }
                    
                    //REGISTRO H005 - DADOS DO INVENTARIO//
                    bw.write("|H005|" + df.format(data_inventario) + "|" + String.format("%.02f", sum) + "|01|");
                    bw.newLine();
                    COUNT_H005++;
                    COUNT_H990++;
                    COUNT_9999++;
                }
               
                
                //PRODUTOS EM ESTOQUE//
                try (PreparedStatement Pstmt1 = conn.prepareStatement("select distinct(PRODUTO_ID),PRODUTO_UN_SIGLA,PRODUTO_QNT_CAIXA,PRODUTO_VAL_VENDA,PRODUTO_ALIQ_VALOR,PRODUTO_CST_VALOR from COMPRAS_PRODUTOS inner join PRODUTOS on COMPRAS_PRODUTOS.COMPRA_ID_PRODUTO = PRODUTOS.PRODUTO_ID inner join PRODUTOS_UNIDADES on PRODUTOS.PRODUTO_UND = PRODUTOS_UNIDADES.PRODUTO_UN_ID inner join COMPRAS on COMPRAS_PRODUTOS.COMPRA_ID = COMPRAS.COMPRA_ID inner join PRODUTOS_ALIQUOTAS on PRODUTOS.PRODUTO_ALIQ_ICMS = PRODUTOS_ALIQUOTAS.PRODUTO_ALIQ_ID inner join PRODUTOS_CST on PRODUTOS.PRODUTO_CST = PRODUTOS_CST.PRODUTO_CST_ID where cast(COMPRA_DT_SISTEMA as DATE) <= '" + dff.format(data_inventario) + "' and char_length(COMPRA_CHAVE_ACESSO) = 44 and COMPRA_MODELO_DOC='55' and PRODUTO_ATIVO='S' and PRODUTO_ATIVO_IMOBILIZADO='N'", java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_READ_ONLY,java.sql.ResultSet.HOLD_CURSORS_OVER_COMMIT);
                     ResultSet rs = Pstmt1.executeQuery()) {
                    while (rs.next()) {
                        String codigo = rs.getString("PRODUTO_ID").toUpperCase();
                        Double caixas = rs.getDouble("PRODUTO_QNT_CAIXA");
                        Double bc_icms = rs.getDouble("PRODUTO_VAL_VENDA");
                        String aliquota = rs.getString("PRODUTO_ALIQ_VALOR");
                        String cst = String.format("%03d", rs.getInt("PRODUTO_CST_VALOR"));
                        Double entradas = 0.00;
                        Double saidas = 0.00;
                        Double custo = 0.00;
                        //FILTRO DE ALIQUOTA//
                        if (aliquota.equals("FF") || aliquota.equals("NN") || aliquota.equals("II")) {
                            aliquota = "0";
                        }
                        // The rate must be a whole number. A value such as "17.5" throws
                        // NumberFormatException, which ends the whole block before H990.
                        Double Aliquota = Double.parseDouble(String.valueOf(Integer.parseInt(aliquota)).replace(",", "."));
                        Double val_icms = 0.00;
                        if(Aliquota > 0){
                            // Example: a sale price of 50.00 at rate 18 gives an ICMS of 9.00.
                            val_icms = bc_icms * Aliquota / 100;
                        }
                        // ENTRADAS //
                        try (PreparedStatement Pstmt11 = conn.prepareStatement("select sum(COMPRA_PROD_QNT), SUM(COMPRA_PROD_V_TOT) from COMPRAS_PRODUTOS inner join COMPRAS on COMPRAS_PRODUTOS.COMPRA_ID = COMPRAS.COMPRA_ID where cast(COMPRA_DT_SISTEMA as DATE) <= '" + dff.format(data_inventario) + "' and char_length(COMPRA_CHAVE_ACESSO) = 44 and COMPRA_MODELO_DOC='55' and COMPRA_ID_PRODUTO='" + (codigo) + "'");
                             ResultSet rs1 = Pstmt11.executeQuery()) {
                            if (rs1.next()) {
                                entradas = rs1.getDouble(1);//ENTRADAS
                                custo = rs1.getDouble(2) / rs1.getDouble(1);//CUSTO
                                
                                if(caixas > 0){
                                    entradas = (entradas * caixas);
                                    custo = custo / caixas;//CUSTO
                                }
                            }
                        }
                        // SAIDAS //
                        try (PreparedStatement Pstmt12 = conn.prepareStatement("select sum(VENDA_PROD_QNT) from VENDAS_PRODUTOS inner join VENDAS on VENDAS_PRODUTOS.VENDA_ID = VENDAS.VENDA_ID where cast(VENDA_DATA as DATE) <= '" + dff.format(data_inventario) + "' and VENDA_SITUACAO='AUT' and VENDA_NFCE_CHAVE is not null and char_length(VENDA_NFCE_CHAVE) = 44 and VENDA_PRODUTO_ID='" + (codigo) + "'");
                             ResultSet rs1 = Pstmt12.executeQuery()) {
                            if (rs1.next()) {
                                saidas = rs1.getDouble(1);
                            }
                        }
                        // Stock is clamped at 0, so the quantity and the total value (custo *
                        // estoque) are never negative.
                        Double estoque = entradas - saidas;
                        if(estoque < 0){
                            estoque = 0d;
                        }
                        // H010 and H020 are always written together and counted together. Blank or
                        // repeated codes are skipped.
                        if(!codigo.trim().isEmpty() && !CODIGO.contains(codigo)){
                            bw.write("|H010|" + rs.getInt(1) + "|" + rs.getString(2) + "|" + String.format("%.03f", estoque) + "|" + String.format("%.02f", (custo)) + "|"+ String.format("%.02f", custo * estoque) +"|0|||01||");
                            bw.newLine();
                            bw.write("|H020|" + cst + "|" + String.format("%.02f", (bc_icms)) + "|" + String.format("%.02f", val_icms) + "|");
                            bw.newLine();
                            COUNT_H010++;
                            COUNT_H020++;
                            COUNT_H990++;
                            COUNT_9999++;
                            CODIGO.add(codigo);
                        }
                    } 
                }
            }
            //==REGISTRO H990 - ENCERRAMENTO==//
            bw.write("|H990|" + COUNT_H990 + "|");
            bw.newLine();
            COUNT_9999++;
        } catch (Exception e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(null, e.toString());
        }

    }
    
    /**
     * With block_k false, only the opening and closing lines are written. Otherwise K200 lists
     * each active product that is not a fixed asset.
     */
    private static void Registro_K001_K990(BufferedWriter bw, boolean block_k, Date data_inicial, Date data_final) {

        try {

            if(!block_k){
                //==REGISTRO K001 - ABERTURA==//
                bw.write("|K001|1|");//INFORMAR SE VAI IMPRIMIR OS DADOS (0 - SIM | 1 - NÃ–)//
                bw.newLine();
                COUNT_9999++;
                //==REGISTRO K990 - ENCERRAMENTO==//
                bw.write("|K990|2|");
                bw.newLine();
                COUNT_9999++;
            }else{            
                SimpleDateFormat df = new SimpleDateFormat("ddMMyyyy");

                //==REGISTRO K001 - ABERTURA==//
                bw.write("|K001|0|");//INFORMAR SE VAI IMPRIMIR OS DADOS (0 - SIM | 1 - NÃ–)//
                bw.newLine();
                COUNT_9999++;
                //==REGISTRO K100 - PERIODO==//
                bw.write("|K100|"+df.format(data_inicial)+"|"+df.format(data_final)+"|");
                bw.newLine();
                COUNT_9999++;
                //==REGISTRO K200 - ESTOQUE==//
                try (PreparedStatement Pstmt = conn.prepareStatement("select PRODUTO_ID, PRODUTO_ESTOQUE from PRODUTOS where PRODUTO_ATIVO='S' and PRODUTO_ATIVO_IMOBILIZADO='N' order by PRODUTO_ID");
                     ResultSet rs = Pstmt.executeQuery()) {
                    while (rs.next()) {                
                        // The quantity is the product's current PRODUTO_ESTOQUE, dated with
                        // data_final. It does not depend on data_inicial.
                        bw.write("|K200|" + df.format(data_final) + "|"+rs.getString(1)+"|" + String.format("%.03f",rs.getDouble(2)) + "|0||");
                        bw.newLine();
                        COUNT_K200++;
                        COUNT_9999++;
                    }
                }
                //==REGISTRO K990 - ENCERRAMENTO==//
                bw.write("|K990|"+(3+COUNT_K200)+"|");
                bw.newLine();
                COUNT_9999++;
            }
        } catch (Exception e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(null, e.toString());
        }

    }
    
    private static void Registro_1001_1990(BufferedWriter bw) {

        try {
            //==REGISTRO 1001 - ABERTURA==//
            bw.write("|1001|0|");//INFORMAR SE VAI IMPRIMIR OS DADOS (0 - SIM | 1 - NÃ–)//
            bw.newLine();
            COUNT_9999++;
            //==REGISTRO 1010 - OBRIGAÃ‡ÃƒO==//
            bw.write("|1010|N|N|N|N|N|N|N|N|N|N|N|N|N|");
            bw.newLine();
            COUNT_9999++;
            //==REGISTRO 1990 - ENCERRAMENTO==//
            bw.write("|1990|3|");
            bw.newLine();
            COUNT_9999++;
        } catch (IOException e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(null, e.toString());
        }

    }
}
