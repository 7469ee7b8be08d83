/*
 * Covers the allocated-car list and taking a car back into the fleet. tahsisEt seeds cases through
 * the api rather than the UI: it adds a fresh branch-1 car and posts an allocation for it. liste
 * then goes main menu, allocate popup second button, AracTahsisListesiActivity and waits for the
 * list. Taking a car back enforces the km rule, asks for confirmation, and leaves the car free
 * with the new km and fuel.
 */
package com.mitavan.beto_mobil.damage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.mitavan.beto_mobil.AppDriver;
import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.activity.main.MainActivity;
import com.mitavan.beto_mobil.activity.tahsis.AracTahsisListesiActivity;
import com.mitavan.beto_mobil.activity.tahsis.tahsisAlActivity;
import com.mitavan.beto_mobil.model.SabitParametreler;
import com.mitavan.beto_mobil.model.UbOutPost;
import com.mitavan.beto_mobil.stub.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The allocated list (Cars/UbList, search by plate) and taking a car back (Cars/UbReturn). */
@RunWith(RobolectricTestRunner.class)
public class TahsisListesiTest {

    static void tahsisEt(SabitParametreler sp, String plaka, String km) throws Exception {
        Oturum.yeniArac(plaka, km);
        // The allocation is posted with reason "Servis / Bakım", which the list test expects to
        // see on screen.
        Boolean ok = Oturum.api().UbOut(Oturum.token(), new UbOutPost("", plaka, "Renault", "2024", "B", "Deniz Ak", "", "5550001122",
                "", "Tahsisli", "15.01.2026", "10:00", km, "Merkez", "P01", "Ayşe Yılmaz", "5/8", "Servis / Bakım", "", "Servis",
                "1", "", "")).execute().body();
        // The body must be true, so a failed seed stops the test here rather than at a confusing
        // later step.
        assertTrue(ok);
    }

    static AracTahsisListesiActivity liste(SabitParametreler sp) {
        MainActivity ana = AppDriver.start(MainActivity.class, Oturum.ile(MainActivity.class, sp));
        ana.findViewById(R.id.btn_Tahsis).performClick();
        AppDriver.latestDialog().findViewById(R.id.popup_btn_2).performClick();
        AracTahsisListesiActivity a = (AracTahsisListesiActivity) AppDriver.follow(2000);
        RecyclerView rv = a.findViewById(R.id.tahsisListesi);
        // The list is filled after start, so this idles for up to 10 s until the adapter is set.
        assertTrue("liste gelmedi", AppDriver.idleUntil(() -> rv.getAdapter() != null, 10000));
        return a;
    }

    @Test
    public void tahsisliAraclarListelenirVePlakayaGoreAranir() throws Exception {
        SabitParametreler sp = Oturum.sp();
        tahsisEt(sp, "34 UB 911", "20000");
        tahsisEt(sp, "34 UB 912", "21000");
        AracTahsisListesiActivity a = liste(sp);
        RecyclerView rv = a.findViewById(R.id.tahsisListesi);
        // Every row contains "", so this mainly forces all rows to be laid out, letting the text
        // read below include every plate.
        Oturum.satir(rv, "");
        String ekran = AppDriver.text(rv);
        assertTrue(ekran, ekran.contains("34 UB 911") && ekran.contains("34 UB 912") && ekran.contains("Servis / Bakım"));
        AppDriver.screenshot(a.getWindow().getDecorView(), new File("target/damage-tahsis-listesi.png"));

        Toolbar tb = a.findViewById(R.id.toolbar3);
        // The toolbar menu is inflated after start, so this waits for the search item before using
        // it.
        assertTrue(AppDriver.idleUntil(() -> tb.getMenu().findItem(R.id.action_search) != null, 2000));
        MenuItem ara = tb.getMenu().findItem(R.id.action_search);
        ara.expandActionView();
        ((SearchView) ara.getActionView()).setQuery("ub 912", false);
        // The lower-case query "ub 912" leaves only "34 UB 912", so matching ignores case here and
        // the other seeded car drops out.
        assertEquals(1, rv.getAdapter().getItemCount());
        assertTrue(AppDriver.text(Oturum.satir(rv, "912")).contains("34 UB 912"));
    }

    @Test
    public void aracFiloyaDahilEdilir() throws Exception {
        SabitParametreler sp = Oturum.sp();
        String plaka = "34 UB 921";
        tahsisEt(sp, plaka, "30000");
        AracTahsisListesiActivity l = liste(sp);
        Oturum.satir(l.findViewById(R.id.tahsisListesi), plaka).performClick();
        tahsisAlActivity t = (tahsisAlActivity) AppDriver.follow(2000);
        // The take-back screen opens with the plate and the exit km 30000 from the allocation.
        assertEquals(plaka, ((EditText) t.findViewById(R.id.plaka)).getText().toString());
        assertEquals("30000", ((EditText) t.findViewById(R.id.soKm)).getText().toString());

        // the return km may not be below the exit km
        long once = Oturum.say("POST api/Cars/UbReturn");
        ((EditText) t.findViewById(R.id.sonKm)).setText("29999");
        // 29999 is one below the exit km, so the rule rejects it with a toast.
        t.findViewById(R.id.AracTahsisBtn).performClick();
        assertEquals(t.getString(R.string.d_n_km_k_km_den_k_k_olamaz), ShadowToast.getTextOfLatestToast());

        ((EditText) t.findViewById(R.id.sonKm)).setText("30250");
        ((SeekBar) t.findViewById(R.id.cikisyakit)).setProgress(6);
        // Seekbar progress 6 is expected to be stored as fuel "6/8". The positive button of the
        // confirmation then sends the request.
        t.findViewById(R.id.AracTahsisBtn).performClick();
        ((AlertDialog) AppDriver.latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent ana = Oturum.sonraki(8000);
        assertEquals(MainActivity.class.getName(), ana.getComponent().getClassName());
        // Exactly one request in total, which shows the rejected 29999 attempt posted nothing.
        assertEquals(once + 1, Oturum.say("POST api/Cars/UbReturn"));

        JsonObject car = Oturum.arac(plaka);
        // DURUM is cleared to "", and SONKM and YAKIT take the entered return values.
        assertEquals("", Backend.s(car, "DURUM"));
        assertEquals("30250", Backend.s(car, "SONKM"));
        assertEquals("6/8", Backend.s(car, "YAKIT"));
        String tok = Oturum.token();
        // After the return, the car is back in branch 1's available list and out of the allocated
        // one.
        assertTrue("müsait değil", TahsisEtTest.listede(Oturum.api().Ub(tok, "1").execute().body(), plaka));
        assertFalse("hâlâ tahsisli", TahsisEtTest.listede(Oturum.api().tahsisList(tok, "1").execute().body(), plaka));
    }
}
