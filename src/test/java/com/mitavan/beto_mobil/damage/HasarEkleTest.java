/*
 * Tests adding damage end to end. The diagram's add button opens the region list, a region opens
 * the form with its BOLGENO, and saving posts the defect and returns to the diagram, whose overlay
 * and list then show it. Other cases cover editing a stored defect in place, and the return flow,
 * where an amount and the contract and customer numbers are stored. Backend checks read the stub's
 * Kusurlar rows for one plate through kusurlar, bypassing the app.
 */
package com.mitavan.beto_mobil.damage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.mitavan.beto_mobil.AppDriver;
import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.activity.hasar.AracDiagramiActivity;
import com.mitavan.beto_mobil.activity.hasar.HasarEkleActivity;
import com.mitavan.beto_mobil.activity.hasar.HasarEkleFormActivity;
import com.mitavan.beto_mobil.model.AracHasarModelRequest;
import com.mitavan.beto_mobil.model.AracTeslimAlModel;
import com.mitavan.beto_mobil.model.SabitParametreler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/** Adding damage: region list -> form (types from Cars/KusurList) -> Cars/HasarKaydet. */
@RunWith(RobolectricTestRunner.class)
public class HasarEkleTest {

    /**
     * The defect types load after start, so this idles for up to 10 s. A count of one or less
     * counts as not loaded yet, and a set adapter alone is not enough.
     */
    static HasarEkleFormActivity form(Intent i) {
        HasarEkleFormActivity f = AppDriver.start(HasarEkleFormActivity.class, i);
        Spinner s = f.findViewById(R.id.kusurSpiner);
        assertTrue("kusur türleri gelmedi", AppDriver.idleUntil(() -> s.getAdapter() != null && s.getAdapter().getCount() > 1, 10000));
        return f;
    }

    /**
     * Checks every item with equals and selects each match, so the last match wins. If the value
     * is not offered, the selection stays as it was and the assertion fails.
     */
    static void sec(Spinner s, String deger) {
        for (int i = 0; i < s.getAdapter().getCount(); i++) if (s.getAdapter().getItem(i).equals(deger)) s.setSelection(i);
        assertEquals(deger, s.getSelectedItem());
    }

    static List<JsonObject> kusurlar(String plaka) {
        // Exact, case-sensitive match on PLAKA. Every row in Kusurlar needs a PLAKA, or
        // get(...).getAsString() fails.
        return AppDriver.servers().where("Kusurlar", o -> plaka.equals(o.get("PLAKA").getAsString()));
    }

    @Test
    public void bolgeSecilipKusurKaydedilirVePanelBoyanir() throws Exception {
        String plaka = "34 HE 101";
        AracDiagramiActivity d = HasarDiyagramiTest.diyagram(HasarDiyagramiTest.aracListesinden(Oturum.sp(), plaka));
        d.findViewById(R.id.hasarEkleBtn).performClick();
        Activity bolgeler = AppDriver.follow(2000);
        assertTrue(bolgeler instanceof HasarEkleActivity);
        // The "Sol Ön Kapı" row must hand region number "1" to the form, as checked two lines
        // below.
        Oturum.satir(bolgeler.findViewById(R.id.DisAracrecyclerView), "Sol Ön Kapı").performClick();
        Intent formaGider = AppDriver.nextStarted(2000);
        assertEquals(HasarEkleFormActivity.class.getName(), formaGider.getComponent().getClassName());
        assertEquals("1", formaGider.getStringExtra("BOLGENO"));
        HasarEkleFormActivity f = form(formaGider);
        assertEquals("Sol Ön Kapı", ((EditText) f.findViewById(R.id.HasarYeriEditText)).getText().toString());

        // the harmless mistake: no damage type chosen
        long once = Oturum.say("POST api/Cars/HasarKaydet");
        f.findViewById(R.id.kaydet).performClick();
        AppDriver.idle(300);
        assertEquals(f.getString(R.string.kusur_se_iniz), ShadowToast.getTextOfLatestToast());
        assertEquals(once, Oturum.say("POST api/Cars/HasarKaydet"));

        sec(f.findViewById(R.id.kusurSpiner), "Göçük");
        ((EditText) f.findViewById(R.id.aciklama)).setText("Kapı kolu altında");
        // The camera intent is captured rather than run. A small bitmap is then returned in the
        // "data" extra, the thumbnail form ACTION_IMAGE_CAPTURE uses when no output location is
        // given.
        f.findViewById(R.id.resimCekBtn).performClick();
        Intent kamera = shadowOf(f).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, kamera.getAction());
        Bitmap foto = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        foto.eraseColor(Color.RED);
        shadowOf(f).receiveResult(kamera, Activity.RESULT_OK, new Intent().putExtra("data", foto));
        AppDriver.screenshot(f.getWindow().getDecorView(), new File("target/damage-form.png"));
        f.findViewById(R.id.kaydet).performClick();

        // Waits up to 8 s for the save to finish and the diagram to be started again.
        Intent geri = Oturum.sonraki(8000);
        assertEquals(AracDiagramiActivity.class.getName(), geri.getComponent().getClassName());
        // The returning intent no longer carries a region number.
        assertNull(geri.getStringExtra("BOLGENO"));
        JsonObject k = kusurlar(plaka).get(0);
        assertEquals("Göçük", k.get("KUSUR").getAsString());
        assertEquals("Kapı kolu altında", k.get("ACIKLAMA").getAsString());
        // PERSONEL_KODU is not typed on the form. It comes from the signed-in session of
        // Oturum.sp.
        assertEquals("P01", k.get("PERSONEL_KODU").getAsString());
        // A non-empty Resim shows the captured photo was encoded and sent with the defect.
        assertFalse("resim yok", k.get("Resim").getAsString().isEmpty());

        // Reopening the diagram with the returned intent must light region 1's overlay and list
        // the new type.
        AracDiagramiActivity sonra = HasarDiyagramiTest.diyagram(geri);
        assertEquals(View.VISIBLE, sonra.findViewById(R.id.SolOnKapiImage).getVisibility());
        assertTrue(AppDriver.text(sonra.findViewById(R.id.HasarList)).contains("Göçük"));
    }

    @Test
    public void kayitliKusurDuzenlenir() throws Exception {
        String plaka = "34 HE 201";
        // Seeds one region-6 defect with a description, a picture string and amount 750, so the
        // test can check which fields an edit changes.
        Oturum.api().HasarKaydet(Oturum.token(), new AracHasarModelRequest("", "", "", "Kaput", "P01", "Ayşe Yılmaz", "6", "Kaput",
                plaka, "Çizik", "Sağ köşede", "UkVTSU0=", "Dış Hasar", "750")).execute();
        // The row's SN is kept to prove the edit updates this row rather than adding a second one.
        String sn = kusurlar(plaka).get(0).get("SN").getAsString();
        AracDiagramiActivity d = HasarDiyagramiTest.diyagram(HasarDiyagramiTest.aracListesinden(Oturum.sp(), plaka));
        Oturum.satir(d.findViewById(R.id.HasarList), "Kaput").findViewById(R.id.imageView12).performClick();
        Intent i = AppDriver.nextStarted(2000);
        HasarEkleFormActivity f = form(i);
        Spinner s = f.findViewById(R.id.kusurSpiner);
        // The form opens pre-filled from the stored defect: type, description and amount.
        assertEquals("Çizik", s.getSelectedItem());
        assertEquals("Sağ köşede", ((EditText) f.findViewById(R.id.aciklama)).getText().toString());
        assertEquals("750", ((EditText) f.findViewById(R.id.tutar)).getText().toString());
        sec(s, "Boya Hasarı");
        f.findViewById(R.id.kaydet).performClick();
        AracDiagramiActivity sonra = HasarDiyagramiTest.diyagram(Oturum.sonraki(8000));
        // Still one row with the same SN. Only KUSUR changed, while the description and the stored
        // picture string survive the edit.
        assertEquals(1, kusurlar(plaka).size());
        assertEquals(sn, kusurlar(plaka).get(0).get("SN").getAsString());
        assertEquals("Boya Hasarı", kusurlar(plaka).get(0).get("KUSUR").getAsString());
        assertEquals("Sağ köşede", kusurlar(plaka).get(0).get("ACIKLAMA").getAsString());
        assertEquals("UkVTSU0=", kusurlar(plaka).get(0).get("Resim").getAsString());
        RecyclerView rv = sonra.findViewById(R.id.HasarList);
        assertEquals(1, rv.getAdapter().getItemCount());
    }

    @Test
    public void donusteTutarVeKontratIleKaydedilir() throws Exception {
        SabitParametreler sp = Oturum.sp();
        String plaka = "34 HE 301";
        AracTeslimAlModel donus = new AracTeslimAlModel();
        donus.setKONTRATNO("K-HE-3");
        donus.setMUSTERI_NO("M-77");
        donus.setADISOYADI("Ali Veli");
        // as HasarEkleActivity passes them in the return flow
        Intent i = Oturum.ile(HasarEkleFormActivity.class, sp).putExtra("Plaka", plaka).putExtra("AracTeslimAlModel", donus)
                .putExtra("BOLGE", "Tavan").putExtra("BOLGENO", "7");
        // An AracTeslimAlModel in the intent turns on the amount field.
        HasarEkleFormActivity f = form(i);
        assertEquals(View.VISIBLE, f.findViewById(R.id.HasarTutarLayout).getVisibility());
        sec(f.findViewById(R.id.kusurSpiner), "Göçük");
        ((EditText) f.findViewById(R.id.tutar)).setText("1500");
        f.findViewById(R.id.kaydet).performClick();
        Intent geri = Oturum.sonraki(8000);
        // The form hands the same contract model back so the return flow can go on.
        assertEquals("K-HE-3", ((AracTeslimAlModel) geri.getSerializableExtra("AracTeslimAlModel")).getKONTRATNO());
        JsonObject k = kusurlar(plaka).get(0);
        // The contract number and customer number come from the model, the amount from the field
        // and BOLGE_NO from the intent's BOLGENO.
        assertEquals("K-HE-3", k.get("KONTRATNO").getAsString());
        assertEquals("M-77", k.get("MUSTERINO").getAsString());
        assertEquals("1500", k.get("TUTAR").getAsString());
        assertEquals("7", k.get("BOLGE_NO").getAsString());

        // without a return contract the amount is not asked
        HasarEkleFormActivity yeni = form(Oturum.ile(HasarEkleFormActivity.class, sp).putExtra("Plaka", plaka).putExtra("BOLGE", "Bagaj").putExtra("BOLGENO", "8"));
        assertEquals(View.GONE, yeni.findViewById(R.id.HasarTutarLayout).getVisibility());
    }
}
