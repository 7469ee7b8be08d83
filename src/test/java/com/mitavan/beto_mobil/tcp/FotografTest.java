/*
 * Robolectric tests of the Img command. MainActivity plays a raw-resource prompt chosen by the
 * command's type and asks a camera app for a photo. The test plays that camera app by writing a
 * JPEG with an EXIF orientation to the requested output file and returning RESULT_OK. The reply
 * read through Ofis must carry the upright, cropped, date-stamped image as single-line base64 in
 * DataImg, or Durum cancel when the user backs out or nothing can be cropped. Other tests check
 * the camera permission round trip and that no new command runs while a photo job is open; the
 * last calls AutoImageCropper directly.
 */
package com.mitavan.beto_mobil.tcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;

import com.google.gson.JsonObject;
import com.mitavan.beto_mobil.AppDriver;
import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.activity.imza.ImzaActivity;
import com.mitavan.beto_mobil.activity.main.MainActivity;
import com.mitavan.beto_mobil.model.SabitParametreler;
import com.mitavan.beto_mobil.uti.AutoImageCropper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The Img command: spoken prompt, the host's camera app, rotation, auto-crop, date stamp, JPEG back. */
@RunWith(RobolectricTestRunner.class)
public class FotografTest {

    /**
     * Runs before every test. It registers a camera activity so ACTION_IMAGE_CAPTURE resolves, and
     * gives every media source a 1500 ms length with no preparation delay so prompts can start
     * playing.
     */
    @Before
    public void kameraUygulamasiVeSes() throws Exception {
        // FileProvider keeps the folders of the first test's sandbox in a static cache
        java.lang.reflect.Field onbellek = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        // The field is private, hence setAccessible. Clearing the map makes the next FileProvider
        // call rebuild its roots for this test's sandbox.
        onbellek.setAccessible(true);
        ((java.util.Map<?, ?>) onbellek.get(null)).clear();
        // the host has a camera app and plays sounds
        ResolveInfo kamera = new ResolveInfo();
        kamera.activityInfo = new ActivityInfo();
        kamera.activityInfo.packageName = "com.ornek.kamera";
        kamera.activityInfo.name = "com.ornek.kamera.Cek";
        shadowOf(AppDriver.app().getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), kamera);
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1500, 0));
    }

    /** The spoken prompt MainActivity is playing (its raw resource). */
    static int calanSes(MainActivity a) throws Exception {
        // Reads MainActivity's private player. The prompt must be playing at this moment, and the
        // shadow tells which raw resource it was built from.
        java.lang.reflect.Field f = MainActivity.class.getDeclaredField("mediaPlayer");
        f.setAccessible(true);
        android.media.MediaPlayer ses = (android.media.MediaPlayer) f.get(a);
        assertTrue(ses.isPlaying());
        return shadowOf(ses).getSourceResId();
    }

    /** The camera app's request (null when none in time). */
    static ShadowActivity.IntentForResult kameraIstegi(Activity a, long ms) {
        // The one-element array lets the lambda keep the request it finds. idleUntil runs the main
        // looper until the activity has asked for a result or ms runs out.
        ShadowActivity.IntentForResult[] r = new ShadowActivity.IntentForResult[1];
        AppDriver.idleUntil(() -> (r[0] = shadowOf(a).getNextStartedActivityForResult()) != null, ms);
        // Takes the matching entry off the application's queue of started activities, so a later
        // check for a started screen does not pick up the camera intent.
        shadowOf(AppDriver.app()).getNextStartedActivity();
        return r[0];
    }

    /** As the camera app does: writes the photo to EXTRA_OUTPUT, then RESULT_OK. */
    static void fotografCek(Activity a, ShadowActivity.IntentForResult istek, Bitmap foto, int yon) throws Exception {
        // The output uri names the file. Only its last segment is used, and the file is rebuilt
        // under the external Pictures folder, where the test expects the app to read it back.
        Uri uri = istek.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File f = new File(a.getExternalFilesDir(Environment.DIRECTORY_PICTURES), uri.getLastPathSegment());
        try (FileOutputStream out = new FileOutputStream(f)) {
            foto.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        // The orientation tag is added after the JPEG is written, as a camera records how the
        // phone was held. The app must read it to rotate the image upright.
        ExifInterface exif = new ExifInterface(f.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(yon));
        exif.saveAttributes();
        // Delivers RESULT_OK to the activity for that same request, as the camera app returning
        // would.
        shadowOf(a).receiveResult(istek.intent, Activity.RESULT_OK, new Intent());
    }

    /** A 1000x750 photo of a table with a 500x300 card on it at (200,150). */
    static Bitmap kartFotografi() {
        // A grey 1000x750 table with a dark blue card from (200,150) to (700,450), which is
        // 500x300. The white patch sits inside the card, so the card stays the largest object.
        Bitmap b = Bitmap.createBitmap(1000, 750, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawColor(Color.rgb(225, 225, 225));
        Paint p = new Paint();
        p.setColor(Color.rgb(20, 50, 150));
        c.drawRect(200, 150, 700, 450, p);
        p.setColor(Color.WHITE);
        c.drawRect(230, 190, 400, 400, p);
        return b;
    }

    static Bitmap jpeg(JsonObject cevap) {
        // DataImg is base64 JPEG; decoding it yields the Bitmap the office would see.
        byte[] b = Base64.decode(cevap.get("DataImg").getAsString(), Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(b, 0, b.length);
    }

    @Test
    public void fotografDondurulupKirpilipTarihBasilarakGider() throws Exception {
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.CAMERA);
        try (Ofis ofis = new Ofis()) {
            MainActivity a = Ofis.anaEkran(Ofis.girisYapmis());
            ofis.gonder(ofis.komut("Img", "KimlikOn_1"));
            ShadowActivity.IntentForResult istek = kameraIstegi(a, 5000);
            assertNotNull("kamera açılmadı", istek);
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, istek.intent.getAction());
            // The command type picks the prompt: KimlikOn_1 must play kimlik_on.
            assertEquals(R.raw.kimlik_on, calanSes(a));

            fotografCek(a, istek, kartFotografi(), ExifInterface.ORIENTATION_ROTATE_90);
            JsonObject c = ofis.cevap(10000);
            assertNotNull("fotoğraf gelmedi", c);
            assertEquals("Tablet", c.get("Kanal").getAsString());
            assertEquals("Img", c.get("Yer").getAsString());
            assertEquals("KimlikOn_1", c.get("Tip").getAsString());
            assertEquals("10.0.0.5:50123", c.get("IpPort").getAsString());
            // Base64.DEFAULT output would contain line breaks, so DataImg must be encoded without
            // wrapping.
            assertTrue(!c.get("DataImg").getAsString().contains("\n"));
            Bitmap foto = jpeg(c);
            // turned upright (the card is now 300 wide, 500 high) and cut to the card
            assertTrue(foto.getWidth() + "x" + foto.getHeight(), Math.abs(foto.getWidth() - 300) <= 4 && Math.abs(foto.getHeight() - 500) <= 4);
            // The screen and the received photo are saved under target so they can be looked at
            // after the run.
            AppDriver.screenshot(a.getWindow().getDecorView(), new File("target/tcp-ana.png"));
            try (FileOutputStream out = new FileOutputStream("target/tcp-foto.png")) {
                foto.compress(Bitmap.CompressFormat.PNG, 100, out);
            }

            // Counts yellowish pixels (red plus green over 300, blue under 160) in the bottom 40
            // rows and the right two thirds. More than 20 such pixels count as the date stamp.
            int sari = 0;
            for (int y = foto.getHeight() - 40; y < foto.getHeight(); y++)
                for (int x = foto.getWidth() / 3; x < foto.getWidth(); x++) {
                    int p = foto.getPixel(x, y);
                    if (Color.red(p) + Color.green(p) > 300 && Color.blue(p) < 160) sari++;
                }
            assertTrue("tarih damgası yok", sari > 20);
            // a photo with nothing on it cannot be cropped: the office is told "cancel"
            ofis.gonder(ofis.komut("Img", "EhliyetOn_2"));
            istek = kameraIstegi(a, 5000);
            // EhliyetOn_2 plays ehliyet_on_2, while EhliyetOn_1 below plays ehliyet_on, so the
            // number in the type also picks the prompt.
            assertEquals(R.raw.ehliyet_on_2, calanSes(a));
            Bitmap bos = Bitmap.createBitmap(1000, 750, Bitmap.Config.ARGB_8888);
            bos.eraseColor(Color.rgb(225, 225, 225));
            fotografCek(a, istek, bos, ExifInterface.ORIENTATION_NORMAL);
            // The uncroppable photo gets the longest wait, since the cropper must first fail
            // before the cancel goes out.
            c = ofis.cevap(15000);
            assertEquals("cancel", c.get("Durum").getAsString());
            assertEquals("EhliyetOn_2", c.get("Tip").getAsString());
            ofis.gonder(ofis.komut("Img", "EhliyetOn_1"));
            // The camera opens again straight after the cancel, which shows that a failed crop
            // ends the job.
            assertNotNull("kırpılamayan fotoğraftan sonra kamera açılmadı", kameraIstegi(a, 5000));
            assertEquals(R.raw.ehliyet_on, calanSes(a));
        }
    }

    /**
     * While the camera request is open, an Imza command must not start ImzaActivity. After a
     * cancel, the reply has Durum cancel and an empty DataImg, and only once no job is open does
     * Imza launch its screen.
     */
    @Test
    public void vazgecilinceCancelGiderIsBitmedenYeniKomutIslenmez() throws Exception {
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.CAMERA);
        try (Ofis ofis = new Ofis()) {
            MainActivity a = Ofis.anaEkran(Ofis.girisYapmis());
            ofis.gonder(ofis.komut("Img", "EhliyetArka_2"));
            ShadowActivity.IntentForResult istek = kameraIstegi(a, 5000);
            assertNotNull(istek);
            ofis.gonder(ofis.komut("Imza", "Imza"));
            assertNull("iş sürerken yeni komut işlendi", AppDriver.nextStarted(1000));

            // RESULT_CANCELED with null data is what the activity gets when the user backs out of
            // the camera.
            shadowOf(a).receiveResult(istek.intent, Activity.RESULT_CANCELED, null);
            JsonObject c = ofis.cevap(5000);
            assertEquals("cancel", c.get("Durum").getAsString());
            assertEquals("", c.get("DataImg").getAsString());
            assertEquals("EhliyetArka_2", c.get("Tip").getAsString());

            ofis.gonder(ofis.komut("Img", "KimlikArka_1"));
            istek = kameraIstegi(a, 5000);
            assertNotNull("vazgeçildikten sonra kamera açılmadı", istek);
            assertEquals(R.raw.kimlik_arka, calanSes(a));
            shadowOf(a).receiveResult(istek.intent, Activity.RESULT_CANCELED, null);
            assertEquals("cancel", ofis.cevap(5000).get("Durum").getAsString());

            ofis.gonder(ofis.komut("Imza", "Imza"));
            assertEquals(ImzaActivity.class.getName(), AppDriver.nextStarted(5000).getComponent().getClassName());
        }
    }

    /**
     * Two rounds run with the camera permission denied at first. Granting it in the request lets
     * the job continue to the camera; refusing it must free the screen so the next command is
     * handled.
     */
    @Test
    public void kameraIzniVerilinceIsDevamEderVerilmezseSiradakiKomutIslenir() throws Exception {
        shadowOf(AppDriver.app()).denyPermissions(Manifest.permission.CAMERA);
        SabitParametreler sp = Ofis.girisYapmis();
        try (Ofis ofis = new Ofis()) {
            MainActivity a = Ofis.anaEkran(sp);
            ofis.gonder(ofis.komut("Img", "KimlikArka_1"));
            assertTrue(AppDriver.idleUntil(() -> shadowOf(a).getLastRequestedPermission() != null, 5000));
            assertEquals(Manifest.permission.CAMERA, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
            // The grant is recorded before the callback, so any permission check the app makes
            // afterwards finds CAMERA granted.
            shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.CAMERA);
            // Robolectric shows no permission dialog, so the result is delivered by hand with the
            // requestCode the app used.
            a.onRequestPermissionsResult(shadowOf(a).getLastRequestedPermission().requestCode,
                    new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
            ShadowActivity.IntentForResult istek = kameraIstegi(a, 3000);
            assertNotNull("izin verildikten sonra kamera açılmadı", istek);
            assertEquals(R.raw.kimlik_arka, calanSes(a));
        }
        // Denied again because the first round granted it, and the second round needs the request
        // to appear.
        shadowOf(AppDriver.app()).denyPermissions(Manifest.permission.CAMERA);
        try (Ofis ofis = new Ofis()) {
            MainActivity a = Ofis.anaEkran(sp);
            ofis.gonder(ofis.komut("Img", "KimlikArka_1"));
            assertTrue(AppDriver.idleUntil(() -> shadowOf(a).getLastRequestedPermission() != null, 5000));
            a.onRequestPermissionsResult(shadowOf(a).getLastRequestedPermission().requestCode,
                    new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
            ofis.gonder(ofis.komut("Imza", "Imza"));
            Intent i = AppDriver.nextStarted(5000);
            assertNotNull("izin reddedildikten sonra ekran meşgul kaldı", i);
            assertEquals(ImzaActivity.class.getName(), i.getComponent().getClassName());
        }
    }

    @Test
    public void otomatikKirpmaEnBuyukNesneyeKeser() {
        AutoImageCropper kirpici = new AutoImageCropper();
        Bitmap[] sonuc = new Bitmap[2];
        kirpici.processBitmap(kartFotografi(), new AutoImageCropper.CropListener() {
            public void onSuccess(Bitmap b) { sonuc[0] = b; }
            public void onFailure(String e, Bitmap b) { sonuc[1] = b; }
        });
        assertTrue(AppDriver.idleUntil(() -> sonuc[0] != null, 5000));
        assertEquals(500, sonuc[0].getWidth());
        assertEquals(300, sonuc[0].getHeight());
        assertEquals(Color.rgb(20, 50, 150), sonuc[0].getPixel(499, 299));

        // A fully white image has no object to crop. onFailure must hand back the very Bitmap it
        // was given, which the == comparison checks.
        Bitmap bos = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        bos.eraseColor(Color.WHITE);
        kirpici.processBitmap(bos, new AutoImageCropper.CropListener() {
            public void onSuccess(Bitmap b) { sonuc[0] = null; }
            public void onFailure(String e, Bitmap b) { sonuc[1] = b; }
        });
        assertTrue(AppDriver.idleUntil(() -> sonuc[1] == bos, 5000));
    }
}
