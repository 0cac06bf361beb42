/*
 * The constructor maps the Windows-MY key store type to Windows_MY, so
 * KeyStore.getInstance("Windows-MY") reaches this class; each load opens a new PKCS12 store from
 * the configured file.
 */
package mscapi;

import banco_de_dados.Class_Conexao;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.KeyStoreSpi;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.ProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.util.Date;
import java.util.Enumeration;

/**
 * Substituto do provedor SunMSCAPI, que só os JDKs para Windows trazem: o repositório "Windows-MY"
 * (os certificados do usuário no Windows) é servido pelo arquivo PKCS12 da chave WINDOWS_MY do
 * config.properties, aberto com a senha que o código passa a load(). Interface_Principal.Configurar()
 * o registra, no início do programa e dos testes; só os membros que o envio do CT-e e da NF-e chamam
 * (load, getCertificate, getKey) funcionam.
 */
public class Provider_SunMSCAPI extends Provider {

    public Provider_SunMSCAPI() {
        super("SunMSCAPI", "17", "Windows-MY servido por um arquivo PKCS12");
        put("KeyStore.Windows-MY", Windows_MY.class.getName());
    }

    public static class Windows_MY extends KeyStoreSpi {

        private KeyStore arquivo;

        @Override
        public void engineLoad(InputStream stream, char[] password) throws IOException, NoSuchAlgorithmException, CertificateException {
            try (FileInputStream in = new FileInputStream(Class_Conexao.CONFIG.getProperty("WINDOWS_MY", ""))) {
                arquivo = KeyStore.getInstance("PKCS12");
                arquivo.load(in, password);
            } catch (KeyStoreException e) {
                throw new IOException(e);
            }
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            try {
                return arquivo.getCertificate(alias);
            } catch (KeyStoreException e) {
                throw new ProviderException(e);
            }
        }

        @Override
        public Key engineGetKey(String alias, char[] password) throws NoSuchAlgorithmException, UnrecoverableKeyException {
            try {
                return arquivo.getKey(alias, password);
            } catch (KeyStoreException e) {
                throw new ProviderException(e);
            }
        }

        /**
         * Throws here, where SunMSCAPI returns the chain of the Windows certificate. The same
         * holds for the alias listing, lookup and count below, which SunMSCAPI supports.
         */
        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineDeleteEntry(String alias) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Enumeration<String> engineAliases() {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            throw new UnsupportedOperationException();
        }

        @Override
        public int engineSize() {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            throw new UnsupportedOperationException();
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineStore(OutputStream stream, char[] password) {
            throw new UnsupportedOperationException();
        }
    }
}
