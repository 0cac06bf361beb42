package banco_de_dados;

import java.io.FileInputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

/**
 * Abre uma nova conexão (auto-commit) com o banco, a partir do config.properties da pasta de
 * trabalho. Quem chama fecha a conexão que recebe.
 */
public class Class_Conexao {

    public static final Properties CONFIG = new Properties();

    static {
        try (FileInputStream in = new FileInputStream("config.properties")) {
            CONFIG.load(in);
        } catch (IOException e) {
            System.err.println("config.properties : " + e);
        }
    }

    public static Connection GetConnection() throws SQLException {
        Properties props = new Properties();
        props.setProperty("user", CONFIG.getProperty("user", ""));
        props.setProperty("password", CONFIG.getProperty("password", ""));
        props.setProperty("charSet", CONFIG.getProperty("charset", "UTF8"));
        return DriverManager.getConnection(CONFIG.getProperty("url", ""), props);
    }
}
