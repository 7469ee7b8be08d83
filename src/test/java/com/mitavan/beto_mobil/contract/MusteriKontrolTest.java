/*
 * Tests KontratMusteriKontrolActivity, the first step of a new contract. Identity number and name
 * are entered there, and on kaydet the customer goes on to MusteriKayitActivity. Each test may
 * first seed Customers or YasakliMusteriler rows, then opens the screen through ac, which waits
 * until the country field is filled. Most tests submit through kaydet, which returns the forwarded
 * KontratCreateModel or null when the screen refuses. Identity-number rules are checked both on
 * Function.kimlikNoKontrol directly and through the field errors the screen sets.
 */
package com.mitavan.beto_mobil.contract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mitavan.beto_mobil.AppDriver;
import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.activity.kontrat.KontratMusteriKontrolActivity;
import com.mitavan.beto_mobil.activity.kontrat.MusteriKayitActivity;
import com.mitavan.beto_mobil.model.KontratCreateModel;
import com.mitavan.beto_mobil.uti.Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** D1: the customer check of a new contract, as MainActivity's "KontratOlustur" opens it. */
@RunWith(RobolectricTestRunner.class)
public class MusteriKontrolTest {

    private KontratMusteriKontrolActivity ac() {
        KontratMusteriKontrolActivity a = AppDriver.start(KontratMusteriKontrolActivity.class,
                new Intent(AppDriver.app(), KontratMusteriKontrolActivity.class).putExtra("SabitParametreler", Kon.sp()));
        // Ready means the country field exists and holds text; bilinenMusteriDoldurulur then
        // relies on it showing TURKIYE.
        AppDriver.idleUntil(() -> a.findViewById(R.id.SpinerUlke) != null && !((EditText) a.findViewById(R.id.SpinerUlke)).getText().toString().isEmpty(), 5000);
        return a;
    }

    /**
     * The 5000 ms default leaves time for the lookup; refusal tests pass a short wait, since
     * nothing will start.
     */
    private KontratCreateModel kaydet(KontratMusteriKontrolActivity a, String kimlik, String adi, String soyadi) {
        return kaydet(a, kimlik, adi, soyadi, 5000);
    }

    /**
     * Types the three fields and submits; a started activity must be MusteriKayitActivity carrying
     * the parameters, and its model is returned.
     */
    private KontratCreateModel kaydet(KontratMusteriKontrolActivity a, String kimlik, String adi, String soyadi, long ms) {
        Kon.yaz(a.findViewById(R.id.EditKimlikNo), kimlik);
        Kon.yaz(a.findViewById(R.id.EditAdi), adi);
        Kon.yaz(a.findViewById(R.id.EditSoyadi), soyadi);
        Kon.tikla(a.findViewById(R.id.kaydet));
        Intent next = AppDriver.nextStarted(ms);
        if (next == null) return null;
        assertEquals(MusteriKayitActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(next.getSerializableExtra("SabitParametreler"));
        return (KontratCreateModel) next.getSerializableExtra("KontratCreateModel");
    }

    /** A known customer is looked up and the model is filled from the record; the rates are taken. */
    @Test
    public void bilinenMusteriDoldurulur() {
        // The customer number is built from the identity number, e.g. 12345678901 gives M-K678901,
        // so each random number gets its own.
        String tc = Function.randomTCKN(), no = "M-K" + tc.substring(5);
        JsonObject c = new JsonObject();
        String[][] f = {{"MUSTERI_NO", no}, {"TCSURUCU1", tc}, {"ADI", "Elif"}, {"SOYADI", "Şahin"}, {"CEPTEL", "5357778899"},
                {"EPOSTA", "elif.sahin@example.com"}, {"EVADRESI", "Bağdat Cad. 10 Kadıköy"}, {"SURUCUDT1", "14-05-1988"}, {"SURUCUDY1", "İzmir"},
                {"EHLIYET_NO", "EH9301"}, {"EHLIYET_SINIFI", "B"}, {"EHLIYET_ULKE", "TURKIYE"}, {"EHLIYET_V_YER", "Manisa"},
                {"EHLIYET_V_TARIH", "20-08-2008"}, {"SURUCUTELEFON2", "5321230000"}, {"ULKE", "TURKIYE"}, {"FATURA_TIPI", "Bireysel"}};
        for (String[] x : f) c.addProperty(x[0], x[1]);
        Kon.backend().rows("Customers").add(c);
        KontratMusteriKontrolActivity a = ac();
        assertEquals("TURKIYE", ((EditText) a.findViewById(R.id.SpinerUlke)).getText().toString());
        // Only identity and name are typed, so the e-mail, licence and second-phone values
        // asserted below can only come from the seeded row.
        KontratCreateModel m = kaydet(a, tc, "Elif", "Şahin");
        assertEquals(no, m.getMUSTERI_NO());
        assertEquals("elif.sahin@example.com", m.getEposta());
        assertEquals("EH9301", m.getEhliyetNo());
        assertEquals("Manisa", m.getEhliyetYeri());
        assertEquals("5321230000", m.getGSM2());
        assertEquals("+90", m.getPhoneCode());
        // The dollar rate is not in the seeded row, so this checks that the rates are copied into
        // the model along with the record.
        assertEquals(34.5, m.getDOLARKUR(), 0.001);
    }

    /** A new customer keeps what was typed and has no customer number. */
    @Test
    public void yeniMusteri() {
        String tc = Function.randomTCKN();
        KontratCreateModel m = kaydet(ac(), tc, "Deniz", "Kara");
        // No Customers row has this random number, so the customer number stays null and the typed
        // values pass through.
        assertNull(m.getMUSTERI_NO());
        assertEquals(tc, m.getKimlikNo());
        assertEquals("Deniz", m.getAdi());
    }

    /** Turkey: 11 digits and the checksum; the harmless mistake stays on the screen with its message. */
    @Test
    public void kimlikNoKurallari() {
        // The first two numbers differ only in the last digit, so the checksum decides between
        // them; the third swaps the leading 1 behind a 0 and is refused.
        assertTrue(Function.kimlikNoKontrol("10000000146"));
        assertFalse(Function.kimlikNoKontrol("10000000147"));
        assertFalse(Function.kimlikNoKontrol("01000000146"));
        KontratMusteriKontrolActivity a = ac();
        EditText kimlik = a.findViewById(R.id.EditKimlikNo);
        // The checks come in this order: length first with ten digits, then the checksum, then an
        // empty first name. Each uses a 300 ms wait, since no screen starts.
        assertNull(kaydet(a, "1000000014", "Ali", "Veli", 300));
        assertEquals("Kimlik Numarası 11 Haneli Olmalıdır", kimlik.getError().toString());
        assertNull(kaydet(a, "10000000147", "Ali", "Veli", 300));
        assertEquals("Kimlik Numarası Geçersiz", kimlik.getError().toString());
        assertNull(kaydet(a, "10000000146", "", "Veli", 300));
        assertEquals("Adı Boş Bırakılamaz", ((EditText) a.findViewById(R.id.EditAdi)).getError().toString());
    }

    /** Another country: any passport number; the country comes from the countries list. */
    @Test
    public void pasaportNumarasi() {
        KontratMusteriKontrolActivity a = ac();
        // The country field opens a search dialog; the lower-case search text still finds the
        // country, and the first row left after filtering is chosen.
        Kon.tikla(a.findViewById(R.id.SpinerUlke));
        Dialog d = AppDriver.latestDialog();
        Kon.yaz(d.findViewById(R.id.UlkeAraEditText), "almanya");
        androidx.recyclerview.widget.RecyclerView r = d.findViewById(R.id.ulkeListRecycler);
        Kon.tikla(Kon.dizin(r).getChildAt(0));
        assertFalse(d.isShowing());
        // After a foreign country is chosen, the field asks for a passport number, so a value with
        // letters passes, and the phone code follows the country.
        assertEquals("Pasaport No", ((EditText) a.findViewById(R.id.EditKimlikNo)).getHint().toString());
        KontratCreateModel m = kaydet(a, "C01X00T47", "Hans", "Müller");
        assertNotNull(m);
        assertEquals("ALMANYA", m.getUlke());
        assertEquals("+49", m.getPhoneCode());
    }

    /** A banned customer: the reason is shown; "Devam" carries on anyway. */
    @Test
    public void yasakliMusteri() {
        String tc = Function.randomTCKN();
        JsonObject y = new JsonObject();
        y.addProperty("KIMLIKNO", tc);
        y.addProperty("ADISOYADI", "Kemal Aksoy");
        y.addProperty("SEBEP", "Hasarlı iade ve ödenmemiş bakiye");
        // The ban row is keyed to the identity number typed below, and its SEBEP text must appear
        // in the dialog.
        Kon.backend().rows("YasakliMusteriler").add(y);
        KontratMusteriKontrolActivity a = ac();
        Kon.yaz(a.findViewById(R.id.EditKimlikNo), tc);
        Kon.yaz(a.findViewById(R.id.EditAdi), "Kemal");
        Kon.yaz(a.findViewById(R.id.EditSoyadi), "Aksoy");
        Kon.tikla(a.findViewById(R.id.kaydet));
        // Submitting is done by hand rather than through kaydet, because the ban dialog must be
        // read before continuing.
        AppDriver.idleUntil(() -> AppDriver.latestDialog() != null && AppDriver.latestDialog().findViewById(R.id.Aciklama) != null, 5000);
        Dialog d = AppDriver.latestDialog();
        assertEquals("Hasarlı iade ve ödenmemiş bakiye", ((TextView) d.findViewById(R.id.Aciklama)).getText().toString());
        // Devam on the ban dialog goes on to registration despite the ban.
        Kon.tikla(d.findViewById(R.id.btn_devam));
        Intent next = AppDriver.nextStarted(5000);
        assertEquals(MusteriKayitActivity.class.getName(), next.getComponent().getClassName());
    }
}
