/*
 * Tests the checks that run when Devam is pressed and what reaches the ContractDelivery save. Each
 * test builds a new pending contract and opens its hand-over screen. It counts POST entries in the
 * backend's request log before and after, so an equal count proves that nothing was sent.
 * Teslim.devam presses Devam and answers Evet to both dialogs that follow; diyagramaGit instead
 * answers Hayır to the second one.
 */
package com.mitavan.beto_mobil.delivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.mitavan.beto_mobil.AppDriver;
import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.activity.TeslimEt.AracTeslimEtListActivity;
import com.mitavan.beto_mobil.activity.TeslimEt.TeslimEtActivity;
import com.mitavan.beto_mobil.activity.hasar.AracDiagramiActivity;
import com.mitavan.beto_mobil.stub.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The checks before saving and what the save sends. */
@RunWith(RobolectricTestRunner.class)
public class TeslimEtKuralTest {

    /**
     * Teslim.istek counts log entries equal to this whole string, so it must match the backend's
     * log format exactly.
     */
    static final String POST = "POST api/ContractDelivery/Post";

    @Test
    public void kmBosVeyaDusukKaydetmez() {
        Backend b = AppDriver.servers();
        JsonObject k = Teslim.yeniKontrat(b);
        TeslimEtActivity a = Teslim.teslimEkrani(b, Backend.s(k, "KONTRATNO"));
        EditText sonKm = a.findViewById(R.id.sonKm);
        String uyari = a.getString(R.string.k_k_lometresi_ara_k_lometresinden_k_k_olamaz);
        int once = Teslim.istek(b, POST);
        for (String km : new String[]{"", "44999"}) {
            // The toast record is cleared on each pass, so the check sees this pass's warning and
            // not the one left by the previous value.
            ShadowToast.reset();
            sonKm.setText(km);
            Teslim.devam(a);
            AppDriver.idle(300);
            // An empty field and 44999 must both produce the same warning string; the km value is
            // the assertion message.
            assertEquals(km, uyari, ShadowToast.getTextOfLatestToast());
        }
        assertEquals(once, Teslim.istek(b, POST));
        // The contract stays pending, so neither attempt changed the backend.
        assertEquals("Teslim Bekliyor", Backend.s(b.first("Contracts", "KONTRATNO", Backend.s(k, "KONTRATNO")), "Durum"));
    }

    /** A retry after a refused save sends the ticked equipment once, not appended again. */
    @Test
    public void tekrarDenemedeEkipmanlarBirKezGider() {
        Backend b = AppDriver.servers();
        JsonObject k = Teslim.yeniKontrat(b);
        String no = Backend.s(k, "KONTRATNO");
        TeslimEtActivity a = Teslim.teslimEkrani(b, no);
        JsonObject kayit = b.first("Contracts", "KONTRATNO", no);

        // While the stored status is İptal the stub refuses the save, the screen shows the error
        // toast and stays open for a retry.
        kayit.addProperty("Durum", "İptal");          // the server refuses this one
        ShadowToast.reset();
        Teslim.devam(a);
        // The wait's result is not checked here; if no toast appears, the assertEquals below fails
        // on a null text.
        AppDriver.idleUntil(() -> ShadowToast.getLatestToast() != null, 5000);
        assertEquals(a.getString(R.string.teslim_lemi_s_ras_nda_bir_hata_olu_tu), ShadowToast.getTextOfLatestToast());

        kayit.addProperty("Durum", "Teslim Bekliyor");
        Teslim.devam(a);
        assertNotNull(Teslim.sonraki(10000));
        // After two attempts, the equipment list is stored as a single "1,3", not repeated.
        assertEquals("1,3", Backend.s(kayit, "EKIPMANLAR"));
        // Kirada appears only after the accepted second save, so the refused attempt changed
        // nothing.
        assertEquals("Kirada", Backend.s(kayit, "Durum"));
    }

    /** "Hayır" to the diagram question opens the damage diagram for the car, nothing is saved. */
    @Test
    public void diyagramaGit() {
        Backend b = AppDriver.servers();
        JsonObject k = Teslim.yeniKontrat(b);
        TeslimEtActivity a = Teslim.teslimEkrani(b, Backend.s(k, "KONTRATNO"));
        int once = Teslim.istek(b, POST);
        a.findViewById(R.id.btn_devam_et).performClick();
        // The first dialog gets Evet; the diagram question that follows is answered with its
        // negative button.
        Teslim.evet();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Intent next = AppDriver.nextStarted(2000);
        assertEquals(AracDiagramiActivity.class.getName(), next.getComponent().getClassName());
        // The diagram screen receives the car's plate as the Plaka extra.
        assertEquals(Backend.s(k, "PLAKA"), next.getStringExtra("Plaka"));
        assertEquals(once, Teslim.istek(b, POST));
    }

    /** Vazgeç goes back to the list of contracts waiting for hand-over, nothing saved. */
    @Test
    public void vazgecListeyeDoner() {
        Backend b = AppDriver.servers();
        JsonObject k = Teslim.yeniKontrat(b);
        TeslimEtActivity a = Teslim.teslimEkrani(b, Backend.s(k, "KONTRATNO"));
        a.findViewById(R.id.btn_vazgec).performClick();
        // Vazgeç starts the list again instead of saving anything.
        assertEquals(AracTeslimEtListActivity.class.getName(), AppDriver.nextStarted(2000).getComponent().getClassName());
        assertEquals("Teslim Bekliyor", Backend.s(b.first("Contracts", "KONTRATNO", Backend.s(k, "KONTRATNO")), "Durum"));
    }
}
