/**
 * The start (README): the stand-ins on loopback, then the launcher activity as Android starts it
 * (MAIN/LAUNCHER intent of the package), and every screen it starts in turn. The screen the app
 * ends on is saved as target/start-screen.png and its visible text printed.
 * Run: mvn test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
package com.mitavan.beto_mobil.stub;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;

import com.mitavan.beto_mobil.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        AppDriver.servers();
        // the id a real device has (Robolectric's is null)
        Settings.Secure.putString(AppDriver.app().getContentResolver(), Settings.Secure.ANDROID_ID,
                System.getProperty("beto.deviceId", "start-device-1"));
        Intent launch = AppDriver.app().getPackageManager().getLaunchIntentForPackage(AppDriver.app().getPackageName());
        @SuppressWarnings("unchecked")
        Activity screen = AppDriver.start((Class<? extends Activity>) Class.forName(launch.getComponent().getClassName()), launch);
        for (Activity next; (next = AppDriver.follow(Long.getLong("beto.startWait", 8000))) != null; ) screen = next;
        AppDriver.idle(500);
        File png = new File("target/start-screen.png");
        AppDriver.screenshot(screen.getWindow().getDecorView(), png);
        System.out.println("=== The app ends on " + screen.getClass().getSimpleName() + " (screenshot " + png.getAbsolutePath() + ") ===");
        System.out.println(AppDriver.text(screen));
        Dialog dialog = AppDriver.latestDialog();
        if (dialog != null && dialog.isShowing()) {
            File dpng = new File("target/start-dialog.png");
            AppDriver.screenshot(dialog.getWindow().getDecorView(), dpng);
            System.out.println("=== with a dialog on it (" + dpng.getAbsolutePath() + ") ===");
            System.out.println(AppDriver.text(dialog.getWindow().getDecorView()));
        }
    }
}
