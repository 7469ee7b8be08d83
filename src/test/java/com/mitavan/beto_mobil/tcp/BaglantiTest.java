/*
 * Robolectric tests of the tablet's link to the office relay. Most run inside an Ofis block, which
 * try-with-resources closes at the end of each test. The first three send commands with
 * ofis.gonder and watch AppDriver.nextStarted for the screen each command launches, proving which
 * commands are dropped, that a cut link is restored, and that a recreated screen handles a command
 * once. One test drives NewTcpClient against a loopback ServerSocket to check its length-prefixed
 * framing and that disconnect is final. The last two create TcpService and follow its local
 * broadcasts and the error row it stores on the backend.
 */
package com.mitavan.beto_mobil.tcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.JsonObject;
import com.google.android.material.navigation.NavigationView;
import com.mitavan.beto_mobil.AppDriver;
import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.activity.imza.ImzaActivity;
import com.mitavan.beto_mobil.activity.main.MainActivity;
import com.mitavan.beto_mobil.activity.ocr.KimlikOkumaActivity;
import com.mitavan.beto_mobil.soket.NewTcpClient;
import com.mitavan.beto_mobil.soket.TcpService;
import com.mitavan.beto_mobil.stub.Backend;
import com.mitavan.beto_mobil.stub.Relay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.io.DataInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The link to the office relay: state, routing of commands, framing, and the background service. */
@RunWith(RobolectricTestRunner.class)
public class BaglantiTest {

    /**
     * Only a command on the Otomasyon channel addressed to this device launches a screen. A
     * command for another device, one with its channel changed to Tablet, and malformed JSON must
     * all pass with no activity started within 1.5 s.
     */
    @Test
    public void komutSadeceOtomasyonKanalindanVeBuCihazaGelirseIslenir() throws Exception {
        try (Ofis ofis = new Ofis()) {
            MainActivity a = Ofis.anaEkran(Ofis.girisYapmis());
            assertTrue(Ofis.bagli(a));

            ofis.gonder(Ofis.komut("Ocr", "Kimlik", "BASKA-CIHAZ"));
            ofis.gonder(ofis.komut("Ocr", "Kimlik").replace("Otomasyon", "Tablet"));
            ofis.gonder("bozuk {");
            assertNull("başka cihaza / kanala gelen komut işlendi", AppDriver.nextStarted(1500));

            // The client count before the cut is the target. The link counts as restored once the
            // relay again has that many clients and the screen reports itself connected.
            int bagliAdet = Relay.calisan().clients();
            Relay.calisan().sonBaglananiKes(); // the relay closes the tablet's link: it reconnects
            assertTrue(AppDriver.idleUntil(() -> Relay.calisan().clients() == bagliAdet && Ofis.bagli(a), 5000));
            ofis.gonder(ofis.komut("Ocr", "Kimlik"));
            // The launched intent must carry the command's Tip, the IpPort value and the
            // SabitParametreler object for KimlikOkumaActivity.
            Intent i = AppDriver.nextStarted(5000);
            assertNotNull(i);
            assertEquals(KimlikOkumaActivity.class.getName(), i.getComponent().getClassName());
            assertEquals("Kimlik", i.getStringExtra("Tip"));
            assertEquals("10.0.0.5:50123", i.getStringExtra("IpPort"));
            assertNotNull(i.getSerializableExtra("SabitParametreler"));

            // the screen has closed its link: it does not reconnect and no longer acts on commands
            assertTrue(AppDriver.idleUntil(() -> !Ofis.bagli(a), 5000));
            // The pause gives any late reconnect time to happen before the last command, so a
            // missing launch shows the command really was ignored.
            Thread.sleep(500);
            ofis.gonder(ofis.komut("Imza", "Imza"));
            assertNull("kapanan ekran komutu işledi", AppDriver.nextStarted(1500));
        }
    }

    @Test
    public void pongYanitindanSonraKomutlarOkunur() throws Exception {
        try (Ofis ofis = new Ofis()) {
            MainActivity a = Ofis.anaEkran(Ofis.girisYapmis());
            assertTrue(Ofis.bagli(a));
            // The reader must skip this non-JSON text and still parse the command that follows it.
            ofis.gonder("PONG"); // the server's reply to a ping reaches the tablet as the bare text
            ofis.gonder(ofis.komut("Ocr", "Kimlik"));
            Intent i = AppDriver.nextStarted(5000);
            assertNotNull("PONG'dan sonra komut okunmadı", i);
            assertEquals(KimlikOkumaActivity.class.getName(), i.getComponent().getClassName());
        }
    }

    @Test
    public void dilDegisinceKomutBirKezIslenir() throws Exception {
        // The language click may change the JVM-wide default locale, so it is saved here and
        // restored in finally to keep it out of later tests.
        Locale yerel = Locale.getDefault();
        try (Ofis ofis = new Ofis()) {
            MainActivity a = Ofis.anaEkran(Ofis.girisYapmis());
            ((NavigationView) a.findViewById(R.id.NavMenu)).getHeaderView(0).findViewById(R.id.langue).performClick(); // the screen is recreated
            AppDriver.idle(2000);
            ofis.gonder(ofis.komut("Imza", "Imza"));
            // If the recreated screen and the old one both still acted on commands, ImzaActivity
            // would start twice. The second nextStarted must therefore be null.
            assertEquals(ImzaActivity.class.getName(), AppDriver.nextStarted(5000).getComponent().getClassName());
            assertNull("komut iki kez işlendi", AppDriver.nextStarted(1500));
        } finally {
            Locale.setDefault(yerel);
        }
    }

    /**
     * Every outgoing frame is a four-byte big-endian length, read with readInt, followed by the
     * bytes. The short message is counted in UTF-8 bytes, not characters, so each Turkish letter
     * adds two. sendLargeMessage uses the same framing.
     */
    @Test
    public void mesajUzunlukOnekiyleGiderKapatilincaYenidenBaglanmaz() throws Exception {
        // Port 0 lets the OS choose a free loopback port. The 5 s accept timeout stops a client
        // that never connects from hanging the test.
        try (ServerSocket sunucu = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
            sunucu.setSoTimeout(5000);
            List<String> olaylar = new ArrayList<>();
            NewTcpClient c = new NewTcpClient("127.0.0.1", sunucu.getLocalPort(), new NewTcpClient.NewTCPClientListener() {
                public void onConnected() { olaylar.add("bağlandı"); }
                public void onMessageReceived(String message) { olaylar.add(message); }
                public void onDisconnected() { olaylar.add("koptu"); }
            });
            c.connect();
            Socket s = sunucu.accept();
            s.setSoTimeout(10000);
            DataInputStream in = new DataInputStream(s.getInputStream());
            String kisa = "{\"Ad\":\"Şükrü Öğün\"}";
            StringBuilder uzun = new StringBuilder();
            // 2500 repetitions of four ASCII letters make exactly 10000 bytes, which the received
            // length prefix must match.
            for (int k = 0; k < 2500; k++) uzun.append("ABCD");
            long bagli = System.currentTimeMillis() + 3000; // accept() can return before the client holds its socket
            while (!olaylar.contains("bağlandı") && System.currentTimeMillis() < bagli) Thread.sleep(20);
            c.sendMessage(kisa.getBytes(StandardCharsets.UTF_8));
            c.sendLargeMessage(uzun.toString().getBytes(StandardCharsets.UTF_8));
            int n = in.readInt();
            assertEquals(kisa.getBytes(StandardCharsets.UTF_8).length, n);
            byte[] b = new byte[n];
            in.readFully(b);
            assertEquals(kisa, new String(b, StandardCharsets.UTF_8));
            b = new byte[in.readInt()];
            assertEquals(10000, b.length);
            in.readFully(b);
            assertEquals(uzun.toString(), new String(b, StandardCharsets.US_ASCII));

            // The server writes raw bytes with no length prefix, and the listener must still
            // deliver the JSON text as one message.
            s.getOutputStream().write("{\"Kanal\":\"Otomasyon\"}".getBytes(StandardCharsets.UTF_8));
            long son = System.currentTimeMillis() + 3000;
            while (!olaylar.contains("{\"Kanal\":\"Otomasyon\"}") && System.currentTimeMillis() < son) Thread.sleep(20);
            assertTrue(olaylar.toString(), olaylar.contains("{\"Kanal\":\"Otomasyon\"}"));

            // a message handed over just before disconnect() still goes out, then the link closes for good
            c.sendMessage("son".getBytes(StandardCharsets.UTF_8));
            c.disconnect();
            // The last frame is a length of 3 plus three bytes. After it, read() returning -1
            // shows the client closed its side.
            assertEquals(3, in.readInt());
            in.readFully(new byte[3]);
            assertEquals(-1, in.read());
            // Here a SocketTimeoutException is the passing outcome. Any accepted connection means
            // the client reconnected and fails the test.
            sunucu.setSoTimeout(1500);
            try {
                sunucu.accept();
                throw new AssertionError("kapatılan istemci yeniden bağlandı");
            } catch (SocketTimeoutException beklenen) {
                // no reconnect
            }
            // The listener must report the connection first and the disconnect last.
            assertEquals("bağlandı", olaylar.get(0));
            assertEquals("koptu", olaylar.get(olaylar.size() - 1));
        }
    }

    /**
     * TcpService reports its link state and each message as LocalBroadcastManager actions. When
     * the relay drops the link, it must broadcast TCP_ERROR and TCP_CONNECTION_LOST and add a
     * TcpHatalari row on the backend whose error text equals the broadcast's error extra.
     */
    @Test
    public void arkaPlanServisiMesajlariYayarHatayiSunucuyaBildirir() throws Exception {
        Backend backend = AppDriver.servers();
        List<Intent> yayinlar = new ArrayList<>();
        BroadcastReceiver alici = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                yayinlar.add(intent);
            }
        };
        IntentFilter f = new IntentFilter("TCP_CONNECTED");
        f.addAction("TCP_MESSAGE");
        f.addAction("TCP_CONNECTION_LOST");
        f.addAction("TCP_ERROR");
        LocalBroadcastManager.getInstance(AppDriver.app()).registerReceiver(alici, f);
        // Rows are counted first so that only a row added during this test satisfies the wait
        // below.
        int hataOnce = backend.rows("TcpHatalari").size();
        try (Ofis ofis = new Ofis()) {
            // create() alone is enough for the service to connect. destroy in finally stops it
            // even when an assertion fails, so it cannot outlive the Ofis block.
            ServiceController<TcpService> servis = Robolectric.buildService(TcpService.class).create();
            try {
                assertTrue(AppDriver.idleUntil(() -> eylem(yayinlar, "TCP_CONNECTED") != null, 10000));
                ofis.gonder("{\"Kanal\":\"Otomasyon\",\"Yer\":\"Ocr\"}");
                assertTrue(AppDriver.idleUntil(() -> eylem(yayinlar, "TCP_MESSAGE") != null, 5000));
                assertEquals("{\"Kanal\":\"Otomasyon\",\"Yer\":\"Ocr\"}", eylem(yayinlar, "TCP_MESSAGE").getStringExtra("message"));

                Relay.calisan().sonBaglananiKes(); // the relay drops the service's connection
                assertTrue(AppDriver.idleUntil(() -> eylem(yayinlar, "TCP_ERROR") != null, 10000));
                assertNotNull(eylem(yayinlar, "TCP_CONNECTION_LOST"));
                assertTrue(AppDriver.idleUntil(() -> backend.rows("TcpHatalari").size() > hataOnce, 10000));
            } finally {
                servis.destroy();
            }
        }
        // The newest row is the one the drop produced. Its error must start with the no-connection
        // text and the loopback address, and TARIH must be filled.
        JsonObject hata = backend.rows("TcpHatalari").get(backend.rows("TcpHatalari").size() - 1);
        assertEquals(eylem(yayinlar, "TCP_ERROR").getStringExtra("error"), Backend.s(hata, "error"));
        assertTrue(Backend.s(hata, "error").startsWith("TCP bağlantısı yok: 127.0.0.1:"));
        assertFalse(Backend.s(hata, "TARIH").isEmpty());
    }

    /**
     * Destroying the service must close its link, lowering the relay's client count by one.
     * Winding the main looper 25 s forward must then bring no TCP_CONNECTED and no new client.
     */
    @Test
    public void arkaPlanServisiKapatilincaYenidenBaglanmaz() throws Exception {
        List<Intent> yayinlar = new ArrayList<>();
        BroadcastReceiver alici = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                yayinlar.add(intent);
            }
        };
        LocalBroadcastManager.getInstance(AppDriver.app()).registerReceiver(alici, new IntentFilter("TCP_CONNECTED"));
        try (Ofis ofis = new Ofis()) {
            ServiceController<TcpService> servis = Robolectric.buildService(TcpService.class).create();
            assertTrue(AppDriver.idleUntil(() -> eylem(yayinlar, "TCP_CONNECTED") != null, 10000));
            int bagliAdet = Relay.calisan().clients();
            servis.destroy();
            assertTrue(AppDriver.idleUntil(() -> Relay.calisan().clients() == bagliAdet - 1, 5000));
            AppDriver.idle(500);
            // Broadcasts received before the destroy are cleared, so only a connect that happens
            // afterwards would be found.
            yayinlar.clear();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25)); // past the 20-second reconnect delay
            AppDriver.idle(2000);
            assertNull("kapatılan servis yeniden bağlandı", eylem(yayinlar, "TCP_CONNECTED"));
            assertEquals(bagliAdet - 1, Relay.calisan().clients());
        }
    }

    /**
     * Returns the first broadcast with the given action, in arrival order, or null. Tests use it
     * both as a wait condition and to read extras.
     */
    static Intent eylem(List<Intent> yayinlar, String ad) {
        for (Intent i : yayinlar) if (ad.equals(i.getAction())) return i;
        return null;
    }
}
