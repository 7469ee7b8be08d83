/*
 * Tests allocating a car out of the fleet. The main menu's allocate popup opens
 * AracTahsisEtActivity, which starts pilakasec on its first visit. The picked car comes back as a
 * "ublist" extra and pre-fills plate, km and fuel. Saving is refused without a reason or without a
 * car, and otherwise first shows a confirmation dialog, after which the stub marks the car
 * Tahsisli and stores an allocation row. listede is shared with TahsisListesiTest to check the
 * available and allocated lists.
 */
package com.mitavan.beto_mobil.damage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mitavan.beto_mobil.AppDriver;
import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.activity.main.MainActivity;
import com.mitavan.beto_mobil.activity.tahsis.AracTahsisEtActivity;
import com.mitavan.beto_mobil.activity.tahsis.pilakasec;
import com.mitavan.beto_mobil.model.AracListesi;
import com.mitavan.beto_mobil.model.SabitParametreler;
import com.mitavan.beto_mobil.model.tahsisList;
import com.mitavan.beto_mobil.stub.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

/** Allocating a car: pilakasec (Cars/UbAvailable), reasons (Cars/UbReason), Cars/UbOut. */
@RunWith(RobolectricTestRunner.class)
public class TahsisEtTest {

    /**
     * Accepts lists of AracListesi or tahsisList. Any other element type throws
     * ClassCastException. An empty list returns false.
     */
    static boolean listede(ArrayList<?> liste, String plaka) {
        for (Object o : liste) {
            String p = o instanceof AracListesi ? ((AracListesi) o).getPLAKA() : ((tahsisList) o).getPLAKA();
            // Plates are compared through Backend.eq, the same comparison the stub uses for its
            // own queries.
            if (Backend.eq(p, plaka)) return true;
        }
        return false;
    }

    /**
     * The reasons load after start, so this idles for up to 10 s. Only a count above one counts as
     * loaded.
     */
    static AracTahsisEtActivity ekran(Intent i) {
        AracTahsisEtActivity a = AppDriver.start(AracTahsisEtActivity.class, i);
        Spinner s = a.findViewById(R.id.arac_sebep);
        assertTrue("sebepler gelmedi", AppDriver.idleUntil(() -> s.getAdapter() != null && s.getAdapter().getCount() > 1, 10000));
        return a;
    }

    @Test
    public void anaMenudenAracTahsisEdilir() throws Exception {
        SabitParametreler sp = Oturum.sp();
        // The new car's SONKM 12500 and YAKIT 5/8 are exactly the values expected in the
        // pre-filled fields below.
        String plaka = Oturum.yeniArac("34 UB 901", "12500");
        MainActivity ana = AppDriver.start(MainActivity.class, Oturum.ile(MainActivity.class, sp));
        ana.findViewById(R.id.btn_Tahsis).performClick();
        // The allocate popup's first button leads to the allocate screen. The second, used in
        // TahsisListesiTest, leads to the allocated list.
        AppDriver.latestDialog().findViewById(R.id.popup_btn_1).performClick();
        Intent i = AppDriver.nextStarted(2000);
        assertEquals(AracTahsisEtActivity.class.getName(), i.getComponent().getClassName());
        // the first visit opens the car picker
        AppDriver.start(AracTahsisEtActivity.class, i);
        // The intent from the menu has neither "ublist" nor "pilaka", so the screen opens the
        // picker at once.
        Activity secim = AppDriver.follow(2000);
        assertTrue(secim instanceof pilakasec);
        Oturum.satir(secim.findViewById(R.id.pilaka_recyclerview), plaka).performClick();
        i = AppDriver.nextStarted(2000);
        // The picker returns the chosen row as an AracListesi under "ublist".
        assertEquals(plaka, ((AracListesi) i.getSerializableExtra("ublist")).getPLAKA());

        AracTahsisEtActivity a = ekran(i);
        assertEquals(plaka, ((TextView) a.findViewById(R.id.txt_plaka)).getText().toString());
        assertEquals("12500", ((EditText) a.findViewById(R.id.txt_cikiskm)).getText().toString());
        assertEquals("5/8", ((Spinner) a.findViewById(R.id.CikisYakitSpiner)).getSelectedItem());

        // the harmless mistake: no reason chosen
        long once = Oturum.say("POST api/Cars/UbOut");
        a.findViewById(R.id.kaydet).performClick();
        assertEquals(a.getString(R.string.sebep_se_iniz), ShadowToast.getTextOfLatestToast());

        ((Spinner) a.findViewById(R.id.arac_sebep)).setSelection(2);
        // Index 2 is picked, and the shown text is read back, so the SEBEP check does not depend
        // on the reason names the backend returns.
        String sebep = (String) ((Spinner) a.findViewById(R.id.arac_sebep)).getSelectedItem();
        ((EditText) a.findViewById(R.id.AdiSoyadi)).setText("Kemal Arslan");
        ((EditText) a.findViewById(R.id.adres)).setText("Oto Servis A.Ş.");
        ((EditText) a.findViewById(R.id.txt_cikiskm)).setText("12510");
        ((Spinner) a.findViewById(R.id.CikisYakitSpiner)).setSelection(4);
        AppDriver.screenshot(a.getWindow().getDecorView(), new File("target/damage-tahsis-et.png"));
        a.findViewById(R.id.kaydet).performClick();
        // Save now opens a confirmation that names the plate. The unchanged count proves nothing
        // is posted before the positive button.
        AlertDialog onay = (AlertDialog) AppDriver.latestDialog();
        assertTrue(AppDriver.text(onay.getWindow().getDecorView()).contains(plaka));
        assertEquals(once, Oturum.say("POST api/Cars/UbOut"));
        onay.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent ana2 = Oturum.sonraki(8000);
        assertEquals(MainActivity.class.getName(), ana2.getComponent().getClassName());

        // The car row itself is updated, not only the allocation table.
        assertEquals("Tahsisli", Oturum.arac(plaka).get("DURUM").getAsString());
        JsonObject u = AppDriver.servers().where("Allocations", o -> Backend.eq(Backend.s(o, "PLAKA"), plaka)).get(0);
        assertEquals(sebep, Backend.s(u, "SEBEP"));
        assertEquals("Kemal Arslan", Backend.s(u, "ADISOYADI"));
        assertEquals("Oto Servis A.Ş.", Backend.s(u, "FIRMA_ADI"));
        assertEquals("12510", Backend.s(u, "CIKISKM"));
        // Fuel selection index 4 is expected to be stored as "4/8".
        assertEquals("4/8", Backend.s(u, "CIKIS_YAKIT"));
        // PERSONEL_KODU comes from the signed-in session, not from the form.
        assertEquals("P01", Backend.s(u, "PERSONEL_KODU"));

        String tok = Oturum.token();
        // Branch "1" lists: the car must have left the available list and joined the allocated
        // one.
        assertFalse("hâlâ müsait", listede(Oturum.api().Ub(tok, "1").execute().body(), plaka));
        assertTrue("tahsis listesinde yok", listede(Oturum.api().tahsisList(tok, "1").execute().body(), plaka));
    }

    @Test
    public void aracSecilmedenKaydedilmez() throws Exception {
        SabitParametreler sp = Oturum.sp();
        // as pilakasec's Back returns: "pilaka" without "ublist"
        AracTahsisEtActivity a = ekran(Oturum.ile(AracTahsisEtActivity.class, sp).putExtra("pilaka", true));
        // With the "pilaka" extra present, no picker may start within 300 ms.
        assertNull("seçici yeniden açılmamalı", AppDriver.nextStarted(300));
        long once = Oturum.say("POST api/Cars/UbOut");
        ((Spinner) a.findViewById(R.id.arac_sebep)).setSelection(1);
        // A reason is chosen, so it is the missing car, not the missing reason, that blocks
        // saving, with no request sent.
        a.findViewById(R.id.kaydet).performClick();
        assertEquals(a.getString(R.string.l_tfen_ara_se_iniz), ShadowToast.getTextOfLatestToast());
        assertEquals(once, Oturum.say("POST api/Cars/UbOut"));

        // The aracsec button reopens the picker and passes the session along.
        a.findViewById(R.id.aracsec).performClick();
        Intent i = AppDriver.nextStarted(2000);
        assertEquals(pilakasec.class.getName(), i.getComponent().getClassName());
        assertNotNull(i.getSerializableExtra("SabitParametreler"));
        // the picker's "Ana Sayfa" goes to the main menu
        AppDriver.start(pilakasec.class, i).onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.home));
        assertEquals(MainActivity.class.getName(), AppDriver.nextStarted(2000).getComponent().getClassName());
    }
}
