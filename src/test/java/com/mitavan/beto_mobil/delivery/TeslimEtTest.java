package com.mitavan.beto_mobil.delivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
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
import com.mitavan.beto_mobil.stub.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** E2: handing the car over, from the list's row to the main menu; the car is then rented. */
@RunWith(RobolectricTestRunner.class)
public class TeslimEtTest {

    @Test
    public void aracTeslimEdilir() {
        Backend b = AppDriver.servers();
        JsonObject k = Teslim.yeniKontrat(b);
        String no = Backend.s(k, "KONTRATNO"), plaka = Backend.s(k, "PLAKA");
        TeslimEtActivity a = Teslim.teslimEkrani(b, no);

        // review: the contract and the car, exit km and fuel, equipment recorded on the contract
        String ekran = AppDriver.text(a);
        assertTrue(ekran, ekran.contains("Ece Aksoy") && ekran.contains(plaka) && ekran.contains("Renault") && ekran.contains("Clio"));
        EditText sonKm = a.findViewById(R.id.sonKm);
        assertEquals("45000", sonKm.getText().toString());
        assertEquals(6, ((SeekBar) a.findViewById(R.id.cikisyakit)).getProgress());
        assertTrue(Teslim.ekipman(a, "Stepne").isChecked() && Teslim.ekipman(a, "Yangın Tüpü").isChecked());
        assertFalse(Teslim.ekipman(a, "Kriko").isChecked());
        System.out.println("=== TeslimEtActivity ===\n" + ekran);

        // the staff member's entries
        Teslim.ekipman(a, "Kriko").performClick();
        Teslim.ekipman(a, "Stepne").performClick();
        sonKm.setText("45120");
        ((SeekBar) a.findViewById(R.id.cikisyakit)).setProgress(5);
        ((TextView) a.findViewById(R.id.cikisnotua)).setText("Sağ ayna çizik");

        // extra services: the contract's baby seat (daily 100 TL x 3 days), one more of it; the catalogue dialog opens
        RecyclerView ek = a.findViewById(R.id.recyclerViewEkHizmet);
        ek.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        ek.layout(0, 0, 1080, 2000);
        assertTrue(AppDriver.text(ek).contains("Bebek Koltuğu"));
        assertEquals(String.format("%.2f", 300.0), ((TextView) a.findViewById(R.id.EkhizmetTutar)).getText().toString());
        ek.getChildAt(0).findViewById(R.id.btnArttir).performClick();
        assertEquals(String.format("%.2f", 600.0), ((TextView) a.findViewById(R.id.EkhizmetTutar)).getText().toString());
        assertTrue(((TextView) a.findViewById(R.id.KalanTutar)).getText().toString().endsWith(String.format("%.2f", 5100.0)));
        shadowOf(a).clickMenuItem(R.id.EkhizmetEkle);
        assertTrue(AppDriver.latestDialog().isShowing());
        AppDriver.latestDialog().dismiss();

        // payment: the payments dialog opens with the balance
        shadowOf(a).clickMenuItem(R.id.Tahsilat);
        Dialog tahsilat = AppDriver.latestDialog();
        assertTrue(tahsilat.isShowing());
        tahsilat.dismiss();

        Teslim.devam(a);
        Intent ana = Teslim.sonraki(10000);
        assertNotNull("ana menüye dönmedi", ana);
        assertEquals(MainActivity.class.getName(), ana.getComponent().getClassName());

        JsonObject kayit = b.first("Contracts", "KONTRATNO", no), arac = b.first("Cars", "PLAKA", plaka);
        assertEquals("Kirada", Backend.s(kayit, "Durum"));
        assertEquals("45120", Backend.s(kayit, "CIKIS_KM"));
        assertEquals("5/8", Backend.s(kayit, "CIKIS_YAKIT"));
        assertEquals("2,3", Backend.s(kayit, "EKIPMANLAR"));
        assertEquals("Sağ ayna çizik", Backend.s(kayit, "SURUCUACIKLAMA1"));
        assertEquals("Kirada", Backend.s(arac, "DURUM"));
        assertEquals("45120", Backend.s(arac, "SONKM"));
        JsonObject ekHizmet = b.where("ContractExtras", e -> Backend.s(e, "KONTRATNO").equals(no)).get(0);
        assertEquals("Bebek Koltuğu", Backend.s(ekHizmet, "MASRAFADI"));
        assertEquals("2", Backend.s(ekHizmet, "MIKTAR"));
        assertNotNull("sözleşme PDF'i", b.first("ContractPdfs", "KONTRATNO", no));
    }
}
