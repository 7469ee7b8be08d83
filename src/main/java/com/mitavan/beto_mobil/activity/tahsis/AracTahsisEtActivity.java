package com.mitavan.beto_mobil.activity.tahsis;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.activity.main.MainActivity;
import com.mitavan.beto_mobil.api.Api;
import com.mitavan.beto_mobil.api.ApiRepo;
import com.mitavan.beto_mobil.model.AracListesi;
import com.mitavan.beto_mobil.model.SabitParametreler;
import com.mitavan.beto_mobil.model.UbOutPost;
import com.mitavan.beto_mobil.model.UbReason;
import com.mitavan.beto_mobil.model.User;
import com.mitavan.beto_mobil.uti.Constants;
import com.mitavan.beto_mobil.uti.Function;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Allocates a car out of the fleet: the car comes from pilakasec ("ublist"), the reason from
 * Cars/UbReason, and the record goes to Cars/UbOut. The "pilaka" extra tells that the car picker
 * was already shown, so it is opened by itself only on the first visit.
 */
public class AracTahsisEtActivity extends AppCompatActivity {
    /** The car's state while it is allocated. */
    static final String TAHSISLI = "Tahsisli";
    Retrofit.Builder builder = new Retrofit.Builder()
            .baseUrl(Constants.apiLink).addConverterFactory(GsonConverterFactory.create());
    Retrofit retrofit = builder.build();
    Api api = retrofit.create(Api.class);
    SabitParametreler sabitParametreler;
    AracListesi ublist;
    Boolean pilaka;
    String sube, personel, PersonelKodu, subeKodu;
    ProgressDialog progressDialog;
    Toolbar toolbar;
    Button aracsec;
    TextView refno, txt_plaka, txt_markamodel;
    Spinner arac_sebep, CikisSaatiSpiner, CikisYakitSpiner;
    EditText AdiSoyadi, tel, ceptel, adres, cikistarih, sonKm, cikis_notu;
    ArrayList<String> sebepler = new ArrayList<>();
    ArrayList<String> saatler = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        setContentView(R.layout.activity_arac_tahsis_et);
        Intent intent = getIntent();
        sabitParametreler = (SabitParametreler) intent.getSerializableExtra("SabitParametreler");
        ublist = (AracListesi) intent.getSerializableExtra("ublist");
        pilaka = intent.getBooleanExtra("pilaka", false);
        sube = sabitParametreler.getLogin().getSUBE();
        personel = sabitParametreler.getLogin().getPERSONEL();
        PersonelKodu = sabitParametreler.getLogin().getPERSONEL_KODU();
        subeKodu = sabitParametreler.getLogin().getSUBE_KODU();
        // The first visit goes straight to the car picker, which comes back here with "pilaka".
        if (!pilaka) {
            aracSec();
            return;
        }
        progressDialog = new ProgressDialog(this);
        toolbar = findViewById(R.id.toolbar3);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.ara_tahsis_et);

        aracsec = findViewById(R.id.aracsec);
        refno = findViewById(R.id.refno);
        txt_plaka = findViewById(R.id.txt_plaka);
        txt_markamodel = findViewById(R.id.txt_markamodel);
        arac_sebep = findViewById(R.id.arac_sebep);
        AdiSoyadi = findViewById(R.id.AdiSoyadi);
        tel = findViewById(R.id.tel);
        ceptel = findViewById(R.id.ceptel);
        adres = findViewById(R.id.adres);
        cikistarih = findViewById(R.id.CikisTarihiEdit);
        CikisSaatiSpiner = findViewById(R.id.CikisSaatiSpiner);
        sonKm = findViewById(R.id.txt_cikiskm);
        CikisYakitSpiner = findViewById(R.id.CikisYakitSpiner);
        cikis_notu = findViewById(R.id.txt_aciklama);
        aracsec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aracSec();
            }
        });
        findViewById(R.id.kaydet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AracTahsisBtn(v);
            }
        });
        findViewById(R.id.btn_vazgec).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                anaSayfa();
            }
        });

        // The exit date is today; the time is chosen in half-hour steps, starting at the next one.
        cikistarih.setText(DateFormat.format("dd.MM.yyyy", new java.util.Date()));
        cikistarih.setKeyListener(null);
        for (int i = 0; i < 48; i++) {
            saatler.add(String.format("%02d:%02d", i / 2, i % 2 * 30));
        }
        ArrayAdapter<String> saatAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, saatler);
        saatAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        CikisSaatiSpiner.setAdapter(saatAdapter);
        CikisSaatiSpiner.setSelection(Math.max(0, saatler.indexOf(Function.findClosestTime())));

        if (ublist != null) {
            refno.setText(ublist.getREFNO());
            txt_plaka.setText(ublist.getPLAKA());
            txt_markamodel.setText(ublist.getMARKA() + " " + ublist.getMODEL() + " " + ublist.getTIPI());
            sonKm.setText(ublist.getSONKM());
            // The car's fuel level is kept as "n/8", the spinner's entries are 0/8 to 8/8.
            try {
                CikisYakitSpiner.setSelection(Integer.parseInt(ublist.getYAKIT().split("/")[0].trim()));
            } catch (Exception e) {
                System.out.println("yakıt " + e.getMessage());
            }
        }
        sebepCek();
    }

    void aracSec() {
        startActivity(new Intent(this, pilakasec.class).putExtra("SabitParametreler", sabitParametreler));
        finishAffinity();
    }

    /**
     * Fills the reason spinner from Cars/UbReason; the first entry is the empty choice.
     */
    void sebepCek() {
        ApiRepo.GetToken(new ApiRepo.TokenCallback() {
            @Override
            public void onSuccess(User user) {
                sabitParametreler.setUser(user);
                Call<ArrayList<UbReason>> call = api.UbReason("Bearer " + user.getToken());
                call.enqueue(new Callback<ArrayList<UbReason>>() {
                    @Override
                    public void onResponse(Call<ArrayList<UbReason>> call, Response<ArrayList<UbReason>> response) {
                        sebepler.clear();
                        sebepler.add(getString(R.string.se_iniz));
                        if (response.isSuccessful() && response.body() != null) {
                            for (UbReason r : response.body()) {
                                sebepler.add(r.getSEBEP());
                            }
                        }
                        ArrayAdapter<String> adapter = new ArrayAdapter<>(AracTahsisEtActivity.this, android.R.layout.simple_spinner_item, sebepler);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        arac_sebep.setAdapter(adapter);
                    }

                    @Override
                    public void onFailure(Call<ArrayList<UbReason>> call, Throwable t) {
                        Toast.makeText(AracTahsisEtActivity.this, R.string.sistemsel_bir_hata_meydana_geldi, Toast.LENGTH_LONG).show();
                    }
                });
            }

            @Override
            public void onError(Throwable t) {
                ApiRepo.ServisErişimHatasi(AracTahsisEtActivity.this, new ApiRepo.ServisErisimHatasiCallback() {
                    @Override
                    public void servis_erisim_hatasi() {
                        sebepCek();
                    }
                });
            }
        });
    }

    /**
     * A car, a reason and the exit km are needed; after the confirmation the allocation is sent
     * with Cars/UbOut and the user goes back to the main screen.
     */
    public void AracTahsisBtn(View view) {
        if (ublist == null) {
            Toast.makeText(this, R.string.l_tfen_ara_se_iniz, Toast.LENGTH_LONG).show();
            return;
        }
        if (arac_sebep.getSelectedItemPosition() < 1) {
            Toast.makeText(this, R.string.sebep_se_iniz, Toast.LENGTH_LONG).show();
            return;
        }
        if (sonKm.getText().toString().trim().length() == 0) {
            Toast.makeText(this, R.string.l_tfen_t_m_alanlar_doldurunuz, Toast.LENGTH_LONG).show();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(ublist.getPLAKA() + getString(R.string.pilakal_ara_tahsis_edilsin_mi))
                .setPositiveButton(getString(R.string.evet), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        kaydet();
                    }
                })
                .setNegativeButton(getString(R.string.vazge), null);
        builder.create().show();
    }

    void kaydet() {
        progressDialog.show();
        UbOutPost model = new UbOutPost(
                "",
                ublist.getPLAKA(),
                ublist.getMARKA(),
                ublist.getMODEL(),
                ublist.getSINIFI(),
                AdiSoyadi.getText().toString(),
                tel.getText().toString(),
                ceptel.getText().toString(),
                cikis_notu.getText().toString(),
                TAHSISLI,
                cikistarih.getText().toString(),
                CikisSaatiSpiner.getSelectedItem().toString(),
                sonKm.getText().toString().trim(),
                sube,
                PersonelKodu,
                personel,
                CikisYakitSpiner.getSelectedItem().toString(),
                arac_sebep.getSelectedItem().toString(),
                "",
                adres.getText().toString(),
                subeKodu,
                "",
                ""
        );
        Call<Boolean> call = api.UbOut("Bearer " + sabitParametreler.getUser().getToken(), model);
        call.enqueue(new Callback<Boolean>() {
            @Override
            public void onResponse(Call<Boolean> call, Response<Boolean> response) {
                progressDialog.dismiss();
                if (response.isSuccessful() && Boolean.TRUE.equals(response.body())) {
                    Function.okProgress(AracTahsisEtActivity.this, new Function.OkProgressCallback() {
                        @Override
                        public void onFinish() {
                            Intent intent = new Intent(AracTahsisEtActivity.this, MainActivity.class);
                            intent.putExtra("SabitParametreler", sabitParametreler);
                            finishAffinity();
                            startActivity(intent);
                        }
                    });
                } else {
                    Toast.makeText(AracTahsisEtActivity.this, getText(R.string.sistemsel_bir_hata_meydana_geldi), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<Boolean> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(AracTahsisEtActivity.this, getText(R.string.sistemsel_bir_hata_meydana_geldi), Toast.LENGTH_LONG).show();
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
            anaSayfa();
        }
        return super.onOptionsItemSelected(item);
    }

    void anaSayfa() {
        startActivity(new Intent(this, MainActivity.class).putExtra("SabitParametreler", sabitParametreler));
        finishAffinity();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        anaSayfa();
    }
}
