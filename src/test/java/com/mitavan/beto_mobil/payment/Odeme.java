/*
 * Gives the payment tests one shared path through the app: a logged-in session from AppDriver, a
 * fresh contract or reservation added to the stub Backend, the screen that starts collection, and
 * small helpers that type into, read and tap dialogs. A test usually calls kontrat or
 * rezervasyonKaydet, then teslimEkrani and menudenTahsilat, then sec to open one method's form,
 * and at the end reads the backend rows through odemeler or link. Every wait goes through bekle or
 * sureGecir, which run the main looper until a condition holds, so asynchronous answers land
 * before the assertions. Each contract gets its own numbers from a static counter, so its plate
 * and contract number never match a seed row or one made by an earlier call.
 */
package com.mitavan.beto_mobil.payment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.mitavan.beto_mobil.AppDriver;
import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.activity.TeslimEt.AracTeslimEtListActivity;
import com.mitavan.beto_mobil.activity.TeslimEt.TeslimEtActivity;
import com.mitavan.beto_mobil.activity.reservation.RezervasyonEkrani;
import com.mitavan.beto_mobil.api.Api;
import com.mitavan.beto_mobil.model.Login;
import com.mitavan.beto_mobil.model.RezervasyonCreateModel;
import com.mitavan.beto_mobil.model.SabitParametreler;
import com.mitavan.beto_mobil.stub.Backend;

import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/** What the payment tests share: a session, a contract or reservation to pay for, the dialogs. */
final class Odeme {

    /**
     * Card numbers shared by the tests. LUHN_HATALI is VISA with its last digit changed, so it
     * fails the check-digit test, and the backend answers it with an invalid-number error.
     */
    static final String VISA = "4111111111111111", MASTER = "5555555555554444", DISCOVER = "6011111111111117",
            AMEX = "378282246310005", LUHN_HATALI = "4111111111111112";
    /**
     * Source of each new contract's numbers. It starts at 500, so the first call gets 501, giving
     * plate "34 TP 501", contract "K-P501" and customer "M-P501".
     */
    private static final AtomicInteger SAYAC = new AtomicInteger(500);

    private Odeme() {
    }

    static Backend backend() {
        return AppDriver.servers();
    }

    static Api api() {
        return AppDriver.api();
    }

    /** A token the backend gave out, for calls made straight to it. */
    static String bearer() {
        // Logs in again on each call and reads the token from the session. Tests pass the result
        // as the first argument of the Api calls they make themselves.
        return "Bearer " + oturum().getUser().getToken();
    }

    /** SabitParametreler as LoginActivity passes it (Ayşe, branch 1); pairs override Login settings. */
    static SabitParametreler oturum(String... ayar) {
        // ayar is passed on as key and value pairs, for example ("SANAL_POS_DURUM", "false") in
        // sanalPosAnahtari.
        return AppDriver.oturum("ayse", "ayse123", ayar);
    }

    /** A new contract of branch 1 waiting for hand-over, owing tutar (a copy of the seed's K-7001, on its own car). */
    static JsonObject kontrat(Backend b, double tutar) {
        int n = SAYAC.incrementAndGet();
        // Works on deep copies, so the seed car and contract K-7001 stay unchanged for any later
        // call.
        JsonObject car = b.first("Cars", "PLAKA", "34 TE 101").deepCopy();
        car.addProperty("PLAKA", "34 TP " + n);
        car.addProperty("DURUM", "");
        b.rows("Cars").add(car);
        JsonObject k = b.first("Contracts", "KONTRATNO", "K-7001").deepCopy();
        k.addProperty("KONTRATNO", "K-P" + n);
        k.addProperty("MUSTERI_NO", "M-P" + n);
        k.addProperty("PLAKA", "34 TP " + n);
        k.addProperty("Durum", "Teslim Bekliyor");
        // The balance is reset to tutar with nothing collected yet. With 5000 owed and 1200 paid
        // in cash, the tests then expect KALANBAKIYE 3800 and NAKIT_TUTAR 1200. ToplamTutar is
        // kept as a string, while KALANBAKIYE and the paid fields are numbers.
        k.addProperty("ToplamTutar", String.valueOf(tutar));
        k.addProperty("ToplamEkmasraf", "0");
        k.addProperty("KALANBAKIYE", tutar);
        for (String f : new String[]{"BANKA_TUTAR", "NAKIT_TUTAR", "ToplamTeminat"}) k.addProperty(f, 0);
        b.rows("Contracts").add(k);
        // Returns the very row that was added, so tests read the backend's later updates to the
        // balance and paid fields straight from this object.
        return k;
    }

    /** The hand-over screen of a contract, opened as a user does: the delivery list, then its row. */
    static TeslimEtActivity teslimEkrani(SabitParametreler sp, String kontratNo) {
        AracTeslimEtListActivity liste = AppDriver.start(AracTeslimEtListActivity.class,
                new Intent(AppDriver.app(), AracTeslimEtListActivity.class).putExtra("SabitParametreler", sp));
        RecyclerView rv = liste.findViewById(R.id.recyclerview);
        bekle(() -> rv.getAdapter() != null);
        // Measures and lays out the list by hand, 1080 wide and 40000 tall. This makes the
        // RecyclerView bind enough rows that the new contract has a child view to click. Without a
        // layout pass the list has no children, and the loop below finds nothing.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 40000);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            // Clicks every row whose KontratNo matches. Because each contract number is unique,
            // exactly one row is clicked.
            if (((TextView) row.findViewById(R.id.KontratNo)).getText().toString().equals(kontratNo)) row.performClick();
        }
        // Takes the activity that the row click started. The cast fails if the click opened
        // anything other than the hand-over screen.
        TeslimEtActivity a = (TeslimEtActivity) AppDriver.follow(3000);
        RecyclerView ek = a.findViewById(R.id.recyclerViewEkHizmet);
        // Waits until the extra-services list has an adapter, then runs the looper for a short
        // while longer before the screen is handed back.
        bekle(() -> ek.getAdapter() != null);
        AppDriver.idle(200);
        return a;
    }

    /** The payment dialog's method choice, from the screen's Tahsilat menu. */
    static Dialog menudenTahsilat(Activity a) {
        // Calls the menu handler directly with a fake item instead of opening the options menu.
        // Draining the main looper afterwards lets the dialog actually show.
        a.onOptionsItemSelected(new RoboMenuItem(R.id.Tahsilat));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog d = AppDriver.latestDialog();
        // Fails early if the newest dialog is not the method choice, which is recognised by its
        // nakit card.
        if (d.findViewById(R.id.nakit) == null) throw new AssertionError("yöntem seçimi açılmadı");
        return d;
    }

    /** A new reservation of branch 1 saved on RezervasyonEkrani, then "Tahsilat yap": the method choice. */
    static Dialog rezervasyonKaydet(SabitParametreler sp, int gun, String[] no) {
        Backend b = backend();
        RezervasyonCreateModel m = new RezervasyonCreateModel();
        // Branch 1 is used for both pick-up and return. The rental starts gun days from today and
        // lasts two days, at a fixed daily price and fixed exchange rates.
        m.setAlisSUBE_KODU("1");
        m.setAlisSUBE("Merkez");
        m.setIadeSUBE_KODU("1");
        m.setIadeSUBE("Merkez");
        m.setBasTarih(tarih(gun));
        m.setBasSaat("10:00");
        m.setBitTarih(tarih(gun + 2));
        m.setBitSaat("10:00");
        m.setSINIFI("B");
        m.setARAC_GRUBU("Ekonomik");
        m.setGUNLUKTUTAR("1500.0");
        m.setDOLARKUR(34.5);
        m.setEUROKUR(37.2);
        RezervasyonEkrani e = AppDriver.start(RezervasyonEkrani.class, new Intent(AppDriver.app(), RezervasyonEkrani.class)
                .putExtra("SabitParametreler", sp).putExtra("RezervasyonModel", m));
        android.widget.Spinner ulke = e.findViewById(R.id.Ulke);
        // A filled country spinner shows that the screen's lists have loaded before any field is
        // typed into.
        bekle(() -> ulke.getAdapter() != null && ulke.getAdapter().getCount() > 0);
        AppDriver.idle(200);
        yaz(e.getWindow().getDecorView(), R.id.Gsm, "5364445566");
        yaz(e.getWindow().getDecorView(), R.id.MusteriAdi, "Deniz");
        yaz(e.getWindow().getDecorView(), R.id.MusteriSoyadi, "Arslan");
        yaz(e.getWindow().getDecorView(), R.id.EPosta, "deniz@example.com");
        // The row count before saving. The new reservation is the row at this index, and it is
        // read only after the count has grown.
        int kayit = b.rows("Reservations").size();
        e.findViewById(R.id.btn_devam_et).performClick();
        // Waits for two things together: the saved row and the confirmation alert that follows it.
        bekle(() -> b.rows("Reservations").size() > kayit && AppDriver.latestDialog() instanceof AlertDialog);
        no[0] = Backend.s(b.rows("Reservations").get(kayit), "REZERVNO");
        ((AlertDialog) AppDriver.latestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the positive button of the alert, the newest dialog is the method choice.
        return AppDriver.latestDialog();
    }

    static String tarih(int gun) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, gun);
        // Formats the date gun days from today as dd-MM-yyyy. Locale.ROOT keeps the digits
        // independent of the default locale.
        return new SimpleDateFormat("dd-MM-yyyy", Locale.ROOT).format(c.getTime());
    }

    /** Taps a card of the method choice and waits for the form it opens (some load a list first). */
    static Dialog sec(Dialog secim, int kart) {
        secim.findViewById(kart).performClick();
        // The form counts as open once the newest dialog is a different one and is showing. This
        // also covers forms that appear only after a list has loaded.
        bekle(() -> AppDriver.latestDialog() != secim && AppDriver.latestDialog().isShowing());
        return AppDriver.latestDialog();
    }

    /**
     * The cast fails if id names a view that is not an EditText.
     */
    static void yaz(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    static void yaz(Dialog d, int id, String text) {
        yaz(d.getWindow().getDecorView(), id, text);
    }

    static String oku(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    static void tikla(Dialog d, int id) {
        // Drains the main looper after the click, so the handler's immediate effects, such as
        // toasts or new dialogs, are visible at once.
        d.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Dialogs on screen now. */
    static List<Dialog> acik() {
        List<Dialog> out = new ArrayList<>();
        // ShadowDialog keeps every dialog shown during the test, including dismissed ones, so only
        // those still showing are kept here.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing()) out.add(d);
        return out;
    }

    static void bekle(BooleanSupplier kosul) {
        // Fails the test with an assertion when the condition has not held within the limit of
        // 10000.
        if (!AppDriver.idleUntil(kosul, 10000)) throw new AssertionError("beklenen olmadı");
    }

    /** Lets the clock run (the countdown ticks every second), answers arriving in between. */
    static void sureGecir(int saniye, BooleanSupplier dur) {
        // Moves the main looper's clock forward one second at a time, for up to saniye seconds,
        // and stops early once dur holds. After each tick, pending answers get a short chance to
        // arrive. At the end there is one longer wait for dur. With dur always false,
        // sureGecir(11, ...) runs all eleven ticks.
        for (int i = 0; i < saniye && !dur.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            AppDriver.idleUntil(dur, 60);
        }
        AppDriver.idleUntil(dur, 3000);
    }

    static List<JsonObject> odemeler(Backend b, String no) {
        // Matches on kontrat_no, and reservation tests pass the reservation number here as well.
        return b.where("Payments", p -> Backend.s(p, "kontrat_no").equals(no));
    }

    /** The latest payment link made for a contract or reservation. */
    static JsonObject link(Backend b, String no) {
        List<JsonObject> l = b.where("OdemeLinkleri", x -> Backend.s(x, "NO").equals(no));
        // Takes the last matching row. An empty list throws, so call this only after a link has
        // been sent.
        return l.get(l.size() - 1);
    }

    /** The customer on the bank page the link opens: pays with a card; answers the HTTP status. */
    static int bankaSayfasindaOde(Backend b, String islemNo, String kart, String skt, String cvc) throws Exception {
        // Calls the stub's pay endpoint directly, as the bank page would. The query values are
        // inserted exactly as given.
        HttpURLConnection c = (HttpURLConnection) new URL(b.url() + "stub/pay?IslemNo=" + islemNo + "&card_number=" + kart
                + "&expiry_date=" + skt + "&cvc=" + cvc).openConnection();
        int status = c.getResponseCode();
        // Opens and closes whichever body stream the status allows. getErrorStream can return
        // null, hence the check.
        InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
        if (in != null) in.close();
        return status;
    }

    /** "12/30"-style expiry some years ahead or behind. */
    static String skt(int yil) {
        // Prints the year plus yil, modulo 100, as two digits. For a year ending in 98 and yil 3
        // this gives "12/01". Callers strip the slash for the in-app form but keep it for the bank
        // page.
        return String.format(Locale.ROOT, "12/%02d", (Calendar.getInstance().get(Calendar.YEAR) + yil) % 100);
    }
}
