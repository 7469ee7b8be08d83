/*
 * Loads the contracts of the customer passed in the intent, lists them, and hands a chosen
 * contract on to the PDF list screen. onCreate shows a progress dialog, reads the
 * SabitParametreler and musteriModel extras, and enqueues a Retrofit call authorised with the
 * user's bearer token. The callback closes the dialog and, on success, builds the KontratAdapter
 * from the response list. Navigation doesn't use the back stack: every exit starts the next screen
 * with the extras it needs and then calls finishAffinity.
 */
package com.mitavan.beto_mobil.activity.sozlesmeler;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.api.Api;
import com.mitavan.beto_mobil.model.KontratModel;
import com.mitavan.beto_mobil.model.PdfMusteriModel;
import com.mitavan.beto_mobil.model.SabitParametreler;
import com.mitavan.beto_mobil.uti.Constants;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class KontratListesiActivity extends AppCompatActivity {
    SabitParametreler sabitParametreler;
    Toolbar toolbar;
    RecyclerView recyclerView;
    ArrayList<KontratModel> kontratModels;
    Dialog progressDialog;
    KontratAdapter kontratAdapter;
    PdfMusteriModel musteriModel;
    /**
     * Each instance builds its own Retrofit client against Constants.apiLink with Gson conversion;
     * field initialisers run at construction, so api is ready before onCreate.
     */
    Retrofit.Builder builder = new Retrofit.Builder()
            .baseUrl(Constants.apiLink)
            .addConverterFactory(GsonConverterFactory.create());
    Retrofit retrofit = builder.build();
    Api api = retrofit.create(Api.class);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        setContentView(R.layout.activity_kontrat_listesi);
        progressDialog = new Dialog(this);
        progressDialog.setContentView(R.layout.progress_dialog);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Shown before the request is sent and dismissed in both callbacks, so it stays up until
        // the server answers or the call fails.
        progressDialog.show();
        Intent intent = getIntent();
        // Both extras are dereferenced a few lines below, for the title and the request, so the
        // launching screen must supply them.
        sabitParametreler = (SabitParametreler) intent.getSerializableExtra("SabitParametreler");
        musteriModel = (PdfMusteriModel) intent.getSerializableExtra("musteriModel");
        toolbar = (Toolbar) findViewById(R.id.tolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.kontrat_listesi_)+musteriModel.getADISOYADI());
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(KontratListesiActivity.this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // The header value is "Bearer " followed by the token, e.g. token abc gives "Bearer abc";
        // the customer number decides whose contracts are returned.
        Call<ArrayList<KontratModel>> call = api.KontratList("Bearer " + sabitParametreler.getUser().getToken(), musteriModel.getMUSTERI_NO());
        call.enqueue(new Callback<ArrayList<KontratModel>>() {
            @Override
            public void onResponse(Call<ArrayList<KontratModel>> call, Response<ArrayList<KontratModel>> response) {
                progressDialog.dismiss();
                // A non-2xx response only closes the dialog: no adapter is set and no message is
                // shown, so the list stays empty.
                if (response.isSuccessful()) {
                    try {
                        kontratModels = response.body();
                        kontratAdapter = new KontratAdapter(kontratModels, new KontratAdapter.SelectKontrat() {
                            @Override
                            public void selectKontrat(KontratModel getSelectKontrat) {
                                startActivity(new Intent(KontratListesiActivity.this, PdfListesiActivity.class)
                                        .putExtra("SabitParametreler", sabitParametreler).putExtra("musteriModel", musteriModel)
                                        .putExtra("kontratModel", getSelectKontrat));
                                // The PDF list is started before finishAffinity, so this screen
                                // and the activities below it in the task close and the new screen
                                // remains.
                                finishAffinity();
                            }
                        });
                        recyclerView.setAdapter(kontratAdapter);
                    } catch (Exception ex) {
                        System.out.println(ex);
                    }

                }
            }
            @Override
            public void onFailure(Call<ArrayList<KontratModel>> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(KontratListesiActivity.this, R.string.kontrat_ekilirken_bir_hata_meydana_geldi, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.diagram_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The geri item from diagram_menu returns to SozlesmelerActivity, passing only
        // SabitParametreler, and clears this task's activities below it.
        if (id == R.id.geri) {
            startActivity(new Intent(KontratListesiActivity.this, SozlesmelerActivity.class)
                    .putExtra("SabitParametreler", sabitParametreler));
            finishAffinity();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Pressing back does the same as the geri menu item.
        super.onBackPressed();
        startActivity(new Intent(KontratListesiActivity.this, SozlesmelerActivity.class)
                .putExtra("SabitParametreler", sabitParametreler));
        finishAffinity();
    }

}
