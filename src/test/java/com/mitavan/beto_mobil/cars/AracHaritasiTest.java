/*
 * Checks CarMapActivity and MobilizService, which read last positions from the MobilizStub server.
 * Opened from the drawer with no plate, the map lists the account's whole fleet; opened from a
 * car-list row, it gets a "Plaka" extra and shows that one car. `sor` calls MobilizService
 * directly and waits for whichever callback answers first. With it, the tests pin the two-step
 * lookup for one plate and the error texts for an unknown plate, a wrong token and a closed port.
 * Request counts from Arac.say show how many calls each path makes.
 */
package com.mitavan.beto_mobil.cars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;
import com.mitavan.beto_mobil.AppDriver;
import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.activity.arac.AracListesiActivity;
import com.mitavan.beto_mobil.activity.main.CarMapActivity;
import com.mitavan.beto_mobil.activity.main.MainActivity;
import com.mitavan.beto_mobil.model.AracModeli;
import com.mitavan.beto_mobil.model.SabitParametreler;
import com.mitavan.beto_mobil.model.User;
import com.mitavan.beto_mobil.services.AracVeriCallback;
import com.mitavan.beto_mobil.services.MobilizService;
import com.mitavan.beto_mobil.stub.Backend;
import com.mitavan.beto_mobil.stub.MobilizStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/** The car map: last positions from the tracking service, all cars or one plate. */
@RunWith(RobolectricTestRunner.class)
public class AracHaritasiTest {

    static String konumlar(CarMapActivity a) {
        TextView map = a.findViewById(R.id.map);
        // The view first shows a text starting with "Konumlar alınıyor". If that does not change
        // within ten seconds, whatever is shown is returned and the caller's assertions fail on
        // it.
        AppDriver.idleUntil(() -> !map.getText().toString().startsWith("Konumlar alınıyor"), 10000);
        return map.getText().toString();
    }

    @Test
    public void cekmeceMenusundenTumAraclar() throws Exception {
        SabitParametreler sp = Arac.sp();
        // Arac.sp's User must point the GPS base URL at the local server, or the map would query
        // elsewhere.
        assertTrue(sp.getUser().getGpsMAP_URL().startsWith("http://127.0.0.1:"));
        MainActivity m = AppDriver.start(MainActivity.class, Arac.ile(MainActivity.class, sp));
        NavigationView nav = m.findViewById(R.id.NavMenu);
        // The drawer handler is called directly instead of tapping through the drawer.
        m.onNavigationItemSelected(nav.getMenu().findItem(R.id.AracHaritasi));
        Intent i = AppDriver.nextStarted(2000);
        assertEquals(CarMapActivity.class.getName(), i.getComponent().getClassName());
        // The recorded intent is started by hand, because under Robolectric startActivity only
        // records it.
        CarMapActivity a = AppDriver.start(CarMapActivity.class, i);
        String yazi = konumlar(a);
        assertTrue(yazi, yazi.contains("Plaka: 34 AL 101") && yazi.contains("Plaka: 34 AL 102") && yazi.contains("Plaka: 34 AL 103"));
        assertTrue(yazi, yazi.contains("Adres: Beşiktaş, Barbaros Blv.") && yazi.contains("Hız: 38") && yazi.contains("Konum: 41.0422, 29.0083"));
        // 06 ZZ 777 belongs to another GPS account, so the fleet view must not include it.
        assertFalse("başka hesabın aracı", yazi.contains("06 ZZ 777"));
        assertEquals("Tüm Araçlar", ((TextView) a.findViewById(R.id.plaka)).getText().toString());
        // These two lines write a PNG under target/ and print the screen text; they assert
        // nothing.
        AppDriver.screenshot(a.getWindow().getDecorView(), new File("target/cars-harita.png"));
        System.out.println(AppDriver.text(a));
    }

    @Test
    public void aracSatirindanTekPlaka() throws Exception {
        AracListesiActivity l = AracListesiTest.liste();
        RecyclerView rv = l.findViewById(R.id.arac_recyclerview);
        Arac.satir(rv, "34 AL 101").findViewById(R.id.Map).performClick();
        Intent i = AppDriver.nextStarted(2000);
        assertEquals("34 AL 101", i.getStringExtra("Plaka"));
        Backend mobiliz = MobilizStub.server();
        // The count is taken before the map starts, so the check below counts only this screen's
        // lookups.
        long once = Arac.say(mobiliz, "GET vehicles");
        CarMapActivity a = AppDriver.start(CarMapActivity.class, i);
        String yazi = konumlar(a);
        // The expected time is the fixed +0300 timestamp re-rendered in the JVM's default zone and
        // locale. In a UTC zone, 09:30 becomes 06:30.
        String saat = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault())
                .format(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ROOT).parse("2026-05-04T09:30:00+0300"));
        assertEquals("Plaka: 34 AL 101\nAdres: Bakırköy, Havalimanı Cd. Otoparkı\nHız: 0.0\nSon GPS: " + saat + "\nKonum: 40.9917, 28.7987", yazi);
        // One plate means exactly one vehicles lookup.
        assertEquals(once + 1, Arac.say(mobiliz, "GET vehicles"));
        a.onBackPressed();
        assertTrue(a.isFinishing());
        // Back only finishes the map; no new screen may start, so the car list beneath returns.
        assertEquals("araç listesine dönülür", null, AppDriver.nextStarted(100));
    }

    @Test
    public void sekizHaneliMuIdIleTekPlaka() throws Exception {
        SabitParametreler sp = Arac.sp();
        JsonObject v = new JsonObject();
        v.addProperty("TOKEN", sp.getUser().getGpsTOKEN());
        // An eight-digit muId is added for 34 AL 104 so the single-plate path is checked with an
        // id of that size.
        v.addProperty("muId", 12345678);
        v.addProperty("plate", "34 AL 104");
        v.addProperty("latitude", 41.01);
        v.addProperty("longitude", 28.97);
        List<JsonObject> araclar = MobilizStub.server().rows("MobilizAraclar");
        araclar.add(v);
        // The finally block removes the added row, keeping the fleet at the three cars that other
        // tests count on.
        try {
            List<?> bir = (List<?>) sor(sp, "34 AL 104")[0];
            assertEquals(1, bir.size());
            assertEquals("34 AL 104", ((AracModeli) bir.get(0)).getPlaka());
        } finally {
            araclar.remove(v);
        }
    }

    /**
     * The single slot ends up holding either a List from onVeriGeldi or a String from onHata, so
     * callers tell success from failure by casting. The call asserts that one of them arrives
     * within ten seconds.
     */
    static Object[] sor(SabitParametreler sp, String plaka) {
        Object[] sonuc = new Object[1];
        MobilizService s = new MobilizService();
        // A new service is started with sp on each call, so changes made to the User's GPS token
        // or URL take effect on the next query.
        s.baslat(sp);
        s.konumlariGetir(plaka, new AracVeriCallback() {
            @Override
            public void onVeriGeldi(List<AracModeli> liste) {
                sonuc[0] = liste;
            }

            @Override
            public void onHata(String mesaj) {
                sonuc[0] = mesaj;
            }
        });
        assertTrue(AppDriver.idleUntil(() -> sonuc[0] != null, 10000));
        return sonuc;
    }

    @Test
    public void mobilizIkiAdimliSorguVeHatalari() throws Exception {
        SabitParametreler sp = Arac.sp();
        Backend mobiliz = MobilizStub.server();
        // a plate: vehicles?plate= gives the muId, then activity/last?muId= for that car alone
        long v = Arac.say(mobiliz, "GET vehicles"), l = Arac.say(mobiliz, "GET activity/last");
        List<?> bir = (List<?>) sor(sp, "34 AL 103")[0];
        assertEquals(1, bir.size());
        assertEquals("34 AL 103", ((AracModeli) bir.get(0)).getPlaka());
        assertEquals(40.1885, ((AracModeli) bir.get(0)).getLat(), 1e-9);
        // Each count moves by exactly one: the plate costs one vehicles lookup and one
        // activity/last call.
        assertEquals(v + 1, Arac.say(mobiliz, "GET vehicles"));
        assertEquals(l + 1, Arac.say(mobiliz, "GET activity/last"));
        // no plate: one activity/last for the whole fleet of the account
        assertEquals(3, ((List<?>) sor(sp, null)[0]).size());
        // A null plate goes straight to activity/last and makes no vehicles lookup.
        assertEquals(v + 1, Arac.say(mobiliz, "GET vehicles"));

        assertEquals("Bu plakaya ait araç ID'si bulunamadı: 34 AL 999", sor(sp, "34 AL 999")[0]);
        // The other account's plate fails the same way as an unknown plate.
        assertEquals("başka hesabın aracı bulunmaz", "Bu plakaya ait araç ID'si bulunamadı: 06 ZZ 777", sor(sp, "06 ZZ 777")[0]);

        User user = sp.getUser();
        String token = user.getGpsTOKEN(), url = user.getGpsMAP_URL();
        user.setGpsTOKEN("yanlis-token");
        // With a wrong token, the plate path fails at the ID lookup.
        assertEquals("Araç ID sorgusu başarısız. Hata kodu: 401", sor(sp, "34 AL 101")[0]);
        // An empty plate takes the fleet path, so it fails with the fleet's "API Hatası" text
        // instead.
        assertEquals("API Hatası: 401", sor(sp, "")[0]);
        user.setGpsTOKEN(token);
        // A port is bound and then freed, so the URL points at a port with nothing listening and
        // connections to it fail.
        try (java.net.ServerSocket kapali = new java.net.ServerSocket(0)) {
            user.setGpsMAP_URL("http://127.0.0.1:" + kapali.getLocalPort() + "/");
        }
        assertTrue(((String) sor(sp, "34 AL 101")[0]).startsWith("Araç ID sorgusunda bağlantı hatası: "));
        assertTrue(((String) sor(sp, null)[0]).startsWith("Bağlantı Hatası: "));
        user.setGpsMAP_URL(url);
    }
}
