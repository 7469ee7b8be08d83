/*
 * Runs the ID-card reading screen against the text lines in KART. Camera permission is granted,
 * the lines go to Belge.kameraya, and an Ocr/Kimlik command from an Ofis opens
 * KimlikOkumaActivity. The first case waits for the read fields, checks each one and then checks
 * the return to MainActivity. The second case leaves with back and expects a cancel message
 * instead of fields.
 */
package com.mitavan.beto_mobil.tcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Typeface;

import com.google.gson.JsonObject;
import com.mitavan.beto_mobil.AppDriver;
import com.mitavan.beto_mobil.activity.main.MainActivity;
import com.mitavan.beto_mobil.activity.ocr.KimlikOkumaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** The Ocr/Kimlik command: the ID card in front of the camera is read and its fields go back. */
@RunWith(RobolectricTestRunner.class)
public class KimlikTest {

    /**
     * The card's lines in order, each label followed by its value; the values are exactly what the
     * answer's Data fields must equal.
     */
    static final String[] KART = {
            "TURKIYE CUMHURIYETI KIMLIK KARTI",
            "T.C. Kimlik No / TR Identity No",
            "10000000146",
            "Soyadı / Surname",
            "YILMAZ",
            "Adı / Given Name(s)",
            "AHMET",
            "Doğum Tarihi / Date of Birth",
            "15.04.1988",
            "Cinsiyeti / Gender",
            "E/M",
            "Seri No / Document No",
            "A12B34567",
            "Son Geçerlilik / Valid Until",
            "20.09.2031",
            "Uyruğu / Nationality",
            "T.C./TUR"};

    @Test
    public void kimlikOkunurAlanlarGiderAnaEkranaDonulur() throws Exception {
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.CAMERA);
        Belge.kameraya(KART, Typeface.SANS_SERIF, 40);
        try (Ofis ofis = new Ofis()) {
            Ofis.anaEkran(Ofis.girisYapmis());
            ofis.gonder(ofis.komut("Ocr", "Kimlik"));
            KimlikOkumaActivity ekran = (KimlikOkumaActivity) AppDriver.follow(5000);
            assertNotNull(ekran);
            // Belge.yuzey is switched on for the reading and switched off in the finally, even
            // when the wait throws.
            Belge.yuzey(ekran, true);
            JsonObject c;
            try {
                // cevapZamanla polls for an answer and also advances the main looper's clock by
                // 500 ms each round, so the screen's timed callbacks keep running. It gives up
                // after 90 s of wall time and returns null.
                c = ofis.cevapZamanla(90000);
            } finally {
                Belge.yuzey(ekran, false);
            }
            assertNotNull("kimlik bilgileri gelmedi", c);
            assertEquals("Tablet", c.get("Kanal").getAsString());
            assertEquals("Ocr", c.get("Yer").getAsString());
            assertEquals("Kimlik", c.get("Tip").getAsString());
            assertEquals("10.0.0.5:50123", c.get("IpPort").getAsString());
            JsonObject d = c.getAsJsonObject("Data");
            assertEquals("10000000146", d.get("TCKimlik").getAsString());
            assertEquals("YILMAZ", d.get("Soyad").getAsString());
            assertEquals("AHMET", d.get("Ad").getAsString());
            assertEquals("15.04.1988", d.get("DogumTarihi").getAsString());
            assertEquals("E/M", d.get("Cinsiyet").getAsString());
            assertEquals("A12B34567", d.get("SeriNo").getAsString());
            assertEquals("20.09.2031", d.get("SonGecerlilikTarihi").getAsString());
            assertEquals("T.C./TUR", d.get("Uyruk").getAsString());
            // The command's IpPort is repeated inside Data as well as at the top level of the
            // answer.
            assertEquals("10.0.0.5:50123", d.get("IpPort").getAsString());

            Intent i = AppDriver.nextStarted(3000);
            assertEquals(MainActivity.class.getName(), i.getComponent().getClassName());
            assertNotNull(i.getSerializableExtra("SabitParametreler"));
        } finally {
            // Clearing the property in finally keeps later tests in the same JVM from seeing it,
            // even when an assertion fails.
            System.clearProperty("beto.camera.image");
        }
    }

    @Test
    public void geriDonulunceIptalMesajiGider() throws Exception {
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.CAMERA);
        try (Ofis ofis = new Ofis()) {
            Ofis.anaEkran(Ofis.girisYapmis());
            ofis.gonder(ofis.komut("Ocr", "Kimlik"));
            KimlikOkumaActivity ekran = (KimlikOkumaActivity) AppDriver.follow(5000);
            AppDriver.screenshot(ekran.getWindow().getDecorView(), new File("target/tcp-kimlik.png"));
            // The one-second pause gives the screen time before back is pressed.
            Thread.sleep(1000);
            ekran.onBackPressed();
            // Back sends an answer rather than nothing: Durum is cancel and Tip names the command
            // that was cancelled.
            JsonObject c = ofis.cevap(5000);
            assertNotNull("iptal mesajı gelmedi", c);
            assertEquals("cancel", c.get("Durum").getAsString());
            assertEquals("Kimlik", c.get("Tip").getAsString());
            assertEquals(MainActivity.class.getName(), AppDriver.nextStarted(2000).getComponent().getClassName());
        }
    }
}
