/*
 * Tests AracListesiActivity against the branch-1 rows of the backend's Cars table. `liste` opens
 * the screen with Arac.sp and waits for the adapter. `plakalar` reads plates from the adapter's
 * data, or returns nothing while the RecyclerView is hidden. `filtrele` fills the filter dialog
 * and waits for a new Cars/List request. The tests cover the title count, the filters, the empty
 * panel, search, and the case where a rented car's recycled row must not keep a free car's
 * long-press menu.
 */
package com.mitavan.beto_mobil.cars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.Spinner;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.mitavan.beto_mobil.AppDriver;
import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.activity.arac.AracAdapter;
import com.mitavan.beto_mobil.activity.arac.AracListesiActivity;
import com.mitavan.beto_mobil.model.AracListesi;
import com.mitavan.beto_mobil.stub.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The car list: count in the title, the five filters, search, and rows of rented cars. */
@RunWith(RobolectricTestRunner.class)
public class AracListesiTest {

    static AracListesiActivity liste() throws Exception {
        AracListesiActivity a = AppDriver.start(AracListesiActivity.class, Arac.ile(AracListesiActivity.class, Arac.sp()));
        RecyclerView rv = a.findViewById(R.id.arac_recyclerview);
        // A null adapter means the list has not been shown yet; the test fails if that lasts ten
        // seconds.
        assertTrue("liste gelmedi", AppDriver.idleUntil(() -> rv.getAdapter() != null, 10000));
        return a;
    }

    static List<String> plakalar(AracListesiActivity a) {
        List<String> out = new ArrayList<>();
        RecyclerView rv = a.findViewById(R.id.arac_recyclerview);
        // When the "yok" panel replaces the list, the adapter may still hold earlier rows, so a
        // hidden list counts as empty.
        if (rv.getVisibility() != View.VISIBLE) return out;
        // Plates are read from the adapter's data, not from laid-out views, so rows off screen are
        // included too.
        for (AracListesi x : ((AracAdapter) rv.getAdapter()).getAracList()) out.add(x.getPLAKA());
        return out;
    }

    /** Picks spinner entries by text in the filter dialog ("" = blank) and presses Göster. */
    static void filtrele(AracListesiActivity a, String sinif, String vites, String yakit, String grup, int durum) {
        shadowOf(a).clickMenuItem(R.id.filitre);
        Dialog d = ShadowDialog.getLatestDialog();
        // The spinners are filled after the dialog opens; this waits until the class spinner has
        // more than its blank entry.
        assertTrue(AppDriver.idleUntil(() -> ((Spinner) d.findViewById(R.id.sinif)).getCount() > 1, 10000));
        sec(d.findViewById(R.id.sinif), sinif);
        sec(d.findViewById(R.id.vites), vites);
        sec(d.findViewById(R.id.yakit), yakit);
        sec(d.findViewById(R.id.sinifbaslik), grup);
        ((Spinner) d.findViewById(R.id.durum)).setSelection(durum);
        AppDriver.idle(50);
        // The count is taken before pressing Göster, so the wait below ends only on this click's
        // request, not an earlier one.
        long istek = Arac.say(AppDriver.servers(), "GET api/Cars/List");
        d.findViewById(R.id.gosterbt).performClick();
        AppDriver.idleUntil(() -> Arac.say(AppDriver.servers(), "GET api/Cars/List") > istek, 10000);
        // The extra idle lets the response be bound to the list before the caller reads it.
        AppDriver.idle(300);
    }

    static void sec(Spinner s, String metin) {
        for (int i = 0; i < s.getCount(); i++) {
            // Entries are trimmed before comparing, so padded items still match, and "" selects
            // the blank entry.
            if (s.getItemAtPosition(i).toString().trim().equals(metin)) {
                s.setSelection(i);
                return;
            }
        }
        throw new AssertionError(metin + " listede yok");
    }

    @Test
    public void baslikSayiFiltrelerVeArama() throws Exception {
        String dizelC = Arac.yeniArac("C", "Orta", "Manuel", "Dizel", "", "");
        String kirada = Arac.yeniArac("C", "Orta", "Manuel", "Dizel", "Kirada", "");
        String benzinB = Arac.yeniArac("B", "Ekonomik", "Otomatik", "Benzin", "", "");
        AracListesiActivity a = liste();
        Backend b = AppDriver.servers();
        // The expected count is taken from the backend's branch-1 rows, including cars added by
        // other tests. With 12 such rows, the title must read "Araç Listesi : 12 Adet".
        int sube1 = b.where("Cars", c -> "1".equals(Backend.s(c, "SUBE_KODU"))).size();
        assertEquals("Araç Listesi : " + sube1 + " Adet", a.getSupportActionBar().getTitle().toString());
        assertTrue(plakalar(a).containsAll(java.util.Arrays.asList("34 AL 101", "34 AL 103", dizelC, kirada, benzinB)));
        // 34 AL 201 belongs to another branch.
        assertFalse("başka şubenin aracı", plakalar(a).contains("34 AL 201"));

        File png = new File("target/cars-arac-listesi.png");
        AppDriver.screenshot(a.getWindow().getDecorView(), png);

        // class + gear + fuel + group: only matching cars; then only the free ones of them
        filtrele(a, "C", "Manuel", "Dizel", "Orta", 0);
        List<String> p = plakalar(a);
        assertTrue(p.contains(dizelC) && p.contains(kirada));
        // Every listed row must match all four chosen filters, not just contain the two new cars.
        for (AracListesi x : ((AracAdapter) ((RecyclerView) a.findViewById(R.id.arac_recyclerview)).getAdapter()).getAracList()) {
            assertEquals("C/Manuel/Dizel/Orta", x.getSINIFI() + "/" + x.getVITES() + "/" + x.getYAKIT_TURU() + "/" + x.getARAC_GRUBU());
        }
        assertEquals("Araç Listesi : " + p.size() + " Adet", a.getSupportActionBar().getTitle().toString());
        filtrele(a, "C", "Manuel", "Dizel", "Orta", 1);
        assertTrue(plakalar(a).contains(dizelC));
        // The row whose DURUM is "Kirada" must fall out once index 1 is chosen.
        assertFalse("kiradaki araç müsait değil", plakalar(a).contains(kirada));
        filtrele(a, "", "", "", "", 2);
        assertTrue(plakalar(a).contains("34 AL 103") && plakalar(a).contains("34 AL 104"));
        // With index 2, the rented 34 AL 103 and 34 AL 104 are listed, but 34 AL 101 is not.
        assertFalse(plakalar(a).contains("34 AL 101"));

        // a filter nothing matches: the "yok" panel
        assertTrue(b.where("Cars", c -> "D/Manuel/Hibrit".equals(Backend.s(c, "SINIFI") + "/" + Backend.s(c, "VITES") + "/" + Backend.s(c, "YAKIT_TURU"))).isEmpty());
        filtrele(a, "D", "Manuel", "Hibrit", "", 0);
        assertEquals(View.VISIBLE, a.findViewById(R.id.yok).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.arac_recyclerview).getVisibility());

        // search over the last loaded list (plate without spaces, brand, type)
        filtrele(a, "", "", "", "", 0);
        Toolbar t = a.findViewById(R.id.Aractoolbar);
        SearchView s = (SearchView) t.getMenu().findItem(R.id.action_search).getActionView();
        // The plate is searched without spaces and in lower case and must still match exactly one
        // car.
        s.setQuery(benzinB.replace(" ", "").toLowerCase(), false);
        assertEquals(java.util.Collections.singletonList(benzinB), plakalar(a));
        s.setQuery("peugeot", false);
        // "peugeot" is matched against the brand and must return only the seeded 34 AL 105.
        assertEquals(java.util.Collections.singletonList("34 AL 105"), plakalar(a));
        s.setQuery("", false);
        // Clearing the query must bring back the whole loaded list.
        assertTrue(plakalar(a).size() > 3);
    }

    @Test
    public void kiradakiAracinSatiriOncekiAracinUzunBasmasiniTasimaz() throws Exception {
        AracListesiActivity a = liste();
        RecyclerView rv = a.findViewById(R.id.arac_recyclerview);
        List<String> p = plakalar(a);
        int kirada = p.indexOf("34 AL 103");
        // At least two free cars must come before the rented one, so that their rows can be reused
        // for it while scrolling.
        assertTrue("önünde müsait araçlar olmalı", kirada >= 2 && Arac.araba(p.get(kirada - 1)).get("DURUM").getAsString().isEmpty());
        // a short screen without a row cache: scrolling down hands the rows of the cars above to the rented car
        rv.setItemViewCacheSize(0);
        // The list is scrolled one position at a time in a 200 px tall layout, so each pass
        // recycles a row that a free car used.
        for (int i = 0; i <= kirada; i++) {
            rv.scrollToPosition(i);
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 200);
        }
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(kirada);
        assertTrue(AppDriver.text(h.itemView).contains("34 AL 103"));
        android.widget.PopupMenu onceki = ShadowPopupMenu.getLatestPopupMenu();
        h.itemView.performLongClick();
        AppDriver.idle(100);
        // Long-pressing the rented car's row must open no new popup; the same popup object as
        // before must remain the latest.
        assertSame("kiradaki araca (başka plakanın) durum menüsü açıldı", onceki, ShadowPopupMenu.getLatestPopupMenu());
    }
}
