/*
 * Shows the current branch's contracts that are awaiting vehicle delivery, lets the user filter
 * them from the toolbar search box, and opens the delivery screen for the one tapped. onCreate
 * builds the views and reads the shared SabitParametreler from the launching intent, then dataCek
 * first obtains a token through ApiRepo and only then requests the list, wrapping the result in
 * AracTeslimEtListAdapter. The search listener and the adapter share the loaded list: filtering
 * builds a new list and hands it to the same adapter. Every exit (tapping a row, the back menu
 * item or the system back action) starts another activity carrying SabitParametreler and clears
 * this task with finishAffinity.
 */
package com.mitavan.beto_mobil.activity.TeslimEt;

import android.app.Dialog;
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
import com.mitavan.beto_mobil.model.SabitParametreler;
import com.mitavan.beto_mobil.model.User;
import com.mitavan.beto_mobil.model.aracTeslimEtListModel;
import com.mitavan.beto_mobil.uti.Constants;
import com.mitavan.beto_mobil.uti.Function;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AracTeslimEtListActivity extends AppCompatActivity {
    ArrayList<aracTeslimEtListModel> aracTeslimEtListModels;
    AracTeslimEtListAdapter aracTeslimEtListAdapter;
    RecyclerView recyclerView;

    Dialog progressDialog;
    Toolbar toolbar;

    /**
     * Lenient parsing lets Gson accept JSON that strict mode would reject; this instance is the
     * first converter registered on the builder below.
     */
    Gson gson = new GsonBuilder()
            .setLenient()
            .create();
    Retrofit.Builder builder = new Retrofit.Builder()
            .baseUrl(Constants.apiLink)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addConverterFactory(GsonConverterFactory.create());

    Retrofit retrofit = builder.build();

    /**
     * The Retrofit client is built during field initialisation, before onCreate runs, and is
     * reused by every retry of dataCek.
     */
    Api api = retrofit.create(Api.class);

    /**
     * Read from the "SabitParametreler" intent extra in onCreate and forwarded unchanged to
     * whichever activity is opened next.
     */
    SabitParametreler sabitParametreler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arac_teslim_et_list);
        progressDialog = new Dialog(this);
        progressDialog.setContentView(R.layout.progress_dialog);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.ara_teslim_et);


        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // This must be set before dataCek runs, because its token callback writes the user into it
        // and reads the login's branch code from it.
        sabitParametreler = (SabitParametreler) getIntent().getSerializableExtra("SabitParametreler");
        dataCek();

    }
    /**
     * Loads the list in two chained async steps, a token request and then the contract list
     * request. Each failure path opens the service error dialog, whose retry callback calls
     * dataCek again, so a retry restarts from the token step.
     */
    void dataCek(){
        progressDialog.show();
        ApiRepo.GetToken(new ApiRepo.TokenCallback() {
            @Override
            public void onSuccess(User user) {
                progressDialog.dismiss();
                // Storing the fresh user here means the parameters forwarded to later screens
                // carry the new token.
                sabitParametreler.setUser(user);
                // The list request is scoped to the logged-in branch's SUBE_KODU and authorised
                // with the token as a Bearer header.
                Call<ArrayList<aracTeslimEtListModel>> call = api.ContractDeliveryList("Bearer " + user.getToken(),sabitParametreler.getLogin().getSUBE_KODU());
                call.enqueue(new Callback<ArrayList<aracTeslimEtListModel>>() {
                    @Override
                    public void onResponse(Call<ArrayList<aracTeslimEtListModel>> call, Response<ArrayList<aracTeslimEtListModel>> response) {
                        if (response.isSuccessful()){
                            aracTeslimEtListModels = response.body();
                            // Tapping a row forwards both the shared parameters and the chosen
                            // contract model to TeslimEtActivity.
                            aracTeslimEtListAdapter = new AracTeslimEtListAdapter(aracTeslimEtListModels, new AracTeslimEtListAdapter.SelectTeslimEtKontrat() {
                                @Override
                                public void selectTeslimEtKontrat(aracTeslimEtListModel aracTeslimEtListModel) {
                                    startActivity(new Intent(AracTeslimEtListActivity.this,TeslimEtActivity.class).putExtra("SabitParametreler",sabitParametreler).putExtra("aracTeslimEtListModel",aracTeslimEtListModel));
                                    // finishAffinity closes this activity and the ones below it in
                                    // the task, so the delivery screen becomes the only screen
                                    // left.
                                    finishAffinity();
                                }
                            },AracTeslimEtListActivity.this);
                            recyclerView.setAdapter(aracTeslimEtListAdapter);
                            recyclerView.setNestedScrollingEnabled(false);
                        }else {
                            // A non-success status code is printed and the service error dialog offers a retry.
                            System.out.println(response.code());
                            ApiRepo.ServisErişimHatasi(AracTeslimEtListActivity.this, new ApiRepo.ServisErisimHatasiCallback() {
                                @Override
                                public void servis_erisim_hatasi() {
                                    dataCek();
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(Call<ArrayList<aracTeslimEtListModel>> call, Throwable t) {
                        progressDialog.dismiss();
                        System.out.println(t.getMessage());
                        ApiRepo.ServisErişimHatasi(AracTeslimEtListActivity.this, new ApiRepo.ServisErisimHatasiCallback() {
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
                // No progressDialog.dismiss appears on this path before the error dialog is shown.
                ApiRepo.ServisErişimHatasi(AracTeslimEtListActivity.this, new ApiRepo.ServisErisimHatasiCallback() {
                    @Override
                    public void servis_erisim_hatasi() {
                        dataCek();
                    }

                });

            }

        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            getMenuInflater().inflate(R.menu.search_and_back, menu);
            MenuItem item = menu.findItem(R.id.search);
            SearchView searchView = (SearchView) item.getActionView();
            searchView.setMaxWidth(Integer.MAX_VALUE);
            // Filtering happens on every keystroke in onQueryTextChange; submitting the query does
            // nothing extra because onQueryTextSubmit returns false.
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    try {
                        ArrayList<aracTeslimEtListModel> newAracList = new ArrayList<>();
                        // Always scans the full list from the last successful load, so deleting
                        // characters widens the result again. Before any load the list is null and
                        // the catch below returns false.
                        for (aracTeslimEtListModel al : aracTeslimEtListModels) {
                            // Contract number, brand, customer name and type are matched through
                            // Function.icerir with a lowercased query. The plate test also drops
                            // spaces on both sides, so plate "34 ABC 12" matches the query
                            // "34abc".
                            if (Function.icerir(al.getKONTRATNO(), newText.toLowerCase()) ||
                                    Function.icerir(al.getMARKA(), newText.toLowerCase()) ||
                                    Function.icerir(al.getADISOYADI(), newText.toLowerCase()) ||
                                    Function.icerir(al.getTIPI(), newText.toLowerCase()) ||
                                    al.getPLAKA() != null && al.getPLAKA().toLowerCase().replace(" ", "").contains(newText.replace(" ", "").toLowerCase())
                            ) {
                                newAracList.add(al);
                            }
                        }
                        // The adapter keeps this filtered list until the next text change, so row
                        // numbers and taps both refer to the filtered rows.
                        aracTeslimEtListAdapter.setAracTeslimEtListModels(newAracList);
                        recyclerView.setAdapter(aracTeslimEtListAdapter);
                        aracTeslimEtListAdapter.notifyDataSetChanged();
                        return true;
                    } catch (Exception e) {
                        return false;
                    }
                }
            });
        } catch (Exception e) {
            // Any failure while setting up the menu or search view is printed, and the default
            // menu handling still runs.
            System.out.println("Hata 9 " + e.getMessage());
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        // The "geri" item goes back to MainActivity with the shared parameters instead of
        // returning through the task history.
        if (id == R.id.geri) {
            startActivity(new Intent(this, MainActivity.class).putExtra("SabitParametreler",sabitParametreler));
            finishAffinity();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, MainActivity is started with the shared parameters and
        // the task is cleared, so the main screen receives the updated SabitParametreler.
        super.onBackPressed();startActivity(new Intent(this, MainActivity.class).putExtra("SabitParametreler",sabitParametreler));
        finishAffinity();
    }
}
