package com.mitavan.beto_mobil.tcp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonStreamParser;
import com.mitavan.beto_mobil.AppDriver;
import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.activity.main.MainActivity;
import com.mitavan.beto_mobil.model.Login;
import com.mitavan.beto_mobil.model.SabitParametreler;
import com.mitavan.beto_mobil.stub.Stubs;
import com.mitavan.beto_mobil.uti.PreferenceManager;

import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The office program as the tests play it: a client of the relay stand-in that sends framed
 * commands (4-byte big-endian length + UTF-8 JSON) and reads the tablets' answers (plain JSON
 * text, one object after another). Also starts the tablet's screens as the app does.
 */
final class Ofis implements AutoCloseable {

    final Socket socket;
    final LinkedBlockingQueue<JsonObject> gelen = new LinkedBlockingQueue<>();
    /** This tablet's device id (PreferenceManager "DeviceMEI"), new for every Ofis. */
    final String cihaz = "TCP-" + UUID.randomUUID().toString().substring(0, 8);

    Ofis() throws Exception {
        AppDriver.servers();
        new PreferenceManager(AppDriver.app()).putString("DeviceMEI", cihaz);
        socket = new Socket("127.0.0.1", Stubs.RELAY);
        Thread t = new Thread(() -> {
            try {
                JsonStreamParser p = new JsonStreamParser(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                while (p.hasNext()) {
                    JsonElement e = p.next();
                    if (e.isJsonObject()) gelen.add(e.getAsJsonObject());
                }
            } catch (Exception ignored) {
                // kapandı
            }
        }, "ofis");
        t.setDaemon(true);
        t.start();
    }

    void gonder(String json) throws Exception {
        byte[] b = json.getBytes(StandardCharsets.UTF_8);
        DataOutputStream out = new DataOutputStream(socket.getOutputStream());
        out.writeInt(b.length);
        out.write(b);
        out.flush();
        Thread.sleep(150); // the tablets read each message in its own chunk
    }

    /** A command of the office program, addressed to a device. */
    static String komut(String yer, String tip, String cihaz) {
        JsonObject o = new JsonObject();
        o.addProperty("Kanal", "Otomasyon");
        o.addProperty("Yer", yer);
        o.addProperty("Data", cihaz);
        o.addProperty("IpPort", "10.0.0.5:50123");
        o.addProperty("Tip", tip);
        o.addProperty("Name", "Ayşe Yılmaz");
        return o.toString();
    }

    String komut(String yer, String tip) {
        return komut(yer, tip, cihaz);
    }

    /** The next answer of a tablet (null when none in time); the main looper runs meanwhile. */
    JsonObject cevap(long ms) {
        JsonObject[] c = new JsonObject[1];
        AppDriver.idleUntil(() -> (c[0] = gelen.poll()) != null, ms);
        return c[0];
    }

    /** Like cevap, but also lets the main looper's clock run (screens that poll every second). */
    JsonObject cevapZamanla(long ms) {
        long son = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < son) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            JsonObject c = gelen.poll();
            if (c != null) return c;
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return null;
            }
        }
        return null;
    }

    @Override
    public void close() throws Exception {
        socket.close();
    }

    // ------------------------------------------------------------------ the tablet

    /** SabitParametreler as LoginActivity passes it to MainActivity (token + Login of a staff member). */
    static SabitParametreler girisYapmis() throws Exception {
        return AppDriver.oturum("ayse", "ayse123");
    }

    static Intent ile(Class<? extends Activity> cls, SabitParametreler sp) {
        return new Intent(AppDriver.app(), cls).putExtra("SabitParametreler", sp);
    }

    /** MainActivity as LoginActivity opens it, once its link to the relay is up. */
    static MainActivity anaEkran(SabitParametreler sp) {
        MainActivity a = AppDriver.start(MainActivity.class, ile(MainActivity.class, sp));
        if (!AppDriver.idleUntil(() -> bagli(a), 15000)) throw new AssertionError("bağlantı kurulamadı");
        return a;
    }

    /** True when MainActivity's TcpDurum shows tcp_actif. */
    static boolean bagli(Activity a) {
        Drawable d = a.findViewById(R.id.TcpDurum).getBackground();
        Drawable aktif = a.getDrawable(R.drawable.tcp_actif);
        return d != null && d.getConstantState() == aktif.getConstantState();
    }

    static void tikla(View v) {
        v.performClick();
        AppDriver.idle(50);
    }
}
