/*
 * Checks the confirmation mail through two routes. kaydet fills the customer fields, saves, and
 * returns the number of the row the save added. After a normal save, the backend stub must hold
 * one Mails row for that number and address. A screen reopened for the same number with
 * WEBREZ_CONNECT "true" sends the mail from its menu to the website stub instead.
 */
package com.mitavan.beto_mobil.reservation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.mitavan.beto_mobil.AppDriver;
import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.activity.main.MainActivity;
import com.mitavan.beto_mobil.activity.reservation.RezervasyonEkrani;
import com.mitavan.beto_mobil.model.RezervasyonCreateModel;
import com.mitavan.beto_mobil.stub.Backend;
import com.mitavan.beto_mobil.stub.WebsiteStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** B7: the confirmation mail after saving (backend MailPost) and from the menu (the website's mail URL). */
@RunWith(RobolectricTestRunner.class)
public class MailTest {

    private static String kaydet(RezervasyonEkrani e, String eposta) {
        Backend b = Rez.backend();
        View v = e.getWindow().getDecorView();
        Rez.yaz(v, R.id.Gsm, "5364445566");
        Rez.yaz(v, R.id.MusteriAdi, "Selin");
        Rez.yaz(v, R.id.MusteriSoyadi, "Koç");
        Rez.yaz(v, R.id.EPosta, eposta);
        // The row count before saving is the index of the new row, so get(kayit) reads the row
        // this save added.
        int kayit = b.rows("Reservations").size();
        Rez.tikla(v, R.id.btn_devam_et);
        // The wait needs both the new row and the AlertDialog.
        assertTrue(Rez.bekle(() -> b.rows("Reservations").size() > kayit && AppDriver.latestDialog() instanceof AlertDialog));
        return Backend.s(b.rows("Reservations").get(kayit), "REZERVNO");
    }

    @Test
    public void kayittanSonraOnayMaili() {
        Backend b = Rez.backend();
        RezervasyonEkrani e = Rez.ekran(Rez.ayse(), Rez.yeni("1", Rez.tarih(110), "10:00", Rez.tarih(112), "10:00", "B", "Ekonomik", "1500.0"));
        String no = kaydet(e, "selin@example.com");
        ((AlertDialog) AppDriver.latestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Intent ana = Rez.sonraki(5000);
        assertEquals(MainActivity.class.getName(), ana.getComponent().getClassName());
        // Exactly one matching Mails row, so the save does not send the mail twice.
        assertEquals(1, b.where("Mails", m -> Backend.s(m, "REZERVNO").equals(no) && Backend.s(m, "KIME").equals("selin@example.com")).size());
    }

    @Test
    public void webRezervasyonundaMenudenOnayMaili() {
        RezervasyonEkrani e = Rez.ekran(Rez.ayse(), Rez.yeni("1", Rez.tarih(114), "10:00", Rez.tarih(116), "10:00", "B", "Ekonomik", "1500.0"));
        String no = kaydet(e, "nomail@example.com");
        AppDriver.latestDialog().dismiss();
        // A second screen for the same reservation is built by giving a new model the saved
        // number, and WEBREZ_CONNECT "true" is set for the user.
        RezervasyonCreateModel m = Rez.yeni("1", Rez.tarih(114), "10:00", Rez.tarih(116), "10:00", "B", "Ekonomik", "1500.0");
        m.setREZERVASYON_NO(no);
        RezervasyonEkrani web = Rez.ekran(Rez.ayse("WEBREZ_CONNECT", "true"), m);
        Rez.menu(web, R.id.MailGonder);
        // The backend stub must still hold no mail for this number.
        assertTrue(Rez.bekle(() -> !WebsiteStub.site().where("WebsiteMails", x -> Backend.s(x, "REZERVNO").equals(no)).isEmpty()));
        // a customer without mail gets none from the backend
        assertTrue(Rez.backend().where("Mails", x -> Backend.s(x, "REZERVNO").equals(no)).isEmpty());
    }
}
