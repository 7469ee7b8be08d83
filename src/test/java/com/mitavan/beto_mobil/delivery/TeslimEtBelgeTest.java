/*
 * Tests the hand-over screen's uploads: a driver's ID photo, a signature and car photos. Each test
 * creates a new pending contract with Teslim.yeniKontrat, gives it a made-up driver ID number
 * where needed, and opens the screen the way a user would. It then polls the stub backend's
 * DriverDocuments, Files and CarImages tables, because the uploads finish asynchronously. belge
 * finds one document row by ID number and column.
 */
package com.mitavan.beto_mobil.delivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

import com.google.gson.JsonObject;
import com.mitavan.beto_mobil.AppDriver;
import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.activity.TeslimEt.TeslimEtActivity;
import com.mitavan.beto_mobil.stub.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.Base64;
import java.util.List;

/** E2: the driver's documents (camera, auto-crop, stamp), the signature, the car photos. */
@RunWith(RobolectricTestRunner.class)
public class TeslimEtBelgeTest {

    /**
     * Returns the first row matching both the ID number and the column, or null when there is
     * none; the null keeps the idleUntil polls waiting.
     */
    static JsonObject belge(Backend b, String tc, String kolon) {
        List<JsonObject> l = b.where("DriverDocuments", d -> Backend.s(d, "KimlikNo").equals(tc) && Backend.s(d, "Kolon").equals(kolon));
        return l.isEmpty() ? null : l.get(0);
    }

    @Test
    public void kimlikFotografiKirpilipKaydedilir() throws Exception {
        Backend b = AppDriver.servers();
        JsonObject k = Teslim.yeniKontrat(b);
        // The ID number is a leading digit, the digits of the contract number and a fixed tail:
        // K-T201 gives "220100000146". imzaKaydedilir uses 3 instead of 2, so the two tests never
        // share an ID number.
        String tc = "2" + Backend.s(k, "KONTRATNO").replaceAll("\\D", "") + "00000146";
        // The driver is set on the backend row before the screen opens, so the screen loads this
        // ID number and uses it in the upload paths.
        k.addProperty("TCSURUCU1", tc);
        TeslimEtActivity a = Teslim.teslimEkrani(b, Backend.s(k, "KONTRATNO"));
        Teslim.kameraHazir();
        // cek taps the button, writes the camera picture into the file behind the intent's output
        // URI and returns RESULT_OK, as a camera app would.
        Teslim.cek(a, R.id.camera_open_kimlik_on);
        assertTrue(AppDriver.idleUntil(() -> belge(b, tc, "SURUCU_1_KIMLIK_ON") != null, 10000));
        JsonObject dosya = b.first("Files", "YOL", "guests/" + tc + "/birinciSurucu/KimlikOnYuz.jpg");
        assertNotNull(dosya);
        java.awt.image.BufferedImage kayitli = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(Base64.getDecoder().decode(Backend.s(dosya, "Base64"))));
        // The generated picture is a 620 × 400 light card on a 1024 × 768 dark table, so a saved
        // area of 248000 shows that only the card was kept. This holds only when beto.camera.image
        // is not set to another picture.
        assertEquals("kart kırpıldı", 620 * 400, kayitli.getWidth() * kayitli.getHeight());
        // the thumbnail is fetched again over https and shows the upload, not the placeholder
        ImageView kucuk = a.findViewById(R.id.img_kimlik_on);
        assertTrue(AppDriver.idleUntil(() -> kucuk.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) kucuk.getDrawable()).getBitmap().getWidth() == kayitli.getWidth(), 10000));
    }

    @Test
    public void imzaKaydedilir() {
        Backend b = AppDriver.servers();
        JsonObject k = Teslim.yeniKontrat(b);
        String tc = "3" + Backend.s(k, "KONTRATNO").replaceAll("\\D", "") + "00000146";
        k.addProperty("TCSURUCU1", tc);
        TeslimEtActivity a = Teslim.teslimEkrani(b, Backend.s(k, "KONTRATNO"));
        // This is the second driver's button, which is why the checks below look for SURUCU_2_IMZA
        // and the ikinciSurucu folder.
        a.findViewById(R.id.btn_imza_al_2).performClick();
        Dialog imza = AppDriver.latestDialog();
        assertTrue(imza.isShowing());
        ((CheckBox) imza.findViewById(R.id.agreementCheckBox)).setChecked(true);
        // The drawing view is the only child of signImageParent; it is fed raw touch events rather
        // than clicks.
        View cizim = ((ViewGroup) imza.findViewById(R.id.signImageParent)).getChildAt(0);
        long t = SystemClock.uptimeMillis();
        // One stroke from (20, 20) moves 15 px right and 7 px down per step, ending at (170, 90)
        // on ACTION_UP, so the signature is not empty.
        cizim.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        for (int i = 1; i <= 10; i++) cizim.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 20 + i * 15, 20 + i * 7, 0));
        cizim.dispatchTouchEvent(MotionEvent.obtain(t, t + 11, MotionEvent.ACTION_UP, 170, 90, 0));
        imza.findViewById(R.id.buttonOnayla).performClick();
        // Confirming the signature raises a further question dialog, which is answered with Evet
        // before the upload can start.
        Teslim.evet();
        assertTrue(AppDriver.idleUntil(() -> belge(b, tc, "SURUCU_2_IMZA") != null, 10000));
        assertNotNull(b.first("Files", "YOL", "guests/" + tc + "/ikinciSurucu/Imza.png"));
    }

    @Test
    public void aracResimleriCekilirGosterilirSilinir() throws Exception {
        Backend b = AppDriver.servers();
        JsonObject k = Teslim.yeniKontrat(b);
        String no = Backend.s(k, "KONTRATNO"), plaka = Backend.s(k, "PLAKA");
        TeslimEtActivity a = Teslim.teslimEkrani(b, no);
        LinearLayout galeri = a.findViewById(R.id.AracResimContainer);
        Teslim.kameraHazir();
        Teslim.cek(a, R.id.AracResimEkle);
        assertTrue(AppDriver.idleUntil(() -> galeri.getChildCount() == 1, 10000));
        // the camera opens again for the next photo; the user closes it
        assertTrue(AppDriver.idleUntil(() -> shadowOf(a).peekNextStartedActivityForResult() != null, 5000));
        // After a saved photo, the screen opens the camera again for the next one; answering
        // RESULT_CANCELED stops that loop with exactly one photo.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);

        List<JsonObject> resimler = b.where("CarImages", i -> Backend.s(i, "KONTRATNO").equals(no));
        assertEquals(1, resimler.size());
        assertEquals(plaka, Backend.s(resimler.get(0), "PLAKA"));
        // The stored path sits in a folder named after the car's plate.
        assertTrue(Backend.s(resimler.get(0), "YOL").contains("AracResim/" + plaka + "/"));

        // The thumbnail sits three levels deep inside the gallery's first child.
        View resim = ((ViewGroup) ((ViewGroup) galeri.getChildAt(0)).getChildAt(0)).getChildAt(0);
        resim.performClick();
        assertTrue("ImgDialog", AppDriver.latestDialog().isShowing());
        // The image dialog is closed before the long press, so the popup menu is opened from the
        // gallery with no dialog on top.
        AppDriver.latestDialog().dismiss();

        resim.performLongClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The popup's listener is called directly with the delete item, as a tap on that item
        // would do.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.action_delete));
        assertTrue(AppDriver.idleUntil(() -> b.where("CarImages", i -> Backend.s(i, "KONTRATNO").equals(no)).isEmpty(), 5000));
        // The backend row goes first, then the gallery view is removed; both waits are needed
        // because both updates are asynchronous.
        assertTrue(AppDriver.idleUntil(() -> galeri.getChildCount() == 0, 5000));
    }
}
