/*
 * The search text is sent either by the keyboard's search action or by the search button, and both
 * lead to MusteriAra. MusteriAra checks the length, calls MusteriList with the stored token and
 * refills the shared list. Choosing a row starts KontratListesiActivity with SabitParametreler and
 * the chosen customer, then finishes the task. Back and the menu's geri item both return to
 * MainActivity in the same way.
 */
package com.mitavan.beto_mobil.activity.sozlesmeler;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.activity.main.MainActivity;
import com.mitavan.beto_mobil.api.Api;
import com.mitavan.beto_mobil.model.PdfMusteriModel;
import com.mitavan.beto_mobil.model.SabitParametreler;
import com.mitavan.beto_mobil.uti.Constants;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Contract documents, first screen: searches customers by a word (name, id number, phone or e-mail) and
 * opens the chosen customer's contract list.
 */
public class SozlesmelerActivity extends AppCompatActivity {
    SabitParametreler sabitParametreler;
    Toolbar toolbar;
    RecyclerView recyclerView;
    EditText search;
    Dialog progressDialog;
    MusteriAdapter musteriAdapter;
    ArrayList<PdfMusteriModel> musteriModels = new ArrayList<>();
    /**
     * The Retrofit client uses Constants.apiLink and plain Gson, and is created along with each
     * activity instance.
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
        setContentView(R.layout.activity_sozlesmeler);
        progressDialog = new Dialog(this);
        progressDialog.setContentView(R.layout.progress_dialog);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // SabitParametreler must hold a User, because every search reads its token.
        sabitParametreler = (SabitParametreler) getIntent().getSerializableExtra("SabitParametreler");
        toolbar = findViewById(R.id.tolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.s_zle_me_listesi);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // MusteriAra refills musteriModels in place and then calls notifyDataSetChanged, so this
        // same list instance must stay the one held here.
        musteriAdapter = new MusteriAdapter(musteriModels, new MusteriAdapter.SelectMusteri() {
            @Override
            public void selectMusteri(PdfMusteriModel getSelectMusteri) {
                startActivity(new Intent(SozlesmelerActivity.this, KontratListesiActivity.class)
                        .putExtra("SabitParametreler", sabitParametreler).putExtra("musteriModel", getSelectMusteri));
                // finishAffinity leaves the contract list as the only screen, and the chosen
                // customer travels with the intent.
                finishAffinity();
            }
        });
        recyclerView.setAdapter(musteriAdapter);

        search = findViewById(R.id.search);
        // Returning true consumes the search action. Other editor actions return false and keep
        // their default behaviour.
        search.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                MusteriAra();
                return true;
            }
            return false;
        });
        findViewById(R.id.Btn_MusteriSearch).setOnClickListener(v -> MusteriAra());
    }

    /**
     * At least 3 characters; the list is replaced by the answer.
     */
    void MusteriAra() {
        // The text is trimmed before the length check, so "  al " counts as 2 characters and is
        // rejected, while "ali" passes.
        String kelime = search.getText().toString().trim();
        if (kelime.length() < 3) {
            search.requestFocus();
            search.setError("En Az 3 Karakter Giriniz");
            return;
        }
        progressDialog.show();
        api.MusteriList("Bearer " + sabitParametreler.getUser().getToken(), kelime).enqueue(new Callback<ArrayList<PdfMusteriModel>>() {
            @Override
            public void onResponse(Call<ArrayList<PdfMusteriModel>> call, Response<ArrayList<PdfMusteriModel>> response) {
                progressDialog.dismiss();
                // A successful answer replaces the previous results. An empty answer clears the
                // list and shows the not-found toast. An error status or a null body keeps the old
                // results and shows a generic error.
                if (response.isSuccessful() && response.body() != null) {
                    musteriModels.clear();
                    musteriModels.addAll(response.body());
                    musteriAdapter.notifyDataSetChanged();
                    if (musteriModels.isEmpty()) {
                        Toast.makeText(SozlesmelerActivity.this, R.string.m_teri_bulunamad, Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(SozlesmelerActivity.this, "İşlem Esnasında Bir Hata Oluştu.", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<PdfMusteriModel>> call, Throwable t) {
                // A network failure also leaves the previous results on screen.
                progressDialog.dismiss();
                Toast.makeText(SozlesmelerActivity.this, "İşlem Esnasında Bir Hata Oluştu.", Toast.LENGTH_LONG).show();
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
        if (item.getItemId() == R.id.geri) {
            // The menu's geri item rebuilds MainActivity with SabitParametreler and clears the
            // task behind it.
            startActivity(new Intent(SozlesmelerActivity.this, MainActivity.class).putExtra("SabitParametreler", sabitParametreler));
            finishAffinity();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed finishes this activity first. MainActivity is then started with
        // SabitParametreler, and finishAffinity clears the task.
        startActivity(new Intent(SozlesmelerActivity.this, MainActivity.class).putExtra("SabitParametreler", sabitParametreler));
        finishAffinity();
    }
}
