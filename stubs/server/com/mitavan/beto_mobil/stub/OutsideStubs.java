/** Starts the stand-ins for the outside services (each part adds its own line). */
package com.mitavan.beto_mobil.stub;

final class OutsideStubs {

    private OutsideStubs() {
    }

    static Relay relay;

    static void start() throws Exception {
        relay = new Relay(Stubs.RELAY);
        System.setProperty("beto.tcpServerIp", "127.0.0.1");
        System.setProperty("beto.tcpServerPort", String.valueOf(Stubs.RELAY));
        SmtpStub.start();
        WebsiteStub.start();
        FindeksStub.start();
        MobilizStub.start();
        TsbStub.start();
        FtpStub.start();
        HgsStub.start();
    }
}
