/*
 * End-to-end test of a hand-over. It creates a contract with two extras through the contract
 * screen and opens its hand-over screen from the list. It checks the loaded values, enters km,
 * fuel, equipment and a note, and records a cash payment. It then saves and inspects the stub
 * backend's contract, car, extras and the stored hand-over PDF. Expected amounts go through
 * String.format with the default locale, so they are compared as formatted text.
 */
package com.mitavan.beto_mobil.delivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.mitavan.beto_mobil.AppDriver;
import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.activity.TeslimEt.TeslimEtActivity;
import com.mitavan.beto_mobil.activity.main.MainActivity;
import com.mitavan.beto_mobil.contract.Kon;
import com.mitavan.beto_mobil.stub.Backend;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Base64;

/** E2: handing the car over, from the list's row to the main menu; the car is then rented. */
@RunWith(RobolectricTestRunner.class)
public class TeslimEtTest {

    @Test
    public void aracTeslimEdilir() throws Exception {
        Backend b = AppDriver.servers();
        // 5 days at 45 Dolar (34,5), with a navigation device (5 USD a day) and the airport delivery (300 TL)
        String no = Kon.kontratEkrandan(5, "45", "Dolar", "Navigasyon", "Havalimanı Teslim");
        // The plate is read from the backend because the contract screen picked the car.
        String plaka = Backend.s(b.first("Contracts", "KONTRATNO", no), "PLAKA");
        TeslimEtActivity a = Teslim.teslimEkrani(b, no);

        // review: the contract and the car, exit km and fuel
        String ekran = AppDriver.text(a);
        // The screen must show the customer's name, the plate, the make and the model.
        assertTrue(ekran, ekran.contains("Ayşe Yılmaz") && ekran.contains(plaka) && ekran.contains("Renault") && ekran.contains("Clio"));
        EditText sonKm = a.findViewById(R.id.sonKm);
        assertEquals("15200", sonKm.getText().toString());
        // The contract's exit values load as 15200 km and a fuel position of 6.
        assertEquals(6, ((SeekBar) a.findViewById(R.id.cikisyakit)).getProgress());
        assertFalse(Teslim.ekipman(a, "Kriko").isChecked());
        System.out.println("=== TeslimEtActivity ===\n" + ekran);

        // the staff member's entries
        Teslim.ekipman(a, "Kriko").performClick();
        Teslim.ekipman(a, "Yangın Tüpü").performClick();
        sonKm.setText("15320");
        ((SeekBar) a.findViewById(R.id.cikisyakit)).setProgress(5);
        ((TextView) a.findViewById(R.id.cikisnotua)).setText("Sağ ayna çizik");

        // the contract's extras: 5 x 5 x 34,5 + 300; left to pay 45 x 5 x 34,5 rent + 1.162,50
        RecyclerView ek = a.findViewById(R.id.recyclerViewEkHizmet);
        // The extras list is measured and laid out so that its rows are bound and their text can
        // be read.
        ek.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        ek.layout(0, 0, 1080, 2000);
        assertTrue(AppDriver.text(ek), AppDriver.text(ek).contains("Navigasyon") && AppDriver.text(ek).contains("Havalimanı Teslim"));
        // The extras total is 5 days × 5 USD × 34,5 = 862,50, plus 300 for the airport delivery,
        // giving 1.162,50.
        assertEquals(String.format("%.2f", 1162.5), ((TextView) a.findViewById(R.id.EkhizmetTutar)).getText().toString());
        // The rent is 45 × 5 × 34,5 = 7.762,50; adding the extras gives 8.925,00. endsWith allows
        // for text before the amount.
        assertTrue(((TextView) a.findViewById(R.id.KalanTutar)).getText().toString().endsWith(String.format("%.2f", 8925.0)));
        shadowOf(a).clickMenuItem(R.id.EkhizmetEkle);
        assertTrue(AppDriver.latestDialog().isShowing());
        // Only the opening of the add-extra dialog is checked; it is closed without adding
        // anything.
        AppDriver.latestDialog().dismiss();

        // 1000 paid in cash: the balance keeps the extras
        shadowOf(a).clickMenuItem(R.id.Tahsilat);
        AppDriver.latestDialog().findViewById(R.id.nakit).performClick();
        // Choosing cash loads the cash desk list, and the amount can be confirmed only after the
        // Kasa view exists.
        assertTrue("kasa listesi gelmedi", AppDriver.idleUntil(() -> AppDriver.latestDialog().findViewById(R.id.Kasa) != null, 5000));
        ((EditText) AppDriver.latestDialog().findViewById(R.id.tutar)).setText("1000");
        AppDriver.latestDialog().findViewById(R.id.btn_devam_et).performClick();
        // A payment of 1000 leaves 8.925,00 − 1000 = 7.925,00, so the extras stay in the balance.
        assertTrue(AppDriver.idleUntil(() -> ((TextView) a.findViewById(R.id.KalanTutar)).getText().toString().endsWith(String.format("%.2f", 7925.0)), 10000));

        Teslim.devam(a);
        // sonraki keeps advancing the main looper so the 1.5 s success animation ends and the main
        // menu is started.
        Intent ana = Teslim.sonraki(10000);
        assertNotNull("ana menüye dönmedi", ana);
        assertEquals(MainActivity.class.getName(), ana.getComponent().getClassName());

        JsonObject kayit = b.first("Contracts", "KONTRATNO", no), arac = b.first("Cars", "PLAKA", plaka);
        assertEquals("Kirada", Backend.s(kayit, "Durum"));
        assertEquals("15320", Backend.s(kayit, "CIKIS_KM"));
        // The fuel bar's position 5 is stored as "5/8".
        assertEquals("5/8", Backend.s(kayit, "CIKIS_YAKIT"));
        // The two ticked items, Kriko and Yangın Tüpü, are stored as "2,3".
        assertEquals("2,3", Backend.s(kayit, "EKIPMANLAR"));
        assertEquals("Sağ ayna çizik", Backend.s(kayit, "SURUCUACIKLAMA1"));
        assertEquals("Kirada", Backend.s(arac, "DURUM"));
        assertEquals("15320", Backend.s(arac, "SONKM"));
        // Saving must neither add nor drop either of the contract's two extras.
        assertEquals(2, b.where("ContractExtras", e -> Backend.s(e, "KONTRATNO").equals(no)).size());
        // the hand-over form, with the customer's name readable
        JsonObject pdf = b.where("Files", f -> Backend.s(f, "YOL").endsWith(no + "_Cikis.pdf")).get(0);
        // The stored PDF is decoded from Base64 and its text is extracted, so the check confirms
        // the customer's name comes out readable.
        try (PDDocument d = Loader.loadPDF(Base64.getDecoder().decode(Backend.s(pdf, "Base64")))) {
            String metin = new PDFTextStripper().getText(d);
            assertTrue(metin, metin.contains("Müşteri: Ayşe Yılmaz"));
        }
    }
}
