/*
 * Handles Firebase Cloud Messaging events: a new token is only printed, while each incoming
 * message is stored in the local notifications table and then shown as a system notification.
 * Title and body come from the notification payload when present, otherwise from the data fields.
 * The optional activity data field picks the screen the notification opens, falling back to
 * NotificationsActivity. The database helper is fetched on create and again for each message, and
 * it is closed after every message.
 */
package com.mitavan.beto_mobil.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.activity.main.NotificationsActivity;
import com.mitavan.beto_mobil.uti.DatabaseHelper;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private DatabaseHelper dbHelper;

    @Override
    public void onCreate() {
        super.onCreate();
        dbHelper = DatabaseHelper.getInstance(this);
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        // sendTokenToServer below likewise only prints the token.
        System.out.println("New FCM Token: " + s);
        sendTokenToServer(s);
    }

    private void sendTokenToServer(String s) {
        System.out.println("Token sent to server: " + s);
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
        // Fetched again here because the finally block closes it after every message.
        dbHelper = DatabaseHelper.getInstance(this);

        String title, body;
        Map<String, String> messageData = message.getData();

        if (message.getNotification() != null) {
            title = message.getNotification().getTitle();
            body = message.getNotification().getBody();
        } else {
            // Missing data keys fall back to fixed English placeholder texts.
            title = messageData.get("title") != null ? messageData.get("title") : "Default Title";
            body = messageData.get("body") != null ? messageData.get("body") : "Default Content";
        }

        try {
            Intent intent = new Intent();
            // Expected to hold a fully qualified activity class name within this app's package;
            // when absent it is null and is stored as null.
            String activityName = messageData.get("activity");

            Log.d("FirebaseMessaging", "Saving notification: " + title);

            HashMap<String, Object> notificationData = new HashMap<>();
            notificationData.put("title", title);
            notificationData.put("content", body);
            notificationData.put("activity", activityName);
            notificationData.put("timestamp", System.currentTimeMillis());
            // Stored before anything is shown, so an exception from the insert skips the
            // notification as well.
            long id = dbHelper.insert("notifications", notificationData);
            Log.d("FirebaseMessaging", "Notification saved with id: " + id);

            if (activityName != null && !activityName.isEmpty()) {
                // NEW_TASK is needed because the activity is started from a service context;
                // CLEAR_TOP closes activities above an existing instance in the task.
                intent.setClassName(getPackageName(), activityName);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            } else {
                intent = new Intent(getApplicationContext(), NotificationsActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }

            // Each notification gets its own request code. FLAG_IMMUTABLE is required for
            // PendingIntents on Android 12 and later.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, new Random().nextInt(), intent,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

            // The channel id also serves as its user-visible name.
            String canal = "As_Rent_A_Car";
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, canal)
                    .setSmallIcon(R.drawable.ic_baseline_notifications_active_24)
                    .setContentTitle(title)
                    .setContentText(body)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent);

            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Channels exist only from Android O; creating an existing channel again leaves
                // its importance unchanged.
                NotificationChannel notificationChannel = new NotificationChannel(canal, canal, NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(notificationChannel);
            }

            // A random id keeps each message as its own notification instead of replacing the
            // previous one.
            notificationManager.notify(new Random().nextInt(), notificationBuilder.build());

        } catch (Exception ex) {
            // Any failure is logged and the message is dropped without a retry.
            Log.e("FirebaseMessaging", "Error in onMessageReceived: ", ex);
        } finally {
            if (dbHelper != null) {
                dbHelper.close();
            }
        }
    }
}
