package com.mitavan.beto_mobil.returns;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.mitavan.beto_mobil.AppDriver;
import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.activity.teslimal.TeslimAlActivity;
import com.mitavan.beto_mobil.activity.teslimal.TeslimAlListActivity;
import com.mitavan.beto_mobil.model.SabitParametreler;
import com.mitavan.beto_mobil.stub.Backend;

import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

/** What the return tests share: the staff member, fresh rented cars, the screens. */
final class Donus {

    private static final AtomicInteger SAYAC = new AtomicInteger(400);
    static final long SAAT = 3600_000L, GUN = 24 * SAAT;

    private Donus() {
    }

    /** SabitParametreler as LoginActivity passes it: the User of the token call, the Login of staff "ayse" (branch 1). */
    static SabitParametreler parametreler(Backend b) {
        return AppDriver.oturum("ayse", "ayse123");
    }

    /**
     * A car out with a customer in branch 1 (class C, diesel, 48 l): left 3 days ago at 52000 km
     * with a full tank, due back after the given hours (negative: late), 4 days of 1500 TL,
     * 1000 TL still open, a child seat of 100 TL a day.
     */
    static JsonObject yeniKontrat(Backend b, long donusSaat) {
        int n = SAYAC.incrementAndGet();
        String plaka = "34 TA " + n, no = "R-T" + n;
        JsonObject car = b.first("Cars", "PLAKA", "34 TA 301").deepCopy();
        car.addProperty("PLAKA", plaka);
        b.rows("Cars").add(car);
        long simdi = System.currentTimeMillis();
        JsonObject k = b.first("Contracts", "KONTRATNO", "R-8001").deepCopy();
        k.addProperty("KONTRATNO", no);
        k.addProperty("PLAKA", plaka);
        k.addProperty("CIKIS_TARIH", tarih(simdi - 3 * GUN));
        k.addProperty("CIKIS_SAAT", saat(simdi - 3 * GUN));
        k.addProperty("UZATMATARIH", tarih(simdi + donusSaat * SAAT));
        k.addProperty("UZATMASAAT", saat(simdi + donusSaat * SAAT));
        b.rows("Contracts").add(k);
        JsonObject ek = b.first("ContractExtras", "KONTRATNO", "R-8001").deepCopy();
        ek.addProperty("KONTRATNO", no);
        b.rows("ContractExtras").add(ek);
        return k;
    }

    static String tarih(long ms) {
        return new SimpleDateFormat("dd.MM.yyyy", Locale.ROOT).format(new Date(ms));
    }

    static String saat(long ms) {
        return new SimpleDateFormat("HH:mm", Locale.ROOT).format(new Date(ms));
    }

    static TeslimAlListActivity liste(Backend b) {
        TeslimAlListActivity liste = AppDriver.start(TeslimAlListActivity.class, new Intent(AppDriver.app(), TeslimAlListActivity.class)
                .putExtra("SabitParametreler", parametreler(b)));
        RecyclerView rv = liste.findViewById(R.id.recyclerview);
        if (!AppDriver.idleUntil(() -> rv.getAdapter() != null, 10000)) throw new AssertionError("liste gelmedi");
        return liste;
    }

    /** The return screen of a contract, opened as a user does: the list, then its row. */
    static TeslimAlActivity teslimAlEkrani(Backend b, String kontratNo) {
        RecyclerView rv = liste(b).findViewById(R.id.recyclerview);
        rv.getChildAt(satirlar(rv).indexOf(kontratNo)).performClick();
        return bekle((TeslimAlActivity) AppDriver.follow(2000));
    }

    /** Waits until the screen has its extras and the car's fuel data. */
    static TeslimAlActivity bekle(TeslimAlActivity a) {
        RecyclerView ek = a.findViewById(R.id.recyclerViewEkHizmet);
        TextView yakit = a.findViewById(R.id.EksikYakit);
        if (!AppDriver.idleUntil(() -> ek.getAdapter() != null && yakit.length() > 0, 10000)) throw new AssertionError("ekran dolmadı");
        AppDriver.idle(300);
        return a;
    }

    /** Contract numbers of the rows a list shows. */
    static List<String> satirlar(RecyclerView rv) {
        return satirlar(rv, R.id.KontratNo);
    }

    /** The texts of one view of each row a list shows. */
    static List<String> satirlar(RecyclerView rv, int id) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) out.add(((TextView) rv.getChildAt(i).findViewById(id)).getText().toString());
        return out;
    }

    /**
     * "Teslim Al", "Evet" on the question and on the diagram question; the screen started after
     * the success sign (its 1.5 s run on the looper's clock), or null.
     */
    static Intent teslimAl(android.app.Activity a) {
        a.findViewById(R.id.btn_devam_et).performClick();
        evet();
        evet();
        Intent[] next = new Intent[1];
        AppDriver.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return (next[0] = shadowOf(AppDriver.app()).getNextStartedActivity()) != null;
        }, 10000);
        return next[0];
    }

    /** Presses "Evet" on the latest alert dialog. */
    static void evet() {
        AppDriver.idle(50);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.idle(50);
    }

    /** Pays the amount in cash through the screen's payment dialog. */
    static void nakit(android.app.Activity a, String tutar) {
        shadowOf(a).clickMenuItem(R.id.Tahsilat);
        AppDriver.latestDialog().findViewById(R.id.nakit).performClick();
        if (!AppDriver.idleUntil(() -> AppDriver.latestDialog().findViewById(R.id.Kasa) != null, 5000)) throw new AssertionError("kasa listesi gelmedi");
        ((TextView) AppDriver.latestDialog().findViewById(R.id.tutar)).setText(tutar);
        AppDriver.latestDialog().findViewById(R.id.btn_devam_et).performClick();
    }

    /** A shown amount ("4.730,20") as a number. */
    static double tutar(android.app.Activity a, int id) {
        return Double.parseDouble(metin(a, id).replace(".", "").replace(',', '.'));
    }

    static String metin(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static int istek(Backend b, String istek) {
        synchronized (b.log) {
            return (int) b.log.stream().filter(istek::equals).count();
        }
    }
}
