/*
 * Covers the availability step of a reservation in three tests. The first walks the query screen's
 * date refusals and then checks the intent it sends on. The second compares the availability list
 * with the stub's cars, compares the group filter with a direct API count, and checks the model
 * passed when a class is chosen. The third opens the filter on a screen whose range was refused
 * and checks that the dialog closes.
 */
package com.mitavan.beto_mobil.reservation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.mitavan.beto_mobil.AppDriver;
import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.activity.main.MainActivity;
import com.mitavan.beto_mobil.activity.reservation.RezervasyonEkrani;
import com.mitavan.beto_mobil.activity.reservation.RezervasyonMusaitlik;
import com.mitavan.beto_mobil.activity.reservation.RezervasyonOnSorgulama;
import com.mitavan.beto_mobil.model.RezervasyonCreateModel;
import com.mitavan.beto_mobil.model.RezervasyonMusaitlikModel;
import com.mitavan.beto_mobil.uti.Function;
import com.mitavan.beto_mobil.model.SubeListModel;
import com.mitavan.beto_mobil.stub.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashSet;
import java.util.Set;

/** B1: branches and dates (with the date checks) -> availability per class, rates, group filter. */
@RunWith(RobolectricTestRunner.class)
public class AvailabilityTest {

    @Test
    public void sorguEkraniTarihleriDenetlerVeMusaitligeGecer() {
        MainActivity ana = AppDriver.start(MainActivity.class, Rez.niyet(MainActivity.class, Rez.ayse(), null));
        ana.findViewById(R.id.rezervasyonolustur).performClick();
        RezervasyonOnSorgulama on = (RezervasyonOnSorgulama) AppDriver.follow(3000);
        View v = on.getWindow().getDecorView();
        Spinner alis = on.findViewById(R.id.AlisYeri);
        // At least three branches must load, and branch code "1" must be selected by default.
        assertTrue(Rez.bekle(() -> alis.getAdapter() != null && alis.getAdapter().getCount() >= 3));
        assertEquals("1", ((SubeListModel) alis.getSelectedItem()).getSUBE_KODU());

        // Each refusal is tried on the same screen, changing only the fields it needs; an empty
        // start date gives a toast containing "eksiksiz".
        Rez.yaz(v, R.id.BasTarih, "");
        Rez.tikla(v, R.id.kaydet);
        assertTrue(Rez.toast().contains("eksiksiz"));
        Rez.yaz(v, R.id.BasTarih, Rez.tarih(30));
        Rez.yaz(v, R.id.BasSaat, "10:00");
        // The end, day 29, comes before the start, day 30.
        Rez.yaz(v, R.id.BitTarih, Rez.tarih(29));
        Rez.yaz(v, R.id.BitSaat, "10:00");
        Rez.tikla(v, R.id.kaydet);
        assertEquals("Bitiş tarihi, başlangıç tarihinden önce olamaz!", Rez.toast());
        // The end stays at day 29, so a start two days in the past is refused only by the check
        // against today.
        Rez.yaz(v, R.id.BasTarih, Rez.tarih(-2));
        Rez.tikla(v, R.id.kaydet);
        assertEquals("Başlangıç tarihi bugünden küçük olamaz!", Rez.toast());
        // Days 30 to 33 pass every check.
        Rez.yaz(v, R.id.BasTarih, Rez.tarih(30));
        Rez.yaz(v, R.id.BitTarih, Rez.tarih(33));
        Rez.tikla(v, R.id.kaydet);

        // The intent is read without starting the next screen.
        Intent next = AppDriver.nextStarted(2000);
        assertEquals(RezervasyonMusaitlik.class.getName(), next.getComponent().getClassName());
        // The model travels as the Serializable extra "RezervasyonModel"; its end date must equal
        // the string that was typed.
        RezervasyonCreateModel m = (RezervasyonCreateModel) next.getSerializableExtra("RezervasyonModel");
        assertEquals("1", m.getAlisSUBE_KODU());
        assertEquals(Rez.tarih(33), m.getBitTarih());
    }

    @Test
    public void siniflarKurlarVeGrupFiltresi() throws Exception {
        Backend b = Rez.backend();
        RezervasyonMusaitlik ekran = AppDriver.start(RezervasyonMusaitlik.class,
                Rez.niyet(RezervasyonMusaitlik.class, Rez.ayse(), Rez.sorgu("1", "Merkez", Rez.tarih(40), "10:00", Rez.tarih(43), "10:00")));
        RecyclerView rv = ekran.findViewById(R.id.recyclerView);
        assertTrue(Rez.bekle(() -> Rez.adet(rv) > 0));
        Set<String> siniflar = new LinkedHashSet<>();
        // The expected row count is the number of distinct SINIFI values among branch 1 cars; the
        // set drops repeats, so two cars of one class count once.
        for (com.google.gson.JsonObject c : b.where("Cars", c -> Backend.s(c, "SUBE_KODU").equals("1"))) siniflar.add(Backend.s(c, "SINIFI"));
        assertEquals(siniflar.size(), Rez.adet(rv));

        // the filter: tick one group, only its classes stay
        ekran.findViewById(R.id.filitreBtn).performClick();
        android.app.Dialog filtre = AppDriver.latestDialog();
        LinearLayout kutular = filtre.findViewById(R.id.checkboxContainer);
        // The check boxes are filled in after the dialog opens, so they are waited for.
        assertTrue(Rez.bekle(() -> kutular.getChildCount() > 0));
        int ust = 0;
        // The expected count comes from calling the availability endpoint directly with the same
        // branch and dates, counting rows whose group is "Üst".
        for (RezervasyonMusaitlikModel s : Rez.api().RezervasyonMusaitlik(Rez.bearer(), "1", Function.TarihDonusturme(Rez.tarih(40)), "10:00", "1",
                Function.TarihDonusturme(Rez.tarih(43)), "10:00").execute().body()) {
            if (s.getARAC_GRUBU().equals("Üst")) ust++;
        }
        // The container holds LinearLayout rows of CheckBoxes, and only the box labelled Üst is
        // ticked.
        for (int i = 0; i < kutular.getChildCount(); i++) {
            LinearLayout satir = (LinearLayout) kutular.getChildAt(i);
            for (int j = 0; j < satir.getChildCount(); j++) {
                CheckBox k = (CheckBox) satir.getChildAt(j);
                if (k.getText().toString().equals("Üst")) k.setChecked(true);
            }
        }
        Rez.tikla(filtre.getWindow().getDecorView(), R.id.gosterbt);
        assertEquals(ust, Rez.adet(rv));

        // choosing the class hands on class, price (suggested first) and the rates
        Rez.satir(rv, 0).findViewById(R.id.RezervasyonAlBtn).performClick();
        Intent next = AppDriver.nextStarted(2000);
        assertEquals(RezervasyonEkrani.class.getName(), next.getComponent().getClassName());
        RezervasyonCreateModel m = (RezervasyonCreateModel) next.getSerializableExtra("RezervasyonModel");
        assertEquals("Üst", m.getARAC_GRUBU());
        assertEquals("D", m.getSINIFI());
        // The daily price arrives as the string "3200.0", and the exchange rates are compared
        // within 0.001.
        assertEquals("3200.0", m.getGUNLUKTUTAR());
        assertEquals(34.5, m.getDOLARKUR(), 0.001);
        assertEquals(37.2, m.getEUROKUR(), 0.001);
    }

    @Test
    public void musaitlikGelmedenFiltreCokmez() throws Exception {
        RezervasyonMusaitlik ekran = AppDriver.start(RezervasyonMusaitlik.class,
                Rez.niyet(RezervasyonMusaitlik.class, Rez.ayse(), Rez.sorgu("1", "Merkez", Rez.tarih(43), "10:00", Rez.tarih(40), "10:00")));
        assertTrue(Rez.bekle(() -> Rez.toast() != null));          // the range is refused: no availability list
        ekran.findViewById(R.id.filitreBtn).performClick();
        android.app.Dialog filtre = AppDriver.latestDialog();
        Rez.tikla(filtre.getWindow().getDecorView(), R.id.gosterbt);
        // Pressing gosterbt with no availability data must still close the dialog.
        assertTrue(!filtre.isShowing());
    }
}
