/*
 * Opens the availability screen for branch 1, from day 50 at 10:00 to day 52 at 12:00, under two
 * Login settings. It checks which source fills the list using the backend's request log. With
 * WEBREZ_CONNECT "false" the screen requests its own CheckAvailability and uses another adapter.
 * With "True" it shows three website cars without that request, and choosing a published car
 * starts RezervasyonEkrani with that car's data.
 */
package com.mitavan.beto_mobil.reservation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitavan.beto_mobil.AppDriver;
import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.activity.reservation.RezervasyonEkrani;
import com.mitavan.beto_mobil.activity.reservation.RezervasyonMusaitlik;
import com.mitavan.beto_mobil.activity.reservation.WebMusaitlikAdapter;
import com.mitavan.beto_mobil.model.RezervasyonCreateModel;
import com.mitavan.beto_mobil.model.SabitParametreler;
import com.mitavan.beto_mobil.stub.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** B2 and the switch rule: WEBREZ_CONNECT "true" asks the company website, anything else the own API. */
@RunWith(RobolectricTestRunner.class)
public class WebsiteAvailabilityTest {

    /**
     * Builds the screen's intent from the session and a branch-and-dates-only model.
     */
    private RezervasyonMusaitlik ac(SabitParametreler sp) {
        return AppDriver.start(RezervasyonMusaitlik.class,
                Rez.niyet(RezervasyonMusaitlik.class, sp, Rez.sorgu("1", "Merkez", Rez.tarih(50), "10:00", Rez.tarih(52), "12:00")));
    }

    @Test
    public void anahtarKapaliykenKendiApisi() {
        Backend b = Rez.backend();
        // The log size before opening, so the subList holds only this screen's requests.
        int once = b.log.size();
        RecyclerView rv = ac(Rez.ayse("WEBREZ_CONNECT", "false")).findViewById(R.id.recyclerView);
        assertTrue(Rez.bekle(() -> Rez.adet(rv) > 0));
        assertFalse(rv.getAdapter() instanceof WebMusaitlikAdapter);
        assertTrue(b.log.subList(once, b.log.size()).contains("GET api/Reservation/CheckAvailability"));
    }

    @Test
    public void webSitesindenAraclarVeSecim() {
        Backend b = Rez.backend();
        int once = b.log.size();
        // The capitalised "True" must switch to the website too.
        RezervasyonMusaitlik ekran = ac(Rez.ayse("WEBREZ_CONNECT", "True", "WEBREZ_MUSAITLIK_SOR", "false"));
        RecyclerView rv = ekran.findViewById(R.id.recyclerView);
        assertTrue(Rez.bekle(() -> Rez.adet(rv) == 3));
        assertTrue(rv.getAdapter() instanceof WebMusaitlikAdapter);
        assertFalse(b.log.subList(once, b.log.size()).contains("GET api/Reservation/CheckAvailability"));

        // 2 days 2 hours -> 3 days on the website; prices x days
        View egea = Rez.satir(rv, 0);
        assertEquals("1450 X 3 = 4350", Rez.oku(egea, R.id.OfisODeme));
        assertEquals("1350.05 X 3 = 4050.15", Rez.oku(egea, R.id.WebOdeme)); // only a trailing ".0" goes
        assertEquals("Ekonomik Sınıf B", Rez.oku(egea, R.id.AracSinifi));

        // an unpublished car is not taken when the setting asks for it
        Rez.satir(rv, 2).findViewById(R.id.Layout).performClick();
        // The unpublished third row starts no screen within 300 ms, while the first row does.
        assertNull(AppDriver.nextStarted(300));
        egea.findViewById(R.id.Layout).performClick();
        Intent next = AppDriver.nextStarted(2000);
        assertEquals(RezervasyonEkrani.class.getName(), next.getComponent().getClassName());
        RezervasyonCreateModel m = (RezervasyonCreateModel) next.getSerializableExtra("RezervasyonModel");
        // The chosen car's number, group and daily price reach the reservation model, the price as
        // "1450.0".
        assertEquals("W-11", m.getAracNo());
        assertEquals("Ekonomik", m.getARAC_GRUBU());
        assertEquals("1450.0", m.getGUNLUKTUTAR());
    }
}
