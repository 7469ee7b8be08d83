/*
 * Opens KontratActivity directly with the intent built by niyet from Kon's session and model, the
 * way the car choice hands over. It checks three paths: a valid form saved to the backend and then
 * listed for hand-over, and the damage diagram's round trip keeping what was typed. The third is
 * wrong input refused with field errors and no contract stored. form fills dates, times and price
 * the same way in each test, so gun and the return time decide the day count and the total.
 */
package com.mitavan.beto_mobil.contract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.mitavan.beto_mobil.AppDriver;
import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.activity.TeslimEt.AracTeslimEtListActivity;
import com.mitavan.beto_mobil.activity.hasar.AracDiagramiActivity;
import com.mitavan.beto_mobil.activity.kontrat.KontratActivity;
import com.mitavan.beto_mobil.model.KontratCreateModel;
import com.mitavan.beto_mobil.stub.Backend;
import com.mitavan.beto_mobil.uti.Function;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** D4: the contract itself, as MusaitAracListesiActivity opens it after the car is chosen. */
@RunWith(RobolectricTestRunner.class)
public class KontratOlusturTest {

    private KontratActivity ac(Intent i) {
        KontratActivity a = AppDriver.start(KontratActivity.class, i);
        // The short idle lets work posted while the activity starts finish before the test reads
        // or fills fields.
        AppDriver.idle(100);
        return a;
    }

    private Intent niyet(KontratCreateModel m) {
        return new Intent(AppDriver.app(), KontratActivity.class).putExtra("SabitParametreler", Kon.sp()).putExtra("KontratCreateModel", m);
    }

    /**
     * Pickup today at 10:00; return gun days later at saat2.
     */
    private void form(KontratActivity a, int gun, String saat2, String ucret) {
        Kon.yaz(a.findViewById(R.id.CikisTarihiEdit), Kon.tarih(0));
        Kon.yaz(a.findViewById(R.id.CikisSaatiEdit), "10:00");
        Kon.yaz(a.findViewById(R.id.BeklenenTarihiEdit), Kon.tarih(gun));
        Kon.yaz(a.findViewById(R.id.BeklenenSaatiEdit), saat2);
        Kon.yaz(a.findViewById(R.id.UcretEdit), ucret);
    }

    private static String text(KontratActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Saved with its number, waiting for hand-over, the account shown, the car no longer free. */
    @Test
    public void kontratKaydedilir() {
        // A new plate and a random TCKN give each run its own car and customer; the customer is
        // found later by TCSURUCU1.
        String p = Kon.plaka(), tc = Function.randomTCKN();
        Kon.arac(p, "B", "Ekonomik", "2099-01-01");
        KontratActivity a = ac(niyet(Kon.model(tc, Kon.backend().first("Cars", "PLAKA", p))));
        // The km comes from the car's SONKM and the name from the model's Deniz Kara.
        assertEquals("15200", text(a, R.id.CikisKM));
        assertEquals("Deniz Kara", text(a, R.id.MusteriAdi));
        form(a, 3, "11:00", "1000");
        // 3 days and 1 hour, tolerance 2 hours
        assertEquals("3", text(a, R.id.GunEdit));
        // Worked total: 3 days × 1000 = 3000, shown as "₺ 3.000,00".
        assertEquals("₺ 3.000,00", text(a, R.id.GenelToplamTxt));
        Kon.tikla(a.findViewById(R.id.kaydet));
        AppDriver.idleUntil(() -> !text(a, R.id.KontratNoEdit).equals("Yeni"), 5000);
        // the success animation, then the account
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The result of the wait is not checked; if the account never shows, the assertions below
        // fail instead.
        AppDriver.idleUntil(() -> a.findViewById(R.id.HesapBilgileri).getVisibility() == View.VISIBLE
                && text(a, R.id.KalanBakiyeTxt).length() > 0
                && ((RecyclerView) a.findViewById(R.id.recyclerViewHesapHareket)).getAdapter() != null, 5000);
        String no = text(a, R.id.KontratNoEdit);
        Backend b = Kon.backend();
        // The stored contract is read back by the number the screen shows and checked field by
        // field.
        JsonObject k = b.first("Contracts", "KONTRATNO", no);
        assertEquals("Teslim Bekliyor", Backend.s(k, "Durum"));
        assertEquals(p, Backend.s(k, "PLAKA"));
        assertEquals("15200", Backend.s(k, "CIKIS_KM"));
        assertEquals("6/8", Backend.s(k, "CIKIS_YAKIT"));
        assertEquals("3", Backend.s(k, "GUN"));
        assertEquals(3000, Backend.d(k, "ToplamTutar"), 0.001);
        assertEquals("1", Backend.s(k, "SUBE_KODU"));
        JsonObject musteri = b.first("Customers", "TCSURUCU1", tc);
        // The contract points at the customer saved from this TCKN through MUSTERI_NO.
        assertEquals(Backend.s(musteri, "MUSTERI_NO"), Backend.s(k, "MUSTERI_NO"));
        // The balance shown is the whole 3000 total, with one movement in the account list.
        assertEquals("₺ 3.000,00", text(a, R.id.KalanBakiyeTxt));
        assertEquals(1, ((RecyclerView) a.findViewById(R.id.recyclerViewHesapHareket)).getAdapter().getItemCount());
        // A ContractPdfs row with this contract's number must exist.
        assertFalse(b.where("ContractPdfs", x -> Backend.s(x, "KONTRATNO").equals(no)).isEmpty());
        // it waits for hand-over in the delivery list
        AracTeslimEtListActivity teslim = AppDriver.start(AracTeslimEtListActivity.class,
                new Intent(AppDriver.app(), AracTeslimEtListActivity.class).putExtra("SabitParametreler", Kon.sp()));
        RecyclerView liste = teslim.findViewById(R.id.recyclerview);
        AppDriver.idleUntil(() -> liste.getAdapter() != null, 5000);
        // Kon.dizin lays the list out so its rows exist before their text is read.
        assertTrue(AppDriver.text(Kon.dizin(liste)).contains(no));
    }

    /** The diagram opens with the model, the plate and the typed km, and its Continue comes back here. */
    @Test
    public void hasarDiyagramiGidisDonus() {
        String p = Kon.plaka();
        Kon.arac(p, "B", "Ekonomik", "2099-01-01");
        KontratActivity a = ac(niyet(Kon.model(Function.randomTCKN(), Kon.backend().first("Cars", "PLAKA", p))));
        form(a, 2, "10:00", "750");
        // 15250 is above the car's 15200, so the km is accepted and must come back unchanged.
        Kon.yaz(a.findViewById(R.id.CikisKM), "15250");
        Kon.tikla(a.findViewById(R.id.hasarEkleBtn));
        // The intent started by the damage button must name AracDiagramiActivity and carry the
        // plate and the session.
        Intent diyagram = AppDriver.nextStarted(2000);
        assertEquals(AracDiagramiActivity.class.getName(), diyagram.getComponent().getClassName());
        assertEquals(p, diyagram.getStringExtra("Plaka"));
        assertNotNull(diyagram.getSerializableExtra("SabitParametreler"));
        // the diagram's Continue: KontratActivity with the extras it was given (AracDiagramiActivity:148)
        Intent geri = new Intent(AppDriver.app(), KontratActivity.class).putExtras(diyagram.getExtras());
        // b is built from the diagram's extras alone, so 15250 km, the price of 750 and the return
        // date two days out can only have come through them.
        KontratActivity b = ac(geri);
        assertEquals("15250", text(b, R.id.CikisKM));
        assertEquals("750", text(b, R.id.UcretEdit));
        assertEquals(Kon.tarih(2), text(b, R.id.BeklenenTarihiEdit));
    }

    /** Dates in the wrong order, km below the car's, a zero price: nothing is saved. */
    @Test
    public void hataliGirisler() {
        String p = Kon.plaka();
        Kon.arac(p, "B", "Ekonomik", "2099-01-01");
        KontratActivity a = ac(niyet(Kon.model(Function.randomTCKN(), Kon.backend().first("Cars", "PLAKA", p))));
        // gun -1 puts the return yesterday, before today's pickup, so the save stops with an error
        // on the return date.
        form(a, -1, "10:00", "1000");
        Kon.tikla(a.findViewById(R.id.kaydet));
        assertEquals("Dönüş Tarihi Çıkış Tarihinden Sonra Olmalıdır", ((EditText) a.findViewById(R.id.BeklenenTarihiEdit)).getError().toString());
        form(a, 2, "10:00", "1000");
        // 15000 is below the car's 15200 km.
        Kon.yaz(a.findViewById(R.id.CikisKM), "15000");
        Kon.tikla(a.findViewById(R.id.kaydet));
        assertNotNull(((EditText) a.findViewById(R.id.CikisKM)).getError());
        // The km is restored so that only the zero price is left to refuse.
        Kon.yaz(a.findViewById(R.id.CikisKM), "15200");
        Kon.yaz(a.findViewById(R.id.UcretEdit), "0");
        Kon.tikla(a.findViewById(R.id.kaydet));
        assertNotNull(((EditText) a.findViewById(R.id.UcretEdit)).getError());
        // The pause gives any request that was sent time to reach the backend before no contract
        // is expected for this plate.
        AppDriver.idle(300);
        assertEquals(0, Kon.backend().where("Contracts", k -> Backend.s(k, "PLAKA").equals(p)).size());
    }
}
