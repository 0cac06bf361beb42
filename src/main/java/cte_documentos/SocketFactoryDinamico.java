/*
 * Opens TLS 1.2 sockets for commons-httpclient 3 connections. SSL() builds an SSLContext once and
 * reuses it. The context pairs a key manager that holds the given certificate and private key with
 * a trust manager loaded from the PKCS12 file named by setFileCacerts. setFileCacerts must be
 * called before the first createSocket, because SSL() opens that file on first use and never
 * rereads it. All three createSocket overloads take their sockets from this one context.
 */
package cte_documentos;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.apache.commons.httpclient.params.HttpConnectionParams;
import org.apache.commons.httpclient.protocol.ProtocolSocketFactory;

/**
 * Conexões https com a Sefaz (commons-httpclient 3): apresentam o certificado digital do emitente
 * e confiam só nos certificados do arquivo cacerts (senha changeit).
 */
public class SocketFactoryDinamico implements ProtocolSocketFactory {

    /**
     * Protects both the in-memory key entry and the trust store file; one char array serves both.
     */
    private static final char[] SENHA = "changeit".toCharArray();
    private final X509Certificate certificate;
    private final PrivateKey privateKey;
    private String fileCacerts;
    private SSLContext ssl;

    public SocketFactoryDinamico(X509Certificate certificate, PrivateKey privateKey) {
        this.certificate = certificate;
        this.privateKey = privateKey;
    }

    public void setFileCacerts(String fileCacerts) {
        this.fileCacerts = fileCacerts;
    }

    /**
     * Built once per instance and cached, so a later setFileCacerts call has no effect on sockets.
     */
    private SSLContext SSL() throws IOException {
        if (ssl == null) {
            try (FileInputStream in = new FileInputStream(fileCacerts)) {
                KeyStore chave = KeyStore.getInstance("PKCS12");
                // Loading with null creates the empty keystore that setKeyEntry needs.
                chave.load(null, null);
                // The chain holds only the emitter certificate.
                chave.setKeyEntry("certificado", privateKey, SENHA, new Certificate[]{certificate});
                KeyManagerFactory chaves = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                chaves.init(chave, SENHA);
                KeyStore cacerts = KeyStore.getInstance("PKCS12");
                cacerts.load(in, SENHA);
                TrustManagerFactory confiaveis = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                confiaveis.init(cacerts);
                ssl = SSLContext.getInstance("TLSv1.2");
                ssl.init(chaves.getKeyManagers(), confiaveis.getTrustManagers(), null);
            } catch (GeneralSecurityException e) {
                // Security failures are wrapped, so callers see only the IOException the interface
                // methods declare.
                throw new IOException(e);
            }
        }
        return ssl;
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return SSL().getSocketFactory().createSocket(host, port);
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localAddress, int localPort) throws IOException {
        return SSL().getSocketFactory().createSocket(host, port, localAddress, localPort);
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localAddress, int localPort, HttpConnectionParams params) throws IOException {
        // The socket starts unconnected so it can be bound locally and then connected with the
        // timeout from params. A timeout of 0 makes connect wait without limit.
        Socket socket = SSL().getSocketFactory().createSocket();
        socket.bind(new InetSocketAddress(localAddress, localPort));
        socket.connect(new InetSocketAddress(host, port), params.getConnectionTimeout());
        return socket;
    }
}
