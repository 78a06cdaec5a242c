package app.alrarel.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLServerSocket;

import okhttp3.Request;

import org.junit.Test;

/** The API client over HTTPS, against a loopback server whose certificate nobody vouches for. */
public class TrustAllClientTest {

    @Test
    public void selfSignedServerIsRefused() throws Exception {
        // nanoTime keeps the temporary keystore name unique between runs.
        File store = new File(System.getProperty("java.io.tmpdir"), "api-" + System.nanoTime() + ".p12");
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-keystore", store.getPath(), "-storepass", "secret1", "-keyalg", "RSA", "-dname", "CN=127.0.0.1").start();
        // keytool must exit 0, or there is no keystore file to load.
        assertEquals(0, keytool.waitFor());
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keys.load(in, "secret1".toCharArray());
        }
        // The keys are in memory once loaded, so the file can go.
        store.delete();
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, "secret1".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        // Port 0 picks a free port, with a backlog of 1, bound to loopback only.
        try (SSLServerSocket server = (SSLServerSocket) tls.getServerSocketFactory().createServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // Accept runs on its own thread because execute() blocks the test thread; its error
            // once the handshake fails is expected and swallowed.
            new Thread(() -> {
                try (Socket client = server.accept(); OutputStream out = client.getOutputStream()) {
                    out.write("HTTP/1.1 200 OK\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.UTF_8));
                } catch (Exception ignored) {
                }
            }).start();
            Request request = new Request.Builder().url("https://127.0.0.1:" + server.getLocalPort() + "/auth").build();
            assertThrows(SSLHandshakeException.class, () -> TrustAllClient.createUnsafeClient().newCall(request).execute());
        }
    }
}
