/**
 * Stand-in for the company's mail server (SMTP), which uti.mail.SendMail reaches with the account
 * of uti.mail.Config. Handed on to GreenMail on 127.0.0.1:Stubs.SMTP; only that account may log in.
 * Points the app at it with the settings SendMail reads (beto.mail.host / beto.mail.port).
 */
package com.mitavan.beto_mobil.stub;

import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.mitavan.beto_mobil.uti.mail.Config;

import jakarta.mail.internet.MimeMessage;

public final class SmtpStub {

    private static GreenMail mail;

    private SmtpStub() {
    }

    static synchronized void start() {
        if (mail != null) return;
        mail = new GreenMail(new ServerSetup(Stubs.SMTP, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
        mail.withConfiguration(GreenMailConfiguration.aConfig().withUser(Config.EMAIL, Config.EMAIL, Config.PASSWORD));
        mail.start();
        System.setProperty("beto.mail.host", "127.0.0.1");
        System.setProperty("beto.mail.port", String.valueOf(Stubs.SMTP));
    }

    /** Every mail received so far. */
    public static MimeMessage[] received() {
        return mail.getReceivedMessages();
    }
}
