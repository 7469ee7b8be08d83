/*
 * Lists the vehicles waiting to be received for the logged-in user's branch and lets the user
 * filter them or pick one. dataCek first gets a token, then requests the contract list for the
 * branch code with an empty plate, and wraps the result in AracTeslimAlListAdapter. Whenever the
 * token call or the list call fails, a service error dialog appears whose retry runs dataCek again
 * from the token step. The search box filters the full downloaded list in memory and hands the
 * result to the adapter. Tapping a row, the back key and the "geri" menu item each start another
 * activity and clear this one together with those below it in the task.
 */
package com.mitavan.beto_mobil.activity.teslimal;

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
import com.mitavan.beto_mobil.model.AracTeslimAlModel;
import com.mitavan.beto_mobil.model.SabitParametreler;
import com.mitavan.beto_mobil.model.User;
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

public class TeslimAlListActivity extends AppCompatActivity  {
    RecyclerView recyclerView;
    AracTeslimAlListAdapter aracTeslimAlListAdapter;
    Toolbar toolbar;
    Dialog progressDialog;
    /**
     * Full server list, kept unfiltered so that deleting search characters widens the results
     * again.
     */
    ArrayList<AracTeslimAlModel> aracTeslimAlModels;
    SabitParametreler sabitParametreler;
    /**
     * Lenient parsing accepts JSON that a strict Gson reader would reject.
     */
    Gson gson = new GsonBuilder()
            .setLenient()
            .create();
    /**
     * Retrofit tries converter factories in the order they were added, and a Gson factory accepts
     * every type, so the lenient instance handles the bodies.
     */
    Retrofit.Builder builder = new Retrofit.Builder()
            .baseUrl(Constants.apiLink)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addConverterFactory(GsonConverterFactory.create());
    Retrofit retrofit = builder.build();
    Api api = retrofit.create(Api.class);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teslim_al_list);
        progressDialog = new Dialog(TeslimAlListActivity.this);
        progressDialog.setContentView(R.layout.progress_dialog);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Full-screen window with the layout extended over the status bar area.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        recyclerView=findViewById(R.id.recyclerview);
        toolbar=(Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.ara_teslim_al);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // Must carry a login, because dataCek reads its branch code; it is also forwarded to every
        // screen opened from here.
        sabitParametreler=(SabitParametreler)getIntent().getSerializableExtra("SabitParametreler");
        dataCek();
    }


    /**
     * Each call, including retries from the error dialog, fetches a new token and rebuilds the
     * adapter.
     */
    void dataCek() {
        progressDialog.show();
        ApiRepo.GetToken(new ApiRepo.TokenCallback() {
            @Override
            public void onSuccess(User user) {
                // The spinner covers only the token step; it is already gone while the contract
                // list loads.
                progressDialog.dismiss();
                sabitParametreler.setUser(user);
                System.out.println(sabitParametreler.getLogin().getSUBE_KODU());
                // Filters by branch with an empty plate, the reverse of the scanner screen, which
                // sends an empty branch and a plate.
                Call<ArrayList<AracTeslimAlModel>> call = api.ReceiveContractList("Bearer "+user.getToken(),sabitParametreler.getLogin().getSUBE_KODU(), "");
                call.enqueue(new Callback<ArrayList<AracTeslimAlModel>>() {
                    @Override
                    public void onResponse(Call<ArrayList<AracTeslimAlModel>> call, Response<ArrayList<AracTeslimAlModel>> response) {
                        if (response.isSuccessful()) {
                            // A new adapter is built on every success, so a retry replaces the
                            // previous list and its click handling entirely.
                            aracTeslimAlModels = response.body();
                            aracTeslimAlListAdapter = new AracTeslimAlListAdapter(aracTeslimAlModels, new AracTeslimAlListAdapter.SelectTeslimAlKontrat() {
                                @Override
                                public void selectTeslimAlKontrat(AracTeslimAlModel model) {
                                    // Forwards the tapped record and the shared parameters, then
                                    // clears this screen and those below it.
                                    startActivity(new Intent(TeslimAlListActivity.this,TeslimAlActivity.class).putExtra("SabitParametreler",sabitParametreler).putExtra("AracTeslimAlModel",model));
                                    finishAffinity();
                                }
                            },TeslimAlListActivity.this);
                            recyclerView.setAdapter(aracTeslimAlListAdapter);
                            recyclerView.setNestedScrollingEnabled(false);
                        }else{
                            System.out.println(response.code());
                            // An unsuccessful status shows the same retry dialog as a network
                            // failure.
                            ApiRepo.ServisErişimHatasi(TeslimAlListActivity.this, new ApiRepo.ServisErisimHatasiCallback() {
                                @Override
                                public void servis_erisim_hatasi() {
                                    dataCek();
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(Call<ArrayList<AracTeslimAlModel>> call, Throwable t) {
                        progressDialog.dismiss();
                        System.out.println(t.getMessage());
                        ApiRepo.ServisErişimHatasi(TeslimAlListActivity.this, new ApiRepo.ServisErisimHatasiCallback() {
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
                ApiRepo.ServisErişimHatasi(TeslimAlListActivity.this, new ApiRepo.ServisErisimHatasiCallback() {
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
            final MenuItem myActionMenuItem = menu.findItem(R.id.search);
            SearchView searchView = (SearchView) myActionMenuItem.getActionView();
            // Lets the expanded search field span the whole toolbar.
            searchView.setMaxWidth(Integer.MAX_VALUE);
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    return false;
                }
                @Override
                public boolean onQueryTextChange(String newText) {
                    try{
                        // Typing before the list has loaded changes nothing and reports the query
                        // as not handled.
                        if(aracTeslimAlModels==null||aracTeslimAlListAdapter==null){
                            return false;
                        }
                        ArrayList<AracTeslimAlModel> newAracList=new ArrayList<>();
                        for(AracTeslimAlModel al : aracTeslimAlModels){
                            // Contract number, brand, name and type go through Function.icerir
                            // with the query in lower case. The plate is compared with spaces
                            // removed and lower-cased on both sides, so "34 abc" matches "34 ABC
                            // 123" ("34abc123" contains "34abc"). An empty query matches every
                            // record with a non-null plate.
                            if(Function.icerir(al.getKONTRATNO(),newText.toLowerCase())||Function.icerir(al.getMARKA(),newText.toLowerCase())||Function.icerir(al.getADISOYADI(),newText.toLowerCase())||Function.icerir(al.getTIPI(),newText.toLowerCase())||(al.getPLAKA()!=null&&al.getPLAKA().toLowerCase().replace(" ","").contains(newText.replace(" ","").toLowerCase()))){
                                newAracList.add(al);
                            }
                        }
                        // Only the adapter gets the filtered list; aracTeslimAlModels keeps the
                        // full one for the next keystroke.
                        aracTeslimAlListAdapter.setAracTeslimAlModels(newAracList);
                        recyclerView.setAdapter(aracTeslimAlListAdapter);
                        aracTeslimAlListAdapter.notifyDataSetChanged();
                    }catch (Exception ex){
                        // Any failure while filtering leaves the list as it was and reports the
                        // query as not handled.
                        return false;
                    }
                    return true;
                }
            });
        }catch (Exception v){System.out.println("Hata 9 "+v.getMessage());}
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Handle item selection
        int id=item.getItemId();
        // Returns to MainActivity with only the shared parameters, unlike the scanner screen,
        // which forwards all of its extras.
        if(id==R.id.geri){
            startActivity(new Intent(TeslimAlListActivity.this,MainActivity.class).putExtra("SabitParametreler",sabitParametreler));
            finishAffinity();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The default back handling finishes this screen; MainActivity is then started and the
        // remaining task is cleared.
        super.onBackPressed();
        startActivity(new Intent(TeslimAlListActivity.this,MainActivity.class).putExtra("SabitParametreler",sabitParametreler));
        finishAffinity();
    }
}
