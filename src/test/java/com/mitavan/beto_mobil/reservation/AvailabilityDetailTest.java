/*
 * Seeds the stub with a running contract and a reservation that both overlap a query period, then
 * opens the availability screen for branch 1. It reads the class C row and follows its İncele
 * button to the detail screen. The detail screen is checked against the list and against itself:
 * its available count must appear in the list row's text, its two totals must equal the row counts
 * of its reservation and contract lists, and each list must show the seeded entry.
 */
package com.mitavan.beto_mobil.reservation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.mitavan.beto_mobil.AppDriver;
import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.activity.reservation.MusaitlikDetayactivity;
import com.mitavan.beto_mobil.activity.reservation.RezervasyonMusaitlik;
import com.mitavan.beto_mobil.stub.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** B3: "İncele" on a class -> the fleet, passive and available counts, and what occupies the class. */
@RunWith(RobolectricTestRunner.class)
public class AvailabilityDetailTest {

    @Test
    public void sinifDetayi() {
        Backend b = Rez.backend();
        // a contract on a class C car of branch 1 running through the period, and a reservation in it
        JsonObject k = new JsonObject();
        k.addProperty("KONTRATNO", "K-RZ-61");
        k.addProperty("Durum", "Kirada");
        k.addProperty("PLAKA", "34 RZ 005");
        k.addProperty("ADISOYADI", "Deniz Arslan");
        // The contract runs from day 58 to day 62 and the reservation from day 59 to day 61, so
        // both overlap the queried days 60 to 61. The dashes from Rez.tarih are replaced with dots
        // for these rows.
        k.addProperty("CIKIS_TARIH", Rez.tarih(58).replace("-", "."));
        k.addProperty("CIKIS_SAAT", "09:00");
        k.addProperty("BEKLENEN_TARIH", Rez.tarih(62).replace("-", "."));
        k.addProperty("BEKLENEN_SAAT", "09:00");
        b.rows("Contracts").add(k);
        JsonObject r = new JsonObject();
        for (String[] f : new String[][]{{"REZERVNO", "259061"}, {"ALIS_LOKASYON_KODU", "1"}, {"SINIFI", "C"}, {"ADISOYADI", "Ali Veli"}, {"KAYNAK", "Ofis"},
                {"REZERVBASTARIH", Rez.tarih(59).replace("-", ".")}, {"BASSAAT", "10:00"}, {"REZERVBITTARIH", Rez.tarih(61).replace("-", ".")}, {"BITSAAT", "10:00"}, {"GUN", "2"}}) {
            r.addProperty(f[0], f[1]);
        }
        b.rows("Reservations").add(r);

        RezervasyonMusaitlik ekran = AppDriver.start(RezervasyonMusaitlik.class,
                Rez.niyet(RezervasyonMusaitlik.class, Rez.ayse(), Rez.sorgu("1", "Merkez", Rez.tarih(60), "10:00", Rez.tarih(61), "10:00")));
        RecyclerView rv = ekran.findViewById(R.id.recyclerView);
        assertTrue(Rez.bekle(() -> Rez.adet(rv) > 0));
        // c starts at -1 and ends as the index of the last row whose class text contains "C".
        int c = -1;
        for (int i = 0; i < Rez.adet(rv); i++) if (Rez.oku(Rez.satir(rv, i), R.id.txtSinif).contains("C")) c = i;
        // The list's available-count text is kept before leaving the screen, to compare with the
        // detail screen.
        String musait = Rez.oku(Rez.satir(rv, c), R.id.txtMusaitArac);
        Rez.satir(rv, c).findViewById(R.id.InceleBtn).performClick();
        Activity detay = AppDriver.follow(2000);
        assertTrue(detay instanceof MusaitlikDetayactivity);
        RecyclerView rez = detay.findViewById(R.id.recyclerRezervasyon), kon = detay.findViewById(R.id.recyclerKontrat);
        // Only the reservation adapter is waited for before the counts are read.
        assertTrue(Rez.bekle(() -> rez.getAdapter() != null));
        View v = detay.getWindow().getDecorView();
        // Only containment is checked, so the list row may hold more text around the number.
        assertTrue(musait.contains(Rez.oku(v, R.id.txtMusaitArac)));
        assertTrue(!Rez.oku(v, R.id.txtMusaitArac).isEmpty());
        // Both totals are compared as strings with the number of rows in their lists.
        assertEquals(String.valueOf(Rez.adet(rez)), Rez.oku(v, R.id.txtToplamRezervasyon));
        assertEquals(String.valueOf(Rez.adet(kon)), Rez.oku(v, R.id.txtToplamSozlesme));
        boolean ali = false, deniz = false;
        // The |= keeps a match from any row, so the seeded entries need not be first.
        for (int i = 0; i < Rez.adet(rez); i++) ali |= Rez.oku(Rez.satir(rez, i), R.id.txtAdSoyad).contains("Ali Veli");
        for (int i = 0; i < Rez.adet(kon); i++) deniz |= Rez.oku(Rez.satir(kon, i), R.id.txtPlaka).contains("34 RZ 005");
        assertTrue(ali && deniz);
    }
}
