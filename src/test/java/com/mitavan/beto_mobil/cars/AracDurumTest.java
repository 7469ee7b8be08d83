/*
 * Tests setting and clearing a car's ARAC_DURUM. `durumEklenirVeSilinir` works through the UI: it
 * long-presses a row in AracListesiActivity, picks an entry from the popup menu, chooses a state
 * in the dialog spinner, then checks both the backend row and the row's shown text. It also checks
 * that a car with a state drops out of the "free" filter. `sunucuDurumKurallari` calls
 * AracDurumuSet directly to pin the server's answers for a valid state, an unknown state, an
 * unknown plate and a bad token.
 */
package com.mitavan.beto_mobil.cars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.mitavan.beto_mobil.AppDriver;
import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.activity.arac.AracListesiActivity;
import com.mitavan.beto_mobil.stub.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import okhttp3.ResponseBody;
import retrofit2.Response;

/** Setting and clearing a car's state from the car list (long press, Durum Ekle / Durum Sil). */
@RunWith(RobolectricTestRunner.class)
public class AracDurumTest {

    static void menu(View satir, String secim) {
        // The previous popup is kept so that a menu left from an earlier step is not taken for the
        // one this long press should open.
        PopupMenu onceki = ShadowPopupMenu.getLatestPopupMenu();
        assertTrue(satir.performLongClick());
        // A short idle lets posted UI work run before the new popup is looked up.
        AppDriver.idle(50);
        PopupMenu p = ShadowPopupMenu.getLatestPopupMenu();
        assertTrue("durum menüsü açılmadı", p != null && p != onceki);
        for (int i = 0; i < p.getMenu().size(); i++) {
            MenuItem m = p.getMenu().getItem(i);
            // The menu's click listener is called directly. If no title matches, nothing happens
            // here; a later wait then fails instead.
            if (m.getTitle().toString().equals(secim)) shadowOf(p).getOnMenuItemClickListener().onMenuItemClick(m);
        }
    }

    @Test
    public void durumEklenirVeSilinir() throws Exception {
        String plaka = Arac.yeniArac("B", "Ekonomik", "Manuel", "Benzin", "", "");
        AracListesiActivity a = AracListesiTest.liste();
        RecyclerView rv = a.findViewById(R.id.arac_recyclerview);

        menu(Arac.satir(rv, plaka), "Durum Ekle");
        Dialog d = ShadowDialog.getLatestDialog();
        Spinner durum = d.findViewById(R.id.Aracdurum);
        // The state list is filled after the dialog opens, so the test waits until it has more
        // than one entry, since entry 0 is the blank one.
        assertTrue("durum listesi gelmedi", AppDriver.idleUntil(() -> durum.getCount() > 1, 10000));
        assertEquals("", durum.getItemAtPosition(0));
        AracListesiTest.sec(durum, "Bakımda");
        d.findViewById(R.id.gosterbt).performClick();
        // The change is checked in the backend row first, then in the list, which needs the extra
        // idle to rebind the row.
        assertTrue(AppDriver.idleUntil(() -> "Bakımda".equals(Backend.s(Arac.araba(plaka), "ARAC_DURUM")), 10000));
        AppDriver.idle(200);
        assertTrue(AppDriver.text(Arac.satir(rv, plaka)).contains("Bakımda"));
        // 34 AL 101 is a seeded car; if its state changed too, the update hit more than the
        // pressed plate.
        assertFalse("başka araç değişti", "Bakımda".equals(Backend.s(Arac.araba("34 AL 101"), "ARAC_DURUM")));

        // a car with a state is not free any more
        AracListesiTest.filtrele(a, "", "", "", "", 1);
        // Durum is filter index 1 here; a car with any state must disappear from that filtered
        // list.
        assertFalse(AracListesiTest.plakalar(a).contains(plaka));
        // The filter is reset to index 0 so the car's row is listed again for the Durum Sil step.
        AracListesiTest.filtrele(a, "", "", "", "", 0);

        menu(Arac.satir(rv, plaka), "Durum Sil");
        // Durum Sil opens no dialog and must leave ARAC_DURUM as an empty string.
        assertTrue(AppDriver.idleUntil(() -> Backend.s(Arac.araba(plaka), "ARAC_DURUM").isEmpty(), 10000));
        AppDriver.idle(200);
        assertFalse(AppDriver.text(Arac.satir(rv, plaka)).contains("Bakımda"));
    }

    @Test
    public void sunucuDurumKurallari() throws Exception {
        String plaka = Arac.yeniArac("B", "Ekonomik", "Manuel", "Benzin", "", "");
        String tok = "Bearer " + Arac.sp().getUser().getToken();
        // The plate is sent without spaces and in lower case, for example "34al9001" for "34 AL
        // 9001", and must still match the stored plate.
        Response<ResponseBody> r = Arac.api().AracDurumuSet(tok, plaka.replace(" ", "").toLowerCase(), "Serviste").execute();
        assertTrue(r.isSuccessful());
        assertEquals("Serviste", Backend.s(Arac.araba(plaka), "ARAC_DURUM"));
        // "Uçuşta" is not a known state, so the call gets 400.
        assertEquals(400, Arac.api().AracDurumuSet(tok, plaka, "Uçuşta").execute().code());
        // "34 XX 000" is an unknown plate, so the call gets 404.
        assertEquals(404, Arac.api().AracDurumuSet(tok, "34 XX 000", "Serviste").execute().code());
        // "Bearer yok" is not a valid token, so the call gets 401.
        assertEquals(401, Arac.api().AracDurumuSet("Bearer yok", plaka, "").execute().code());
        // None of the three failed calls may overwrite the state set by the first call.
        assertEquals("Serviste", Backend.s(Arac.araba(plaka), "ARAC_DURUM"));
    }
}
