/*
 * Checks the daily branch report against data the test adds to the backend. It first reads the
 * report's five counts through the API as a baseline, then adds contracts, reservations and one
 * reservation extra dated today. It opens the screen and expects each count to be the baseline
 * plus exactly the rows that should count. Clicking a count loads its list into one shared
 * RecyclerView, whose title and text show which contracts or reservations were taken in. Because
 * the expected values are baseline plus rows added here, rows already on the backend do not change
 * them, provided nothing else is added between the API read and the screen's load.
 */
package com.mitavan.beto_mobil.cars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.mitavan.beto_mobil.AppDriver;
import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.activity.rapor.GunlukDurumActivity;
import com.mitavan.beto_mobil.model.GunlukRapor;
import com.mitavan.beto_mobil.model.SabitParametreler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** The daily branch report: five counts of today's data and their five lists, a reservation's extras. */
@RunWith(RobolectricTestRunner.class)
public class GunlukDurumTest {

    /**
     * Builds a reservation row with each field the report reads, adds it to the backend's
     * Reservations rows and returns it. The test sets KONTRATNO or IPTAL on the returned object
     * after it has been added, so it relies on the table holding this same object.
     */
    static JsonObject rezervasyon(String no, String sube, String tarih, double ekHizmet) {
        JsonObject r = new JsonObject();
        // The pickup and return branch both take sube, so the row made with "2" must stay out of
        // the lists the test reads. The end date of 31.12.2099 keeps every reservation open.
        for (String[] kv : new String[][]{{"REZERVNO", no}, {"ALIS_LOKASYON_KODU", sube}, {"ALIS_LOKASYON_ADI", "Merkez"},
                {"TESLIM_LOKASYON_KODU", sube}, {"TESLIM_LOKASYON_ADI", "Merkez"}, {"REZERVBASTARIH", tarih}, {"BASSAAT", "18:00"},
                {"REZERVBITTARIH", "31.12.2099"}, {"BITSAAT", "18:00"}, {"AlisZamani", tarih + " 18:00"}, {"IadeZamani", "31.12.2099 18:00"},
                {"SINIF_BASLIK", "Ekonomik"}, {"SINIFI", "B"}, {"KAYNAK", "Ofis"}, {"TELEFON", "5301112233"}, {"ADISOYADI", "Ece Tan " + no},
                {"GUN", "3"}, {"FIYAT", "4500"}, {"PARA_BIRIMI", "TL"}, {"ARAC_ADI", ""}, {"MOBILERESIM", ""}}) {
            r.addProperty(kv[0], kv[1]);
        }
        // Added as a number, unlike the string fields above; rBekleyen gets 150, the same as the
        // TOPLAM of the extra seeded for it.
        r.addProperty("TOPLAMEKHIZMET", ekHizmet);
        Arac.backend().rows("Reservations").add(r);
        return r;
    }

    /**
     * The test waits until this text is non-empty and takes that as the report having loaded.
     */
    static String sayi(GunlukDurumActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Clicking a count swaps the adapter of the one shared list, so the wait compares against the
     * adapter held before the click. Waiting only for a non-null adapter would pass at once for
     * every list after the first. Returns the text of the rows for contains checks.
     */
    static String liste(GunlukDurumActivity a, int id, String baslik) {
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        Object once = rv.getAdapter();
        a.findViewById(id).performClick();
        assertTrue(baslik + " listesi gelmedi", AppDriver.idleUntil(() -> rv.getAdapter() != null && rv.getAdapter() != once, 10000));
        assertEquals(baslik, ((TextView) a.findViewById(R.id.recyclerViewBaslik)).getText().toString());
        Arac.satir(rv, "");
        return AppDriver.text(rv);
    }

    @Test
    public void besSayiBesListeVeEkHizmetler() throws Exception {
        SabitParametreler sp = Arac.sp();
        String tok = "Bearer " + sp.getUser().getToken();
        // Baseline counts, read with the same bearer token before any row is added; each count on
        // the screen is expected as this value plus the rows added below.
        GunlukRapor once = Arac.api().GunlukRapor(tok, "1").execute().body();
        String bugun = Arac.bugun();
        // p1 and p2 are out ("Kirada") and p3 is not; p3 carries both the contract returned today
        // and the one returned in 2020.
        String p1 = Arac.yeniArac("B", "Ekonomik", "Manuel", "Benzin", "Kirada", ""),
                p2 = Arac.yeniArac("B", "Ekonomik", "Manuel", "Benzin", "Kirada", ""),
                p3 = Arac.yeniArac("B", "Ekonomik", "Manuel", "Benzin", "", "");
        // Worked counts: kCikis and kDonus both leave today, so departures rise by 2; kBeklenen's
        // UZATMATARIH today adds 1 to expected returns; kDonus adds 1 to returns; kDun, returned
        // 01.01.2020, adds to none.
        String kCikis = Arac.yeniNo("G"), kBeklenen = Arac.yeniNo("G"), kDonus = Arac.yeniNo("G"), kDun = Arac.yeniNo("G");
        Arac.kontrat(kCikis, p1, "Kirada").addProperty("CIKIS_TARIH", bugun);
        Arac.kontrat(kBeklenen, p2, "Kirada").addProperty("UZATMATARIH", bugun);
        JsonObject donus = Arac.kontrat(kDonus, p3, "Teslim Alındı");
        donus.addProperty("DONUS_TARIH", bugun);
        donus.addProperty("CIKIS_TARIH", bugun);
        Arac.kontrat(kDun, p3, "Teslim Alındı").addProperty("DONUS_TARIH", "01.01.2020");
        // Only rBekleyen should count as pending: rGercek is tied to kCikis through KONTRATNO,
        // rIptal has IPTAL "true" and rSube2 is at branch "2". rGercek alone should count as
        // realised, hence +1 for each reservation count.
        String rBekleyen = Arac.yeniNo("9"), rGercek = Arac.yeniNo("9"), rIptal = Arac.yeniNo("9"), rSube2 = Arac.yeniNo("9");
        rezervasyon(rBekleyen, "1", bugun, 150);
        rezervasyon(rGercek, "1", bugun, 0).addProperty("KONTRATNO", kCikis);
        rezervasyon(rIptal, "1", bugun, 0).addProperty("IPTAL", "true");
        rezervasyon(rSube2, "2", bugun, 0);
        // An extra for rBekleyen: 50 a day, quantity 1, over the reservation's 3 days gives TUTAR
        // and TOPLAM of 150; KDVLITUTAR 180 is 150 × 1.2.
        JsonObject ek = new JsonObject();
        for (String[] kv : new String[][]{{"REZERVNO", rBekleyen}, {"MASRAFKODU", "31"}, {"MASRAFADI", "Bebek Koltuğu"}, {"BIRIM", "GÜN"},
                {"PARA_BIRIMI", "TL"}, {"GUNLUK", "true"}}) ek.addProperty(kv[0], kv[1]);
        ek.addProperty("BIRIMFIYAT", 50.0);
        ek.addProperty("MIKTAR", 1);
        ek.addProperty("TUTAR", 150.0);
        ek.addProperty("TOPLAM", 150.0);
        ek.addProperty("KDVLITUTAR", 180.0);
        Arac.backend().rows("ReservationExtras").add(ek);

        GunlukDurumActivity a = AppDriver.start(GunlukDurumActivity.class, Arac.ile(GunlukDurumActivity.class, sp));
        // The five assertions below read the counts only after the first one is filled in.
        assertTrue(AppDriver.idleUntil(() -> !sayi(a, R.id.GunlukCikis).isEmpty(), 10000));
        assertEquals(String.valueOf(once.getGUNLUK_CIKIS() + 2), sayi(a, R.id.GunlukCikis));
        assertEquals(String.valueOf(once.getGUNLUK_BEKLENEN_DONUS() + 1), sayi(a, R.id.BeklenenDonus));
        assertEquals(String.valueOf(once.getGUNLUK_DONUS() + 1), sayi(a, R.id.GunlukDonus));
        assertEquals(String.valueOf(once.getGUNLUK_BEKLENEN_REZERVASYON() + 1), sayi(a, R.id.GunlukBeklenenRezervasyon));
        assertEquals(String.valueOf(once.getGUNLUK_GERCEKLESEN_REZERVASYON() + 1), sayi(a, R.id.GunlukGerceklesenRezervasyon));

        String cikis = liste(a, R.id.GunlukCikis, "Günlük Çıkışlar");
        assertTrue(cikis, cikis.contains(kCikis) && cikis.contains(kDonus) && !cikis.contains(kBeklenen));
        String donusler = liste(a, R.id.GunlukDonus, "Günlük Dönüşler");
        assertTrue(donusler, donusler.contains(kDonus) && !donusler.contains(kDun) && !donusler.contains(kCikis));
        String beklenen = liste(a, R.id.BeklenenDonus, "Günlük Beklenen Dönüşler");
        assertTrue(beklenen, beklenen.contains(kBeklenen) && beklenen.contains(p2) && !beklenen.contains(kCikis));
        String gercek = liste(a, R.id.GunlukGerceklesenRezervasyon, "Günlük Gerçekleşen Rezervasyonlar");
        assertTrue(gercek, gercek.contains(rGercek) && !gercek.contains(rBekleyen));
        // The expected title has two spaces between its last two words, and assertEquals compares
        // it exactly.
        String bekleyen = liste(a, R.id.GunlukBeklenenRezervasyon, "Günlük Beklenen  Rezervasyonlar");
        assertTrue(bekleyen, bekleyen.contains(rBekleyen) && !bekleyen.contains(rGercek) && !bekleyen.contains(rIptal) && !bekleyen.contains(rSube2));
        AppDriver.screenshot(a.getWindow().getDecorView(), new File("target/cars-gunluk.png"));

        // a long press on a reservation with extras shows them
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        // The dialog shown before the long press; the wait needs a different dialog that is
        // showing and holds a recyclerView.
        Dialog onceki = AppDriver.latestDialog();
        Arac.satir(rv, rBekleyen).findViewById(R.id.Layout).performLongClick();
        assertTrue(AppDriver.idleUntil(() -> AppDriver.latestDialog() != onceki && AppDriver.latestDialog().isShowing()
                && AppDriver.latestDialog().findViewById(R.id.recyclerView) != null, 10000));
        // The dialog's list has the same id as the screen's, so it is looked up inside the dialog.
        RecyclerView ekler = AppDriver.latestDialog().findViewById(R.id.recyclerView);
        assertNotNull(Arac.satir(ekler, "Bebek Koltuğu"));
    }
}
