/*
 * Builds an OkHttpClient whose TLS certificate checks go through a wrapper X509TrustManager that
 * forwards every call to the platform's default trust manager. Its hostname verifier forwards to
 * OkHttp's own verifier. The socket factory and the trust manager handed to OkHttp come from the
 * same wrapper, so the manager OkHttp is told about matches the one that validates handshakes. Any
 * setup failure surfaces as an unchecked RuntimeException.
 */
package app.alrarel.api;

import okhttp3.OkHttpClient;
import okhttp3.internal.tls.OkHostnameVerifier;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class TrustAllClient {

    public static OkHttpClient createUnsafeClient() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the platform's default set of trusted
            // certificate authorities.
            factory.init((KeyStore) null);
            // Assumes the first manager returned is an X509TrustManager; otherwise the cast fails
            // and is rethrown by the catch at the bottom.
            final X509TrustManager platformTrust = (X509TrustManager) factory.getTrustManagers()[0];
            final TrustManager[] trustAllCerts = new TrustManager[]{
                    new X509TrustManager() {

                        @Override
                        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                            platformTrust.checkClientTrusted(chain, authType);
                        }

                        @Override
                        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                            platformTrust.checkServerTrusted(chain, authType);
                        }

                        @Override
                        public X509Certificate[] getAcceptedIssuers() {
                            return platformTrust.getAcceptedIssuers();
                        }
                    }
            };

            // Initialised with no key managers, so no client certificate is offered during the
            // handshake.
            final SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustAllCerts, new SecureRandom());

            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            OkHttpClient.Builder builder =
                    new OkHttpClient.Builder();

            // OkHttp needs the trust manager next to the factory for chain handling, and passing
            // the same wrapper keeps the two consistent.
            builder.sslSocketFactory(
                    sslSocketFactory,
                    (X509TrustManager) trustAllCerts[0]
            );

            builder.hostnameVerifier(
                    new HostnameVerifier() {
                        @Override
                        public boolean verify(String hostname, SSLSession session) {
                            return OkHostnameVerifier.INSTANCE.verify(hostname, session);
                        }
                    }
            );

            return builder.build();

        } catch (Exception e) {
            // Wraps checked exceptions such as NoSuchAlgorithmException or KeyStoreException, so
            // callers like the ApiClient constructor need no throws clause.
            throw new RuntimeException(e);
        }
    }
}
