/*
 * Bills a service order inside one database transaction held in the shared static connection.
 * Faturar opens that connection and totals the order's product lines and service lines. It spreads
 * any service discount over the service rows and, when products total above zero, inserts a VENDAS
 * sale and passes its id to Salvar_Produtos. It then records payment rows through
 * Salvar_Formas_Pagamento and marks the order billed through Update_OS. The private helpers read
 * only the static conn, so they work only while Faturar has it open; the boolean ones report
 * failure by returning false, which stops the chain and leaves the transaction uncommitted.
 */
package servicos;

import banco_de_dados.Class_Conexao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JOptionPane;

import variaveis.Class_Variaveis_Servicos;

import vendas.Class_Armazena_Formas_Pagamento;

public class Class_Faturar_Servico{

    /**
     * Connection shared by Faturar and every helper below; Faturar assigns it, turns off
     * auto-commit, and closes it in its finally block, so the helpers must only be called in
     * between.
     */
    public static Connection conn;
    
    /**
     * Bills a service order. Product lines become a VENDAS sale only when their total is above
     * zero. The services discount is spread over the service items. Returns true only when every
     * step succeeds and the order is marked as billed. Everything is written in one transaction,
     * committed only then, so a failed step leaves nothing billed.
     */
    protected static boolean Faturar(Integer OS_ID, Double Desconto){
        
        // Stays false unless the whole chain of helpers succeeds; it decides both the commit and
        // the return value.
        boolean info = false;
        
        try {
            
            conn = Class_Conexao.GetConnection();
            // Keeps the sale, item, stock, payment and status writes made here and in the helpers
            // in one transaction until the commit below.
            conn.setAutoCommit(false);
            
            // total_venda becomes the sale value, total_acrescimo and total_desconto its surcharge
            // and discount; the products and services totals drive which branches run.
            Double total_venda = 0.00;
            Double total_desconto = 0.00;
            Double total_acrescimo = 0.00;
            Double total_produtos = 0.00;
            Double total_servicos = 0.00;
            Double desconto_concedido = 0.00;
            
            try(PreparedStatement Pstmt = conn.prepareStatement("select * from ORDEM_SERVICO_PRODUTOS where OS_ID='"+OS_ID+"'",
                    ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY,ResultSet.HOLD_CURSORS_OVER_COMMIT);
            ResultSet rs = Pstmt.executeQuery()){
            
                while(rs.next()){
                    
                    // Adds each product line's stored subtotal to the sale value.
                    total_venda = total_venda + rs.getDouble("OS_PROD_SUBTOTAL");
                    
                    try(PreparedStatement Pstm = conn.prepareStatement("select PRODUTO_VAL_VENDA from PRODUTOS "
                            + "where PRODUTO_ID='"+ rs.getInt("OS_PROD_ID") +"'");
                        ResultSet rs1 = Pstm.executeQuery()){

                        if(rs1.next()){

                            // Difference between the price charged on the order and the product's
                            // catalog price. Example: charged 12, catalog 10, quantity 3 gives
                            // valor 2 and adds 6 to the surcharge; charged 8 would add 6 to the
                            // discount instead. Lines with no matching product add nothing.
                            Double valor = (rs.getDouble("OS_PROD_VALOR_UNI") - rs1.getDouble(1));

                            if(valor > 0){

                                total_acrescimo = total_acrescimo + (valor * rs.getDouble("OS_PROD_QNT"));

                            }else if(valor < 0){

                                total_desconto = total_desconto + ((valor * -1) * rs.getDouble("OS_PROD_QNT"));

                            }

                        }

                    }                    
                    
                }
            
            }
            
            //BUSCA O VALOR TOTAL DOS PRODUTOS DA OS
            try(PreparedStatement Pstmt1 = conn.prepareStatement("select SUM(OS_PROD_SUBTOTAL) from ORDEM_SERVICO_PRODUTOS where OS_ID='"+OS_ID+"'");
                    ResultSet rs = Pstmt1.executeQuery()){

                if(rs.next()){

                    // Product total; if it is not above zero, no sale is created further down.
                    total_produtos = rs.getDouble(1);

                }

            }
            
            //VERIFICA SE EXISTE DESCONTO LANÇADO COMO ITEM
            Integer desc_negativo = 0;
            
            // Any service line with a negative subtotal means the discount was already entered as
            // an item.
            try(PreparedStatement Pstmt2 = conn.prepareStatement("select * from ORDEM_SERVICO_SERVICOS where OS_ID='"+OS_ID+"' and OS_SERVICO_SUBTOTAL<'0.00'");
                    ResultSet rs = Pstmt2.executeQuery()){
                
                if(rs.next()){
                    
                    // Flag used twice more: to skip spreading the discount and to restore the
                    // discount before Update_OS.
                    desc_negativo = 1;
                    
                }
            
            }
            
            //SE O DESCONTO NÃO FOI LANÇADO COMO ITEM
            if(desc_negativo == 0){
            
                try(PreparedStatement Pstmt3 = conn.prepareStatement("select SUM(OS_SERVICO_SUBTOTAL) from ORDEM_SERVICO_SERVICOS where OS_ID='"+OS_ID+"'");
                        ResultSet rs = Pstmt3.executeQuery()){

                    if(rs.next()){

                        total_servicos = rs.getDouble(1) - Desconto;

                    }

                }
            
            //SE O DESCONTO FOI LANÇADO COMO ITEM
            }else{
            
                // Sums every item, so the negative discount item is subtracted.
                // Example: items 100 and -20 give total_servicos 80.
                try(PreparedStatement Pstmt3 = conn.prepareStatement("select SUM(OS_SERVICO_SUBTOTAL) from ORDEM_SERVICO_SERVICOS where OS_ID='"+OS_ID+"'");
                        ResultSet rs = Pstmt3.executeQuery()){

                    if(rs.next()){

                        total_servicos = rs.getDouble(1);
                        // Keeps the discount for Update_OS while Desconto is zeroed, so the
                        // spreading step below does not subtract it a second time.
                        desconto_concedido = Desconto;
                        Desconto = 0.00;

                    }

                }            
            
            }
            
            // Order total written by Update_OS. Example: products 100 plus services 170 gives 270.
            Double total_os = total_produtos + total_servicos;
            
            // ESPELHA O DESCONTO EM CADA ITEM
            if(Desconto > 0){
                
                // Remaining discount, taken line by line in result-set order until it reaches
                // zero.
                Double sobra_desconto = Desconto;
                
                try(PreparedStatement Pstmt3 = conn.prepareStatement("select * from ORDEM_SERVICO_SERVICOS where OS_ID='"+OS_ID+"'",
                        ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY,ResultSet.HOLD_CURSORS_OVER_COMMIT);
                    ResultSet rs = Pstmt3.executeQuery()){
                
                    while(rs.next()){
                        
                        if(sobra_desconto > 0){
                            
                            Double SUBTOTAL;
                            Double Valor_Desconto;
                            
                            Double sub_total = rs.getDouble("OS_SERVICO_SUBTOTAL");

                            if((sub_total-sobra_desconto) >= 0){

                                SUBTOTAL = sub_total-sobra_desconto;
                                Valor_Desconto = sobra_desconto;

                            }else{

                                SUBTOTAL = 0.00;
                                Valor_Desconto = sub_total;

                            }

                            try(PreparedStatement Pst = conn.prepareStatement("update ORDEM_SERVICO_SERVICOS set OS_SERVICO_SUBTOTAL=?, OS_SERVICO_DESCONTO=? where OS_SERVICO_ID='"+rs.getInt("OS_SERVICO_ID")+"'")){
                                
                                Pst.setDouble(1,SUBTOTAL);
                                Pst.setDouble(2,Valor_Desconto);
                                
                                Pst.executeUpdate();
                                
                            }
                            
                            // Later lines are left untouched once this reaches zero, because the
                            // check above skips them.
                            sobra_desconto = sobra_desconto - Valor_Desconto;
                            
                        }
                        
                    }
                    
                }
                
            }
            
            if(desc_negativo == 1){
            
                // Restores the discount entered by the caller so the order row still records it in
                // OS_DESCONTO.
                Desconto = desconto_concedido;
            
            }
            
            if(total_produtos > 0){
                
                try(PreparedStatement Pstmt3 = conn.prepareStatement("select * from ORDEM_SERVICO where OS_ID='"+OS_ID+"'",
                        ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY,ResultSet.HOLD_CURSORS_OVER_COMMIT);
                    ResultSet rs = Pstmt3.executeQuery()){
                    
                    // Without a matching order row no sale is inserted and info stays false, so
                    // nothing is committed.
                    if(rs.next()){
                        
                        try(PreparedStatement Pstmt11 = conn.prepareStatement("insert into VENDAS (VENDA_VENDEDOR_ID,VENDA_CLIENTE_ID,VENDA_LOCAL_ESTOQUE,VENDA_VALOR,"
                                + "VENDA_ACRESCIMO,VENDA_DESCONTO,VENDA_COMISSAO,VENDA_TERMINAL,VENDA_USER_ID,VENDA_ORCAMENTO_ID,VENDA_NFCE_CLIENTE_NOME,VENDA_NFCE_CLIENTE_CPF,VENDA_NFCE_CLIENTE_IE) "
                                + "values(?,?,?,?,?,?,?,?,?,?,?,?,?) returning VENDA_ID")){
                            
                            // getInt yields 0 for SQL NULL, so the column is first checked as a
                            // string to store a real NULL instead.
                            if(rs.getString("OS_RESPONSAVEL") != null){
                                Pstmt11.setInt(1,rs.getInt("OS_RESPONSAVEL"));
                            }else{
                                Pstmt11.setNull(1, java.sql.Types.INTEGER);
                            }
                            if(rs.getString("OS_CLIENTE_ID") != null){
                                Pstmt11.setInt(2,rs.getInt("OS_CLIENTE_ID"));
                            }else{
                                Pstmt11.setNull(2, java.sql.Types.INTEGER);
                            }
                            // Stock location, terminal and user come from the shared variables
                            // class; the commission is fixed at zero and no budget id is linked.
                            Pstmt11.setInt(3, Class_Variaveis_Servicos.VENDAS_LOCAL_ESTOQUE);
                            Pstmt11.setDouble(4,total_venda);
                            Pstmt11.setDouble(5,total_acrescimo);
                            Pstmt11.setDouble(6, total_desconto);
                            Pstmt11.setDouble(7, 0.00);
                            Pstmt11.setString(8, Class_Variaveis_Servicos.SYSTEM_ID);
                            Pstmt11.setInt(9,Class_Variaveis_Servicos.USER_ID);
                            Pstmt11.setNull(10, java.sql.Types.INTEGER);
                            // Search_Client returns an empty string for a missing client, a NULL
                            // column or a query error, and each of these is stored as NULL.
                            if(!Search_Client(rs.getInt("OS_CLIENTE_ID"),"CLIENTE_NOME").isEmpty()){
                                    Pstmt11.setString(11,Search_Client(rs.getInt("OS_CLIENTE_ID"),"CLIENTE_NOME"));
                            }else{
                                Pstmt11.setNull(11, java.sql.Types.VARCHAR);
                            }
                            if(!Search_Client(rs.getInt("OS_CLIENTE_ID"),"CLIENTE_DOCUMENTO").isEmpty()){
                                Pstmt11.setString(12,Search_Client(rs.getInt("OS_CLIENTE_ID"),"CLIENTE_DOCUMENTO"));
                            }else{
                                Pstmt11.setNull(12, java.sql.Types.VARCHAR);
                            }
                            if(!Search_Client(rs.getInt("OS_CLIENTE_ID"),"CLIENTE_RG_IE").isEmpty()){
                                Pstmt11.setString(13, Search_Client(rs.getInt("OS_CLIENTE_ID"), "CLIENTE_RG_IE"));
                            }else{
                                Pstmt11.setNull(13, java.sql.Types.VARCHAR);
                            }

                            // The insert ends with a returning clause, so it runs as a query and
                            // the generated VENDA_ID comes back as the first column.
                            ResultSet rs1 = Pstmt11.executeQuery();
                                
                            if(rs1.next()){
                                
                                Integer ID = rs1.getInt(1);

                                // Each step runs only if the previous one returned true. Rows
                                // written by earlier steps are rolled back at the end.
                                if(Salvar_Produtos(OS_ID,ID,total_produtos)){

                                    if(Salvar_Formas_Pagamento(OS_ID,ID,total_produtos,total_servicos)){
                                        
                                        if(Update_OS(OS_ID,total_os,Desconto)){
                                            
                                            // Leaves the billed order id and the new sale id in
                                            // shared static fields once the order is billed.
                                            Class_Variaveis_Servicos.financeiro_os_id = OS_ID;
                                            Class_Variaveis_Servicos.os_venda_id = ID;
                                            JOptionPane.showMessageDialog(null,"Ordem de serviço Faturada com Sucesso!");

                                            info = true;

                                        }

                                    }

                                }
                                
                            }
                            
                        }
                        
                    }
                    
                }
                
            }else{

                // No sale exists on this path, so the null sale id is never used:
                // Salvar_Formas_Pagamento skips its sale block when products are not above zero.
                if(Salvar_Formas_Pagamento(OS_ID,null,total_produtos,total_servicos)){
                    
                    if(Update_OS(OS_ID,total_os,Desconto)){

                        Class_Variaveis_Servicos.financeiro_os_id = OS_ID;
                        // A null sale id records that this order was billed without a product
                        // sale.
                        Class_Variaveis_Servicos.os_venda_id = null;
                        JOptionPane.showMessageDialog(null,"Ordem de serviço Faturada com Sucesso!");

                        info = true;
                        
                    }

                }                          
                
            }
            
            if (info) {
                conn.commit();
            }
            
        } catch (SQLException e) {
            
            // info stays false here, so the finally block rolls back everything written so far.
            e.printStackTrace();
            JOptionPane.showMessageDialog(null, e.toString());
            
        } finally {
            
            // Without the commit every row written above is undone; the connection is closed on every path.
            try {
                conn.rollback();
                conn.close();
            } catch (SQLException e) {
                e.printStackTrace();
            }
            
        }
        
        return info;
        
    }
    
    /**
     * For each product line of the order, writes a VENDAS_PRODUTOS row under the given sale and
     * calls Class_Reduz_Estoque with the negated quantity. In scrap mode it also runs
     * Vende_Item_Pai_Sucata. It returns false on a database or number-format error, or when any
     * scrap step fails.
     */
    private static boolean Salvar_Produtos(Integer os_id, Integer venda_id, Double total_produtos) {

        boolean info = true;

        try {
            
            Double desconto = 0.00;
            Double acrescimo = 0.00;
            Double valor_estoque = 0.00;
            
            if (total_produtos > 0) {
               
                // Uses conn, so it depends on the transaction Faturar has open.
                try(PreparedStatement Pstmt = conn.prepareStatement("select * from ORDEM_SERVICO_PRODUTOS where OS_ID='" + os_id + "'",
                        ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY,ResultSet.HOLD_CURSORS_OVER_COMMIT);
                    ResultSet rs = Pstmt.executeQuery()){

                    while (rs.next()) {
                        
                        try(PreparedStatement Pstm = conn.prepareStatement("select PRODUTO_VAL_VENDA, PRODUTO_ID from PRODUTOS where PRODUTO_ID='"+rs.getInt("OS_PROD_ID")+"'");
                                ResultSet rs1 = Pstm.executeQuery()){
                            
                            if(rs1.next()){
                                
                                System.err.println("--------------------------------");
                                System.out.println("id produto " + rs1.getString(2));
                                System.out.println("valor venda os " + rs.getDouble("OS_PROD_VALOR_UNI"));
                                System.out.println("valor estoque " + rs1.getDouble(1));
                                System.err.println("--------------------------------");
                                
                                valor_estoque = rs1.getDouble(1);

                                // Same charged-versus-catalog comparison as in Faturar, but kept
                                // per line so each item row gets its own surcharge or discount.
                                Double valor = (rs.getDouble("OS_PROD_VALOR_UNI") - rs1.getDouble(1));

                                if (valor > 0) {

                                    acrescimo = acrescimo + (valor * rs.getDouble("OS_PROD_QNT"));

                                } else if (valor < 0) {

                                    desconto = desconto + ((valor * -1) * rs.getDouble("OS_PROD_QNT"));

                                }

                            } 
                            
                        }
                        
                        System.out.println("desconto " + desconto);
                        
                        try(PreparedStatement Pstmt1 = conn.prepareStatement("insert into VENDAS_PRODUTOS (VENDA_ID,VENDA_PRODUTO_ID,VENDA_PRODUTO_LOTE,"
                                + "VENDA_PROD_SN,VENDA_PROD_QNT,VENDA_PROD_VAL_UNI,VENDA_PROD_SUB_TOTAL,VENDA_PROD_DESCONTO,VENDA_PROD_ACRESCIMO,VENDA_PROD_INF_ADD,VENDA_PROD_VAL_UNI_S_DESC) "
                                + "values(?,?,?,?,?,?,?,?,?,?,?)")){
                            
                            Pstmt1.setInt(1, venda_id);
                            Pstmt1.setInt(2, rs.getInt("OS_PROD_ID"));
                            Pstmt1.setNull(3, java.sql.Types.INTEGER);
                            Pstmt1.setString(4, "");
                            Pstmt1.setDouble(5, rs.getDouble("OS_PROD_QNT"));
                            Pstmt1.setDouble(6, rs.getDouble("OS_PROD_VALOR_UNI"));
                            // The subtotal is the catalog price plus the surcharge per unit, times
                            // quantity, so a discount lowers neither it nor the unit value in
                            // column 11. Example: catalog 10, charged 12, quantity 3 gives
                            // surcharge 6 and subtotal 36; charged 8 gives discount 6 and subtotal
                            // 30.
                            Pstmt1.setDouble(7, (valor_estoque + (acrescimo / rs.getDouble("OS_PROD_QNT"))) * rs.getDouble("OS_PROD_QNT"));
                            Pstmt1.setDouble(8, desconto);
                            Pstmt1.setDouble(9, acrescimo);
                            Pstmt1.setString(10, rs.getString("OS_PROD_INF_ADD"));
                            Pstmt1.setDouble(11, (valor_estoque + (acrescimo / rs.getDouble("OS_PROD_QNT"))));

                            Pstmt1.execute();
                         
                            Class_Reduz_Estoque.Produto_Local_Estoque(rs.getInt("OS_PROD_ID"), -rs.getDouble("OS_PROD_QNT"));

                            if (Class_Variaveis_Servicos.MODO_CDV.equals("S")) {

                                // The call comes before the && so it runs for every line even
                                // after an earlier failure; one false keeps info false.
                                info = Vende_Item_Pai_Sucata(rs.getInt("OS_PROD_ID")) && info;

                            }
                            
                            // The per-line values are reset because the sums above use +=, and
                            // without this one line's surcharge or discount would carry into the
                            // next row.
                            valor_estoque = 0.00;
                            desconto = 0.00;
                            acrescimo = 0.00; 
                            
                        }
                            
                    }          
                    
                }
            }
        } catch (SQLException | NumberFormatException e) {

            e.printStackTrace();
            info = false;
            JOptionPane.showMessageDialog(null, e.toString());

        }

        return info;

    }
    
    /**
     * Records one payment row per nonzero part, both using the first stored payment method.
     * Products go to VENDAS_FORMAS_PAG under the sale id, and services go to
     * ORDEM_SERVICO_FORMAS_PAG under the order id. Returns false on a database error or when the
     * stored method does not parse as an integer.
     */
    private static boolean Salvar_Formas_Pagamento(Integer os_id, Integer venda_id, Double total_produtos, Double total_servicos){
        
        boolean info = true;
        
        try {
            
            if(total_produtos > 0){
                
                try(PreparedStatement Pstmt = conn.prepareStatement("insert into VENDAS_FORMAS_PAG (VENDA_ID,VENDA_FORMA_PAG,VENDA_F_PAG_VALOR) "
                        + "values(?,?,?)")){
                    
                    // The stored entry is turned into text and parsed, so a non-numeric entry
                    // raises NumberFormatException, which is caught below.
                    Integer forma_pagamento = Integer.parseInt(String.valueOf(Class_Armazena_Formas_Pagamento.getListaFormaPagamento().get(0)));
                    
                    Pstmt.setInt(1, venda_id);
                    Pstmt.setInt(2, forma_pagamento);
                    Pstmt.setDouble(3, total_produtos);
                    
                    Pstmt.execute();
                    
                }
                
            }
            
            // Services that net to zero or less after the discount get no payment row.
            if(total_servicos > 0){
                
                try(PreparedStatement Pstmt = conn.prepareStatement("insert into ORDEM_SERVICO_FORMAS_PAG (OS_ID,OS_FORMA_PAG,OS_F_PAG_VALOR) "
                        + "values(?,?,?)")){
                    
                    Integer forma_pagamento = Integer.parseInt(String.valueOf(Class_Armazena_Formas_Pagamento.getListaFormaPagamento().get(0)));
                    
                    Pstmt.setInt(1, os_id);
                    Pstmt.setInt(2, forma_pagamento);
                    Pstmt.setDouble(3, total_servicos);
                    
                    Pstmt.execute();
                    
                }
                
            }
            
        } catch (SQLException | NumberFormatException e) {

            e.printStackTrace();
            info = false;
            JOptionPane.showMessageDialog(null, e.toString());

        }

        return info; 

    }    
    
    /**
     * Takes effect only when the sold product's description equals its PRODUTO_SUCATA_PAI. In that
     * case the product counts as a scrap parent and its scrap group is cleared out.
     */
    private static boolean Vende_Item_Pai_Sucata(Integer produto_id){

        boolean info = true;
        Integer sucata_id = null;
        String sucata_pai = null;
        
        try {
            
            try(PreparedStatement Pstmt = conn.prepareStatement("select PRODUTO_DESCRICAO, PRODUTO_SUCATA_ID, PRODUTO_SUCATA_PAI "
                    + "from PRODUTOS where PRODUTO_ID='"+produto_id+"'");
                ResultSet rs = Pstmt.executeQuery()){
                
                if(rs.next()){
                    
                    // The parent name and group id are taken only on this match; otherwise
                    // sucata_id stays null and nothing below runs.
                    if(rs.getString(1).equals(rs.getString(3))){

                        sucata_pai = rs.getString(1);
                        sucata_id = rs.getInt(2);

                    }                    
                    
                }
                
            }
            
            if(sucata_id != null){
                
                // This select of group members still in stock must run before the PRODUTO_ESTOQUE
                // update below, because that update sets every member's stock to zero and would
                // leave the loop with no rows.
                try(PreparedStatement Pstmt1 = conn.prepareStatement("select PRODUTO_ID, PRODUTO_ESTOQUE "
                        + "from PRODUTOS where PRODUTO_SUCATA_ID='"+ sucata_id+"' and PRODUTO_SUCATA_PAI=? "
                        + "and PRODUTO_ESTOQUE > 0.000",ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY,ResultSet.HOLD_CURSORS_OVER_COMMIT)){
                
                    Pstmt1.setString(1, sucata_pai);
                    
                    try(ResultSet rs = Pstmt1.executeQuery()){
                
                        while(rs.next()){
                            
                            // Each member in stock gets its local-stock quantity zeroed and is
                            // linked to the sold product through PRODUTO_SUCATA_VENDA_PAI.
                            try(PreparedStatement Pstm = conn.prepareStatement("update PRODUTOS_LOCAL_ESTOQUE set PRODUTO_LOC_EST_QNT=? where PRODUTO_LOC_EST_PROD='"+rs.getInt(1)+"'")){
                                
                                Pstm.setDouble(1, 0.00);
                                Pstm.executeUpdate();
                                
                            }
                            
                            try(PreparedStatement Pstm1 = conn.prepareStatement("update PRODUTOS set PRODUTO_SUCATA_VENDA_PAI=? where PRODUTO_ID='"+rs.getInt(1)+"'")){
                                
                                Pstm1.setInt(1, produto_id);
                                Pstm1.executeUpdate();
                                
                            }                   
                        
                        }
                    
                    }
                
                }
                
                // Zeroes PRODUTO_ESTOQUE for the whole group, including members already at zero.
                try(PreparedStatement Pstmt2 = conn.prepareStatement("update PRODUTOS set PRODUTO_ESTOQUE=? "
                        + "where PRODUTO_SUCATA_ID='"+ sucata_id+"' and PRODUTO_SUCATA_PAI=?")){
                   
                    Pstmt2.setDouble(1, 0.00);
                    Pstmt2.setString(2, sucata_pai);
                    Pstmt2.executeUpdate();
                    
                }
            
            }
            
        } catch (SQLException | NumberFormatException e) {

            e.printStackTrace();
            info = false;
            JOptionPane.showMessageDialog(null, e.toString());

        }

        return info;

    }     
    
    /**
     * Marks the order as "Faturada" and records the terminal, billing time, total and discount.
     * Returns false if the update or the date parse fails.
     */
    private static boolean Update_OS(Integer os_id, Double total, Double desconto){
        
        boolean info = true;

        try {
            
            SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
            
            try(PreparedStatement Pstmt = conn.prepareStatement("update ORDEM_SERVICO set OS_STATUS=?, OS_TERMINAL=?, OS_DATA_FATURAMENTO=?, OS_VALOR=?, OS_DESCONTO=? "
                    + "where OS_ID='"+os_id+"'")){
                
                Pstmt.setString(1, "Faturada");
                Pstmt.setString(2, Class_Variaveis_Servicos.SYSTEM_ID);
                // Formatting and re-parsing with a pattern that ends at seconds drops the
                // milliseconds, so the stored time is a whole second.
                Pstmt.setTimestamp(3, new Timestamp(df.parse(df.format(new Date())).getTime()));
                Pstmt.setDouble(4, total);
                Pstmt.setDouble(5, desconto);
                
                Pstmt.executeUpdate();
                
            }
            
        } catch (SQLException | ParseException e) {

            e.printStackTrace();
            info = false;
            JOptionPane.showMessageDialog(null, e.toString());

        }

        return info;
        
    }    
    
    /**
     * Reads one column of the client row, named by coluna, and returns it as text. It returns an
     * empty string when no row matches, the value is NULL or the query fails.
     */
    private static String Search_Client(Integer cliente_id,String coluna){
        
        String retorno = "";
        
        try {
            
            // The column name and id are built into the SQL text, so coluna must be a real
            // CLIENTES column.
            try(PreparedStatement Pstmt = conn.prepareStatement("select "+coluna+" from CLIENTES where CLIENTE_ID='"+cliente_id+"'",
                    ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY,ResultSet.HOLD_CURSORS_OVER_COMMIT);
                    ResultSet rs = Pstmt.executeQuery()){
                
                if(rs.next()){
                    
                    // coluna nula no banco é tratada como vazia
                    if(rs.getString(1) != null){
                        
                        retorno = rs.getString(1);
                        
                    }
                    
                }
                
            }
            
        } catch (SQLException e) {
            
            e.printStackTrace();
            // After showing the error, the method still returns the empty string, so the caller
            // stores NULL for that field.
            JOptionPane.showMessageDialog(null, e.toString());
            
        }
        
        return retorno;
        
    }
    
}
