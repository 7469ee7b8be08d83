/*
 * Checks whether the app may show notifications and sends the user to the system settings to allow
 * them. From API 26 the check asks NotificationManager whether notifications are enabled for the
 * app; earlier versions use a granted-permission check instead.
 */
package com.mitavan.beto_mobil.uti;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

public class NotificationPermissionHandler {
    public static boolean checkNotificationPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            return notificationManager.areNotificationsEnabled();
        } else {
            // For devices below API 26, fall back to checking the VIBRATE permission
            return checkLegacyNotificationPermission(context);
        }
    }

    private static boolean checkLegacyNotificationPermission(Context context) {
        String packageName = context.getPackageName();
        PackageManager packageManager = context.getPackageManager();
        return (packageManager.checkPermission(Manifest.permission.VIBRATE, packageName) == PackageManager.PERMISSION_GRANTED);
    }

    public static void requestNotificationPermission(Activity activity, int requestCode) {
        // Below API 26 nothing is opened and no result comes back, so callers should not wait for
        // onActivityResult there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // For devices Android Oreo and above, open the notification settings
            Intent intent = new Intent(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
            // The requestCode comes back in onActivityResult when the settings screen closes, and
            // checkNotificationPermission can then read the new state.
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
