/*
 * Sets one CONDICIONAIS row to "Convertida" on its own connection and returns whether a row
 * changed. An unknown id gives false, and a SQL error is only logged, also giving false.
 */
package vendas;

import analise_dados.Class_Save_Erros;

import banco_de_dados.Class_Conexao_Vendas;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Marca a condicional (mercadoria levada para escolher) como convertida na venda.
 */
public class Class_Converte_Condicional_Venda {

    public static boolean Converter_Condicional(Integer condicional_id) {

        boolean info = false;

        try (Connection conn = Class_Conexao_Vendas.GetConnection(); PreparedStatement Pstmt = conn.prepareStatement("update CONDICIONAIS set CONDICIONAL_STATUS=? where CONDICIONAL_ID=?")) {

            Pstmt.setString(1, "Convertida");
            // The id must not be null, because unboxing it here throws an exception that the
            // SQLException catch does not handle.
            Pstmt.setInt(2, condicional_id);
            info = Pstmt.executeUpdate() > 0;

        } catch (SQLException e) {
            Class_Save_Erros.Save_Erros("VENDAS", "CLASS_CONVERTE_CONDICIONAL_VENDA", e.getMessage());
        }

        return info;
    }
}
