/*
 * Shows a read-only summary of one recorded vehicle defect, with its plate, region and defect text
 * taken from the launching intent, and lets the user send a request to delete it along with an
 * explanation. Pressing save opens a confirmation dialog. That dialog's save button runs Kaydet,
 * which checks the typed password, fetches a bearer token through ApiRepo and then calls KusurSil.
 * A true reply leads back to AracDiagramiActivity with the same extras, while the back key and the
 * menu's back item return there with the defect extra removed.
 */
package com.mitavan.beto_mobil.activity.hasar;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.api.Api;
import com.mitavan.beto_mobil.api.ApiRepo;
import com.mitavan.beto_mobil.model.KusurDetayModel;
import com.mitavan.beto_mobil.model.SabitParametreler;
import com.mitavan.beto_mobil.model.User;
import com.mitavan.beto_mobil.uti.Function;
import com.mitavan.beto_mobil.uti.Constants;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HasarSilmeTalebiActivity extends AppCompatActivity {
    /**
     * Lenient Gson tolerates loosely formed JSON; Retrofit consults converter factories in the
     * order they were added, so this instance is the first one tried for response bodies.
     */
    Gson gson = new GsonBuilder().setLenient().create();
    Retrofit.Builder builder = new Retrofit.Builder().baseUrl(Constants.apiLink)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addConverterFactory(GsonConverterFactory.create());
    Retrofit retrofit = builder.build();
    Api api = retrofit.create(Api.class);
    Toolbar toolbar;
    TextView PlakaEditText;
    EditText AçıklamaEditText;

    Dialog progressDialog;
    /**
     * Plate, region name and region number are copied from the intent in onCreate and sent
     * unchanged with the delete request.
     */
    String Plaka, BOLGE, BOLGENO;
    SabitParametreler sabitParametreler;
    KusurDetayModel kusurDetayModel;
    EditText Hasar, Bolge;
    /**
     * Recreated on each save click; Kaydet reads the password field from whichever instance is
     * current, so Kaydet can only run after one has been created.
     */
    Dialog OnayDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hasar_silme_talebi);
        progressDialog = new Dialog(this);
        progressDialog.setContentView(R.layout.progress_dialog);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
        );
        toolbar = findViewById(R.id.Diagramtoolbar);
        PlakaEditText = findViewById(R.id.UserCodeEditText);
        AçıklamaEditText = findViewById(R.id.AçıklamaEditText);


        Bolge = findViewById(R.id.MailAdresEditText);
        Hasar = findViewById(R.id.BitTarihEditText);
        Intent intent = getIntent();

        // kusurDetayModel must be present in the extras because its fields are read right away;
        // SabitParametreler is only dereferenced later, in Kaydet.
        sabitParametreler = (SabitParametreler) intent.getSerializableExtra("SabitParametreler");
        Plaka = intent.getStringExtra("Plaka");
        kusurDetayModel = (KusurDetayModel) intent.getSerializableExtra("kusurDetayModel");
        BOLGE = kusurDetayModel.getBOLGE_ADI();
        BOLGENO = kusurDetayModel.getBOLGE_NO();
        // These fields only give context: the request sends the stored BOLGE and defect text, not
        // whatever is shown or typed here.
        Bolge.setText(BOLGE);
        PlakaEditText.setText(Plaka);
        Hasar.setText(kusurDetayModel.getKUSUR());

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.hasar_silme_talebi);

        findViewById(R.id.kaydet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on every click, so its listeners are attached again each
                // time and the previous instance in OnayDialog is replaced.
                OnayDialog = new Dialog(HasarSilmeTalebiActivity.this);
                OnayDialog.setContentView(R.layout.hasar_silme_onay);
                OnayDialog.setCanceledOnTouchOutside(false);
                OnayDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                OnayDialog.show();
                OnayDialog.findViewById(R.id.Vazgec).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OnayDialog.dismiss();
                    }
                });

                OnayDialog.findViewById(R.id.kaydet).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Kaydet();
                    }
                });
            }
        });
    }

    /**
     * Runs from the confirmation dialog's save button, and again without a new click when the user
     * retries after a token error. The dialog stays open while the request runs, and the password
     * is read afresh on each call.
     */
    void Kaydet() {
        EditText Password = OnayDialog.findViewById(R.id.Password);
        // The deletion request is only sent after the user confirms with their password
        if (sabitParametreler.getLogin().getPassword().equals(Password.getText().toString())) {
            progressDialog.show();
            // The progress dialog stays up across both the token fetch and the delete call; each
            // outcome below dismisses it.
            ApiRepo.GetToken(new ApiRepo.TokenCallback() {
                @Override
                public void onSuccess(User user) {
                    // Sends the defect's serial number, the logged-in staff id, plate, region name
                    // and number, defect text and the typed explanation; only the explanation is
                    // user input on this screen.
                    Call<Boolean> call = api.KusurSil("Bearer " + user.getToken(), kusurDetayModel.getSN(), sabitParametreler.getLogin().getPERSONEL(), Plaka, BOLGE, BOLGENO, kusurDetayModel.getKUSUR(), AçıklamaEditText.getText().toString());
                    call.enqueue(new Callback<Boolean>() {
                        @Override
                        public void onResponse(Call<Boolean> call, Response<Boolean> response) {
                            progressDialog.dismiss();
                            OnayDialog.dismiss();
                            // Success needs both a 2xx status and a body of true; a 2xx reply with
                            // false gets the same technical-error message as any other failure.
                            if (response.isSuccessful() && response.body()) {
                                Function.okProgress(HasarSilmeTalebiActivity.this, new Function.OkProgressCallback() {
                                    @Override
                                    public void onFinish() {
                                        Intent intent = getIntent();
                                        Bundle bundle = intent.getExtras();
                                        // Unlike the back paths, this passes every original extra
                                        // on, kusurDetayModel included.
                                        startActivity(new Intent(HasarSilmeTalebiActivity.this, AracDiagramiActivity.class).putExtras(bundle));
                                        // finishAffinity closes this activity and the ones beneath
                                        // it in the task that share its affinity, so the diagram
                                        // screen starts without the old stack behind it.
                                        finishAffinity();
                                    }
                                });
                            } else {
                                Toast.makeText(HasarSilmeTalebiActivity.this, R.string.teknik_bir_hata_meydana_geldi, Toast.LENGTH_LONG).show();

                            }
                        }

                        @Override
                        public void onFailure(Call<Boolean> call, Throwable t) {
                            // Only the progress dialog is closed here, so the confirmation dialog
                            // stays open with the typed password for another attempt.
                            progressDialog.dismiss();
                            Toast.makeText(HasarSilmeTalebiActivity.this, R.string.teknik_bir_hata_meydana_geldi, Toast.LENGTH_LONG).show();
                        }
                    });
                }

                @Override
                public void onError(Throwable t) {
                    progressDialog.dismiss();
                    // The callback calls Kaydet again, so a retry repeats the password check and
                    // the token fetch from the start.
                    ApiRepo.ServisErişimHatasi(HasarSilmeTalebiActivity.this, new ApiRepo.ServisErisimHatasiCallback() {
                        @Override
                        public void servis_erisim_hatasi() {
                            Kaydet();
                        }
                    });
                }
            });

        } else {
            Toast.makeText(this, R.string.l_tfen_ifrenizi_do_ru_girin, Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onBackPressed() {
        // super finishes the activity first; the diagram screen is then started from this intent's
        // extras with the defect extra removed, the same as the menu's back item.
        super.onBackPressed();
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        bundle.remove("kusurDetayModel");
        startActivity(new Intent(HasarSilmeTalebiActivity.this, AracDiagramiActivity.class).putExtras(bundle));
        finishAffinity();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            getMenuInflater().inflate(R.menu.diagram_menu, menu);
        } catch (Exception e) {
            // Inflation errors are only printed, and the superclass result is still returned, so a
            // failed inflation leaves the menu without these items instead of ending the activity.
            System.out.println("Hata 9 " + e.getMessage());
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Repeats onBackPressed's navigation but without super.onBackPressed; finishAffinity is
        // what closes this screen.
        if (id == R.id.geri) {
            Intent intent = getIntent();
            Bundle bundle = intent.getExtras();
            bundle.remove("kusurDetayModel");
            startActivity(new Intent(HasarSilmeTalebiActivity.this, AracDiagramiActivity.class).putExtras(bundle));
            finishAffinity();
        }
        return super.onOptionsItemSelected(item);
    }
}
