/**
 * Stand-in for the https side of the company's file host: the app fetches Login.FTPPATH's files
 * over https as well as http, on the same host and port. The backend's port is a small front that
 * reads each connection's first byte: a TLS start (0x16) is answered with the self-signed key in
 * stubs/files.p12 (CN 127.0.0.1, SAN 127.0.0.1 and localhost), anything else is plain http; either
 * way the bytes go on to the backend's own HTTP server. trust() makes this JVM trust that key.
 */
package com.mitavan.beto_mobil.stub;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

final class Https {

    private static final char[] PASS = "stubfiles".toCharArray();
    private static final ExecutorService POOL = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "https-front");
        t.setDaemon(true);
        return t;
    });
    private static SSLContext context;

    private Https() {
    }

    static synchronized SSLContext context() throws IOException {
        if (context != null) return context;
        try (InputStream in = new FileInputStream(System.getProperty("beto.stubKeystore", "stubs/files.p12"))) {
            // the JDK's own TLS (the Android host may put another provider first), which can take a
            // connection whose first byte was already read
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(in, PASS);
            KeyManagerFactory k = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
            k.init(ks, PASS);
            TrustManagerFactory t = TrustManagerFactory.getInstance("PKIX", "SunJSSE");
            t.init(ks);
            context = SSLContext.getInstance("TLS", "SunJSSE");
            context.init(k.getKeyManagers(), t.getTrustManagers(), null);
            // its tables of curves are made once, from the first provider's EC parameters, which
            // the Android host's Conscrypt can't give: they are made while it stands aside
            Provider conscrypt = Security.getProvider("Conscrypt");
            int at = java.util.Arrays.asList(Security.getProviders()).indexOf(conscrypt) + 1;
            Security.removeProvider("Conscrypt");
            try {
                context.createSSLEngine();
            } finally {
                if (conscrypt != null) Security.insertProviderAt(conscrypt, at);
            }
            return context;
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** The JVM's https clients (HttpsURLConnection, the default SSLContext) trust the stand-in's key. */
    static void trust() throws IOException {
        SSLContext.setDefault(context());
        HttpsURLConnection.setDefaultSSLSocketFactory(context().getSocketFactory());
    }

    /** Listens on 127.0.0.1:port and passes each connection on to 127.0.0.1:target. */
    static ServerSocket front(int port, int target) throws IOException {
        ServerSocket s = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        POOL.execute(() -> {
            while (!s.isClosed()) {
                try {
                    Socket c = s.accept();
                    POOL.execute(() -> pass(c, target));
                } catch (IOException ignored) {
                }
            }
        });
        return s;
    }

    private static void pass(Socket c, int target) {
        try (Socket b = new Socket(InetAddress.getLoopbackAddress(), target)) {
            int first = c.getInputStream().read();
            if (first < 0) return;
            Socket k = first == 0x16
                    ? context().getSocketFactory().createSocket(c, new ByteArrayInputStream(new byte[]{0x16}), true) : c;
            if (k == c) b.getOutputStream().write(first);
            POOL.execute(() -> copy(k, b));
            copy(b, k);
        } catch (IOException ignored) {
        } finally {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static void copy(Socket from, Socket to) {
        try (Socket t = to) {
            from.getInputStream().transferTo(t.getOutputStream());
        } catch (IOException ignored) {
        }
    }
}
