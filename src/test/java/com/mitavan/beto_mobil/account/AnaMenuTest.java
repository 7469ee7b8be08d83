/*
 * Drives MainActivity under Robolectric with parameters from seeded logins and checks what it
 * shows and where it sends the user. Each check builds a fresh activity through ana, then acts on
 * a view or calls onNavigationItemSelected directly. It then reads the next started intent through
 * AppDriver.nextStarted, which removes it from Robolectric's queue, so each action is paired with
 * one acildi check. The exit path replaces the JVM security manager to catch System.exit.
 */
package com.mitavan.beto_mobil.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import androidx.appcompat.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;

import com.google.android.material.navigation.NavigationView;
import com.mitavan.beto_mobil.AppDriver;
import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.activity.TeslimEt.AracTeslimEtListActivity;
import com.mitavan.beto_mobil.activity.arac.AracListesiActivity;
import com.mitavan.beto_mobil.activity.kontrat.KontratMusteriKontrolActivity;
import com.mitavan.beto_mobil.activity.main.CarMapActivity;
import com.mitavan.beto_mobil.activity.main.DestekTalebiActivity;
import com.mitavan.beto_mobil.activity.main.HakimizdaActivity;
import com.mitavan.beto_mobil.activity.main.IletisimActivity;
import com.mitavan.beto_mobil.activity.main.LisansActivity;
import com.mitavan.beto_mobil.activity.main.MainActivity;
import com.mitavan.beto_mobil.activity.main.NotificationsActivity;
import com.mitavan.beto_mobil.activity.rapor.GunlukDurumActivity;
import com.mitavan.beto_mobil.activity.reservation.RezervasyonListesiActivity;
import com.mitavan.beto_mobil.activity.reservation.RezervasyonOnSorgulama;
import com.mitavan.beto_mobil.activity.slide.SlideActivity;
import com.mitavan.beto_mobil.activity.sozlesmeler.SozlesmelerActivity;
import com.mitavan.beto_mobil.model.SabitParametreler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The main menu: header, buttons and drawer, branch change, language, back and exit. */
@RunWith(RobolectricTestRunner.class)
public class AnaMenuTest {

    /**
     * A new screen per call, started with the given parameters and with the main looper idled
     * once.
     */
    MainActivity ana(SabitParametreler sp) {
        return AppDriver.start(MainActivity.class, Hesap.ile(MainActivity.class, sp));
    }

    static NavigationView nav(Activity a) {
        return a.findViewById(R.id.NavMenu);
    }

    /**
     * Asserts that the next started intent targets the expected class and carries the
     * SabitParametreler extra. It fails if no screen starts within one second.
     */
    static void acildi(Class<?> ekran) {
        Intent i = AppDriver.nextStarted(1000);
        assertNotNull(ekran.getSimpleName() + " açılmadı", i);
        assertEquals(ekran.getName(), i.getComponent().getClassName());
        assertNotNull(i.getSerializableExtra("SabitParametreler"));
    }

    @Test
    public void baslikPersonelSubeVeLogoGosterir() throws Exception {
        MainActivity a = ana(Hesap.girisYapmis("ayse", "ayse123"));
        View baslik = nav(a).getHeaderView(0);
        assertEquals("Ayşe Yılmaz", AppDriver.text(baslik.findViewById(R.id.PersonelName)).trim());
        assertEquals("Merkez", AppDriver.text(baslik.findViewById(R.id.SubeName)).trim());
        ImageView logo = a.findViewById(R.id.imageView);
        // The logo loads asynchronously, so the test polls for up to ten seconds until a drawable
        // wider than one pixel is set.
        assertTrue(AppDriver.idleUntil(() -> logo.getDrawable() != null && logo.getDrawable().getIntrinsicWidth() > 1, 10000));

        SabitParametreler yok = Hesap.girisYapmis("ayse", "ayse123");
        // Points the company image at a path the backend does not serve, then expects some
        // drawable anyway.
        yok.getUser().setFirma_Resmi(AppDriver.servers().url() + "img/olmayan.png");
        ImageView yer = ana(yok).findViewById(R.id.imageView);
        assertTrue("yer tutucu yok", AppDriver.idleUntil(() -> yer.getDrawable() != null, 10000));
    }

    @Test
    public void butonlarVeMenuEkranlariAcar() throws Exception {
        SabitParametreler sp = Hesap.girisYapmis("ayse", "ayse123");
        Object[][] butonlar = {
                {R.id.btn_teslimet, AracTeslimEtListActivity.class}, {R.id.btn_rezler, RezervasyonListesiActivity.class},
                {R.id.araclistesi, AracListesiActivity.class}, {R.id.SozlesmeListeBtn, SozlesmelerActivity.class},
                {R.id.btn_GunlukRapor, GunlukDurumActivity.class}, {R.id.rezervasyonolustur, RezervasyonOnSorgulama.class},
                {R.id.KontratOlustur, KontratMusteriKontrolActivity.class}};
        for (Object[] b : butonlar) {
            // Uses a fresh screen each time, because the click starts a new activity and that
            // result is checked before the next button.
            Hesap.tikla(ana(sp), (Integer) b[0]);
            acildi((Class<?>) b[1]);
        }
        Object[][] menu = {
                {R.id.AracHaritasi, CarMapActivity.class}, {R.id.Slayts, SlideActivity.class},
                {R.id.hakkimizda, HakimizdaActivity.class}, {R.id.iletisim, IletisimActivity.class},
                {R.id.Destektalebi, DestekTalebiActivity.class}, {R.id.Lisans, LisansActivity.class},
                {R.id.Bildirimler, NotificationsActivity.class}};
        for (Object[] m : menu) {
            MainActivity a = ana(sp);
            // Calls the drawer handler directly instead of opening the drawer and tapping the
            // item.
            a.onNavigationItemSelected(nav(a).getMenu().findItem((Integer) m[0]));
            acildi((Class<?>) m[1]);
        }
    }

    @Test
    public void subeDegisimiSadeceYetkiliyeGorunurVeBasligiGunceller() throws Exception {
        // The first account is expected not to see the item; the second account is expected to see
        // it.
        Menu yetkisiz = nav(ana(Hesap.girisYapmis("mehmet", "mehmet123"))).getMenu();
        assertFalse(yetkisiz.findItem(R.id.SubeDegisimi).isVisible());

        SabitParametreler sp = Hesap.girisYapmis("ayse", "ayse123");
        MainActivity a = ana(sp);
        Menu menu = nav(a).getMenu();
        assertTrue(menu.findItem(R.id.SubeDegisimi).isVisible());
        a.onNavigationItemSelected(menu.findItem(R.id.SubeDegisimi));
        // The branch dialog appears asynchronously, so the test waits until the latest dialog
        // holds the branch spinner.
        assertTrue(AppDriver.idleUntil(() -> AppDriver.latestDialog() != null && AppDriver.latestDialog().findViewById(R.id.SubeSpiner) != null, 10000));
        Dialog d = AppDriver.latestDialog();
        Spinner sube = d.findViewById(R.id.SubeSpiner);
        assertEquals("Merkez", sube.getSelectedItem().toString());
        // Picks the second branch in the spinner; the header is expected to show its name after
        // confirming.
        sube.setSelection(1);
        AppDriver.idle(100);
        d.findViewById(R.id.kaydet).performClick();
        // Saving opens a confirmation AlertDialog; its positive button applies the change.
        AlertDialog onay = (AlertDialog) AppDriver.latestDialog();
        onay.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle(100);
        assertEquals("Havalimanı", AppDriver.text(nav(a).getHeaderView(0).findViewById(R.id.SubeName)).trim());
        // The passed SabitParametreler object itself is expected to carry the new branch code, not
        // only the header.
        assertEquals("2", sp.getLogin().getSUBE_KODU());
    }

    @Test
    public void dilDegisirGeriTusuVeCikis() throws Exception {
        SabitParametreler sp = Hesap.girisYapmis("zeynep", "zeynep123");
        // the flag recreates the screen: the controller hands out the new one
        ActivityController<MainActivity> dil = Robolectric.buildActivity(MainActivity.class, Hesap.ile(MainActivity.class, sp)).setup();
        // The screen starts in Turkish. Each click on the language flag toggles to English and
        // back, checked on the delivery button and the exit menu item.
        String[] yazilar = {"Araç Teslim Et/Çıkış Yap", "Car Delivery/Log Out", "Araç Teslim Et/Çıkış Yap"};
        for (int i = 0; i < yazilar.length; i++) {
            if (i > 0) {
                nav(dil.get()).getHeaderView(0).findViewById(R.id.langue).performClick();
                AppDriver.idle(200);
            }
            assertEquals(yazilar[i], Hesap.yazi(dil.get(), R.id.btn_teslimet) + "/" + nav(dil.get()).getMenu().findItem(R.id.CikisYap).getTitle());
        }

        MainActivity b = ana(sp);
        b.onBackPressed();
        AlertDialog kapat = (AlertDialog) AppDriver.latestDialog();
        // The negative answer to the exit question closes the dialog and keeps the screen open.
        kapat.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppDriver.idle(50);
        assertFalse(kapat.isShowing());
        assertFalse(b.isFinishing());
        // The positive answer finishes the screen.
        b.onBackPressed();
        ((AlertDialog) AppDriver.latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle(50);
        assertTrue(b.isFinishing());

        MainActivity c = ana(sp);
        SecurityManager eski = System.getSecurityManager();
        // checkExit turns System.exit into an exception so the JVM survives. checkPermission
        // allows everything else, including restoring the old manager in finally.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            c.onNavigationItemSelected(nav(c).getMenu().findItem(R.id.CikisYap));
            fail("System.exit çağrılmadı");
        } catch (SecurityException beklenen) {
            assertEquals("exit 0", beklenen.getMessage());
        } finally {
            System.setSecurityManager(eski);
        }
        // The screen must already be finishing when the exit call aborts the handler.
        assertTrue(c.isFinishing());
    }
}
