/*
 * Sends CT-e event documents through the CT-e screen's event button to the Sefaz service run by
 * Class_Sefaz, then checks the status, reason, protocol and key that Class_CTe_Envio_XML_Evento
 * keeps in static fields, along with the dialog texts. The issuing company row is written once for
 * the class. Before each test the service and the dialog capture are started and a new main window
 * opens the CT-e screen. Enviar writes the XML to a file in the per-test folder, passes it through
 * Class_Dialogos.OUTROS, clicks the button and then calls Class_Dialogos.Aguardar. The last test
 * swaps cacerts for a store holding only the issuer's certificate and restores it afterwards.
 */
package cte;

import static org.junit.jupiter.api.Assertions.*;
import static testes.Class_Tela.Procurar;
import static testes.Class_Tela.Sql;

import banco_de_dados.Class_Conexao;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.security.KeyStore;
import java.sql.Connection;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import principal.Interface_Principal;
import testes.Class_Dialogos;
import testes.Class_Inicio;
import testes.Class_Sefaz;

/** Envio de eventos pelo botão "Enviar evento" da tela da CT-e (Fiscal > CT-e), ao substituto local da Sefaz. */
class Class_CTe_Envio_XML_Evento_Test {

    /**
     * A 44-character key taken as valid; the rejection test drops its first character and sends
     * 43.
     */
    private static final String CHAVE_RS = "43121211222333000181570010000001231000000014";
    /**
     * JUnit gives each test a new folder and deletes it afterwards; it holds the event files and
     * the cacerts backup.
     */
    @TempDir
    File pasta;
    private Interface_CTe tela;

    /** A empresa emissora em Porto Alegre: a UF do cabeçalho (cUF 43) vem do código IBGE dela. */
    @BeforeAll
    static void Empresa() throws Exception {
        // The matching clause updates the row with id 1 when it exists, so rerunning the class
        // does not fail on a duplicate key.
        Sql("update or insert into INF_EMPRESA (EMPRESA_ID, EMPRESA_CIDADE, EMPRESA_RAZAO, EMPRESA_CNPJ, EMPRESA_IE, EMPRESA_IBGE, EMPRESA_IM, "
                + "EMPRESA_CEP, EMPRESA_FONE, EMPRESA_FANTASIA, EMPRESA_LOGRADOURO, EMPRESA_NUMERO, EMPRESA_COMPLEMENTO, EMPRESA_BAIRRO, EMPRESA_MAIL) "
                + "values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) matching (EMPRESA_ID)",
                1, 4314902, "TRANSPORTES GAUCHOS LTDA", "11.222.333/0001-81", "096/1234567", "4314902", "", "90010-000",
                "(51) 3222-1111", "GAUCHOS", "RUA DA PRAIA", "200", "", "CENTRO", "");
    }

    @BeforeEach
    void Abrir_Tela() throws Exception {
        // Started before every test rather than once, so the server is running again after the
        // test that stops it.
        Class_Sefaz.Iniciar();
        Class_Dialogos.Iniciar();
        SwingUtilities.invokeAndWait(() -> {
            Interface_Principal.Configurar();
            // A new main window is built for each test, and the CT-e screen is taken as the first
            // frame of the static desktop.
            Class_Inicio.Item(new Interface_Principal(), "Fiscal", "CT-e").doClick();
            tela = (Interface_CTe) Interface_Principal.desktop.getAllFrames()[0];
        });
    }

    /** Cancelamento assinado da CT-e da chave dada. */
    private static String Cancelamento(String chave) {
        // The key goes both into the infEvento Id, between the tpEvento value and sequence 01, and
        // into chCTe, so changing the key changes both.
        return "<eventoCTe versao=\"3.00\" xmlns=\"http://www.portalfiscal.inf.br/cte\"><infEvento Id=\"ID110111" + chave + "01\">"
                + "<cOrgao>43</cOrgao><tpAmb>2</tpAmb><CNPJ>11222333000181</CNPJ><chCTe>" + chave + "</chCTe>"
                + "<dhEvento>2021-12-17T10:00:00-03:00</dhEvento><tpEvento>110111</tpEvento><nSeqEvento>1</nSeqEvento>"
                + "<detEvento versaoEvento=\"3.00\"><evCancCTe><descEvento>Cancelamento</descEvento><nProt>143210000000001</nProt>"
                + "<xJust>Frete emitido em duplicidade</xJust></evCancCTe></detEvento></infEvento>"
                + "<Signature xmlns=\"http://www.w3.org/2000/09/xmldsig#\"><SignedInfo/><SignatureValue>AA==</SignatureValue></Signature>"
                + "</eventoCTe>";
    }

    private void Enviar(String xml) throws Exception {
        // Writes the XML to a file in the test folder and leaves that file in
        // Class_Dialogos.OUTROS for the send to use.
        Class_Dialogos.OUTROS = Class_Sefaz.Arquivo(pasta, xml);
        // The click runs on the Swing event thread and blocks until it returns.
        SwingUtilities.invokeAndWait(() -> Procurar(tela, JButton.class, "Enviar evento", null).doClick());
        Class_Dialogos.Aguardar();
    }

    @Test
    void cancelamento_volta_com_status_135_protocolo_e_chave() throws Exception {
        Enviar(Cancelamento(CHAVE_RS));
        // Status 135 with a protocol of 143 plus twelve digits and the key echoed back; the dialog
        // shows status, reason and protocol on three lines of a single text.
        assertEquals("135", Class_CTe_Envio_XML_Evento.STATUS);
        assertTrue(Class_CTe_Envio_XML_Evento.PROTOCOLO.matches("143[0-9]{12}"), Class_CTe_Envio_XML_Evento.PROTOCOLO);
        assertEquals(CHAVE_RS, Class_CTe_Envio_XML_Evento.CHAVE);
        assertEquals("[STATUS: 135\nMOTIVO: Evento registrado e vinculado a CT-e\nPROTOCOLO: " + Class_CTe_Envio_XML_Evento.PROTOCOLO + "]",
                Class_Dialogos.TEXTOS.toString());
    }

    @Test
    void chave_malformada_e_rejeitada_com_o_motivo_do_servidor() throws Exception {
        // A key one character short draws status 236 with the server's reason, and no protocol is
        // kept.
        Enviar(Cancelamento(CHAVE_RS.substring(1)));
        assertEquals("236", Class_CTe_Envio_XML_Evento.STATUS);
        assertEquals("Rejeição: Chave de Acesso inválida", Class_CTe_Envio_XML_Evento.MOTIVO);
        assertNull(Class_CTe_Envio_XML_Evento.PROTOCOLO);
    }

    /** Sem o servidor, o envio mostra o erro e não deixa os resultados do envio anterior. */
    @Test
    void servidor_fora_mostra_o_erro() throws Exception {
        // A successful send first fills the static results, so the null checks after the failed
        // send show they are reset.
        Enviar(Cancelamento(CHAVE_RS));
        Class_Sefaz.Parar();
        // Cleared so only the failed send's message is compared.
        Class_Dialogos.TEXTOS.clear();
        Enviar(Cancelamento(CHAVE_RS));
        assertNull(Class_CTe_Envio_XML_Evento.STATUS);
        assertNull(Class_CTe_Envio_XML_Evento.PROTOCOLO);
        assertNull(Class_CTe_Envio_XML_Evento.CHAVE);
        assertEquals("[org.apache.axis2.AxisFault: Connection refused]", Class_Dialogos.TEXTOS.toString());
    }

    /** O envio só confia nos certificados do arquivo cacerts: sem o do servidor nele (que está no ar), não há conexão. */
    @Test
    void servidor_fora_do_cacerts_e_recusado() throws Exception {
        // cacerts is read from the working directory; the copy in the test folder lets the finally
        // block put it back.
        Path cacerts = Paths.get("cacerts");
        Path guardado = Files.copy(cacerts, pasta.toPath().resolve("cacerts"));
        // The issuer's PKCS12 file named by WINDOWS_MY in the configuration is opened with the
        // certificate password, and its certificate under the configured alias is the only entry
        // copied into an empty store.
        try (FileInputStream in = new FileInputStream(Class_Conexao.CONFIG.getProperty("WINDOWS_MY"))) {
            KeyStore emitente = KeyStore.getInstance("PKCS12");
            emitente.load(in, Class_CTe_Certificado_Digital.Senha_Certificado().toCharArray());
            KeyStore outro = KeyStore.getInstance("PKCS12");
            outro.load(null, null);
            outro.setCertificateEntry("emitente", emitente.getCertificate(Class_CTe_Certificado_Digital.Certificado()));
            try (OutputStream out = Files.newOutputStream(cacerts)) {
                // Overwrites cacerts with that store, so the server's certificate is absent while
                // the server stays up.
                outro.store(out, "changeit".toCharArray());
            }
            Enviar(Cancelamento(CHAVE_RS));
        } finally {
            // Restored even when the send throws, so later tests and runs use the original file.
            Files.copy(guardado, cacerts, StandardCopyOption.REPLACE_EXISTING);
        }
        // No status is set and exactly one dialog text appears, an Axis fault.
        assertNull(Class_CTe_Envio_XML_Evento.STATUS);
        assertEquals(1, Class_Dialogos.TEXTOS.size());
        assertTrue(Class_Dialogos.TEXTOS.get(0).startsWith("org.apache.axis2.AxisFault"), Class_Dialogos.TEXTOS.get(0));
    }
}
