package com.mitavan.beto_mobil.reservation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitavan.beto_mobil.AppDriver;
import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.activity.reservation.RezervasyonEkrani;
import com.mitavan.beto_mobil.api.Api;
import com.mitavan.beto_mobil.model.Login;
import com.mitavan.beto_mobil.model.RezervasyonCreateModel;
import com.mitavan.beto_mobil.model.SabitParametreler;
import com.mitavan.beto_mobil.model.TokenModel;
import com.mitavan.beto_mobil.model.User;
import com.mitavan.beto_mobil.stub.Backend;
import com.mitavan.beto_mobil.uti.Constants;

import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** What the reservation tests share: a session as LoginActivity builds it, dates, clicks. */
final class Rez {

    private Rez() {
    }

    static Backend backend() {
        return AppDriver.servers();
    }

    /**
     * SabitParametreler as LoginActivity passes it: User from "token", Login from Login/Kontrol
     * for a staff member of the seed data; extra pairs override Login settings (name, value).
     */
    static SabitParametreler oturum(String kullanici, String sifre, String... ayar) {
        return AppDriver.oturum(kullanici, sifre, ayar);
    }

    /** Ayşe, branch 1 (Merkez). */
    static SabitParametreler ayse(String... ayar) {
        return oturum("ayse", "ayse123", ayar);
    }

    /** dd-MM-yyyy, days from today. */
    static String tarih(int gun) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, gun);
        return new SimpleDateFormat("dd-MM-yyyy", Locale.ROOT).format(c.getTime());
    }

    /** The model RezervasyonOnSorgulama hands on (branches and dates only). */
    static RezervasyonCreateModel sorgu(String sube, String subeAdi, String bas, String basSaat, String bit, String bitSaat) {
        return sorgu(sube, subeAdi, sube, subeAdi, bas, basSaat, bit, bitSaat);
    }

    static RezervasyonCreateModel sorgu(String sube, String subeAdi, String iade, String iadeAdi, String bas, String basSaat, String bit, String bitSaat) {
        RezervasyonCreateModel m = new RezervasyonCreateModel();
        m.setAlisSUBE_KODU(sube);
        m.setAlisSUBE(subeAdi);
        m.setIadeSUBE_KODU(iade);
        m.setIadeSUBE(iadeAdi);
        m.setBasTarih(bas);
        m.setBasSaat(basSaat);
        m.setBitTarih(bit);
        m.setBitSaat(bitSaat);
        return m;
    }

    static Intent niyet(Class<? extends Activity> cls, SabitParametreler sp, RezervasyonCreateModel m) {
        Intent i = new Intent(AppDriver.app(), cls).putExtra("SabitParametreler", sp);
        return m == null ? i : i.putExtra("RezervasyonModel", m);
    }

    /** RezervasyonEkrani as the availability screen opens it, once its country list is in. */
    static RezervasyonEkrani ekran(SabitParametreler sp, RezervasyonCreateModel m) {
        RezervasyonEkrani e = AppDriver.start(RezervasyonEkrani.class, niyet(RezervasyonEkrani.class, sp, m));
        android.widget.Spinner ulke = e.findViewById(R.id.Ulke);
        bekle(() -> ulke.getAdapter() != null && ulke.getAdapter().getCount() > 0);
        AppDriver.idle(200);
        return e;
    }

    /** A new reservation's model: class and daily price as the availability screen sets them. */
    static RezervasyonCreateModel yeni(String sube, String bas, String basSaat, String bit, String bitSaat, String sinif, String grup, String fiyat) {
        RezervasyonCreateModel m = sorgu(sube, "Merkez", bas, basSaat, bit, bitSaat);
        m.setSINIFI(sinif);
        m.setARAC_GRUBU(grup);
        m.setGUNLUKTUTAR(fiyat);
        m.setDOLARKUR(34.5);
        m.setEUROKUR(37.2);
        return m;
    }

    static void menu(Activity a, int id) {
        a.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(id));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** "Bearer <token>" from the backend's token endpoint. */
    static String bearer() {
        try {
            return "Bearer " + api().token(new TokenModel(Constants.apiUsername, Constants.apiPassword)).execute().body().getToken();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static Api api() {
        return AppDriver.api();
    }

    /** The row view of a list (laid out first when the list has not been drawn). */
    static View satir(RecyclerView rv, int pos) {
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(pos);
        if (h == null) {
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 6000);
            h = rv.findViewHolderForAdapterPosition(pos);
        }
        return h.itemView;
    }

    static int adet(RecyclerView rv) {
        return rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    static void yaz(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    static String oku(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static boolean bekle(java.util.function.BooleanSupplier kosul) {
        return AppDriver.idleUntil(kosul, 8000);
    }

    /**
     * The next started screen, letting the main looper's clock run on (Function.okProgress starts
     * it after a delay of 1.5 s); null when none comes in time.
     */
    static Intent sonraki(long millis) {
        Intent[] next = new Intent[1];
        AppDriver.idleUntil(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return (next[0] = shadowOf(AppDriver.app()).getNextStartedActivity()) != null;
        }, millis);
        return next[0];
    }

    static void tikla(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
