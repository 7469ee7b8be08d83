package com.mitavan.beto_mobil;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mitavan.beto_mobil.api.Api;
import com.mitavan.beto_mobil.model.Login;
import com.mitavan.beto_mobil.model.SabitParametreler;
import com.mitavan.beto_mobil.model.TokenModel;
import com.mitavan.beto_mobil.model.User;
import com.mitavan.beto_mobil.uti.Constants;
import com.mitavan.beto_mobil.stub.Backend;
import com.mitavan.beto_mobil.stub.Stubs;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Drives the app under Robolectric as a user would: starts the stand-in servers, launches
 * screens, lets the main looper run while network answers arrive, follows started activities.
 */
public final class AppDriver {

    private AppDriver() {
    }

    /** Starts every stand-in (once per JVM); call before the app touches uti.Constants. */
    public static Backend servers() {
        try {
            return Stubs.startAll();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The app's Api against the backend stand-in. */
    public static Api api() {
        servers();
        return new Retrofit.Builder().baseUrl(Constants.apiLink).addConverterFactory(GsonConverterFactory.create()).build().create(Api.class);
    }

    /**
     * SabitParametreler as LoginActivity passes it: User from "token", Login from Login/Kontrol
     * for a staff member of the seed data; extra pairs override Login settings (name, value).
     */
    public static SabitParametreler oturum(String kullanici, String sifre, String... ayar) {
        try {
            Api api = api();
            User user = api.token(new TokenModel(Constants.apiUsername, Constants.apiPassword)).execute().body();
            Login login = api.login(kullanici, sifre, "Bearer " + user.getToken()).execute().body();
            Gson gson = new Gson();
            JsonObject o = gson.toJsonTree(login).getAsJsonObject();
            for (int i = 0; i + 1 < ayar.length; i += 2) o.addProperty(ayar[i], ayar[i + 1]);
            SabitParametreler sp = new SabitParametreler();
            sp.setUser(user);
            sp.setLogin(gson.fromJson(o, Login.class));
            return sp;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds (network callbacks come back on it). */
    public static boolean idleUntil(BooleanSupplier done, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    /** Runs the main looper for a while (lets pending requests finish). */
    public static void idle(long millis) {
        idleUntil(() -> false, millis);
    }

    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent);
        c.setup();
        shadowOf(Looper.getMainLooper()).idle();
        return c.get();
    }

    /** Waits for the next activity any screen starts, and starts it. Null when none comes. */
    @SuppressWarnings("unchecked")
    public static Activity follow(long millis) {
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null, millis);
        if (next[0] == null) return null;
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next[0].getComponent().getClassName());
            return start(cls, next[0]);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The next started activity's intent, without starting it (null when none in time). */
    public static Intent nextStarted(long millis) {
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null, millis);
        return next[0];
    }

    public static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The visible texts of a view tree, one per line. */
    public static String text(View v) {
        StringBuilder b = new StringBuilder();
        collect(v, b);
        return b.toString();
    }

    private static void collect(View v, StringBuilder b) {
        if (v == null || v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) b.append(t).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), b);
        }
    }

    public static String text(Activity a) {
        return text(a.getWindow().getDecorView());
    }

    /** Draws a view tree into a PNG (needs @GraphicsMode(NATIVE) for real pixels). */
    public static void screenshot(View root, File png) throws Exception {
        int w = root.getWidth() > 0 ? root.getWidth() : 720, h = root.getHeight() > 0 ? root.getHeight() : 1280;
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
