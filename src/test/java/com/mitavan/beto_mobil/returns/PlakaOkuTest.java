/*
 * Tests the plate-reading screen end to end by feeding its camera a drawn picture. resim paints
 * each text on its own white plate in a PNG, and cek points the screen at that file through the
 * beto.camera.image property. cek then raises the preview surface by hand, waits for the capture
 * button to get its click listener and presses it. The tests then answer the plate question shown
 * as an AlertDialog and check which activity starts or which toast appears. kameraKapat closes the
 * screen and clears the property after each test.
 */
package com.mitavan.beto_mobil.returns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.mitavan.beto_mobil.AppDriver;
import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.activity.teslimal.PlakaOkuActivity;
import com.mitavan.beto_mobil.activity.teslimal.TeslimAlActivity;
import com.mitavan.beto_mobil.model.AracTeslimAlModel;
import com.mitavan.beto_mobil.stub.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** F2: the camera reads a plate, "Evet" finds its contract and opens the return screen. */
@RunWith(RobolectricTestRunner.class)
public class PlakaOkuTest {

    /**
     * The screen under test, kept so kameraKapat can finish it; each call to cek replaces it.
     */
    private PlakaOkuActivity ekran;

    @After
    public void kameraKapat() {
        // Finishing the screen and clearing the image property after every test keeps this test's
        // activity and picture from reaching the next one.
        if (ekran != null) ekran.finish();
        System.clearProperty("beto.camera.image");
    }

    /** A picture for the camera: each text in big black letters on a white plate of its own. */
    static File resim(String... yazilar) throws Exception {
        // Each text gets its own 1200 x 400 band, so the bitmap's height grows with the number of
        // texts; the grey background keeps the white plates apart.
        Bitmap bmp = Bitmap.createBitmap(1200, 400 * yazilar.length, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        c.drawColor(Color.rgb(90, 90, 90));
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
        p.setTextSize(130);
        p.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < yazilar.length; i++) {
            p.setColor(Color.WHITE);
            // Within its band, the white plate spans x 60 to 1140 and y 80 to 320. The centered
            // text's baseline at y 250 of the band keeps the 130 px letters on the plate.
            c.drawRect(60, 400 * i + 80, 1140, 400 * i + 320, p);
            p.setColor(Color.BLACK);
            c.drawText(yazilar[i], 600, 400 * i + 250, p);
        }
        // The picture is written as a lossless PNG to a temp file, whose path cek hands to the
        // screen.
        File f = File.createTempFile("plaka", ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /** Opens the screen on the picture and presses the button once the recognizer has read a frame. */
    private void cek(Backend b, String... yazilar) throws Exception {
        // The property is set before the screen starts, so the camera is pointed at this picture
        // from the start.
        System.setProperty("beto.camera.image", resim(yazilar).getAbsolutePath());
        ekran = AppDriver.start(PlakaOkuActivity.class, new Intent(AppDriver.app(), PlakaOkuActivity.class)
                .putExtra("SabitParametreler", Donus.parametreler(b)));
        // Robolectric's fake surface holder does not call its callbacks on its own, so the test
        // invokes surfaceCreated on each registered one to let the preview start.
        SurfaceView sv = ekran.findViewById(R.id.surface_view);
        // the preview surface comes up, as the window system tells the app
        for (SurfaceHolder.Callback cb : shadowOf(sv).getFakeSurfaceHolder().getCallbacks()) cb.surfaceCreated(sv.getHolder());
        Button btn = ekran.findViewById(R.id.btnCek);
        // The test treats the appearance of the button's click listener as the sign that the
        // recognizer has read a frame, and waits up to 20 seconds for it.
        assertTrue("tanıyıcı kareyi okumadı", AppDriver.idleUntil(() -> shadowOf(btn).getOnClickListener() != null, 20000));
        btn.performClick();
        // A short idle lets the result of the press, such as the plate question, appear before the
        // caller looks.
        AppDriver.idle(300);
    }

    @Test
    public void plakaOkunurKontratBulunurTeslimAlAcilir() throws Exception {
        Backend b = AppDriver.servers();
        JsonObject k = Donus.yeniKontrat(b, 24);
        String plaka = Backend.s(k, "PLAKA");
        cek(b, plaka);

        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue("plaka sorusu yok", d instanceof AlertDialog && d.isShowing());
        String soru = ((TextView) d.findViewById(android.R.id.message)).getText().toString();
        // The question must begin with the plate that was read and contain the devam_edilsin_mi
        // text.
        assertTrue(soru, soru.startsWith(plaka) && soru.contains(ekran.getString(R.string.devam_edilsin_mi)));
        ((AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // Pressing Evet looks the contract up in the backend, so the test waits up to 10 seconds
        // for the next started activity.
        Intent acilan = AppDriver.nextStarted(10000);
        assertNotNull("dönüş ekranı açılmadı", acilan);
        assertEquals(TeslimAlActivity.class.getName(), acilan.getComponent().getClassName());
        // The return screen receives the contract as a serialized AracTeslimAlModel, whose number
        // must match the seeded contract's.
        assertEquals(Backend.s(k, "KONTRATNO"), ((AracTeslimAlModel) acilan.getSerializableExtra("AracTeslimAlModel")).getKONTRATNO());
    }

    @Test
    public void plakasizResimdeSoruCikmaz_kontratsizPlakaBulunamaz() throws Exception {
        Backend b = AppDriver.servers();
        cek(b, "HOS GELDINIZ");
        Dialog d = ShadowDialog.getLatestDialog();
        // Text that has no plate shape must raise no question at all.
        assertFalse("plakasız resimde soru çıktı", d instanceof AlertDialog && d.isShowing());
        // This screen is finished here because the next cek call overwrites ekran, and kameraKapat
        // would then close only the second screen.
        ekran.finish();

        // a plate in the right shape with no car out: nothing found
        cek(b, "06 ZZ 999");
        d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof AlertDialog && d.isShowing());
        ((AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.idleUntil(() -> ShadowToast.getLatestToast() != null, 10000);
        // Evet on a plate with no open contract shows the not-found toast, and the following check
        // confirms that no screen was started.
        assertEquals(ekran.getString(R.string.plakaya_ait_kontrat_bulunamad), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(AppDriver.app()).getNextStartedActivity());
    }

    @Test
    public void ikiPlakaOkununcaIlkSorununPlakasiAcilir() throws Exception {
        Backend b = AppDriver.servers();
        JsonObject k1 = Donus.yeniKontrat(b, 24), k2 = Donus.yeniKontrat(b, 24);
        String plaka1 = Backend.s(k1, "PLAKA");
        // Both plates are drawn in one picture, each in its own band.
        cek(b, plaka1, Backend.s(k2, "PLAKA"));

        // one question per plate; "Evet" on the first one opens the first plate's contract
        AlertDialog ilk = null;
        // Several questions can be showing at once, so the first plate's question is picked by its
        // message prefix rather than by the order the dialogs appeared.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && ((TextView) d.findViewById(android.R.id.message)).getText().toString().startsWith(plaka1)) ilk = (AlertDialog) d;
        }
        assertNotNull("ilk plakanın sorusu yok", ilk);
        ilk.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent acilan = AppDriver.nextStarted(10000);
        assertNotNull("dönüş ekranı açılmadı", acilan);
        assertEquals(Backend.s(k1, "KONTRATNO"), ((AracTeslimAlModel) acilan.getSerializableExtra("AracTeslimAlModel")).getKONTRATNO());
    }
}
