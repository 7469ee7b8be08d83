/*
 * Lists the vehicles available at the logged-in branch, narrowed by default to the SINIFI and
 * ARAC_GRUBU already set in the contract being built, and forwards the chosen vehicle to
 * KontratActivity. onCreate reads SabitParametreler and KontratCreateModel from the launching
 * intent, then DataCek fetches a token and the vehicle list. The full server list stays in
 * aracListesis, while the adapter holds whatever the class filter, checkbox and search text leave
 * visible. Picking a row writes the vehicle into the contract model and calls KaskoDurum for its
 * plate; a "true" reply forwards at once, and any other reply first shows a warning dialog.
 */
package com.mitavan.beto_mobil.activity.kontrat;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.activity.arac.AracAdapter;
import com.mitavan.beto_mobil.activity.main.MainActivity;
import com.mitavan.beto_mobil.api.Api;
import com.mitavan.beto_mobil.api.ApiRepo;
import com.mitavan.beto_mobil.model.AracListesi;
import com.mitavan.beto_mobil.model.KontratCreateModel;
import com.mitavan.beto_mobil.model.SabitParametreler;
import com.mitavan.beto_mobil.model.User;
import com.mitavan.beto_mobil.uti.Function;
import com.mitavan.beto_mobil.uti.Constants;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MusaitAracListesiActivity extends AppCompatActivity {
    Toolbar toolbar;
    SabitParametreler sabitParametreler;
    KontratCreateModel kontratCreateModel;
    /**
     * Lenient parsing lets the converter accept loosely formed JSON from the server.
     */
    Gson gson = new GsonBuilder().setLenient().create();

    /**
     * Retrofit uses the first registered converter factory that handles a type, so the factory
     * built on the lenient gson is the one asked first.
     */
    Retrofit.Builder builder = new Retrofit.Builder().baseUrl(Constants.apiLink).addConverterFactory(GsonConverterFactory.create(gson)).addConverterFactory(GsonConverterFactory.create());
    Retrofit retrofit = builder.build();
    /**
     * Built at field initialization, before onCreate runs, and shared by both the list request and
     * the KaskoDurum request.
     */
    Api api = retrofit.create(Api.class);
    RecyclerView recyclerView;
    AracAdapter aracAdapter;
    /**
     * Holds the unfiltered server list, set only in DataCek's success path; every filter rebuilds
     * from it, so filtering assumes the list has loaded.
     */
    ArrayList<AracListesi> aracListesis;
    /**
     * Created in onCreate; the request paths show it while a call is pending and dismiss it on
     * every failure branch.
     */
    Dialog progressDialog;

    Dialog filitreFialog;
    /**
     * Handed to AracAdapter as its fourth argument and called with the row the user selected.
     */
    AracAdapter.MusaitAracAdapterInterface musaitAracAdapterInterface = new AracAdapter.MusaitAracAdapterInterface() {
        @Override
        public void selectArac(AracListesi aracListesi) {
            // The progress dialog stays up until a response branch dismisses it or the next screen
            // opens.
            progressDialog.show();
            // The model is filled before the request so both forwarding paths, direct and via the
            // warning dialog, carry the chosen vehicle.
            kontratCreateModel.setPlaka(aracListesi.getPLAKA());
            kontratCreateModel.setARAC_GRUBU(aracListesi.getARAC_GRUBU());
            kontratCreateModel.setSINIFI(aracListesi.getSINIFI());
            kontratCreateModel.setAracModel(aracListesi);

            // The token comes from the User that DataCek stored in sabitParametreler, so this call
            // relies on the list having loaded first.
            Call<ResponseBody> call = api.KaskoDurum("Bearer " + sabitParametreler.getUser().getToken(), aracListesi.getPLAKA());

            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        String res = null;
                        try {
                            // The body stream can be read only once, so the text is captured here
                            // and compared below.
                            res = response.body().string();
                        } catch (IOException e) {
                            progressDialog.dismiss();
                            Toast.makeText(MusaitAracListesiActivity.this, "İşlem Esnasında Bir Hata Oluştu.", Toast.LENGTH_LONG).show();
                            return;
                        }
                        // Only the exact text "true" forwards directly; a body such as "false", or
                        // "true" wrapped in JSON quotes, takes the warning-dialog branch.
                        if (res.equals("true")) {
                            // The launching extras are passed on, with the KontratCreateModel
                            // entry overwritten by the updated model under the same key.
                            Intent currentIntent = getIntent();
                            Bundle bundle = currentIntent.getExtras();
                            bundle.putSerializable("KontratCreateModel", kontratCreateModel);
                            Intent intent = new Intent(MusaitAracListesiActivity.this, KontratActivity.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            // Finishing the whole task stack means back from KontratActivity does
                            // not return to this list.
                            finishAffinity();
                        } else {
                            Dialog dialog = new Dialog(MusaitAracListesiActivity.this, R.style.TahsilatDialog);

                            dialog.setContentView(R.layout.kasko_uyari_dialog);
                            Window kasko_window = dialog.getWindow();
                            if (kasko_window != null) {
                                kasko_window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                                layoutParams.copyFrom(kasko_window.getAttributes());
                                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                                // Margin of 15 dp on each side: at density 2.0 it is
                                // (int)(15*2.0+0.5) = 30 px, so on a 1080 px wide screen the
                                // dialog becomes 1080-60 = 1020 px.
                                int marginInDp = 15;
                                float density = getResources().getDisplayMetrics().density;
                                int marginInPixels = (int) (marginInDp * density + 0.5f);
                                // This overrides the MATCH_PARENT width set a few lines above.
                                layoutParams.width = getResources().getDisplayMetrics().widthPixels - 2 * marginInPixels;
                                kasko_window.setAttributes(layoutParams);
                            }
                            // Closing dismisses both dialogs; the contract model keeps this
                            // vehicle, so a later pick overwrites it.
                            dialog.findViewById(R.id.btn_kapat1).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    progressDialog.dismiss();
                                }
                            });
                            // Continuing repeats the direct-forward path, showing the progress
                            // dialog again while the next activity starts.
                            dialog.findViewById(R.id.btn_devam).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    progressDialog.show();
                                    Intent currentIntent = getIntent();
                                    Bundle bundle = currentIntent.getExtras();
                                    bundle.putSerializable("KontratCreateModel", kontratCreateModel);
                                    Intent intent = new Intent(MusaitAracListesiActivity.this, KontratActivity.class);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                    finishAffinity();
                                }
                            });
                            dialog.show();
                        }
                    } else {
                        // A non-success HTTP status ends the attempt with a toast and leaves the
                        // list usable.
                        progressDialog.dismiss();
                        Toast.makeText(MusaitAracListesiActivity.this, "İşlem Esnasında Bir Hata Oluştu.", Toast.LENGTH_LONG).show();
                    }

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Network or conversion failures arrive here instead of onResponse.
                    System.out.println("Hata 10 " + t.getMessage());
                    progressDialog.dismiss();
                    Toast.makeText(MusaitAracListesiActivity.this, "İşlem Esnasında Bir Hata Oluştu.", Toast.LENGTH_LONG).show();
                }
            });
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_musait_arac_listesi);
        // One dialog instance is reused for every wait on this screen; touches outside it do not
        // cancel it.
        progressDialog = new Dialog(this);
        progressDialog.setContentView(R.layout.progress_dialog);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Full-screen and layout-in-screen flags make the window draw over the status bar area.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        // Shown before loading starts; DataCek's callbacks dismiss it.
        progressDialog.show();
        recyclerView = findViewById(R.id.arac_recyclerview);
        toolbar = findViewById(R.id.Aractoolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.ara_listesi);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        Intent intent = getIntent();
        // Both extras are expected here; DataCek, the filters and selectArac dereference these
        // objects without checks.
        sabitParametreler = (SabitParametreler) intent.getSerializableExtra("SabitParametreler");
        kontratCreateModel=(KontratCreateModel) intent.getSerializableExtra("KontratCreateModel");
        DataCek();
    }

    /**
     * Requests a fresh User through ApiRepo.GetToken, stores it in sabitParametreler, then fetches
     * the available vehicles for the login's SUBE_KODU. Any failure at either stage dismisses the
     * progress dialog and passes ApiRepo.ServisErişimHatasi a callback that reruns DataCek, so a
     * retry repeats both the token and the list request.
     */
    private void DataCek() {


        ApiRepo.GetToken(new ApiRepo.TokenCallback() {
            @Override
            public void onSuccess(User user) {
                sabitParametreler.setUser(user);

                Call<ArrayList<AracListesi>> call = api.GetAvailableCarList("Bearer " + user.getToken(), sabitParametreler.getLogin().getSUBE_KODU());
                call.enqueue(new Callback<ArrayList<AracListesi>>() {
                    @Override
                    public void onResponse(Call<ArrayList<AracListesi>> call, Response<ArrayList<AracListesi>> response) {
                        if (response.isSuccessful()) {
                            aracListesis = response.body();

                            // The adapter starts on the full list and is switched to the
                            // class-filtered list below before the progress dialog closes.
                            aracAdapter = new AracAdapter(aracListesis, Function.isTablet(MusaitAracListesiActivity.this), null, musaitAracAdapterInterface);
                            recyclerView.setAdapter(aracAdapter);
                            recyclerView.setNestedScrollingEnabled(false);
                            getSupportActionBar().setTitle("Müsait Araç Listesi");
                            ArrayList<AracListesi> newAracList = new ArrayList<AracListesi>();
                            // A vehicle stays only when both SINIFI and ARAC_GRUBU equal the
                            // contract model's values; matching one of the two is not enough.
                            for (AracListesi arac : aracListesis) {
                                if (arac.getSINIFI().equals(kontratCreateModel.getSINIFI()) && arac.getARAC_GRUBU().equals(kontratCreateModel.getARAC_GRUBU())) {
                                    newAracList.add(arac);
                                }
                            }
                            aracAdapter.setAracList(newAracList);
                            recyclerView.setAdapter(aracAdapter);
                            // notifyDataSetChanged redraws rows after the adapter's list was
                            // replaced.
                            aracAdapter.notifyDataSetChanged();
                            progressDialog.dismiss();

                        } else {
                            progressDialog.dismiss();
                            ApiRepo.ServisErişimHatasi(MusaitAracListesiActivity.this, new ApiRepo.ServisErisimHatasiCallback() {
                                @Override
                                public void servis_erisim_hatasi() {
                                    DataCek();
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(Call<ArrayList<AracListesi>> call, Throwable t) {
                        progressDialog.dismiss();
                        ApiRepo.ServisErişimHatasi(MusaitAracListesiActivity.this, new ApiRepo.ServisErisimHatasiCallback() {
                            @Override
                            public void servis_erisim_hatasi() {
                                DataCek();
                            }
                        });
                    }
                });
            }

            @Override
            public void onError(Throwable t) {
                progressDialog.dismiss();
                ApiRepo.ServisErişimHatasi(MusaitAracListesiActivity.this, new ApiRepo.ServisErisimHatasiCallback() {
                    @Override
                    public void servis_erisim_hatasi() {
                        DataCek();
                    }
                });
            }
        });
    }


    /**
     * Adds a search field and a checkbox to the toolbar. Both listeners first reset the adapter to
     * a base list from aracListesis, all vehicles if the box is checked, otherwise only the
     * matching class and group. They then narrow that base by the current query, so each control
     * applies on top of the other rather than on previously filtered rows.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            getMenuInflater().inflate(R.menu.musait_arac_listesi_menu, menu);
            final MenuItem searchItem = menu.findItem(R.id.action_search);
            SearchView searchView = (SearchView) searchItem.getActionView();

            // Integer.MAX_VALUE lets the expanded search field take the whole toolbar width.
            searchView.setMaxWidth(Integer.MAX_VALUE);
            MenuItem checkBoxItem = menu.findItem(R.id.action_checkbox);
            View actionView = checkBoxItem.getActionView();
            CheckBox checkBox = actionView.findViewById(R.id.menu_checkbox);

            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Returning false leaves submit to SearchView's default handling; filtering
                    // already runs on every text change.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    try {

                        // The base list is rebuilt each time, so deleting characters brings back
                        // rows that an earlier, longer query had removed.
                        if (checkBox.isChecked()) {
                            aracAdapter.setAracList(aracListesis);
                        } else {
                            ArrayList<AracListesi> newAracList = new ArrayList<AracListesi>();
                            for (AracListesi arac : aracListesis) {
                                if (arac.getSINIFI().equals(kontratCreateModel.getSINIFI()) && arac.getARAC_GRUBU().equals(kontratCreateModel.getARAC_GRUBU())) {
                                    newAracList.add(arac);
                                }
                            }
                            aracAdapter.setAracList(newAracList);
                        }


                        // Arama metnine göre filtrele
                        ArrayList<AracListesi> newAracList = new ArrayList<>();

                        // A row matches if Function.icerir accepts the lowercased query for REFNO,
                        // MARKA, MODEL or TIPI, or if the plate without spaces contains the query
                        // without spaces. For example, plate "34 ABC 12" with query "c1" becomes
                        // "34abc12" containing "c1", so it matches. An empty query keeps every row
                        // with a non-null plate.
                        for (AracListesi al : aracAdapter.getAracList()) {
                            if ((Function.icerir(al.getREFNO(), newText.toLowerCase()) ||
                                    Function.icerir(al.getMARKA(), newText.toLowerCase()) ||
                                    Function.icerir(al.getMODEL(), newText.toLowerCase()) ||
                                    Function.icerir(al.getTIPI(), newText.toLowerCase()) ||
                                    al.getPLAKA() != null && al.getPLAKA().toLowerCase().replace(" ", "").contains(newText.replace(" ", "").toLowerCase()))
                            ) {
                                newAracList.add(al);
                            }
                        }
                        aracAdapter.setAracList(newAracList);
                        recyclerView.setAdapter(aracAdapter);
                        aracAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        return false;
                    }
                    return true;
                }

            });
            // Mirrors the search listener, but reads the query currently in the search field
            // instead of receiving it.
            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (checkBox.isChecked()) {
                    aracAdapter.setAracList(aracListesis);
                } else {

                    ArrayList<AracListesi> newAracList = new ArrayList<AracListesi>();
                    for (AracListesi arac : aracListesis) {
                        if (arac.getSINIFI().equals(kontratCreateModel.getSINIFI()) && arac.getARAC_GRUBU().equals(kontratCreateModel.getARAC_GRUBU())) {
                            newAracList.add(arac);
                        }
                    }
                    aracAdapter.setAracList(newAracList);
                }
                ArrayList<AracListesi> newAracList = new ArrayList<>();
                for (AracListesi al : aracAdapter.getAracList()) {


                    // The same matching rule as the search listener, so toggling the box keeps the
                    // typed query applied.
                    if ((Function.icerir(al.getREFNO(), searchView.getQuery().toString().toLowerCase()) ||
                            Function.icerir(al.getMARKA(), searchView.getQuery().toString().toLowerCase()) ||
                            Function.icerir(al.getMODEL(), searchView.getQuery().toString().toLowerCase()) ||
                            Function.icerir(al.getTIPI(), searchView.getQuery().toString().toLowerCase()) ||
                            al.getPLAKA() != null && al.getPLAKA().toLowerCase().replace(" ", "").contains(searchView.getQuery().toString().replace(" ", "").toLowerCase()))
                    ) {
                        newAracList.add(al);
                    }
                }
                aracAdapter.setAracList(newAracList);
                recyclerView.setAdapter(aracAdapter);
                aracAdapter.notifyDataSetChanged();
            });
        } catch (Exception e) {
            // A failure while building the menu is only printed; the menu is still passed to
            // super.
            System.out.println("Hata 9 " + e.getMessage());
        }

        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The filter item does something only when filitreFialog has been assigned; otherwise the
        // tap falls through to the default handling.
        if (id == R.id.filitre) {
            if (filitreFialog != null) {
                filitreFialog.show();
            }

        }
        // The home item returns to MainActivity carrying only SabitParametreler, so the contract
        // model in progress is not passed on.
        if (id == R.id.home) {

            Intent intent = new Intent(MusaitAracListesiActivity.this, MainActivity.class).putExtra("SabitParametreler", sabitParametreler);
            startActivity(intent);
            finishAffinity();
        }
        // The superclass still receives every item, including those handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity first; the redirect below still runs
        // afterwards.
        super.onBackPressed();
        Intent currentIntent = getIntent();
        Bundle bundle = currentIntent.getExtras();

        // Back leads to MusteriKayitActivity with the same extras this screen received, so the
        // contract model goes back without the vehicle fields set here unless a row was picked.
        Intent intent = new Intent(this, MusteriKayitActivity.class);
        intent.putExtras(bundle);
        // The task stack is cleared before the customer screen starts, so back from there does not
        // return to this list.
        finishAffinity();
        startActivity(intent);
    }

}
