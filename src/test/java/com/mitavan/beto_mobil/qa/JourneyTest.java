/*
 * Drives one Robolectric run across several screens: it seeds a new car row into the backend stub,
 * logs in, books that car's group, adds a payment row against the booking, opens a contract from
 * the reservation list and then checks the branch delivery list. sonraki takes whichever screen
 * the current one launched and starts it. yaz and tikla type and click, dolu lays a RecyclerView
 * out once it has items, and satir picks the row holding given texts. The steps must run in this
 * order, because each screen comes from the launch intent of the one before it. The reservation
 * number read from the stub after saving is the key that later finds the reservation, the contract
 * and the delivery row.
 */
package com.mitavan.beto_mobil.qa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.mitavan.beto_mobil.AppDriver;
import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.activity.TeslimEt.AracTeslimEtListActivity;
import com.mitavan.beto_mobil.activity.login.LoginActivity;
import com.mitavan.beto_mobil.activity.main.MainActivity;
import com.mitavan.beto_mobil.api.Api;
import com.mitavan.beto_mobil.model.SabitParametreler;
import com.mitavan.beto_mobil.model.TokenModel;
import com.mitavan.beto_mobil.stub.Backend;
import com.mitavan.beto_mobil.uti.Constants;
import com.mitavan.beto_mobil.uti.Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;

/** Across the parts: log in, book, open the contract from the booking, and it waits for hand-over. */
@RunWith(RobolectricTestRunner.class)
public class JourneyTest {

    /** The next screen any screen starts (the main looper's clock runs on for delayed starts). */
    static Activity sonraki() {
        // A one-element array holds the intent because the lambda cannot assign a local variable.
        // Each time the condition is checked, it moves the main looper's clock on by 100 ms so
        // that delayed starts run, then takes the next started intent; the condition is true once
        // an intent has been taken, within the 10000 limit.
        Intent[] i = new Intent[1];
        AppDriver.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return (i[0] = shadowOf(AppDriver.app()).getNextStartedActivity()) != null;
        }, 10000);
        // If no screen was launched, the test fails here with a clear message rather than with a
        // null pointer on the next line.
        assertNotNull("no screen started", i[0]);
        try {
            // The class is loaded from the intent's component name and started with that same
            // intent, so the extras put in by the launching screen reach the new one; a class that
            // cannot be loaded is rethrown unchecked.
            return AppDriver.start(Class.forName(i[0].getComponent().getClassName()).asSubclass(Activity.class), i[0]);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The text is set directly, with no key events; text watchers on the field still see the
     * change.
     */
    static void yaz(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    static void tikla(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling the main looper after the click runs whatever the click posted before the caller
        // looks at the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static RecyclerView dolu(Activity a, int id) {
        RecyclerView rv = a.findViewById(id);
        // The adapter is checked for null first, because the screen may attach it only after its
        // data arrives; the assertion fails if no item appears within 8000.
        assertTrue(AppDriver.idleUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0, 8000));
        // RecyclerView creates child views only in a layout pass, so it is given an exact width of
        // 1080 and a height of at most 8000; rows past that height are not created.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 8000);
        return rv;
    }

    /** The row whose texts contain all the given ones. */
    static View satir(RecyclerView rv, String... metin) {
        // Only children that have been laid out are scanned. A row matches when its text contains
        // every given string, so a call with no strings returns the first child.
        for (int i = 0; i < rv.getChildCount(); i++) {
            String t = AppDriver.text(rv.getChildAt(i));
            boolean hepsi = true;
            for (String m : metin) hepsi &= t.contains(m);
            if (hepsi) return rv.getChildAt(i);
        }
        // The failure message carries the whole list's text, so the rows that were present can be
        // seen.
        throw new AssertionError("no row with " + String.join(", ", metin) + " in\n" + AppDriver.text(rv));
    }

    /**
     * The result is today plus gun days in dd-MM-yyyy form, and Locale.ROOT keeps it independent
     * of the device locale. Calendar.add rolls the month over, so gun 1 on the last day of a month
     * gives the 1st of the next month.
     */
    static String tarih(int gun) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, gun);
        return new SimpleDateFormat("dd-MM-yyyy", Locale.ROOT).format(c.getTime());
    }

    @Test
    public void rezervasyondanKontrataTeslimListesine() throws Exception {
        Backend b = AppDriver.servers();
        // n is the remainder of System.nanoTime() by 100000, so the plate, phone and licence
        // number change between runs against the same stub.
        long n = System.nanoTime() % 100000;
        // %07d pads n to seven digits, so n = 4217 gives the phone 5390004217.
        String plaka = "35 QA " + n, gsm = "539" + String.format("%07d", n), tc = Function.randomTCKN();
        JsonObject car = new JsonObject();
        // The car gets branch 1, group Orta and the generated plate. The group later picks its row
        // on the availability screen, and the plate picks it on the car list.
        for (String[] f : new String[][]{{"REFNO", "QA" + n}, {"PLAKA", plaka}, {"SINIFI", "C"}, {"ARAC_GRUBU", "Orta"}, {"MARKA", "Toyota"},
                {"TIPI", "Corolla"}, {"MODEL", "2024"}, {"VITES", "Otomatik"}, {"YAKIT_TURU", "Hibrit"}, {"YAKIT", "8/8"}, {"DEPOKAPASITESI", "43"},
                {"SONKM", "1200"}, {"DURUM", ""}, {"ARAC_DURUM", ""}, {"SUBE_KODU", "1"}, {"KASKO_BITIS", "2099-01-01"}}) car.addProperty(f[0], f[1]);
        // The row is added before any screen opens, so the screens queried later can list it.
        b.rows("Cars").add(car);

        // log in as the splash opens the login screen
        Api api = AppDriver.api();
        SabitParametreler sp = new SabitParametreler();
        // A token is fetched straight from the API with the constant credentials and stored in the
        // SabitParametreler that goes to the login screen as the "SabitParametreler" extra.
        sp.setUser(api.token(new TokenModel(Constants.apiUsername, Constants.apiPassword)).execute().body());
        Activity a = AppDriver.start(LoginActivity.class, new Intent(AppDriver.app(), LoginActivity.class).putExtra("SabitParametreler", sp));
        yaz(a, R.id.username, "ayse");
        yaz(a, R.id.password, "ayse123");
        tikla(a, R.id.btn_login);
        // Whatever screen the login starts is kept as the main screen and used for the reservation
        // button.
        Activity ana = sonraki();

        // the reservation: branch and dates, the class, the customer, save
        tikla(ana, R.id.rezervasyonolustur);
        a = sonraki();
        Spinner alis = a.findViewById(R.id.AlisYeri);
        // The pickup spinner must be filled before the form is saved. The dates run from tomorrow
        // to four days ahead, both at 10:00, which is three full days.
        assertTrue(AppDriver.idleUntil(() -> alis.getAdapter() != null && alis.getAdapter().getCount() > 0, 8000));
        yaz(a, R.id.BasTarih, tarih(1));
        yaz(a, R.id.BasSaat, "10:00");
        yaz(a, R.id.BitTarih, tarih(4));
        yaz(a, R.id.BitSaat, "10:00");
        tikla(a, R.id.kaydet);
        a = sonraki();
        // On the availability list, the row containing Orta is chosen and its RezervasyonAlBtn is
        // clicked.
        satir(dolu(a, R.id.recyclerView), "Orta").findViewById(R.id.RezervasyonAlBtn).performClick();
        Activity rez = sonraki();
        Spinner ulke = rez.findViewById(R.id.Ulke);
        assertTrue(AppDriver.idleUntil(() -> ulke.getAdapter() != null && ulke.getAdapter().getCount() > 0, 8000));
        yaz(rez, R.id.KimlikNoEdit, tc);
        yaz(rez, R.id.Gsm, gsm);
        yaz(rez, R.id.MusteriAdi, "Selin");
        yaz(rez, R.id.MusteriSoyadi, "Yolcu");
        yaz(rez, R.id.EPosta, "selin.yolcu@example.com");
        tikla(rez, R.id.btn_devam_et);
        // Saving must show an AlertDialog within 8000.
        assertTrue(AppDriver.idleUntil(() -> AppDriver.latestDialog() instanceof AlertDialog && AppDriver.latestDialog().isShowing(), 8000));
        // The number is read from the stub, not from the screen: it is the REZERVNO of the first
        // Reservations row whose TELEFON or GSM ends with the generated phone, and get(0) throws
        // if no row matched.
        String no = Backend.s(b.where("Reservations", r -> Backend.s(r, "TELEFON").endsWith(gsm) || Backend.s(r, "GSM").endsWith(gsm)).get(0), "REZERVNO");
        ((AlertDialog) AppDriver.latestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The screen started by the dialog's negative button is taken as the main screen again.
        ana = sonraki();
        // 500 TL taken against the booking (as the payment part keeps it)
        JsonObject odeme = new JsonObject();
        odeme.addProperty("isRezervasyon", "true");
        odeme.addProperty("RezervasyonNo", no);
        odeme.addProperty("tutar", 500.0);
        // The row is keyed by the reservation number read above, so it can be found only after
        // saving.
        b.rows("Payments").add(odeme);

        // the reservation list: find it, open a contract from it
        tikla(ana, R.id.btn_rezler);
        a = sonraki();
        // The R.id.all item is selected on the list screen before the search.
        a.onOptionsItemSelected(new RoboMenuItem(R.id.all));
        dolu(a, R.id.rezervasyon_recyclerview);
        ((SearchView) ((Toolbar) a.findViewById(R.id.toolbar3)).getMenu().findItem(R.id.action_search).getActionView()).setQuery(no, false);
        satir(dolu(a, R.id.rezervasyon_recyclerview), no).findViewById(R.id.kontratAcbtn).performClick();

        // customer check, registration, the car, the contract
        a = sonraki();
        Activity kontrol = a;
        // kontrol is an effectively final copy for the lambda; the wait is for the country field
        // to receive text.
        assertTrue(AppDriver.idleUntil(() -> ((TextView) kontrol.findViewById(R.id.SpinerUlke)).getText().length() > 0, 8000));
        // The id number typed on the reservation screen must arrive on the check screen.
        assertEquals(tc, ((TextView) a.findViewById(R.id.EditKimlikNo)).getText().toString());
        tikla(a, R.id.kaydet);
        a = sonraki();
        Activity kayit = a;
        assertTrue(AppDriver.idleUntil(() -> ((Spinner) kayit.findViewById(R.id.UlkeSpiner)).getAdapter() != null, 8000));
        // Each pair holds a view id and its text; the loop casts them back to Integer and String.
        for (Object[] f : new Object[][]{{R.id.IkametgahEdit, "Kordon Cad. 12 Konak İzmir"}, {R.id.DogumTarihiEdit, "03-04-1991"},
                {R.id.DogumYeriEdit, "İzmir"}, {R.id.EhliyetNoEdit, "EH" + n}, {R.id.EhliyetYeriEdit, "İzmir"}, {R.id.EhliyetYiliEdit, "10-06-2011"}}) {
            yaz(a, (Integer) f[0], (String) f[1]);
        }
        // FaturaDoldurBtn is clicked before the billing city and district are typed.
        tikla(a, R.id.FaturaDoldurBtn);
        yaz(a, R.id.faturaSehirEdit, "İzmir");
        yaz(a, R.id.FaturaIlceEdit, "Konak");
        tikla(a, R.id.btn_devam_et);
        a = sonraki();
        // The car row is picked by the generated plate, and its R.id.swipe view is clicked.
        satir(dolu(a, R.id.arac_recyclerview), plaka).findViewById(R.id.swipe).performClick();
        a = sonraki();
        Activity kontrat = a;
        AppDriver.idle(300);
        tikla(a, R.id.kaydet);
        // Two conditions must hold: the contract number field must no longer read "Yeni", and a
        // Contracts row whose KONTRATNO equals the reservation number must exist. On timeout, the
        // screen's text is the failure message.
        assertTrue(AppDriver.text(a), AppDriver.idleUntil(() -> !((TextView) kontrat.findViewById(R.id.KontratNoEdit)).getText().toString().equals("Yeni")
                && b.first("Contracts", "KONTRATNO", no) != null, 8000));
        JsonObject k = b.first("Contracts", "KONTRATNO", no);
        assertEquals(plaka, Backend.s(k, "PLAKA"));
        assertEquals("Selin Yolcu", Backend.s(k, "ADISOYADI"));
        assertEquals(5500, Backend.d(k, "KALANBAKIYE"), 0.01); // 3 days x 2000 TL less the booking's 500
        // The reservation row must point back to the contract through its own KONTRATNO.
        assertEquals(no, Backend.s(b.first("Reservations", "REZERVNO", no), "KONTRATNO"));

        // it waits for hand-over in the branch's delivery list
        ana = AppDriver.start(MainActivity.class, ana.getIntent());
        tikla(ana, R.id.btn_teslimet);
        a = sonraki();
        assertTrue(a instanceof AracTeslimEtListActivity);
        // with the reservation's dates as the server writes dates (dd.MM.yyyy, as the other rows)
        satir(dolu(a, R.id.recyclerview), no, plaka, tarih(1).replace('-', '.') + " - 10:00", "Selin Yolcu");
    }
}
