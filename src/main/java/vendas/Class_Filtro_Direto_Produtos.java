package vendas;

import analise_dados.Class_Save_Erros;

import banco_de_dados.Class_Conexao_Vendas;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class Class_Filtro_Direto_Produtos {

    /**
     * "BARRAS_PESADOS" quando o texto foi lido como o código de barras de um produto pesado na
     * balança ("2" + código do produto em 6 dígitos + preço + dígito verificador).
     */
    public static String FILTRO = "";

    /**
     * Procura um produto ativo pelo texto da busca direta: código de barras, código, id, e por
     * fim código de barras de balança. Devolve o select do produto achado, ou null.
     */
    public static String Filtro_Direto_Produtos(String info) {
        Integer id = Buscar_Id("select PRODUTO_ID from PRODUTOS where PRODUTO_BARRAS=? and PRODUTO_ATIVO='S'", info);
        if (id == null) {
            id = Buscar_Id("select PRODUTO_ID from PRODUTOS where upper(PRODUTO_CODIGO)=upper(?) and PRODUTO_ATIVO='S'", info);
        }
        if (id == null && info.matches("[0-9]{1,9}")) {
            id = Buscar_Id("select PRODUTO_ID from PRODUTOS where PRODUTO_ID=? and PRODUTO_ATIVO='S'", info);
        }
        if (id == null && info.matches("2[0-9]{12}")) {
            id = Buscar_Id("select PRODUTO_ID from PRODUTOS where PRODUTO_CODIGO=? and PRODUTO_ATIVO='S'", info.substring(1, 7).replaceFirst("^0+(?=.)", ""));
            if (id != null) {
                FILTRO = "BARRAS_PESADOS";
            }
        }
        if (id == null) {
            return null;
        }
        return "select PRODUTO_ID, PRODUTO_VAL_VENDA, PRODUTO_VENDA_UND from PRODUTOS where PRODUTO_ID=" + id;
    }

    private static Integer Buscar_Id(String sql, String info) {
        try (Connection conn = Class_Conexao_Vendas.GetConnection();
             PreparedStatement Pstmt = conn.prepareStatement(sql)) {
            Pstmt.setString(1, info);
            try (ResultSet rs = Pstmt.executeQuery()) {
                if (rs.next()) {
                    return rs.getInt(1);
                }
            }
        } catch (SQLException e) {
            Class_Save_Erros.Save_Erros("VENDAS", "CLASS_FILTRO_DIRETO_PRODUTOS", e.getMessage());
        }
        return null;
    }
}
