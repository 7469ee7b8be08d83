/*
 * Shows the detail that the CheckAvailabilityDetail call returns for a request passed in through
 * the Intent. onCreate binds the views, fills the summary labels from the extras, shows a progress
 * dialog and then calls VeriCek. VeriCek's asynchronous response fills three counts and three
 * RecyclerViews, each with its own adapter. toggle opens or closes one section with an animation.
 * Both the back button and the geri menu item start RezervasyonMusaitlik with this activity's own
 * extras and then call finishAffinity.
 */
package com.mitavan.beto_mobil.activity.reservation;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.transition.TransitionManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.api.Api;
import com.mitavan.beto_mobil.model.MusaitlikDetay;
import com.mitavan.beto_mobil.model.RezervasyonCreateModel;
import com.mitavan.beto_mobil.model.SabitParametreler;
import com.mitavan.beto_mobil.uti.Function;
import com.mitavan.beto_mobil.uti.Constants;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MusaitlikDetayactivity extends AppCompatActivity {
    Toolbar toolbar;
    SabitParametreler sabitParametreler;
    RezervasyonCreateModel rezervasyonCreateModel;
    TextView txtAlis,txtMusaitArac,txtIade,txtFiloSayisi,txtPasifSayisi,txtToplamRezervasyon,txtToplamSozlesme,txtUcretsizArac;
    /**
     * Retrofit consults converter factories in the order they were added, so this lenient Gson
     * instance is the one that parses response bodies.
     */
    Gson gson = new GsonBuilder().setLenient().create();
    Retrofit.Builder builder = new Retrofit.Builder()
            .baseUrl(Constants.apiLink)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addConverterFactory(GsonConverterFactory.create());
    Retrofit retrofit = builder.build();
    Api api = retrofit.create(Api.class);
    Dialog progressDialog;
    RecyclerView recyclerRezervasyon, recyclerKontrat, recyclerUcretsizArac;

    MusaitlikRezervasyonDetayAdapter MusaitlikRezervasyonDetayAdapter;
    MusaitlikKontratDetayAdapter MusaitlikKontratDetayAdapter;
    MusaitlikUcretsizAracDetayAdapter MusaitlikUcretsizAracDetayAdapter;
    String BasTarih;
    String BitTarih;
    String BasSaat;
    String BitSaat;
    LinearLayout content1,content2,content3,content4,rootLayout;
    TextView header1, header2,header3;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_musaitlik_detayactivity);

        toolbar=findViewById(R.id.toolbar2);
        txtAlis=findViewById(R.id.txtAlis);
        txtAlis.setSelected(true);
        txtIade=findViewById(R.id.txtIade);
        txtIade.setSelected(true);
        txtFiloSayisi=findViewById(R.id.txtFiloSayisi);
        txtPasifSayisi=findViewById(R.id.txtPasifSayisi);
        txtToplamRezervasyon=findViewById(R.id.txtToplamRezervasyon);
        txtToplamSozlesme=findViewById(R.id.txtToplamSozlesme);
        txtUcretsizArac=findViewById(R.id.txtUcretsizArac);
        txtMusaitArac=findViewById(R.id.txtMusaitArac);
        recyclerRezervasyon=findViewById(R.id.recyclerRezervasyon);
        recyclerKontrat=findViewById(R.id.recyclerKontrat);
        recyclerUcretsizArac=findViewById(R.id.recyclerUcretsizArac);

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Rezervasyon Kayıt");
        // The dialog is shown before any data exists and is dismissed in each outcome of VeriCek's
        // request: success, error status or failure. Outside touches do not close it.
        progressDialog=new Dialog(this);
        progressDialog.setContentView(R.layout.progress_dialog);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        progressDialog.show();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        Intent intent=getIntent();


        // Both models are required. rezervasyonCreateModel is dereferenced below in onCreate and
        // sabitParametreler in VeriCek, so starting this activity without these extras throws a
        // NullPointerException.
        sabitParametreler=(SabitParametreler) intent.getSerializableExtra("SabitParametreler");
        rezervasyonCreateModel=(RezervasyonCreateModel) intent.getSerializableExtra("RezervasyonModel");
        // These counts arrive as strings from the caller and are shown unchanged. A missing extra
        // gives null, which a TextView shows as empty text.
        String TOPLAM_ARAC_SAYISI=intent.getStringExtra("TOPLAM_ARAC_SAYISI");
        String PASIF_ARAC_SAYISI=intent.getStringExtra("PASIF_ARAC_SAYISI");
        String MUSAIT_ARACLAR=intent.getStringExtra("MUSAIT_ARACLAR");

        recyclerRezervasyon.setLayoutManager(new LinearLayoutManager(this));
        recyclerRezervasyon.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerKontrat.setLayoutManager(new LinearLayoutManager(this));
        recyclerKontrat.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerUcretsizArac.setLayoutManager(new LinearLayoutManager(this));
        recyclerUcretsizArac.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        txtFiloSayisi.setText(TOPLAM_ARAC_SAYISI);
        txtPasifSayisi.setText(PASIF_ARAC_SAYISI);
        txtMusaitArac.setText(MUSAIT_ARACLAR);

        // The converted dates are kept in fields only for the request in VeriCek. The labels below
        // read the model's unconverted dates and times instead.
        BasTarih=rezervasyonCreateModel.getBasTarih();
        BasTarih= Function.TarihDonusturme(BasTarih);
        BasSaat=rezervasyonCreateModel.getBasSaat();

        BitTarih=rezervasyonCreateModel.getBitTarih();
        BitTarih= Function.TarihDonusturme(BitTarih);
        BitSaat=rezervasyonCreateModel.getBitSaat();

        // Each label joins branch, date and time with single spaces; branch B, date D and time T
        // read "B D T".
        txtAlis.setText(rezervasyonCreateModel.getAlisSUBE()+" "+rezervasyonCreateModel.getBasTarih()+" "+rezervasyonCreateModel.getBasSaat());
        txtIade.setText(rezervasyonCreateModel.getIadeSUBE()+" "+rezervasyonCreateModel.getBitTarih()+" "+rezervasyonCreateModel.getBitSaat());

        header1 = findViewById(R.id.header1);
        header2 = findViewById(R.id.header2);
        header3 = findViewById(R.id.header3);

        content1 = findViewById(R.id.content1);
        content2 = findViewById(R.id.content2);
        content3 = findViewById(R.id.content3);
        content4 = findViewById(R.id.content4);
        rootLayout =  findViewById(R.id.rootLayout);

        // Başlangıçta yalnızca content4 açık.
        content1.setVisibility(View.GONE);
        content2.setVisibility(View.GONE);
        content3.setVisibility(View.GONE);
        content4.setVisibility(View.VISIBLE);

        // Each header toggles only its own section. content4 has no header here, so it stays
        // visible.
        header1.setOnClickListener(v -> toggle(content1,header1));
        header2.setOnClickListener(v -> toggle(content2,header2));
        header3.setOnClickListener(v -> toggle(content3,header3));

        // Must run after rezervasyonCreateModel and the converted date and time fields are set,
        // because the request reads all of them.
        VeriCek();
    }
    /**
     * Sends one asynchronous request with nothing cached, so each creation of the activity calls
     * the endpoint again.
     */
    private void VeriCek() {

        // The first argument is "Bearer " followed by the token from sabitParametreler.getUser().
        // The branch codes, converted dates, times, SINIFI and ARAC_GRUBU come from the
        // reservation model.
        Call  <MusaitlikDetay>  call= api.CheckAvailabilityDetail("Bearer "+sabitParametreler.getUser().getToken(),rezervasyonCreateModel.getAlisSUBE_KODU(),BasTarih,BasSaat,rezervasyonCreateModel.getIadeSUBE_KODU(),BitTarih,BitSaat,rezervasyonCreateModel.getSINIFI(),rezervasyonCreateModel.getARAC_GRUBU());

        // Retrofit on Android delivers these callbacks on the main thread, which is why views are
        // updated directly inside them.
        call.enqueue(new Callback<MusaitlikDetay>() {


            @Override
            public void onResponse(Call<MusaitlikDetay> call, Response<MusaitlikDetay> response) {
                // Only a 2xx status counts as success. Any other status shows the same toast as a
                // network failure.
                if(response.isSuccessful()){
                    txtToplamRezervasyon.setText(String.valueOf(response.body().getRezervasyonSayisi()));
                    txtToplamSozlesme.setText(String.valueOf(response.body().getKontratSayisi()));
                    txtUcretsizArac.setText(String.valueOf(response.body().getUcretsizSayisi()));
                    // A fresh adapter is built for each response and reads the response's list
                    // directly. The field keeps the reference.
                    MusaitlikRezervasyonDetayAdapter=new MusaitlikRezervasyonDetayAdapter(response.body().getRezervasyonlar());
                    recyclerRezervasyon.setAdapter(MusaitlikRezervasyonDetayAdapter);
                    // With nested scrolling off, a scrolling parent moves this list instead of the
                    // list scrolling on its own.
                    recyclerRezervasyon.setNestedScrollingEnabled(false);

                    MusaitlikKontratDetayAdapter=new MusaitlikKontratDetayAdapter(response.body().getKontratlar());
                    recyclerKontrat.setAdapter(MusaitlikKontratDetayAdapter);
                    recyclerKontrat.setNestedScrollingEnabled(false);


                    MusaitlikUcretsizAracDetayAdapter=new MusaitlikUcretsizAracDetayAdapter(response.body().getUcretsizler());
                    recyclerUcretsizArac.setAdapter(MusaitlikUcretsizAracDetayAdapter);
                    recyclerUcretsizArac.setNestedScrollingEnabled(false);



                    // Dismissed only after all three adapters are attached, so the lists are
                    // already filled when the dialog disappears.
                    progressDialog.dismiss();
                }else{
                    progressDialog.dismiss();
                    Toast.makeText(MusaitlikDetayactivity.this,"İşlem Esnasında Bir Hata Oluştu.", Toast.LENGTH_LONG).show();

                }
            }

            @Override
            public void onFailure(Call<MusaitlikDetay> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(MusaitlikDetayactivity.this, "İşlem Esnasında Bir Hata Oluştu.", Toast.LENGTH_LONG).show();
            }
        });

    }
    /**
     * Flips one section between VISIBLE and GONE and swaps the header arrow. Opening replaces ➤
     * with ▼ and closing replaces ▼ with ➤. A header without the expected arrow keeps its text.
     * beginDelayedTransition must come before the visibility change so that rootLayout captures
     * and animates that change.
     */
    private void toggle(View content,TextView header) {
        // ViewGroup geçişleri için animasyonu başlat
        TransitionManager.beginDelayedTransition(rootLayout);

        // Any state other than VISIBLE, GONE or INVISIBLE, takes the else branch, so the section
        // is then shown.
        if (content.getVisibility() == View.VISIBLE) {
            content.setVisibility(View.GONE);
            header.setText(header.getText().toString().replace("▼","➤"));
        } else {
            content.setVisibility(View.VISIBLE);
            header.setText(header.getText().toString().replace("➤","▼"));
        }

    }
    /**
     * super first finishes this activity. Then RezervasyonMusaitlik starts with the extras this
     * activity received. finishAffinity also closes the activities below this one in the task that
     * share its affinity, leaving the new screen on top.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent=getIntent();
        // getExtras holds every extra this activity received, so RezervasyonMusaitlik gets back
        // the same models and counts.
        Bundle bd=intent.getExtras();
        Intent i=new Intent(MusaitlikDetayactivity.this,RezervasyonMusaitlik.class).putExtras(bd);
        startActivity(i);
        finishAffinity();

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflates diagram_menu, which supplies the geri item handled in onOptionsItemSelected.
        MenuInflater j=getMenuInflater();
        j.inflate(R.menu.diagram_menu,menu);
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id=item.getItemId();
        // geri repeats the back navigation. Every item, geri included, still falls through to
        // super, so super's result is what gets returned.
        if(id==R.id.geri){
            Intent intent=getIntent();
            Bundle bd=intent.getExtras();
            Intent i=new Intent(MusaitlikDetayactivity.this,RezervasyonMusaitlik.class).putExtras(bd);
            startActivity(i);
            finishAffinity();

        }
        return super.onOptionsItemSelected(item);
    }
}
