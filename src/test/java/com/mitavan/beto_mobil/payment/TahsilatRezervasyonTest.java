/*
 * Runs three collection methods right after a new reservation is saved. Here the method choice
 * opens from the save confirmation rather than from a menu. Each test checks the Payments row in
 * the stub backend and the collected total the Api reports for the reservation, which uses a comma
 * as the decimal separator. Each test books its reservation on a different start day, 130, 140 or
 * 150 days ahead.
 */
package com.mitavan.beto_mobil.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.google.gson.JsonObject;
import com.mitavan.beto_mobil.AppDriver;
import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.stub.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** C1, C4, C5 for a reservation: saved on RezervasyonEkrani, then "Tahsilat yap" opens TahsilatDialog. */
@RunWith(RobolectricTestRunner.class)
public class TahsilatRezervasyonTest {

    private static String alinan(String no) throws Exception {
        // The collected amount as the backend formats it: "0,00" before any payment and "1000,00"
        // after a cash payment of 1000.
        return Odeme.api().ReservationGetKalanBakiye(Odeme.bearer(), no).execute().body();
    }

    @Test
    public void kayittanSonraNakit() throws Exception {
        Backend b = Odeme.backend();
        String[] no = new String[1];
        Dialog secim = Odeme.rezervasyonKaydet(Odeme.oturum(), 130, no);
        assertEquals(View.GONE, secim.findViewById(R.id.card_tekrarli_cekim).getVisibility()); // contracts only
        assertEquals(View.VISIBLE, secim.findViewById(R.id.card_kredi_karti).getVisibility());
        // Nothing has been collected yet right after saving.
        assertEquals("0,00", alinan(no[0]));
        Dialog nakit = Odeme.sec(secim, R.id.nakit);
        Odeme.yaz(nakit, R.id.tutar, "1000");
        Odeme.tikla(nakit, R.id.btn_devam_et);
        Odeme.bekle(() -> !nakit.isShowing());
        List<JsonObject> p = Odeme.odemeler(b, no[0]);
        assertEquals(1, p.size());
        // Reservation payments are flagged, and they carry the reservation number in
        // RezervasyonNo.
        assertEquals("true", Backend.s(p.get(0), "isRezervasyon"));
        assertEquals(no[0], Backend.s(p.get(0), "RezervasyonNo"));
        assertEquals("Nakit", Backend.s(p.get(0), "TUR"));
        assertEquals("1000,00", alinan(no[0]));
    }

    @Test
    public void kayittanSonraGelenHavale() throws Exception {
        Backend b = Odeme.backend();
        String[] no = new String[1];
        Dialog havale = Odeme.sec(Odeme.rezervasyonKaydet(Odeme.oturum(), 140, no), R.id.gelenHavale);
        // The amount is typed with a comma decimal and comes back as "750,50".
        Odeme.yaz(havale, R.id.tutar, "750,50");
        Odeme.tikla(havale, R.id.btn_devam_et);
        Odeme.bekle(() -> !havale.isShowing());
        JsonObject p = Odeme.odemeler(b, no[0]).get(0);
        assertEquals("GelenHavale", Backend.s(p, "TUR"));
        // No account was picked, so the first one, B-101, is used.
        assertEquals("B-101", Backend.s(p, "BankaNo"));
        assertEquals("750,50", alinan(no[0]));
    }

    @Test
    public void kayittanSonraGuvenliOdemeSms() throws Exception {
        Backend b = Odeme.backend();
        String[] no = new String[1];
        Dialog kanal = Odeme.sec(Odeme.rezervasyonKaydet(Odeme.oturum(), 150, no), R.id.GuvenliOdeme);
        Dialog form = Odeme.sec(kanal, R.id.SmsBtn);
        Odeme.bekle(() -> ((android.widget.Spinner) form.findViewById(R.id.UlkeSipiner)).getAdapter() != null);
        Odeme.yaz(form, R.id.TelefonNo, "5364445566");
        Odeme.yaz(form, R.id.tutar, "900");
        Odeme.tikla(form, R.id.btn_devam_et);
        Odeme.bekle(() -> AppDriver.latestDialog().findViewById(R.id.textTimer) != null);
        Dialog sayac = AppDriver.latestDialog();
        JsonObject link = Odeme.link(b, no[0]);
        assertEquals("sms", Backend.s(link, "Gonderim"));
        // The link carries the customer's first name as entered on the reservation screen.
        assertEquals("Deniz", Backend.s(link, "Adi"));
        assertEquals(200, Odeme.bankaSayfasindaOde(b, Backend.s(link, "IslemNo"), Odeme.DISCOVER, Odeme.skt(2), "456"));
        // The poll after the payment closes the countdown, and the 900 then appears in the
        // collected total.
        Odeme.sureGecir(6, () -> !sayac.isShowing());
        assertFalse(sayac.isShowing());
        assertEquals("900,00", alinan(no[0]));
        assertTrue(Backend.s(Odeme.odemeler(b, no[0]).get(0), "TUR").equals("GuvenliOdeme"));
    }
}
