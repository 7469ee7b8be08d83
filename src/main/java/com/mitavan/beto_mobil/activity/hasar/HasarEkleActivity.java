/*
 * Shows a two-tab screen that lists vehicle regions for a damage entry: exterior regions in one
 * list, interior regions in the other. Each region pairs a label from string resources with a
 * numeric code held as a string. onCreate reads the plate and a SabitParametreler object from the
 * launching Intent, then sets up the tabs and both lists. ListeDoldur fills the lists, attaches
 * one search box to each, and dismisses the progress dialog shown at start. Choosing a region
 * forwards the launching Intent's extras, plus the region's name and code, to
 * HasarEkleFormActivity; the toolbar back item and the Back key forward the same extras to
 * AracDiagramiActivity.
 */
package com.mitavan.beto_mobil.activity.hasar;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.api.Api;
import com.mitavan.beto_mobil.model.AracBolgeList;
import com.mitavan.beto_mobil.model.SabitParametreler;
import com.mitavan.beto_mobil.uti.Constants;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HasarEkleActivity extends AppCompatActivity {
    TextView PlakaTxt;
    String Plaka;
    Dialog progressDialog;
    Toolbar toolbar;
    RecyclerView DisAracrecyclerView;
    RecyclerView IcAracrecyclerView;
    TabHost tabHost;

    /**
     * Lenient parsing lets Gson accept JSON that strict mode would reject.
     */
    Gson gson = new GsonBuilder().setLenient().create();
    Retrofit.Builder builder = new Retrofit.Builder()
            .baseUrl(Constants.apiLink)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addConverterFactory(GsonConverterFactory.create());

    /**
     * The Retrofit instance and the Api proxy are built when the activity object is constructed,
     * before onCreate runs.
     */
    Retrofit retrofit = builder.build();
    com.mitavan.beto_mobil.api.Api api =retrofit.create(com.mitavan.beto_mobil.api.Api.class);

    /**
     * Set in onCreate from the "SabitParametreler" Intent extra; it stays null when that extra is
     * absent, because getSerializableExtra returns null for a missing key.
     */
    SabitParametreler sabitParametreler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hasar_ekle);
        // Custom progress layout with a transparent window background; touching outside does not
        // close it. It is shown later in onCreate and dismissed at the end of ListeDoldur.
        progressDialog = new Dialog(this);
        progressDialog.setContentView(R.layout.progress_dialog);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        progressDialog.show();
        toolbar = findViewById(R.id.Diagramtoolbar);
        Intent i=getIntent();
        sabitParametreler  = (SabitParametreler) i.getSerializableExtra(  "SabitParametreler");
        Plaka  = i.getStringExtra(  "Plaka");
        setSupportActionBar(toolbar);
        // A single-space title keeps the toolbar from showing any title text.
        getSupportActionBar().setTitle(" ");
        PlakaTxt = findViewById(R.id.plaka);
        PlakaTxt.setText(Plaka);
        tabHost = findViewById(R.id.tabhost);
        // A TabHost found through findViewById must have setup() called before any addTab call.
        tabHost.setup();
        TabHost.TabSpec spec;
        spec = tabHost.newTabSpec("Tab1");
        spec.setContent(R.id.tab1);
        spec.setIndicator(getString(R.string.d_hasarlar));
        tabHost.addTab(spec);
        spec = tabHost.newTabSpec("Tab2");
        spec.setContent(R.id.tab2);
        spec.setIndicator(getString(R.string.hasarlar));
        tabHost.addTab(spec);
        DisAracrecyclerView = findViewById(R.id.DisAracrecyclerView);
        IcAracrecyclerView = findViewById(R.id.IcAracrecyclerView);
        DisAracrecyclerView.setLayoutManager(new LinearLayoutManager(this));
        DisAracrecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        IcAracrecyclerView.setLayoutManager(new LinearLayoutManager(this));
        IcAracrecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        ListeDoldur();


    }

    private void ListeDoldur() {
        ArrayList<AracBolgeList> disHasarlar=new ArrayList<>();
        // Exterior codes run from 1 to 27 and then jump to 37 and 38, while interior codes 28 to
        // 36 sit in the second list. For example, the R.string.kaput entry carries code "6".
        disHasarlar.add( new AracBolgeList(getString(R.string.sol_n_kap),"1"));
        disHasarlar.add( new AracBolgeList(getString(R.string.sol_arka_kap),"2"));
        disHasarlar.add( new AracBolgeList(getString(R.string.sol_n_amurluk),"3"));
        disHasarlar.add( new AracBolgeList(getString(R.string.sol_arka_amurluk),"4"));
        disHasarlar.add( new AracBolgeList(getString(R.string.n_tanpn),"5"));
        disHasarlar.add( new AracBolgeList(getString(R.string.kaput),"6"));
        disHasarlar.add( new AracBolgeList(getString(R.string.tavan),"7"));
        disHasarlar.add( new AracBolgeList(getString(R.string.bagaj),"8"));
        disHasarlar.add( new AracBolgeList(getString(R.string.arka_tanpon),"9"));
        disHasarlar.add( new AracBolgeList(getString(R.string.sa_n_kap),"10"));
        disHasarlar.add( new AracBolgeList(getString(R.string.sa_arka_kap),"11"));
        disHasarlar.add( new AracBolgeList(getString(R.string.sa_n_amurluk),"12"));
        disHasarlar.add( new AracBolgeList(getString(R.string.sa_arka_amurluk),"13"));
        disHasarlar.add( new AracBolgeList(getString(R.string.n_cam),"14"));
        disHasarlar.add( new AracBolgeList(getString(R.string.arka_cam),"15"));
        disHasarlar.add( new AracBolgeList(getString(R.string.sol_on_cam),"16"));
        disHasarlar.add( new AracBolgeList(getString(R.string.sa_on_cam),"17"));
        disHasarlar.add( new AracBolgeList(getString(R.string.sol_arka_cam),"18"));
        disHasarlar.add( new AracBolgeList(getString(R.string.sa_arka_cam),"19"));
        disHasarlar.add( new AracBolgeList(getString(R.string.sol_n_far),"20"));
        disHasarlar.add( new AracBolgeList(getString(R.string.sa_n_far),"21"));
        disHasarlar.add( new AracBolgeList(getString(R.string.sol_arka_far),"22"));
        disHasarlar.add( new AracBolgeList(getString(R.string.sa_arka_far),"23"));
        disHasarlar.add( new AracBolgeList(getString(R.string.sol_n_lastik),"24"));
        disHasarlar.add( new AracBolgeList(getString(R.string.sa_n_lastik),"25"));
        disHasarlar.add( new AracBolgeList(getString(R.string.sol_arka_lastik),"26"));
        disHasarlar.add( new AracBolgeList(getString(R.string.sa_arka_lastik),"27"));
        disHasarlar.add( new AracBolgeList(getString(R.string.sol_marspiyel),"37"));
        disHasarlar.add( new AracBolgeList(getString(R.string.sa_marspiyel),"38"));

        // The adapter receives bolgeSelect as a callback that takes an AracBolgeList.
        AracBolgeAdapter aracBolgeAdapter =new AracBolgeAdapter(disHasarlar, this::bolgeSelect);
        DisAracrecyclerView.setAdapter(aracBolgeAdapter);

        ArrayList<AracBolgeList> icHasarlar=new ArrayList<>();
        icHasarlar.add( new AracBolgeList(getString(R.string.sol_n_koltuk),"28"));
        icHasarlar.add( new AracBolgeList(getString(R.string.sa_n_koltuk),"29"));
        icHasarlar.add( new AracBolgeList(getString(R.string.arka_koltuk),"30"));
        icHasarlar.add( new AracBolgeList(getString(R.string.bagaj_d_eme),"31"));
        icHasarlar.add( new AracBolgeList(getString(R.string.tavan_d_eme),"32"));
        icHasarlar.add( new AracBolgeList(getString(R.string.sol_n_kap_d_eme),"33"));
        icHasarlar.add( new AracBolgeList(getString(R.string.sa_n_kap_d_eme),"34"));
        icHasarlar.add( new AracBolgeList(getString(R.string.sol_arka_kap_d_eme),"35"));
        icHasarlar.add( new AracBolgeList(getString(R.string.sa_arka_kap_d_eme),"36"));
        AracBolgeAdapter aracBolgeAdapter1 =new AracBolgeAdapter(icHasarlar, this::bolgeSelect);
        IcAracrecyclerView.setAdapter(aracBolgeAdapter1);

        EditText searchDisHasar = findViewById(R.id.searchDisHasar);
        searchDisHasar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The filtered list is rebuilt from the full disHasarlar list on every change, so
                // deleting characters brings entries back. The match is a case-insensitive
                // substring test on getBOLGE. For example, a label "Abc Def" matches the query
                // "BC". An empty query matches every entry, because contains("") is true.
                ArrayList<AracBolgeList> newAracList = new ArrayList<>();
                for (AracBolgeList al :disHasarlar) {
                    if (al.getBOLGE().toLowerCase().contains(searchDisHasar.getText().toString().toLowerCase())){
                        newAracList.add(al);
                    }
                }

                // The adapter's list is replaced with the filtered copy and disHasarlar itself is
                // left intact. The adapter is then set again and notified so the RecyclerView
                // redraws.
                aracBolgeAdapter.setAracBolgeLists(newAracList);
                DisAracrecyclerView.setAdapter(aracBolgeAdapter);
                aracBolgeAdapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        EditText searchIcHasar = findViewById(R.id.searchIcHasar);
        searchIcHasar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Uses the same filtering as the exterior search, but works on icHasarlar and
                // aracBolgeAdapter1.
                ArrayList<AracBolgeList> newAracList = new ArrayList<>();
                for (AracBolgeList al :icHasarlar) {
                    if (al.getBOLGE().toLowerCase().contains(searchIcHasar.getText().toString().toLowerCase())){
                        newAracList.add(al);
                    }
                }

                aracBolgeAdapter1.setAracBolgeLists(newAracList);
                IcAracrecyclerView.setAdapter(aracBolgeAdapter1);
                aracBolgeAdapter1.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Runs after both lists and both search watchers are in place.
        progressDialog.dismiss();
    }

    /**
     * Precondition: the launching Intent must carry extras, because getExtras returns null when
     * there are none and the putString calls would then throw.
     */
    private void bolgeSelect(AracBolgeList aracBolgeList) {
        Intent intent=getIntent();
        Bundle gonder=intent.getExtras();
        // These keys overwrite any BOLGE or BOLGENO values already present in the forwarded
        // extras.
        gonder.putString("BOLGE",aracBolgeList.getBOLGE());
        gonder.putString("BOLGENO",aracBolgeList.getBOLGENO());

        try {
            // Drops any kusurDetayModel extra so that it is not passed on to the form screen.
            gonder.remove("kusurDetayModel");
        }catch (Exception e){
        }
        startActivity(new Intent(HasarEkleActivity.this, HasarEkleFormActivity.class).putExtras(gonder));
        // finishAffinity closes this activity and the activities of the same affinity below it in
        // the task, so Back from the form cannot return to this screen.
        finishAffinity();

    }

    /**
     * Inflates diagram_menu into the toolbar. If inflation throws, the message is printed with the
     * prefix "Hata 9" and the method still returns the superclass result.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu1)
    {
        try{
            getMenuInflater().inflate(R.menu.diagram_menu, menu1);
        }catch (Exception e){
            System.out.println("Hata 9 "+e.getMessage());
        }

        return super.onCreateOptionsMenu(menu1);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();


        // The geri item reopens AracDiagramiActivity with the extras this screen received,
        // unchanged and without any region data.
        if (id == R.id.geri) {
            Intent intent=getIntent();
            Bundle gonder=intent.getExtras();
            startActivity(new Intent(HasarEkleActivity.this, AracDiagramiActivity.class).putExtras(gonder));
            finishAffinity();

        }


        // Every item, geri included, also goes through the superclass handler.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The default Back handling finishes this activity first. After that, the diagram screen
        // is still started with the original extras and the task's same-affinity activities are
        // closed.
        super.onBackPressed();
        Intent intent=getIntent();
        Bundle gonder=intent.getExtras();
        startActivity(new Intent(HasarEkleActivity.this, AracDiagramiActivity.class).putExtras(gonder));
        finishAffinity();
    }
}
