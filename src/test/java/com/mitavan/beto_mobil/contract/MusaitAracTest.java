/*
 * Drives MusaitAracListesiActivity under Robolectric against backend rows seeded through Kon, and
 * checks which plates the car list shows and where choosing one leads. Each test seeds cars under
 * a class code built from System.nanoTime, so rows from other tests are unlikely to share it. It
 * then opens the screen through ac with a model carrying that class and group, and reads the list
 * back through liste as plain plates. Selecting a car goes through sec, which clicks a row and
 * returns the next started Intent or null. The tests then inspect that Intent's KontratCreateModel
 * or the dialog left on screen.
 */
package com.mitavan.beto_mobil.contract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.mitavan.beto_mobil.AppDriver;
import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.activity.arac.AracAdapter;
import com.mitavan.beto_mobil.activity.kontrat.KontratActivity;
import com.mitavan.beto_mobil.activity.kontrat.MusaitAracListesiActivity;
import com.mitavan.beto_mobil.model.AracListesi;
import com.mitavan.beto_mobil.model.KontratCreateModel;
import com.mitavan.beto_mobil.uti.Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** D3: available cars of the branch for the contract's class and group, search, the casco check. */
@RunWith(RobolectricTestRunner.class)
public class MusaitAracTest {

    /**
     * Starts the screen with the two extras it reads, then waits up to 5000 ms until liste stops
     * returning null, so callers normally get a loaded list.
     */
    private MusaitAracListesiActivity ac(KontratCreateModel m) {
        MusaitAracListesiActivity a = AppDriver.start(MusaitAracListesiActivity.class, new Intent(AppDriver.app(), MusaitAracListesiActivity.class)
                .putExtra("SabitParametreler", Kon.sp()).putExtra("KontratCreateModel", m));
        AppDriver.idleUntil(() -> liste(a) != null, 5000);
        return a;
    }

    /**
     * The cast assumes the list's adapter is an AracAdapter; before one is set this returns null.
     */
    private static AracAdapter adapter(MusaitAracListesiActivity a) {
        return (AracAdapter) ((RecyclerView) a.findViewById(R.id.arac_recyclerview)).getAdapter();
    }

    /**
     * Keeps the adapter's order, so the assertEquals checks compare order as well as content; null
     * means there is no adapter yet, which is the condition ac waits on.
     */
    private static List<String> liste(MusaitAracListesiActivity a) {
        AracAdapter ad = adapter(a);
        if (ad == null) return null;
        List<String> p = new ArrayList<>();
        for (AracListesi x : ad.getAracList()) p.add(x.getPLAKA());
        return p;
    }

    /**
     * A fresh customer with a random identity number, plus the class and group the screen filters
     * on.
     */
    private KontratCreateModel model(String sinif, String grup) {
        KontratCreateModel m = Kon.model(Function.randomTCKN(), null);
        m.setSINIFI(sinif);
        m.setARAC_GRUBU(grup);
        return m;
    }

    /** Only cars of the contract's class and group; the menu checkbox shows all; search by plate without spaces. */
    @Test
    public void sinifGrupSuzgeciVeArama() {
        // nanoTime % 100000 gives at most five digits, e.g. K48213, so cars seeded by other tests
        // rarely share this class.
        String sinif = "K" + System.nanoTime() % 100000;
        String p1 = Kon.plaka(), p2 = Kon.plaka(), p3 = Kon.plaka(), p4 = Kon.plaka();
        Kon.arac(p1, sinif, "Ekonomik", "2099-01-01");
        Kon.arac(p2, sinif, "Ekonomik", "2099-01-01");
        Kon.arac(p3, sinif, "Orta", "2099-01-01");
        // The fourth car matches class and group but has DURUM set to Kirada, so it must stay
        // hidden in every state checked below.
        JsonObject kirada = Kon.arac(p4, sinif, "Ekonomik", "2099-01-01");
        kirada.addProperty("DURUM", "Kirada");
        MusaitAracListesiActivity a = ac(model(sinif, "Ekonomik"));
        // Only p1 and p2 are both in this class and in group Ekonomik; p3 is Orta and p4 is
        // rented.
        assertEquals(List.of(p1, p2), liste(a));

        Toolbar t = a.findViewById(R.id.Aractoolbar);
        // The checkbox sits inside the menu item's action view, so it is reached through the
        // toolbar menu rather than the activity layout.
        CheckBox hepsi = t.getMenu().findItem(R.id.action_checkbox).getActionView().findViewById(R.id.menu_checkbox);
        hepsi.setChecked(true);
        assertTrue(liste(a).containsAll(List.of(p1, p2, p3)));
        assertFalse(liste(a).contains(p4));
        SearchView ara = (SearchView) t.getMenu().findItem(R.id.action_search).getActionView();
        // The query is the plate with spaces removed and in lower case, so matching must ignore
        // both to return p3 alone.
        ara.setQuery(p3.replace(" ", "").toLowerCase(), false);
        assertEquals(List.of(p3), liste(a));
        // With the query still set, unchecking brings back the group filter, and p3 is Orta, so
        // nothing is left.
        hepsi.setChecked(false);
        assertTrue(liste(a).isEmpty());
    }

    /**
     * Clicks the swipe view of the row holding the plate and returns what starts within 3000 ms;
     * null means no activity started, as when the warning dialog opens. The plate must be in
     * liste, or the index is -1.
     */
    private Intent sec(MusaitAracListesiActivity a, String plaka) {
        RecyclerView r = Kon.dizin(a.findViewById(R.id.arac_recyclerview));
        int i = liste(a).indexOf(plaka);
        Kon.tikla(r.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.swipe));
        return AppDriver.nextStarted(3000);
    }

    /** Casco answer "true": straight on to KontratActivity with the car in the model. */
    @Test
    public void kaskoGecerli() {
        String sinif = "K" + System.nanoTime() % 100000, p = Kon.plaka();
        Kon.arac(p, sinif, "Orta", "2099-01-01");
        MusaitAracListesiActivity a = ac(model(sinif, "Orta"));
        Intent next = sec(a, p);
        // The chosen car travels to KontratActivity inside the serialized model, with its plate
        // and last kilometre value.
        assertEquals(KontratActivity.class.getName(), next.getComponent().getClassName());
        KontratCreateModel m = (KontratCreateModel) next.getSerializableExtra("KontratCreateModel");
        assertEquals(p, m.getPlaka());
        assertEquals("15200", m.getAracModel().getSONKM());
    }

    /** Any other answer: the warning with its message; "Kapat" stays, "Devam" goes on. */
    @Test
    public void kaskoBitmis() {
        String sinif = "K" + System.nanoTime() % 100000, p = Kon.plaka();
        // The only difference from kaskoGecerli is the older date passed to Kon.arac, which makes
        // the casco answer something other than true.
        Kon.arac(p, sinif, "Orta", "2020-01-01");
        MusaitAracListesiActivity a = ac(model(sinif, "Orta"));
        assertNull(sec(a, p));
        Dialog d = AppDriver.latestDialog();
        assertTrue(AppDriver.text(d.getWindow().getDecorView()).contains("Aracın kaskosu yok veya süresi bitmiş. Yine de devam etmek istiyor musunuz?"));
        Kon.tikla(d.findViewById(R.id.btn_kapat1));
        // Kapat only closes the dialog, so the car is selected again to bring the warning back
        // before Devam is tried.
        assertFalse(d.isShowing());
        assertNull(sec(a, p));
        Kon.tikla(AppDriver.latestDialog().findViewById(R.id.btn_devam));
        Intent next = AppDriver.nextStarted(3000);
        assertEquals(KontratActivity.class.getName(), next.getComponent().getClassName());
    }
}
