/*
 * Drives the login screen under Robolectric. `giris` opens LoginActivity with the
 * SabitParametreler the splash would hand over (a token-endpoint User and no Login yet), types the
 * credentials and presses the login button. With a correct password, MainActivity must start
 * carrying the staff member's Login and User, and the username and password must come back when
 * the screen opens again. With a wrong password, an error AlertDialog must show, nothing must
 * start and the username must not be stored.
 */
package com.mitavan.beto_mobil.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.mitavan.beto_mobil.AppDriver;
import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.activity.login.LoginActivity;
import com.mitavan.beto_mobil.activity.main.MainActivity;
import com.mitavan.beto_mobil.model.SabitParametreler;
import com.mitavan.beto_mobil.uti.Constants;
import com.mitavan.beto_mobil.uti.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Log in: LoginActivity as the splash opens it. */
@RunWith(RobolectricTestRunner.class)
public class GirisTest {

    Activity giris(String kullanici, String sifre) throws Exception {
        // `Hesap.splashtan` calls the token endpoint through the api before the activity starts,
        // so every login attempt begins from a freshly fetched User.
        Activity a = AppDriver.start(LoginActivity.class, Hesap.ile(LoginActivity.class, Hesap.splashtan()));
        ((EditText) a.findViewById(R.id.username)).setText(kullanici);
        ((EditText) a.findViewById(R.id.password)).setText(sifre);
        // The outcome of the login is not read right after the click; callers wait for it with
        // nextStarted or idleUntil, for up to ten seconds.
        Hesap.tikla(a, R.id.btn_login);
        return a;
    }

    @Test
    public void girisAnaMenuyuAcarVeBilgileriHatirlar() throws Exception {
        giris("mehmet", "mehmet123");
        Intent ana = AppDriver.nextStarted(10000);
        assertEquals(MainActivity.class.getName(), ana.getComponent().getClassName());
        // The bundle must hold both halves: the Login from the login call and the User from the
        // token call made before it.
        SabitParametreler sp = (SabitParametreler) ana.getSerializableExtra("SabitParametreler");
        assertEquals("Mehmet Demir", sp.getLogin().getPERSONEL());
        assertEquals("2", sp.getLogin().getSUBE_KODU());
        assertEquals("Havalimanı", sp.getLogin().getSUBE());
        assertEquals("V1.0", sp.getUser().getMobil_Versiyon());

        PreferenceManager pm = new PreferenceManager(AppDriver.app());
        assertEquals("mehmet", pm.getString(Constants.SheritPreferansLoginUserName));
        // The screen is reopened with a new splash bundle, so the refilled fields can only come
        // from what the first login saved.
        Activity tekrar = AppDriver.start(LoginActivity.class, Hesap.ile(LoginActivity.class, Hesap.splashtan()));
        assertEquals("mehmet", Hesap.yazi(tekrar, R.id.username));
        assertEquals("mehmet123", ((EditText) tekrar.findViewById(R.id.password)).getText().toString());
    }

    @Test
    public void yanlisSifreMesajGosterirAnaMenuAcilmaz() throws Exception {
        Activity a = giris("ayse", "yanlis");
        // Polling until an AlertDialog is both present and showing means the check does not run
        // before the login response arrives.
        assertTrue(AppDriver.idleUntil(() -> AppDriver.latestDialog() instanceof android.app.AlertDialog && AppDriver.latestDialog().isShowing(), 10000));
        assertTrue(AppDriver.text(AppDriver.latestDialog().getWindow().getDecorView())
                .contains(a.getString(R.string.kullan_c_ad_veya_ifre_yanl_l_tfen_tekrar_deneyin)));
        // A 300 ms wait is enough here because the dialog already proves the response has been
        // handled.
        assertNull(AppDriver.nextStarted(300));
        // assertNotEquals allows the preference to hold anything except the rejected username,
        // including nothing at all.
        assertNotEquals("ayse", new PreferenceManager(AppDriver.app()).getString(Constants.SheritPreferansLoginUserName));
    }
}
