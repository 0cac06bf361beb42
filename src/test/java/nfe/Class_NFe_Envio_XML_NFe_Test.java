/*
 * Sends an NF-e batch through the main window's Fiscal > Enviar NF-e menu item to the local HTTPS
 * server that Class_Sefaz starts in this JVM. Before each test the server is started if needed,
 * the dialog helper is reset and the window is opened. Enviar writes the batch XML to a temporary
 * file and lets Class_Dialogos pick it in the file chooser. It then clicks the item and waits for
 * the EDT. The assertions read the static STATUS, MOTIVO, PROTOCOLO and RECIBO of
 * Class_NFe_Envio_XML_NFe and the texts of the message boxes that were closed.
 */
package nfe;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import principal.Interface_Principal;
import testes.Class_Dialogos;
import testes.Class_Inicio;
import testes.Class_Sefaz;

/** Envio do lote de NF-e pelo menu Fiscal > Enviar NF-e do início, ao substituto local da Sefaz. */
class Class_NFe_Envio_XML_NFe_Test {

    /**
     * A 44-character key, used as is in the accepted case; Lote also copies its last character
     * into cDV.
     */
    private static final String VALIDA = "43121211222333000181550010000004561000000022";
    @TempDir
    File pasta;
    private Interface_Principal tela;

    @BeforeEach
    void Abrir() throws Exception {
        // The server is started only once and reused; after a test calls Parar, the next Iniciar
        // starts it again and reruns the certificate script.
        Class_Sefaz.Iniciar();
        Class_Dialogos.Iniciar();
        tela = Class_Inicio.Abrir();
    }

    @AfterEach
    void Fechar() throws Exception {
        if (tela != null) {
            SwingUtilities.invokeAndWait(tela::dispose);
        }
    }

    /** Um lote síncrono de uma NF-e com a chave dada, "assinada". */
    private static String Lote(String chave) {
        // A synchronous batch (indSinc 1) with one NFe whose Id is "NFe" plus the key. cDV is
        // taken from the key's last character, so altering that character changes both places
        // together.
        return "<enviNFe versao=\"4.00\" xmlns=\"http://www.portalfiscal.inf.br/nfe\"><idLote>1</idLote><indSinc>1</indSinc>"
                + "<NFe><infNFe versao=\"4.00\" Id=\"NFe" + chave + "\"><ide><cUF>43</cUF><cNF>00000002</cNF><natOp>VENDA</natOp>"
                + "<mod>55</mod><serie>1</serie><nNF>456</nNF><dhEmi>2021-12-17T10:00:00-03:00</dhEmi><tpNF>1</tpNF><tpEmis>1</tpEmis>"
                + "<cDV>" + chave.charAt(43) + "</cDV><tpAmb>2</tpAmb></ide><emit><CNPJ>11222333000181</CNPJ></emit></infNFe>"
                + "<Signature xmlns=\"http://www.w3.org/2000/09/xmldsig#\"><SignedInfo/><SignatureValue>AA==</SignatureValue></Signature>"
                + "</NFe></enviNFe>";
    }

    private void Enviar(String xml) throws Exception {
        // OUTROS must be set before the click, because the file chooser reaches this consumer
        // through the Class_Dialogos timer, and the consumer selects the file just written.
        Class_Dialogos.OUTROS = Class_Sefaz.Arquivo(pasta, xml);
        SwingUtilities.invokeAndWait(() -> Class_Inicio.Item(tela, "Fiscal", "Enviar NF-e").doClick());
        // Sleeps and then drains the EDT, so that the send's message boxes have been closed before
        // the statics are read.
        Class_Dialogos.Aguardar();
    }

    @Test
    void lote_de_uma_nfe_volta_com_recibo_status_100_e_protocolo() throws Exception {
        Enviar(Lote(VALIDA));
        assertEquals("100", Class_NFe_Envio_XML_NFe.STATUS);
        assertEquals("Autorizado o uso da NF-e", Class_NFe_Envio_XML_NFe.MOTIVO);
        // The protocol and the receipt are checked only by shape, "143" followed by twelve digits,
        // because the test does not fix their digits.
        assertTrue(Class_NFe_Envio_XML_NFe.PROTOCOLO.matches("143[0-9]{12}"), Class_NFe_Envio_XML_NFe.PROTOCOLO);
        assertTrue(Class_NFe_Envio_XML_NFe.RECIBO.matches("143[0-9]{12}"), Class_NFe_Envio_XML_NFe.RECIBO);
        assertEquals("[STATUS: 100\nMOTIVO: Autorizado o uso da NF-e\nPROTOCOLO: " + Class_NFe_Envio_XML_NFe.PROTOCOLO
                + "\nRECIBO: " + Class_NFe_Envio_XML_NFe.RECIBO + "]", Class_Dialogos.TEXTOS.toString());
    }

    /** O status e o motivo são os do protocolo da NF-e, não os do lote (104); sem protocolo, PROTOCOLO fica vazio. */
    @Test
    void nfe_rejeitada_traz_o_status_e_o_motivo_do_protocolo_dela() throws Exception {
        // The same key with its last character replaced by 9, which the server rejects with 502
        // even though the batch gets a receipt.
        Enviar(Lote(VALIDA.substring(0, 43) + "9"));
        assertEquals("502", Class_NFe_Envio_XML_NFe.STATUS);
        assertTrue(Class_NFe_Envio_XML_NFe.MOTIVO.startsWith("Rejeição: Erro na Chave de Acesso"), Class_NFe_Envio_XML_NFe.MOTIVO);
        assertNull(Class_NFe_Envio_XML_NFe.PROTOCOLO);
        assertNotNull(Class_NFe_Envio_XML_NFe.RECIBO);
    }

    /** Sem o servidor, o envio mostra o erro, grava-o no log e não deixa os resultados do envio anterior. */
    @Test
    void servidor_fora_mostra_e_grava_o_erro_e_limpa_os_resultados() throws Exception {
        Enviar(Lote(VALIDA));
        assertEquals("100", Class_NFe_Envio_XML_NFe.STATUS);
        // Stopping the server after a successful send shows that the failed send clears the
        // earlier 100 and its protocol and receipt.
        Class_Sefaz.Parar();
        // Cleared so that the single text counted below is the error of the second send.
        Class_Dialogos.TEXTOS.clear();
        Enviar(Lote(VALIDA));
        assertNull(Class_NFe_Envio_XML_NFe.STATUS);
        assertNull(Class_NFe_Envio_XML_NFe.PROTOCOLO);
        assertNull(Class_NFe_Envio_XML_NFe.RECIBO);
        assertEquals(1, Class_Dialogos.TEXTOS.size());
        assertTrue(Class_Dialogos.TEXTOS.get(0).startsWith("Envio_XML error : org.apache.axis2.AxisFault"), Class_Dialogos.TEXTOS.get(0));
        // erros.log is read from the working directory.
        String log = new String(Files.readAllBytes(Paths.get("erros.log")), StandardCharsets.UTF_8);
        assertTrue(log.contains("| NFE | CLASS_NFE_ENVIO_XML_NFE | org.apache.axis2.AxisFault"), log);
    }
}
