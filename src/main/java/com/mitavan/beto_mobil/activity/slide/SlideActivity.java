/*
 * Runs a slideshow and waits for automation commands. Slides are fetched with a fresh token and
 * advanced by a self-reposting Runnable on a main-looper Handler. A TCP client filters incoming
 * JSON down to "Otomasyon" messages whose Data equals the device id stored under "DeviceMEI". A
 * matching message reaches Komut on the UI thread, which starts the reader or signature screen,
 * closes the TCP link and finishes the task. The isIslem flag makes only the first accepted
 * command navigate. Back returns to MainActivity.
 */
package com.mitavan.beto_mobil.activity.slide;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.activity.imza.ImzaActivity;
import com.mitavan.beto_mobil.activity.main.MainActivity;
import com.mitavan.beto_mobil.activity.ocr.KimlikOkumaActivity;
import com.mitavan.beto_mobil.activity.ocr.PasaportOkumaActivity;
import com.mitavan.beto_mobil.api.Api;
import com.mitavan.beto_mobil.api.ApiRepo;
import com.mitavan.beto_mobil.model.SabitParametreler;
import com.mitavan.beto_mobil.model.Slider;
import com.mitavan.beto_mobil.model.User;
import com.mitavan.beto_mobil.soket.NewTcpClient;
import com.mitavan.beto_mobil.uti.Constants;
import com.mitavan.beto_mobil.uti.PreferenceManager;

import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Müşteriye dönük slayt ekranı: sunucudaki slaytları (api/Constants/Slides) sırayla gösterir ve
 * otomasyon bağlantısını dinler. Bu cihaza gelen kimlik, pasaport ve imza komutları ilgili ekranı
 * "Silide" ile açar; o ekranlar işi bitince buraya döner.
 */
public class SlideActivity extends AppCompatActivity {
    /**
     * The time between slide changes, in milliseconds: 5000 means five seconds per slide.
     */
    private static final int SLAYT_SURESI = 5000;
    ViewPager2 viewPager;
    SabitParametreler sabitParametreler;
    ArrayList<Slider> slaytlar = new ArrayList<>();
    SlaytAdapter slaytAdapter;
    NewTcpClient newTcpClient;
    PreferenceManager preferenceManager;
    /**
     * This flag is set once a command has started navigation. Any command arriving after that,
     * before the activity is gone, is ignored by Komut.
     */
    boolean isIslem = false;
    /**
     * The Handler is bound to the main looper, so slaytGecis runs on the UI thread where the
     * ViewPager may be changed.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    Api api = new Retrofit.Builder()
            .baseUrl(Constants.apiLink)
            .addConverterFactory(GsonConverterFactory.create())
            .build().create(Api.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slide);
        // Keeps the display on for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        preferenceManager = new PreferenceManager(this);
        sabitParametreler = (SabitParametreler) getIntent().getSerializableExtra("SabitParametreler");
        viewPager = findViewById(R.id.viewPager);
        slaytAdapter = new SlaytAdapter();
        viewPager.setAdapter(slaytAdapter);
        // Slides load asynchronously. The adapter starts with the empty slaytlar list, and the
        // page timer starts only after data arrives.
        SlaytlariGetir();

        newTcpClient = new NewTcpClient(Constants.TcpServerIp, Constants.TcpServerPort, new NewTcpClient.NewTCPClientListener() {
            @Override
            public void onConnected() {
                System.out.println("Slayt: Bağlantı Başarılı");
            }

            @Override
            public void onDisconnected() {
                System.out.println("Slayt: Bağlantı Koptu");
            }

            @Override
            public void onMessageReceived(String message) {
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    // Messages from another channel or for another device id are dropped. A
                    // missing key throws a JSONException, which the catch below handles.
                    if (!jsonObject.getString("Kanal").equals("Otomasyon")
                            || !jsonObject.getString("Data").equals(preferenceManager.getString("DeviceMEI")))
                        return;
                    String yer = jsonObject.getString("Yer");
                    String Tip = jsonObject.getString("Tip");
                    String IpPort = jsonObject.getString("IpPort");
                    String Name = jsonObject.getString("Name");
                    // Komut starts activities and reads and writes isIslem, so it is posted
                    // through runOnUiThread and these steps all happen on the UI thread.
                    runOnUiThread(() -> Komut(yer, Tip, IpPort, Name));
                } catch (Exception ex) {
                    // Malformed or incomplete messages are only logged, and the slideshow carries
                    // on.
                    System.out.println("Slayt Otomasyon Hata: " + ex);
                }
            }
        });
        newTcpClient.connect();
    }

    /// Otomasyon komutunu ilgili ekrana yönlendirir (dönüşte slayt ekranına gelinir)
    private void Komut(String yer, String Tip, String IpPort, String Name) {
        // This guard stops a second command from launching another screen while the first is being
        // started.
        if (isIslem)
            return;
        Intent intent;
        // "Ocr" with "Kimlik" opens the ID reader and "Ocr" with "Pasaport" opens the passport
        // reader. "Imza" opens the signature screen with Name, whatever Tip is. Any other
        // combination returns before isIslem is set, so later commands are still accepted.
        if (yer.equals("Ocr") && Tip.equals("Kimlik"))
            intent = new Intent(SlideActivity.this, KimlikOkumaActivity.class);
        else if (yer.equals("Ocr") && Tip.equals("Pasaport"))
            intent = new Intent(SlideActivity.this, PasaportOkumaActivity.class);
        else if (yer.equals("Imza"))
            intent = new Intent(SlideActivity.this, ImzaActivity.class).putExtra("Name", Name);
        else
            return;
        isIslem = true;
        // The TCP link is closed before leaving, so this screen receives no more commands. The
        // target gets Tip, IpPort and Silide=true.
        newTcpClient.disconnect();
        intent.putExtra("SabitParametreler", sabitParametreler).putExtra("Tip", Tip)
                .putExtra("IpPort", IpPort).putExtra("Silide", true);
        startActivity(intent);
        // finishAffinity removes this activity and the ones below it, so the launched screen is
        // left alone in the task.
        finishAffinity();
    }

    private void SlaytlariGetir() {
        ApiRepo.GetToken(new ApiRepo.TokenCallback() {
            @Override
            public void onSuccess(User user) {
                api.SliderList("Bearer " + user.getToken()).enqueue(new Callback<ArrayList<Slider>>() {
                    @Override
                    public void onResponse(Call<ArrayList<Slider>> call, Response<ArrayList<Slider>> response) {
                        // A null body, which includes an error status, leaves the current list and
                        // the timer untouched.
                        if (response.body() == null)
                            return;
                        slaytlar.clear();
                        slaytlar.addAll(response.body());
                        slaytAdapter.notifyDataSetChanged();
                        // Removing before posting keeps exactly one pending slaytGecis, so a
                        // reload does not make the pages advance twice as often.
                        handler.removeCallbacks(slaytGecis);
                        handler.postDelayed(slaytGecis, SLAYT_SURESI);
                    }

                    @Override
                    public void onFailure(Call<ArrayList<Slider>> call, Throwable t) {
                        System.out.println("Slaytlar alınamadı: " + t.getMessage());
                    }
                });
            }

            @Override
            public void onError(Throwable t) {
                // Only a token failure offers a retry, which reruns the whole fetch. A failed
                // slide request after a good token is only logged.
                ApiRepo.ServisErişimHatasi(SlideActivity.this, () -> SlaytlariGetir());
            }
        });
    }

    private final Runnable slaytGecis = new Runnable() {
        @Override
        public void run() {
            // The position wraps around: with 3 slides it goes 0, 1, 2, 0. With 0 or 1 slides
            // nothing moves, but the Runnable still reposts itself, so it keeps running until
            // onDestroy removes it.
            if (slaytlar.size() > 1)
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % slaytlar.size(), true);
            handler.postDelayed(this, SLAYT_SURESI);
        }
    };

    @Override
    protected void onDestroy() {
        // Removes the repeating Runnable so no delayed post runs against this destroyed activity's
        // ViewPager.
        handler.removeCallbacks(slaytGecis);
        if (newTcpClient != null) newTcpClient.disconnect();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // newTcpClient is always assigned in onCreate, so it can be used here without a null
        // check.
        newTcpClient.disconnect();
        startActivity(new Intent(SlideActivity.this, MainActivity.class).putExtra("SabitParametreler", sabitParametreler));
        finishAffinity();
    }

    class SlaytAdapter extends RecyclerView.Adapter<SlaytAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.slide_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Each image is fitted inside the view, and Glide's DiskCacheStrategy.ALL caches both
            // the source and the transformed image. R.drawable.img is shown when loading fails.
            RequestOptions requestOptions = new RequestOptions().fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.img);
            Glide.with(SlideActivity.this).load(slaytlar.get(position).getMOBILRESIM()).apply(requestOptions).into(holder.imageView);
        }

        @Override
        public int getItemCount() {
            return slaytlar.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;

            ViewHolder(@NonNull View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.imageView);
            }
        }
    }
}
