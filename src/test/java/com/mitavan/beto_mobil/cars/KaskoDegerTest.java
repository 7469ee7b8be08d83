/*
 * Drives the kasko value dialog opened from MainActivity's drawer: years load first, and each pick
 * of year, then brand, fetches the next spinner's list before the query asks the TSB stub for the
 * value. One test walks a full query and checks the value and code shown. The other checks that
 * picking a new year drops the brand and model chosen before. It also checks that each missing
 * choice gives a toast and sends no request to the stub, and that a reopened dialog starts with
 * nothing picked. The helpers wait on adapter swaps because each list arrives only after idling.
 */
package com.mitavan.beto_mobil.cars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.mitavan.beto_mobil.AppDriver;
import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.activity.main.MainActivity;
import com.mitavan.beto_mobil.stub.Backend;
import com.mitavan.beto_mobil.stub.TsbStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The insurance (kasko) value from the drawer: year, brand, model, value through the TSB service. */
@RunWith(RobolectricTestRunner.class)
public class KaskoDegerTest {

    /**
     * Waits for more than one entry because the first is not a year: the test finds the first
     * year, "2025", at position 1.
     */
    static Dialog ac() throws Exception {
        MainActivity m = AppDriver.start(MainActivity.class, Arac.ile(MainActivity.class, Arac.sp()));
        NavigationView nav = m.findViewById(R.id.NavMenu);
        m.onNavigationItemSelected(nav.getMenu().findItem(R.id.KaskoDegerSorgulama));
        Dialog d = AppDriver.latestDialog();
        assertTrue("yıllar gelmedi", AppDriver.idleUntil(() -> ((Spinner) d.findViewById(R.id.ModelYili)).getCount() > 1, 10000));
        return d;
    }

    /** Picks the entry and waits for the next list to come (when a next spinner is given). */
    static void sec(Dialog d, int spinner, String metin, int sonraki) {
        // A sonraki of 0 means no spinner follows, as for the model pick. The next spinner's
        // adapter is held before the pick so the wait can see a new one arrive.
        Spinner s = d.findViewById(spinner);
        Spinner n = sonraki == 0 ? null : d.findViewById(sonraki);
        Object onceki = n == null ? null : n.getAdapter();
        AracListesiTest.sec(s, metin);
        AppDriver.idle(50);
        if (n == null) return;
        assertTrue(metin + " sonrası liste gelmedi", AppDriver.idleUntil(() -> n.getAdapter() != onceki && n.getCount() > 1, 10000));
        // under Robolectric a Spinner reports one pick twice, so a second copy of the list can follow
        Object son;
        // Ends after the first 300 ms pause in which the adapter stayed the same.
        do {
            son = n.getAdapter();
            AppDriver.idle(300);
        } while (n.getAdapter() != son);
    }

    static void sorgula(Dialog d) {
        // Cleared so the toast read after the click comes from this query only.
        ShadowToast.reset();
        d.findViewById(R.id.btnKaskoDegerSorgula).performClick();
        AppDriver.idle(300);
    }

    @Test
    public void yilMarkaModelDeger() throws Exception {
        Dialog d = ac();
        Spinner yil = d.findViewById(R.id.ModelYili);
        assertEquals("2025", yil.getItemAtPosition(1));
        sorgula(d);
        assertEquals("Lütfen Model Yılını Seçiniz.", ShadowToast.getTextOfLatestToast());

        sec(d, R.id.ModelYili, "2024", R.id.Marka);
        sec(d, R.id.Marka, "Fiat", R.id.Model);
        assertEquals(3, ((Spinner) d.findViewById(R.id.Model)).getCount());
        sec(d, R.id.Model, "Egea Cross 1.4 Fire Urban", 0);
        sorgula(d);
        View sonuc = d.findViewById(R.id.sonucLayout);
        assertTrue(AppDriver.idleUntil(() -> sonuc.getVisibility() == View.VISIBLE, 10000));
        // The value is matched in Turkish number format, with dots between thousands and a comma
        // before the decimals.
        assertTrue(((TextView) d.findViewById(R.id.KaskoBedeli)).getText().toString().contains("856.250,50"));
        assertEquals("45 - 4502", ((TextView) d.findViewById(R.id.AracKodu)).getText().toString());
        AppDriver.screenshot(d.getWindow().getDecorView(), new File("target/cars-kasko.png"));
    }

    @Test
    public void yeniYilEskiMarkaVeModelleSorgulanmaz() throws Exception {
        Backend tsb = TsbStub.server();
        Dialog d = ac();
        sec(d, R.id.ModelYili, "2024", R.id.Marka);
        sec(d, R.id.Marka, "Toyota", R.id.Model);
        sec(d, R.id.Model, "Corolla 1.8 Hybrid Dream", 0);
        // a new year: the old brand and model no longer count
        sec(d, R.id.ModelYili, "2025", R.id.Marka);
        // Count of value requests before the two refused queries; it must be unchanged after them,
        // showing that validation stopped each query before any request.
        long once = Arac.say(tsb, "GET InsuranceData/GetInsuranceDatas");
        sorgula(d);
        assertEquals("Lütfen Marka Seçiniz.", ShadowToast.getTextOfLatestToast());
        sec(d, R.id.Marka, "Toyota", R.id.Model);
        sorgula(d);
        assertEquals("Lütfen Model Seçiniz.", ShadowToast.getTextOfLatestToast());
        assertEquals(once, Arac.say(tsb, "GET InsuranceData/GetInsuranceDatas"));
        sec(d, R.id.Model, "Corolla 1.8 Hybrid Dream", 0);
        sorgula(d);
        TextView bedel = d.findViewById(R.id.KaskoBedeli);
        assertTrue(AppDriver.idleUntil(() -> bedel.getText().toString().contains("1.610.000,00"), 10000));

        // a dialog opened again starts with nothing picked
        Dialog yeni = ac();
        sorgula(yeni);
        assertEquals("Lütfen Model Yılını Seçiniz.", ShadowToast.getTextOfLatestToast());
    }
}
