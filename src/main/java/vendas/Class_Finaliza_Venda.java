/*
 * Records a finished sale from the sales screen in the database, then closes out whatever the sale
 * came from. Salvar_Venda reads the screen fields, inserts the VENDAS header and gets its id back.
 * It then runs Salvar_Produtos, Salvar_Formas_Pagamento and PC_Automatico in that order, and marks
 * the sale done only if all three return true. The static conn is opened by Salvar_Venda and used
 * by Salvar_Produtos, Salvar_Formas_Pagamento and Vende_Item_Pai_Sucata, so those run only while
 * it is open; PC_Automatico and Programa_Pontos open their own connections. Later steps are
 * started by static flags such as venda_id, NFCE, NFE and IMPRIMIR, and by programmatic clicks on
 * buttons held in Class_Variaveis_Vendas.
 */
package vendas;

import analise_dados.Class_Save_Erros;

import banco_de_dados.Class_Conexao;
import banco_de_dados.Class_Conexao_Vendas;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperPrintManager;

import personalizados.IbrOptionpane;

import variaveis.Class_Variaveis_NFCE_XML;
import variaveis.Class_Variaveis_Vendas;

public class Class_Finaliza_Venda {

    /**
     * Shared connection, assigned near the start of Salvar_Venda and closed near its end; the
     * private save steps read it directly instead of taking it as a parameter.
     */
    public static Connection conn;

    /**
     * Static accumulators that Salvar_Venda sets to zero both before and after each sale, so no
     * value carries from one call into the next.
     */
    private static Double tributos_federais = 0.00,
            tributos_estaduais = 0.00,
            tributos_municipais = 0.00,
            valor_produtos = 0.00;

    /**
     * Saves the sale currently on screen. A null vendedor is stored as SQL NULL. nfce and nfe
     * choose which fiscal-document flag is raised for the next step, tef prints a card receipt
     * whose text is cdc, and comissao is stored as given. Returns true only when the header insert
     * returned an id and the product, payment and account-posting steps all succeeded.
     * SQLException, NumberFormatException and ParseException are logged and shown in a dialog; the
     * return value is then whatever info held when the exception was thrown.
     */
    public static boolean Salvar_Venda(boolean nfce,
            boolean nfe,
            Integer vendedor,
            Double comissao,
            boolean tef,
            String cdc) {

        boolean info = false;

        // Stays 0 if the insert returns no row, and is still copied into
        // Class_Variaveis_Vendas.venda_id near the end.
        Integer ID = 0;

        try {

            // Cleared before the sale is built so totals from a previous call cannot leak in.
            tributos_federais = 0.00;
            tributos_estaduais = 0.00;
            tributos_municipais = 0.00;
            valor_produtos = 0.00;

            Double DESCONTO = 0.00;
            Double ACRESCIMO = 0.00;

            // Adds up the per-row discount (column 6) and surcharge (column 7) cells. Each cell is
            // screen-formatted text: dots are removed and the comma becomes a decimal point, so
            // "1.234,50" becomes "1234.50". A non-numeric cell throws NumberFormatException, which
            // is caught at the end of the method.
            for (int i = 0; i < Interface_Vendas.Table_Venda.getRowCount(); i++) {

                DESCONTO = DESCONTO + Double.parseDouble(String.valueOf(Interface_Vendas.Table_Venda.getValueAt(i, 6)).replace(".", "").replace(",", "."));
                ACRESCIMO = ACRESCIMO + Double.parseDouble(String.valueOf(Interface_Vendas.Table_Venda.getValueAt(i, 7)).replace(".", "").replace(",", "."));
            }

            conn = Class_Conexao_Vendas.GetConnection();

            // The RETURNING clause makes the insert produce a one-column result set holding the
            // new VENDA_ID, which is why it is run with executeQuery.
            try (PreparedStatement Pstmt = conn.prepareStatement("insert into VENDAS (VENDA_VENDEDOR_ID,VENDA_CLIENTE_ID,VENDA_LOCAL_ESTOQUE,VENDA_VALOR,VENDA_ACRESCIMO,VENDA_DESCONTO,VENDA_COMISSAO,VENDA_TERMINAL,VENDA_USER_ID,VENDA_ORCAMENTO_ID,VENDA_NFCE_CLIENTE_NOME,VENDA_NFCE_CLIENTE_CPF,VENDA_NFCE_CLIENTE_IE,VENDA_PEDIDO_ELETRO_ID,VENDA_PEDIDO_MOBILE_ID,VENDA_PAF_ECF_COO) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) returning VENDA_ID")) {
                if (vendedor != null) {
                    Pstmt.setInt(1, vendedor);
                } else {
                    Pstmt.setNull(1, java.sql.Types.INTEGER);
                }

                // A blank customer field is stored as SQL NULL; otherwise the text must parse as
                // an int.
                if (!Interface_Vendas.txt_cliente_id.getText().trim().isEmpty()) {
                    Pstmt.setInt(2, Integer.parseInt(Interface_Vendas.txt_cliente_id.getText()));
                } else {
                    Pstmt.setNull(2, java.sql.Types.INTEGER);
                }

                Pstmt.setInt(3, Class_Variaveis_Vendas.VENDAS_LOCAL_ESTOQUE);
                // The value, surcharge and discount columns come from the screen's total fields,
                // not from the row sums computed above.
                Pstmt.setDouble(4, Double.parseDouble(Interface_Vendas.txt_total_venda.getText().replace(".", "").replace(",", ".")));
                Pstmt.setDouble(5, Double.parseDouble(Interface_Vendas.txt_total_acrescimos.getText().replace(".", "").replace(",", ".")));
                Pstmt.setDouble(6, Double.parseDouble(Interface_Vendas.txt_total_descontos.getText().replace(".", "").replace(",", ".")));
                Pstmt.setDouble(7, comissao);
                Pstmt.setString(8, Class_Variaveis_Vendas.SYSTEM_ID);
                Pstmt.setInt(9, Class_Variaveis_Vendas.USER_ID);

                if (Interface_Vendas.ORCAMENTO_ID != null) {
                    Pstmt.setInt(10, Interface_Vendas.ORCAMENTO_ID);
                } else {
                    Pstmt.setNull(10, java.sql.Types.INTEGER);
                }

                if (!Interface_Vendas.txt_cliente_nome.getText().trim().isEmpty()) {
                    Pstmt.setString(11, Interface_Vendas.txt_cliente_nome.getText().trim());
                } else {
                    Pstmt.setNull(11, java.sql.Types.VARCHAR);
                }

                if (!Interface_Vendas.txt_cliente_cpf.getText().trim().isEmpty()) {
                    // The CPF is reduced to digits only, so "111.222.333-44" is stored as
                    // "11122233344".
                    Pstmt.setString(12, Interface_Vendas.txt_cliente_cpf.getText().replaceAll("[^0-9]", ""));
                } else {
                    Pstmt.setNull(12, java.sql.Types.VARCHAR);
                }

                if (!Interface_Vendas.txt_cliente_ie.getText().trim().isEmpty()) {
                    Pstmt.setString(13, Interface_Vendas.txt_cliente_ie.getText().trim());
                } else {
                    Pstmt.setNull(13, java.sql.Types.VARCHAR);
                }

                if (Interface_Vendas.PEDIDO_ELETRONICO_ID != null) {
                    Pstmt.setInt(14, Interface_Vendas.PEDIDO_ELETRONICO_ID);
                } else {
                    Pstmt.setNull(14, java.sql.Types.INTEGER);
                }

                if (Interface_Vendas.PEDIDO_MOBILE_ID != null) {
                    Pstmt.setInt(15, Interface_Vendas.PEDIDO_MOBILE_ID);
                } else {
                    Pstmt.setNull(15, java.sql.Types.INTEGER);
                }

                // The COO column is always written as NULL by this insert.
                Pstmt.setNull(16, java.sql.Types.VARCHAR);

                ResultSet rs = Pstmt.executeQuery();

                // With no returned row, none of the steps below run and info stays false.
                if (rs.next()) {

                    ID = rs.getInt(1);

                    // Each step returns false on failure and stops the rest of this chain, which
                    // leaves info false and skips every follow-up block below.
                    if (Salvar_Produtos(ID)) {

                        if (Salvar_Formas_Pagamento(ID)) {

                            if (PC_Automatico(ID)) {
                            
                                // Loyalty points are credited only when a customer id is filled
                                // in. The resulting balance goes into NUM_PONTOS for the NFC-e XML
                                // data.
                                if (!Interface_Vendas.txt_cliente_id.getText().trim().isEmpty()) {

                                    Class_Variaveis_NFCE_XML.NUM_PONTOS = Programa_Pontos(Integer.parseInt(Interface_Vendas.txt_cliente_id.getText().trim()), Double.parseDouble(Interface_Vendas.txt_total_venda.getText().replace(".", "").replace(",", ".")));

                                }
                                
                                info = true;
                                
                                // Shows the change dialog only when a positive change amount has
                                // been stored.
                                if (Class_Msg_Troco.TROCO > 0) {
                                    Class_Msg_Troco.main();
                                }

                                // Fills the TEF receipt report with JasperReports, using cdc as
                                // the TEXT parameter and conn as the data source. It prints every
                                // page, from index 0 to size - 1, without a print dialog. Failures
                                // here are logged and shown, but they do not change info.
                                if (tef) {

                                    try {

                                        Map map = new HashMap();
                                        map.put("TEXT", cdc);

                                        String arquivoJasper;

                                        arquivoJasper = Class_Variaveis_Vendas.FB_RELATORIOS + "/Vendas/Imprime_Comprovante_TEF.jasper";
                                        JasperPrint rel = JasperFillManager.fillReport(arquivoJasper, map, conn);
                                        int finalPag = rel.getPages().size() - 1;
                                        JasperPrintManager.printPages(rel, 0, finalPag, false);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Class_Save_Erros.Save_Erros("VENDAS", "CLASS_FINALIZA_VENDA", e.getMessage());
                                        IbrOptionpane.Show(null, "Imprime_Comprovante_TEF error : " + e.getMessage());
                                    }
                                }                                

                                // Picks the fiscal follow-up. When NFC-e emission is on ("S"),
                                // nfce wins over nfe, and nfe counts only if a customer id is
                                // present; otherwise plain printing is flagged. For example,
                                // EMITE_NFCE "S", nfce false, nfe true and no customer give
                                // IMPRIMIR = true only. When emission is off, IMPRIMIR is always
                                // set, and NFE may also be set.
                                if (Class_Variaveis_Vendas.EMITE_NFCE.equals("S")) {
                                    Interface_Vendas.txt_produto_busca.grabFocus();

                                    if (nfce) {

                                        // IMPRIMIR is turned off because the NFC-e path takes the
                                        // place of the plain printout; venda_id tells that path
                                        // which sale to use.
                                        Class_Variaveis_Vendas.NFCE = true;
                                        Class_Variaveis_Vendas.IMPRIMIR = false;
                                        Class_Variaveis_Vendas.venda_id = ID;

                                    } else if (nfe && !Interface_Vendas.txt_cliente_id.getText().trim().isEmpty()) {

                                        Class_Variaveis_Vendas.NFE = true;
                                        Class_Variaveis_Vendas.IMPRIMIR = false;
                                        Class_Variaveis_Vendas.venda_id = ID;

                                    } else {
                                        Class_Variaveis_Vendas.IMPRIMIR = true;
                                    }

                                } else {

                                    Class_Variaveis_Vendas.IMPRIMIR = true;

                                    if (nfe && !Interface_Vendas.txt_cliente_id.getText().trim().isEmpty()) {

                                        Class_Variaveis_Vendas.NFE = true;
                                        Class_Variaveis_Vendas.venda_id = ID;

                                    }
                                }

                            }
                        }
                    }
                }

            }

            // The follow-up blocks below run only after a complete save. A linked budget is marked
            // "Finalizado", and its button is clicked after the update.
            if (info) {

                if (Interface_Vendas.ORCAMENTO_ID != null) {

                    try (PreparedStatement Pstmt = conn.prepareStatement("update ORCAMENTOS set ORCAMENTO_STATUS=? where ORCAMENTO_ID='" + Interface_Vendas.ORCAMENTO_ID + "'")) {

                        Pstmt.setString(1, "Finalizado");
                        Pstmt.executeUpdate();

                        Class_Variaveis_Vendas.btn_finaliza_venda_orcamento.doClick();
                    }

                }

            }

            if (info) {

                // A linked pizzeria order is closed the same way as a budget: its status is set to
                // "Finalizado" and then its button is clicked.
                if (Interface_Vendas.PEDIDO_PIZZ_ID != null) {

                    try (PreparedStatement Pstmt = conn.prepareStatement("update PEDIDOS_PIZZARIA set PED_PIZZ_STATUS=? where PED_PIZZ_ID='" + Interface_Vendas.PEDIDO_PIZZ_ID + "'")) {

                        Pstmt.setString(1, "Finalizado");
                        Pstmt.executeUpdate();

                        Class_Variaveis_Vendas.btn_finaliza_venda_pedido.doClick();
                    }

                }

            }

            if (info) {

                // For an electronic order, a "Faturado" log row (user, terminal id, empty note) is
                // written first, then the order's status is changed, then its button is clicked.
                if (Interface_Vendas.PEDIDO_ELETRONICO_ID != null) {

                    try (PreparedStatement Pstmt = conn.prepareStatement("insert into PEDIDOS_ELETRONICOS_LOG(PED_ELETRO_ID,PED_ELETRO_LOG_USER,PED_ELETRO_LOG_MAC,PED_ELETRO_LOG_STATUS,PED_ELETRO_LOG_OBS) values(?,?,?,?,?)")) {

                        Pstmt.setInt(1, Interface_Vendas.PEDIDO_ELETRONICO_ID);
                        Pstmt.setInt(2, Class_Variaveis_Vendas.USER_ID);
                        Pstmt.setString(3, Class_Variaveis_Vendas.SYSTEM_ID);
                        Pstmt.setString(4, "Faturado");
                        Pstmt.setString(5, "");

                        Pstmt.execute();
                    }

                    try (PreparedStatement Pstmt = conn.prepareStatement("update PEDIDOS_ELETRONICOS set PED_ELETRO_STATUS=? where PED_ELETRO_ID='" + Interface_Vendas.PEDIDO_ELETRONICO_ID + "'")) {

                        Pstmt.setString(1, "Faturado");
                        Pstmt.executeUpdate();

                        Class_Variaveis_Vendas.btn_finaliza_venda_pedido_eletronico.doClick();
                    }

                }

            }

            if (info) {

                // Mobile orders go through the same three steps as electronic orders, against the
                // mobile tables.
                if (Interface_Vendas.PEDIDO_MOBILE_ID != null) {

                    try (PreparedStatement Pstmt = conn.prepareStatement("insert into PEDIDOS_MOBILE_LOG(PEDIDO_MOBILE_ID,PED_MOBILE_LOG_USER,PED_MOBILE_LOG_MAC,PED_MOBILE_LOG_STATUS,PED_MOBILE_LOG_OBS) values(?,?,?,?,?)")) {

                        Pstmt.setInt(1, Interface_Vendas.PEDIDO_MOBILE_ID);
                        Pstmt.setInt(2, Class_Variaveis_Vendas.USER_ID);
                        Pstmt.setString(3, Class_Variaveis_Vendas.SYSTEM_ID);
                        Pstmt.setString(4, "Faturado");
                        Pstmt.setString(5, "");

                        Pstmt.execute();
                    }

                    try (PreparedStatement Pstmt = conn.prepareStatement("update PEDIDOS_MOBILE set PEDIDO_MOBILE_STATUS=? where PEDIDO_MOBILE_ID='" + Interface_Vendas.PEDIDO_MOBILE_ID + "'")) {

                        Pstmt.setString(1, "Faturado");
                        Pstmt.executeUpdate();

                        Class_Variaveis_Vendas.btn_finaliza_venda_pedido_mobile.doClick();
                    }

                }

            }

            // A failed conversion of the linked consignment only shows a message; info stays true.
            if (info && Interface_Vendas.CONDICIONAL_ID != null) {

                if (!Class_Converte_Condicional_Venda.Converter_Condicional(Interface_Vendas.CONDICIONAL_ID)) {
                    IbrOptionpane.Show(null, "Falha ao atualizar as informações da Condicional!");
                }

            }

            // With bistro tab removal enabled ("S"), each voucher on the sale has its order lines,
            // partial payments and discounts deleted, in that order.
            if (info && Class_Variaveis_Vendas.REMOVER_COMANDA_BISTRO.equals("S")) {

                for (String id_comandas : Interface_Vendas.VOUCHER_BISTRO) {

                    try (PreparedStatement Pstmt = conn.prepareStatement("delete from PEDIDOS_BISTRO where PED_BIST_VOUCHER=?")) {
                        Pstmt.setString(1, id_comandas);
                        Pstmt.execute();
                    }

                    try (PreparedStatement Pstmt = conn.prepareStatement("delete from PEDIDOS_BISTRO_PAG_PARCIAL where PED_BIST_PAG_VOUCHER=?")) {
                        Pstmt.setString(1, id_comandas);
                        Pstmt.execute();
                    }

                    try (PreparedStatement Pstmt = conn.prepareStatement("delete from PEDIDOS_BISTRO_DESCONTO where PED_BIST_DESC_VOUCHER=?")) {
                        Pstmt.setString(1, id_comandas);
                        Pstmt.execute();
                    }

                }

            }

            // For a hotel stay, each consumption id on the sale is set to status 1 and stamped
            // with the current time. Formatting and then parsing with "dd.MM.yyyy HH:mm:ss" drops
            // the milliseconds, so 10:15:30.742 is stored as 10:15:30. The parse can throw
            // ParseException, which is why the outer catch names it.
            if (info && Interface_Vendas.HOSPEDAGEM_ID != null) {

                for (String id_consumo : Interface_Vendas.SELL_ID_PROD) {

                    SimpleDateFormat datetime = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
                    Date DateTimeNow = new Date();
                    String DateTime = datetime.format(DateTimeNow);

                    // This local conn comes from Class_Conexao and hides the static field inside
                    // the try; try-with-resources closes it after each update.
                    try (Connection conn = Class_Conexao.GetConnection(); PreparedStatement Pstmt = conn.prepareStatement("update HOTEIS_CONSUMO set HOTEL_CONSUMO_STATUS=?, HOTEL_CONSUMO_DATA=? where HOTEL_CONSUMO_ID='" + id_consumo + "'")) {

                        Pstmt.setInt(1, 1);
                        Pstmt.setTimestamp(2, new Timestamp(datetime.parse(DateTime).getTime()));
                        Pstmt.executeUpdate();
                    }

                }
            }

            // Reset again whether or not the sale succeeded, provided no exception reached the
            // catch.
            tributos_federais = 0.00;
            tributos_estaduais = 0.00;
            tributos_municipais = 0.00;
            valor_produtos = 0.00;

            // Runs on both outcomes, as long as execution gets here without an exception.
            Class_Reseta_Variaveis_Venda.Resetar_Variaveis();

            conn.close();

            // Overwrites any venda_id set earlier in the chain, such as the original sale found
            // for a return, whose button has already been clicked by this point.
            Class_Variaveis_Vendas.venda_id = ID;

            if (info) {
                // The financial posting button is clicked only when the whole save succeeded.
                Class_Variaveis_Vendas.btn_lancar_financeiro.doClick();
            }

            Interface_Vendas.txt_produto_busca.grabFocus();

        } catch (SQLException | NumberFormatException | ParseException e) {
            e.printStackTrace();
            Class_Save_Erros.Save_Erros("VENDAS", "CLASS_FINALIZA_VENDA", e.getMessage());
            IbrOptionpane.Show(null, "Salvar_Venda error :" + e.getMessage());
        }

        return info;
    }

    /**
     * First spreads any surcharge not yet assigned to rows across the items and writes the new
     * prices back into the table. It then inserts one VENDAS_PRODUTOS row per table row and lowers
     * stock, and finally records the products listed in the return table. Returns false on
     * SQLException or NumberFormatException, which stops Salvar_Venda's chain.
     */
    private static boolean Salvar_Produtos(Integer venda_id) {

        boolean info = true;

        try {

            // Redistribution happens only when the screen's total surcharge is positive.
            if (Double.parseDouble(Interface_Vendas.txt_total_acrescimos.getText().replace(".", "").replace(",", ".")) > 0) {

                Double acrescimo_concedido = 0.00;

                // Surcharge already attached to individual rows (column 7), which is taken off the
                // total before spreading.
                for (int i = 0; i < Interface_Vendas.Table_Venda.getRowCount(); i++) {

                    acrescimo_concedido = acrescimo_concedido + Double.parseDouble(String.valueOf(Interface_Vendas.Table_Venda.getValueAt(i, 7)).replace(".", "").replace(",", "."));

                }

                // Percentage of the remaining surcharge still to be spread over the items
                Double acrescimo_conceder = ((Double.parseDouble(Interface_Vendas.txt_total_acrescimos.getText().replace(".", "").replace(",", ".")) - acrescimo_concedido) / (Double.parseDouble(Interface_Vendas.txt_total_acrescimos.getText().replace(".", "").replace(",", ".")) - acrescimo_concedido - Double.parseDouble(Interface_Vendas.txt_total_venda.getText().replace(".", "").replace(",", "."))) * 100) * -1;

                // The formula is -(R / (R - T)) * 100, where R is the unassigned surcharge and T
                // is the sale total including it, which equals R / (T - R) * 100. Example:
                // surcharge 10,00 with nothing on the rows and total 110,00 gives 10 / -100 * 100
                // * -1 = 10 percent. A result of zero or less leaves the rows unchanged.
                if (acrescimo_conceder > 0) {

                    for (int i = 0; i < Interface_Vendas.Table_Venda.getRowCount(); i++) {

                        // New unit price is the column 16 price raised by the percentage, so 50,00
                        // at 10 percent becomes 55,00.
                        Double valor = (Double.parseDouble(String.valueOf(Interface_Vendas.Table_Venda.getValueAt(i, 16)).replace(".", "").replace(",", ".")) + (Double.parseDouble(String.valueOf(Interface_Vendas.Table_Venda.getValueAt(i, 16)).replace(".", "").replace(",", ".")) * acrescimo_conceder / 100));

                        Double quantidade = Double.parseDouble(String.valueOf(Interface_Vendas.Table_Venda.getValueAt(i, 4)).replace(".", "").replace(",", "."));

                        // Row surcharge is the existing column 7 value plus the per-unit increase
                        // times quantity. For example, 0 + 50 * 10 / 100 * 2 = 10.
                        Double acrescimo = Double.parseDouble(String.valueOf(Interface_Vendas.Table_Venda.getValueAt(i, 7)).replace(".", "").replace(",", ".")) + (Double.parseDouble(String.valueOf(Interface_Vendas.Table_Venda.getValueAt(i, 16)).replace(".", "").replace(",", ".")) * acrescimo_conceder / 100) * quantidade;

                        Double sub_total = valor * quantidade;

                        // The adjusted unit price (16), subtotal (8) and surcharge (7) are written
                        // back, because the insert loop below reads those cells rather than these
                        // local values.
                        Interface_Vendas.Table_Venda.setValueAt(String.format("%.02f", valor), i, 16);
                        Interface_Vendas.Table_Venda.setValueAt(String.format("%.02f", sub_total), i, 8);
                        Interface_Vendas.Table_Venda.setValueAt(String.format("%.02f", acrescimo), i, 7);

                    }

                }
            }

            // One statement on the shared conn is reused for every row; the stock updates go
            // through stmt on the separate conn_ instead.
            try (PreparedStatement Pstmt = conn.prepareStatement("insert into VENDAS_PRODUTOS (VENDA_ID,VENDA_PRODUTO_ID,VENDA_PRODUTO_LOTE,VENDA_PROD_SN,VENDA_PROD_QNT,VENDA_PROD_VAL_UNI,VENDA_PROD_SUB_TOTAL,VENDA_PROD_DESCONTO,VENDA_PROD_ACRESCIMO,VENDA_PROD_INF_ADD,VENDA_PROD_VAL_UNI_S_DESC) values(?,?,?,?,?,?,?,?,?,?,?)")) {

                try (Connection conn_ = Class_Conexao_Vendas.GetConnection()) {

                    try (Statement stmt = conn_.createStatement()) {

                        // The PRODUTOS_UPT trigger stays off while stock is reduced, and comes back on even when a row fails
                        stmt.execute("EXECUTE BLOCK AS BEGIN BEGIN EXECUTE STATEMENT('ALTER TRIGGER PRODUTOS_UPT INACTIVE'); END END;");
                        try {

                        for (int i = 0; i < Interface_Vendas.Table_Venda.getRowCount(); i++) {

                            // Column layout read here: 1 product id, 3 description, 4 quantity, 5
                            // unit price before discount, 6 discount, 7 surcharge, 8 subtotal, 9
                            // serial, 10 lot, 11 extra info, 16 unit price.
                            String produto_id = String.valueOf(Interface_Vendas.Table_Venda.getValueAt(i, 1));
                            String descricao = String.valueOf(Interface_Vendas.Table_Venda.getValueAt(i, 3)).trim().toUpperCase();
                            String valor_unitario = String.valueOf(Interface_Vendas.Table_Venda.getValueAt(i, 16)).replace(".", "").replace(",", ".");
                            String quantidade = String.valueOf(Interface_Vendas.Table_Venda.getValueAt(i, 4)).replace(".", "").replace(",", ".");
                            String sub_total = String.valueOf(Interface_Vendas.Table_Venda.getValueAt(i, 8)).replace(".", "").replace(",", ".");
                            String acrescimo = String.valueOf(Interface_Vendas.Table_Venda.getValueAt(i, 7)).replace(".", "").replace(",", ".");
                            String desconto = String.valueOf(Interface_Vendas.Table_Venda.getValueAt(i, 6)).replace(".", "").replace(",", ".");
                            String numero_serie = String.valueOf(Interface_Vendas.Table_Venda.getValueAt(i, 9));
                            String lote = String.valueOf(Interface_Vendas.Table_Venda.getValueAt(i, 10));
                            String inf_add = String.valueOf(Interface_Vendas.Table_Venda.getValueAt(i, 11));
                            String valor_unit_s_desc = String.valueOf(Interface_Vendas.Table_Venda.getValueAt(i, 5)).replace(".", "").replace(",", ".");

                            // A "DIVERSOS" line with no extra info stores the description itself
                            // as its extra info.
                            if (descricao.equals("DIVERSOS") && inf_add.trim().isEmpty()) {
                                inf_add = descricao;
                            }

                            Pstmt.setInt(1, venda_id);
                            Pstmt.setInt(2, Integer.parseInt(produto_id));

                            // A lot cell with no digits, including "null" from String.valueOf of a
                            // null cell, is stored as SQL NULL.
                            if (!lote.replaceAll("[^0-9]", "").trim().isEmpty()) {
                                Pstmt.setInt(3, Integer.parseInt(lote));
                            } else {
                                Pstmt.setNull(3, java.sql.Types.INTEGER);

                            }

                            Pstmt.setString(4, numero_serie);

                            Pstmt.setDouble(5, Double.parseDouble(quantidade));
                            Pstmt.setDouble(6, Double.parseDouble(valor_unitario));
                            Pstmt.setDouble(7, Double.parseDouble(sub_total));
                            Pstmt.setDouble(8, Double.parseDouble(desconto));

                            // Mobile-order items always store a zero surcharge.
                            if (Interface_Vendas.PEDIDO_MOBILE_ID != null) {

                                Pstmt.setDouble(9, 0.00);

                            } else {

                                Pstmt.setDouble(9, Double.parseDouble(acrescimo));

                            }

                            Pstmt.setString(10, inf_add.trim());
                            Pstmt.setDouble(11, Double.parseDouble(valor_unit_s_desc));

                            Pstmt.execute();

                            // With negative stock disallowed ("N"), the new stock is floored at
                            // zero: stock 3 with quantity 5 ends at 0, while the other branch
                            // would leave -2.
                            if (Class_Variaveis_Vendas.ESTOQUE_NEGATIVO.equals("N")) {

                                stmt.execute("update produtos set produto_estoque = case when (produto_estoque - " + quantidade + ") < 0 then 0 when (produto_estoque - " + quantidade + ") >= 0 then (produto_estoque - " + quantidade + ") end where produto_id='" + produto_id + "'");

                            } else {
                                stmt.execute("update produtos set produto_estoque = (produto_estoque - " + quantidade + ") where produto_id='" + produto_id + "'");
                            }

                            // Lot stock is reduced by passing the quantity as a negative amount.
                            if (!lote.replaceAll("[^0-9]", "").trim().isEmpty()) {

                                Class_Estoque_Reduz_Lote.Produto_Lote(Integer.parseInt(produto_id), Integer.parseInt(lote), -Double.parseDouble(quantidade));

                            }

                            // In "S" mode every sold item also goes through the scrap parent
                            // handling.
                            if (Class_Variaveis_Vendas.MODO_CDV.equals("S")) {

                                Vende_Item_Pai_Sucata(Integer.parseInt(produto_id));

                            }

                        }

                        } finally {
                            stmt.execute("EXECUTE BLOCK AS BEGIN BEGIN EXECUTE STATEMENT('ALTER TRIGGER PRODUTOS_UPT ACTIVE'); END END;");
                        }

                    }

                }

            }

            // Each return-table row inserts a returned-product record, whose generated id is read
            // back through RETURNING, and restocks exactly 1.00 unit tagged with the NFC-e number
            // typed on the confirm screen.
            if (Interface_Vendas.Table_Devolucao.getRowCount() > 0) {

                for (int i = 0; i < Interface_Vendas.Table_Devolucao.getRowCount(); i++) {

                    // Stays 0 if the insert returns no row, and is passed to the restock call as
                    // is.
                    Integer id = 0;

                    String produto_id = String.valueOf(Interface_Vendas.Table_Devolucao.getValueAt(i, 1));
                    String sub_total = String.valueOf(Interface_Vendas.Table_Devolucao.getValueAt(i, 6)).replace(".", "").replace(",", ".");

                    try (PreparedStatement Pstmt = conn.prepareStatement("insert into VENDAS_PRODUTOS_DEVOLVIDOS (VENDA_ID,VENDA_PRODUTO_DEV_ID,VENDA_PROD_DEV_VALOR) values(?,?,?) returning VENDA_PROD_DEV_ID")) {

                        Pstmt.setInt(1, venda_id);
                        Pstmt.setInt(2, Integer.parseInt(produto_id));
                        Pstmt.setDouble(3, Double.parseDouble(sub_total));

                        ResultSet rs = Pstmt.executeQuery();

                        if (rs.next()) {
                            id = rs.getInt(1);
                        }

                    }

                    Class_Devolucao_Repoe_Estoque.Produto_Local_Estoque(Integer.parseInt(produto_id),
                            1.00, Interface_Confirmar_Venda.txt_nfce_devolucao.getText(), id);

                }

                // If a return NFC-e number was given, the original sale with that number is looked
                // up; when found, its id is placed in venda_id before the return NF-e button is
                // clicked.
                if (!Interface_Confirmar_Venda.txt_nfce_devolucao.getText().trim().isEmpty()) {

                    try (PreparedStatement Pstmt = conn.prepareStatement("select VENDA_ID from VENDAS where VENDA_NFCE_NUMERO=?")) {

                        Pstmt.setString(1, Interface_Confirmar_Venda.txt_nfce_devolucao.getText());

                        try (ResultSet rs = Pstmt.executeQuery()) {

                            if (rs.next()) {

                                Class_Variaveis_Vendas.venda_id = rs.getInt(1);
                                Class_Variaveis_Vendas.btn_nfe_devolucao_venda.doClick();
                            }

                        }

                    }

                }

            }

        } catch (SQLException | NumberFormatException e) {
            // Any failure makes the caller stop before payments are saved.
            info = false;
            e.printStackTrace();
            Class_Save_Erros.Save_Erros("VENDAS", "CLASS_FINALIZA_VENDA", e.getMessage());
            IbrOptionpane.Show(null, "Salvar_Produto error : " + e.getMessage());
        }

        return info;
    }

    /**
     * Inserts one VENDAS_FORMAS_PAG row per stored payment. The form, value and card-flag lists
     * are read by the same index, so the value and flag lists need at least as many entries as the
     * form list. An empty form list inserts nothing and returns true.
     */
    private static boolean Salvar_Formas_Pagamento(Integer venda_id) {

        boolean info = true;

        try {

            try (PreparedStatement Pstmt = conn.prepareStatement("insert into VENDAS_FORMAS_PAG (VENDA_ID,VENDA_FORMA_PAG,VENDA_F_PAG_VALOR,VENDA_F_PAG_CARD_FLAG) values(?,?,?,?)")) {

                for (int i = 0; i < Class_Armazena_Formas_Pagamento.getListaFormaPagamento().size(); i++) {

                    Integer forma_pagamento = Integer.parseInt(Class_Armazena_Formas_Pagamento.getListaFormaPagamento().get(i));
                    Double valor_pagamento = Double.parseDouble(Class_Armazena_Formas_Pagamento.getListaValorPagamento().get(i));
                    
                    System.out.println("aqui");
                    
                    String Card_Flag;
                    Card_Flag  = Class_Armazena_Formas_Pagamento.getListaCard_Flag().get(i);
                    System.out.println("Card_Flag "+Card_Flag);

                    Pstmt.setInt(1, venda_id);
                    Pstmt.setInt(2, forma_pagamento);
                    Pstmt.setDouble(3, valor_pagamento);
                    Pstmt.setString(4, Card_Flag );
                    Pstmt.execute();

                }

            }

        } catch (SQLException | NumberFormatException e) {
            e.printStackTrace();
            info = false;
            Class_Save_Erros.Save_Erros("VENDAS", "CLASS_FINALIZA_VENDA", e.getMessage());
            IbrOptionpane.Show(null, "Salvar_Formas_Pagamento error :" + e.getMessage());
        }

        return info;

    }

    /**
     * If the sold product is its own scrap parent (its description equals PRODUTO_SUCATA_PAI),
     * every product in the same scrap group under that parent is cleared. Members with positive
     * stock get their local stock set to 0 and PRODUTO_SUCATA_VENDA_PAI set to the sold id, and
     * then PRODUTO_ESTOQUE is set to 0 for the whole group.
     */
    private static boolean Vende_Item_Pai_Sucata(Integer produto_id) {

        boolean info = true;
        Integer sucata_id = null;
        String sucata_pai = null;

        try {

            try (PreparedStatement Pstmt = conn.prepareStatement("select PRODUTO_DESCRICAO, PRODUTO_SUCATA_ID, PRODUTO_SUCATA_PAI from PRODUTOS where PRODUTO_ID='" + produto_id + "'")) {

                try (ResultSet rs = Pstmt.executeQuery();) {

                    if (rs.next()) {

                        // getInt returns 0 for a NULL PRODUTO_SUCATA_ID, so a matching parent with
                        // no group id still goes on, with group id 0.
                        if (rs.getString(1).equals(rs.getString(3))) {

                            sucata_pai = rs.getString(1);
                            sucata_id = rs.getInt(2);

                        }

                    }

                }

            }

            if (sucata_id != null) {

                // The scrollable, holdable cursor stays open while the loop runs two updates on
                // the same connection for each member.
                try (PreparedStatement Pstmt = conn.prepareStatement("select PRODUTO_ID, PRODUTO_ESTOQUE from PRODUTOS where PRODUTO_SUCATA_ID='"
                        + sucata_id + "' and PRODUTO_SUCATA_PAI=? and PRODUTO_ESTOQUE > 0.000",
                        ResultSet.TYPE_SCROLL_INSENSITIVE,
                        ResultSet.CONCUR_READ_ONLY,
                        ResultSet.HOLD_CURSORS_OVER_COMMIT)) {

                    Pstmt.setString(1, sucata_pai);

                    try (ResultSet rs = Pstmt.executeQuery();) {

                        while (rs.next()) {

                            try (PreparedStatement Pstm = conn.prepareStatement("update PRODUTOS_LOCAL_ESTOQUE set PRODUTO_LOC_EST_QNT=? where PRODUTO_LOC_EST_PROD='" + rs.getInt(1) + "'")) {
                                Pstm.setDouble(1, 0.000);
                                Pstm.executeUpdate();
                            }

                            try (PreparedStatement Pstm = conn.prepareStatement("update PRODUTOS set PRODUTO_SUCATA_VENDA_PAI=? where PRODUTO_ID='" + rs.getInt(1) + "'")) {
                                Pstm.setInt(1, produto_id);
                                Pstm.executeUpdate();
                            }

                        }

                    }

                }

                // The sold product meets both conditions itself, so its own PRODUTO_ESTOQUE is
                // also set to 0 here.
                try (PreparedStatement Pstmt = conn.prepareStatement("update PRODUTOS set PRODUTO_ESTOQUE=? where PRODUTO_SUCATA_ID='"
                        + sucata_id + "' and PRODUTO_SUCATA_PAI=?")) {

                    Pstmt.setDouble(1, 0.000);
                    Pstmt.setString(2, sucata_pai);
                    Pstmt.executeUpdate();

                }

            }

        } catch (SQLException | NumberFormatException e) {
            info = false;
            e.printStackTrace();
            Class_Save_Erros.Save_Erros("VENDAS", "CLASS_FINALIZA_VENDA", e.getMessage());
            IbrOptionpane.Show(null, "Class_Finaliza_Venda error : " + e.getMessage());
        }

        return info;
    }

    /**
     * For each payment form that has a row in PC_LANC_VENDAS, sets venda_id and clicks the
     * chart-of-accounts posting button. Two configured forms therefore cause two clicks. A
     * database error on one form is logged and sets the result to false, but the loop goes on. A
     * form code that is not a number throws NumberFormatException out of this method, because the
     * parse sits outside the try.
     */
    private static boolean PC_Automatico(Integer venda_id) {

        boolean info = true;
        Integer forma_pagamento = 0;

        for (int i = 0; i < Class_Armazena_Formas_Pagamento.getListaFormaPagamento().size(); i++) {

            forma_pagamento = Integer.parseInt(Class_Armazena_Formas_Pagamento.getListaFormaPagamento().get(i));

            try (Connection conn = Class_Conexao.GetConnection()) {

                try (PreparedStatement Pstmt = conn.prepareStatement("select * from PC_LANC_VENDAS where LANC_VEND_FORM_PAY='" + forma_pagamento + "'")) {

                    try (ResultSet rs = Pstmt.executeQuery();) {

                        if (rs.next()) {

                            Class_Variaveis_Vendas.venda_id = venda_id;
                            Class_Variaveis_Vendas.btn_vendas_plano_contas.doClick();

                        }

                    }

                }

            } catch (Exception e) {
                info = false;
                e.printStackTrace();
                Class_Save_Erros.Save_Erros("VENDAS", "CLASS_FINALIZA_VENDA", e.getMessage());
            }
        }

        return info;

    }

    /**
     * Returns the customer's new loyalty balance, or 0 when the program is off, has no config row,
     * or fails. Points are floor(sale value / CONFIG_PONTOS_VALOR): 157,80 at 10,00 per point
     * gives 15. Each query and write opens its own connection from Class_Conexao.
     */
    private static Integer Programa_Pontos(Integer id_cliente, Double valor_venda) {

        Integer info = 0;

        try {

            try (Connection conn = Class_Conexao.GetConnection()) {

                try (PreparedStatement Pstmt = conn.prepareStatement("select * from CONFIG_PROGRAMA_PONTOS")) {

                    try (ResultSet rs = Pstmt.executeQuery();) {

                        if (rs.next()) {

                            if (rs.getString("CONFIG_PONTOS_USE").equals("S")) {

                                // A CONFIG_PONTOS_VALOR of 0 yields Infinity, and formatting it
                                // gives text that parseInt rejects; the outer catch then leaves
                                // the result at 0.
                                Integer pontos = Integer.parseInt(String.format("%.0f", Math.floor(valor_venda / rs.getDouble("CONFIG_PONTOS_VALOR"))));

                                try (Connection connp = Class_Conexao.GetConnection()) {

                                    try (PreparedStatement Pstmtp = connp.prepareStatement("select * from PROGRAMA_PONTOS where PROG_ID_CLIENTE='" + id_cliente + "'")) {

                                        try (ResultSet rsp = Pstmtp.executeQuery();) {

                                            // An existing customer keeps the old balance plus the
                                            // new points: 40 + 15 stores and returns 55.
                                            if (rsp.next()) {

                                                Integer pontos_antigos = rsp.getInt("PROG_PONTOS");

                                                try {

                                                    try (Connection conu = Class_Conexao.GetConnection()) {

                                                        try (PreparedStatement Pstmttu = conu.prepareStatement("update PROGRAMA_PONTOS set PROG_ID_CLIENTE=?,PROG_PONTOS=? where PROG_ID_CLIENTE='" + id_cliente + "'")) {

                                                            Pstmttu.setInt(1, id_cliente);
                                                            Pstmttu.setInt(2, pontos_antigos + pontos);
                                                            Pstmttu.execute();

                                                            info = (pontos_antigos + pontos);

                                                        }

                                                    }

                                                } catch (SQLException | NumberFormatException e) {
                                                    e.printStackTrace();
                                                    IbrOptionpane.Show(null, "Programa_Pontos error : " + e.getMessage());
                                                    Class_Save_Erros.Save_Erros("VENDAS", "CLASS_FINALIZA_VENDAS", e.getMessage());
                                                }

                                            } else {

                                                // A first purchase inserts a new row whose balance
                                                // is just this sale's points.
                                                try {

                                                    try (Connection coni = Class_Conexao.GetConnection()) {

                                                        try (PreparedStatement Pstmtti = coni.prepareStatement("insert into PROGRAMA_PONTOS (PROG_ID_CLIENTE,PROG_PONTOS) values(?,?)")) {

                                                            Pstmtti.setInt(1, id_cliente);
                                                            Pstmtti.setInt(2, pontos);
                                                            Pstmtti.execute();
                                                            
                                                            info = pontos;
                                                            
                                                        }

                                                    }

                                                } catch (SQLException | NumberFormatException e) {
                                                    e.printStackTrace();
                                                    IbrOptionpane.Show(null, "Programa_Pontos error : " + e.getMessage());
                                                    Class_Save_Erros.Save_Erros("VENDAS", "CLASS_FINALIZA_VENDAS", e.getMessage());
                                                }

                                            }

                                        }

                                    }

                                }
                            }

                        }

                    }

                }

            }

        } catch (Exception e) {
            // Catches anything thrown by the config or customer lookups, so the caller always gets
            // a number back.
            e.printStackTrace();
            Class_Save_Erros.Save_Erros("VENDAS", "CLASS_FINALIZA_VENDAS", e.getMessage());
            IbrOptionpane.Show(null, "Programa_Pontos error : " + e.getMessage());
        }

        return info;

    }

}
