/*
 * Loads vehicle availability for the pickup and return branches, dates and times carried in the
 * intent, and lets the user pick a row to continue to the reservation screen. onCreate reads the
 * two serializable extras and converts both dates with Function.TarihDonusturme. It then branches
 * on the login's WEBREZ_CONNECT flag: "true" builds a second Retrofit client and chains WebTokenAl
 * into WebMusaitlikCek, and any other value calls MusaitlikCek on the main API. FiltreCek and
 * DovizCek run alongside, building the class filter dialog and storing exchange rates on the
 * shared rezervasyonCreateModel. The loaded list stays in a field so the filter can narrow it, and
 * choosing a row writes into the model and starts the next activity.
 */
package com.mitavan.beto_mobil.activity.reservation;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.api.Api;
import com.mitavan.beto_mobil.api.ApiRepo;
import com.mitavan.beto_mobil.api.WebServisApi;
import com.mitavan.beto_mobil.model.DovizModel;
import com.mitavan.beto_mobil.model.RezervasyonCreateModel;
import com.mitavan.beto_mobil.model.RezervasyonMusaitlikModel;
import com.mitavan.beto_mobil.model.SabitParametreler;
import com.mitavan.beto_mobil.model.SinifGurubu;
import com.mitavan.beto_mobil.model.User;
import com.mitavan.beto_mobil.uti.Function;
import com.mitavan.beto_mobil.uti.Constants;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RezervasyonMusaitlik extends AppCompatActivity {
    /**
     * Rows from the main API, assigned only in MusaitlikCek's success path; it stays null until
     * then, and the filter button checks for that.
     */
    ArrayList<RezervasyonMusaitlikModel> rezervasyonMusaitlikModels;
    RezervasyonMusaitlikAdapter rezervasyonMusaitlikAdapter;
    WebMusaitlikAdapter webMusaitlikAdapter;
    /**
     * Raw rows from the website API, each a JSON object decoded into a map keyed by names such as
     * SINIFBASLIK; null until WebMusaitlikCek succeeds.
     */
    List<Map<String, Object>> WebMusaitlikList;
    RecyclerView recyclerView;
    /**
     * Reservation draft received from the previous screen; this activity writes exchange rates and
     * the chosen vehicle into it and forwards it as the "RezervasyonModel" extra.
     */
    RezervasyonCreateModel rezervasyonCreateModel;
    SabitParametreler sabitParametreler;
    DovizModel dovizModel;
    Toolbar toolbar;
    LinearLayout filitreBtn;
    /**
     * progressDialog is shown in onCreate and dismissed by each final callback of the availability
     * chain; filitreFialog is built once, in FiltreCek.
     */
    Dialog progressDialog, filitreFialog;
    /**
     * The two dates hold the form returned by Function.TarihDonusturme and are used in requests,
     * while the labels read the model's unconverted values.
     */
    String BasSaat, BasTarih, BitSaat, BitTarih;
    TextView txtAlis, txtIade;
    /**
     * Created only when WEBREZ_CONNECT is "true"; on the main-API path it stays null.
     */
    WebServisApi webServisApi;


    /**
     * Lenient Gson accepts loosely formed JSON in response bodies.
     */
    Gson gson = new GsonBuilder()
            .setLenient()
            .create();
    /**
     * Main API client built during field initialization from Constants.apiLink; DovizCek,
     * FiltreCek and MusaitlikCek all use the resulting api.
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
        setContentView(R.layout.activity_rezervasyon_musaitlik);

        toolbar = findViewById(R.id.toolbar2);
        recyclerView = findViewById(R.id.recyclerView);
        filitreBtn = findViewById(R.id.filitreBtn);
        txtAlis = findViewById(R.id.txtAlis);
        txtAlis.setSelected(true);
        txtIade = findViewById(R.id.txtIade);
        txtIade.setSelected(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Rezervasyon Kayıt");

        progressDialog = new Dialog(this);
        progressDialog.setContentView(R.layout.progress_dialog);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The spinner is shown before any request; every success and failure path of the active
        // availability chain dismisses it.
        progressDialog.show();

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        Intent intent = getIntent();
        // Both extras must be present, because the lines below dereference rezervasyonCreateModel
        // and sabitParametreler without null checks.
        sabitParametreler = (SabitParametreler) intent.getSerializableExtra("SabitParametreler");
        rezervasyonCreateModel = (RezervasyonCreateModel) intent.getSerializableExtra("RezervasyonModel");

        BasTarih = rezervasyonCreateModel.getBasTarih();
        BasTarih = Function.TarihDonusturme(BasTarih);
        BasSaat = rezervasyonCreateModel.getBasSaat();
        BitTarih = rezervasyonCreateModel.getBitTarih();
        BitTarih = Function.TarihDonusturme(BitTarih);
        BitSaat = rezervasyonCreateModel.getBitSaat();

        txtAlis.setText(rezervasyonCreateModel.getAlisSUBE()+" "+rezervasyonCreateModel.getBasTarih()+" "+rezervasyonCreateModel.getBasSaat());
        txtIade.setText(rezervasyonCreateModel.getIadeSUBE()+" "+rezervasyonCreateModel.getBitTarih()+" "+rezervasyonCreateModel.getBitSaat());

        // The comparison ignores case, so "True" also selects the website path, and any other
        // value, including "false", selects the main API.
        if (sabitParametreler.getLogin().getWEBREZ_CONNECT().toLowerCase().equals("true")) {
            // The second client's base URL comes from the login parameters, not from
            // Constants.apiLink.
            Retrofit.Builder await = new Retrofit.Builder()
                    .baseUrl(sabitParametreler.getLogin().getWEBSITE_API_URL())
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addConverterFactory(GsonConverterFactory.create());
            Retrofit build = await.build();
            webServisApi = build.create(WebServisApi.class);
            try {
                // Only the token is requested here; availability is fetched from inside the token
                // callback, so the two calls always run in that order.
                WebTokenAl();
            } catch (JSONException e) {
                progressDialog.dismiss();
                Toast.makeText(this, R.string.web_servise_ba_lan_rken_bir_sorun_olu_tu, Toast.LENGTH_LONG).show();
            }
        } else {
            MusaitlikCek();
        }


        // Both requests start without waiting for the availability list, so their callbacks can
        // arrive in any order relative to it.
        FiltreCek();
        DovizCek();


        filitreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog exists because FiltreCek built it synchronously in onCreate, but its
                // checkboxes stay empty until the class-group request returns.
                filitreFialog.show();
            }
        });
    }

    /**
     * Fetches current rates with the stored user token and copies the dollar and euro values onto
     * the draft, so later screens receive them in the model extra. A row chosen before this
     * returns is sent without them, and on failure only a toast appears.
     */
    private void DovizCek() {
        Call<DovizModel> call = api.getKur("Bearer " + sabitParametreler.getUser().getToken());
        call.enqueue(new Callback<DovizModel>() {
            @Override
            public void onResponse(Call<DovizModel> call, Response<DovizModel> response) {
                if (response.isSuccessful()) {
                    dovizModel = response.body();
                    rezervasyonCreateModel.setDOLARKUR(dovizModel.getDOLAR());
                    rezervasyonCreateModel.setEUROKUR(dovizModel.getEURO());
                } else {
                    Toast.makeText(RezervasyonMusaitlik.this, R.string.sistem_kuru_al_namad, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<DovizModel> call, Throwable t) {
                Toast.makeText(RezervasyonMusaitlik.this, R.string.sistem_kuru_al_namad, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Posts the website credentials as JSON to the token endpoint and passes the "token" value
     * from the response map to WebMusaitlikCek. Each failure, whether HTTP error, network failure
     * or JSON error, dismisses the spinner and shows the same toast, leaving the list empty.
     */
    private void WebTokenAl() throws JSONException {
        JSONObject mainJson = new JSONObject();
        mainJson.put("Name", sabitParametreler.getLogin().getWEBSITE_API_USERNAME());
        mainJson.put("Password", sabitParametreler.getLogin().getWEBSITE_API_PASSWORD());
        // The JSON text is sent as the request body with an application/json content type.
        okhttp3.RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), mainJson.toString());
        Call<Map<String, Object>> callToken = webServisApi.token(requestBody);
        callToken.enqueue(new Callback<Map<String, Object>>() {
            @Override
            public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {
                if (response.isSuccessful()) {
                    Map<String, Object> cevap = response.body();
                    // The cast requires the token field to be a JSON string; a missing key yields
                    // null, which is passed on as is.
                    String token = (String) cevap.get("token");
                    try {
                        WebMusaitlikCek(token);
                    } catch (JSONException e) {
                        progressDialog.dismiss();
                        Toast.makeText(RezervasyonMusaitlik.this, R.string.web_servise_ba_lan_rken_bir_sorun_olu_tu, Toast.LENGTH_LONG).show();
                    }
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(RezervasyonMusaitlik.this, R.string.web_servise_ba_lan_rken_bir_sorun_olu_tu, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<Map<String, Object>> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(RezervasyonMusaitlik.this, R.string.web_servise_ba_lan_rken_bir_sorun_olu_tu, Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Sends both branch codes and the converted dates and times as JSON to CarList with the token,
     * stores the returned rows in WebMusaitlikList and attaches a new WebMusaitlikAdapter whose
     * click handler copies the chosen row into the draft.
     */
    private void WebMusaitlikCek(String token) throws JSONException {
        JSONObject mainJson = new JSONObject();
        mainJson.put("pickup_location", rezervasyonCreateModel.getAlisSUBE_KODU());
        mainJson.put("drop_location", rezervasyonCreateModel.getIadeSUBE_KODU());
        mainJson.put("pickup_date", BasTarih);
        mainJson.put("dropoff_date", BitTarih);
        mainJson.put("pickup_time", BasSaat);
        mainJson.put("dropoff_time", BitSaat);
        mainJson.put("offset_count", "-1");
        mainJson.put("offset_limit", "0");
        okhttp3.RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), mainJson.toString());
        Call<List<Map<String, Object>>> call = webServisApi.CarList("bearer " + token, requestBody);
        call.enqueue(new Callback<List<Map<String, Object>>>() {
            @Override
            public void onResponse(Call<List<Map<String, Object>>> call, Response<List<Map<String, Object>>> response) {
                if (response.isSuccessful()) {
                    WebMusaitlikList = response.body();
                    WebMusaitlikAdapter.WebMusaitlikInterface webMusaitlikInterface = new WebMusaitlikAdapter.WebMusaitlikInterface() {
                        @Override
                        public void onClick(Map<String, Object> model) {
                            // When WEBREZ_MUSAITLIK_SOR is "false" in any case, clicks on rows
                            // whose YAYINDURUM is "false" do nothing; with any other setting every
                            // row can be chosen.
                            if (sabitParametreler.getLogin().getWEBREZ_MUSAITLIK_SOR().toLowerCase().equals("false")) {
                                if (model.get("YAYINDURUM").toString().toLowerCase().equals("false")) {
                                    return;
                                }
                            }
                            // Each value is read with toString(), so the row must contain all of
                            // these keys with non-null values.
                            rezervasyonCreateModel.setARAC_GRUBU(model.get("SINIFBASLIK").toString());
                            rezervasyonCreateModel.setSINIFI(model.get("SINIF").toString());
                            rezervasyonCreateModel.setGUNLUKTUTAR(model.get("GUNLUKFIYAT").toString());
                            rezervasyonCreateModel.setAracAdi(model.get("ARACADI").toString());
                            rezervasyonCreateModel.setAracNo(model.get("ARACNO").toString());
                            rezervasyonCreateModel.setMarka(model.get("MARKA").toString());
                            rezervasyonCreateModel.setTipi(model.get("GOVDETIPI").toString());
                            rezervasyonCreateModel.setVites(model.get("VITES").toString());
                            rezervasyonCreateModel.setYakıt(model.get("YAKIT").toString());
                            rezervasyonCreateModel.setAracResim(model.get("MOBILERESIM").toString());
                            Intent intent = new Intent(RezervasyonMusaitlik.this, RezervasyonEkrani.class);
                            intent.putExtra("SabitParametreler", sabitParametreler);
                            intent.putExtra("RezervasyonModel", rezervasyonCreateModel);
                            startActivity(intent);
                            // finishAffinity closes this activity and the ones below it in the
                            // task, so leaving RezervasyonEkrani does not return here.
                            finishAffinity();
                        }
                    };
                    webMusaitlikAdapter = new WebMusaitlikAdapter(WebMusaitlikList, webMusaitlikInterface, RezervasyonMusaitlik.this);
                    recyclerView.setAdapter(webMusaitlikAdapter);
                    recyclerView.setNestedScrollingEnabled(false);
                    // The spinner closes only after the adapter is attached, so the list is
                    // visible when it disappears.
                    progressDialog.dismiss();
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(RezervasyonMusaitlik.this, R.string.web_servise_ba_lan_rken_bir_sorun_olu_tu, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<List<Map<String, Object>>> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(RezervasyonMusaitlik.this, R.string.web_servise_ba_lan_rken_bir_sorun_olu_tu, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Builds the filter dialog and fills it asynchronously with one checkbox per class group. The
     * show button filters whichever list the active path loaded by matching checked labels against
     * each row's group, and the cancel button closes the dialog.
     */
    private void FiltreCek() {
        filitreFialog = new Dialog(this);
        filitreFialog.setContentView(R.layout.musaitlik_filitre_dialog);
        filitreFialog.setCanceledOnTouchOutside(false);
        filitreFialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        LinearLayout linearLayout = filitreFialog.findViewById(R.id.checkboxContainer);
        // Shared by the request callback, which fills it, and the show button, which reads it;
        // both capture the same list instance.
        ArrayList<CheckBox> checkBoxList = new ArrayList<>();
        Call<ArrayList<SinifGurubu>> call = api.SinibaslikfListesi("Bearer " + sabitParametreler.getUser().getToken());
        call.enqueue(new Callback<ArrayList<SinifGurubu>>() {
            @Override
            public void onResponse(Call<ArrayList<SinifGurubu>> call, Response<ArrayList<SinifGurubu>> response) {
                if (response.isSuccessful()) {
                    // Clearing first means a later successful response replaces the rows and
                    // checkboxes instead of appending to them.
                    linearLayout.removeAllViews();
                    checkBoxList.clear();
                    ColorStateList colorStateList = ContextCompat.getColorStateList(RezervasyonMusaitlik.this, R.color.primary);

                    // two checkboxes per row
                    LinearLayout rowLayout = null;
                    for (int i = 0; i < response.body().size(); i++) {
                        // A new row starts on each even index. Example: with 5 groups, indices 0,
                        // 2 and 4 start rows, giving [0,1], [2,3] and [4], so the last row holds
                        // one checkbox.
                        if (i % 2 == 0) {
                            rowLayout = new LinearLayout(RezervasyonMusaitlik.this);
                            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            rowLayout.setLayoutParams(rowParams);
                            linearLayout.addView(rowLayout);
                        }

                        CheckBox checkBox = new CheckBox(RezervasyonMusaitlik.this);
                        checkBox.setText(response.body().get(i).getARAC_GRUBU());
                        checkBox.setButtonTintList(colorStateList);
                        // Zero width with weight 1 gives every checkbox in a row an equal share of
                        // the width.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                        checkBox.setLayoutParams(params);
                        // The first iteration always creates a row, so from then on rowLayout is
                        // non-null.
                        if (rowLayout != null) {
                            rowLayout.addView(checkBox);
                        }

                        checkBoxList.add(checkBox);
                    }
                } else {
                    Toast.makeText(RezervasyonMusaitlik.this, R.string.lem_esnas_nda_bir_hata_olu_tu, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<SinifGurubu>> call, Throwable t) {
                Toast.makeText(RezervasyonMusaitlik.this, R.string.lem_esnas_nda_bir_hata_olu_tu, Toast.LENGTH_LONG).show();
            }
        });


        filitreFialog.findViewById(R.id.gosterbt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Decides whether the adapter gets the filtered list or the full list.
                boolean ischecked = false;
                if (sabitParametreler.getLogin().getWEBREZ_CONNECT().toLowerCase().equals("true")) {
                    // Until the web list and adapter exist, pressing show only closes the dialog.
                    if (WebMusaitlikList == null || webMusaitlikAdapter == null) {
                        filitreFialog.dismiss();
                        return;
                    }
                    List<Map<String, Object>> newWebRezervasyonModel = new ArrayList<>();
                    for (CheckBox checkBox : checkBoxList) {
                        if (checkBox.isChecked()) {

                            // Checkbox labels come from SinifGurubu.getARAC_GRUBU and are compared
                            // exactly, including case, with each row's SINIFBASLIK.
                            for (Map<String, Object> model : WebMusaitlikList) {
                                if (model.get("SINIFBASLIK").toString().equals(checkBox.getText().toString())) {
                                    newWebRezervasyonModel.add(model);
                                }
                                // The flag is set for every row visited under a checked box, so it
                                // becomes true whenever any box is checked and the list is
                                // non-empty, even when nothing matched. Example: one checked label
                                // with no matching rows hands the adapter an empty list.
                                ischecked = true;
                            }

                        }
                    }
                    // With nothing checked the full list is used, so unchecking everything and
                    // pressing show restores all rows.
                    if (ischecked) { } else{
                        newWebRezervasyonModel = WebMusaitlikList;
                    }

                    // WebMusaitlikList itself is never replaced, so each filter starts from the
                    // full response rather than from the previous result.
                    webMusaitlikAdapter.setWebMusaitlikList((List<Map<String, Object>>) newWebRezervasyonModel);
                    recyclerView.setAdapter(webMusaitlikAdapter);
                    webMusaitlikAdapter.notifyDataSetChanged();
                    filitreFialog.dismiss();
                } else {
                    if (rezervasyonMusaitlikModels == null || rezervasyonMusaitlikAdapter == null) {
                        filitreFialog.dismiss();
                        return;
                    }
                    // Same filtering for main-API rows, matched by getARAC_GRUBU against the label
                    // text.
                    ArrayList<RezervasyonMusaitlikModel> newRezervasyonModel = new ArrayList<>();
                    for (CheckBox checkBox : checkBoxList) {
                        if (checkBox.isChecked()) {
                            for (RezervasyonMusaitlikModel model : rezervasyonMusaitlikModels) {
                                if (model.getARAC_GRUBU().equals(checkBox.getText().toString())) {
                                    newRezervasyonModel.add(model);
                                }
                                ischecked = true;
                            }
                        }
                    }
                    if (ischecked) { } else{
                        // With nothing checked, rezervasyonMusaitlikModels is passed on again,
                        // restoring the full list.
                        newRezervasyonModel = rezervasyonMusaitlikModels;
                    }

                    // The adapter is re-set and notified, so the view redraws with the chosen
                    // subset.
                    rezervasyonMusaitlikAdapter.setList(newRezervasyonModel);
                    recyclerView.setAdapter(rezervasyonMusaitlikAdapter);
                    rezervasyonMusaitlikAdapter.notifyDataSetChanged();
                    filitreFialog.dismiss();
                }
            }
        });
        filitreFialog.findViewById(R.id.iptalbt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filitreFialog.dismiss();
            }
        });
    }

    /**
     * Gets a fresh user through ApiRepo.GetToken, stores it in sabitParametreler, then requests
     * availability with that token. On a token error ApiRepo.ServisErişimHatasi takes over, and
     * its callback calls this method again, which shows the spinner anew.
     */
    private void MusaitlikCek() {
        progressDialog.show();
        ApiRepo.GetToken(new ApiRepo.TokenCallback() {
            @Override
            public void onSuccess(User user) {
                // Storing the user means the next screens receive the refreshed token inside the
                // SabitParametreler extra.
                sabitParametreler.setUser(user);
                Call<ArrayList<RezervasyonMusaitlikModel>> call = api.RezervasyonMusaitlik("Bearer " + user.getToken(), rezervasyonCreateModel.getAlisSUBE_KODU(),
                        BasTarih, BasSaat, rezervasyonCreateModel.getIadeSUBE_KODU(), BitTarih, BitSaat);
                call.enqueue(new Callback<ArrayList<RezervasyonMusaitlikModel>>() {
                    @Override
                    public void onResponse(Call<ArrayList<RezervasyonMusaitlikModel>> call, Response<ArrayList<RezervasyonMusaitlikModel>> response) {
                        if (response.isSuccessful()) {
                            rezervasyonMusaitlikModels = response.body();
                            rezervasyonMusaitlikAdapter = new RezervasyonMusaitlikAdapter(rezervasyonMusaitlikModels, new RezervasyonMusaitlikAdapter.rezervasyonMusaitlikInterface() {
                                @Override
                                public void onClick(RezervasyonMusaitlikModel model) {
                                    rezervasyonCreateModel.setARAC_GRUBU(model.getARAC_GRUBU());
                                    rezervasyonCreateModel.setSINIFI(model.getSINIFI());
                                    // suggested price first, then the list price, otherwise zero
                                    if (model.getONERI_FIYAT() <= 0) {
                                        // Example: ONERI_FIYAT 0 and FIELDVALUE_TL 450 stores
                                        // String.valueOf(450); both values at or below zero store
                                        // "0".
                                        if (model.getFIELDVALUE_TL() <= 0) {
                                            rezervasyonCreateModel.setGUNLUKTUTAR("0");
                                        } else {
                                            rezervasyonCreateModel.setGUNLUKTUTAR(String.valueOf(model.getFIELDVALUE_TL()));
                                        }
                                    } else {
                                        rezervasyonCreateModel.setGUNLUKTUTAR(String.valueOf(model.getONERI_FIYAT()));
                                    }
                                    Intent intent = new Intent(RezervasyonMusaitlik.this, RezervasyonEkrani.class);
                                    intent.putExtra("SabitParametreler", sabitParametreler);
                                    intent.putExtra("RezervasyonModel", rezervasyonCreateModel);
                                    startActivity(intent);
                                    finishAffinity();
                                }

                                @Override
                                public void Incelle(RezervasyonMusaitlikModel model) {
                                    rezervasyonCreateModel.setARAC_GRUBU(model.getARAC_GRUBU());
                                    rezervasyonCreateModel.setSINIFI(model.getSINIFI());
                                    Intent intent = new Intent(RezervasyonMusaitlik.this, MusaitlikDetayactivity.class);
                                    intent.putExtra("SabitParametreler", sabitParametreler);
                                    intent.putExtra("RezervasyonModel", rezervasyonCreateModel);
                                    intent.putExtra("TOPLAM_ARAC_SAYISI", model.getTOPLAM_ARAC_SAYISI());
                                    intent.putExtra("PASIF_ARAC_SAYISI", model.getPASIF_ARAC_SAYISI());
                                    // The available count is sent as a String, while the total and
                                    // passive counts keep the types their getters return.
                                    intent.putExtra("MUSAIT_ARACLAR", String.valueOf(model.getMUSAIT_SAYI()));
                                    startActivity(intent);
                                    finishAffinity();
                                }
                            });
                            recyclerView.setAdapter(rezervasyonMusaitlikAdapter);
                            recyclerView.setNestedScrollingEnabled(false);
                            progressDialog.dismiss();
                        } else {
                            progressDialog.dismiss();
                            Toast.makeText(RezervasyonMusaitlik.this, R.string.lem_esnas_nda_bir_hata_olu_tu, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ArrayList<RezervasyonMusaitlikModel>> call, Throwable t) {
                        progressDialog.dismiss();
                        Toast.makeText(RezervasyonMusaitlik.this, R.string.lem_esnas_nda_bir_hata_olu_tu, Toast.LENGTH_LONG).show();
                    }
                });
            }

            @Override
            public void onError(Throwable t) {
                ApiRepo.ServisErişimHatasi(RezervasyonMusaitlik.this, new ApiRepo.ServisErisimHatasiCallback() {
                    @Override
                    public void servis_erisim_hatasi() {
                        progressDialog.dismiss();
                        MusaitlikCek();
                    }
                });
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity, then the query screen is started with the
        // same extras this activity received.
        super.onBackPressed();
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        startActivity(new Intent(RezervasyonMusaitlik.this, RezervasyonOnSorgulama.class).putExtras(bundle));
        // finishAffinity also closes the activities below this one, so only the query screen
        // remains.
        finishAffinity();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu that holds the geri item handled below.
        getMenuInflater().inflate(R.menu.diagram_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar geri item takes the same route back to the query screen as the back button,
        // but without calling super.onBackPressed.
        if (item.getItemId() == R.id.geri) {
            Intent intent = getIntent();
            Bundle bundle = intent.getExtras();
            startActivity(new Intent(RezervasyonMusaitlik.this, RezervasyonOnSorgulama.class).putExtras(bundle));
            finishAffinity();
        }

        return super.onOptionsItemSelected(item);
    }
}
