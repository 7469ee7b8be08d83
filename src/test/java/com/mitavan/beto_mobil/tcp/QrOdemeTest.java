/*
 * Checks the payment card that a QuarLink command opens over MainActivity. A command whose
 * TabletId names another device must leave the dialogs as they were. One naming this Ofis's device
 * id must open a dialog with the customer name, the labelled amount and a QR image whose decoded
 * text is the link. The card is laid out at a fixed width for a screenshot and then closed with
 * its button.
 */
package com.mitavan.beto_mobil.tcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.mitavan.beto_mobil.AppDriver;
import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.activity.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** The QuarLink command: the payment card with the customer's name, the amount and a QR of the link. */
@RunWith(RobolectricTestRunner.class)
public class QrOdemeTest {

    /**
     * Unlike Ofis.komut, Data here is an object whose TabletId selects the device, and Tutar is
     * sent as already formatted text.
     */
    static String odeme(String tablet, String link) {
        JsonObject data = new JsonObject();
        data.addProperty("TabletId", tablet);
        data.addProperty("Tutar", "1.250,00");
        data.addProperty("AdiSoyadi", "Ali Veli");
        data.addProperty("Link", link);
        JsonObject o = new JsonObject();
        o.addProperty("Kanal", "Otomasyon");
        o.addProperty("Yer", "QuarLink");
        o.addProperty("IpPort", "10.0.0.5:50123");
        o.add("Data", data);
        return o.toString();
    }

    /**
     * Copies the bitmap's ARGB pixels row by row and decodes them with ZXing; decode throws when
     * no QR code is found, which fails the test.
     */
    static String qrOku(Bitmap b) throws Exception {
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
    }

    @Test
    public void odemeKartiAdTutarVeLinkinQrKoduyleAcilir() throws Exception {
        try (Ofis ofis = new Ofis()) {
            MainActivity a = Ofis.anaEkran(Ofis.girisYapmis());
            // The dialog showing before any command is kept so a newly opened dialog can be told
            // apart from it.
            Dialog once = AppDriver.latestDialog();
            ofis.gonder(odeme("BASKA-CIHAZ", "http://127.0.0.1:18081/odeme/1"));
            AppDriver.idle(1000);
            // The comparison is by identity: a card opened for another device would have become
            // the latest dialog.
            assertTrue("başka tablete gelen ödeme açıldı", AppDriver.latestDialog() == once);

            String link = "http://127.0.0.1:18081/odeme/KNT-2041?tutar=1250";
            // ofis.cihaz is the DeviceMEI that the Ofis constructor stored, so this card is
            // addressed to this tablet.
            ofis.gonder(odeme(ofis.cihaz, link));
            assertTrue(AppDriver.idleUntil(() -> AppDriver.latestDialog() != once && AppDriver.latestDialog().isShowing(), 5000));
            Dialog d = AppDriver.latestDialog();
            assertEquals("Ali Veli", AppDriver.text(d.findViewById(R.id.tvCustomerName)).trim());
            // The label and the TL suffix are added around Tutar exactly as it was sent.
            assertEquals("Ödenecek Tutar: 1.250,00 TL", AppDriver.text(d.findViewById(R.id.tvAmount)).trim());
            Bitmap qr = ((BitmapDrawable) ((ImageView) d.findViewById(R.id.ivQrCode)).getDrawable()).getBitmap();
            assertEquals(link, qrOku(qr));
            android.view.View kart = d.getWindow().getDecorView();
            // Measured at exactly 640 px wide with height unspecified, then laid out at the
            // measured height, so the dialog view has a size for the screenshot.
            kart.measure(android.view.View.MeasureSpec.makeMeasureSpec(640, android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(0, android.view.View.MeasureSpec.UNSPECIFIED));
            kart.layout(0, 0, 640, kart.getMeasuredHeight());
            AppDriver.screenshot(kart, new File("target/tcp-qr.png"));

            // a new command closes the card; the close button too
            d.findViewById(R.id.btnClose).performClick();
            // The close button dismisses the card.
            assertFalse(d.isShowing());
            assertNotNull(a);
        }
    }
}
