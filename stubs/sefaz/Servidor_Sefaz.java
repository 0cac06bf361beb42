/*
 * Responder parses each request as a SOAP 1.2 envelope and passes its header and body to
 * Evento_CTe or Lote_NFe. These build the reply as text, and any exception becomes a SOAP fault
 * with status 500. Unlike the Sefaz services, nothing is validated against the published schemas:
 * a 215 comes only from the few missing elements checked here.
 */
package sefaz;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsParameters;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BiFunction;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.TrustManagerFactory;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Substituto dos web services da Sefaz nesta máquina: recepção de eventos do CT-e
 * (/ws/CTeRecepcaoEvento) e autorização do lote de NF-e (/ws/NFeAutorizacao4). Servidor HTTPS SOAP
 * 1.2 que exige o certificado do cliente (os de certificados/confiaveis.p12), lê o pedido e responde
 * a partir dele. Confere a forma do documento, a chave de acesso (44 dígitos e dígito verificador) e
 * a UF do cabeçalho; a assinatura é exigida, não conferida.
 * Iniciar: bash stubs/sefaz/servidor_sefaz.sh [porta], que antes cria os certificados (keytool).
 */
public class Servidor_Sefaz {

    private static final String SOAP12 = "http://www.w3.org/2003/05/soap-envelope";
    private static final char[] SENHA = "changeit".toCharArray();
    private static final AtomicLong NUMERO = new AtomicLong();

    public static void main(String[] args) throws Exception {
        int porta = args.length > 0 ? Integer.parseInt(args[0]) : 18443;
        Iniciar(porta);
        System.out.println("Sefaz local em https://localhost:" + porta + "/ws/CTeRecepcaoEvento e /ws/NFeAutorizacao4");
    }

    public static HttpsServer Iniciar(int porta) throws Exception {
        SSLContext ssl = SSLContext.getInstance("TLS");
        KeyManagerFactory chaves = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        chaves.init(Arquivo("certificados/servidor.p12"), SENHA);
        TrustManagerFactory confiaveis = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        confiaveis.init(Arquivo("certificados/confiaveis.p12"));
        ssl.init(chaves.getKeyManagers(), confiaveis.getTrustManagers(), null);
        HttpsServer servidor = HttpsServer.create(new InetSocketAddress("localhost", porta), 0);
        servidor.setHttpsConfigurator(new HttpsConfigurator(ssl) {
            @Override
            public void configure(HttpsParameters params) {
                SSLParameters parametros = ssl.getDefaultSSLParameters();
                parametros.setNeedClientAuth(true);
                params.setSSLParameters(parametros);
            }
        });
        servidor.createContext("/ws/CTeRecepcaoEvento", t -> Responder(t, Servidor_Sefaz::Evento_CTe));
        servidor.createContext("/ws/NFeAutorizacao4", t -> Responder(t, Servidor_Sefaz::Lote_NFe));
        servidor.start();
        return servidor;
    }

    private static KeyStore Arquivo(String nome) throws Exception {
        try (FileInputStream in = new FileInputStream(nome)) {
            KeyStore arquivo = KeyStore.getInstance("PKCS12");
            arquivo.load(in, SENHA);
            return arquivo;
        }
    }

    /** Lê o envelope SOAP 1.2 e devolve, no corpo da resposta, o que o serviço monta do cabeçalho e do corpo. */
    private static void Responder(HttpExchange troca, BiFunction<Element, Element, String> servico) throws IOException {
        String resposta;
        int codigo = 200;
        try (InputStream in = troca.getRequestBody()) {
            DocumentBuilderFactory fabrica = DocumentBuilderFactory.newInstance();
            fabrica.setNamespaceAware(true);
            fabrica.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            Document pedido = fabrica.newDocumentBuilder().parse(in);
            Element envelope = pedido.getDocumentElement();
            if (!SOAP12.equals(envelope.getNamespaceURI()) || Filho(envelope, "Body") == null) {
                throw new IllegalArgumentException("o pedido não é um envelope SOAP 1.2");
            }
            resposta = servico.apply(Filho(envelope, "Header"), Filho(envelope, "Body"));
        } catch (Exception e) {
            codigo = 500;
            resposta = "<soap:Fault><soap:Code><soap:Value>soap:Sender</soap:Value></soap:Code><soap:Reason><soap:Text xml:lang=\"pt-BR\">"
                    + Xml(e.getMessage()) + "</soap:Text></soap:Reason></soap:Fault>";
        }
        byte[] corpo = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><soap:Envelope xmlns:soap=\"" + SOAP12 + "\"><soap:Body>"
                + resposta + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
        troca.getResponseHeaders().set("Content-Type", "application/soap+xml; charset=utf-8");
        troca.sendResponseHeaders(codigo, corpo.length);
        try (OutputStream out = troca.getResponseBody()) {
            out.write(corpo);
        }
    }

    /** retEventoCTe: 135 com o protocolo para um evento completo e assinado de chave válida da UF do cabeçalho. */
    private static String Evento_CTe(Element cabecalho, Element corpo) {
        Element evento = Primeiro(corpo, "eventoCTe");
        String chave = Texto(evento, "chCTe");
        String uf = Texto(cabecalho, "cUF");
        String cStat = "135";
        String xMotivo = "Evento registrado e vinculado a CT-e";
        if (evento == null || Primeiro(evento, "infEvento") == null || Texto(evento, "tpEvento") == null
                || Texto(evento, "nSeqEvento") == null || Primeiro(evento, "Signature") == null) {
            cStat = "215";
            xMotivo = "Rejeição: Falha no schema XML";
        } else if (!Chave_Valida(chave)) {
            cStat = "236";
            xMotivo = "Rejeição: Chave de Acesso inválida";
        } else if (!chave.startsWith(String.valueOf(uf))) {
            cStat = "226";
            xMotivo = "Rejeição: Código da UF do Emitente diverge da UF autorizadora";
        }
        return "<cteRecepcaoEventoResult xmlns=\"http://www.portalfiscal.inf.br/cte/wsdl/CteRecepcaoEvento\">"
                + "<retEventoCTe versao=\"3.00\" xmlns=\"http://www.portalfiscal.inf.br/cte\"><infEvento>"
                + Campo("tpAmb", Texto(evento, "tpAmb")) + Campo("verAplic", "SEFAZ-LOCAL") + Campo("cOrgao", uf)
                + Campo("cStat", cStat) + Campo("xMotivo", xMotivo) + Campo("chCTe", chave)
                + Campo("tpEvento", Texto(evento, "tpEvento")) + Campo("nSeqEvento", Texto(evento, "nSeqEvento"))
                + (cStat.equals("135") ? Campo("dhRegEvento", Agora()) + Campo("nProt", Protocolo(uf)) : "")
                + "</infEvento></retEventoCTe></cteRecepcaoEventoResult>";
    }

    /**
     * retEnviNFe: o lote recebido (recibo) e processado, com o protocolo de cada NF-e: 100 para a
     * assinada de chave válida, a rejeição senão. Lote síncrono com mais de uma NF-e é rejeitado inteiro.
     */
    private static String Lote_NFe(Element cabecalho, Element corpo) {
        Element lote = Primeiro(corpo, "enviNFe");
        NodeList notas = lote == null ? null : lote.getElementsByTagNameNS("*", "NFe");
        String uf = Texto(lote, "cUF");
        StringBuilder ret = new StringBuilder("<nfeResultMsg xmlns=\"http://www.portalfiscal.inf.br/nfe/wsdl/NFeAutorizacao4\">"
                + "<retEnviNFe versao=\"4.00\" xmlns=\"http://www.portalfiscal.inf.br/nfe\">" + Campo("tpAmb", Texto(lote, "tpAmb"))
                + Campo("verAplic", "SEFAZ-LOCAL"));
        if (lote == null || Texto(lote, "idLote") == null || notas.getLength() == 0) {
            ret.append(Campo("cStat", "215")).append(Campo("xMotivo", "Rejeição: Falha no schema XML"));
        } else if ("1".equals(Texto(lote, "indSinc")) && notas.getLength() > 1) {
            ret.append(Campo("cStat", "452")).append(Campo("xMotivo", "Rejeição: Solicitada resposta síncrona para Lote com mais de uma NF-e (indSinc=1)"));
        } else {
            // Every accepted lot gets 104 with its protocols at once, even with indSinc 0, where
            // Sefaz answers 103 with only the receipt and hands out the protocols through its
            // return-authorization service.
            ret.append(Campo("cStat", "104")).append(Campo("xMotivo", "Lote processado")).append(Campo("cUF", uf))
                    .append(Campo("dhRecbto", Agora())).append("<infRec>").append(Campo("nRec", Protocolo(uf)))
                    .append(Campo("tMed", "1")).append("</infRec>");
            for (int i = 0; i < notas.getLength(); i++) {
                Element inf = Primeiro((Element) notas.item(i), "infNFe");
                String chave = inf == null ? "" : inf.getAttribute("Id").replaceFirst("^NFe", "");
                // A missing Signature gives the same 502 as a wrong key, where Sefaz rejects it as
                // a schema failure. Here the key's UF is not compared with cUF, as Evento_CTe
                // does.
                boolean valida = Chave_Valida(chave) && Primeiro((Element) notas.item(i), "Signature") != null;
                ret.append("<protNFe versao=\"4.00\"><infProt>").append(Campo("tpAmb", Texto(lote, "tpAmb")))
                        .append(Campo("verAplic", "SEFAZ-LOCAL")).append(Campo("chNFe", chave)).append(Campo("dhRecbto", Agora()))
                        .append(valida ? Campo("nProt", Protocolo(uf)) + Campo("cStat", "100") + Campo("xMotivo", "Autorizado o uso da NF-e")
                                : Campo("cStat", "502") + Campo("xMotivo", "Rejeição: Erro na Chave de Acesso - Campo Id não corresponde à concatenação dos campos correspondentes"))
                        .append("</infProt></protNFe>");
            }
        }
        return ret.append("</retEnviNFe></nfeResultMsg>").toString();
    }

    /** 44 dígitos, o último o dígito verificador (módulo 11, pesos 2 a 9 da direita para a esquerda). */
    private static boolean Chave_Valida(String chave) {
        if (chave == null || !chave.matches("[0-9]{44}")) {
            return false;
        }
        int soma = 0;
        for (int i = 42, peso = 2; i >= 0; i--, peso = peso == 9 ? 2 : peso + 1) {
            soma += (chave.charAt(i) - '0') * peso;
        }
        int dv = 11 - soma % 11;
        return chave.charAt(43) - '0' == (dv >= 10 ? 0 : dv);
    }

    /** Número de protocolo (e de recibo): 15 dígitos, a UF, o ano e a sequência do servidor. */
    private static String Protocolo(String uf) {
        return String.format("1%2s%s%010d", uf == null ? "" : uf, new SimpleDateFormat("yy").format(new Date()), NUMERO.incrementAndGet()).replace(' ', '0');
    }

    private static String Agora() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX").format(new Date());
    }

    private static Element Filho(Element pai, String nome) {
        for (Node n = pai.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && nome.equals(n.getLocalName())) {
                return (Element) n;
            }
        }
        return null;
    }

    private static Element Primeiro(Element pai, String nome) {
        NodeList achados = pai == null ? null : pai.getElementsByTagNameNS("*", nome);
        return achados == null || achados.getLength() == 0 ? null : (Element) achados.item(0);
    }

    private static String Texto(Element pai, String nome) {
        Element e = Primeiro(pai, nome);
        return e == null ? null : e.getTextContent().trim();
    }

    private static String Campo(String nome, String valor) {
        return valor == null ? "" : "<" + nome + ">" + Xml(valor) + "</" + nome + ">";
    }

    private static String Xml(String texto) {
        return String.valueOf(texto).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
