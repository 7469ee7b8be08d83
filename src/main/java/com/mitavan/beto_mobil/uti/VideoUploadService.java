/*
 * Uploads a list of recorded videos over FTP in the background and then registers each one with
 * the backend. onStartCommand reads the list and SabitParametreler from intent extras, derives the
 * FTP host, port and credentials, goes foreground with a progress notification and runs
 * uploadVideos on a new thread. For each item, the file is uploaded as
 * Video/<plate>/<contract><ext> and api.uploadVideo is called synchronously. On a successful
 * response, the local file named in the matching Kontrat_Video_tablo row is deleted, the row is
 * removed and the item is broadcast locally. notificationBuilder is shared between
 * createNotification, which must run first, and updateNotification; each step is also appended to
 * a log file.
 */
package com.mitavan.beto_mobil.uti;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.mitavan.beto_mobil.api.Api;
import com.mitavan.beto_mobil.model.SabitParametreler;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class VideoUploadService extends Service {
    private static final String TAG = "VideoUploadService";
    private static final String CHANNEL_ID = "VideoUploadChannel";
    private NotificationCompat.Builder notificationBuilder;
    private NotificationManager notificationManager;
    private File logFile;

    /**
     * One client serves all Retrofit calls of this service instance.
     */
    OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .connectTimeout(120, TimeUnit.SECONDS)
            .readTimeout(120, TimeUnit.SECONDS)
            .writeTimeout(120, TimeUnit.SECONDS) // ÖNEMLİ: Büyük dosyalar için
            .retryOnConnectionFailure(true)
            .protocols(Collections.singletonList(Protocol.HTTP_1_1)) // HTTP/1.1 zorla
            .build();

    // Gson nesnesini de gevşek JSON desteğiyle kuralım
    Gson gson = new GsonBuilder()
            .setLenient()
            .create();

    Retrofit.Builder builder = new Retrofit.Builder()
            .baseUrl(Constants.apiLink)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson));

    Retrofit retrofit = builder.build();

    /**
     * Built during field initialisation, so the API proxy exists before onCreate runs.
     */
    Api api = retrofit.create(Api.class);

    @Override
    public void onCreate() {
        super.onCreate();
        // On Android O and later the channel must exist before the first notification is posted
        // under CHANNEL_ID.
        createNotificationChannel();
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Must run before logToFile, which appends to logFile.
        createLogFile();
        logToFile("Servis ba\u015flat\u0131ld\u0131");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Sistem servisi yeniden başlattığında intent null gelebilir
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }

        // Unchecked cast: the caller must have put a Serializable List of HashMaps under "liste".
        List<HashMap<String, String>> liste =
                (List<HashMap<String, String>>) intent.getSerializableExtra("liste");

        SabitParametreler sabitParametreler = (SabitParametreler) intent.getSerializableExtra("SabitParametreler");

        String server = sabitParametreler.getLogin().getF_HOST();
        server = server.replace("ftp://","");
        server = server.replace("http://","");
        server = server.replace("https://","");
        if(server.endsWith("/")){
            server = server.substring(0,server.length()-1);
        }
        // F_HOST may name the port too (host:port); 21 otherwise
        int port = server.contains(":") ? Integer.parseInt(server.substring(server.indexOf(':') + 1)) : 21;
        server = server.contains(":") ? server.substring(0, server.indexOf(':')) : server;
        String user = sabitParametreler.getLogin().getF_USERNAME();
        String pass = sabitParametreler.getLogin().getF_PASSWORD();

        // Host parsing above already ran, so the SabitParametreler extra is read even when the
        // list is empty. An empty list stops the service before any foreground notification.
        if (liste == null || liste.isEmpty()) {
            logToFile("Y\u00fcklenecek video bulunamad\u0131. Servis durduruluyor.");
            stopSelf();
            return START_NOT_STICKY;
        }

        // Notification id 1 is reused by updateNotification, so each progress update replaces this
        // notification.
        startForeground(1, createNotification("Y\u00fckleme ba\u015flat\u0131l\u0131yor...", 0, liste.size()));

        // server was reassigned above, so the lambda needs a final copy; port, user and pass are
        // already effectively final.
        final String finalServer = server;
        new Thread(() -> {
            uploadVideos(finalServer, port, user, pass, liste, sabitParametreler);
        }).start();

        // After a kill the system may restart the service with a null intent, which the check at
        // the top turns into an immediate stop.
        return START_STICKY;
    }

    /**
     * Runs on the worker thread and handles items one at a time over a single FTP wrapper. A
     * failing item is logged and shown, and the loop continues with the next one.
     */
    private void uploadVideos(String server, int port, String user, String pass, List<HashMap<String, String>> liste, SabitParametreler sabitParametreler) {
        FTPClientWrapper ftpClient = new FTPClientWrapper(server, port, user, pass);

        int total = liste.size();
        int index = 0;

        logToFile("Toplam " + total + " video y\u00fckleme ba\u015flat\u0131ld\u0131.");

        for (HashMap<String, String> item : liste) {
            // Incremented before the skip checks, so skipped items still advance the progress bar.
            index++;

            String kontratNo = item.get("KontratNo");
            String plaka = item.get("Plaka");
            String dosyaYolu = item.get("DosyaYolu");

            // dosya yolu null ise atla
            if (dosyaYolu == null) {
                logToFile("Video yolu null, atlan\u0131yor.");
                continue;
            }

            File file = new File(dosyaYolu);

            if (!file.exists()) {
                updateNotification("Dosya bulunamad\u0131: " + file.getName(), index, total);
                logToFile("Dosya bulunamad\u0131: " + dosyaYolu);
                continue;
            }

            try {
                VideoRecorder videoRecorder = new VideoRecorder(this);
                DatabaseHelper dbHelper = DatabaseHelper.getInstance(this);

                // Giden dosya adı kontrata göre kaydedilsin
                String originalFileName = file.getName();
                String extension = "";

                // Geçerli uzantıyı al (.mp4, .avi vs.)
                int lastDotIndex = originalFileName.lastIndexOf('.');
                // Requiring index > 0 means a name starting with a dot gets no extension.
                // "VIDEO_a_1.mp4" yields ".mp4".
                if (lastDotIndex > 0) {
                    extension = originalFileName.substring(lastDotIndex);
                }

                // Yeni dosya adı: Video/<plaka>/<kontratNo><uzantı>
                String fileName = String.format("Video/%s/%s%s", plaka, kontratNo, extension);

                logToFile("Y\u00fckleme ba\u015flat\u0131ld\u0131: " + fileName);

                // If this throws, the catch below marks the item as failed and the backend is
                // never told about it.
                ftpClient.uploadFile(file.getAbsolutePath(), fileName);

                logToFile("Y\u00fcklendi: " + fileName);
                updateNotification("Y\u00fcklendi: " + file.getName(), index, total);

                // Backend'e yüklenen videoyu bildir.
                String fileUrl = sabitParametreler.getLogin().getFTPPATH() + fileName;
                Call<Map<String, Object>> call = api.uploadVideo("Bearer " +
                        sabitParametreler.getUser().getToken(), kontratNo, plaka, fileUrl);

                // execute() blocks until the response arrives, which is acceptable only because
                // this runs off the main thread.
                Response<Map<String, Object>> response = call.execute();
                // Kayıt geldiyse
                if(response.isSuccessful()){
                    String sqlSorgu = "SELECT * FROM Kontrat_Video_tablo WHERE KontratNo=? AND Plaka=?";
                    String[] secimArgumanlari = new String[]{kontratNo,plaka};
                    String WHERE_CLAUSE = "KontratNo=? AND Plaka=?";
                    // The row is read before it is deleted so its DosyaYolu can be used; that
                    // stored path, not dosyaYolu, is the file removed.
                    if (dbHelper != null) {
                        HashMap<String, String> satir = dbHelper.getOne(sqlSorgu, secimArgumanlari);
                        if (satir != null && !satir.isEmpty()) {
                            // Tek kayıt döndü, değerleri kullan
                            String dbDosyaYolu = satir.get("DosyaYolu");
                            boolean vSil = VideoRecorder.deleteVideo(dbDosyaYolu);
                        }
                        // The row is removed whether or not the file delete succeeded.
                        int deletedRows = dbHelper.delete("Kontrat_Video_tablo", WHERE_CLAUSE, secimArgumanlari);
                        Log.d("DB_DELETE", "Silinen kay\u0131t say\u0131s\u0131: " + deletedRows);
                    }
                    // "uploaded" only once the server has recorded the video
                    Intent broadcastIntent = new Intent("com.mitavan.VIDEO_UPLOADED");
                    // Receivers match the action string and get the original item map back as a
                    // Serializable extra.
                    broadcastIntent.putExtra("videoItem", item);
                    LocalBroadcastManager.getInstance(this).sendBroadcast(broadcastIntent);
                } else {
                    // A non-2xx response leaves both the local file and its table row in place.
                    logToFile("Sunucu kayd\u0131 ba\u015far\u0131s\u0131z: " + fileName + " HTTP " + response.code());
                    updateNotification("Hata: " + file.getName(), index, total);
                }

            } catch (Exception e) {
                e.printStackTrace();
                logToFile("Hata olu\u015ftu: " + e.getMessage());
                updateNotification("Hata: " + file.getName(), index, total);
            }
        }

        // Reached even when every item failed or was skipped, and the bar is shown full.
        updateNotification("T\u00fcm y\u00fcklemeler tamamland\u0131", total, total);
        logToFile("T\u00fcm videolar ba\u015far\u0131yla i\u015flendi.");
        // stopForeground(true) also removes the notification, so this final text may show only
        // briefly.
        stopForeground(true);
        stopSelf();
    }

    /**
     * Stores the builder in a field so updateNotification can edit it. That means this must run
     * before any update, as onStartCommand does.
     */
    private Notification createNotification(String content, int progress, int total) {
        notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle("Video Y\u00fckleme")
                .setContentText(content)
                .setSmallIcon(android.R.drawable.stat_sys_upload)
                .setProgress(total, progress, false)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setPriority(NotificationCompat.PRIORITY_LOW);
        return notificationBuilder.build();
    }

    /**
     * Called from the worker thread; reposts under id 1 with the new text and progress.
     */
    private void updateNotification(String content, int progress, int total) {
        notificationBuilder
                .setContentText(content)
                .setProgress(total, progress, false);
        notificationManager.notify(1, notificationBuilder.build());
    }

    private void createNotificationChannel() {
        // Channels exist only from Android O; on older versions the builder's channel id is
        // ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel serviceChannel = new NotificationChannel(
                    CHANNEL_ID,
                    "Video Y\u00fckleme Kanal\u0131",
                    NotificationManager.IMPORTANCE_LOW
            );
            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(serviceChannel);
        }
    }

    /**
     * getExternalFilesDir(null) is the app-specific external directory. Any exception is logged
     * and leaves logFile unset.
     */
    private void createLogFile() {
        try {
            File dir = new File(getExternalFilesDir(null), "Logs");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            logFile = new File(dir, "video_upload_log.txt");
        } catch (Exception e) {
            Log.e(TAG, "Log dosyas\u0131 olu\u015fturulamad\u0131: " + e.getMessage());
        }
    }

    /**
     * Opens the file in append mode for each message and prefixes each line with epoch
     * milliseconds; the message also goes to logcat.
     */
    private void logToFile(String message) {
        Log.d(TAG, message);
        try (FileWriter fw = new FileWriter(logFile, true)) {
            fw.write("[" + System.currentTimeMillis() + "] " + message + "\n");
        } catch (IOException e) {
            Log.e(TAG, "Log yaz\u0131lamad\u0131: " + e.getMessage());
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
