/*
 * Helpers shared by the contract tests. They give a session, unique plates, branch-1 cars added to
 * the backend's Cars rows, dates counted from today, and a KontratCreateModel carrying a customer
 * and a car. A contract can be made in two ways: by posting JSON straight to the backend, or by
 * filling and saving KontratActivity. Form dates use dd-MM-yyyy, while the kasko end date on a car
 * is yyyy-MM-dd.
 */
package com.mitavan.beto_mobil.contract;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.mitavan.beto_mobil.AppDriver;
import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.activity.kontrat.KontratActivity;
import com.mitavan.beto_mobil.model.KontratCreateModel;
import com.mitavan.beto_mobil.model.Login;
import com.mitavan.beto_mobil.model.SabitParametreler;
import com.mitavan.beto_mobil.model.User;
import com.mitavan.beto_mobil.stub.Backend;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** What the contract tests share: a session as LoginActivity builds it, own cars, dates, clicks. */
public final class Kon {

    /**
     * Starting at nanoTime modulo 500 makes repeated runs against the same backend less likely to
     * reuse a plate; within a run the counter only rises.
     */
    private static final AtomicInteger SAYAC = new AtomicInteger((int) (System.nanoTime() % 500));

    private Kon() {
    }

    static Backend backend() {
        return AppDriver.servers();
    }

    /** SabitParametreler for Ayşe of branch 1: User from "token", Login from Login/Kontrol. */
    static SabitParametreler sp() {
        return AppDriver.oturum("ayse", "ayse123");
    }

    /** A unique plate "06 KT nnn". */
    static String plaka() {
        // For a non-negative counter, 100 + n % 900 lies in 100..999, so the suffix keeps three
        // digits; e.g. n = 1037 gives "06 KT 237". Numbers repeat every 900 plates.
        return "06 KT " + (100 + SAYAC.incrementAndGet() % 900);
    }

    /** Adds a car of branch 1 (casco until kasko, yyyy-MM-dd). */
    static JsonObject arac(String plaka, String sinif, String grup, String kasko) {
        JsonObject c = new JsonObject();
        // The plate without spaces, e.g. "06 KT 237" gives "R06KT237".
        c.addProperty("REFNO", "R" + plaka.replace(" ", ""));
        c.addProperty("PLAKA", plaka);
        c.addProperty("SINIFI", sinif);
        c.addProperty("ARAC_GRUBU", grup);
        c.addProperty("MARKA", "Renault");
        c.addProperty("MODEL", "2023");
        c.addProperty("TIPI", "Clio");
        c.addProperty("YAKIT_TURU", "Benzin");
        c.addProperty("VITES", "Manuel");
        c.addProperty("YAKIT", "6/8");
        // 15200 km and 6/8 fuel are the values KontratOlusturTest expects on the form and in the
        // saved contract.
        c.addProperty("SONKM", "15200");
        c.addProperty("DURUM", "");
        c.addProperty("ARAC_DURUM", "");
        c.addProperty("SUBE_KODU", "1");
        c.addProperty("KASKO_BITIS", kasko);
        backend().rows("Cars").add(c);
        return c;
    }

    /** dd-MM-yyyy, days from today. */
    static String tarih(int gun) {
        // Calendar.add carries into months and years, so tarih(3) on 30-12 gives 02-01 of the next
        // year; a negative gun goes back. Locale.ROOT keeps the digits Latin whatever the default
        // locale.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, gun);
        return new SimpleDateFormat("dd-MM-yyyy", Locale.ROOT).format(c.getTime());
    }

    /** The model as MusaitAracListesiActivity hands it on: customer of the steps before and the car. */
    static KontratCreateModel model(String kimlik, JsonObject car) {
        KontratCreateModel m = new KontratCreateModel();
        m.setIsEdit(false);
        m.setKimlikNo(kimlik);
        m.setAdi("Deniz");
        m.setSoyadi("Kara");
        m.setGsm("5301112233");
        m.setEposta("deniz.kara@example.com");
        m.setADRES("Atatürk Cad. 5 Konak İzmir");
        m.setDogumTarihi("01-02-1990");
        m.setDogumYeri("İzmir");
        // kimlik needs at least five characters, or substring throws
        // StringIndexOutOfBoundsException.
        m.setEhliyetNo("EH" + kimlik.substring(0, 5));
        m.setEhliyetYeri("İzmir");
        m.setEhliyetYili("05-06-2010");
        m.setDOLARKUR(34.5);
        m.setEUROKUR(37.2);
        // With a null car the plate, class, group and car model stay unset.
        if (car != null) {
            com.mitavan.beto_mobil.model.AracListesi a = new com.google.gson.Gson().fromJson(car, com.mitavan.beto_mobil.model.AracListesi.class);
            m.setPlaka(a.getPLAKA());
            m.setSINIFI(a.getSINIFI());
            m.setARAC_GRUBU(a.getARAC_GRUBU());
            m.setAracModel(a);
        }
        return m;
    }

    /** Posts a contract to the backend as KontratActivity does (for the documents tests). */
    static String kontratPost(KontratCreateModel m) throws Exception {
        // The model is turned into JSON by Gson, then the contract terms are added: today 10:00 to
        // three days later, 3 days at 1000 for 3000 TL. addProperty replaces any key of the same
        // name taken from the model.
        JsonObject body = new com.google.gson.Gson().toJsonTree(m).getAsJsonObject();
        body.addProperty("BasTarih", tarih(0));
        body.addProperty("BasSaat", "10:00");
        body.addProperty("BitTarih", tarih(3));
        body.addProperty("BitSaat", "10:00");
        body.addProperty("GUN", 3);
        body.addProperty("GUNLUKTUTAR", "1000");
        body.addProperty("PARA_BIRIMI", "TL");
        body.addProperty("KIRA_TUTARI", 3000);
        body.addProperty("CIKIS_KM", "15200");
        body.addProperty("CIKIS_YAKIT", "6/8");
        body.addProperty("SUBE_KODU", "1");
        body.addProperty("SUBE", "Merkez");
        // A blocking POST with a new OkHttpClient and the bearer token of a session from sp(). The
        // reply must be a JSON object with KONTRATNO, or parsing throws.
        String json = new OkHttpClient().newCall(new Request.Builder().url(backend().url() + "api/Sozlesme/Post")
                .header("Authorization", "Bearer " + sp().getUser().getToken())
                .post(RequestBody.create(MediaType.parse("application/json"), body.toString())).build()).execute().body().string();
        return new com.google.gson.JsonParser().parse(json).getAsJsonObject().get("KONTRATNO").getAsString();
    }

    /**
     * A contract saved through KontratActivity for Ayşe Yılmaz on a new car of branch 1: from today
     * 10:00 for the days at the daily price in the currency (TL, Dolar, Euro), with the catalogue
     * extras of these names; its number.
     */
    public static String kontratEkrandan(int gun, String ucret, String paraBirimi, String... ekler) {
        // A random TCKN and a new car, so each call saves its own customer and contract; the name
        // is then changed to Ayşe Yılmaz.
        KontratCreateModel m = model(com.mitavan.beto_mobil.uti.Function.randomTCKN(), arac(plaka(), "B", "Ekonomik", "2099-01-01"));
        m.setAdi("Ayşe");
        m.setSoyadi("Yılmaz");
        KontratActivity a = AppDriver.start(KontratActivity.class, new Intent(AppDriver.app(), KontratActivity.class)
                .putExtra("SabitParametreler", sp()).putExtra("KontratCreateModel", m));
        yaz(a.findViewById(R.id.CikisTarihiEdit), tarih(0));
        yaz(a.findViewById(R.id.CikisSaatiEdit), "10:00");
        yaz(a.findViewById(R.id.BeklenenTarihiEdit), tarih(gun));
        yaz(a.findViewById(R.id.BeklenenSaatiEdit), "10:00");
        yaz(a.findViewById(R.id.UcretEdit), ucret);
        ((Spinner) a.findViewById(R.id.ParaBirimiSpiner)).setSelection(java.util.Arrays.asList("TL", "Dolar", "Euro").indexOf(paraBirimi));
        // For each name, the catalogue dialog is opened and the test waits up to 5 s for rows,
        // then lays the list out so the rows exist as children. Every row whose text contains the
        // name is clicked, so a name shared by several rows picks all of them.
        for (String ek : ekler) {
            tikla(a.findViewById(R.id.addBtn));
            RecyclerView katalog = AppDriver.latestDialog().findViewById(R.id.recyclerViewEkHizmet);
            AppDriver.idleUntil(() -> katalog.getAdapter() != null && katalog.getAdapter().getItemCount() > 0, 5000);
            dizin(katalog);
            for (int i = 0; i < katalog.getChildCount(); i++) {
                if (AppDriver.text(katalog.getChildAt(i)).contains(ek)) katalog.getChildAt(i).performClick();
            }
        }
        tikla(a.findViewById(R.id.kaydet));
        TextView no = a.findViewById(R.id.KontratNoEdit);
        // The number field leaves "Yeni" once the save has returned a number; after 5 s without
        // that, this throws.
        if (!AppDriver.idleUntil(() -> !no.getText().toString().equals("Yeni"), 5000)) throw new AssertionError("kaydedilmedi");
        return no.getText().toString();
    }

    static void yaz(View v, String text) {
        ((TextView) v).setText(text);
    }

    static void tikla(View v) {
        // The 50 ms idle lets work posted by the click run before the next step.
        v.performClick();
        AppDriver.idle(50);
    }

    /** Lays a RecyclerView out so its rows exist. */
    static RecyclerView dizin(RecyclerView r) {
        // A RecyclerView creates its row views only when laid out, so without this getChildCount
        // is 0. Only the rows that fit within 1080 × 4000 px are created.
        r.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        r.layout(0, 0, 1080, 4000);
        return r;
    }
}
