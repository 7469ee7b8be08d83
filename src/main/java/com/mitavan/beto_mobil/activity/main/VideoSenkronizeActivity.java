/*
 * Lists every video row stored in Kontrat_Video_tablo and lets the user open each one in a
 * view-only AracVideoDialog. After confirmation, it hands the whole list to VideoUploadService.
 * While the activity is resumed, a local broadcast receiver takes each uploaded item, removes it
 * from the list the adapter shares, and dismisses the progress dialog once the list is empty. The
 * same progress dialog is shared with the video dialogs and with the upload.
 */
package com.mitavan.beto_mobil.activity.main;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.activity.dialog.AracVideoDialog;
import com.mitavan.beto_mobil.api.Api;
import com.mitavan.beto_mobil.model.SabitParametreler;
import com.mitavan.beto_mobil.uti.DatabaseHelper;
import com.mitavan.beto_mobil.uti.VideoRecorder;
import com.mitavan.beto_mobil.uti.VideoUploadService;
import com.mitavan.beto_mobil.uti.Constants;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class VideoSenkronizeActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    SenkronizeAdapter adapter;
    List<HashMap<String,String>> liste;
    Dialog progressDialog;
    Toolbar toolbar;
    SabitParametreler sabitParametreler;
    private DatabaseHelper dbHelper;
    VideoRecorder videoRecorder;
    private BroadcastReceiver videoUploadReceiver;

    /**
     * Requests use 120-second timeouts, retry on connection failure and use HTTP/1.1 only.
     */
    OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .connectTimeout(120, TimeUnit.SECONDS)
            .readTimeout(120, TimeUnit.SECONDS)
            .writeTimeout(120, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .protocols(Collections.singletonList(Protocol.HTTP_1_1))
            .build();
    Gson gson=new GsonBuilder().setLenient().create();
    Retrofit.Builder builder=new Retrofit.Builder()
            .baseUrl(Constants.apiLink)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson));
    Retrofit retrofit=builder.build();
    Api api=retrofit.create(Api.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_senkronize);
        progressDialog=new Dialog(this);
        progressDialog.setContentView(R.layout.progress_dialog);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        progressDialog.show();

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                ,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                ,WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        toolbar=findViewById(R.id.toolbar3);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Videoları Sunucuya Yükle");
        // The same SabitParametreler object is passed on to the dialogs, to the upload service and
        // back to MainActivity.
        sabitParametreler=(SabitParametreler) getIntent().getSerializableExtra("SabitParametreler");
        videoRecorder=new VideoRecorder(this);
        dbHelper = DatabaseHelper.getInstance(this);
        // The adapter and onVideoUploaded share this one list object, so a removal in
        // onVideoUploaded shows up after notifyDataSetChanged.
        liste = dbHelper.getAll("SELECT * FROM Kontrat_Video_tablo");

        adapter=new SenkronizeAdapter(liste, new SenkronizeAdapter.SenkronizeListener() {
            @Override
            public void onSenkronizeClick(HashMap<String,String> item) {

            }
            @Override
            public void senkronizeClick(HashMap<String,String> item) {
                // Passing false turns off recording: the dialog hides its record button and shows
                // "Video Bulunamadı" when no video exists.
                new AracVideoDialog(sabitParametreler,item.get("KontratNo"),item.get("Plaka"),VideoSenkronizeActivity.this,progressDialog,VideoSenkronizeActivity.this,false)
                        .show();
            }

        });
        recyclerView=findViewById(R.id.ServirUploadRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        progressDialog.dismiss();
        findViewById(R.id.SunucuyaYukleButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlertDialog.Builder builder = new AlertDialog.Builder(VideoSenkronizeActivity.this);
                builder.setTitle("Uyarı");
                builder.setMessage("Videolar sunucuya yüklenecek. Devam etmek istiyor musunuz?");
                builder.setPositiveButton("Evet", (dialog, which) -> {
                    // Evet denildiğinde yapılacak işlemler
                    progressDialog.show();
                    Intent serviceIntent = new Intent(VideoSenkronizeActivity.this, VideoUploadService.class);

                    // The cast requires the list returned by getAll to be Serializable at run
                    // time; otherwise it throws.
                    serviceIntent.putExtra("liste", (Serializable) liste);
                    serviceIntent.putExtra("SabitParametreler", sabitParametreler);
                    // From Android 8.0 (API 26), a service started from here must go through
                    // startForegroundService, and the service then has to call startForeground
                    // soon after starting.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // The progress dialog shown above is dismissed only when onVideoUploaded
                        // empties the list, or when the activity is destroyed.
                        startForegroundService(serviceIntent);
                    } else {
                        startService(serviceIntent);
                    }
                });
                builder.setNegativeButton("Hayır", (dialog, which) -> {
                });
                builder.show();


            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A new receiver is registered on each resume and removed in onPause. Upload broadcasts
        // that arrive while the activity is paused are therefore not seen, and those rows stay in
        // the list.
        videoUploadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Serializable serializableItem = intent.getSerializableExtra("videoItem");

                // The instanceof check covers a missing extra as well as a wrong type. The cast
                // that follows is unchecked, so the map is assumed to hold String values.
                if (serializableItem instanceof HashMap) {
                    HashMap<String, String> uploadedItem = (HashMap<String, String>) serializableItem;

                    runOnUiThread(() -> onVideoUploaded(uploadedItem));
                } else {
                    Log.d("VideoSenkronize", "Broadcast alındı ama videoItem null veya hatalı tipte.");
                }
            }
        };

        LocalBroadcastManager.getInstance(this)
                .registerReceiver(videoUploadReceiver, new IntentFilter("com.mitavan.VIDEO_UPLOADED"));
    }
    @Override
    protected void onPause() {
        super.onPause();
        if (videoUploadReceiver != null) {
            LocalBroadcastManager.getInstance(this)
                    .unregisterReceiver(videoUploadReceiver);
        }
    }

    private void onVideoUploaded(HashMap<String,String> item) {
        // remove works by HashMap.equals, which compares entries. The copy that came through the
        // broadcast therefore matches the original row if every key and value is equal.
        liste.remove(item);
        adapter.notifyDataSetChanged();
        if (liste.isEmpty() && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Dismisses the progress dialog before the window goes away, in case an upload or a video
     * dialog left it showing.
     */
    @Override
    protected void onDestroy() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.diagram_menu,menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id=item.getItemId();
        // Opens MainActivity with the parameters and finishes every activity in this task, so back
        // navigation cannot return here.
        if (id == R.id.geri){
            startActivity(new Intent(this, MainActivity.class).putExtra("SabitParametreler",sabitParametreler));
            finishAffinity();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Back press follows the same route as the geri menu item: it starts MainActivity again and
     * clears the task.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(this, MainActivity.class).putExtra("SabitParametreler",sabitParametreler));
        finishAffinity();
    }
}
