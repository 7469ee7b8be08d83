/*
 * Checks mail sent from the app to the SmtpStub server: the support form in DestekTalebiActivity
 * and the error mail of HataMail. Each test first notes how many messages SmtpStub holds. `gelen`
 * then polls only the messages after that count for one addressed to a given recipient, so mail
 * from earlier tests is ignored. `govde` reads the decoded body, so filled values and leftover
 * `{placeholders}` can be searched as plain text.
 */
package com.mitavan.beto_mobil.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.mitavan.beto_mobil.AppDriver;
import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.activity.main.DestekTalebiActivity;
import com.mitavan.beto_mobil.model.SabitParametreler;
import com.mitavan.beto_mobil.stub.SmtpStub;
import com.mitavan.beto_mobil.uti.Constants;
import com.mitavan.beto_mobil.uti.HataMail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import jakarta.mail.internet.MimeMessage;

/** Mail out of the app: the support request and the error mail, into the SMTP stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MailTest {

    /** The first mail received after 'once' to the address, within ten seconds. */
    static MimeMessage gelen(int once, String adres) throws Exception {
        // A one-element array lets the lambda below store the match; a plain local variable cannot
        // be assigned inside it.
        MimeMessage[] m = new MimeMessage[1];
        AppDriver.idleUntil(() -> {
            MimeMessage[] hepsi = SmtpStub.received();
            // copyOfRange starts at 'once', so older messages are skipped; when nothing new has
            // arrived, the range is empty.
            for (MimeMessage x : Arrays.copyOfRange(hepsi, once, hepsi.length)) {
                try {
                    // Only the first recipient is compared. The checked exception getAllRecipients
                    // may throw is wrapped, because the polling lambda cannot throw it.
                    if (x.getAllRecipients()[0].toString().equals(adres)) m[0] = x;
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
            // If ten seconds pass with no match, m[0] stays null and gelen returns null.
            return m[0] != null;
        }, 10000);
        return m[0];
    }

    /** The mail's text, transfer encoding undone. */
    static String govde(MimeMessage m) throws Exception {
        return new String(m.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    static void yaz(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    @Test
    public void destekTalebiDestekAdresineMailOlarakGider() throws Exception {
        SabitParametreler sp = Hesap.girisYapmis("ayse", "ayse123");
        Activity a = AppDriver.start(DestekTalebiActivity.class, Hesap.ile(DestekTalebiActivity.class, sp));
        // The name field is filled from the logged-in staff member, so only phone, subject and
        // message are typed below.
        assertEquals("Ayşe Yılmaz", Hesap.yazi(a, R.id.input_name));
        int once = SmtpStub.received().length;

        // With phone, subject and message still empty, the submit must stop at the "fill all
        // fields" toast.
        Hesap.tikla(a, R.id.btn_submit);
        assertEquals(a.getString(R.string.l_tfen_t_m_alanlar_doldurunuz), ShadowToast.getTextOfLatestToast());

        yaz(a, R.id.input_phone, "05321234567");
        yaz(a, R.id.input_subject, "Yazıcı bağlantısı");
        yaz(a, R.id.input_message, "Sözleşme yazdırılamıyor.");
        Hesap.tikla(a, R.id.btn_submit);
        MimeMessage m = gelen(once, Constants.DestekTalebMail);
        assertTrue(m.getSubject().contains("Yazıcı bağlantısı"));
        String govde = govde(m);
        // Beyond the typed message and phone, the body must carry FRM-001 and Merkez, which the
        // app adds from Ayşe's session.
        assertTrue(govde.contains("Sözleşme yazdırılamıyor.") && govde.contains("05321234567") && govde.contains("FRM-001") && govde.contains("Merkez"));
        // A literal {message} left in the body would mean the template was sent without being
        // filled.
        assertFalse(govde.contains("{message}"));
        assertTrue(AppDriver.idleUntil(() -> a.getString(R.string.mail_g_nderildi).equals(ShadowToast.getTextOfLatestToast()), 5000));
    }

    @Test
    public void hataMailiSablonuDoldururVeGonderir() throws Exception {
        Activity a = AppDriver.start(DestekTalebiActivity.class, Hesap.ile(DestekTalebiActivity.class, Hesap.girisYapmis("ayse", "ayse123")));
        int once = SmtpStub.received().length;
        new HataMail("NullPointerException: TeslimEt satır 42", a).SendHataMail();
        MimeMessage m = gelen(once, "errors@mail.example");
        String govde = govde(m);
        assertTrue(govde.contains("NullPointerException: TeslimEt satır 42"));
        assertTrue(govde.contains(a.getPackageName()));
        // (?s) lets . match across newlines, so any one of the six placeholders left anywhere in
        // the multi-line body fails the test.
        assertFalse(govde.matches("(?s).*\\{(firmaName|errorMessage|time|appName|deviceName|androidVersion)\\}.*"));
    }
}
