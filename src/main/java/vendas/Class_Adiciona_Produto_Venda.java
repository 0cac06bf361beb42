/*
 * Takes the product entered on the sales screen, works out its final unit price and adds it as a
 * row to the sale grid, then recomputes the sale totals. Adicinar_Produto_Tabela decides from the
 * field that fired and the S/N configuration flags whether to move focus or call
 * Adicionar_Produto. Adicionar_Produto validates the input, reads the customer's price table and
 * the product row, and applies promotions, price-table percentages and the unit discount. It then
 * checks discount authorization, stock and quantity limits before inserting a row, and finishes
 * with Totalizar_Venda. State is shared through static fields here and in Interface_Vendas, and
 * pending discounts, lot and fields are reset after each accepted item.
 */
package vendas;

import acesso_restrito.Interface_Acesso_Restrito;

import analise_dados.Class_Save_Erros;

import banco_de_dados.Class_Conexao_Vendas;

import java.awt.Component;
import java.awt.Font;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.table.DefaultTableModel;

import personalizados.IbrOptionpane;

import plugins.Class_Dinheiro_Document;
import plugins.Class_Monetario_Document;
import plugins.Class_Quantidade_Document;

import static vendas.Interface_Vendas.CONDICIONAL_ID;
import static vendas.Interface_Vendas.ORCAMENTO_ID;
import static vendas.Interface_Vendas.Table_Devolucao;
import static vendas.Interface_Vendas.Table_Venda;
import static vendas.Interface_Vendas.txt_cliente_id;
import static vendas.Interface_Vendas.txt_exibe_nome;
import static vendas.Interface_Vendas.txt_produto_busca;
import static vendas.Interface_Vendas.txt_produto_foto;
import static vendas.Interface_Vendas.txt_produto_id;
import static vendas.Interface_Vendas.txt_produto_inf_add;
import static vendas.Interface_Vendas.txt_produto_quantidade;
import static vendas.Interface_Vendas.txt_produto_valor_venda;
import static vendas.Interface_Vendas.txt_total_acrescimos;
import static vendas.Interface_Vendas.txt_total_descontos;
import static vendas.Interface_Vendas.txt_total_venda;
import static variaveis.Class_Variaveis_Plugins.CASAS_DECIMAIS_QNT;
import static variaveis.Class_Variaveis_Vendas.ACRESCIMO_PRODUTO;
import static variaveis.Class_Variaveis_Vendas.ALTERA_QUANTIDADE;
import static variaveis.Class_Variaveis_Vendas.ALTERA_VALOR_VENDA;
import static variaveis.Class_Variaveis_Vendas.CON_ACES_VENDAS_MAX_DESCONTO;
import static variaveis.Class_Variaveis_Vendas.INFORMA_DADOS_ADC_PRODUTO_VENDA;
import static variaveis.Class_Variaveis_Vendas.QNT_PERMISSAO;
import static variaveis.Class_Variaveis_Vendas.SELECIONA_LOTE_VENDA;
import static variaveis.Class_Variaveis_Vendas.VENDA_ESTOQUE_ZERO;

/**
 * Static helpers driven by the sales screen's text fields, with one-shot per-item settings kept in
 * static fields that are cleared once an item is accepted.
 */
public class Class_Adiciona_Produto_Venda {
    
    /**
     * Sequence number written to column 0 of each inserted row. It starts at 1 and is incremented
     * once per inserted row, and nothing in this class resets it.
     */
    protected static Integer NUMERO_ITEM = 1;
    /**
     * Pending unit discount in currency for the next item. It is applied only when the percentage
     * field is zero, and it is reset to 0 after an accepted item.
     */
    public static Double DESCONTO_UNI_REAIS        = 0.00;
    /**
     * Pending unit discount as a percentage of the final unit price, used only when the currency
     * discount is zero. If both are above zero, neither one is applied.
     */
    protected static Double DESCONTO_UNI_PORCENTAGEM = 0.00;
    /**
     * Lot stored in hidden column 10 of the inserted row, and cleared back to null after each
     * accepted item. No non-null value is assigned to it in this class.
     */
    protected static Integer PRODUTO_LOTE = null;
    /**
     * When equal to 1, the unit price written to hidden column 16 is halved. Any other value
     * leaves the price as is.
     */
    public static Integer MEIA_NOTA = 0;
    /**
     * One-shot per-unit discount that replaces the computed discount of the next inserted row. It
     * is zeroed right after use, so it affects a single row.
     */
    public static Double DESCONTO_COMANDAS = 0.00;
    
    /**
     * Routes the Enter flow of the product entry fields. From the search field, ALTERA_QUANTIDADE
     * and ALTERA_VALOR_VENDA ("S" or "N") decide whether focus goes to quantity, to price, or the
     * item is added at once. Flag values other than S and N do nothing from the search field.
     */
    public static void Adicinar_Produto_Tabela(Component comp){    
        //=============com quantidade e valor===========================
        if (comp.equals(txt_produto_busca) && ALTERA_QUANTIDADE.equals("N") && ALTERA_VALOR_VENDA.equals("N")){
            // Converts the Brazilian-formatted text to a double by removing thousand dots and then
            // turning the comma into a point, e.g. "1.234,56" becomes "1234,56" and then 1234.56.
            // With a zero price the item is not added, and focus goes to the price field so a
            // value can be typed.
            if (Double.parseDouble(txt_produto_valor_venda.getText().replace(".", "").replace(",", ".")) > 0.00){
                Adicionar_Produto(); //Adiciona produto na tabela
            }else{
                txt_produto_valor_venda.grabFocus();
            }
        //=============altera Quantidade===========================
        }else if (comp.equals(txt_produto_busca) && ALTERA_QUANTIDADE.equals("S") && ALTERA_VALOR_VENDA.equals("N")){
            // Quantity is editable, so the user confirms it first, and that field's Enter then
            // reaches the quantity branches below.
            txt_produto_quantidade.grabFocus();
        //=============altera Valor===========================
        }else if (comp.equals(txt_produto_busca) && ALTERA_QUANTIDADE.equals("N") && ALTERA_VALOR_VENDA.equals("S")){
            txt_produto_valor_venda.grabFocus();
        //=============altera valor e quantidade===========================
        }else if (comp.equals(txt_produto_busca) && ALTERA_QUANTIDADE.equals("S") && ALTERA_VALOR_VENDA.equals("S")){
            txt_produto_quantidade.grabFocus();
        }else if (comp.equals(txt_produto_quantidade) && ALTERA_VALOR_VENDA.equals("N")){
            Adicionar_Produto();
            //========  ir para o valor de venda
        }else if (comp.equals(txt_produto_quantidade) && ALTERA_VALOR_VENDA.equals("S")){
         txt_produto_valor_venda.grabFocus(); 
        //====================== adiciona o produto 
        }else if (comp.equals(txt_produto_valor_venda)){
        Adicionar_Produto(); //Adiciona produto na tabela
        //=========Informações adicionais=============/===========
        }else if (comp.equals(txt_produto_inf_add)) {
        Adicionar_Produto(); //Adiciona produto na tabela
        }
    
    }
    
    /**
     * Validates the entry fields and builds the grid row. The unit price is derived in this order:
     * typed price, quantity promotion, date promotion, customer price-table percentage, unit
     * discount. For example, typed 20.00 with a 10% "D" table gives 18.00, and a 5% unit discount
     * then gives 17.10. It returns true once the discount check passes and the fields have been
     * reset.
     */
    public static boolean Adicionar_Produto(){
        
      // Set to true only after the discount check passes and the entry fields are reset. It is set
      // whether or not the stock or quantity checks blocked the row, so true does not prove that a
      // row was inserted.
      boolean info = false;
        
      try { 
            
            // The guard chain needs a product id, a quantity above zero and a price above zero. A
            // failure shows a message and moves focus to the offending field, and nothing is
            // queried.
            if (!txt_produto_id.getText().trim().isEmpty()) {
                //validação da quantidade
                if (Double.parseDouble(txt_produto_quantidade.getText().replace(".", "").replace(",", ".")) > 0.00) {
                    //validação do valor de venda
                    if (Double.parseDouble(txt_produto_valor_venda.getText().replace(".", "").replace(",", ".")) > 0.00) {
                        //========== Percentual de acrescimo ou desconto
                        try {

                            // Percentages from the customer's price table. They stay zero when no
                            // customer is set, or when the customer has no matching price table
                            // row.
                            Double perc_desconto  = 0.00;
                            Double perc_acrescimo = 0.00;

                            //==================================
                            if(!txt_cliente_id.getText().trim().isEmpty()){
                                //========================= Tabela de preço do cliente
                                try (Connection conn = Class_Conexao_Vendas.GetConnection();
                                        PreparedStatement Pstmt = conn.prepareStatement("select TABELA_PRECO_TIPO, TABELA_PRECO_PERC from CLIENTES inner join TABELA_PRECOS on CLIENTES.CLIENTE_TABELA_PRECO = TABELA_PRECOS.TABELA_PRECO_ID where CLIENTE_ID=?")) {
                                    // The customer id is bound as a string parameter. Only the
                                    // first result row is used, and a type of "A" sets a markup
                                    // while "D" sets a discount.
                                    Pstmt.setString(1, txt_cliente_id.getText());
                                    try (ResultSet rs = Pstmt.executeQuery()) {
                                        if (rs.next()) {
                                            if (rs.getString(1).equals("A")) {
                                                perc_acrescimo = rs.getDouble(2);
                                            } else if (rs.getString(1).equals("D")) {
                                                perc_desconto = rs.getDouble(2);                                            
                                            }
                                        }
                                    }
                                }
                            }
                            //==================================
                            if(SELECIONA_LOTE_VENDA.equals("S")){
                                // The product id is passed to the lot dialog through a static
                                // field before construction. The dialog is modal, so this method
                                // waits until it closes.
                                Interface_Seleciona_Lote.PRODUTO_ID = txt_produto_id.getText();
                                Interface_Seleciona_Lote view = new Interface_Seleciona_Lote(null, true);
                                view.setVisible(true);                                
                            }
                            
                            //===================================
                            try (Connection conn = Class_Conexao_Vendas.GetConnection();
                                    PreparedStatement Pstmt = conn.prepareStatement("select PRODUTO_ID, PRODUTO_BARRAS, PRODUTO_DESCRICAO, PRODUTO_VAL_VENDA, PRODUTO_ALIQ_VALOR, PRODUTO_NCM, PRODUTO_UN_SIGLA, PRODUTO_ESTOQUE, PRODUTO_ESTOQUE_MIN, PRODUTO_QNT_PROMO, PRODUTO_VAL_PROMO, PRODUTO_CEST, PRODUTO_PROMO_INICIO, PRODUTO_PROMO_FIM, PRODUTO_TEM_ADICIONAIS, PRODUTO_INF_ADD from PRODUTOS inner join PRODUTOS_ALIQUOTAS on PRODUTOS.PRODUTO_ALIQ_ICMS = PRODUTOS_ALIQUOTAS.PRODUTO_ALIQ_ID inner join PRODUTOS_UNIDADES on PRODUTOS.PRODUTO_UND = PRODUTOS_UNIDADES.PRODUTO_UN_ID where PRODUTO_ID=?")) {
                                // The product must also have matching rows in the aliquot and unit
                                // tables, because of the inner joins. If nothing matches, no row
                                // is added, and the totals are still recomputed below.
                                Pstmt.setString(1, txt_produto_id.getText());

                                try (ResultSet rs = Pstmt.executeQuery()) {
                                    if (rs.next()) {
                                        //================================
                                        Double quantidade =  Double.parseDouble(txt_produto_quantidade.getText().replace(".", "").replace(",", "."));
                                        Double valor_venda = Double.parseDouble(txt_produto_valor_venda.getText().replace(".", "").replace(",", "."));
                                        //====== promoção por quantidade
                                        if (rs.getDouble("PRODUTO_QNT_PROMO") > 0.00) {
                                            if (quantidade >= rs.getDouble("PRODUTO_QNT_PROMO")) {
                                                valor_venda = rs.getDouble("PRODUTO_VAL_PROMO");
                                            }
                                        }

                                        //====== promoçao por data
                                        try {
                                            
                                        // Formatting the current time as dd.MM.yyyy and parsing it
                                        // back truncates it to local midnight of today. Adding or
                                        // subtracting one millisecond then lets after and before
                                        // work as inclusive comparisons against the stored dates.
                                        Calendar c       = new GregorianCalendar();
                                        SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy");
                                        Date data_inicio = rs.getDate("PRODUTO_PROMO_INICIO");
                                        Date data_fim    = rs.getDate("PRODUTO_PROMO_FIM");
                                        Date data1 = new java.sql.Date(df.parse(df.format(c.getTime())).getTime() + 1);
                                        Date data2 = new java.sql.Date(df.parse(df.format(c.getTime())).getTime() - 1);
                                            
                                        if(data_inicio != null){
                                            // The start date must be on or before today and the
                                            // end date on or after today. If a start date exists
                                            // but the end date is null, before throws, the catch
                                            // below logs it, and the date promotion is skipped.
                                            if (data1.after(data_inicio) && data2.before(data_fim)){
                                                valor_venda = rs.getDouble("PRODUTO_VAL_PROMO");
                                            }
                                        }
                                            
                                        } catch (Exception e) {
                                            // A failure in the date promotion is only logged, and
                                            // the price from the earlier steps is kept.
                                            Class_Save_Erros.Save_Erros("VENDAS","CLASS_ADICIONA_PRODUTO_VENDA",e.getMessage());
                                            e.printStackTrace();
                                        }
                                        //============================
                                        if (ORCAMENTO_ID == null) {
                                            if (CONDICIONAL_ID == null) {
                                                if (perc_acrescimo > 0.00) {
                                                    valor_venda = valor_venda + ((valor_venda * perc_acrescimo)/100);
                                                }
                                                if (perc_desconto > 0.00) {
                                                    valor_venda = valor_venda - ((valor_venda * perc_desconto)/100);
                                                }
                                            }
                                        }
                                        
                                        // Per-unit discount in currency. A percentage is taken
                                        // from the price after all previous adjustments, e.g. 5%
                                        // of 17.10 gives 0.855.
                                        Double DESCONTO_UNITARIO = 0.00;
                                        
                                        if (DESCONTO_UNI_REAIS > 0.00 && DESCONTO_UNI_PORCENTAGEM == 0.00){
                                            DESCONTO_UNITARIO = DESCONTO_UNI_REAIS;
                                        }else if(DESCONTO_UNI_REAIS == 0.00 && DESCONTO_UNI_PORCENTAGEM > 0.00){
                                            DESCONTO_UNITARIO = ((valor_venda * DESCONTO_UNI_PORCENTAGEM)/100);
                                        }

                                        //===========verifica se tem permissão para desconto
                                        boolean sucess = false;
                                        // The discount is checked as a percentage of the current
                                        // unit price. For example, 5.00 off 50.00 is 10%, which
                                        // passes if CON_ACES_VENDAS_MAX_DESCONTO is at least 10.
                                        // No discount gives 0%.
                                        if (((DESCONTO_UNITARIO/valor_venda) * 100) <= CON_ACES_VENDAS_MAX_DESCONTO) {
                                            sucess = true;
                                        }
                                        if (sucess == false) {
                                            // Over the limit, a modal authorization dialog opens.
                                            // Its static PERMISSION_SUCESS flag is consumed and
                                            // reset to false, so the next over-limit item needs a
                                            // new authorization.
                                            Interface_Acesso_Restrito view = new Interface_Acesso_Restrito(null, true);
                                            view.setVisible(true);
                                            if (Interface_Acesso_Restrito.PERMISSION_SUCESS) {
                                                Interface_Acesso_Restrito.PERMISSION_SUCESS = false;
                                                sucess = true;
                                            } else {
                                                sucess = false;
                                            }
                                        }
                                        //===========
                                        if (sucess == true) {
                                            
                                            // The unit discount is subtracted from the price only
                                            // after the discount has been authorized.
                                            valor_venda = valor_venda - DESCONTO_UNITARIO;
                                            
                                            Double acrescimo = 0.00;
                                            Double desconto  = 0.00;
                                            Double ajustes   = 0.00;
                                            // Registered list price of the product. When it is
                                            // zero, the final price is used instead, so the
                                            // adjustment below comes out as zero.
                                            Double valor_real = rs.getDouble("PRODUTO_VAL_VENDA");

                                            if (rs.getDouble("PRODUTO_VAL_VENDA")==0.00){
                                                valor_real = valor_venda;
                                            }

                                            // With ACRESCIMO_PRODUTO at zero, the whole gap
                                            // between final and list price counts as adjustment.
                                            // For example, list 10.00 and final 9.00 give -1.00
                                            // per unit. With a positive value, only the authorized
                                            // unit discount counts, and a negative value leaves
                                            // the adjustment at zero.
                                            if (ACRESCIMO_PRODUTO==0.00){
                                                ajustes = valor_venda - valor_real;
                                            }else if(ACRESCIMO_PRODUTO>0.00){
                                                ajustes = valor_venda - (valor_venda + DESCONTO_UNITARIO);
                                            }

                                            // A negative adjustment becomes a per-unit discount
                                            // and leaves valor_real at the list price. A positive
                                            // one becomes a markup and is added into valor_real,
                                            // so subtotals already include markups.
                                            if (ajustes < 0.00){

                                                desconto = (ajustes * -1);

                                            }else if(ajustes > 0.00){

                                                acrescimo    =  ajustes;
                                                valor_real   =  valor_real + ajustes;

                                            }
                                            
                                            String inf_add_texto; 
                                            
                                            // For the generic product whose description is
                                            // "DIVERSOS", if no additional text was typed, a modal
                                            // description dialog opens, and its static DESCRICAO
                                            // is cleared after being read.
                                            if (rs.getString("PRODUTO_DESCRICAO").toUpperCase().trim().equals("DIVERSOS")){
                                                if (txt_produto_inf_add.getText().trim().isEmpty()){
                                                    Interface_Descricao_Produto_Diversos view = new Interface_Descricao_Produto_Diversos(null, true);
                                                    view.setVisible(true);
                                                    String inf_add = Interface_Descricao_Produto_Diversos.DESCRICAO;
                                                    Interface_Descricao_Produto_Diversos.DESCRICAO = "";
                                                }else{
                                                    inf_add_texto = txt_produto_inf_add.getText().trim();
                                                }                                                
                                            }else{
                                                inf_add_texto = txt_produto_inf_add.getText().trim();
                                            }
                                            //============= verifica se pode add na tabela
                                            DefaultTableModel table = (DefaultTableModel) Interface_Vendas.Table_Venda.getModel();
                                            // Set to false by the stock check or a refused
                                            // quantity authorization. A false value stops only the
                                            // row insertion, and the fields are still reset below.
                                            boolean add = true;
                                            //====================
                                            if(Class_Adiciona_Produto_Venda.MEIA_NOTA == 1){
                                                // Halving happens after the adjustments were
                                                // computed, so it changes only the unit value in
                                                // hidden column 16, not the subtotal or discount
                                                // columns.
                                                valor_venda =  valor_venda/2;
                                            }
                                            //=================== permitir vender nesgativo   < 0
                                            if (VENDA_ESTOQUE_ZERO.equals("N")) {
                                                // When negative stock is not allowed, the quantities
                                                // already in the grid for the same product id
                                                // (column 1) are added to the new quantity. For
                                                // example, stock 5 with 3 in the grid and 3 more
                                                // requested gives -1, so the row is refused.
                                                Double estoque = rs.getDouble("PRODUTO_ESTOQUE");
                                                Double quantidade_vendida = quantidade;
                                                // Quantity cells in column 4 are parsed by changing
                                                // a comma to a point only. This relies on column 4
                                                // having been written by String.format, which adds
                                                // no thousand separators.
                                                for (int i = 0; i < Interface_Vendas.Table_Venda.getRowCount(); i++) {
                                                    String id = String.valueOf(Interface_Vendas.Table_Venda.getValueAt(i, 1));
                                                    Double qnt = Double.parseDouble(String.valueOf(Interface_Vendas.Table_Venda.getValueAt(i, 4)).replace(",", "."));
                                                    if (id.equals(rs.getString("PRODUTO_ID"))){
                                                        quantidade_vendida = quantidade_vendida + qnt;
                                                    }
                                                }
                                                Double estoque_venda = (estoque - quantidade_vendida);
                                                System.out.println("estoque_venda "+estoque_venda);
                                                if (estoque_venda < 0.00) {
                                                    add = false;
                                                    IbrOptionpane.Show(null, "Produto indisponível no estoque!");
                                                }
                                            }
                                            //=========== Estoque miminimo
                                            if (rs.getDouble("PRODUTO_ESTOQUE_MIN") > 0.00) {
                                                Double estoque = rs.getDouble("PRODUTO_ESTOQUE");
                                                Double estoque_minimo = rs.getDouble("PRODUTO_ESTOQUE_MIN");
                                                Double quantidade_vendida = quantidade;
                                                for (int i = 0; i < Interface_Vendas.Table_Venda.getRowCount(); i++) {
                                                    String id = String.valueOf(Interface_Vendas.Table_Venda.getValueAt(i, 1));
                                                    Double qnt = Double.parseDouble(String.valueOf(Interface_Vendas.Table_Venda.getValueAt(i, 4)).replace(",", "."));
                                                    if (id.equals(rs.getString("PRODUTO_ID"))) {
                                                        quantidade_vendida = quantidade_vendida + qnt;
                                                    }
                                                }
                                                Double estoque_venda = (estoque - quantidade_vendida);
                                                if (estoque_venda < estoque_minimo && estoque_venda >= 0.00) {
                                                    IbrOptionpane.Show(null, "O produto encontra-se dentro do estoque mínimo com " + String.format("%.02f", estoque_venda) + " " + rs.getString("PRODUTO_UN_SIGLA") + "!");
                                                }
                                            }
                                            //================================pedido de venda ou informação add
                                            if (rs.getString("PRODUTO_TEM_ADICIONAIS").equals("S") || INFORMA_DADOS_ADC_PRODUTO_VENDA.equals("S")) {
                                                // The extra-information dialog opens when the
                                                // product flags it or the global setting requires
                                                // it. The product's stored text is passed through a
                                                // static field before the modal dialog is built.
                                                try {
                                                    //=========== Informações adicionais vindas do produto
                                                    Interface_Inf_Adicional.info = rs.getString("PRODUTO_INF_ADD");
                                                    Interface_Inf_Adicional view = new Interface_Inf_Adicional(null, true);
                                                    view.setVisible(true);
                                                    view.setLocationRelativeTo(null);
                                                } catch (Exception e3) {
                                                    e3.printStackTrace();
                                                    IbrOptionpane.Show(null, "ERRO ao abrir a interface add " + e3.toString());
                                                }
                                            }
                                            //================== quantidade permissão
                                            System.out.println("Class_Variaveis_Vendas.QNT_PERMISSAO "+QNT_PERMISSAO);
                                            // With QNT_PERMISSAO set to "S", a quantity above 1000
                                            // needs authorization through the restricted-access
                                            // dialog, and the row is refused unless the flag comes
                                            // back true.
                                            if (QNT_PERMISSAO.equals("S")) {
                                                if (quantidade > 1000.00){
                                                    Interface_Acesso_Restrito view = new Interface_Acesso_Restrito(null, true);
                                                    view.setVisible(true);                                                    
                                                    if (Interface_Acesso_Restrito.PERMISSION_SUCESS != true){
                                                        add = false;
                                                    }
                                                }
                                            }
                                            //=================================  adiciona na tabela venda
                                            System.out.println("add "+add);
                                            if (add) {
                                                //========================================
                                                if (DESCONTO_COMANDAS>0.00) {
                                                    // A pending per-unit discount replaces the computed
                                                    // one and is cleared, so it applies to this row
                                                    // only.
                                                    desconto = DESCONTO_COMANDAS;
                                                    DESCONTO_COMANDAS = 0.00;
                                                }
                                                //================
                                                System.out.println("desconto "+desconto);

                                                // There are 17 cells, in the column order expected
                                                // by Totalizar_Venda and by other readers of the
                                                // grid: 1 id, 4 quantity, 6 discount, 7 markup and 8
                                                // subtotal.
                                                Object[] os = new Object[17];//linha

                                                //=========== inclur os dados nas colunas
                                                os[0] = NUMERO_ITEM;//numero da linha
                                                NUMERO_ITEM ++;
                                                os[1] = rs.getString("PRODUTO_ID");//id produto venda
                                                os[2] = rs.getString("PRODUTO_BARRAS");//código de barras
                                                os[3] = rs.getString("PRODUTO_DESCRICAO");//nome produto
                                                // The quantity is formatted with CASAS_DECIMAIS_QNT
                                                // decimals, e.g. a value of 3 gives the pattern
                                                // "%.03f". The decimal separator follows the default
                                                // locale.
                                                os[4] = String.format("%.0" + CASAS_DECIMAIS_QNT + "f", quantidade);//quantidade presente na venda
                                                os[5] = String.format("%.02f", valor_real);//valor da venda
                                                // The discount and markup columns hold totals for
                                                // the row: the per-unit amount times the quantity.
                                                // For example, 1.00 off times 3 units gives 3.00.
                                                os[6] = String.format("%.02f", (desconto * quantidade));//desconto
                                                os[7] = String.format("%.02f", (acrescimo * quantidade));//acrescimo
                                                // The subtotal is list-based: valor_real (the list
                                                // price plus any markup) times the quantity. The
                                                // discount is kept apart in column 6 and subtracted
                                                // only in Totalizar_Venda.
                                                os[8] = String.format("%.02f", (valor_real * quantidade));//subtotal
                                                os[9] = "";//idvenda_desconto
                                                os[10] = PRODUTO_LOTE;//lote
                                                os[11] = txt_produto_inf_add.getText();//informações adicionais
                                                os[12] = rs.getString("PRODUTO_NCM");//ncm
                                                os[13] = rs.getString("PRODUTO_CEST");//cest
                                                os[14] = rs.getString("PRODUTO_ALIQ_VALOR");//aliquota ICMS
                                                os[15] = rs.getString("PRODUTO_UN_SIGLA");//Unidade
                                                os[16] = String.format("%.02f", valor_venda);//valor venda
                                                //================

                                                table.addRow(os);
                                                //===============
                                                txt_exibe_nome.setText(rs.getString("PRODUTO_DESCRICAO"));

                                                // desalibilitar colunas invisiveis
                                                Table_Venda.getColumnModel().getColumn(9).setMaxWidth(0);
                                                // Setting both the minimum and the maximum width to
                                                // zero hides a column while keeping its data in the
                                                // model. This is repeated for columns 9, 10 and 12
                                                // to 16 after every insertion.
                                                Table_Venda.getColumnModel().getColumn(9).setMinWidth(0);
                                                Table_Venda.getTableHeader().getColumnModel().getColumn(9).setMaxWidth(0);
                                                Table_Venda.getTableHeader().getColumnModel().getColumn(9).setMinWidth(0);

                                                // desalibilitar colunas invisiveis
                                                Table_Venda.getColumnModel().getColumn(10).setMaxWidth(0);
                                                Table_Venda.getColumnModel().getColumn(10).setMinWidth(0);
                                                Table_Venda.getTableHeader().getColumnModel().getColumn(10).setMaxWidth(0);
                                                Table_Venda.getTableHeader().getColumnModel().getColumn(10).setMinWidth(0);

                                                // desalibilitar colunas invisiveis
                                                Table_Venda.getColumnModel().getColumn(12).setMaxWidth(0);
                                                Table_Venda.getColumnModel().getColumn(12).setMinWidth(0);
                                                Table_Venda.getTableHeader().getColumnModel().getColumn(12).setMaxWidth(0);
                                                Table_Venda.getTableHeader().getColumnModel().getColumn(12).setMinWidth(0);

                                                // desalibilitar colunas invisiveis
                                                Table_Venda.getColumnModel().getColumn(13).setMaxWidth(0);
                                                Table_Venda.getColumnModel().getColumn(13).setMinWidth(0);
                                                Table_Venda.getTableHeader().getColumnModel().getColumn(13).setMaxWidth(0);
                                                Table_Venda.getTableHeader().getColumnModel().getColumn(13).setMinWidth(0);

                                                // desalibilitar colunas invisiveis
                                                Table_Venda.getColumnModel().getColumn(14).setMaxWidth(0);
                                                Table_Venda.getColumnModel().getColumn(14).setMinWidth(0);
                                                Table_Venda.getTableHeader().getColumnModel().getColumn(14).setMaxWidth(0);
                                                Table_Venda.getTableHeader().getColumnModel().getColumn(14).setMinWidth(0);

                                                // desalibilitar colunas invisiveis
                                                Table_Venda.getColumnModel().getColumn(15).setMaxWidth(0);
                                                Table_Venda.getColumnModel().getColumn(15).setMinWidth(0);
                                                Table_Venda.getTableHeader().getColumnModel().getColumn(15).setMaxWidth(0);
                                                Table_Venda.getTableHeader().getColumnModel().getColumn(15).setMinWidth(0);

                                                // desalibilitar colunas invisiveis
                                                Table_Venda.getColumnModel().getColumn(16).setMaxWidth(0);
                                                Table_Venda.getColumnModel().getColumn(16).setMinWidth(0);
                                                Table_Venda.getTableHeader().getColumnModel().getColumn(16).setMaxWidth(0);
                                                Table_Venda.getTableHeader().getColumnModel().getColumn(16).setMinWidth(0);

                                            }
                                            //================== selecionar e rolar para o iten adicionado
                                            int qntLine = Table_Venda.getRowCount()-1;
                                            // The last row is selected, and changeSelection
                                            // scrolls the grid to it. The guard skips this when
                                            // the grid is empty, which happens when the first item
                                            // was refused.
                                            if(qntLine >= 0){
                                                Table_Venda.setColumnSelectionInterval(0, 0);
                                                Table_Venda.setRowSelectionInterval(qntLine, qntLine);    
                                                
                                                // Scroll to the last row
                                                Table_Venda.changeSelection(Table_Venda.getRowCount()-1, 0, false, false);                                   
                                                
                                            }
                                            //=============== Limpa campos após adicionar produto na tabela de vendas
                                            txt_produto_id.setText("");
                                            // After an item, the entry fields are reset for the
                                            // next one whether or not the row was inserted. The
                                            // focus then returns to the search field.
                                            txt_produto_busca.setText("");
                                            //=============
                                            txt_produto_quantidade.setDocument(new Class_Quantidade_Document());
                                            // Resets the quantity to 1 with the configured
                                            // decimals. For example, "1,000" with three decimals
                                            // keeps only its digits, "1000", which are passed to
                                            // the new quantity document.
                                            txt_produto_quantidade.setText(String.format("%.0" + CASAS_DECIMAIS_QNT + "f", 1.00).replaceAll("[^0-9]", ""));
                                            //=============
                                            txt_produto_valor_venda.setDocument(new Class_Dinheiro_Document());
                                            // A fresh Class_Dinheiro_Document is installed before
                                            // the price is set to "0", and the quantity field
                                            // above gets a Class_Quantidade_Document the same way.
                                            txt_produto_valor_venda.setText("0");
                                            //=============
                                            txt_produto_inf_add.setText("");
                                            txt_produto_busca.grabFocus();
                                            //================
                                            txt_produto_foto.setIcon(null);
                                            txt_produto_foto.setText("Foto/Imagem");
                                            
                                            DESCONTO_UNI_REAIS        = 0.00;
                                            DESCONTO_UNI_PORCENTAGEM  = 0.00;
                                            // The per-item discount and lot are cleared so that
                                            // they cannot carry over to the next product.
                                            PRODUTO_LOTE = null;
                                            //================
                                            info = true;
                                            //========================
                                            }else {
                                                // Shown when the discount exceeded the limit and the
                                                // authorization was refused. In that case no row is
                                                // added and the entry fields are kept.
                                                IbrOptionpane.Show(null, "O limite máximo de desconto é de " + String.format("%.02f", CON_ACES_VENDAS_MAX_DESCONTO) + " %.");
                                            }
                                        }
                                    }
                                }
                            //=============================================
                            Totalizar_Venda();
                            //=============================================     
                        } catch (SQLException | NumberFormatException e) {
                            // SQL errors and bad numeric text in the grid or fields are logged,
                            // saved and reported to the user. Other exceptions reach the outer
                            // catch, which only logs them.
                            e.printStackTrace();
                                    Class_Save_Erros.Save_Erros("VENDAS","CLASS_ADICIONA_PRODUTO_VENDA",e.getMessage());
                            IbrOptionpane.Show(null, "Adicionar_Produto error : " + e.getMessage());
                        }
                    } else {
                        // The inner checks use the same comma-to-point parsing as the routing
                        // method, so a price that passed there also passes here.
                        IbrOptionpane.Show(null, "O valor de venda do produto deve ser maior que zero (0,00)!");
                        txt_produto_valor_venda.grabFocus();
                    }
                } else {
                    IbrOptionpane.Show(null, "A quantidade de venda do produto deve ser maior que zero (0,000)!");
                    txt_produto_quantidade.grabFocus();
                }
            } else {
                IbrOptionpane.Show(null, "Selecione um produto para prosseguir com a venda!");
                txt_produto_busca.grabFocus();
            }
            
        } catch (Exception e) {
            // Any other exception, including a parse failure in the guard chain, is logged without
            // a message to the user, and the method returns false.
            e.printStackTrace();
            Class_Save_Erros.Save_Erros("VENDAS","CLASS_ADICIONA_PRODUTO_VENDA",e.getMessage());
        }
        
     // The result reflects only the path that reached the field reset. All validation failures and
     // exceptions return false.
     return info;
    
    }
    
    /**
     * Totaliza a venda presente na tela a partir da grade: descontos, acréscimos e total (itens menos
     * devoluções e descontos).
     */
    public static void Totalizar_Venda() {
        // The totals are rebuilt from the grid cells on every call, so any edit or removal of rows
        // is reflected the next time this runs.
        Double total_devolucao = 0.00;
        //totalizar valores totais de venda presente na tela (total venda ,total descontos e total acrescimo)
        Double total_venda = 0.00;
        Double total_desconto = 0.00;
        Double total_acrescimos = 0.00;

        //==============================
        for (int i = 0; i < Interface_Vendas.Table_Venda.getRowCount(); i++) {

            // The subtotal, markup and discount cells (columns 8, 7 and 6) are parsed with
            // comma-to-point replacement. A cell without a number throws NumberFormatException to
            // the caller.
            Double subtotal = Double.parseDouble(String.valueOf(Interface_Vendas.Table_Venda.getValueAt(i, 8)).replace(",", "."));
            Double acrescimo = Double.parseDouble(String.valueOf(Interface_Vendas.Table_Venda.getValueAt(i, 7)).replace(",", "."));
            Double desconto = Double.parseDouble(String.valueOf(Interface_Vendas.Table_Venda.getValueAt(i, 6)).replace(",", "."));

            total_venda = total_venda + subtotal;
            total_desconto = total_desconto + desconto;
            total_acrescimos = total_acrescimos + acrescimo;

            // Called with the running sum after each row, so the final font size follows the gross
            // sum of subtotals. It is not called when the grid is empty.
            Ajusta_Total_Venda(total_venda);
        }
        //========== totalizar itens de devolucao
        for (int i = 0; i < Table_Devolucao.getRowCount(); i++) {
            // Returns are summed from column 6 of the return grid. The total then becomes
            // subtotals minus returns minus discounts, and markups are not added again because
            // they are already inside each subtotal.
            Double subtotal = Double.parseDouble(String.valueOf(Table_Devolucao.getValueAt(i, 6)).replace(",", "."));
            total_devolucao = total_devolucao + subtotal;
        }
        //=========== calcular valores
        total_venda = total_venda - total_devolucao - total_desconto;

        txt_total_descontos.setDocument(new Class_Dinheiro_Document());
        // The formatted value is reduced to digits only, e.g. 12.50 becomes "1250", before it is
        // handed to the field's money document. This works whichever decimal separator the locale
        // produces.
        txt_total_descontos.setText(String.format("%.02f", total_desconto).replaceAll("[^0-9]", ""));

        //valor acrescimos
        txt_total_acrescimos.setDocument(new Class_Dinheiro_Document());
        // The markups total is stored in the same digits-only way, for display only. It does not
        // take part in the sale total.
        txt_total_acrescimos.setText(String.format("%.02f", total_acrescimos).replaceAll("[^0-9]", ""));

        //valor total
        txt_total_venda.setDocument(new Class_Monetario_Document());
        // The minus sign is kept here, so a sale with returns larger than its items shows a
        // negative total, e.g. -5.50 becomes "-550".
        txt_total_venda.setText(String.format("%.02f", total_venda).replaceAll("[^0-9-]", ""));
    }

    // ========================================= ajusta o campo total de venda
    public static void Ajusta_Total_Venda(Double total_venda){
        // The font size is chosen from the length of the formatted amount, so larger values get a
        // smaller font. For example, "999,99" (6 characters) gets 70, "1000,00" (7 characters)
        // gets 60, and "1234567,89" (10 characters) gets 40.
        String tv = String.format("%.02f", total_venda);
        // The checks run from the longest length down, so each amount takes the first size whose
        // threshold its length exceeds. A minus sign counts toward the length.
        if(tv.length() > 9){    
            txt_total_venda.setFont(new java.awt.Font("Verdana", 0, 40));
        }else if(tv.length() > 8){
            txt_total_venda.setFont(new java.awt.Font("Verdana", 0, 45));
        }else if(tv.length() > 7){
            txt_total_venda.setFont(new java.awt.Font("Verdana", 0, 50));
        }else if(tv.length() > 6){
            txt_total_venda.setFont(new java.awt.Font("Verdana", 0, 60));
        }else {
            // Amounts of up to six characters, i.e. below 1000,00, get the largest font.
            txt_total_venda.setFont(new java.awt.Font("Verdana", 0, 70));
        }        
    }

    
}
