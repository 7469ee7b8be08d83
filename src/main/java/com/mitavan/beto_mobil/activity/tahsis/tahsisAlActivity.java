/*
 * Shows a vehicle allocation record passed in by intent, collects an exit kilometre, fuel level
 * and note, and posts them to the backend so the vehicle is taken into the fleet. onCreate reads
 * the session parameters and the record, stamps the current date and time, and fills the read-only
 * fields through veriDoldur. A text watcher runs kontrol so the submit button is enabled only
 * while the plate and kilometre fields hold text. The button handler checks the entered kilometre
 * against the record, asks for confirmation, and sends a UbReturn through Retrofit. On success it
 * clears the task and restarts MainActivity with the same parameters.
 */
package com.mitavan.beto_mobil.activity.tahsis;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.activity.main.MainActivity;
import com.mitavan.beto_mobil.api.Api;
import com.mitavan.beto_mobil.model.SabitParametreler;
import com.mitavan.beto_mobil.model.UbReturn;
import com.mitavan.beto_mobil.model.tahsisList;
import com.mitavan.beto_mobil.uti.Function;
import com.mitavan.beto_mobil.uti.Constants;

import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class tahsisAlActivity extends AppCompatActivity {
    TextView ucretsizrefno;
    FrameLayout AracTahsisBtn;
    tahsisList tahsisList;
    Toolbar toolbar;
    ProgressDialog progressDialog, progressDoalog;
    EditText plaka, cikistarih, cikissaat, sonyk, soKm, cikiskm,
    sube, marka, model, sinifi, cikis_notu;
    SeekBar cikisyakitbar;
    String subeget, personel,  PersonelKodu,token, refno;
    Boolean pilakaBoolen;
    SabitParametreler sabitParametreler;
    Button aracsec;
    String cikisyakit = "0";
    String sonkm = "0";
    String subeKodu;
    /**
     * The Retrofit client and the Api proxy are built in field initializers, so each activity
     * instance gets its own client before onCreate runs.
     */
    Retrofit.Builder builder = new Retrofit.Builder()
            .baseUrl(Constants.apiLink)
            .addConverterFactory(GsonConverterFactory.create());

    Retrofit retrofit = builder.build();
    Api api = retrofit.create(Api.class);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Fullscreen and layout-in-screen flags are set before setContentView so the layout is
        // laid out over the whole screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        setContentView(R.layout.activity_tahsis_al);

        toolbar = findViewById(R.id.toolbar3);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.filoya_dahil_et);
        progressDialog = new ProgressDialog(this);

        // The custom layout is applied after show(), once the dialog has built its own content, so
        // it replaces that content; the same dialog is shown again during the network request.
        progressDialog.show();
        progressDialog.setContentView(R.layout.progress_dialog);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.getWindow().
                setBackgroundDrawableResource(android.R.color.transparent);
        cikistarih = findViewById(R.id.cikistarih);
        cikissaat = findViewById(R.id.cikissaat);
        plaka = findViewById(R.id.plaka);
        sube = findViewById(R.id.tutanakseri);
        marka = findViewById(R.id.markamodeltipi);
        model = findViewById(R.id.tip);
        cikis_notu = findViewById(R.id.cikis_notu);
        sinifi = findViewById(R.id.sinifi);



        Intent intent = getIntent();
        // The intent must carry SabitParametreler, because its user and login values are read
        // straight away for the token and branch and staff fields.
        sabitParametreler = (SabitParametreler) intent.
                getSerializableExtra("SabitParametreler");
        token = sabitParametreler.getUser().getToken();
        subeget = sabitParametreler.getLogin().getSUBE();
        personel = sabitParametreler.getLogin().getPERSONEL();
        PersonelKodu = sabitParametreler.getLogin().getPERSONEL_KODU();
        subeKodu = sabitParametreler.getLogin().getSUBE_KODU();
        pilakaBoolen = intent.getBooleanExtra("pilaka", false);
        tahsisList = (tahsisList) intent.getSerializableExtra("tahsisList");

        AracTahsisBtn = findViewById(R.id.AracTahsisBtn);
        // The button starts disabled and is only turned on by kontrol.
        AracTahsisBtn.setEnabled(false);

        plaka.setEnabled(false);
        sube.setEnabled(false);
        // Date and time are formatted from the current clock as year-month-day and 24-hour
        // hours:minutes. Removing the key listeners keeps them displayed but not editable from the
        // keyboard.
        String timeData = "yyyy-MM-dd";
        DateFormat df = new DateFormat();
        String selectedDate = (String) df.format(timeData, new java.util.Date());
        cikistarih.setText(selectedDate);
        String timeData2 = "HH:mm";
        String selectedDate2 = (String) df.format(timeData2, new java.util.Date());
        cikissaat.setText(selectedDate2);
        cikistarih.setKeyListener(null);
        cikissaat.setKeyListener(null);



        soKm = findViewById(R.id.soKm);
        sonyk = findViewById(R.id.sonyk);
        progressDialog.dismiss();
        cikiskm = findViewById(R.id.sonKm);
        // veriDoldur must run after soKm, sonyk, cikiskm and AracTahsisBtn are bound, since it
        // writes to them and calls kontrol; an unbound view would throw into its catch and leave
        // fields blank.
        veriDoldur();
        cikiskm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Button state is re-evaluated on every change to the kilometre text.
                kontrol();

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        cikisyakitbar = (SeekBar) findViewById(R.id.cikisyakit);
        cikisyakitbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Stores the seek bar position as text; the request itself reads getProgress()
                // directly.
                cikisyakit  =String.valueOf(progress);
                System.out.println("dönüş yakıt => "+cikisyakit );
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }

    /**
     * Copies the record's last fuel, last kilometre, plate, make, model and class into locked
     * fields, with the branch taken from the login. Any exception, such as a missing record, is
     * printed and the rest is skipped, so the button keeps its disabled state.
     */
    private void veriDoldur() {
        try{
            sonyk.setEnabled(false);
            soKm.setEnabled(false);
            sonyk.setText(tahsisList.getCIKIS_YAKIT());
            soKm.setText(tahsisList.getCIKISKM());

            plaka.setText(tahsisList.getPLAKA());
            sube.setText(subeget);
            marka.setText(tahsisList.getMARKA());
            model.setText(tahsisList.getMODEL());
            sinifi.setText(tahsisList.getSINIFI());
            kontrol();
        }catch (Exception e){
            System.out.println("hata3 " + e.getMessage());
        }

    }

    /**
     * Enables the green button only when both the plate and the kilometre text are non-empty after
     * trimming. For example, plate filled and kilometre "   " trims to empty, so the passive
     * drawable is set and the button is disabled.
     */
    void kontrol() {
        if (plaka.getText().toString().trim().length() > 0) {
            if (cikiskm.getText().toString().trim().length() > 0) {
                AracTahsisBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.radius5butonyesil));
                AracTahsisBtn.setEnabled(true);
            } else {
                AracTahsisBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.butonpasif));
                AracTahsisBtn.setEnabled(false);
            }
        } else {
            AracTahsisBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.butonpasif));
            AracTahsisBtn.setEnabled(false);
        }


    }

    public void AracTahsisBtn(View view) {
        // Both values are parsed as base-10 integers. Equality passes, so 15000 against a recorded
        // 15000 opens the dialog, while 14999 shows the error toast.
        Integer km = Integer.parseInt(cikiskm.getText().toString());
        Integer ck = Integer.parseInt(tahsisList.getCIKISKM());
        if (km >= ck) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // The confirmation message is the plate followed directly by the question string.
            builder.setMessage(tahsisList.getPLAKA() + getString(R.string.pilakal_ara_filoya_dahil_edilsin_mi))
                    .setPositiveButton(getString(R.string.evet), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                progressDialog.show();
                                // The first argument is sent empty. Fuel is sent as the seek bar
                                // progress over eight, so progress 5 becomes "5/8". The reference
                                // number comes from the record rather than from the screen.
                                UbReturn model = new UbReturn(
                                        "",
                                        plaka.getText().toString(),
                                        cikistarih.getText().toString(),
                                        cikissaat.getText().toString(),
                                        cikis_notu.getText().toString(),
                                        cikiskm.getText().toString(),
                                        PersonelKodu,
                                        personel,
                                        cikisyakitbar.getProgress() + "/8",
                                        subeget,
                                        subeKodu,
                                        tahsisList.getUCRETSIZREFNO()
                                );
                                // The session token is sent as a Bearer authorization header, and
                                // the request runs asynchronously via enqueue.
                                Call<Boolean> call = api.UbReturn("Bearer " + token, model);
                                call.enqueue(new Callback<Boolean>() {
                                    @Override
                                    public void onResponse(Call<Boolean> call, Response<Boolean> response) {
                                        // Dismissed before the success check so the dialog closes
                                        // on both branches. onFailure also dismisses it and shows
                                        // an error message to the user.
                                        progressDialog.dismiss();
                                        // Success needs both an HTTP success code and a body
                                        // exactly equal to true; a false or null body falls
                                        // through to the error toast.
                                        if (response.isSuccessful() && Boolean.TRUE.equals(response.body())) {

                                            // Navigation happens only when okProgress calls
                                            // onFinish.
                                            Function.okProgress(tahsisAlActivity.this, new Function.OkProgressCallback() {
                                                @Override
                                                public void onFinish() {
                                                    Intent intent = new Intent(tahsisAlActivity.this, MainActivity.class);
                                                    intent.putExtra("SabitParametreler", sabitParametreler);
                                                    // finishAffinity clears this task's activities, and
                                                    // MainActivity is then started with the same
                                                    // parameters so the session carries over.
                                                    finishAffinity();
                                                    startActivity(intent);

                                                }
                                            });


                                        } else {
                                            // Failure details go to standard output only; the user
                                            // sees a generic error toast.
                                            System.out.println(response.message());
                                            System.out.println(response.code());
                                            System.out.println(response.raw());
                                            Toast.makeText(tahsisAlActivity.this, getText(R.string.sistemsel_bir_hata_meydana_geldi), Toast.LENGTH_LONG).show();
                                        }




                                    }

                                    @Override
                                    public void onFailure(Call<Boolean> call, Throwable t) {
                                        // Network or conversion failures also dismiss the progress
                                        // dialog and show the same generic error.
                                        progressDialog.dismiss();
                                        Toast.makeText(tahsisAlActivity.this, getText(R.string.sistemsel_bir_hata_meydana_geldi), Toast.LENGTH_LONG).show();
                                    }
                                });


                            } catch (Exception e) {
                                // Catches exceptions raised while building or enqueuing the
                                // request on the click thread, not errors from the server
                                // response.
                                System.out.println("tahsis Kayıt Hata " + e.getMessage());
                            }
                        }
                    })
                    .setNegativeButton(getString(R.string.vazge), null);
            AlertDialog alert = builder.create();
            alert.show();
        } else {
            // Shown when the entered kilometre is below the record's exit kilometre.
            Toast.makeText(getApplicationContext(), R.string.d_n_km_k_km_den_k_k_olamaz, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.diagram_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The back item in the toolbar menu returns to MainActivity with the parameters and clears
        // the task, like the system back path.
        if (id == R.id.geri) {
            startActivity(new Intent(this, MainActivity.class)
                    .putExtra("SabitParametreler", sabitParametreler));
            finishAffinity();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The default back handling finishes this activity first. MainActivity is then started
        // with the parameters, and finishAffinity drops any remaining activities in the task.
        super.onBackPressed();
        startActivity(new Intent(this, MainActivity.class)
                .putExtra("SabitParametreler", sabitParametreler));
        finishAffinity();

    }

}
