/*
 * Sends an NFe XML batch synchronously to the authorization web service and publishes the reply's
 * status fields in static fields that callers read after the call returns. The request uses mutual
 * TLS with a certificate and private key taken from the Windows certificate store. It is installed
 * through a globally registered HTTPS protocol handler. The response is parsed with DOM, and the
 * last value of each wanted tag is kept. Because the results live in shared static fields, each
 * call overwrites the previous one's values.
 */
package nfe;

import analise_dados.Class_Save_Erros;

import br.inf.portalfiscal.nfe_4.wsdl.NFeAutorizacao4Stub;

import java.io.IOException;
import java.io.StringReader;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Iterator;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.stream.XMLStreamException;

import nfe_documentos.Class_Web_Services_NFe;
import nfe_documentos.SocketFactoryDinamico;

import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.util.AXIOMUtil;
import org.apache.commons.httpclient.protocol.Protocol;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import personalizados.IbrOptionpane;

public class Class_NFe_Envio_XML_NFe {

    public Class_NFe_Envio_XML_NFe() {
    }

    /**
     * Outputs of the most recent Envio_XML call. Each is reset to null at the start, so a tag
     * absent from the reply leaves its field null.
     */
    public static String RECIBO = null;
    public static String MOTIVO = null;
    public static String STATUS = null;
    public static String PROTOCOLO = null;
    /**
     * Raw reply XML. It is stored before parsing, so it is still set when the DOM parse of that
     * reply fails.
     */
    protected static String XML_RETORNO = null;

    /**
     * On any of the caught exceptions, the fields keep whatever was assigned before the failure.
     * Exceptions outside that catch list propagate to the caller.
     */
    public static void Envio_XML(String xml) {
        try {
            RECIBO = null;
            MOTIVO = null;
            STATUS = null;
            PROTOCOLO = null;
            XML_RETORNO = null;
            
            System.out.println("[LOG] Iniciando envio síncrono de NFe");
            
            // Both calls run before NfeAutorizacao is read on the next line, so the URL is read
            // after whatever state they set.
            Class_Web_Services_NFe.Sefaz();
            Class_Web_Services_NFe.UF();
            String url = Class_Web_Services_NFe.NfeAutorizacao;
            System.out.println("[LOG] URL do web service: " + url);

            // Arquivo cacerts com as cadeias de certificados dos servidores da SEFAZ.
            String arquivoCacertsGeradoTodosOsEstados = "cacerts";

            // Opens the current Windows user's personal certificate store through the SunMSCAPI
            // provider. This store is not backed by a file, so load takes a null stream.
            KeyStore ks = KeyStore.getInstance("Windows-MY", "SunMSCAPI");

            ks.load(null, Class_NFe_Certificado_Digital.Senha_Certificado().toCharArray());

            String alias = Class_NFe_Certificado_Digital.Certificado();
            
            System.out.println("[LOG] Certificado digital: " + alias);

            X509Certificate certificate = (X509Certificate) ks.getCertificate(alias);

            // The key is fetched with the same password used to load the store. An alias with no
            // key yields null rather than an exception.
            PrivateKey privateKey = (PrivateKey) ks.getKey(alias, Class_NFe_Certificado_Digital.Senha_Certificado().toCharArray());

            SocketFactoryDinamico socketFactoryDinamico = new SocketFactoryDinamico(certificate, privateKey);
            // The cacerts file name is relative, so it is resolved against the process working
            // directory when the factory reads it.
            socketFactoryDinamico.setFileCacerts(arquivoCacertsGeradoTodosOsEstados);

            Protocol protocol = new Protocol("https", socketFactoryDinamico, 443);
            // Registering under "https" replaces the Commons HttpClient handler for every HTTPS
            // connection in the JVM. This means later HTTPS calls also present this certificate
            // until another registration replaces it.
            Protocol.registerProtocol("https", protocol);

            // Malformed input XML fails here with XMLStreamException, before any network traffic.
            OMElement ome = AXIOMUtil.stringToOM(xml);
            // Only direct children of the root element are visited. An NFe nested deeper gets no
            // namespace attribute.
            Iterator<?> children = ome.getChildrenWithLocalName("NFe");

            while (children.hasNext()) {
                OMElement omElement = (OMElement) children.next();
                if (omElement != null && "NFe".equals(omElement.getLocalName())) {
                    omElement.addAttribute("xmlns", "http://www.portalfiscal.inf.br/nfe", null);
                }
            }

            System.out.println("[LOG] Enviando XML para SEFAZ...");
            
            NFeAutorizacao4Stub.NfeDadosMsg dadosMsg = new NFeAutorizacao4Stub.NfeDadosMsg();
            // The whole parsed root element is sent as the message payload, including the
            // namespace attributes just added.
            dadosMsg.setExtraElement(ome);
            
            NFeAutorizacao4Stub stub = new NFeAutorizacao4Stub(url);
            NFeAutorizacao4Stub.NfeResultMsg result = stub.nfeAutorizacaoLote(dadosMsg);

            // toString serializes the reply element back to text so it can be reparsed with DOM
            // below.
            String respostaXml = result.getExtraElement().toString();
            XML_RETORNO = respostaXml;
            
            System.out.println("[LOG] Resposta recebida da SEFAZ");
            System.out.println("[LOG] XML de resposta: " + respostaXml);

            DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
            // getElementsByTagName matches the qualified tag name. A prefixed tag such as ns:cStat
            // would therefore not match the bare names searched below.
            docBuilderFactory.setNamespaceAware(true);
            // Impede DOCTYPE e entidades externas na resposta
            docBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            docBuilderFactory.setExpandEntityReferences(false);

            DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
            Document doc = docBuilder.parse(new InputSource(new StringReader(respostaXml)));

            // Buscar tags específicas
            NodeList nodeListMotivo = doc.getDocumentElement().getElementsByTagName("xMotivo");
            NodeList nodeListStatus = doc.getDocumentElement().getElementsByTagName("cStat");
            NodeList nodeListProtocolo = doc.getDocumentElement().getElementsByTagName("nProt");
            NodeList nodeListRecibo = doc.getDocumentElement().getElementsByTagName("nRec");

            System.out.println("[LOG] Processando resposta síncrona...");
            System.out.println("[LOG] nodeListStatus.length: " + nodeListStatus.getLength());
            System.out.println("[LOG] nodeListMotivo.length: " + nodeListMotivo.getLength());
            System.out.println("[LOG] nodeListProtocolo.length: " + nodeListProtocolo.getLength());
            System.out.println("[LOG] nodeListRecibo.length: " + nodeListRecibo.getLength());

            // Processar STATUS
            if (nodeListStatus.getLength() > 0) {
                // Each pass overwrites STATUS, so the last match in document order wins. For
                // example, with cStat values 104 then 100, STATUS ends as 100.
                for (int i = 0; i < nodeListStatus.getLength(); i++) {
                    Element element = (Element) nodeListStatus.item(i);
                    STATUS = element.getTextContent();
                    System.out.println("[LOG] STATUS encontrado: " + STATUS);
                }
            }

            // Processar MOTIVO
            if (nodeListMotivo.getLength() > 0) {
                // Same overwrite rule as STATUS: MOTIVO holds the text of the last xMotivo found.
                for (int i = 0; i < nodeListMotivo.getLength(); i++) {
                    Element element = (Element) nodeListMotivo.item(i);
                    MOTIVO = element.getTextContent();
                    System.out.println("[LOG] MOTIVO encontrado: " + MOTIVO);
                }
            }

            // Processar PROTOCOLO
            if (nodeListProtocolo.getLength() > 0) {
                // PROTOCOLO holds the last nProt in document order, or stays null when the reply
                // has none.
                for (int i = 0; i < nodeListProtocolo.getLength(); i++) {
                    Element element = (Element) nodeListProtocolo.item(i);
                    PROTOCOLO = element.getTextContent();
                    System.out.println("[LOG] PROTOCOLO encontrado: " + PROTOCOLO);
                }
            }

            // Processar RECIBO
            if (nodeListRecibo.getLength() > 0) {
                // RECIBO holds the last nRec, and stays null when the reply carries no receipt
                // number.
                for (int i = 0; i < nodeListRecibo.getLength(); i++) {
                    Element element = (Element) nodeListRecibo.item(i);
                    RECIBO = element.getTextContent();
                    System.out.println("[LOG] RECIBO encontrado: " + RECIBO);
                }
            }
            
            System.out.println("[LOG] Resultado final do envio:");
            System.out.println("[LOG] STATUS: " + STATUS);
            System.out.println("[LOG] MOTIVO: " + MOTIVO);
            System.out.println("[LOG] PROTOCOLO: " + PROTOCOLO);
            System.out.println("[LOG] RECIBO: " + RECIBO);

        } catch (IOException | KeyStoreException | NoSuchAlgorithmException | NoSuchProviderException
                | UnrecoverableKeyException | CertificateException | ParserConfigurationException
                | XMLStreamException | DOMException | SAXException e) {
            System.out.println("[LOG] ERRO no envio: " + e.toString());
            e.printStackTrace();
            // The error is persisted under the NFE module and this class's name before the dialog
            // is shown. The dialog is modal when the UI thread is used, so the record is saved
            // even if the user never closes it.
            Class_Save_Erros.Save_Erros("NFE", "CLASS_NFE_ENVIO_XML_NFE", e.toString());
            IbrOptionpane.Show(null, "Envio_XML error : " + e.toString());
        }
    }
}
