/*
 * Sends a CT-e event XML to the state's event-reception SOAP service over HTTPS with
 * client-certificate authentication, then parses the reply. The state code and service URL come
 * from static fields of Class_Web_Services_CTe. The certificate and private key come from the
 * Windows certificate store. Results go into the shared static fields PROTOCOLO, MOTIVO, STATUS,
 * CHAVE and DOC, which callers read after Envio_XML returns. Any checked failure is printed and
 * shown in a dialog instead of being thrown.
 */
package cte;

import br.inf.portalfiscal.www.cte.wsdl.cterecepcaoevento.CteRecepcaoEventoStub;

import cte_documentos.Class_Web_Services_CTe;
import cte_documentos.SocketFactoryDinamico;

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

import javax.swing.JOptionPane;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.stream.XMLStreamException;

import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.util.AXIOMUtil;
import org.apache.commons.httpclient.protocol.Protocol;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class Class_CTe_Envio_XML_Evento {

	/**
	 * Each of these is reset to null at the start of every Envio_XML call, so after a failed call
	 * they read null unless the failure came after they were set.
	 */
	protected static String PROTOCOLO = null;
	protected static String MOTIVO = null;
	protected static String STATUS = null;
	protected static String CHAVE = null;
	protected static Document DOC = null;

	protected static void Envio_XML(String xml) {

		try {
			System.out.println("1");
			PROTOCOLO = null;
			MOTIVO = null;
			STATUS = null;
			CHAVE = null;
			DOC = null;

			System.out.println("2");
			// Both calls come before CodigoEstado and RecepcaoEvento are read, because those
			// values are taken from Class_Web_Services_CTe's static fields right after.
			Class_Web_Services_CTe.Sefaz();
			Class_Web_Services_CTe.UF();
			System.out.println("3");
			String codigoDoEstado = Class_Web_Services_CTe.CodigoEstado;
			String url = Class_Web_Services_CTe.RecepcaoEvento;
			// This is a relative file name, so it resolves against the process working directory.
			String arquivoCacertsGeradoTodosOsEstados = "cacerts";

			System.out.println("4");
			// The SunMSCAPI "Windows-MY" keystore reads the current user's Windows certificate
			// store, so the load stream is null rather than a file.
			KeyStore ks = KeyStore.getInstance("Windows-MY", "SunMSCAPI");
			ks.load(null, Class_CTe_Certificado_Digital.Senha_Certificado().toCharArray());

			String alias = Class_CTe_Certificado_Digital.Certificado();
			System.out.println("5");
			X509Certificate certificate = (X509Certificate) ks.getCertificate(alias);
			PrivateKey privateKey = (PrivateKey) ks.getKey(alias,
					Class_CTe_Certificado_Digital.Senha_Certificado().toCharArray());
			SocketFactoryDinamico socketFactoryDinamico = new SocketFactoryDinamico(certificate, privateKey);
			socketFactoryDinamico.setFileCacerts(arquivoCacertsGeradoTodosOsEstados);
			System.out.println("6");
			// Registering under "https" replaces commons-httpclient's global handler, so later
			// HTTPS connections in this process also use this certificate's socket factory.
			Protocol protocol = new Protocol("https", socketFactoryDinamico, 443);
			Protocol.registerProtocol("https", protocol);

			OMElement ome = AXIOMUtil.stringToOM(xml);

			System.out.println("7");
			// Only direct children named CTe get the CT-e namespace declaration; deeper elements
			// and other names are left unchanged.
			Iterator<?> children = ome.getChildrenWithLocalName("CTe");
			while (children.hasNext()) {
				OMElement omElement = (OMElement) children.next();
				if (omElement != null && "CTe".equals(omElement.getLocalName())) {
					omElement.addAttribute("xmlns", "http://www.portalfiscal.inf.br/cte", null);
				}
			}

			System.out.println("8");
			CteRecepcaoEventoStub.CteDadosMsg dadosMsg = new CteRecepcaoEventoStub.CteDadosMsg();
			dadosMsg.setExtraElement(ome);

			System.out.println("9");
			CteRecepcaoEventoStub.CteCabecMsg cteCabecMsg = new CteRecepcaoEventoStub.CteCabecMsg();
			cteCabecMsg.setCUF(codigoDoEstado);
			// The header sends layout version "3.00" no matter what the payload's own version
			// attribute says.
			cteCabecMsg.setVersaoDados("3.00");

			System.out.println("10");
			CteRecepcaoEventoStub.CteCabecMsgE cteCabecMsgE = new CteRecepcaoEventoStub.CteCabecMsgE();
			cteCabecMsgE.setCteCabecMsg(cteCabecMsg);

			System.out.println("11");
			System.out.println("url " + url);
			CteRecepcaoEventoStub stub = new CteRecepcaoEventoStub(url);
			// The call blocks until the service replies; a transport failure reaches the
			// IOException branch of the catch.
			CteRecepcaoEventoStub.CteRecepcaoEventoResult result = stub.cteRecepcaoEvento(dadosMsg, cteCabecMsgE);

			System.out.println("12");
			DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
			// The response must not carry a DOCTYPE; this blocks external entities
			docBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
			// The Axiom reply element is serialised to a string and re-parsed into a DOM, so
			// standard getElementsByTagName lookups can be used.
			Document doc = docBuilder.parse(new InputSource(new StringReader(result.getExtraElement().toString())));
			System.out.println("13");
			DOC = doc;
			// Lookups use unqualified tag names anywhere under the root, so matching elements at
			// any depth are included.
			NodeList nodeListProtocolo = doc.getDocumentElement().getElementsByTagName("nProt");
			NodeList nodeListMotivo = doc.getDocumentElement().getElementsByTagName("xMotivo");
			NodeList nodeListStatus = doc.getDocumentElement().getElementsByTagName("cStat");
			NodeList nodeListChave = doc.getDocumentElement().getElementsByTagName("chCTe");
			System.out.println("14");
			if (nodeListProtocolo.getLength() > 0) {
				// Each loop overwrites the field, so the last match in document order wins. For
				// example, with two cStat elements, STATUS ends up holding the second one's text.
				for (int i = 0; i < nodeListProtocolo.getLength(); i++) {
					Element element = (Element) nodeListProtocolo.item(i);
					PROTOCOLO = element.getTextContent();
				}
			}
			System.out.println("15");
			if (nodeListMotivo.getLength() > 0) {
				for (int i = 0; i < nodeListMotivo.getLength(); i++) {
					Element element = (Element) nodeListMotivo.item(i);
					MOTIVO = element.getTextContent();
				}
			}
			System.out.println("16");
			if (nodeListStatus.getLength() > 0) {
				for (int i = 0; i < nodeListStatus.getLength(); i++) {
					Element element = (Element) nodeListStatus.item(i);
					STATUS = element.getTextContent();
				}
			}
			System.out.println("17");
			if (nodeListChave.getLength() > 0) {
				for (int i = 0; i < nodeListChave.getLength(); i++) {
					Element element = (Element) nodeListChave.item(i);
					CHAVE = element.getTextContent();
				}
			}
			System.out.println("18");

		} catch (KeyStoreException | NoSuchProviderException | IOException | NoSuchAlgorithmException
				| CertificateException | UnrecoverableKeyException | XMLStreamException | ParserConfigurationException
				| SAXException | DOMException e) {

			e.printStackTrace();
			JOptionPane.showMessageDialog(null, e.toString());

		}

	}

}
