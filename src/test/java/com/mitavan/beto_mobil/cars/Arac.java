package com.mitavan.beto_mobil.cars;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.mitavan.beto_mobil.AppDriver;
import com.mitavan.beto_mobil.api.Api;
import com.mitavan.beto_mobil.model.SabitParametreler;
import com.mitavan.beto_mobil.model.User;
import com.mitavan.beto_mobil.stub.Backend;
import com.mitavan.beto_mobil.stub.Stubs;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

/** What the car, report and video tests share: a signed-in staff member, the api, own records. */
final class Arac {

    private static final AtomicInteger SAYAC = new AtomicInteger();

    private Arac() {
    }

    static Backend backend() {
        Backend b = AppDriver.servers();
        // the FTP server's address with its port, as the Login's F_HOST gives it
        for (JsonObject a : b.where("Ayarlar", a -> "F_HOST".equals(Backend.s(a, "AD")))) a.addProperty("DEGER", "127.0.0.1:" + Stubs.FTP);
        return b;
    }

    static Api api() {
        backend();
        return AppDriver.api();
    }

    /** As LoginActivity passes it on: User of the token endpoint, Login of Ayşe (branch 1, Merkez). */
    static SabitParametreler sp() throws Exception {
        backend();
        return AppDriver.oturum("ayse", "ayse123");
    }

    static Intent ile(Class<?> ekran, SabitParametreler sp) {
        return new Intent(AppDriver.app(), ekran).putExtra("SabitParametreler", sp);
    }

    /** A new plate "34 AL 9nnn" of branch 1 with the given class, group, gear, fuel and states. */
    static String yeniArac(String sinif, String grup, String vites, String yakit, String durum, String aracDurum) {
        String plaka = "34 AL " + (9000 + SAYAC.incrementAndGet());
        JsonObject c = new JsonObject();
        for (String[] kv : new String[][]{{"REFNO", plaka.replace(" ", "")}, {"PLAKA", plaka}, {"SINIFI", sinif}, {"ARAC_GRUBU", grup},
                {"MARKA", "Opel"}, {"MODEL", "2024"}, {"TIPI", "Astra"}, {"YAKIT_TURU", yakit}, {"VITES", vites},
                {"YAKIT", "6/8"}, {"SONKM", "15000"}, {"DURUM", durum}, {"ARAC_DURUM", aracDurum}, {"SUBE_KODU", "1"}}) {
            c.addProperty(kv[0], kv[1]);
        }
        backend().rows("Cars").add(c);
        return plaka;
    }

    static JsonObject araba(String plaka) {
        return backend().first("Cars", "PLAKA", plaka);
    }

    static String yeniNo(String onek) {
        return onek + "-" + (9000 + SAYAC.incrementAndGet());
    }

    /** A contract row of branch 1 for the plate (the fields the lists read). */
    static JsonObject kontrat(String no, String plaka, String durum) {
        JsonObject k = new JsonObject();
        for (String[] kv : new String[][]{{"KONTRATNO", no}, {"Durum", durum}, {"SUBE_KODU", "1"}, {"SUBE", "Merkez"},
                {"MUSTERI_NO", "M-" + no}, {"ADISOYADI", "Deniz Arslan"}, {"CEPTEL", "5324445566"}, {"PLAKA", plaka},
                {"CIKIS_TARIH", "01.01.2026"}, {"CIKIS_SAAT", "09:00"}, {"BEKLENEN_TARIH", "05.01.2026"}, {"BEKLENEN_SAAT", "09:00"},
                {"UZATMATARIH", ""}, {"UZATMASAAT", "09:00"}, {"ToplamTutar", "6000"}, {"PARA_BIRIMI", "TL"}}) {
            k.addProperty(kv[0], kv[1]);
        }
        k.addProperty("GUN", 4);
        backend().rows("Contracts").add(k);
        return k;
    }

    static String bugun() {
        return new SimpleDateFormat("dd.MM.yyyy", Locale.ROOT).format(new Date());
    }

    /** Lays a RecyclerView out and gives the row that shows the text (null when none). */
    static View satir(RecyclerView rv, String metin) {
        AppDriver.idleUntil(() -> rv.getAdapter() != null, 10000);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 40000);
        for (int i = 0; i < ((ViewGroup) rv).getChildCount(); i++) {
            View v = rv.getChildAt(i);
            if (AppDriver.text(v).contains(metin)) return v;
        }
        return null;
    }

    static long say(Backend b, String istek) {
        synchronized (b.log) {
            return b.log.stream().filter(istek::equals).count();
        }
    }
}
