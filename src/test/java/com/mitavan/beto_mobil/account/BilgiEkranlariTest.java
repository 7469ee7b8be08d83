/*
 * Opens the licence, about and contact screens with seeded login parameters and checks their
 * texts. Back from about and contact must start MainActivity with the same login and finish the
 * screen. The licence screen is left through its own back button instead.
 */
package com.mitavan.beto_mobil.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.mitavan.beto_mobil.AppDriver;
import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.activity.main.HakimizdaActivity;
import com.mitavan.beto_mobil.activity.main.IletisimActivity;
import com.mitavan.beto_mobil.activity.main.LisansActivity;
import com.mitavan.beto_mobil.activity.main.MainActivity;
import com.mitavan.beto_mobil.model.SabitParametreler;
import com.mitavan.beto_mobil.uti.Constants;
import com.mitavan.beto_mobil.uti.Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Licence information, about and contact, each back to the main menu. */
@RunWith(RobolectricTestRunner.class)
public class BilgiEkranlariTest {

    /**
     * Checks that the returned parameters have the same PERSONEL value, so the same login is
     * passed back, and that the info screen finishes.
     */
    static void anaMenuyeDoner(Activity a, SabitParametreler sp) {
        a.onBackPressed();
        Intent i = AppDriver.nextStarted(1000);
        assertEquals(MainActivity.class.getName(), i.getComponent().getClassName());
        SabitParametreler geri = (SabitParametreler) i.getSerializableExtra("SabitParametreler");
        assertEquals(sp.getLogin().getPERSONEL(), geri.getLogin().getPERSONEL());
        assertTrue(a.isFinishing());
    }

    @Test
    public void lisansBilgileriSaltOkunur() throws Exception {
        SabitParametreler sp = Hesap.girisYapmis("ayse", "ayse123");
        Activity a = AppDriver.start(LisansActivity.class, Hesap.ile(LisansActivity.class, sp));
        // Expected values mirror the seeded backend's licence record.
        assertEquals("FRM-001", Hesap.yazi(a, R.id.UserCodeEditText));
        assertEquals("info@ornekotokiralama.example", Hesap.yazi(a, R.id.MailAdresEditText));
        assertEquals("01.01.2026", Hesap.yazi(a, R.id.BasTarihEditText));
        assertEquals("31.12.2027", Hesap.yazi(a, R.id.BitTarihEditText));
        assertEquals("5", Hesap.yazi(a, R.id.AdetEditText));
        assertEquals("1.0", Hesap.yazi(a, R.id.VersionCode));
        // The device id field must match what Function.getIMEI returns for this activity.
        assertEquals(Function.getIMEI(a), Hesap.yazi(a, R.id.cihazId));
        // These five fields must be disabled; the user code and version fields are not checked
        // here.
        for (int id : new int[]{R.id.MailAdresEditText, R.id.BasTarihEditText, R.id.BitTarihEditText, R.id.AdetEditText, R.id.cihazId}) {
            assertFalse(((EditText) a.findViewById(id)).isEnabled());
        }
        Hesap.tikla(a, R.id.geri);
        // Only the target class is checked here, not the passed parameters.
        assertEquals(MainActivity.class.getName(), AppDriver.nextStarted(1000).getComponent().getClassName());
    }

    @Test
    public void hakkimizdaVeIletisimFirmaBilgileriniGosterir() throws Exception {
        SabitParametreler sp = Hesap.girisYapmis("zeynep", "zeynep123");
        Activity h = AppDriver.start(HakimizdaActivity.class, Hesap.ile(HakimizdaActivity.class, sp));
        // The firm name shown must be Constants.FirmaName.
        assertEquals(Constants.FirmaName, Hesap.yazi(h, R.id.FirmaAdi));
        assertTrue(AppDriver.text(h).contains(h.getString(R.string.hakkimizdayazisi)));
        anaMenuyeDoner(h, sp);

        Activity i = AppDriver.start(IletisimActivity.class, Hesap.ile(IletisimActivity.class, sp));
        assertEquals("info@ornekotokiralama.example", Hesap.yazi(i, R.id.mail));
        // The branch shown is the logged-in account's.
        assertEquals("Sahil", Hesap.yazi(i, R.id.SubeName));
        assertEquals(Constants.DestekTalebMail, Hesap.yazi(i, R.id.DestekMail));
        // Tapping the mail address must start an ACTION_SENDTO intent with a mailto URI for that
        // same address.
        Hesap.tikla(i, R.id.mail);
        Intent mail = AppDriver.nextStarted(1000);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:info@ornekotokiralama.example", mail.getDataString());
        anaMenuyeDoner(i, sp);
    }
}
