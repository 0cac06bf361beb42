package analise_dados;

import banco_de_dados.Class_Conexao;

import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Grava uma linha com data e hora para cada erro no arquivo de log (log_erros do
 * config.properties). Nunca lança exceção: é chamada dentro de blocos catch.
 */
public class Class_Save_Erros {

    public static void Save_Erros(String modulo, String origem, String mensagem) {
        try (PrintWriter pw = new PrintWriter(new FileWriter(Class_Conexao.CONFIG.getProperty("log_erros", "erros.log"), true))) {
            pw.println(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").format(new Date()) + " | " + modulo + " | " + origem + " | " + mensagem);
        } catch (Throwable e) {
            System.err.println("Save_Erros : " + e);
        }
    }
}
