package com.mitavan.beto_mobil.stub;

/**
 * Starts every stand-in server of stubs/ once per JVM, on loopback and fixed ports, and sets the
 * system properties (beto.*) that point the app at them. Called by the tests and by StartApp
 * before any app class reads uti.Constants.
 */
public final class Stubs {

    public static final int BACKEND = 18080, WEBSITE = 18081, FINDEKS = 18082, HGS = 18083, TSB = 18084,
            MOBILIZ = 18085, SMTP = 18025, FTP = 18021, RELAY = 18585;

    private static Backend backend;

    private Stubs() {
    }

    public static synchronized Backend startAll() throws Exception {
        if (backend != null) return backend;
        backend = new Backend().start(BACKEND);
        System.setProperty("beto.apiLink", backend.url());
        OutsideStubs.start();
        return backend;
    }

    public static Backend backend() {
        return backend;
    }
}
