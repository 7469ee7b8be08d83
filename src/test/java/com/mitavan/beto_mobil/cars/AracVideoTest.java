package com.mitavan.beto_mobil.cars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Parcel;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.mitavan.beto_mobil.AppDriver;
import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.activity.main.MainActivity;
import com.mitavan.beto_mobil.activity.main.VideoSenkronizeActivity;
import com.mitavan.beto_mobil.activity.teslimal.TeslimAlActivity;
import com.mitavan.beto_mobil.activity.teslimal.TeslimAlListActivity;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Contract videos: recorded on the return screen, watched (local copy, then the server's), uploaded, replaced. */
@RunWith(RobolectricTestRunner.class)
public class AracVideoTest {

    @Before
    public void yeniUygulama() throws Exception {
        // the helper is a singleton bound to the first test's application (its files are gone now)
        java.lang.reflect.Field f = DatabaseHelper.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        // FileProvider keeps its roots in a static cache: drop the previous test's folders
        f = FileProvider.class.getDeclaredField("sCache");
        f.setAccessible(true);
        ((Map<?, ?>) f.get(null)).clear();
        // as on a phone, the app's external files folder lies in the external storage
        ShadowEnvironment.setExternalStorageDirectory(AppDriver.app().getExternalFilesDir(null).toPath().getParent().getParent().getParent());
        // a phone with a camera app, camera and microphone allowed
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        ResolveInfo kamera = new ResolveInfo();
        kamera.activityInfo = new ActivityInfo();
        kamera.activityInfo.packageName = "com.ornek.kamera";
        kamera.activityInfo.name = "com.ornek.kamera.Cek";
        shadowOf(AppDriver.app().getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), kamera);
    }

    /** A contract of its own with the car out, its return screen opened from the list as a user does. */
    static TeslimAlActivity donusEkrani(SabitParametreler sp, String kontrat, String plaka) {
        Arac.kontrat(kontrat, plaka, "Kirada");
        TeslimAlListActivity liste = AppDriver.start(TeslimAlListActivity.class, Arac.ile(TeslimAlListActivity.class, sp));
        Arac.satir(liste.findViewById(R.id.recyclerview), kontrat).performClick();
        return (TeslimAlActivity) AppDriver.follow(2000);
    }

    /**
     * Video on the return screen, "Video Çek" on the video it shows, the camera writes a small file
     * into its uri; gives what was shown before (null when the camera came at once).
     */
    static String videoCek(TeslimAlActivity a, String icerik) throws Exception {
        Dialog once = AppDriver.latestDialog();
        a.findViewById(R.id.Video).performClick();
        ShadowActivity.IntentForResult[] istek = new ShadowActivity.IntentForResult[1];
        String[] izlenen = new String[1];
        assertTrue("kamera açılmadı", AppDriver.idleUntil(() -> {
            Dialog d = AppDriver.latestDialog();
            if (d != once && d.findViewById(R.id.btn_video_cek) != null && izlenen[0] == null) {
                izlenen[0] = oynatilan(d);
                d.findViewById(R.id.btn_video_cek).performClick();
            }
            // the screens started before it are in the same list
            return (istek[0] = shadowOf(a).getNextStartedActivityForResult()) != null && MediaStore.ACTION_VIDEO_CAPTURE.equals(istek[0].intent.getAction());
        }, 10000));
        Uri uri = istek[0].intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // the file behind the FileProvider uri (Robolectric's resolver cannot open it for writing)
        Files.write(new File(a.getExternalFilesDir(null), uri.getPath().replaceFirst("/external_files/", "")).toPath(), icerik.getBytes(StandardCharsets.UTF_8));
        shadowOf(a).receiveResult(istek[0].intent, Activity.RESULT_OK, new Intent());
        return izlenen[0];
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

    /** "Sunucuya Yükle", "Evet", and the service run on the intent as Android hands it over (a copy of the extras). */
    static void yukle(VideoSenkronizeActivity a) {
        a.findViewById(R.id.SunucuyaYukleButton).performClick();
        ((AlertDialog) AppDriver.latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle(100);
        Intent si = shadowOf(AppDriver.app()).getNextStartedService();
        assertEquals(VideoUploadService.class.getName(), si.getComponent().getClassName());
        Parcel p = Parcel.obtain();
        si.writeToParcel(p, 0);
        p.setDataPosition(0);
        Intent kopya = Intent.CREATOR.createFromParcel(p);
        p.recycle();
        Robolectric.buildService(VideoUploadService.class, kopya).create().get().onStartCommand(kopya, 0, 1);
    }

    static String oynatilan(Dialog d) {
        return ((PlayerView) d.findViewById(R.id.player_view)).getPlayer().getCurrentMediaItem().getUri();
    }

    @Test
    public void donusEkranindaCekilenVideoYuklenirVeYeniCekimEskisiniSiler() throws Exception {
        SabitParametreler sp = Arac.sp();
        Backend b = Arac.backend();
        String plaka = Arac.yeniArac("B", "Ekonomik", "Manuel", "Benzin", "", ""), k = Arac.yeniNo("V");
        TeslimAlActivity a = donusEkrani(sp, k, plaka);
        assertNull(videoCek(a, "ilk video"));
        String ilk = yereller(k).get(0).get("DosyaYolu");
        assertEquals(ilk, oynatilan(AppDriver.latestDialog()));

        VideoSenkronizeActivity v = ekran(sp);
        RecyclerView rv = v.findViewById(R.id.ServirUploadRecyclerView);
        assertNotNull(Arac.satir(rv, k));
        AppDriver.screenshot(v.getWindow().getDecorView(), new File("target/cars-video.png"));
        yukle(v);
        assertTrue("yükleme bitmedi", AppDriver.idleUntil(() -> Arac.satir(rv, k) == null, 20000));
        String yol = sp.getLogin().getFTPPATH() + "Video/" + plaka + "/" + k + ".mp4";
        assertEquals(yol, Backend.s(b.first("Videos", "KONTRATNO", k), "YOL"));
        // the upload is served at the recorded YOL, in the https form the player asks for
        URL https = new URL(yol.replace("http://", "https://").replace(" ", "%20"));
        assertEquals("ilk video", new String(https.openStream().readAllBytes(), StandardCharsets.UTF_8));
        assertFalse(new File(ilk).exists());
        assertTrue(yereller(k).isEmpty());

        // again: the server copy plays first, the new recording deletes it
        assertEquals(yol.replace("http://", "https://"), videoCek(a, "ikinci video"));
        assertTrue(AppDriver.idleUntil(() -> b.first("Videos", "KONTRATNO", k) == null, 10000));
        String ikinci = yereller(k).get(0).get("DosyaYolu");
        // and once more: the local one before it goes, file and row
        assertEquals(ikinci, videoCek(a, "üçüncü video"));
        assertFalse(new File(ikinci).exists());
        assertEquals(1, yereller(k).size());
        assertEquals(oynatilan(AppDriver.latestDialog()), yereller(k).get(0).get("DosyaYolu"));
        RecyclerView rv2 = ekran(sp).findViewById(R.id.ServirUploadRecyclerView);
        assertNotNull(Arac.satir(rv2, k));
        assertEquals(1, rv2.getAdapter().getItemCount());
    }

    @Test
    public void sunucuKaydetmezseVideoCihazdaVeListedeKalir() throws Exception {
        SabitParametreler sp = Arac.sp();
        Backend b = Arac.backend();
        String plaka = Arac.yeniArac("B", "Ekonomik", "Manuel", "Benzin", "", ""), k = Arac.yeniNo("V");
        videoCek(donusEkrani(sp, k, plaka), "video");
        File f = new File(yereller(k).get(0).get("DosyaYolu"));
        b.rows("Contracts").remove(b.first("Contracts", "KONTRATNO", k));

        VideoSenkronizeActivity a = ekran(sp);
        long kayit = Arac.say(b, "POST api/Contract/VideoSave");
        yukle(a);
        assertTrue("yükleme bitmedi", AppDriver.idleUntil(() -> Arac.say(b, "POST api/Contract/VideoSave") > kayit, 20000));
        AppDriver.idle(300);
        assertTrue(new File(FtpStub.root(), "Video/" + plaka + "/" + k + ".mp4").exists());
        assertNull(b.first("Videos", "KONTRATNO", k));
        assertNotNull("kaydedilmeyen video listeden düştü", Arac.satir(a.findViewById(R.id.ServirUploadRecyclerView), k));
        assertTrue(f.exists());
        assertEquals(1, yereller(k).size());
    }
}
