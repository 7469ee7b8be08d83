/*
 * Covers deleting a defect from the diagram. The row's delete icon opens the request screen, which
 * shows the plate, region and type. Saving there asks for the password in a dialog, and only a
 * correct one posts the request. The stub backend then holds one defect fewer plus a request row,
 * and the reopened diagram no longer lights that panel.
 */
package com.mitavan.beto_mobil.damage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.mitavan.beto_mobil.AppDriver;
import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.activity.hasar.AracDiagramiActivity;
import com.mitavan.beto_mobil.activity.hasar.HasarSilmeTalebiActivity;
import com.mitavan.beto_mobil.stub.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Deletion request: password-confirmed Cars/KusurSil; the defect leaves the list. */
@RunWith(RobolectricTestRunner.class)
public class HasarSilmeTest {

    /**
     * Order matters. Clicking save creates the password dialog, and only then can the latest
     * dialog be fetched and filled. Both buttons share the id kaydet, so the second click is
     * looked up on the dialog.
     */
    static void onayla(HasarSilmeTalebiActivity s, String sifre) {
        s.findViewById(R.id.kaydet).performClick();
        Dialog onay = AppDriver.latestDialog();
        ((EditText) onay.findViewById(R.id.Password)).setText(sifre);
        onay.findViewById(R.id.kaydet).performClick();
    }

    @Test
    public void sifreyleOnaylananKusurListedenCikar() throws Exception {
        String plaka = "34 HS 701";
        Oturum.hasarKaydet(plaka, "6", "Kaput", "Çizik");
        // A second defect, in region 15, which has no panel, so after the deletion exactly one row
        // with a known region name must remain.
        Oturum.hasarKaydet(plaka, "15", "Arka Cam", "Çatlak");
        AracDiagramiActivity d = HasarDiyagramiTest.diyagram(HasarDiyagramiTest.aracListesinden(Oturum.sp(), plaka));
        Oturum.satir(d.findViewById(R.id.HasarList), "Kaput").findViewById(R.id.imageView15).performClick();
        HasarSilmeTalebiActivity s = (HasarSilmeTalebiActivity) AppDriver.follow(2000);
        String ekran = AppDriver.text(s);
        assertTrue(ekran, ekran.contains(plaka) && ekran.contains("Kaput") && ekran.contains("Çizik"));
        ((EditText) s.findViewById(R.id.AçıklamaEditText)).setText("Teslimde yanlış girildi");

        // the harmless mistake: a wrong password sends nothing
        long once = Oturum.say("POST api/Cars/KusurSil");
        onayla(s, "yanlis");
        AppDriver.idle(300);
        assertEquals(s.getString(R.string.l_tfen_ifrenizi_do_ru_girin), ShadowToast.getTextOfLatestToast());
        assertEquals(once, Oturum.say("POST api/Cars/KusurSil"));

        // The same password Oturum.sp signs in with, so this confirmation goes through.
        onayla(s, "ayse123");
        Intent geri = Oturum.sonraki(8000);
        assertEquals(AracDiagramiActivity.class.getName(), geri.getComponent().getClassName());
        Backend b = AppDriver.servers();
        List<JsonObject> kalan = b.where("Kusurlar", o -> Backend.eq(Backend.s(o, "PLAKA"), plaka));
        assertEquals(1, kalan.size());
        assertEquals("Arka Cam", Backend.s(kalan.get(0), "BOLGE_ADI"));
        // The request row records the signed-in user's full name and the typed reason.
        JsonObject talep = b.where("KusurSilmeTalepleri", o -> Backend.eq(Backend.s(o, "PLAKA"), plaka)).get(0);
        assertEquals("Ayşe Yılmaz", Backend.s(talep, "KULLANICI"));
        assertEquals("Teslimde yanlış girildi", Backend.s(talep, "ACIKLAMA"));

        AracDiagramiActivity sonra = HasarDiyagramiTest.diyagram(geri);
        assertEquals(1, ((androidx.recyclerview.widget.RecyclerView) sonra.findViewById(R.id.HasarList)).getAdapter().getItemCount());
        assertFalse(AppDriver.text(sonra.findViewById(R.id.HasarList)).contains("Kaput"));
        // No region-6 defect is left, so the Kaput overlay goes back to INVISIBLE.
        assertEquals(View.INVISIBLE, sonra.findViewById(R.id.OnKaputImage).getVisibility());
    }
}
