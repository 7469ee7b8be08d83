package com.mitavan.beto_mobil.delivery;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.mitavan.beto_mobil.AppDriver;
import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.activity.TeslimEt.AracTeslimEtListActivity;
import com.mitavan.beto_mobil.activity.TeslimEt.TeslimEtActivity;
import com.mitavan.beto_mobil.activity.main.MainActivity;
import com.mitavan.beto_mobil.model.Login;
import com.mitavan.beto_mobil.model.SabitParametreler;
import com.mitavan.beto_mobil.model.User;
import com.mitavan.beto_mobil.stub.Backend;

import org.robolectric.shadows.ShadowActivity;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

/** What the delivery tests share: the staff member, fresh contracts, the camera. */
final class Teslim {

    private static final AtomicInteger SAYAC = new AtomicInteger(200);

    private Teslim() {
    }

    /** SabitParametreler as LoginActivity passes it: the User of the token call, the Login of staff "ayse" (branch 1). */
    static SabitParametreler parametreler(Backend b) {
        return AppDriver.oturum("ayse", "ayse123");
    }

    /** A new contract waiting for hand-over in branch 1, on a new car (copies of K-7001 / 34 TE 101). */
    static JsonObject yeniKontrat(Backend b) {
        int n = SAYAC.incrementAndGet();
        JsonObject car = b.first("Cars", "PLAKA", "34 TE 101").deepCopy();
        car.addProperty("PLAKA", "34 TE " + n);
        car.addProperty("DURUM", "");
        b.rows("Cars").add(car);
        JsonObject k = b.first("Contracts", "KONTRATNO", "K-7001").deepCopy();
        k.addProperty("KONTRATNO", "K-T" + n);
        k.addProperty("PLAKA", "34 TE " + n);
        k.addProperty("Durum", "Teslim Bekliyor");
        b.rows("Contracts").add(k);
        for (JsonObject e : b.where("ContractExtras", e -> Backend.s(e, "KONTRATNO").equals("K-7001"))) {
            JsonObject x = e.deepCopy();
            x.addProperty("KONTRATNO", "K-T" + n);
            b.rows("ContractExtras").add(x);
        }
        return k;
    }

    /** A phone with a camera app and the camera permission given. */
    static void kameraHazir() {
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.CAMERA);
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = "com.example.camera";
        ri.activityInfo.name = "com.example.camera.Kamera";
        shadowOf(AppDriver.app().getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), ri);
    }

    /** The camera's picture (setting beto.camera.image): a light card on a dark table. */
    static File kameraResmi() throws Exception {
        String path = System.getProperty("beto.camera.image");
        if (path != null && new File(path).isFile()) return new File(path);
        BufferedImage img = new BufferedImage(1024, 768, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(40, 40, 40));
        g.fillRect(0, 0, 1024, 768);
        g.setColor(new Color(235, 235, 220));
        g.fillRect(200, 180, 620, 400);
        g.setColor(Color.BLUE);
        g.drawString("KIMLIK KARTI", 260, 240);
        g.dispose();
        File f = File.createTempFile("kamera", ".jpg");
        ImageIO.write(img, "jpg", f);
        System.setProperty("beto.camera.image", f.getAbsolutePath());
        return f;
    }

    /** Taps a camera button and answers the camera intent with the picture, written to the app's URI. */
    static void cek(Activity a, int buton) throws Exception {
        // FileProvider keeps its roots in a static cache: drop the previous test's folders
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
        a.findViewById(buton).performClick();
        ShadowActivity sa = shadowOf(a);
        ShadowActivity.IntentForResult ifr = sa.getNextStartedActivityForResult();
        if (ifr == null) throw new AssertionError("kamera açılmadı");
        Uri uri = ifr.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // the file behind the app's FileProvider URI (Robolectric's resolver cannot open it for writing)
        File hedef = new File(a.getExternalFilesDir(Environment.DIRECTORY_PICTURES), uri.getLastPathSegment());
        if (!hedef.isFile()) throw new AssertionError("URI'nin dosyası yok: " + uri);
        Files.copy(kameraResmi().toPath(), hedef.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        sa.receiveResult(ifr.intent, Activity.RESULT_OK, new Intent());
    }

    /** Contract numbers of the rows a list shows. */
    static List<String> satirlar(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) out.add(((TextView) rv.getChildAt(i).findViewById(R.id.KontratNo)).getText().toString());
        return out;
    }

    /** The main menu's "Araç Teslim Et" button, as the logged-in staff member of branch 1 presses it. */
    static AracTeslimEtListActivity liste(Backend b) {
        MainActivity ana = AppDriver.start(MainActivity.class, new Intent(AppDriver.app(), MainActivity.class)
                .putExtra("SabitParametreler", parametreler(b)));
        ana.findViewById(R.id.btn_teslimet).performClick();
        return (AracTeslimEtListActivity) AppDriver.follow(2000);
    }

    /** The hand-over screen of a contract, opened as a user does: the list, then its row. */
    static TeslimEtActivity teslimEkrani(Backend b, String kontratNo) {
        RecyclerView rv = liste(b).findViewById(R.id.recyclerview);
        if (!AppDriver.idleUntil(() -> rv.getAdapter() != null, 10000)) throw new AssertionError("liste gelmedi " + b.log.subList(Math.max(0, b.log.size() - 8), b.log.size()) + " " + (AppDriver.latestDialog() == null ? "" : AppDriver.text(AppDriver.latestDialog().getWindow().getDecorView())));
        rv.getChildAt(satirlar(rv).indexOf(kontratNo)).performClick();
        TeslimEtActivity a = (TeslimEtActivity) AppDriver.follow(2000);
        TableLayout t = a.findViewById(R.id.table);
        RecyclerView ek = a.findViewById(R.id.recyclerViewEkHizmet);
        if (!AppDriver.idleUntil(() -> t.getChildCount() > 0 && ek.getAdapter() != null, 10000)) throw new AssertionError("ekran dolmadı " + t.getChildCount() + " " + b.log.subList(Math.max(0, b.log.size() - 8), b.log.size()) + " " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        return a;
    }

    /** The equipment checkbox with this name. */
    static CheckBox ekipman(Activity a, String ad) {
        TableLayout t = a.findViewById(R.id.table);
        for (int r = 0; r < t.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) t.getChildAt(r);
            for (int c = 0; c < row.getChildCount(); c++) {
                CheckBox cb = (CheckBox) ((ViewGroup) row.getChildAt(c)).getChildAt(0);
                if (cb.getText().toString().equals(ad)) return cb;
            }
        }
        throw new AssertionError("ekipman yok: " + ad);
    }

    /** Devam, then "Evet" on the confirmation and on the diagram question. */
    static void devam(Activity a) {
        a.findViewById(R.id.btn_devam_et).performClick();
        evet();
        evet();
    }

    /** Presses "Evet" on the latest alert dialog. */
    static void evet() {
        AppDriver.idle(50);
        android.app.Dialog d = AppDriver.latestDialog();
        if (d instanceof AlertDialog) ((AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        else ((androidx.appcompat.app.AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.idle(50);
    }

    /** After a save: waits for the success animation (1.5 s on the looper's clock) and the next screen. */
    static Intent sonraki(long ms) {
        long end = System.currentTimeMillis() + ms;
        Intent next;
        while ((next = shadowOf(AppDriver.app()).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
            AppDriver.idle(100);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        }
        return next;
    }

    static int istek(Backend b, String istek) {
        synchronized (b.log) {
            return (int) b.log.stream().filter(istek::equals).count();
        }
    }
}
