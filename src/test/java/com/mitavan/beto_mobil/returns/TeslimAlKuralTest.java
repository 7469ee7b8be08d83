package com.mitavan.beto_mobil.returns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.mitavan.beto_mobil.AppDriver;
import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.activity.teslimal.TeslimAlActivity;
import com.mitavan.beto_mobil.stub.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the return rests on: km allowance, missing fuel, late days, what is left to pay. */
@RunWith(RobolectricTestRunner.class)
public class TeslimAlKuralTest {

    @Test
    public void kmVeYakitCikisDegerlerineGoreUcretlenir() {
        Backend b = AppDriver.servers();
        JsonObject k = Donus.yeniKontrat(b, 24);
        // a petrol car with a 40 l tank
        JsonObject arac = b.first("Cars", "PLAKA", Backend.s(k, "PLAKA"));
        arac.addProperty("YAKIT_TURU", "Benzin");
        arac.addProperty("DEPOKAPASITESI", "40");
        TeslimAlActivity a = Donus.teslimAlEkrani(b, Backend.s(k, "KONTRATNO"));
        EditText km = a.findViewById(R.id.sonKm);

        // 4 days x 300 km free for class C: 1200 km costs nothing, 1201 km costs one km at 5 TL
        km.setText("53200");
        assertTrue(AppDriver.idleUntil(() -> Donus.metin(a, R.id.yapilankm).equals("1200"), 5000));
        AppDriver.idle(300);
        assertEquals("0", Donus.metin(a, R.id.EksikKm));
        km.setText("53201");
        assertTrue(AppDriver.idleUntil(() -> Donus.metin(a, R.id.EksikKm).equals("1"), 5000));
        assertEquals("5,00", Donus.metin(a, R.id.EksikKmTurar));
        // below the exit km nothing is priced (saving refuses it)
        km.setText("51000");
        assertEquals("0", Donus.metin(a, R.id.EksikKm));

        // fuel: at or above the exit level nothing, half a tank missing = 20 l of petrol at 50,90
        SeekBar yakit = a.findViewById(R.id.Donusyakit);
        yakit.setProgress(8);
        assertEquals("0,00", Donus.metin(a, R.id.EksikYakitTurar));
        yakit.setProgress(4);
        assertEquals("4/8", Donus.metin(a, R.id.EksikYakit));
        assertEquals("1.018,00", Donus.metin(a, R.id.EksikYakitTurar));
    }

    @Test
    public void gecikmeToleransliSayilirKalanBakiyeKapanistaKontrataYazilir() {
        Backend b = AppDriver.servers();
        // 25 hours late: one day and one hour, within the 2-hour tolerance, so one day
        TeslimAlActivity a = Donus.teslimAlEkrani(b, Backend.s(Donus.yeniKontrat(b, -25), "KONTRATNO"));
        assertEquals("1", Donus.metin(a, R.id.GecikmeGun));
        assertEquals("1.500,00", Donus.metin(a, R.id.GecikmeTutari));
        // 30 hours early: one whole day early, its rent and seat taken off; saved with the return
        String erken = Backend.s(Donus.yeniKontrat(b, 30), "KONTRATNO");
        a = Donus.teslimAlEkrani(b, erken);
        assertEquals("1", Donus.metin(a, R.id.ErkenGun));
        assertEquals("0", Donus.metin(a, R.id.GecikmeGun));
        assertEquals("1.500,00", Donus.metin(a, R.id.ErkenTutari));
        assertEquals("-200,00", Donus.metin(a, R.id.GenelToplamTxt));
        assertTrue("kaydedilmedi", Donus.teslimAl(a) != null);
        assertEquals("1500.00", Backend.s(b.first("Contracts", "KONTRATNO", erken), "ERKEN_TUTAR"));

        // 30 hours late: two days; left to pay = 1000 open + 4 x 100 seat + 2 x 100 seat for the
        // late days + 2 x 1500 rent
        JsonObject k = Donus.yeniKontrat(b, -30);
        String no = Backend.s(k, "KONTRATNO");
        TeslimAlActivity g = Donus.teslimAlEkrani(b, no);
        assertEquals("2", Donus.metin(g, R.id.GecikmeGun));
        assertEquals("3.000,00", Donus.metin(g, R.id.GecikmeTutari));
        assertEquals("400,00", Donus.metin(g, R.id.EkhizmetTutarTxt));
        assertEquals("4.600,00", Donus.metin(g, R.id.GenelToplamTxt));

        // paid in cash through the payment dialog: nothing left
        shadowOf(g).clickMenuItem(R.id.Tahsilat);
        AppDriver.latestDialog().findViewById(R.id.nakit).performClick();
        assertTrue("kasa listesi gelmedi", AppDriver.idleUntil(() -> AppDriver.latestDialog().findViewById(R.id.Kasa) != null, 5000));
        Dialog nakit = AppDriver.latestDialog();
        assertTrue(((Spinner) nakit.findViewById(R.id.Kasa)).getCount() > 0);
        assertEquals("4600.0", ((EditText) nakit.findViewById(R.id.tutar)).getText().toString());
        nakit.findViewById(R.id.btn_devam_et).performClick();
        assertTrue(AppDriver.idleUntil(() -> Donus.metin(g, R.id.GenelToplamTxt).equals("0,00"), 10000));
        assertEquals("-3.600,00", Donus.metin(g, R.id.KalanBakiyeTxt));

        Intent ana = Donus.teslimAl(g);
        assertTrue("kaydedilmedi", ana != null);
        // the closed contract owes nothing: its debt with its extras and late charges is 0
        JsonObject kayit = b.first("Contracts", "KONTRATNO", no);
        assertEquals(0, Backend.d(kayit, "KALANBAKIYE"), 0.001);
        assertEquals("2", Backend.s(kayit, "gecikmegun"));
    }
}
