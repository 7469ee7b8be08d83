/*
 * Loads the vehicle assignment records for the user's branch from the REST API and lists them,
 * with a live plate filter in the toolbar search box. onCreate reads the session object from the
 * launching intent, wires the views and calls verivek. verivek sends the branch code with a Bearer
 * token and hands a non-empty result to tahsilListesiAdapter; a null or empty result swaps the
 * list for the "nothing found" layout. On a network failure, ApiRepo's error handler is given a
 * callback that runs verivek again. The home button and the home menu item both return to
 * MainActivity and close every activity below this one in the task.
 */
package com.mitavan.beto_mobil.activity.tahsis;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.activity.main.MainActivity;
import com.mitavan.beto_mobil.api.Api;
import com.mitavan.beto_mobil.api.ApiRepo;
import com.mitavan.beto_mobil.model.SabitParametreler;
import com.mitavan.beto_mobil.model.tahsisList;
import com.mitavan.beto_mobil.uti.Function;
import com.mitavan.beto_mobil.uti.Constants;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the session values, the full unfiltered record list and the adapter; the search filter in
 * onCreateOptionsMenu reads and replaces the adapter's data.
 */
public class AracTahsisListesiActivity extends AppCompatActivity {
    SabitParametreler sabitParametreler;
    String token;
    String sube;
    String personel;
    String PersonelKodu;
    String subeKodu;
    RecyclerView recyclerView;
    LinearLayout textView;
    Toolbar toolbar;
    ArrayList<tahsisList> tahsisLists;
    tahsilListesiAdapter tahsilListesiAdapter;
    /**
     * Each activity instance builds its own Retrofit client at field initialisation, before
     * onCreate, with Gson decoding the JSON bodies into model lists.
     */
    Retrofit.Builder builder = new Retrofit.Builder()
            .baseUrl(Constants.apiLink).addConverterFactory(GsonConverterFactory.create());
    Retrofit retrofit = builder.build();
    Api api = retrofit.create(Api.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both window flags are set before setContentView so the first layout pass already uses
        // the full screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        setContentView(R.layout.activity_arac_tahsis_listesi);
        // The launching intent must carry this extra; the following lines dereference it straight
        // away, so a missing extra fails here.
        sabitParametreler = (SabitParametreler) getIntent().getSerializableExtra("SabitParametreler");
        token = sabitParametreler.getUser().getToken();
        sube = sabitParametreler.getLogin().getSUBE();
        personel = sabitParametreler.getLogin().getPERSONEL();
        PersonelKodu = sabitParametreler.getLogin().getPERSONEL_KODU();
        subeKodu = sabitParametreler.getLogin().getSUBE_KODU();
        recyclerView = findViewById(R.id.tahsisListesi);
        textView = findViewById(R.id.yok);
        toolbar = findViewById(R.id.toolbar3);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.filoya_dahil_et);
        Button button = findViewById(R.id.anasayfa);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passing the session object on lets MainActivity keep working without a new
                // login; finishAffinity then removes this activity and those beneath it in the
                // same task.
                startActivity(new Intent(AracTahsisListesiActivity.this, MainActivity.class).putExtra("SabitParametreler",sabitParametreler));
                finishAffinity();
            }
        });
        // The layout manager has to be in place before verivek's callback sets an adapter, or the
        // rows would not be laid out.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        verivek();
    }

    /**
     * Retrofit's enqueue runs the request off the main thread and delivers both callbacks on the
     * main thread, which is why they can update views directly.
     */
    void verivek(){
        Call<ArrayList<tahsisList>>call = api.tahsisList("Bearer "+token,subeKodu);
        call.enqueue(new Callback<ArrayList<tahsisList>>() {
            @Override
            public void onResponse(@NonNull Call<ArrayList<tahsisList>> call, @NonNull Response<ArrayList<tahsisList>> response) {
                // For a non-2xx status Retrofit leaves body() null, so server errors land in the
                // same empty-list branch as a genuinely empty result.
                tahsisLists = response.body();
                if(tahsisLists != null && tahsisLists.size() != 0){
                    // isTablet is fixed here; the adapter uses it to pick the wider or the phone
                    // row layout for every row.
                    tahsilListesiAdapter = new tahsilListesiAdapter(tahsisLists,sabitParametreler,Function.isTablet(AracTahsisListesiActivity.this));
                    recyclerView.setAdapter(tahsilListesiAdapter);
                }else{
                    textView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ArrayList<tahsisList>> call, @NonNull Throwable t) {
                // The callback reruns the whole request, so each further failure goes through this
                // handler again.
                ApiRepo.ServisErişimHatasi(AracTahsisListesiActivity.this, new ApiRepo.ServisErisimHatasiCallback() {
                    @Override
                    public void servis_erisim_hatasi() {
                        verivek();
                    }
                });
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search,menu);
        MenuItem item = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) item.getActionView();
        // Without the maximum width the expanded search box would stay narrow instead of filling
        // the toolbar.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves submit handling to SearchView; the filtering is done on
                // every keystroke below instead.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Nothing to filter until the list has been loaded
                if(tahsisLists == null || tahsilListesiAdapter == null){
                    return true;
                }
                // Matching is a case-insensitive substring test, e.g. query "ab1" keeps plate
                // "34AB123"; an empty query matches every record and so restores the full list.
                ArrayList<tahsisList> newPilaka = new ArrayList<>();
                for(tahsisList ar : tahsisLists){
                    if(ar.getPLAKA().toLowerCase().contains(s.toLowerCase())){
                        newPilaka.add(ar);
                    }
                }
                // The filter always starts from the full tahsisLists, not from the last filtered
                // list, so deleting characters widens the result again.
                tahsilListesiAdapter.setTahsisLists(newPilaka);
                recyclerView.setAdapter(tahsilListesiAdapter);
                // The adapter only swapped its list reference, so this full refresh is what makes
                // the rows redraw.
                tahsilListesiAdapter.notifyDataSetChanged();
                return true;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if(id == R.id.action_search)
        {
            // Consuming the search item lets its action view expand without further handling.
            return true;
        }
        else if(id == R.id.home)
        {
            // After starting MainActivity this branch still falls through to the superclass
            // handler below.
            startActivity(new Intent(AracTahsisListesiActivity.this, MainActivity.class).putExtra("SabitParametreler",sabitParametreler));
            finishAffinity();

        }
        return super.onOptionsItemSelected(item);
    }
}
