package testes;

import static org.junit.jupiter.api.Assertions.assertEquals;

import banco_de_dados.Class_Conexao;

import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.Consumer;

import javax.swing.JDialog;
import javax.swing.JFileChooser;

import sefaz.Servidor_Sefaz;

/**
 * Apoio dos testes do envio à Sefaz: cria os certificados pelo script do substituto
 * (stubs/sefaz/servidor_sefaz.sh --certificados) e inicia o servidor nesta JVM, na porta dos
 * endereços do config.properties.
 */
public class Class_Sefaz {

    private static HttpsServer servidor;

    public static synchronized void Iniciar() throws Exception {
        if (servidor == null) {
            assertEquals(0, new ProcessBuilder("bash", "stubs/sefaz/servidor_sefaz.sh", "--certificados").inheritIO().start().waitFor());
            servidor = Servidor_Sefaz.Iniciar(new URL(Class_Conexao.CONFIG.getProperty("NFE_AUTORIZACAO_H")).getPort());
        }
    }

    public static synchronized void Parar() {
        if (servidor != null) {
            servidor.stop(0);
            servidor = null;
        }
    }

    /** Grava o XML num arquivo e devolve o que escolhe esse arquivo na caixa de abrir (Class_Dialogos.OUTROS). */
    public static Consumer<JDialog> Arquivo(File pasta, String xml) throws Exception {
        File arquivo = new File(pasta, "envio.xml");
        Files.write(arquivo.toPath(), xml.getBytes(StandardCharsets.UTF_8));
        return d -> {
            JFileChooser escolha = (JFileChooser) d.getContentPane().getComponent(0);
            escolha.setSelectedFile(arquivo);
            escolha.approveSelection();
        };
    }
}
