/**
 * Starts every stand-in server of stubs/ once per JVM, on loopback and fixed ports, and sets the
 * system properties (beto.*) that point the app at them. Called by the tests and by StartApp
 * before any app class reads uti.Constants. When the ports are taken (another run on this
 * machine), all of them move up by the same offset, and so do the 127.0.0.1 URLs in the seed data.
 */
package com.mitavan.beto_mobil.stub;

public final class Stubs {

    public static int BACKEND = 18080, WEBSITE = 18081, FINDEKS = 18082, HGS = 18083, TSB = 18084,
            MOBILIZ = 18085, SMTP = 18025, FTP = 18021, RELAY = 18585;
    /** Added to every port above (and to the ports of 127.0.0.1 URLs in the seed data). */
    public static int offset;

    private static Backend backend;

    private Stubs() {
    }

    public static synchronized Backend startAll() throws Exception {
        if (backend != null) return backend;
        while (!free(BACKEND + offset) || !free(RELAY + offset) || !free(SMTP + offset)) offset += 100;
        BACKEND += offset; WEBSITE += offset; FINDEKS += offset; HGS += offset; TSB += offset;
        MOBILIZ += offset; SMTP += offset; FTP += offset; RELAY += offset;
        Https.trust();
        backend = new Backend().start(BACKEND);
        System.setProperty("beto.apiLink", backend.url());
        OutsideStubs.start();
        return backend;
    }

    private static boolean free(int port) {
        try (java.net.ServerSocket s = new java.net.ServerSocket(port, 1, java.net.InetAddress.getLoopbackAddress())) {
            return true;
        } catch (java.io.IOException e) {
            return false;
        }
    }

    public static Backend backend() {
        return backend;
    }
}
