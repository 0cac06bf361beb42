/*
 * Loads the bistro order stored under one voucher into the sale, one row at a time, through the
 * same product fields and add call a typed item uses. Each row writes product id, quantity and
 * price into the Interface_Vendas fields and then calls
 * Class_Adiciona_Produto_Venda.Adicinar_Produto_Tabela, so the add must stay inside the loop. The
 * voucher is recorded only when at least one row came back.
 */
package vendas;

import analise_dados.Class_Save_Erros;

import banco_de_dados.Class_Conexao_Vendas;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import personalizados.IbrOptionpane;

import plugins.Class_Dinheiro_Document;
import plugins.Class_Quantidade_Document;

import variaveis.Class_Variaveis_Plugins;

public class Class_Busca_Voucher_Comanda {

    /**
     * Lança na venda os itens da comanda do bistrô com este voucher e guarda o voucher em
     * Interface_Vendas.VOUCHER_BISTRO. True quando a comanda tem itens.
     */
    public static boolean Busca_Voucher(String voucher) {
        boolean info = false;
        try (Connection conn = Class_Conexao_Vendas.GetConnection();
             PreparedStatement Pstmt = conn.prepareStatement("select PED_BIST_PRODUTO_ID, PED_BIST_QNT, PED_BIST_VALOR from PEDIDOS_BISTRO where PED_BIST_VOUCHER=?")) {
            Pstmt.setString(1, voucher);
            try (ResultSet rs = Pstmt.executeQuery()) {
                while (rs.next()) {
                    Interface_Vendas.txt_produto_id.setText(rs.getString(1));
                    Interface_Vendas.txt_produto_quantidade.setDocument(new Class_Quantidade_Document());
                    // The quantity is formatted with CASAS_DECIMAIS_QNT decimals and then reduced
                    // to digits, e.g. 1.5 with 3 decimals gives "%.03f" → "1,500" → "1500".
                    Interface_Vendas.txt_produto_quantidade.setText(String.format("%.0" + Class_Variaveis_Plugins.CASAS_DECIMAIS_QNT + "f", rs.getDouble(2)).replaceAll("[^0-9]", ""));
                    Interface_Vendas.txt_produto_valor_venda.setDocument(new Class_Dinheiro_Document());
                    // The price is reduced to digits the same way with two decimals, e.g. 12.5 →
                    // "12,50" → "1250".
                    Interface_Vendas.txt_produto_valor_venda.setText(String.format("%.02f", rs.getDouble(3)).replaceAll("[^0-9]", ""));
                    Class_Adiciona_Produto_Venda.Adicinar_Produto_Tabela(Interface_Vendas.txt_produto_inf_add);
                    info = true;
                }
            }
            // A voucher with no rows leaves VOUCHER_BISTRO unchanged and returns false.
            if (info) {
                Interface_Vendas.VOUCHER_BISTRO.add(voucher);
            }
        } catch (SQLException e) {
            Class_Save_Erros.Save_Erros("VENDAS", "CLASS_BUSCA_VOUCHER_COMANDA", e.getMessage());
            IbrOptionpane.Show(null, "Busca_Voucher error : " + e.getMessage());
        }
        return info;
    }
}
