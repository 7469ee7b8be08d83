/*
 * Exercises the R.id.Findeks menu dialog on a reservation screen. sorgula walks it through its
 * three panels: empty-field and missing-birth-day refusals, risk query, wrong then right pin, and
 * finally the decision panel. The tests check that an empty FINDEKS_TOKEN setting hides the menu
 * items, that two ids lead to opposite decisions, and that a day count with a trailing space still
 * gives the approving decision.
 */
package com.mitavan.beto_mobil.reservation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.mitavan.beto_mobil.AppDriver;
import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.activity.reservation.RezervasyonEkrani;
import com.mitavan.beto_mobil.stub.FindeksStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** B6: Findeks risk -> pin -> decision; the menu item is hidden without a Findeks token. */
@RunWith(RobolectricTestRunner.class)
public class FindeksTest {

    /**
     * The ayar strings are passed through to Rez.ayse, as in the ("FINDEKS_TOKEN", "") call below.
     */
    private static RezervasyonEkrani ekran(String... ayar) {
        return Rez.ekran(Rez.ayse(ayar), Rez.yeni("1", Rez.tarih(100), "10:00", Rez.tarih(103), "10:00", "B", "Ekonomik", "1500.0"));
    }

    private static View sorgula(RezervasyonEkrani e, String kimlik) {
        // The day count defaults to "3".
        return sorgula(e, kimlik, "3");
    }

    private static View sorgula(RezervasyonEkrani e, String kimlik, String gun) {
        // Clearing the shown toasts ensures that Rez.toast reads only what this walk produces.
        org.robolectric.shadows.ShadowToast.reset();
        Rez.menu(e, R.id.Findeks);
        View v = AppDriver.latestDialog().getWindow().getDecorView();
        Rez.tikla(v, R.id.btn_devam_et);
        assertEquals("Lütfen Kimlik Numarasını Giriniz", Rez.toast());
        // The ids are written as strings because the array is String[][], and they are parsed back
        // in the loop.
        String[][] alanlar = {{"" + R.id.KimlikNoEdit, kimlik}, {"" + R.id.MusteriAdi, "Elif"}, {"" + R.id.MusteriSoyadi, "Şahin"}, {"" + R.id.Gsm, "5357778899"},
                {"" + R.id.KiralamaGun, gun}, {"" + R.id.GunlukFiyat, "1500"}, {"" + R.id.DogumGun, "14"}, {"" + R.id.DogumAy, "05"}, {"" + R.id.DogumYil, "1988"}};
        for (String[] a : alanlar) Rez.yaz(v, Integer.parseInt(a[0]), a[1]);
        Rez.yaz(v, R.id.DogumGun, ""); // a birth date without its day is refused and nothing is sent
        // The stub's FindeksQueries count is taken before the refused click and must be the same
        // after it.
        int sorgular = FindeksStub.findeks().rows("FindeksQueries").size();
        Rez.tikla(v, R.id.btn_devam_et);
        assertEquals("Lütfen Doğum Tarihini Giriniz", Rez.toast());
        assertEquals(sorgular, FindeksStub.findeks().rows("FindeksQueries").size());
        Rez.yaz(v, R.id.DogumGun, "14");
        Rez.tikla(v, R.id.btn_devam_et);
        assertTrue(Rez.bekle(() -> v.findViewById(R.id.ekran2).getVisibility() == View.VISIBLE));
        // The wrong pin must differ from FindeksStub.pin: it is "000000", or "111111" when that is
        // the real pin.
        Rez.yaz(v, R.id.GuvenlikKodu, "000000".equals(FindeksStub.pin(kimlik)) ? "111111" : "000000");
        Rez.tikla(v, R.id.btn_devam_et_1);
        assertTrue(Rez.bekle(() -> "Geçersiz Pin Kodu".equals(Rez.toast())));
        Rez.yaz(v, R.id.GuvenlikKodu, FindeksStub.pin(kimlik));
        Rez.tikla(v, R.id.btn_devam_et_1);
        assertTrue(Rez.bekle(() -> v.findViewById(R.id.ekran3).getVisibility() == View.VISIBLE));
        return v;
    }

    @Test
    public void tokenYoksaMenudeYok() {
        RezervasyonEkrani e = ekran("FINDEKS_TOKEN", "");
        Toolbar t = e.findViewById(R.id.toolbar2);
        // An empty FINDEKS_TOKEN hides both the Findeks and the Tahsilat items.
        assertFalse(t.getMenu().findItem(R.id.Findeks).isVisible());
        assertFalse(t.getMenu().findItem(R.id.Tahsilat).isVisible());
    }

    @Test
    public void riskPinKarar() {
        View v = sorgula(ekran(), "10000000450");
        LinearLayout durum = v.findViewById(R.id.DurumContainer);
        assertTrue(AppDriver.text(durum).contains("Araç Verilebilir\nProvizyon Yeterli"));
        // The approving case must also show its credit score in text5.
        assertTrue(Rez.oku(v, R.id.text5).contains("Kredi Notu: 1520"));

        View red = sorgula(ekran(), "10000000696"); // low score and a small limit
        assertTrue(AppDriver.text(red.findViewById(R.id.DurumContainer)).contains("Araç Verme"));
    }

    @Test
    public void gunSonundakiBoslukKarariBozmaz() {
        View v = sorgula(ekran(), "10000000450", "3 "); // passes the trimmed check on ekran1
        assertTrue(AppDriver.text(v.findViewById(R.id.DurumContainer)).contains("Araç Verilebilir"));
    }
}
