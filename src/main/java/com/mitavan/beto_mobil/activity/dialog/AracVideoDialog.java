/*
 * Shows the saved video for one contract number and plate in a dialog, and can record a new one in
 * its place. show() asks the server first, then falls back to the local Kontrat_Video_tablo row,
 * and plays whatever path it finds through VideoIzle. If neither source has a video, it starts
 * recording when isVideoCek is set and shows a toast otherwise. The host activity must pass its
 * activity result to handleActivityResult. That method removes the old local and server copies
 * before handing the result to VideoRecorder, whose onVideoRecorded callback stores the new path
 * and plays it. The progress dialog belongs to the caller and is shown and dismissed at several
 * points along this path.
 */
package com.mitavan.beto_mobil.activity.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.api.Api;
import com.mitavan.beto_mobil.model.SabitParametreler;
import com.mitavan.beto_mobil.uti.Constants;
import com.mitavan.beto_mobil.uti.DatabaseHelper;
import com.mitavan.beto_mobil.uti.VideoRecorder;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AracVideoDialog implements VideoRecorder.VideoRecorderCallback {

    /**
     * Connect, read and write timeouts are each 600 seconds, so a slow video request is allowed up
     * to ten minutes per phase before onFailure runs.
     */
    OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .connectTimeout(600, TimeUnit.SECONDS)
            .readTimeout(600, TimeUnit.SECONDS)
            .writeTimeout(600, TimeUnit.SECONDS)
            .build();
    /**
     * Lenient parsing accepts slightly malformed JSON from the server instead of failing the call.
     */
    Gson gson=new GsonBuilder().setLenient().create();
    Retrofit.Builder builder=new Retrofit.Builder()
            .baseUrl(Constants.apiLink)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson));
    Retrofit retrofit=builder.build();
    Api api=retrofit.create(Api.class);
    SabitParametreler sabitParametreler;
    String KontratNo;
    String Plaka;
    Context context;
    Dialog progressDialog;
    Dialog dialog;
    DatabaseHelper dbHelper;
    Activity activity;
    boolean isVideoCek;

    VideoRecorder videoRecorder;
    /**
     * Only stores the arguments and takes the shared DatabaseHelper instance; no network or
     * database work starts until show() is called.
     */
    public AracVideoDialog(SabitParametreler sabitParametreler,String KontratNo, String Plaka,Context context,Dialog progressDialog,Activity activity, boolean isVideoCek){
        this.sabitParametreler=sabitParametreler;
        this.KontratNo=KontratNo;
        this.Plaka=Plaka;
        this.context=context;
        this.progressDialog=progressDialog;
        this.dbHelper = DatabaseHelper.getInstance(context);
        this.activity=activity;
        this.isVideoCek=isVideoCek;
    }

    /**
     * The progress dialog shown here is dismissed in both callbacks, and again inside VideoIzle
     * when a video is found. Retrofit runs these callbacks on the Android main thread, so dialogs
     * and toasts can be created directly.
     */
    public void show(){
        progressDialog.show();
        Call<Map<String, Object>> call=api.GetVideo("Bearer "+sabitParametreler.getUser().getToken(),KontratNo,Plaka);

        call.enqueue(new Callback<Map<String, Object>>() {
            @Override
            public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {
                if (response.isSuccessful()){
                    Map<String, Object> responseBody = response.body();
                    if (responseBody != null){
                        // The server returns the video address under the "YOL" key; a missing,
                        // null or empty value is treated the same as a failed request and falls
                        // back to the local table.
                        String videoUrl = (String) responseBody.get("YOL");
                        if (videoUrl == null || videoUrl.isEmpty()) {
                            LocalVeriTabaniControl();
                            return;
                        }
                        VideoIzle(videoUrl,0);

                    }else {
                        LocalVeriTabaniControl();
                    }

                }else {
                    LocalVeriTabaniControl();
                }
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<Map<String, Object>> call, Throwable t) {
                LocalVeriTabaniControl();
                progressDialog.dismiss();
            }
        });


    }

    /**
     * Looks up the locally recorded video for this contract and plate. If a row is found, it plays
     * the file at its DosyaYolu; otherwise it records a new video when isVideoCek is true, or
     * shows "Video Bulunamadı".
     */
    private void LocalVeriTabaniControl(){

        String sqlSorgu = "SELECT * FROM Kontrat_Video_tablo WHERE KontratNo=? AND Plaka=?";
        String[] secimArgumanlari = new String[]{KontratNo, Plaka};
        HashMap<String,String> satir = null;
        if (dbHelper!=null){
            satir = dbHelper.getOne(sqlSorgu, secimArgumanlari);
        }else {
            if (isVideoCek){
                VideoCek();
            }else {
                Toast.makeText(context,"Video Bulunamadı", Toast.LENGTH_LONG).show();
                return;
            }
        }

        // A null or empty map means no row matched the contract and plate pair.
        if (satir!=null && !satir.isEmpty()){
            String dosyaYolu = satir.get("DosyaYolu");
            VideoIzle(dosyaYolu,1);
        }else {
            if (isVideoCek){
                VideoCek();
            }else {
                Toast.makeText(context,"Video Bulunamadı", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Dismisses the caller's progress dialog before recording starts. This class registers itself
     * as the recorder callback, so the result arrives in onVideoRecorded, onVideoCancelled or
     * onError. Quality is set to 1 and the duration limit comes from Constants.VideoSuresi. If
     * startRecording throws, the message is shown and nothing else happens.
     */
    private void VideoCek() {
        progressDialog.dismiss();

        // Video çekimi
        videoRecorder = new VideoRecorder(context);
        videoRecorder.setCallback(this);
        videoRecorder.setVideoQuality(1);
        videoRecorder.setMaxDuration(Constants.VideoSuresi);
        try {
            videoRecorder.startRecording(activity);
        }catch (Exception ex){
            Toast.makeText(context,"Hata: "+ex.getMessage(), Toast.LENGTH_LONG).show();
            System.out.println("Hata  : "+ex.getMessage());
        }
    }

    /**
     * Builds and shows the player dialog. The same dialog is used for server URLs and for local
     * file paths, since MediaItem.fromUri accepts both.
     */
    private void VideoIzle(String videoUrl, int local) {
        dialog=new Dialog(context, R.style.DocumendSendDialog);
        dialog.setContentView(R.layout.arac_vide_dialog);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(window.getAttributes());

// Kenarlardan boşluk bırakmak için: width = ekran genişliği - boşluk
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

// 15dp yan boşluk:
            int marginInDp = 15;
// DP'yi PX'e çevir
            float scale = context.getResources().getDisplayMetrics().density;
            // Converts dp to px with rounding; at density 2.0, 15 * 2.0 + 0.5 = 30.5 becomes 30
            // px.
            int marginInPixels = (int) (marginInDp * scale + 0.5f);
// Ekran genişliğinden sol ve sağdan margin çıkar
            layoutParams.width = context.getResources().getDisplayMetrics().widthPixels - (2 * marginInPixels);

            window.setAttributes(layoutParams);
        }

        String correctedUrl = videoUrl.replace("http://", "https://").trim();
        System.out.println("Video URL: " + correctedUrl);
        PlayerView playerView = dialog.findViewById(R.id.player_view);
        // The player is kept in a one-element array so the lambdas below can release it and set it
        // to null. The null check in each of the three release points then keeps the player from
        // being released twice.
        ExoPlayer[] player={new ExoPlayer.Builder(context).build()};
        // ExoPlayer örneği
        playerView.setPlayer(player[0]);

        // MediaItem (video akışı veya local URI olabilir)
        MediaItem mediaItem = MediaItem.fromUri(correctedUrl);
        player[0].setMediaItem(mediaItem);
        // Hazırla ve başlat
        player[0].prepare();
        player[0].play();
        // Dialog içindeki butonlara tıklanınca player'ı durdur
        dialog.findViewById(R.id.btn_video_cek).setOnClickListener(v -> {
            if (player[0] != null) {
                if (player[0].isPlaying()) {
                    player[0].stop();
                }
                player[0].release();
                player[0] = null;
            }

            if (!isVideoCek) {
                Toast.makeText(context,"Video Bulunamadı", Toast.LENGTH_LONG).show();
                return;
            }
            dialog.dismiss();
            VideoCek();
        });

        // Releases the player when the dialog closes by any route, including a touch outside,
        // which setCanceledOnTouchOutside(true) allows.
        dialog.setOnDismissListener(dialogInterface -> {
            if (player[0] != null) {
                if (player[0].isPlaying()) {
                    player[0].stop();
                }
                player[0].release();
                player[0] = null;
            }
        });

// UI ayarı
        if (!isVideoCek) {
            dialog.findViewById(R.id.btn_video_cek).setVisibility(View.GONE);
        }

// Vazgeç butonu
        dialog.findViewById(R.id.btn_vazgec).setOnClickListener(view -> {
            if (player[0] != null) {
                if (player[0].isPlaying()) {
                    player[0].stop();
                }
                player[0].release();
                player[0] = null;
            }
            dialog.dismiss();
        });


        // The isShowing check avoids calling show() twice on this dialog instance.
        if (!dialog.isShowing())dialog.show();
        progressDialog.dismiss();
    }

    /**
     * Deletes the file at the stored DosyaYolu, if a row exists. It then deletes every row that
     * matches the contract and plate, whether or not a file was found, and logs the number of rows
     * removed.
     */
    public void VideoSilLocal(){
        String sqlSorgu = "SELECT * FROM Kontrat_Video_tablo WHERE KontratNo=? AND Plaka=?";
        String[] secimArgumanlari = new String[]{KontratNo, Plaka};
        String TABLE_NAME = "Kontrat_Video_tablo";
        String WHERE_CLAUSE = "KontratNo=? AND Plaka=?";
        if (dbHelper!=null){
            HashMap<String,String> satir = dbHelper.getOne(sqlSorgu, secimArgumanlari);
            if (satir!=null && !satir.isEmpty()){
                String dosyaYolu = satir.get("DosyaYolu");
                VideoRecorder.deleteVideo(dosyaYolu);
            }



            int deletedRows = dbHelper.delete(TABLE_NAME, WHERE_CLAUSE, secimArgumanlari);
            Log.d("DB_DELETE", "Silinen kayıt sayısı: " + deletedRows);
        }
    }

    /**
     * Asks the server to delete its copy and does not wait for the answer. The Boolean result is
     * only printed, and a failed call is ignored.
     */
    public void VideoSilServer(){
        Call<Boolean> call=api.DeleteVideo("Bearer "+sabitParametreler.getUser().getToken(),KontratNo,Plaka);
        call.enqueue(new Callback<Boolean>() {
            @Override
            public void onResponse(Call<Boolean> call, Response<Boolean> response) {
                if (response.isSuccessful()) {
                    Boolean responseBody = response.body();
                    if (responseBody != null && responseBody) {
                        System.out.println("Video sunucudan silindi.");
                    } else {
                        System.out.println("Video sunucudan silinemedi.");
                    }
                } else {
                    System.out.println("Sunucu hatası: " + response.code());
                }
            }

            @Override
            public void onFailure(Call<Boolean> call, Throwable t) {

            }
        });
    }

    /**
     * Order matters here. The old local file, its rows and the server copy are removed before the
     * recorder processes the new result, so the row inserted in onVideoRecorded is the only one
     * left for this pair. This method needs VideoCek to have run first, because that is where
     * videoRecorder is assigned.
     */
    public void handleActivityResult(int requestCode, int resultCode, @Nullable  Intent data){
        progressDialog.show();
        VideoSilLocal();
        VideoSilServer();
        videoRecorder.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onVideoRecorded(String videoPath) {
        System.out.println("Video kaydedildi: " + videoPath);
        try {
            // Column names here must match the ones LocalVeriTabaniControl and VideoSilLocal read
            // back, above all DosyaYolu.
            HashMap<String, Object> veri = new HashMap<>();
            veri.put("KontratNo", KontratNo);
            veri.put("Plaka", Plaka);
            veri.put("DosyaYolu", videoPath);

            long id = dbHelper.insert("Kontrat_Video_tablo", veri);

            Log.d("DB_INSERT", "Kayıt eklendi ID: " + id);
            // Plays the new recording at once. Inside VideoIzle, the progress dialog shown by
            // handleActivityResult is dismissed.
            VideoIzle(videoPath,1);
        } catch (Exception e) {
            Log.e("DB_ERROR", "Hata: " + e.getMessage(), e);
        }
    }

    /**
     * Both this callback and onError close the progress dialog left open by handleActivityResult.
     */
    @Override
    public void onVideoCancelled() {
        Toast.makeText(context, "Video iptal edildi", Toast.LENGTH_SHORT).show();
        progressDialog.dismiss();
    }

    @Override
    public void onError(String error) {
        Toast.makeText(context, "Hata: " + error, Toast.LENGTH_LONG).show();
        progressDialog.dismiss();
    }
}
