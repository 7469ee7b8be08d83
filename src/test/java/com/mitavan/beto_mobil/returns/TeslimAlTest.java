/*
 * Walks one return from the opened TeslimAlActivity through to the saved records. First a km below
 * the exit km is refused without posting anything. Then the test enters the return km, fuel level
 * and a note, adds a catalog extra, raises the booked seat, pays part in cash and opens the damage
 * diagram. Donus.teslimAl then saves the return, and the test checks the contract, the car, the
 * FAZLAKM extra and the decoded return PDF. Finally it checks that a newly opened list no longer
 * shows the contract.
 */
package com.mitavan.beto_mobil.returns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.mitavan.beto_mobil.AppDriver;
import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.activity.hasar.AracDiagramiActivity;
import com.mitavan.beto_mobil.activity.main.MainActivity;
import com.mitavan.beto_mobil.activity.teslimal.TeslimAlActivity;
import com.mitavan.beto_mobil.stub.Backend;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Base64;

/** F3: taking the car back, from the list's row to the main menu; the car is then free. */
@RunWith(RobolectricTestRunner.class)
public class TeslimAlTest {

    @Test
    public void aracTeslimAlinir() throws Exception {
        Backend b = AppDriver.servers();
        JsonObject k = Donus.yeniKontrat(b, 24);
        String no = Backend.s(k, "KONTRATNO"), plaka = Backend.s(k, "PLAKA");
        TeslimAlActivity a = Donus.teslimAlEkrani(b, no);

        String ekran = AppDriver.text(a);
        assertTrue(ekran, ekran.contains("Can Öztürk") && ekran.contains(plaka) && ekran.contains("Bebek Koltuğu"));
        EditText sonKm = a.findViewById(R.id.sonKm);
        // The form starts from the exit values: 52000 km and a full tank at fuel progress 8 of 8.
        assertEquals("52000", sonKm.getText().toString());
        assertEquals(8, ((SeekBar) a.findViewById(R.id.Donusyakit)).getProgress());

        // a slip first: a return km below the exit km is refused, nothing is saved
        sonKm.setText("51990");
        a.findViewById(R.id.btn_devam_et).performClick();
        // Saving asks for two confirmations, and both are answered yes so that the km check is
        // what stops the save; the request counter then shows that no return was posted.
        Donus.evet();
        Donus.evet();
        assertEquals(a.getString(R.string.ara_kilometresi_son_kilometreden_d_k_olamaz), ShadowToast.getTextOfLatestToast());
        assertEquals(0, Donus.istek(b, "POST api/ReceiveContract/Post"));

        // the real values: 1500 km in 4 days of class C (300 a day free), a quarter of the tank used
        sonKm.setText("53500");
        // 1500 km less the 4 x 300 free leaves 300 km over the allowance; the test waits up to 5
        // seconds for the screen to show it.
        assertTrue(AppDriver.idleUntil(() -> Donus.metin(a, R.id.EksikKm).equals("300"), 5000));
        ((SeekBar) a.findViewById(R.id.Donusyakit)).setProgress(6);
        ((TextView) a.findViewById(R.id.cikisnotua)).setText("Arka tampon çizik");
        // 300 km at 5 TL each gives 1.500,00. The fuel charge for the two missing eighths follows
        // from this car's own settings.
        assertEquals("1.500,00", Donus.metin(a, R.id.EksikKmTurar));
        assertEquals("628,80", Donus.metin(a, R.id.EksikYakitTurar));

        // an extra service from the list is added to the contract at once
        shadowOf(a).clickMenuItem(R.id.EkhizmetEkle);
        RecyclerView katalog = AppDriver.latestDialog().findViewById(R.id.recyclerViewEkHizmet);
        // The catalog dialog fills its list asynchronously, so the test waits for rows before it
        // notes the first row's name and clicks it.
        assertTrue(AppDriver.idleUntil(() -> katalog.getAdapter() != null && katalog.getAdapter().getItemCount() > 0, 5000));
        Donus.satirlar(katalog, R.id.masrafAdi).get(0);
        String secilen = ((TextView) katalog.getChildAt(0).findViewById(R.id.masrafAdi)).getText().toString();
        katalog.getChildAt(0).performClick();
        RecyclerView ekler = a.findViewById(R.id.recyclerViewEkHizmet);
        // Clicking goes from one extra, the booked seat, to two on the screen, and the backend
        // already holds two ContractExtras rows for the contract, so the addition is saved right
        // away.
        assertTrue(AppDriver.idleUntil(() -> ekler.getAdapter().getItemCount() == 2, 5000));
        assertTrue(AppDriver.text(a).contains(secilen));
        assertEquals(2, b.where("ContractExtras", e -> Backend.s(e, "KONTRATNO").equals(no)).size());

        // the booked child seat raised to two on the screen: 4 more days of 100 are owed, and saved
        double once = Donus.tutar(a, R.id.GenelToplamTxt);
        Donus.satirlar(ekler, R.id.masrafAdi);
        ekler.getChildAt(0).findViewById(R.id.btnArttir).performClick();
        assertEquals(once + 400, Donus.tutar(a, R.id.GenelToplamTxt), 0.001);

        // 1000 paid in cash after the extra: what is left still holds the extras, km and fuel
        double kalan = Donus.tutar(a, R.id.GenelToplamTxt) - 1000;
        // Donus.nakit pays 1000 in cash; the total must drop by exactly that to kalan, which must
        // later match the saved KALANBAKIYE.
        Donus.nakit(a, "1000");
        assertTrue(AppDriver.idleUntil(() -> Math.abs(Donus.tutar(a, R.id.GenelToplamTxt) - kalan) < 0.001, 10000));

        // the damage diagram, and back to this screen with the same contract
        shadowOf(a).clickMenuItem(R.id.Servis);
        Intent diagram = AppDriver.nextStarted(2000);
        assertEquals(AracDiagramiActivity.class.getName(), diagram.getComponent().getClassName());
        assertEquals(plaka, diagram.getStringExtra("Plaka"));
        // The diagram screen gets the plate, a diagram state and the contract model, so it can
        // come back to this same contract.
        assertTrue(diagram.hasExtra("DiagramDurum") && diagram.hasExtra("AracTeslimAlModel"));

        System.out.println("=== TeslimAlActivity ===\n" + AppDriver.text(a));
        // A screenshot of the filled form is written to target/return.png.
        AppDriver.screenshot(a.getWindow().getDecorView(), new File("target/return.png"));

        // Donus.teslimAl saves the return and returns the intent it started, which must be the
        // main menu.
        Intent ana = Donus.teslimAl(a);
        assertNotNull("ana menüye dönmedi", ana);
        assertEquals(MainActivity.class.getName(), ana.getComponent().getClassName());

        JsonObject kayit = b.first("Contracts", "KONTRATNO", no), arac = b.first("Cars", "PLAKA", plaka);
        // The contract is closed with the typed km, fuel as 6/8 and the note. The car's DURUM is
        // emptied and its SONKM set to 53500.
        assertEquals("Teslim Alındı", Backend.s(kayit, "Durum"));
        assertEquals("53500", Backend.s(kayit, "DONUS_KM"));
        assertEquals("6/8", Backend.s(kayit, "DONUS_YAKIT"));
        assertEquals("Arka tampon çizik", Backend.s(kayit, "EKBILGI"));
        assertEquals("", Backend.s(arac, "DURUM"));
        assertEquals("53500", Backend.s(arac, "SONKM"));
        assertEquals(kalan, Backend.d(kayit, "KALANBAKIYE"), 0.001);
        // The km overage is saved as a FAZLAKM extra with a unit price of 1500.
        assertEquals(1500, Backend.d(b.where("ContractExtras", e -> Backend.s(e, "KONTRATNO").equals(no) && Backend.s(e, "MASRAFKODU").equals("FAZLAKM")).get(0), "BIRIMFIYAT"), 0.001);
        assertNotNull("dönüş formu", b.first("ContractPdfs", "Name", no + "_Donus.pdf"));
        JsonObject pdf = b.where("Files", f -> Backend.s(f, "YOL").endsWith(no + "_Donus.pdf")).get(0);
        // The return form is stored as Base64 in a Files row. Decoded and read with PDFBox, its
        // text must name the plate and the car model.
        try (PDDocument d = Loader.loadPDF(Base64.getDecoder().decode(Backend.s(pdf, "Base64")))) {
            String metin = new PDFTextStripper().getText(d);
            assertTrue(metin, metin.contains("Arac: " + plaka + " Renault Megane"));
        }
        // A newly opened list must no longer show the returned contract.
        assertFalse("liste hâlâ gösteriyor", Donus.satirlar(Donus.liste(b).findViewById(R.id.recyclerview)).contains(no));
    }
}
