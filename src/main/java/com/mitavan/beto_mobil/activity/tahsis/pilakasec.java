/*
 * Lists the vehicles available for assignment at the user's branch and lets the user pick one by
 * plate. dataCek first fetches a fresh user through ApiRepo.GetToken, then calls the Ub endpoint
 * with that user's token and the branch code, showing a progress dialog until a response arrives.
 * The search box filters the loaded list by plate through pilakaAdapter. Picking a vehicle opens
 * AracTahsisEtActivity with the session object, the vehicle and the pilaka flag and closes the
 * rest of the task; pressing back opens the same screen without a vehicle. Any network or token
 * failure goes to ApiRepo's error handler with a callback that restarts dataCek.
 */
package com.mitavan.beto_mobil.activity.tahsis;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;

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
import com.mitavan.beto_mobil.model.AracListesi;
import com.mitavan.beto_mobil.model.SabitParametreler;
import com.mitavan.beto_mobil.model.User;
import com.mitavan.beto_mobil.uti.Constants;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class pilakasec extends AppCompatActivity {
    RecyclerView recyclerView;
    pilakaAdapter pilakaAdapter;
    /**
     * Full list from the last successful response; the search filter always works from this, never
     * from the filtered copy in the adapter.
     */
    ArrayList<AracListesi> ubLists ;
    /**
     * Built per instance at field initialisation, before onCreate runs, with Gson converting the
     * JSON body into AracListesi lists.
     */
    Retrofit.Builder builder = new Retrofit.Builder()
            .baseUrl(Constants.apiLink).addConverterFactory(GsonConverterFactory.create());
    Retrofit retrofit = builder.build();
    Api api = retrofit.create(Api.class);
    SabitParametreler sabitParametreler;
    String token;
    String sube;
    String personel;
    String PersonelKodu;
    String subeKodu;
    ProgressDialog progressDialog;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);

        setContentView(R.layout.activity_pilakasec);
        // The launching intent must supply this extra; the getters below use it immediately.
        sabitParametreler = (SabitParametreler) getIntent().getSerializableExtra("SabitParametreler");
        token = sabitParametreler.getUser().getToken();
        sube = sabitParametreler.getLogin().getSUBE();
        personel = sabitParametreler.getLogin().getPERSONEL();
        PersonelKodu = sabitParametreler.getLogin().getPERSONEL_KODU();
        subeKodu = sabitParametreler.getLogin().getSUBE_KODU();
        progressDialog = new ProgressDialog(this);
        // The dialog is shown before setContentView so that the custom progress layout replaces
        // the content the dialog installs on first creation.
        progressDialog.show();
        progressDialog.setContentView(R.layout.progress_dialog);
        // Only outside touches are blocked; the dialog is still cancelable with the back key.
        progressDialog.setCanceledOnTouchOutside(false);
        // The transparent window background leaves only the custom layout visible.
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        toolbar = findViewById(R.id.toolbar3);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.uygun_ara_lar);
        recyclerView = findViewById(R.id.pilaka_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        dataCek();
    }

    void dataCek(){
        // The request uses the token from this callback's user rather than the token field read
        // from the intent.
        ApiRepo.GetToken(new ApiRepo.TokenCallback() {
            @Override
            public void onSuccess(User user) {
                Call<ArrayList<AracListesi>> call = api.Ub("Bearer "+user.getToken(), subeKodu);
                call.enqueue(new Callback<ArrayList<AracListesi>>() {
                    @Override
                    public void onResponse(Call<ArrayList<AracListesi>> call1, Response<ArrayList<AracListesi>> response) {
                        // Dismissed for any HTTP response, successful or not; onFailure does not
                        // dismiss it, so the dialog stays up while a retry runs.
                        progressDialog.dismiss();
                        if(response.isSuccessful()){
                            try{
                                ubLists = response.body();
                                // The lambda routes row taps from the adapter to selectPlaka.
                                pilakaAdapter = new pilakaAdapter(ubLists,aracListesi -> selectPlaka(aracListesi));
                                recyclerView.setAdapter(pilakaAdapter);
                            }
                            catch (Exception ex){
                                System.out.println(ex);
                            }
                        }else {
                            // For a non-2xx response body() is null, so the first line always
                            // prints null; no adapter is set, leaving the list empty with the
                            // dialog already gone.
                            System.out.println("Hata 1:" +response.body());
                            System.out.println("Hata 2:" +response.code());
                            System.out.println("Hata 3:" +response.toString());
                            System.out.println("Hata 4:" +response.message());
                            System.out.println("Hata 5:" +response.isSuccessful());
                            System.out.println("Hata 6:" +response.toString());
                        }
                    }

                    @Override
                    public void onFailure(Call<ArrayList<AracListesi>> call1, Throwable t) {
                        // Restarts the whole chain, so a retry also fetches a new token first.
                        ApiRepo.ServisErişimHatasi(pilakasec.this, new ApiRepo.ServisErisimHatasiCallback() {
                            @Override
                            public void servis_erisim_hatasi() {
                                dataCek();
                            }
                        });
                    }
                });
            }

            @Override
            public void onError(Throwable t) {
                // A failed token fetch goes through the same handler and retry as a failed vehicle
                // request.
                ApiRepo.ServisErişimHatasi(pilakasec.this, new ApiRepo.ServisErisimHatasiCallback() {
                    @Override
                    public void servis_erisim_hatasi() {
                        dataCek();
                    }
                });
            }
        });
    }

    /**
     * Hands the chosen vehicle on under "ublist" with the pilaka flag set; finishAffinity then
     * closes this activity and those beneath it in the task.
     */
    private void selectPlaka(AracListesi aracListesi) {
        Intent intent = new Intent(this, AracTahsisEtActivity.class);
        intent.putExtra("SabitParametreler",sabitParametreler);
        intent.putExtra("ublist",aracListesi);
        intent.putExtra("pilaka",true);
        startActivity(intent);
        finishAffinity();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search,menu);
        MenuItem item = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) item.getActionView();
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Nothing to filter until the list has been loaded
                if(ubLists == null || pilakaAdapter == null){
                    return true;
                }
                // Case-insensitive substring match on the plate, e.g. "ab1" keeps "34AB123"; an
                // empty query keeps every vehicle.
                ArrayList<AracListesi> newPilaka = new ArrayList<>();
                for(AracListesi ar : ubLists){
                    if(ar.getPLAKA().toLowerCase().contains(s.toLowerCase())){
                        newPilaka.add(ar);
                    }
                }
                pilakaAdapter.setAracList(newPilaka);
                recyclerView.setAdapter(pilakaAdapter);
                // setAracList only swaps the reference, so this refresh is needed for the rows to
                // change.
                pilakaAdapter.notifyDataSetChanged();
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
            // Consuming the search item lets its action view expand on its own.
            return true;
        }
        else if(id == R.id.home)
        {
            // Falls through to the superclass handler after starting MainActivity.
            startActivity(new Intent(pilakasec.this, MainActivity.class).putExtra("SabitParametreler",sabitParametreler));
            finishAffinity();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The default handling finishes this activity first; the lines below then open
        // AracTahsisEtActivity without a "ublist" extra, so no vehicle is preselected there.
        super.onBackPressed();
        Intent intent = new Intent(this, AracTahsisEtActivity.class);
        intent.putExtra("SabitParametreler",sabitParametreler);
        intent.putExtra("pilaka",true);
        startActivity(intent);
        finishAffinity();
    }
}
