/*
 * Starts ScreenSplash under Robolectric and checks each route out of it: no network, an
 * unreachable backend, a version mismatch and an unregistered device. setUp gives the device a
 * fixed ANDROID_ID and deletes its Devices row, so each test begins unregistered. Tests that
 * change shared state (network, server, version) restore it in finally.
 */
package com.mitavan.beto_mobil.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.mitavan.beto_mobil.AppDriver;
import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.activity.screensplash.DisconnectActivity;
import com.mitavan.beto_mobil.activity.screensplash.Guncelleme;
import com.mitavan.beto_mobil.activity.screensplash.KayitActivity;
import com.mitavan.beto_mobil.activity.screensplash.OnayFalse;
import com.mitavan.beto_mobil.activity.screensplash.ScreenSplash;
import com.mitavan.beto_mobil.stub.Backend;
import com.mitavan.beto_mobil.stub.Stubs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: no network, backend down, other version, the licence check. */
@RunWith(RobolectricTestRunner.class)
public class BaslangicTest {

    /**
     * Written as ANDROID_ID and expected back on the registration screen as the device id.
     */
    static final String CIHAZ = "hesap-test-cihazi";
    Backend b;

    @Before
    public void setUp() {
        b = AppDriver.servers();
        Settings.Secure.putString(AppDriver.app().getContentResolver(), Settings.Secure.ANDROID_ID, CIHAZ);
        // Removes any earlier registration, such as the one the registration test adds.
        b.rows("Devices").removeIf(o -> CIHAZ.equals(Backend.s(o, "DEVICEID")));
    }

    Activity splash() {
        return AppDriver.start(ScreenSplash.class, new Intent(AppDriver.app(), ScreenSplash.class));
    }

    @Test
    public void agYokkenDisconnectVeTekrarDeneSplashiAcar() {
        ConnectivityManager cm = (ConnectivityManager) AppDriver.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ag = cm.getActiveNetworkInfo();
        // Sets no active network; the original info is kept so it can be restored.
        shadowOf(cm).setActiveNetworkInfo(null);
        try {
            splash();
            Intent next = AppDriver.nextStarted(2000);
            assertEquals(DisconnectActivity.class.getName(), next.getComponent().getClassName());
            Activity kopuk = AppDriver.start(DisconnectActivity.class, next);
            // The network is restored before the retry click, and DisconnectActivity must then
            // start ScreenSplash again and finish itself.
            shadowOf(cm).setActiveNetworkInfo(ag);
            Hesap.tikla(kopuk, R.id.btn_tekrar);
            assertEquals(ScreenSplash.class.getName(), AppDriver.nextStarted(2000).getComponent().getClassName());
            assertTrue(kopuk.isFinishing());
        } finally {
            shadowOf(cm).setActiveNetworkInfo(ag);
        }
    }

    @Test
    public void sunucuKapaliykenHataPenceresiTekrarDeneDevamEder() throws Exception {
        // With the backend stopped, the splash is expected to show the service error dialog within
        // fifteen seconds.
        b.stop();
        AlertDialog dialog;
        try {
            splash();
            assertTrue(AppDriver.idleUntil(() -> AppDriver.latestDialog() != null && AppDriver.latestDialog().isShowing(), 15000));
            dialog = (AlertDialog) AppDriver.latestDialog();
            assertTrue(AppDriver.text(dialog.getWindow().getDecorView()).contains(AppDriver.app().getString(R.string.servis_eri_im_hatas_l_tfen_sistem_y_neticinizle_leti_ime_ge_iniz)));
        } finally {
            // Restarted in finally and before the retry click, so the retry reaches a live server
            // and later tests still have one.
            b.start(Stubs.BACKEND);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent next = AppDriver.nextStarted(10000);
        assertNotNull(next);
        // The device row was deleted in setUp, so a successful retry ends at registration.
        assertEquals(KayitActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void sunucuSurumuFarkliysaGuncelleme() {
        JsonObject api = b.rows("ApiUsers").get(0);
        String surum = Backend.s(api, "Mobil_Versiyon");
        // A server version other than the app's own forces the update screen; the old value is
        // restored in finally.
        api.addProperty("Mobil_Versiyon", "V2.5");
        try {
            splash();
            Activity guncelleme = AppDriver.follow(10000);
            assertTrue(guncelleme instanceof Guncelleme);
            assertEquals("V2.5", Hesap.yazi(guncelleme, R.id.version));
            // The app's own version is expected as V1.0.
            assertEquals("V1.0", Hesap.yazi(guncelleme, R.id.VersionCode));
            Hesap.tikla(guncelleme, R.id.button);
            Intent indir = AppDriver.nextStarted(1000);
            assertEquals(Intent.ACTION_VIEW, indir.getAction());
            // The update button opens the backend's GUNCELLEME_URL with ACTION_VIEW.
            assertEquals(Backend.s(api, "GUNCELLEME_URL"), indir.getDataString());
        } finally {
            api.addProperty("Mobil_Versiyon", surum);
        }
    }

    @Test
    public void kayitsizCihazKayitEkranindaAnahtarReddedilirSonraOnayFalse() {
        splash();
        Activity kayit = AppDriver.follow(10000);
        assertTrue(kayit instanceof KayitActivity);
        assertEquals(CIHAZ, Hesap.yazi(kayit, R.id.cihazId));

        ((EditText) kayit.findViewById(R.id.CihazBaslik)).setText("Merkez Tablet 1");
        ((EditText) kayit.findViewById(R.id.KayitKey)).setText("ABCD-1234-EFGH");
        Hesap.tikla(kayit, R.id.btn_submit);
        String red = AppDriver.app().getString(R.string.kayit_reddedildi);
        // The backend rejects this key. The test waits for the rejection text, then checks that
        // the key and title were stored on the new Devices row.
        assertTrue(AppDriver.idleUntil(() -> Hesap.yazi(kayit, R.id.textStatus).equals(red), 10000));
        JsonObject cihaz = b.first("Devices", "DEVICEID", CIHAZ);
        assertEquals("ABCD-1234-EFGH", Backend.s(cihaz, "KAYITKEY"));
        assertEquals("Merkez Tablet 1", Backend.s(cihaz, "LISANS_BASLIK"));

        splash();
        // With a Devices row now present for this id, a new splash is expected to lead to
        // OnayFalse.
        assertTrue(AppDriver.follow(10000) instanceof OnayFalse);
    }
}
