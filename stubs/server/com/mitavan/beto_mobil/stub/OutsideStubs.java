package com.mitavan.beto_mobil.stub;

/** Starts the stand-ins for the outside services (each part adds its own line). */
final class OutsideStubs {

    private OutsideStubs() {
    }

    static void start() throws Exception {
    }
}
