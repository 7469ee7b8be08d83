/*
 * Drives the reservation screen through a new booking in branch 1 and checks everything the save
 * produces. The booking is class C at 2000 a day for three days. On the screen it adds one extra
 * from the catalog, picks a broker and a commissioner through search dialogs, and fills in the
 * customer. After saving, it checks the row the stub backend stored, the confirmation dialog, the
 * branch's reservation list, and that class C availability for the period fell by one. Both
 * private helpers run on the shared Rez helpers.
 */
package com.mitavan.beto_mobil.reservation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.mitavan.beto_mobil.AppDriver;
import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.activity.reservation.RezervasyonEkrani;
import com.mitavan.beto_mobil.model.RezervasyonMusaitlikModel;
import com.mitavan.beto_mobil.model.RezervationList;
import com.mitavan.beto_mobil.stub.Backend;
import com.mitavan.beto_mobil.uti.Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** B4: customer, extras, broker and commissioner, save; the reservation is listed and takes a car. */
@RunWith(RobolectricTestRunner.class)
public class ReservationCreateTest {

    /**
     * Asks the API for branch "1" availability between the two dates at 10:00 and returns the
     * MUSAIT_SAYI of the first class "C" row. It returns -99 when no such row comes back, so a
     * missing class still fails the final check: once = -99 would expect -100 against -99.
     */
    private static int musait(String bas, String bit) throws Exception {
        for (RezervasyonMusaitlikModel m : Rez.api().RezervasyonMusaitlik(Rez.bearer(), "1", Function.TarihDonusturme(bas), "10:00", "1",
                Function.TarihDonusturme(bit), "10:00").execute().body()) {
            if (m.getSINIFI().equals("C")) return m.getMUSAIT_SAYI();
        }
        return -99;
    }

    /**
     * Clicks the given search button and types the query into the latest dialog's search field. It
     * waits until exactly one row is left whose FirmaAdi contains the expected name, then clicks
     * that row. Requiring a single row makes sure the click lands on the intended company, not the
     * first row of an unfiltered list.
     */
    private static View firmaSec(RezervasyonEkrani e, int dugme, String ara, String ad) {
        Rez.tikla(e.getWindow().getDecorView(), dugme);
        Dialog d = AppDriver.latestDialog();
        ((EditText) d.findViewById(R.id.search)).setText(ara);
        RecyclerView rv = d.findViewById(R.id.recyclerView);
        assertTrue(Rez.bekle(() -> Rez.adet(rv) == 1 && Rez.oku(Rez.satir(rv, 0), R.id.FirmaAdi).contains(ad)));
        Rez.satir(rv, 0).performClick();
        return e.getWindow().getDecorView();
    }

    @Test
    public void rezervasyonKaydi() throws Exception {
        Backend b = Rez.backend();
        // Days 70 and 73 at the same hour make three rental days, which every three-day total
        // below relies on.
        String bas = Rez.tarih(70), bit = Rez.tarih(73);
        // Read before the screen opens, so the final comparison counts only this save.
        int once = musait(bas, bit);
        RezervasyonEkrani e = Rez.ekran(Rez.ayse(), Rez.yeni("1", bas, "10:00", bit, "10:00", "C", "Orta", "2000.0"));
        View v = e.getWindow().getDecorView();

        // an extra service from the catalog
        Rez.menu(e, R.id.EkhizmetEkle);
        Dialog ek = AppDriver.latestDialog();
        RecyclerView katalog = ek.findViewById(R.id.recyclerViewEkHizmet);
        assertTrue(Rez.bekle(() -> Rez.adet(katalog) > 0));
        for (int i = 0; i < Rez.adet(katalog); i++) {
            if (Rez.oku(Rez.satir(katalog, i), R.id.masrafAdi).equals("Bebek Koltuğu")) Rez.satir(katalog, i).performClick();
        }
        // This is the screen's own extras list, not the catalog dialog's, so exactly one catalog
        // row must have matched.
        assertEquals(1, Rez.adet(e.findViewById(R.id.recyclerViewEkHizmet)));
        assertEquals("300,00", Rez.oku(v, R.id.EkmasrafToplam)); // 100 TL a day, 3 days

        // broker and commissioner
        firmaSec(e, R.id.Btn_BrokerSearch, "gezgin", "Gezgin Turizm Acentesi");
        assertEquals("Gezgin Turizm Acentesi", Rez.oku(v, R.id.Broker));
        // Picking a broker shows the corporate section.
        assertEquals(View.VISIBLE, v.findViewById(R.id.Kurumsal).getVisibility());
        firmaSec(e, R.id.Btn_FirmaSearch, "mavi koy", "Otel Mavi Koy");
        assertEquals("Otel Mavi Koy", Rez.oku(v, R.id.Firma));
        assertEquals("600,00", Rez.oku(v, R.id.KomisyonTutar)); // 10 % of 2000 a day, 3 days
        Rez.tikla(v, R.id.KomisYoncuTxt); // the commissioner label opens the commissioner tab
        assertEquals(2, ((android.widget.TabHost) v.findViewById(R.id.tabhost_teslim_al)).getCurrentTab());

        // the customer; a missing surname is refused first
        Rez.yaz(v, R.id.Gsm, "5351234567");
        Rez.yaz(v, R.id.MusteriAdi, "Burak");
        Rez.yaz(v, R.id.EPosta, "burak@example.com");
        // Saving without a surname must give the surname toast.
        Rez.tikla(v, R.id.btn_devam_et);
        assertEquals(e.getString(R.string.l_tfen_m_terinin_soyad_n_girin), Rez.toast());
        Rez.yaz(v, R.id.MusteriSoyadi, "Yıldız");
        // Counted after the refused attempt, so the +1 below belongs to the accepted save alone.
        int kayit = b.rows("Reservations").size();
        Rez.tikla(v, R.id.btn_devam_et);
        // A showing AlertDialog marks the finished save; the stored row is then the one appended
        // at index kayit.
        assertTrue(Rez.bekle(() -> AppDriver.latestDialog() instanceof AlertDialog && AppDriver.latestDialog().isShowing()));
        assertEquals(kayit + 1, b.rows("Reservations").size());
        JsonObject rez = b.rows("Reservations").get(kayit);
        String no = Backend.s(rez, "REZERVNO");
        AlertDialog soru = (AlertDialog) AppDriver.latestDialog();
        assertTrue(soru.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString().equals(e.getString(R.string.tahsilat_yap)));
        assertTrue(AppDriver.text(soru.getWindow().getDecorView()).contains(no));
        // Gives the toolbar menu time to update before the collection item's visibility is read.
        AppDriver.idle(200);
        assertTrue(((androidx.appcompat.widget.Toolbar) e.findViewById(R.id.toolbar2)).getMenu().findItem(R.id.Tahsilat).isVisible());
        assertEquals("Burak Yıldız", Backend.s(rez, "ADISOYADI"));
        assertEquals("F-301", Backend.s(rez, "BROKER_NO"));
        assertEquals("1", Backend.s(rez, "KURUMSAL"));
        assertEquals("F-401", Backend.s(rez, "KOMISYONCU_KODU"));
        assertEquals(6000.0, Backend.d(rez, "FIYAT"), 0.01);        // 3 days x 2000 TL
        assertEquals(6300.0, Backend.d(rez, "TOPLAM_TUTAR"), 0.01); // with the extra
        // Exactly one extra row is linked to the new reservation number.
        assertEquals(1, b.where("ReservationExtras", x -> Backend.s(x, "REZERVNO").equals(no)).size());

        // listed for its branch and one car fewer in the class for the period
        List<RezervationList> liste = Rez.api().ReservationList(Rez.bearer(), "1", "all").execute().body();
        // Set when any listed reservation has the new number.
        boolean var = false;
        for (RezervationList r : liste) var |= r.getREZERVNO().equals(no);
        assertTrue(var);
        assertEquals(once - 1, musait(bas, bit));
        assertNotNull(e.getString(R.string.rezervasyon_tahsilat_yap));
    }
}
