/*
 * Covers the list of cars currently out on rent and the two ways into the return flow. The first
 * test seeds a contract, opens the list through Donus.liste, and checks which contract numbers
 * appear and which do not. It then filters the list through the options-menu SearchView and clicks
 * a row, expecting a TeslimAlActivity intent for that contract. The second test starts
 * MainActivity and follows both buttons of the return popup.
 */
package com.mitavan.beto_mobil.returns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.mitavan.beto_mobil.AppDriver;
import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.activity.teslimal.TeslimAlActivity;
import com.mitavan.beto_mobil.activity.teslimal.TeslimAlListActivity;
import com.mitavan.beto_mobil.model.AracTeslimAlModel;
import com.mitavan.beto_mobil.stub.Backend;

import android.app.Dialog;

import com.mitavan.beto_mobil.activity.main.MainActivity;
import com.mitavan.beto_mobil.activity.teslimal.PlakaOkuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** F1: the branch's cars out with customers, searched, and one picked for return. */
@RunWith(RobolectricTestRunner.class)
public class TeslimAlListTest {

    @Test
    public void subeninKiradakiAraclariListelenirAranirSecilir() {
        Backend b = AppDriver.servers();
        JsonObject k = Donus.yeniKontrat(b, 24);
        String no = Backend.s(k, "KONTRATNO");
        TeslimAlListActivity liste = Donus.liste(b);
        RecyclerView rv = liste.findViewById(R.id.recyclerview);

        List<String> satirlar = Donus.satirlar(rv);
        // R-8001 and R-8002 are contracts already in the backend data, shown next to the new one;
        // R-8003 belongs to another branch and must not appear.
        assertTrue(satirlar.toString(), satirlar.contains("R-8001") && satirlar.contains("R-8002") && satirlar.contains(no));
        assertFalse("başka şubenin aracı", satirlar.contains("R-8003"));
        // Every contract whose Durum is not Kirada must be absent, so the list holds only cars
        // that are out on rent.
        for (JsonObject x : b.where("Contracts", x -> !Backend.s(x, "Durum").equals("Kirada"))) {
            assertFalse("teslim edilmemiş ya da dönmüş kontrat: " + Backend.s(x, "KONTRATNO"), satirlar.contains(Backend.s(x, "KONTRATNO")));
        }
        String ekran = AppDriver.text(liste);
        assertTrue(ekran, ekran.contains("Can Öztürk") && ekran.contains("34 TA 301") && ekran.contains("Renault"));
        System.out.println("=== TeslimAlListActivity ===\n" + ekran);

        // search: the plate typed without spaces
        SearchView ara = (SearchView) shadowOf(liste).getOptionsMenu().findItem(R.id.search).getActionView();
        // Lower-case plate text with no spaces still narrows the list to exactly R-8002.
        ara.setQuery("34ta302", false);
        assertEquals(List.of("R-8002"), Donus.satirlar(rv));
        ara.setQuery("elif", false);
        assertEquals(List.of("R-8002"), Donus.satirlar(rv));
        // Clearing the query brings back at least the three contracts checked above.
        ara.setQuery("", false);
        assertTrue(Donus.satirlar(rv).size() >= 3);

        // picking a row opens the return screen with that contract
        rv.getChildAt(Donus.satirlar(rv).indexOf(no)).performClick();
        // The row is clicked at its position in satirlar's order. The intent started within 2
        // seconds must be the return screen, carrying that contract's model and the
        // SabitParametreler.
        Intent acilan = AppDriver.nextStarted(2000);
        assertEquals(TeslimAlActivity.class.getName(), acilan.getComponent().getClassName());
        assertEquals(no, ((AracTeslimAlModel) acilan.getSerializableExtra("AracTeslimAlModel")).getKONTRATNO());
        assertTrue(acilan.hasExtra("SabitParametreler"));
    }

    @Test
    public void anaMenudenIkiYolla() {
        Backend b = AppDriver.servers();
        MainActivity ana = AppDriver.start(MainActivity.class, new Intent(AppDriver.app(), MainActivity.class)
                .putExtra("SabitParametreler", Donus.parametreler(b)));
        // The main menu's return button opens a popup; popup_btn_1 leads to plate reading, and
        // after the button is pressed again, popup_btn_2 leads to the list, passing
        // SabitParametreler on.
        ana.findViewById(R.id.btn_teslimAl).performClick();
        Dialog d = AppDriver.latestDialog();
        d.findViewById(R.id.popup_btn_1).performClick();
        assertEquals(PlakaOkuActivity.class.getName(), AppDriver.nextStarted(2000).getComponent().getClassName());
        ana.findViewById(R.id.btn_teslimAl).performClick();
        AppDriver.latestDialog().findViewById(R.id.popup_btn_2).performClick();
        Intent liste = AppDriver.nextStarted(2000);
        assertEquals(TeslimAlListActivity.class.getName(), liste.getComponent().getClassName());
        assertTrue(liste.hasExtra("SabitParametreler"));
    }
}
