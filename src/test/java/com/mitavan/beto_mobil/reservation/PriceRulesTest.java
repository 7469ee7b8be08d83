/*
 * Builds reservation screens from prepared models and reads the amounts they show, all formatted
 * with dot thousands and comma decimals. The cases cover the day count with a tolerance setting,
 * rentals longer than a year, a lone decimal separator as the price, foreign-currency price and
 * extras less a recorded payment, a one-way fee, and the commission fields. gun and ek build the
 * inputs, and each test sets up its stub rows before opening the screen that reads them.
 */
package com.mitavan.beto_mobil.reservation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.activity.reservation.RezervasyonEkrani;
import com.mitavan.beto_mobil.model.ExtraList;
import com.mitavan.beto_mobil.model.RezervasyonCreateModel;
import com.mitavan.beto_mobil.stub.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The price rules of RezervasyonEkrani: days with tolerance, currencies, extras, one-way fee, balance. */
@RunWith(RobolectricTestRunner.class)
public class PriceRulesTest {

    /**
     * The rental runs from day 80 at 10:00 to day 83 at bitSaat, so the time past three days is
     * bitSaat minus 10:00: 13:30 gives 3.5 hours and 12:00 gives 2.
     */
    private static String gun(String tolerans, String bitSaat) {
        RezervasyonEkrani e = Rez.ekran(Rez.ayse("TOLERANS", tolerans), Rez.yeni("1", Rez.tarih(80), "10:00", Rez.tarih(83), bitSaat, "B", "Ekonomik", "1000.0"));
        return Rez.oku(e.getWindow().getDecorView(), R.id.HesaplananSure);
    }

    @Test
    public void gunSayisiToleransla() {
        assertEquals("4", gun("2", "13:30")); // 3 days 3.5 hours, over 2 hours of tolerance
        assertEquals("3", gun("4", "13:30")); // within 4 hours
        assertEquals("3", gun("2", "12:00")); // exactly the tolerance: no extra day
    }

    @Test
    public void birYildanUzunKiralamaTumGunlerleHesaplanir() {
        RezervasyonCreateModel m = Rez.yeni("1", Rez.tarih(10), "10:00", Rez.tarih(410), "10:00", "B", "Ekonomik", "100");
        m.setPARA_BIRIMI("TL");
        View v = Rez.ekran(Rez.ayse("TOLERANS", "2"), m).getWindow().getDecorView();
        assertEquals("400", Rez.oku(v, R.id.HesaplananSure));        // not 400 % 365 = 35
        // 400 days at 100 a day gives 40000, shown as "40.000,00".
        assertEquals("40.000,00", Rez.oku(v, R.id.AracKiraTutari));
    }

    @Test
    public void yalnizOndalikAyiraciGirilinceCokmez() {
        RezervasyonCreateModel m = Rez.yeni("1", Rez.tarih(80), "10:00", Rez.tarih(83), "10:00", "B", "Ekonomik", "1000.0");
        m.setPARA_BIRIMI("TL");
        View v = Rez.ekran(Rez.ayse(), m).getWindow().getDecorView();
        Rez.yaz(v, R.id.GunlukFiyat, ",");                           // recalculated as 0, no crash
        assertEquals("0,00", Rez.oku(v, R.id.AracKiraTutari));
        Rez.yaz(v, R.id.Gsm, "5364445566");
        Rez.yaz(v, R.id.MusteriAdi, "Selin");
        Rez.yaz(v, R.id.MusteriSoyadi, "Koç");
        Rez.yaz(v, R.id.EPosta, "selin@example.com");
        Rez.tikla(v, R.id.btn_devam_et);                             // saving is refused, no crash
        assertEquals("Günlük fiyat 0 olamaz. Lütfen geçerli bir değer girin.", Rez.toast());
    }

    /**
     * The JSON is mapped to ExtraList by Gson. The unit is ADET, VAT is 20, and the quantity is 1
     * of at most 1; a price may be written with a comma, as in "300,00".
     */
    private static ExtraList ek(String kod, String ad, String fiyat, String pb, String gunluk) {
        JsonObject o = new JsonObject();
        o.addProperty("MASRAFKODU", kod);
        o.addProperty("MASRAFADI", ad);
        o.addProperty("BIRIM", "ADET");
        o.addProperty("BIRIMFIYAT", fiyat);
        o.addProperty("PARA_BIRIMI", pb);
        o.addProperty("GUNLUK", gunluk);
        o.addProperty("KDV_ORAN", "20");
        o.addProperty("MIKTAR", 1);
        o.addProperty("MAX_MIKTAR", 1);
        return new Gson().fromJson(o, ExtraList.class);
    }

    @Test
    public void dovizEkHizmetVeKalanBakiye() {
        Backend b = Rez.backend();
        RezervasyonCreateModel m = Rez.yeni("1", Rez.tarih(85), "10:00", Rez.tarih(88), "10:00", "B", "Ekonomik", "50");
        m.setPARA_BIRIMI("Dolar");
        m.setREZERVASYON_NO("259085");
        ArrayList<ExtraList> ekler = new ArrayList<>();
        ekler.add(ek("22", "Navigasyon", "5", "USD", "true"));
        ekler.add(ek("25", "Havalimanı Teslim", "300,00", "TL", "false"));
        m.setEkmasrafListesi(ekler);
        JsonObject odeme = new JsonObject();
        odeme.addProperty("isRezervasyon", "true");
        odeme.addProperty("RezervasyonNo", "259085");
        odeme.addProperty("tutar", 1000.0);
        // The payment is keyed by 259085, the number set on the model.
        b.rows("Payments").add(odeme);

        RezervasyonEkrani e = Rez.ekran(Rez.ayse(), m);
        View v = e.getWindow().getDecorView();
        // The collected total is waited for before the amounts are read, since the balance below
        // subtracts it.
        assertTrue(Rez.bekle(() -> Rez.oku(v, R.id.ToplamTahsilat).equals("1.000,00")));
        assertEquals("5.175,00", Rez.oku(v, R.id.AracKiraTutari));   // 50 USD x 34,5 x 3 days
        assertEquals("817,50", Rez.oku(v, R.id.EkmasrafToplam));     // 5 USD x 34,5 x 3 + 300 TL once
        assertEquals("4.992,50", Rez.oku(v, R.id.HesaplanTutar));    // 5175 + 817,5 - 1000 collected
    }

    @Test
    public void tekYonUcretiVeKomisyon() {
        // Drop-off at branch "2" differs from pickup at branch "1", which makes the rental
        // one-way.
        RezervasyonCreateModel m = Rez.sorgu("1", "Merkez", "2", "Havalimanı", Rez.tarih(90), "10:00", Rez.tarih(92), "10:00");
        m.setSINIFI("B");
        m.setARAC_GRUBU("Ekonomik");
        m.setGUNLUKTUTAR("500");
        m.setPARA_BIRIMI("TL");
        RezervasyonEkrani e = Rez.ekran(Rez.ayse(), m);
        View v = e.getWindow().getDecorView();
        // Exactly one extra-service row must appear. The 750,00 total is the one-way fee, because
        // 1750 − 2 × 500 = 750.
        assertTrue(Rez.bekle(() -> Rez.adet(e.findViewById(R.id.recyclerViewEkHizmet)) == 1));
        assertEquals("750,00", Rez.oku(v, R.id.EkmasrafToplam));
        assertEquals("1.750,00", Rez.oku(v, R.id.HesaplanTutar));    // 2 days x 500 + the one-way fee

        // commission: a rate gives the daily amount and the total over the days
        v.findViewById(R.id.KomisyonOran).setFocusable(true);
        v.findViewById(R.id.KomisyonOran).setFocusableInTouchMode(true);
        v.findViewById(R.id.KomisyonOran).requestFocus();
        Rez.yaz(v, R.id.KomisyonOran, "10");
        // 10 percent of 500 is 50.0 a day, shown unformatted; 50 × 2 days gives the total 100,00.
        assertEquals("50.0", Rez.oku(v, R.id.KomisyonGunluk));
        assertEquals("100,00", Rez.oku(v, R.id.KomisyonTutar));
        Rez.yaz(v, R.id.KomisyonOran, "150");
        // Typing 150 leaves the field at its previous value of 10.
        assertEquals("10", Rez.oku(v, R.id.KomisyonOran));          // over 100 is refused
    }
}
