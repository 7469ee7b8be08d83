package com.mitavan.beto_mobil.damage;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.mitavan.beto_mobil.AppDriver;
import com.mitavan.beto_mobil.api.Api;
import com.mitavan.beto_mobil.model.AracHasarModelRequest;
import com.mitavan.beto_mobil.model.SabitParametreler;
import com.mitavan.beto_mobil.model.TokenModel;
import com.mitavan.beto_mobil.model.User;
import com.mitavan.beto_mobil.stub.Backend;
import com.mitavan.beto_mobil.uti.Constants;

import java.time.Duration;

/** What the damage and allocation tests share: a signed-in staff member, the api, fresh cars. */
final class Oturum {

    private Oturum() {
    }

    static Api api() {
        return AppDriver.api();
    }

    static String token() throws Exception {
        return "Bearer " + api().token(new TokenModel(Constants.apiUsername, Constants.apiPassword)).execute().body().getToken();
    }

    /** As LoginActivity passes it on: User of the token endpoint, Login of Ayşe (branch 1, Merkez). */
    static SabitParametreler sp() throws Exception {
        return AppDriver.oturum("ayse", "ayse123");
    }

    static Intent ile(Class<?> ekran, SabitParametreler sp) {
        return new Intent(AppDriver.app(), ekran).putExtra("SabitParametreler", sp);
    }

    /** A free car of branch 1 nobody else uses. */
    static String yeniArac(String plaka, String km) {
        JsonObject c = new JsonObject();
        for (String[] kv : new String[][]{{"REFNO", plaka.replace(" ", "")}, {"PLAKA", plaka}, {"SINIFI", "B"}, {"ARAC_GRUBU", "Ekonomik"},
                {"MARKA", "Renault"}, {"MODEL", "2024"}, {"TIPI", "Clio"}, {"YAKIT_TURU", "Benzin"}, {"VITES", "Manuel"},
                {"YAKIT", "5/8"}, {"SONKM", km}, {"DURUM", ""}, {"ARAC_DURUM", ""}, {"SUBE_KODU", "1"}}) {
            c.addProperty(kv[0], kv[1]);
        }
        AppDriver.servers().rows("Cars").add(c);
        return plaka;
    }

    static JsonObject arac(String plaka) {
        return AppDriver.servers().first("Cars", "PLAKA", plaka);
    }

    static void hasarKaydet(String plaka, String no, String bolge, String kusur) throws Exception {
        api().HasarKaydet(token(), new AracHasarModelRequest("", "", "", bolge, "P01", "Ayşe Yılmaz", no, bolge, plaka, kusur, "", "", "Dış Hasar", "")).execute();
    }

    static long say(String istek) {
        Backend b = AppDriver.servers();
        synchronized (b.log) {
            return b.log.stream().filter(istek::equals).count();
        }
    }

    /**
     * The next screen started (camera intents skipped), letting the clock run so that the
     * success dialog's delayed step (Function.okProgress) comes due.
     */
    static Intent sonraki(long ms) {
        Intent[] i = new Intent[1];
        AppDriver.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent n = shadowOf(AppDriver.app()).getNextStartedActivity();
            if (n != null && n.getComponent() != null) i[0] = n;
            return i[0] != null;
        }, ms);
        return i[0];
    }

    /** The row of a RecyclerView that shows the text, after laying every row out. */
    static View satir(RecyclerView rv, String metin) {
        AppDriver.idleUntil(() -> rv.getAdapter() != null, 10000);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        for (int i = 0; i < ((ViewGroup) rv).getChildCount(); i++) {
            View v = rv.getChildAt(i);
            if (AppDriver.text(v).contains(metin)) return v;
        }
        return null;
    }
}
