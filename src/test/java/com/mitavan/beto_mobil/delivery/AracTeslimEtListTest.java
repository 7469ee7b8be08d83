/*
 * Robolectric tests of the hand-over list, opened from the main menu's button by a staff member of
 * branch 1. Before each test, ac starts a fresh stub backend, opens the list through Teslim.liste
 * and waits until the RecyclerView has an adapter, because the rows arrive asynchronously.
 * satirlar lays the list out and reads each row's contract number. ara types into the toolbar's
 * search action and reads the rows again, so every row check depends on the contracts seeded in
 * the stub backend.
 */
package com.mitavan.beto_mobil.delivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.mitavan.beto_mobil.AppDriver;
import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.activity.TeslimEt.AracTeslimEtListActivity;
import com.mitavan.beto_mobil.activity.TeslimEt.TeslimEtActivity;
import com.mitavan.beto_mobil.contract.Kon;
import com.mitavan.beto_mobil.model.aracTeslimEtListModel;
import com.mitavan.beto_mobil.stub.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** E1: the branch's contracts waiting for hand-over, the search, picking one. */
@RunWith(RobolectricTestRunner.class)
public class AracTeslimEtListTest {

    Backend b;
    AracTeslimEtListActivity liste;
    RecyclerView rv;

    @Before
    public void ac() {
        b = AppDriver.servers();
        liste = Teslim.liste(b);
        rv = liste.findViewById(R.id.recyclerview);
        // Without this wait, satirlar could run before the adapter is set and would read an empty
        // list.
        assertTrue(AppDriver.idleUntil(() -> rv.getAdapter() != null, 10000));
    }

    List<String> satirlar() {
        return Teslim.satirlar(rv);
    }

    List<String> ara(String q) {
        Toolbar t = liste.findViewById(R.id.toolbar);
        SearchView sv = (SearchView) t.getMenu().findItem(R.id.search).getActionView();
        // The query is not submitted, so only the text change drives the filter; the short idle
        // lets the filtered rows be published before they are read.
        sv.setQuery(q, false);
        AppDriver.idle(50);
        return satirlar();
    }

    @Test
    public void subeninTeslimBekleyenleri() {
        List<String> s = satirlar();
        assertTrue(s.toString(), s.contains("K-7001") && s.contains("K-7002"));
        assertFalse("başka şube", s.contains("K-7003"));
        assertFalse("teslim edilmiş", s.contains("K-7004"));
        String metin = AppDriver.text(rv);
        assertTrue(metin, metin.contains("34 TE 102") && metin.contains("Murat Koç") && metin.contains("Fiat"));
        System.out.println("=== AracTeslimEtListActivity ===\n" + AppDriver.text(liste));
        // a contract at 45 Dolar a day shows its total in its own currency
        String no = Kon.kontratEkrandan(5, "45", "Dolar");
        // The list is opened again so that the new contract is loaded; rv must point at the new
        // screen's list, not the first one.
        rv = Teslim.liste(b).findViewById(R.id.recyclerview);
        assertTrue(AppDriver.idleUntil(() -> rv.getAdapter() != null, 10000));
        // The index into the children is valid because satirlar lays the list out 20000 px tall,
        // so every row is bound as a child in list order.
        String satir = AppDriver.text(rv.getChildAt(satirlar().indexOf(no)));
        assertTrue(satir, satir.contains("5 Gün 225.0 USD"));
    }

    @Test
    public void arama() {
        assertEquals(List.of("K-7002"), ara("k-7002"));
        // The matching ignores case, including the Turkish dotted capital İ, and covers make,
        // customer, model and plate; the plate matches with or without spaces.
        assertEquals(List.of("K-7002"), ara("FİAT"));
        assertEquals(List.of("K-7002"), ara("murat"));
        assertEquals(List.of("K-7002"), ara("egea"));
        assertEquals(List.of("K-7002"), ara("34te102"));
        assertEquals(List.of("K-7002"), ara("34 TE 102"));
        assertTrue(ara("Clio").contains("K-7001"));
        assertTrue(ara("yok-böyle-bir-şey").isEmpty());
        // An empty query must bring back the full list, not keep the previous filter.
        assertTrue(ara("").containsAll(List.of("K-7001", "K-7002")));
    }

    @Test
    public void secilenKontratTeslimEkraninaGider() {
        satirlar();
        int i = satirlar().indexOf("K-7002");
        rv.getChildAt(i).performClick();
        Intent next = AppDriver.nextStarted(2000);
        assertEquals(TeslimEtActivity.class.getName(), next.getComponent().getClassName());
        // The chosen row travels as a serialized model, so the plate and exit km are checked on
        // the extra rather than on the list.
        aracTeslimEtListModel m = (aracTeslimEtListModel) next.getSerializableExtra("aracTeslimEtListModel");
        assertEquals("34 TE 102", m.getPLAKA());
        assertEquals("61250", m.getCIKIS_KM());
        assertTrue(next.hasExtra("SabitParametreler"));
        // The list closes itself once the hand-over screen is started.
        assertTrue(liste.isFinishing());
    }
}
