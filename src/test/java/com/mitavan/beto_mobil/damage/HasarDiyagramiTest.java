/*
 * Drives the damage-diagram screen under Robolectric against the stub backend. Each test first
 * stores defects through Oturum.hasarKaydet, then opens AracDiagramiActivity with an intent from
 * aracListesinden, and diyagram waits until the defect list is filled. The tests then check which
 * panel overlays show, the rows of the list, and where Continue or Back leads for each flow extra
 * in the intent. diyagram and aracListesinden are static and package-visible, so HasarEkleTest and
 * HasarSilmeTest use them too.
 */
package com.mitavan.beto_mobil.damage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitavan.beto_mobil.AppDriver;
import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.activity.TeslimEt.TeslimEtActivity;
import com.mitavan.beto_mobil.activity.arac.AracListesiActivity;
import com.mitavan.beto_mobil.activity.hasar.AracDiagramiActivity;
import com.mitavan.beto_mobil.activity.kontrat.KontratActivity;
import com.mitavan.beto_mobil.activity.teslimal.TeslimAlActivity;
import com.mitavan.beto_mobil.model.AracTeslimAlModel;
import com.mitavan.beto_mobil.model.DiyagramModel;
import com.mitavan.beto_mobil.model.KontratCreateModel;
import com.mitavan.beto_mobil.model.SabitParametreler;
import com.mitavan.beto_mobil.model.aracTeslimEtListModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.function.Function;

/** Damage diagram: panels from Cars/KusurBul, the defect list, Continue/Back per flow. */
@RunWith(RobolectricTestRunner.class)
public class HasarDiyagramiTest {

    /**
     * The thirteen overlay ids whose visibility is checked. Region 6 (Kaput) lights OnKaputImage,
     * region 9 lights ArkaTanponImage and region 13 lights ArkaSagCamurlukImage, which matches the
     * field order in bolgeNumarasiPaneleGider.
     */
    static final int[] PANELLER = {R.id.SolOnKapiImage, R.id.SolArkaKapiImage, R.id.OnSolCamurlukImage, R.id.ArkaSolCamurlukImage,
            R.id.OnTanponImage, R.id.OnKaputImage, R.id.TavanImage, R.id.ArkaKaputImage, R.id.ArkaTanponImage,
            R.id.SagOnKapiImage, R.id.SagArkaKapiImage, R.id.OnSagCamurlukImage, R.id.ArkaSagCamurlukImage};

    /**
     * The defect list's adapter is set some time after the activity starts, so this idles for up
     * to 10 s until it exists. Panel or row assertions made earlier would see an empty screen. If
     * it never appears, the test fails with the given message.
     */
    static AracDiagramiActivity diyagram(Intent i) {
        AracDiagramiActivity a = AppDriver.start(AracDiagramiActivity.class, i);
        RecyclerView rv = a.findViewById(R.id.HasarList);
        assertTrue("kusur listesi gelmedi", AppDriver.idleUntil(() -> rv.getAdapter() != null, 10000));
        return a;
    }

    /**
     * Carries no flow model extra, so the screen acts as if opened from the car list, and Back
     * returns to AracListesiActivity with the plate.
     */
    static Intent aracListesinden(SabitParametreler sp, String plaka) {
        return Oturum.ile(AracDiagramiActivity.class, sp).putExtra("Plaka", plaka);
    }

    @Test
    public void panellerVeKusurListesiGorunur() throws Exception {
        // A fresh plate, so only the three defects below belong to it.
        String plaka = "34 HD 101";
        Oturum.hasarKaydet(plaka, "6", "Kaput", "Çizik");
        Oturum.hasarKaydet(plaka, "9", "Arka Tampon", "Göçük");
        // Region 14 lights no panel, so two overlays should show while the list still holds three
        // rows.
        Oturum.hasarKaydet(plaka, "14", "Ön Cam", "Kırık");
        AracDiagramiActivity a = diyagram(aracListesinden(Oturum.sp(), plaka));

        for (int id : PANELLER) {
            // Only regions 6 and 9 were stored, so only the Kaput and rear-bumper overlays may be
            // VISIBLE. All others must be INVISIBLE, not GONE, and the resource entry name labels
            // a failing case.
            boolean hasarli = id == R.id.OnKaputImage || id == R.id.ArkaTanponImage;
            assertEquals(a.getResources().getResourceEntryName(id), hasarli ? View.VISIBLE : View.INVISIBLE, a.findViewById(id).getVisibility());
        }
        AppDriver.screenshot(a.getWindow().getDecorView(), new File("target/damage-diyagram.png"));
        RecyclerView rv = a.findViewById(R.id.HasarList);
        assertEquals(3, rv.getAdapter().getItemCount());
        View satir = Oturum.satir(rv, "Kaput");
        assertTrue(AppDriver.text(satir).contains("Çizik"));
        // In the car-list flow each row offers the delete-request icon. In the delivery flow of
        // devamVeGeriGeldigiAkisaDoner the same icon is GONE.
        assertEquals("silme talebi açık olmalı", View.VISIBLE, satir.findViewById(R.id.imageView15).getVisibility());
        // Continue is hidden because no delivery, return or contract model was passed.
        assertEquals(View.GONE, a.findViewById(R.id.DevamBtnContainer).getVisibility());

        a.onBackPressed();
        Intent geri = AppDriver.nextStarted(2000);
        assertEquals(AracListesiActivity.class.getName(), geri.getComponent().getClassName());
        assertEquals(plaka, geri.getStringExtra("Plaka"));
    }

    /** The rule the overlays rest on: region number -> diagram panel (only 1..13 are panels). */
    @Test
    public void bolgeNumarasiPaneleGider() throws Exception {
        // alanlar and the getters in degerler share one order, so index i names the field for
        // region i + 1.
        String[] alanlar = {"SOL_ONKAPI", "SOL_ARKAKAPI", "SOL_ONCAMURLUK", "SOL_ARKACAMURLUK", "ON_TAMPON", "KAPUT", "TAVAN",
                "BAGAJ", "ARKA_TAMPON", "SAG_ONKAPI", "SAG_ARKAKAPI", "SAG_ONCAMURLUK", "SAG_ARKACAMURLUK"};
        Function<DiyagramModel, String[]> degerler = m -> new String[]{m.getSOL_ONKAPI(), m.getSOL_ARKAKAPI(), m.getSOL_ONCAMURLUK(),
                m.getSOL_ARKACAMURLUK(), m.getON_TAMPON(), m.getKAPUT(), m.getTAVAN(), m.getBAGAJ(), m.getARKA_TAMPON(),
                m.getSAG_ONKAPI(), m.getSAG_ARKAKAPI(), m.getSAG_ONCAMURLUK(), m.getSAG_ARKACAMURLUK()};
        String tok = Oturum.token();
        // Each region 1..13 gets its own plate ("34 HB 101" to "34 HB 113") with exactly one
        // defect, so KusurBul must report "1" only at index no - 1. For example, no = 6 uses plate
        // "34 HB 106" and expects KAPUT = "1" with all other fields "0".
        for (int no = 1; no <= 13; no++) {
            String plaka = "34 HB " + (100 + no);
            Oturum.hasarKaydet(plaka, String.valueOf(no), "Bölge " + no, "Çizik");
            String[] d = degerler.apply(Oturum.api().KusurBul(tok, plaka).execute().body());
            for (int i = 0; i < 13; i++) assertEquals(no + " -> " + alanlar[i], i == no - 1 ? "1" : "0", d[i]);
        }
        // glass, lights, tyres and the interior light no panel
        String plaka = "34 HB 200";
        for (String no : new String[]{"14", "20", "24", "30", "38"}) Oturum.hasarKaydet(plaka, no, "Bölge " + no, "Kırık");
        for (String v : degerler.apply(Oturum.api().KusurBul(tok, plaka).execute().body())) assertEquals("0", v);
        // "34 HB 113" was filled by the loop with region 13 only. Its screen must light the
        // rear-right fender and leave the neighbouring rear-right door (region 11) hidden.
        AracDiagramiActivity a = diyagram(aracListesinden(Oturum.sp(), "34 HB 113"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ArkaSagCamurlukImage).getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.SagArkaKapiImage).getVisibility());
    }

    @Test
    public void devamVeGeriGeldigiAkisaDoner() throws Exception {
        SabitParametreler sp = Oturum.sp();
        String plaka = "34 HD 301";
        // One defect, so the list is not empty and the "Tavan" row exists for the delete-icon
        // check.
        Oturum.hasarKaydet(plaka, "7", "Tavan", "Göçük");

        aracTeslimEtListModel teslim = new aracTeslimEtListModel();
        teslim.setKONTRATNO("K-HD-1");
        // Delivery flow: the aracTeslimEtListModel extra plus DiagramDurum false makes the
        // Continue container visible.
        AracDiagramiActivity a = diyagram(aracListesinden(sp, plaka).putExtra("aracTeslimEtListModel", teslim).putExtra("DiagramDurum", false));
        assertEquals(View.VISIBLE, a.findViewById(R.id.DevamBtnContainer).getVisibility());
        assertEquals("teslimde silme yok", View.GONE, Oturum.satir(a.findViewById(R.id.HasarList), "Tavan").findViewById(R.id.imageView15).getVisibility());
        a.findViewById(R.id.btn_devam_et).performClick();
        // Continue hands over to TeslimEtActivity. DiagramDurum is set to true, and the model
        // keeps its contract number, which shows the model and session travel with the intent.
        Intent i = AppDriver.nextStarted(2000);
        assertEquals(TeslimEtActivity.class.getName(), i.getComponent().getClassName());
        assertTrue(i.getBooleanExtra("DiagramDurum", false));
        assertEquals("K-HD-1", ((aracTeslimEtListModel) i.getSerializableExtra("aracTeslimEtListModel")).getKONTRATNO());
        assertNotNull(i.getSerializableExtra("SabitParametreler"));

        // Return flow: an AracTeslimAlModel extra makes Continue lead to TeslimAlActivity instead.
        a = diyagram(aracListesinden(sp, plaka).putExtra("AracTeslimAlModel", new AracTeslimAlModel()).putExtra("DiagramDurum", false));
        a.findViewById(R.id.btn_devam_et).performClick();
        i = AppDriver.nextStarted(2000);
        assertEquals(TeslimAlActivity.class.getName(), i.getComponent().getClassName());
        assertTrue(i.getBooleanExtra("DiagramDurum", false));

        // Contract flow: with a KontratCreateModel, Back goes to KontratActivity rather than the
        // car list and still carries the plate.
        a = diyagram(aracListesinden(sp, plaka).putExtra("KontratCreateModel", new KontratCreateModel()));
        a.onBackPressed();
        i = AppDriver.nextStarted(2000);
        assertEquals(KontratActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(plaka, i.getStringExtra("Plaka"));
    }
}
