package servicos;

import analise_dados.Class_Save_Erros;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import personalizados.IbrOptionpane;

import variaveis.Class_Variaveis_Servicos;

/**
 * Movimenta o estoque de um produto faturado numa ordem de serviço, na conexão do faturamento
 * (Class_Faturar_Servico.conn): o estoque do produto e o do local do terminal; quantidade negativa
 * é saída.
 */
public class Class_Reduz_Estoque {

    public static boolean Produto_Local_Estoque(Integer produto_id, Double quantidade) {

        boolean info = false;

        try {

            try (PreparedStatement Pstmt = Class_Faturar_Servico.conn.prepareStatement("update PRODUTOS set PRODUTO_ESTOQUE=PRODUTO_ESTOQUE+? where PRODUTO_ID=?")) {
                Pstmt.setDouble(1, quantidade);
                Pstmt.setInt(2, produto_id);
                Pstmt.executeUpdate();
            }

            try (PreparedStatement Pstmt = Class_Faturar_Servico.conn.prepareStatement("update PRODUTOS_LOCAL_ESTOQUE set PRODUTO_LOC_EST_QNT=PRODUTO_LOC_EST_QNT+? where PRODUTO_LOC_EST_PROD=? and PRODUTO_LOC_EST_LOCAL=?")) {
                Pstmt.setDouble(1, quantidade);
                Pstmt.setInt(2, produto_id);
                Pstmt.setInt(3, Class_Variaveis_Servicos.VENDAS_LOCAL_ESTOQUE);
                Pstmt.executeUpdate();
            }

            info = true;

        } catch (SQLException e) {
            Class_Save_Erros.Save_Erros("SERVICOS", "CLASS_REDUZ_ESTOQUE", e.getMessage());
            IbrOptionpane.Show(null, "Produto_Local_Estoque error : " + e.getMessage());
        }

        return info;
    }
}
