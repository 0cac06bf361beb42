/*
 * Puts a returned item back into stock and stamps its return record with the NFC-e number. Both
 * updates run on the shared Class_Finaliza_Venda.conn, so that connection must already be open. A
 * SQL error is logged, shown in a dialog and gives false.
 */
package vendas;

import analise_dados.Class_Save_Erros;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import personalizados.IbrOptionpane;

/**
 * Devolve ao estoque um item trazido de volta numa troca e liga o item devolvido à NFC-e da venda
 * de origem, na conexão da venda (Class_Finaliza_Venda.conn).
 */
public class Class_Devolucao_Repoe_Estoque {

    public static boolean Produto_Local_Estoque(Integer produto_id, Double quantidade, String nfce_numero, Integer venda_prod_dev_id) {

        boolean info = false;

        try {

            // The row count is not checked, so an unknown product id changes nothing and still
            // counts as success.
            try (PreparedStatement Pstmt = Class_Finaliza_Venda.conn.prepareStatement("update PRODUTOS set PRODUTO_ESTOQUE=PRODUTO_ESTOQUE+? where PRODUTO_ID=?")) {
                Pstmt.setDouble(1, quantidade);
                Pstmt.setInt(2, produto_id);
                Pstmt.executeUpdate();
            }

            try (PreparedStatement Pstmt = Class_Finaliza_Venda.conn.prepareStatement("update VENDAS_PRODUTOS_DEVOLVIDOS set VENDA_PROD_DEV_NFCE=? where VENDA_PROD_DEV_ID=?")) {
                // nfce_numero must be non-null, because it is trimmed before binding.
                Pstmt.setString(1, nfce_numero.trim());
                Pstmt.setInt(2, venda_prod_dev_id);
                Pstmt.executeUpdate();
            }

            info = true;

        } catch (SQLException e) {
            Class_Save_Erros.Save_Erros("VENDAS", "CLASS_DEVOLUCAO_REPOE_ESTOQUE", e.getMessage());
            IbrOptionpane.Show(null, "Produto_Local_Estoque error : " + e.getMessage());
        }

        return info;
    }
}
