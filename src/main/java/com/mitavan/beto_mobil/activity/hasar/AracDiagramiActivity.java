/*
 * Shows a vehicle's damage diagram and its list of recorded defects for the plate passed in the
 * launching intent, then sends the user on to the next screen. onCreate shows a progress dialog,
 * wires the toolbar and buttons, and calls aracDiagramCek. That method gets a token through
 * ApiRepo, requests the diagram, and from its response calls hasarCek to load the defect list into
 * AracHasarListAdapter. Marker keys in the intent extras tell which flow opened the screen, and
 * the same check picks the target for the continue button, the menu back item and the system back
 * key. Each navigation passes the incoming extras along.
 */
package com.mitavan.beto_mobil.activity.hasar;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.activity.TeslimEt.TeslimEtActivity;
import com.mitavan.beto_mobil.activity.arac.AracListesiActivity;
import com.mitavan.beto_mobil.activity.kontrat.KontratActivity;
import com.mitavan.beto_mobil.activity.teslimal.TeslimAlActivity;
import com.mitavan.beto_mobil.api.Api;
import com.mitavan.beto_mobil.api.ApiRepo;
import com.mitavan.beto_mobil.model.DiyagramModel;
import com.mitavan.beto_mobil.model.KusurDetayModel;
import com.mitavan.beto_mobil.model.SabitParametreler;
import com.mitavan.beto_mobil.model.User;
import com.mitavan.beto_mobil.uti.Constants;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AracDiagramiActivity  extends AppCompatActivity {
    Toolbar toolbar;
    Dialog progressDialog;
   /**
    * Plate number from the "Plaka" extra; it is shown in the header and sent as the lookup key in
    * both API calls.
    */
   String Plaka;
    /**
     * Deserialized from the "SabitParametreler" extra. Its user is set from the token response,
     * and it is put back into the bundles sent to the add, edit and delete screens.
     */
    SabitParametreler sabitParametreler;
    RecyclerView HasarList;
    ConstraintLayout DevamBtnContainer;
    TextView PlakaTxt;
    /**
     * A lenient Gson accepts loosely formed JSON, such as unquoted names, that strict parsing
     * would reject.
     */
    Gson gson = new GsonBuilder().setLenient().create();
    Retrofit.Builder builder = new Retrofit.Builder().baseUrl(Constants.apiLink).addConverterFactory(GsonConverterFactory.create(gson)).addConverterFactory(GsonConverterFactory.create());
    /**
     * The Retrofit client and API proxy are built once when the activity object is created, before
     * onCreate runs.
     */
    Retrofit retrofit = builder.build();
    Api api = retrofit.create(Api.class);


    /**
     * Written back under "DiagramDurum" only when that key is already in the extras, so it
     * overwrites an existing value but never adds the key; nothing in this class changes it from
     * true.
     */
    boolean DiagramDurum=true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arac_diagrami);
        // The progress dialog stays up until the defect list arrives or a request fails, and
        // touching outside it does not close it.
        progressDialog = new Dialog(this);
        progressDialog.setContentView(R.layout.progress_dialog);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        // Make the app full screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Lay the window out within the entire screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        // Show the progress dialog
        progressDialog.show();

        toolbar=(Toolbar)findViewById(R.id.Diagramtoolbar);
        Intent intent=getIntent();
        // The cast result is null when the extra is absent.
        sabitParametreler= (SabitParametreler)intent.getSerializableExtra("SabitParametreler");
        Plaka=intent.getStringExtra("Plaka");
        setSupportActionBar(toolbar);
        // The title is set to a single space so the toolbar shows no visible title text.
        getSupportActionBar().setTitle(" ");

        PlakaTxt=findViewById(R.id.plaka);
        PlakaTxt.setText(Plaka);

        HasarList=findViewById(R.id.HasarList);
        HasarList.setLayoutManager(new LinearLayoutManager(this));
        HasarList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        DevamBtnContainer=findViewById(R.id.DevamBtnContainer);

        // Declared final so the continue-button listeners below can capture it, and they all reuse
        // this one Bundle object. The launching intent must carry extras, since the bundle is used
        // without a null check.
        final Bundle bundle = intent.getExtras();
        // Marker keys are checked in this order, so a bundle holding more than one routes to
        // delivery first, then receipt, then contract. Example: a bundle with only
        // "KontratCreateModel" shows the button and routes to KontratActivity.
        if(bundle.containsKey("aracTeslimEtListModel")){

            DevamBtnContainer.setVisibility(View.VISIBLE);
            findViewById(R.id.btn_devam_et).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(bundle.containsKey("DiagramDurum")){
                        bundle.putBoolean("DiagramDurum",DiagramDurum);
                    }
                    startActivity(new Intent(AracDiagramiActivity.this, TeslimEtActivity.class).putExtras(bundle));
                    // finishAffinity closes this activity and the ones beneath it in the task, so
                    // the destination becomes the base screen and back cannot return here.
                    finishAffinity();

                }
            });

        }else if(bundle.containsKey("AracTeslimAlModel")){
            DevamBtnContainer.setVisibility(View.VISIBLE);
            findViewById(R.id.btn_devam_et).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(bundle.containsKey("DiagramDurum")){
                        bundle.putBoolean("DiagramDurum",DiagramDurum);
                    }
                    startActivity(new Intent(AracDiagramiActivity.this, TeslimAlActivity.class).putExtras(bundle));
                    finishAffinity();

                }
            });
        }else if(bundle.containsKey("KontratCreateModel")){
            DevamBtnContainer.setVisibility(View.VISIBLE);
            findViewById(R.id.btn_devam_et).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The contract flow forwards the extras unchanged, without updating
                    // "DiagramDurum".
                    startActivity(new Intent(AracDiagramiActivity.this, KontratActivity.class).putExtras(bundle));
                    finishAffinity();

                }
            });
        }else{
            // With no flow marker the screen is view-only, and GONE removes the continue button
            // from the layout.
            DevamBtnContainer.setVisibility(View.GONE);
        }
        // Called after the listeners are wired; the network callbacks fill in the diagram and the
        // list later.
        aracDiagramCek();




        // Add-damage opens HasarEkleActivity without finishing this screen, so back from there
        // lands here again.
        findViewById(R.id.hasarEkleBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the extras again at click time instead of using the bundle captured in
                // onCreate.
                Intent intent=getIntent();
                Bundle bundle = intent.getExtras();
                if(bundle.containsKey("DiagramDurum")){
                    bundle.putBoolean("DiagramDurum",DiagramDurum);
                }
                bundle.putSerializable("SabitParametreler" ,sabitParametreler);
                startActivity(new Intent(AracDiagramiActivity.this, HasarEkleActivity.class).putExtras(bundle));

            }
        });
    }
    /**
     * Loads the plate's defect details with the bearer token passed in from aracDiagramCek, then
     * builds the list adapter from the response.
     */
    private void hasarCek(String Token) {
        Call<ArrayList<KusurDetayModel>> call = api.KusurBul_Detay_List("Bearer " + Token, Plaka);
        call.enqueue(new Callback<ArrayList<KusurDetayModel>>() {
            @Override
            public void onResponse(Call<ArrayList<KusurDetayModel>> call, Response<ArrayList<KusurDetayModel>> response) {
                // A non-2xx status shows the error toast and returns before any adapter is built.
                if(!response.isSuccessful()){
                    Toast.makeText(AracDiagramiActivity.this,R.string.hasarlar_ekerken_bir_sorun_olu_tu_l_tfen_daha_sonra_tekrar_deneyiniz,Toast.LENGTH_LONG).show();
                    return;
                }
                Intent intent=getIntent();
                Bundle bundle = intent.getExtras();
                if(bundle.containsKey("DiagramDurum")){
                    bundle.putBoolean("DiagramDurum",DiagramDurum);
                }


                // Deletion is allowed by default and turned off for the delivery and receipt
                // flows. Example: opening from a "KontratCreateModel" bundle keeps the delete
                // icons; opening from an "AracTeslimAlModel" bundle hides them.
                Boolean Silme=true;

                if(bundle.containsKey("aracTeslimEtListModel") || bundle.containsKey("AracTeslimAlModel")){
                    Silme=false;
                }

                // The response body goes straight to the adapter. Tapping a row opens
                // HasarEkleFormActivity for that defect, and the delete icon opens
                // HasarSilmeTalebiActivity; both clear the task first.
                AracHasarListAdapter aracHasarListAdapter=new AracHasarListAdapter(response.body(), Silme,new AracHasarListAdapter.SelectedHasar() {
                    @Override
                    public void selectedHasar(KusurDetayModel kusurDetayModel) {

                        Intent intent=getIntent();
                        Bundle bundle = intent.getExtras();
                        if(bundle.containsKey("DiagramDurum")){
                            bundle.putBoolean("DiagramDurum",DiagramDurum);

                        }

                        // The shared parameters and the chosen defect, under "kusurDetayModel",
                        // travel to the next screen in the extras.
                        bundle.putSerializable("SabitParametreler" ,sabitParametreler);
                    bundle.putSerializable("kusurDetayModel",kusurDetayModel);
                        startActivity(new Intent(AracDiagramiActivity.this, HasarEkleFormActivity.class).putExtras(bundle));
                        finishAffinity();

                    }

                    @Override
                    public void deleteHasar(KusurDetayModel kusurDetayModel) {
                        Intent intent=getIntent();
                        Bundle bundle = intent.getExtras();
                        if(bundle.containsKey("DiagramDurum")){
                            bundle.putBoolean("DiagramDurum",DiagramDurum);

                        }

                        // Same bundle setup as row selection; only the destination activity
                        // differs.
                        bundle.putSerializable("SabitParametreler" ,sabitParametreler);
                        bundle.putSerializable("kusurDetayModel",kusurDetayModel);
                        startActivity(new Intent(AracDiagramiActivity.this, HasarSilmeTalebiActivity.class).putExtras(bundle));
                        finishAffinity();

                    }
                });
                HasarList.setAdapter(aracHasarListAdapter);
                aracHasarListAdapter.notifyDataSetChanged();
                // Closing the dialog here ends the loading sequence that started in onCreate.
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<ArrayList<KusurDetayModel>> call, Throwable t) {
               // Network or parse failures show the same toast and close the progress dialog.
               Toast.makeText(AracDiagramiActivity.this,R.string.hasarlar_ekerken_bir_sorun_olu_tu_l_tfen_daha_sonra_tekrar_deneyiniz,Toast.LENGTH_LONG).show();
               progressDialog.dismiss();

            }
        });


    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        try{
            // Inflation errors are caught and printed, and the activity carries on without the
            // menu items.
            getMenuInflater().inflate(R.menu.diagram_menu,menu);
        }catch(Exception e){
            System.out.println("Hata 9 "+e.getMessage());
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The "geri" item uses the same marker checks as onBackPressed. It routes to the flow's
        // screen, falls back to AracListesiActivity, and then clears the task.
        if (id == R.id.geri) {
                Intent intent=getIntent();
                Bundle bundle = intent.getExtras();
                if(bundle.containsKey("DiagramDurum")){
                    bundle.putBoolean("DiagramDurum",DiagramDurum);
                }
                if(bundle.containsKey("aracTeslimEtListModel")){
                    if(bundle.containsKey("DiagramDurum")){
                        bundle.putBoolean("DiagramDurum",DiagramDurum);
                    }
                    startActivity(new Intent(AracDiagramiActivity.this, TeslimEtActivity.class).putExtras(bundle));

                }else if(bundle.containsKey("AracTeslimAlModel")){

                    startActivity(new Intent(AracDiagramiActivity.this, TeslimAlActivity.class).putExtras(bundle));

                }else if(bundle.containsKey("KontratCreateModel")){

                    startActivity(new Intent(AracDiagramiActivity.this, KontratActivity.class).putExtras(bundle));

                }else{
                        startActivity(new Intent(AracDiagramiActivity.this, AracListesiActivity.class).putExtras(bundle));
                }
                finishAffinity();
        }
        // Other items fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Gets a token, then requests the diagram. On a token error, ApiRepo.ServisErişimHatasi is
     * given a callback that calls this method again, starting over from the token request.
     */
    private void aracDiagramCek() {
        ApiRepo.GetToken(new ApiRepo.TokenCallback() {
            @Override
            public void onSuccess(User user) {
                // Requests the set of damaged-panel flags for the plate, with the token sent as a
                // bearer header.
                Call<DiyagramModel> call = api.KusurBul("Bearer " + user.getToken(), Plaka);
                call.enqueue(new Callback<DiyagramModel>() {
                    @Override
                    public void onResponse(Call<DiyagramModel> call, final Response<DiyagramModel> response) {
                        // Called before the success check, so the defect list is requested
                        // whatever status the diagram request returns; it reuses the same token.
                        hasarCek(user.getToken());
                        // The user is stored on the shared parameters here, ahead of any
                        // navigation that forwards them.
                        sabitParametreler.setUser(user);
                        if (response.isSuccessful()) {
                            DiyagramModel model = response.body();

                            // A panel flag of "1" shows the matching overlay, and any other value
                            // sets it INVISIBLE, which keeps its layout space so the other
                            // overlays do not move. Example: KAPUT "1" shows OnKaputImage, and
                            // KAPUT "0" hides it.
                            if (model.getKAPUT().equals("1")) {
                                findViewById(R.id.OnKaputImage).setVisibility(View.VISIBLE);
                            } else {
                                findViewById(R.id.OnKaputImage).setVisibility(View.INVISIBLE);
                            }

                            if (model.getSOL_ONKAPI().equals("1")) {
                                findViewById(R.id.SolOnKapiImage).setVisibility(View.VISIBLE);
                            } else {
                                findViewById(R.id.SolOnKapiImage).setVisibility(View.INVISIBLE);
                            }

                            if (model.getSOL_ARKAKAPI().equals("1")) {
                                findViewById(R.id.SolArkaKapiImage).setVisibility(View.VISIBLE);
                            } else {
                                findViewById(R.id.SolArkaKapiImage).setVisibility(View.INVISIBLE);
                            }

                            if (model.getSOL_ARKACAMURLUK().equals("1")) {
                                findViewById(R.id.ArkaSolCamurlukImage).setVisibility(View.VISIBLE);
                            } else {
                                findViewById(R.id.ArkaSolCamurlukImage).setVisibility(View.INVISIBLE);
                            }

                            if (model.getSOL_ONCAMURLUK().equals("1")) {
                                findViewById(R.id.OnSolCamurlukImage).setVisibility(View.VISIBLE);
                            } else {
                                findViewById(R.id.OnSolCamurlukImage).setVisibility(View.INVISIBLE);
                            }

                            if (model.getTAVAN().equals("1")) {
                                findViewById(R.id.TavanImage).setVisibility(View.VISIBLE);
                            } else {
                                findViewById(R.id.TavanImage).setVisibility(View.INVISIBLE);
                            }

                            // The BAGAJ flag controls ArkaKaputImage; this is one place where the
                            // flag name and the view name differ.
                            if (model.getBAGAJ().equals("1")) {
                                findViewById(R.id.ArkaKaputImage).setVisibility(View.VISIBLE);
                            } else {
                                findViewById(R.id.ArkaKaputImage).setVisibility(View.INVISIBLE);
                            }
                            if (model.getARKA_TAMPON().equals("1")) {
                                findViewById(R.id.ArkaTanponImage).setVisibility(View.VISIBLE);
                            } else {
                                findViewById(R.id.ArkaTanponImage).setVisibility(View.INVISIBLE);
                            }
                            if (model.getON_TAMPON().equals("1")) {
                                findViewById(R.id.OnTanponImage).setVisibility(View.VISIBLE);
                            } else {
                                findViewById(R.id.OnTanponImage).setVisibility(View.INVISIBLE);
                            }

                            if (model.getSAG_ONCAMURLUK().equals("1")) {
                                findViewById(R.id.OnSagCamurlukImage).setVisibility(View.VISIBLE);
                            } else {
                                findViewById(R.id.OnSagCamurlukImage).setVisibility(View.INVISIBLE);
                            }

                            if (model.getSAG_ONKAPI().equals("1")) {
                                findViewById(R.id.SagOnKapiImage).setVisibility(View.VISIBLE);
                            } else {
                                findViewById(R.id.SagOnKapiImage).setVisibility(View.INVISIBLE);
                            }

                            if (model.getSAG_ARKAKAPI().equals("1")) {
                                findViewById(R.id.SagArkaKapiImage).setVisibility(View.VISIBLE);
                            } else {
                                findViewById(R.id.SagArkaKapiImage).setVisibility(View.INVISIBLE);
                            }

                            if (model.getSAG_ARKACAMURLUK().equals("1")) {
                                findViewById(R.id.ArkaSagCamurlukImage).setVisibility(View.VISIBLE);
                            } else {
                                findViewById(R.id.ArkaSagCamurlukImage).setVisibility(View.INVISIBLE);
                            }


                        } else {
                            // The status code and message go to standard output before the toast
                            // is shown.
                            System.out.println(response.code());
                            System.out.println(response.message());

                           Toast.makeText(AracDiagramiActivity.this,R.string.hasarlar_ekerken_bir_sorun_olu_tu_l_tfen_daha_sonra_tekrar_deneyiniz,Toast.LENGTH_LONG).show();


                        }

                    }

                    @Override
                    public void onFailure(Call<DiyagramModel> call, Throwable t) {
                        // On a network failure hasarCek is never reached, so the dialog is closed
                        // here instead.
                        Toast.makeText(AracDiagramiActivity.this,R.string.hasarlar_ekerken_bir_sorun_olu_tu_l_tfen_daha_sonra_tekrar_deneyiniz,Toast.LENGTH_LONG).show();
                        progressDialog.dismiss();
                    }
                });
            }

            @Override
            public void onError(Throwable t) {
                ApiRepo.ServisErişimHatasi(AracDiagramiActivity.this, new ApiRepo.ServisErisimHatasiCallback() {
                    @Override
                    public void servis_erisim_hatasi() {
                        aracDiagramCek();
                    }
                });
            }
        });


    }

    @Override
    public void onBackPressed() {
        // The parent call finishes this activity first. The startActivity and finishAffinity calls
        // that follow then open the flow screen chosen by the same marker checks, or
        // AracListesiActivity, and clear the task.
        super.onBackPressed();
        Intent intent=getIntent();
        Bundle bundle = intent.getExtras();
        if(bundle.containsKey("DiagramDurum")){
            bundle.putBoolean("DiagramDurum",DiagramDurum);
        }
        if(bundle.containsKey("aracTeslimEtListModel")){
            startActivity(new Intent(AracDiagramiActivity.this, TeslimEtActivity.class).putExtras(bundle));

        }else if(bundle.containsKey("AracTeslimAlModel")){

            startActivity(new Intent(AracDiagramiActivity.this, TeslimAlActivity.class).putExtras(bundle));

        }else if(bundle.containsKey("KontratCreateModel")){

            startActivity(new Intent(AracDiagramiActivity.this, KontratActivity.class).putExtras(bundle));

        }else{
            startActivity(new Intent(AracDiagramiActivity.this, AracListesiActivity.class).putExtras(bundle));
        }
        finishAffinity();

    }
    private int[] linearLayoutIds = {

            R.id.OnKaput, R.id.SolOnKapi, R.id.SolArkaKapi, R.id.ArkaSolCamurluk,
            R.id.OnSolCamurluk, R.id.Tavan, R.id.ArkaKaput, R.id.ArkaTanpon, R.id.OnTanpon, R.id.OnSagCamurluk,
            R.id.SagOnKapi, R.id.SagArkaKapi, R.id.ArkaSagCamurluk
    };

}
