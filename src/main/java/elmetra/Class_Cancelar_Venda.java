/*
 * Returns a sale's quantities to stock with two updates on the static conn: product stock first,
 * then lot quantity. Both updates sum the sale's VENDAS_PRODUTOS lines. The method returns true
 * only when both updates run without an SQLException. On an SQLException it logs, shows a message
 * and returns false. Nothing here commits or rolls back, so the first update may already be
 * applied on conn.
 */
package elmetra;

import analise_dados.Class_Save_Erros;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import personalizados.IbrOptionpane;

/**
 * Devolve ao estoque (do produto e do lote) as quantidades dos itens gravados de uma venda, na
 * conexão conn que quem chama abre e fecha. Os itens da venda ficam como estão.
 */
public class Class_Cancelar_Venda {

    public static Connection conn;

    public static boolean Repoe_Estoque(Integer venda_id) {

        boolean info = false;

        try {

            // The correlated sum is per product, so a product on two lines of 2 and 3 units gets 5
            // added once. The in clause limits the update to products in the sale, so no other
            // product's sum comes out null.
            try (PreparedStatement Pstmt = conn.prepareStatement("update PRODUTOS set PRODUTO_ESTOQUE=PRODUTO_ESTOQUE+(select sum(VENDA_PROD_QNT) from VENDAS_PRODUTOS where VENDA_ID=? and VENDA_PRODUTO_ID=PRODUTO_ID) "
                    + "where PRODUTO_ID in (select VENDA_PRODUTO_ID from VENDAS_PRODUTOS where VENDA_ID=?)")) {
                Pstmt.setInt(1, venda_id);
                Pstmt.setInt(2, venda_id);
                Pstmt.executeUpdate();
            }

            // Same pattern for lots: only lots named on a line of the sale change, each by the sum
            // of its lines.
            try (PreparedStatement Pstmt = conn.prepareStatement("update PRODUTOS_LOTES set PRODUTO_LOTE_QNT=PRODUTO_LOTE_QNT+(select sum(VENDA_PROD_QNT) from VENDAS_PRODUTOS where VENDA_ID=? and VENDA_PRODUTO_LOTE=PRODUTO_LOTE_ID) "
                    + "where PRODUTO_LOTE_ID in (select VENDA_PRODUTO_LOTE from VENDAS_PRODUTOS where VENDA_ID=?)")) {
                Pstmt.setInt(1, venda_id);
                Pstmt.setInt(2, venda_id);
                Pstmt.executeUpdate();
            }

            info = true;

        } catch (SQLException e) {
            Class_Save_Erros.Save_Erros("VENDAS", "CLASS_CANCELAR_VENDA", e.getMessage());
            IbrOptionpane.Show(null, "Repoe_Estoque error : " + e.getMessage());
        }

        return info;
    }
}
