/*
 * Adds quantidade to one lot's count on the shared Class_Finaliza_Venda.conn, e.g. selling 2 units
 * passes -2.0. The filter uses both lot id and product id, so a lot id that belongs to another
 * product is left untouched.
 */
package vendas;

import analise_dados.Class_Save_Erros;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import personalizados.IbrOptionpane;

/**
 * Movimenta a quantidade de um lote do produto, na conexão da venda (Class_Finaliza_Venda.conn):
 * quantidade negativa é saída do lote.
 */
public class Class_Estoque_Reduz_Lote {

    public static boolean Produto_Lote(Integer produto_id, Integer lote_id, Double quantidade) {

        boolean info = false;

        try (PreparedStatement Pstmt = Class_Finaliza_Venda.conn.prepareStatement("update PRODUTOS_LOTES set PRODUTO_LOTE_QNT=PRODUTO_LOTE_QNT+? where PRODUTO_LOTE_ID=? and PRODUTO_LOTE_PROD=?")) {

            Pstmt.setDouble(1, quantidade);
            Pstmt.setInt(2, lote_id);
            Pstmt.setInt(3, produto_id);
            // Gives false both when no lot matches and after a SQL error, which is also logged and
            // shown.
            info = Pstmt.executeUpdate() > 0;

        } catch (SQLException e) {
            Class_Save_Erros.Save_Erros("VENDAS", "CLASS_ESTOQUE_REDUZ_LOTE", e.getMessage());
            IbrOptionpane.Show(null, "Produto_Lote error : " + e.getMessage());
        }

        return info;
    }
}
