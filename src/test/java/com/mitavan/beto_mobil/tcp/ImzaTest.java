/*
 * Drives the signature screen end to end through the relay. An Ofis client sends the Imza command
 * to this tablet, and the test follows the ImzaActivity it starts. It then checks the screen's two
 * refusals, the pad's clear button, the confirm dialog and the answer that comes back. That answer
 * must carry the signature as a Base64 PNG with enough dark pixels, and the screen must then
 * reopen MainActivity with the session extra. The second case cancels and expects no answer at
 * all.
 */
package com.mitavan.beto_mobil.tcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.mitavan.beto_mobil.AppDriver;
import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.activity.imza.ImzaActivity;
import com.mitavan.beto_mobil.activity.main.MainActivity;
import com.mitavan.beto_mobil.imza.MyDrawView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** The Imza command: the signature screen, its checks, and the signature going back as PNG. */
@RunWith(RobolectricTestRunner.class)
public class ImzaTest {

    /**
     * Draws a zigzag stroke: down at (40,40), then twenty moves 12 px apart to the right with y
     * alternating between 70 and 40 (i=1 gives (52,70), i=2 gives (64,40)), then up at (280,40).
     * All events share the down time t.
     */
    static void imzala(MyDrawView v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 40, 40, 0));
        for (int i = 1; i <= 20; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 40 + i * 12, 40 + (i % 2) * 30, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 280, 40, 0));
    }

    /**
     * Returns the text of the newest dialog and dismisses it, so that AppDriver.latestDialog finds
     * the dialog of the next click.
     */
    static String uyari() {
        AlertDialog d = (AlertDialog) AppDriver.latestDialog();
        String s = AppDriver.text(d.getWindow().getDecorView());
        d.dismiss();
        return s;
    }

    @Test
    public void imzaPngOlarakGiderVeAnaEkranaDonulur() throws Exception {
        try (Ofis ofis = new Ofis()) {
            Ofis.anaEkran(Ofis.girisYapmis());
            // The command's Data is this Ofis's device id, so this tablet takes it, and its Name
            // field is what txt_personel must show.
            ofis.gonder(ofis.komut("Imza", "Imza"));
            ImzaActivity imza = (ImzaActivity) AppDriver.follow(5000);
            assertNotNull(imza);
            assertEquals("Ayşe Yılmaz", AppDriver.text(imza.findViewById(R.id.txt_personel)).trim());

            // Confirming first without ticking the checkbox card, and then with it but an empty
            // pad, checks each refusal on its own.
            Ofis.tikla(imza.findViewById(R.id.buttonOnayla));
            assertTrue(uyari().contains("okudum ve anladım"));
            Ofis.tikla(imza.findViewById(R.id.checkboxCardView));
            Ofis.tikla(imza.findViewById(R.id.buttonOnayla));
            assertTrue(uyari().contains("İmza alanı boş bırakılamaz"));

            ViewGroup alan = imza.findViewById(R.id.signImageParent);
            // The pad is taken as the last child of signImageParent; a view added after it would
            // make this cast fail.
            MyDrawView ped = (MyDrawView) alan.getChildAt(alan.getChildCount() - 1);
            imzala(ped);
            // Signing and then clearing must leave isSigned false, so the second signature starts
            // on an empty pad.
            Ofis.tikla(imza.findViewById(R.id.clear));
            assertFalse(ped.isSigned());
            imzala(ped);
            // Idling lets the pad redraw before the screenshot.
            AppDriver.idle(100);
            AppDriver.screenshot(imza.getWindow().getDecorView(), new File("target/tcp-imza.png"));
            Ofis.tikla(imza.findViewById(R.id.buttonOnayla));
            AlertDialog onay = (AlertDialog) AppDriver.latestDialog();
            assertTrue(AppDriver.text(onay.getWindow().getDecorView()).contains("İmzanızı onaylıyor musunuz?"));
            // Only the positive button of the confirm dialog sends the signature.
            onay.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

            JsonObject c = ofis.cevap(10000);
            assertNotNull("imza gelmedi", c);
            // Kanal comes back as Tablet although the command said Otomasyon, while Yer, Tip and
            // IpPort are copied from the command.
            assertEquals("Tablet", c.get("Kanal").getAsString());
            assertEquals("Imza", c.get("Yer").getAsString());
            assertEquals("Imza", c.get("Tip").getAsString());
            assertEquals("10.0.0.5:50123", c.get("IpPort").getAsString());
            byte[] png = Base64.decode(c.get("DataImg").getAsString(), Base64.DEFAULT);
            // A PNG starts with byte 0x89 followed by 'P'.
            assertEquals((byte) 0x89, png[0]);
            assertEquals('P', png[1]);
            Bitmap b = BitmapFactory.decodeByteArray(png, 0, png.length);
            // Counts opaque dark pixels (red below 60, alpha above 200); more than 200 of them
            // means the stroke reached the image.
            int siyah = 0;
            for (int y = 0; y < b.getHeight(); y++)
                for (int x = 0; x < b.getWidth(); x++)
                    if (Color.red(b.getPixel(x, y)) < 60 && Color.alpha(b.getPixel(x, y)) > 200) siyah++;
            assertTrue("imza çizgisi yok", siyah > 200);

            // After sending, the screen starts MainActivity and passes the session on under
            // SabitParametreler.
            Intent i = AppDriver.nextStarted(2000);
            assertEquals(MainActivity.class.getName(), i.getComponent().getClassName());
            assertNotNull(i.getSerializableExtra("SabitParametreler"));
        }
    }

    @Test
    public void vazgecilinceHicbirSeyGonderilmez() throws Exception {
        try (Ofis ofis = new Ofis()) {
            Ofis.anaEkran(Ofis.girisYapmis());
            ofis.gonder(ofis.komut("Imza", "Imza"));
            ImzaActivity imza = (ImzaActivity) AppDriver.follow(5000);
            // The wait lets the screen settle before Vazgec is pressed.
            AppDriver.idle(1000);
            Ofis.tikla(imza.findViewById(R.id.btnVazgec));
            assertEquals(MainActivity.class.getName(), AppDriver.nextStarted(2000).getComponent().getClassName());
            // No answer within 1.5 s means that cancelling sent nothing to the office.
            assertNull(ofis.cevap(1500));
        }
    }
}
