/*
 * Checks the passport reading screen in two ways. The first case puts a page with two MRZ lines in
 * front of the camera through Belge.kameraya, then opens PasaportOkumaActivity with the
 * Ocr/Pasaport command. It presses the read button until an answer arrives and checks the fields
 * parsed from the MRZ. The second case starts the screen directly with IpPort, Tip and Silide
 * extras and feeds text to extractInformation. It checks which inputs are refused and how accepted
 * ones are split into fields.
 */
package com.mitavan.beto_mobil.tcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Typeface;
import android.widget.Button;

import com.google.gson.JsonObject;
import com.mitavan.beto_mobil.AppDriver;
import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.activity.main.MainActivity;
import com.mitavan.beto_mobil.activity.ocr.PasaportOkumaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The Ocr/Pasaport command: the passport's machine-readable lines are read and its fields go back. */
@RunWith(RobolectricTestRunner.class)
public class PasaportTest {

    /**
     * Two 44-character MRZ lines. The first holds type, country, surname and given names, with <<
     * separating surname from given names.
     */
    static final String MRZ1 = "P<TURYILMAZ<<AHMET<MEHMET<<<<<<<<<<<<<<<<<<<";
    /**
     * As the assertions trace it, U12345678 is the number and TUR the nationality, 880415 becomes
     * 15.04.1988, M is the sex, and 310920 becomes 20.09.2031.
     */
    static final String MRZ2 = "U123456780TUR8804155M3109205<<<<<<<<<<<<<<06";

    @Test
    public void pasaportOkunurAlanlarGider() throws Exception {
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.CAMERA);
        // Only the last two lines are MRZ; the first two are ordinary page text that the parse
        // must skip.
        Belge.kameraya(new String[]{"PASAPORT / PASSPORT", "Soyadi / Surname  YILMAZ", MRZ1, MRZ2}, Typeface.MONOSPACE, 38);
        try (Ofis ofis = new Ofis()) {
            Ofis.anaEkran(Ofis.girisYapmis());
            ofis.gonder(ofis.komut("Ocr", "Pasaport"));
            PasaportOkumaActivity ekran = (PasaportOkumaActivity) AppDriver.follow(5000);
            assertNotNull(ekran);
            Belge.yuzey(ekran, true);
            Button oku = ekran.findViewById(R.id.button);
            JsonObject c = null;
            try {
                long son = System.currentTimeMillis() + 90000;
                // Each round presses read once and then waits up to 2 s for an answer, for at most
                // 90 s in all.
                while (c == null && System.currentTimeMillis() < son) {
                    oku.performClick(); // the user presses "read" until the lines are read
                    c = ofis.cevap(2000);
                }
            } finally {
                Belge.yuzey(ekran, false);
            }
            assertNotNull("pasaport bilgileri gelmedi", c);
            assertEquals("Ocr", c.get("Yer").getAsString());
            assertEquals("Pasaport", c.get("Tip").getAsString());
            assertEquals("10.0.0.5:50123", c.get("IpPort").getAsString());
            JsonObject d = c.getAsJsonObject("Data");
            assertEquals("U12345678", d.get("PasaportNo").getAsString());
            assertEquals("YILMAZ", d.get("Soyad").getAsString());
            // The given names AHMET<MEHMET come back joined by a space.
            assertEquals("AHMET MEHMET", d.get("Ad").getAsString());
            assertEquals("15.04.1988", d.get("DogumTarihi").getAsString());
            assertEquals("M", d.get("Cinsiyet").getAsString());
            assertEquals("20.09.2031", d.get("SonGecerlilikTarihi").getAsString());
            assertEquals("TUR", d.get("Uyruk").getAsString());
            // A passport answer still carries SeriNo, left empty.
            assertEquals("", d.get("SeriNo").getAsString());
            assertEquals(MainActivity.class.getName(), AppDriver.nextStarted(3000).getComponent().getClassName());
        } finally {
            System.clearProperty("beto.camera.image");
        }
    }

    @Test
    public void mrzSatirlariAyristirilir() throws Exception {
        try (Ofis ofis = new Ofis()) {
            // IpPort here differs from the Ofis default, so the answer's IpPort shows it is taken
            // from the intent extra; Silide marks the screen as opened from the slide screen.
            Intent i = Ofis.ile(PasaportOkumaActivity.class, Ofis.girisYapmis()).putExtra("IpPort", "10.0.0.9:4000").putExtra("Tip", "Pasaport").putExtra("Silide", true);
            PasaportOkumaActivity ekran = AppDriver.start(PasaportOkumaActivity.class, i);
            // The pause lets the screen start before text is fed in.
            Thread.sleep(800);

            // too few lines, or no surname: nothing is sent and the screen stays
            ekran.extractInformation("P<TURDEMIR<<AYSE\n");
            // This input has two lines, but the surname between P<TUR and << is empty. The toast
            // is checked once, after both refused inputs.
            ekran.extractInformation("P<TUR<<AYSE<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<\nC987654321TUR0512302F2801015<<<<<<<<<<<<<<02\n");
            assertEquals("Okuma İşlemi Yapılamadı", ShadowToast.getTextOfLatestToast());
            assertNull(ofis.cevap(1000));

            // lower-case noise and spaces are dropped; the last two lines are the MRZ
            ekran.extractInformation("Pasaport no\nP<DEUDEMIR<<AYSE<<<<<<<<<<<<<<<<<<<<<<<<<<<<<\nC98765432 1TUR0512302F2801015<<<<<<<<<<<<<<02\n");
            JsonObject d = ofis.cevap(5000).getAsJsonObject("Data");
            assertEquals("C98765432", d.get("PasaportNo").getAsString());
            assertEquals("DEMIR", d.get("Soyad").getAsString());
            assertEquals("AYSE", d.get("Ad").getAsString());
            assertEquals("30.12.2005", d.get("DogumTarihi").getAsString());
            assertEquals("F", d.get("Cinsiyet").getAsString());
            assertEquals("01.01.2028", d.get("SonGecerlilikTarihi").getAsString());
            // Uyruk is DEU, the country of the first line, while the second line carries TUR, so
            // the field comes from the first line.
            assertEquals("DEU", d.get("Uyruk").getAsString());
            assertEquals("10.0.0.9:4000", d.get("IpPort").getAsString());
            // started from the slide screen ("Silide"): it goes back there
            assertEquals("com.mitavan.beto_mobil.activity.slide.SlideActivity", AppDriver.nextStarted(2000).getComponent().getClassName());
        }
    }
}
