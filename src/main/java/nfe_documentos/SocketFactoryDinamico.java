package nfe_documentos;

import java.security.PrivateKey;
import java.security.cert.X509Certificate;

/** As conexões https com a Sefaz, as mesmas do CT-e: certificado do emitente e o arquivo cacerts. */
public class SocketFactoryDinamico extends cte_documentos.SocketFactoryDinamico {

    public SocketFactoryDinamico(X509Certificate certificate, PrivateKey privateKey) {
        super(certificate, privateKey);
    }
}
