package vendas;

import analise_dados.Class_Save_Erros;

import banco_de_dados.Class_Conexao_Vendas;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedHashMap;
import java.util.Map;

public class Class_Verifica_Valores_Venda {

    /**
     * True quando o produto tem mais de um valor de venda (PRODUTO_VAL_VENDA a _5) maior que zero;
     * então a venda pergunta qual deles usar.
     */
    public static boolean Multiplos_Valores(String id) {
        return Valores(id).size() > 1;
    }

    /** Os valores de venda do produto maiores que zero, pelo número do valor (1 a 5). */
    public static Map<Integer, Double> Valores(String id) {
        Map<Integer, Double> valores = new LinkedHashMap<>();
        try (Connection conn = Class_Conexao_Vendas.GetConnection();
             PreparedStatement Pstmt = conn.prepareStatement("select PRODUTO_VAL_VENDA, PRODUTO_VAL_VENDA_2, PRODUTO_VAL_VENDA_3, PRODUTO_VAL_VENDA_4, PRODUTO_VAL_VENDA_5 from PRODUTOS where PRODUTO_ID=?")) {
            Pstmt.setString(1, id);
            try (ResultSet rs = Pstmt.executeQuery()) {
                if (rs.next()) {
                    for (int i = 1; i <= 5; i++) {
                        if (rs.getDouble(i) > 0.00) {
                            valores.put(i, rs.getDouble(i));
                        }
                    }
                }
            }
        } catch (SQLException e) {
            Class_Save_Erros.Save_Erros("VENDAS", "CLASS_VERIFICA_VALORES_VENDA", e.getMessage());
        }
        return valores;
    }
}
