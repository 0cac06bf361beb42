package banco_de_dados;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * A mesma conexão de Class_Conexao, sob o nome usado pelas vendas.
 */
public class Class_Conexao_Vendas {

    public static Connection GetConnection() throws SQLException {
        return Class_Conexao.GetConnection();
    }
}
