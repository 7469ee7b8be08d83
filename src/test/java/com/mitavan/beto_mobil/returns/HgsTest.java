/*
 * Drives the return screen's HGS toll list against two stubs: the app backend from
 * AppDriver.servers() and HgsStub.server, whose HgsGecisleri rows gecis builds. The main test
 * seeds passages around the rental's exit time and opens the list from the TeslimAlActivity of a
 * new contract. It then counts the GET api/transitions requests, checks the rows, the
 * VAT-inclusive total and the dates, collects the total, and checks the ContractExtras row and the
 * screen's sums. hgsListesi serves the two shorter tests: it opens a list of three 10 TL passages
 * while one Ayarlar setting holds a chosen value.
 */
package com.mitavan.beto_mobil.returns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.mitavan.beto_mobil.AppDriver;
import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.activity.teslimal.TeslimAlActivity;
import com.mitavan.beto_mobil.stub.Backend;
import com.mitavan.beto_mobil.stub.HgsStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** F4: the HGS tolls of the rental, read page by page, collected as an extra of the return. */
@RunWith(RobolectricTestRunner.class)
public class HgsTest {

    /**
     * Builds one passage row for the plate with its exit at ms and its entry half an hour (1 800
     * 000 ms) earlier. Both dates are written as yyyy-MM-dd HH:mm:ss in the JVM's default time
     * zone, and the plate is stored without spaces while hgs_no keeps them.
     */
    static JsonObject gecis(String plaka, long ms, double ucret) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
        JsonObject g = new JsonObject();
        g.addProperty("hgs_no", "H-" + plaka);
        g.addProperty("plate", plaka.replace(" ", ""));
        g.addProperty("entry_date", f.format(new Date(ms - 1800_000L)));
        g.addProperty("exit_date", f.format(new Date(ms)));
        g.addProperty("entry_point", "Çamlıca");
        g.addProperty("exit_point", "Gebze");
        g.addProperty("highway", "O-4");
        g.addProperty("toll", ucret);
        return g;
    }

    @Test
    public void kiraSuresininGecisleriSayfaSayfaOkunurEkHizmetOlurEklenir() {
        Backend b = AppDriver.servers();
        Backend hgs = HgsStub.server;
        JsonObject k = Donus.yeniKontrat(b, 24);
        String no = Backend.s(k, "KONTRATNO"), plaka = Backend.s(k, "PLAKA");
        long simdi = System.currentTimeMillis(), cikis = simdi - 3 * Donus.GUN;
        // 130 passages in the rental (two pages of 100), one the same day before the exit, one two days before
        for (int i = 0; i < 130; i++) hgs.rows("HgsGecisleri").add(gecis(plaka, cikis + Donus.SAAT + i * 1800_000L, 10));
        // These two passages end before the car left, 10 minutes and two days before cikis, and
        // carry 500 and 700 TL. If either were counted, both the row count of 130 and the 1.560,00
        // total would break.
        hgs.rows("HgsGecisleri").add(gecis(plaka, cikis - 10 * 60_000L, 500));
        hgs.rows("HgsGecisleri").add(gecis(plaka, cikis - 2 * Donus.GUN, 700));
        // Request count before the screen opens; the later check subtracts it so only the page
        // reads made by this screen are counted.
        int sayfa = Donus.istek(hgs, "GET api/transitions");

        TeslimAlActivity a = Donus.teslimAlEkrani(b, no);
        // The grand total before collecting, compared at the end to show that collecting the tolls
        // changed it.
        String once = Donus.metin(a, R.id.GenelToplamTxt);
        a.findViewById(R.id.hgs).performClick();
        // The list counts as open once the latest dialog is showing and holds the day-total view;
        // the wait allows up to 15 seconds for every page to be read.
        assertTrue("HGS listesi açılmadı", AppDriver.idleUntil(() -> {
            Dialog d = AppDriver.latestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.GunToplamTutar) != null;
        }, 15000));
        Dialog d = AppDriver.latestDialog();

        // pages 1 and 2, then page 3 comes back empty and ends the reading
        assertEquals(3, Donus.istek(hgs, "GET api/transitions") - sayfa);
        RecyclerView rv = d.findViewById(R.id.kontratbul_recyclerview);
        // Only the 130 passages after the exit become rows; the two seeded before it are left out.
        assertEquals(130, rv.getAdapter().getItemCount());
        // 130 x 10 TL with 20% VAT
        assertEquals("1.560,00", ((TextView) d.findViewById(R.id.GunToplamTutar)).getText().toString());
        SimpleDateFormat gun = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        // The exit field shows the contract's exit day followed by Donus.saat of the same instant,
        // which the test rebuilds with its own yyyy-MM-dd formatter.
        assertEquals(gun.format(new Date(cikis)) + " " + Donus.saat(cikis), ((TextView) d.findViewById(R.id.CikisTarih)).getText().toString());
        String donus = ((TextView) d.findViewById(R.id.DonusTarih)).getText().toString();
        // The return date must fall on today's date and must differ from the exit text, since the
        // contract left three days ago.
        assertTrue("dönüş tarihi: " + donus, donus.startsWith(gun.format(new Date(simdi))) && !donus.equals(((TextView) d.findViewById(R.id.CikisTarih)).getText().toString()));
        System.out.println("=== HgsDialog ===\n" + AppDriver.text(d.getWindow().getDecorView()));

        // collecting adds the tolls to the contract's extras and to what is left to pay
        View tahsil = d.findViewById(R.id.btn_TahsiEt);
        // Under the backend's default settings the collect button is shown;
        // sanalPosKapaliykenTahsilButonuGizliKalir covers the case where it is not.
        assertEquals(View.VISIBLE, tahsil.getVisibility());
        tahsil.performClick();
        RecyclerView ekler = a.findViewById(R.id.recyclerViewEkHizmet);
        // Collecting closes the dialog and leaves two extras on the return screen: the one the
        // contract already had and the new HGS line.
        assertTrue(AppDriver.idleUntil(() -> !d.isShowing() && ekler.getAdapter().getItemCount() == 2, 10000));
        JsonObject ek = b.where("ContractExtras", e -> Backend.s(e, "KONTRATNO").equals(no) && Backend.s(e, "MASRAFKODU").equals("HGS")).get(0);
        // The extra is stored with the VAT-inclusive 1560 as its unit price, not the 1300 net sum
        // of the tolls.
        assertEquals(1560, Backend.d(ek, "BIRIMFIYAT"), 0.001);
        // 1.960,00 is the 1.560,00 of tolls plus the 400,00 already owed for the contract's
        // existing extra.
        assertEquals("1.960,00", Donus.metin(a, R.id.EkhizmetTutarTxt));
        assertFalse(once.equals(Donus.metin(a, R.id.GenelToplamTxt)));
    }

    /** Opens the HGS list of a new contract with three 10 TL passages, under the given Ayarlar value. */
    static Dialog hgsListesi(Backend b, String ayar, String deger) {
        // The setting row is changed in place in the backend's Ayarlar table, and its old value is
        // kept so it can be put back.
        JsonObject a = b.first("Ayarlar", "AD", ayar);
        String eski = Backend.s(a, "DEGER");
        a.addProperty("DEGER", deger);
        try {
            JsonObject k = Donus.yeniKontrat(b, 24);
            long cikis = System.currentTimeMillis() - 3 * Donus.GUN;
            for (int i = 0; i < 3; i++) HgsStub.server.rows("HgsGecisleri").add(gecis(Backend.s(k, "PLAKA"), cikis + Donus.SAAT + i * 1800_000L, 10));
            TeslimAlActivity t = Donus.teslimAlEkrani(b, Backend.s(k, "KONTRATNO"));
            t.findViewById(R.id.hgs).performClick();
            assertTrue("HGS listesi açılmadı", AppDriver.idleUntil(() -> {
                Dialog d = AppDriver.latestDialog();
                return d != null && d.isShowing() && d.findViewById(R.id.GunToplamTutar) != null;
            }, 15000));
            return AppDriver.latestDialog();
        } finally {
            // The old value goes back in finally, even when the wait fails, so later code sees the
            // default again. By then the dialog has already been built under the chosen value, and
            // that dialog is what the caller inspects.
            a.addProperty("DEGER", eski);
        }
    }

    @Test
    public void tekHaneliKdvYuzdeOlarakEklenir() {
        Dialog d = hgsListesi(AppDriver.servers(), "HGS_KDV", "8");
        // 3 x 10 TL with 8% VAT, not 80%
        assertEquals("32,40", ((TextView) d.findViewById(R.id.GunToplamTutar)).getText().toString());
        // Each 10 TL passage becomes 10 x 1.08 = 10,80, and the three rows add up to 32,40.
        assertEquals(List.of("10,80", "10,80", "10,80"), Donus.satirlar(d.findViewById(R.id.kontratbul_recyclerview), R.id.Tutar));
    }

    @Test
    public void sanalPosKapaliykenTahsilButonuGizliKalir() {
        // With SANAL_POS_DURUM set to false, the list still loads all three rows, but the collect
        // button is GONE, so it takes no layout space either.
        Dialog d = hgsListesi(AppDriver.servers(), "SANAL_POS_DURUM", "false");
        assertEquals(3, ((RecyclerView) d.findViewById(R.id.kontratbul_recyclerview)).getAdapter().getItemCount());
        assertEquals(View.GONE, d.findViewById(R.id.btn_TahsiEt).getVisibility());
    }
}
