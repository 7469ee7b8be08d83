package com.mitavan.beto_mobil.cars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcel;

import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;
import com.mitavan.beto_mobil.AppDriver;
import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.activity.dialog.AracVideoDialog;
import com.mitavan.beto_mobil.activity.main.MainActivity;
import com.mitavan.beto_mobil.activity.main.VideoSenkronizeActivity;
import com.mitavan.beto_mobil.model.SabitParametreler;
import com.mitavan.beto_mobil.stub.Backend;
import com.mitavan.beto_mobil.stub.FtpStub;
import com.mitavan.beto_mobil.uti.DatabaseHelper;
import com.mitavan.beto_mobil.uti.VideoUploadService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;

/** Contract videos: watch (server copy, else the local one), delete, and the upload screen. */
@RunWith(RobolectricTestRunner.class)
public class AracVideoTest {

    @Before
    public void yeniUygulama() throws Exception {
        // the helper is a singleton bound to the first test's application (its files are gone now)
        java.lang.reflect.Field f = DatabaseHelper.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
    }

    static File yerelVideo(String kontrat, String plaka) throws Exception {
        File dir = new File(AppDriver.app().getExternalFilesDir(null), "Videos");
        dir.mkdirs();
        File f = new File(dir, "VID_" + kontrat + ".mp4");
        Files.write(f.toPath(), ("video " + kontrat).getBytes(StandardCharsets.UTF_8));
        HashMap<String, Object> satir = new HashMap<>();
        satir.put("KontratNo", kontrat);
        satir.put("Plaka", plaka);
        satir.put("DosyaYolu", f.getAbsolutePath());
        DatabaseHelper.getInstance(AppDriver.app()).insert("Kontrat_Video_tablo", satir);
        return f;
    }

    static List<HashMap<String, String>> yereller(String kontrat) {
        List<HashMap<String, String>> satirlar = DatabaseHelper.getInstance(AppDriver.app()).getAll("SELECT * FROM Kontrat_Video_tablo");
        satirlar.removeIf(satir -> !kontrat.equals(satir.get("KontratNo")));
        return satirlar;
    }

    /** From the drawer item, as the user opens it. */
    static VideoSenkronizeActivity ekran(SabitParametreler sp) {
        MainActivity m = AppDriver.start(MainActivity.class, Arac.ile(MainActivity.class, sp));
        m.onNavigationItemSelected(((NavigationView) m.findViewById(R.id.NavMenu)).getMenu().findItem(R.id.VideoSenkronizasyon));
        Intent i = AppDriver.nextStarted(2000);
        assertNotNull("video ekranı açılmadı", i);
        assertEquals(VideoSenkronizeActivity.class.getName(), i.getComponent().getClassName());
        return AppDriver.start(VideoSenkronizeActivity.class, i);
    }

    static String oynatilan(Dialog d) {
        return ((PlayerView) d.findViewById(R.id.player_view)).getPlayer().getCurrentMediaItem().getUri();
    }

    @Test
    public void sunucuKopyasiYoksaYerelKopyaIzlenirVeSilinir() throws Exception {
        SabitParametreler sp = Arac.sp();
        Backend b = Arac.backend();
        String plaka = Arac.yeniArac("B", "Ekonomik", "Manuel", "Benzin", "", "");
        String k1 = Arac.yeniNo("V"), k2 = Arac.yeniNo("V");
        Arac.kontrat(k1, plaka, "Teslim Alındı");
        Arac.kontrat(k2, plaka, "Kirada");
        JsonObject v = new JsonObject();
        v.addProperty("KONTRATNO", k1);
        v.addProperty("PLAKA", plaka);
        v.addProperty("YOL", "http://127.0.0.1:18080/files/Video/" + plaka + "/" + k1 + ".mp4");
        b.rows("Videos").add(v);
        File f1 = yerelVideo(k1, plaka), f2 = yerelVideo(k2, plaka);

        VideoSenkronizeActivity a = ekran(sp);
        RecyclerView rv = a.findViewById(R.id.ServirUploadRecyclerView);
        Arac.satir(rv, k1).performClick();
        assertTrue(AppDriver.idleUntil(() -> AppDriver.latestDialog() != null && AppDriver.latestDialog().findViewById(R.id.player_view) != null, 10000));
        Dialog d1 = AppDriver.latestDialog();
        assertEquals("https://127.0.0.1:18080/files/Video/" + plaka + "/" + k1 + ".mp4", oynatilan(d1));
        d1.findViewById(R.id.btn_vazgec).performClick();
        assertTrue(((PlayerView) d1.findViewById(R.id.player_view)).getPlayer().isReleased());

        Arac.satir(rv, k2).performClick();
        assertTrue(AppDriver.idleUntil(() -> AppDriver.latestDialog() != d1 && AppDriver.latestDialog().findViewById(R.id.player_view) != null, 10000));
        assertEquals(f2.getAbsolutePath(), oynatilan(AppDriver.latestDialog()));
        AppDriver.screenshot(a.getWindow().getDecorView(), new File("target/cars-video.png"));

        // delete: the server copy and the local one
        AracVideoDialog sil = new AracVideoDialog(sp, k1, plaka, a, new Dialog(a), a, false);
        sil.VideoSilServer();
        assertTrue(AppDriver.idleUntil(() -> b.where("Videos", x -> k1.equals(Backend.s(x, "KONTRATNO"))).isEmpty(), 10000));
        sil.VideoSilLocal();
        assertFalse(f1.exists());
        assertTrue(yereller(k1).isEmpty());
        assertEquals("öbür video yerinde", 1, yereller(k2).size());
        assertEquals("", Arac.api().GetVideo("Bearer " + sp.getUser().getToken(), k1, plaka).execute().body().get("YOL"));
    }

    @Test
    public void yuklemeBasariliOlaniKaldirirSunucuHatasindaKalir() throws Exception {
        SabitParametreler sp = Arac.sp();
        Backend b = Arac.backend();
        String plaka = Arac.yeniArac("B", "Ekonomik", "Manuel", "Benzin", "", "");
        String iyi = Arac.yeniNo("V"), yok = Arac.yeniNo("YOK");
        Arac.kontrat(iyi, plaka, "Teslim Alındı");
        File fIyi = yerelVideo(iyi, plaka), fYok = yerelVideo(yok, plaka);

        VideoSenkronizeActivity a = ekran(sp);
        RecyclerView rv = a.findViewById(R.id.ServirUploadRecyclerView);
        assertNotNull(Arac.satir(rv, iyi));
        assertNotNull(Arac.satir(rv, yok));
        a.findViewById(R.id.SunucuyaYukleButton).performClick();
        ((AlertDialog) AppDriver.latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle(100);
        Intent si = shadowOf(AppDriver.app()).getNextStartedService();
        assertEquals(VideoUploadService.class.getName(), si.getComponent().getClassName());
        // as Android hands it over: a copy of the extras
        Parcel p = Parcel.obtain();
        si.writeToParcel(p, 0);
        p.setDataPosition(0);
        Intent kopya = Intent.CREATOR.createFromParcel(p);
        p.recycle();
        long kayit = Arac.say(b, "POST api/Contract/VideoSave");
        VideoUploadService s = Robolectric.buildService(VideoUploadService.class, kopya).create().get();
        s.onStartCommand(kopya, 0, 1);

        File ftpIyi = new File(FtpStub.root(), "Video/" + plaka + "/" + iyi + ".mp4");
        File ftpYok = new File(FtpStub.root(), "Video/" + plaka + "/" + yok + ".mp4");
        assertTrue("yükleme bitmedi", AppDriver.idleUntil(() -> Arac.say(b, "POST api/Contract/VideoSave") >= kayit + 2 && Arac.satir(rv, iyi) == null, 20000));
        AppDriver.idle(300);
        assertEquals("video " + iyi, new String(Files.readAllBytes(ftpIyi.toPath()), StandardCharsets.UTF_8));
        assertTrue(ftpYok.exists());
        JsonObject v = b.first("Videos", "KONTRATNO", iyi);
        assertEquals(sp.getLogin().getFTPPATH() + "Video/" + plaka + "/" + iyi + ".mp4", Backend.s(v, "YOL"));
        assertFalse(fIyi.exists());
        assertTrue(yereller(iyi).isEmpty());
        // the server did not record it: still listed, still on the device
        assertNull(b.first("Videos", "KONTRATNO", yok));
        assertNotNull("kaydedilmeyen video listeden düştü", Arac.satir(rv, yok));
        assertTrue(fYok.exists());
        assertEquals(1, yereller(yok).size());
    }
}
