/*
 * Checks three customer lookups on a reservation screen built by ekran. The id-number search must
 * refuse an empty field, report an unknown number and fill the form for a known one. The phone
 * search must list a seeded past contract. The banned-customer dialog must show the ban reason for
 * one id and the no-ban layout for another.
 */
package com.mitavan.beto_mobil.reservation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.mitavan.beto_mobil.AppDriver;
import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.activity.reservation.RezervasyonEkrani;
import com.mitavan.beto_mobil.stub.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** B5: customer lookup by id number, past rentals by phone, the banned-customer check. */
@RunWith(RobolectricTestRunner.class)
public class CustomerChecksTest {

    /**
     * The screen is for branch 1, days 95 to 97 at 10:00, class B, group Ekonomik, at 1500.0 a
     * day.
     */
    private static RezervasyonEkrani ekran() {
        return Rez.ekran(Rez.ayse(), Rez.yeni("1", Rez.tarih(95), "10:00", Rez.tarih(97), "10:00", "B", "Ekonomik", "1500.0"));
    }

    @Test
    public void musteriBulVeGecmisKiralamalar() {
        Backend b = Rez.backend();
        // The contract carries the phone typed later into Gsm, so the past-rentals search can find
        // it.
        JsonObject k = new JsonObject();
        for (String[] f : new String[][]{{"KONTRATNO", "K-RZ-95"}, {"Durum", "Teslim Alındı"}, {"PLAKA", "34 RZ 001"}, {"SINIFI", "B"}, {"MARKA", "Fiat"},
                {"ADISOYADI", "Elif Şahin"}, {"CEPTEL", "5357778899"}, {"CIKIS_TARIH", "01.06.2026"}, {"CIKIS_SAAT", "10:00"}, {"UZATMATARIH", "05.06.2026"},
                {"UZATMASAAT", "10:00"}, {"PARA_BIRIMI", "TL"}, {"ToplamTutar", "6000"}, {"KDVTUTAR", "7200"}}) {
            k.addProperty(f[0], f[1]);
        }
        k.addProperty("GUN", 4);
        k.addProperty("CIKIS_KM", 12000);
        b.rows("Contracts").add(k);

        RezervasyonEkrani e = ekran();
        View v = e.getWindow().getDecorView();
        // Searching with an empty id field must give the string resource's toast.
        Rez.tikla(v, R.id.Btn_MusteriSearch);
        assertEquals(e.getString(R.string.l_tfen_kimlik_numaras_n_giriniz), Rez.toast());
        // An unknown id must give the not-found toast.
        Rez.yaz(v, R.id.KimlikNoEdit, "99999999990");
        Rez.tikla(v, R.id.Btn_MusteriSearch);
        assertTrue(Rez.bekle(() -> e.getString(R.string.m_teri_bulunamad).equals(Rez.toast())));
        // A known id must fill the name, surname, e-mail and licence number.
        Rez.yaz(v, R.id.KimlikNoEdit, "10000000450");
        Rez.tikla(v, R.id.Btn_MusteriSearch);
        assertTrue(Rez.bekle(() -> Rez.oku(v, R.id.MusteriAdi).equals("Elif")));
        assertEquals("Şahin", Rez.oku(v, R.id.MusteriSoyadi));
        assertEquals("elif.sahin@example.com", Rez.oku(v, R.id.EPosta));
        assertEquals("EH9301", Rez.oku(v, R.id.EhliyetNoEdit));

        Rez.yaz(v, R.id.Gsm, "5357778899");
        // The phone search opens a dialog whose list must show the seeded contract number in its
        // first row.
        Rez.tikla(v, R.id.Btn_KiralamaBul);
        Dialog d = AppDriver.latestDialog();
        RecyclerView rv = d.findViewById(R.id.recyclerView);
        assertTrue(Rez.bekle(() -> Rez.adet(rv) >= 1));
        assertTrue(AppDriver.text(Rez.satir(rv, 0)).contains("K-RZ-95"));
    }

    @Test
    public void yasakliMusteriKontrolu() {
        RezervasyonEkrani e = ekran();
        Rez.menu(e, R.id.YasakliKontrol);
        Dialog d = AppDriver.latestDialog();
        View v = d.getWindow().getDecorView();
        // An empty id is refused with the same toast as on the form.
        Rez.tikla(v, R.id.btn_devam_et);
        assertEquals(e.getString(R.string.l_tfen_kimlik_numaras_n_giriniz), Rez.toast());
        // This id must show layoutBan with the stored reason.
        Rez.yaz(v, R.id.KimlikNoEdit, "10000000528");
        Rez.tikla(v, R.id.btn_devam_et);
        assertTrue(Rez.bekle(() -> v.findViewById(R.id.layoutBan).getVisibility() == View.VISIBLE));
        assertEquals("Hasarlı iade ve ödenmemiş bakiye", Rez.oku(v, R.id.Aciklama));

        // The menu is opened again and the newest dialog is used. The id found in the lookup test
        // must show layoutNoBan and keep layoutBan gone.
        Rez.menu(e, R.id.YasakliKontrol);
        View v2 = AppDriver.latestDialog().getWindow().getDecorView();
        Rez.yaz(v2, R.id.KimlikNoEdit, "10000000450");
        Rez.tikla(v2, R.id.btn_devam_et);
        assertTrue(Rez.bekle(() -> v2.findViewById(R.id.layoutNoBan).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, v2.findViewById(R.id.layoutBan).getVisibility());
    }
}
