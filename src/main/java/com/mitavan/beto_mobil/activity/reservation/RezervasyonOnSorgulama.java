/*
 * Collects a pick-up and return branch plus start and end date and time for a reservation,
 * validates them, and forwards them to RezervasyonMusaitlik. onCreate wires the views, shows the
 * progress dialog and reads SabitParametreler and an optional RezervasyonCreateModel from the
 * launching intent. SubeCek then fetches a token and the branch list asynchronously, fills both
 * spinners and preselects branches from the earlier model or from the login. The save handler
 * builds a fresh model and passes both extras on. Cancel, back and the menu's geri item all return
 * to MainActivity.
 */
package com.mitavan.beto_mobil.activity.reservation;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.activity.main.MainActivity;
import com.mitavan.beto_mobil.api.Api;
import com.mitavan.beto_mobil.api.ApiRepo;
import com.mitavan.beto_mobil.model.RezervasyonCreateModel;
import com.mitavan.beto_mobil.model.SabitParametreler;
import com.mitavan.beto_mobil.model.SubeListModel;
import com.mitavan.beto_mobil.model.User;
import com.mitavan.beto_mobil.uti.DateTimeTextWatcher;
import com.mitavan.beto_mobil.uti.Function;
import com.mitavan.beto_mobil.uti.TimeTextWatcher;
import com.mitavan.beto_mobil.uti.Constants;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RezervasyonOnSorgulama extends AppCompatActivity {

    /**
     * Lenient Gson accepts loosely formed JSON in responses; the Retrofit service is built once
     * per activity instance, at field initialization, against Constants.apiLink.
     */
    Gson gson = new GsonBuilder().setLenient().create();
    Retrofit.Builder builder = new Retrofit.Builder().baseUrl(Constants.apiLink)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addConverterFactory(GsonConverterFactory.create());
    Retrofit retrofit = builder.build();
    Api api = retrofit.create(Api.class);
    Toolbar toolbar;

    Spinner AlisYeriSpiner, IadeYeriSpiner;
    EditText BasTarihEdit, BitTarihEdit;
    private EditText BasSaatEdit, BitSaatEdit;

    ArrayAdapter<String> Timeadapter;
    private List<String> timeList;


    /**
     * Holds the model from the launching intent, which restores the fields and drives branch
     * preselection; the save handler replaces it with a new instance before forwarding.
     */
    RezervasyonCreateModel rezervasyonCreateModel;

    Dialog progressDialog;

    /**
     * Must be present in the launching intent, since SubeCek calls setUser on it; apart from that
     * user update, it is passed on unchanged to the next activity.
     */
    SabitParametreler sabitParametreler;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rezervasyon_on_sorgulama);

        toolbar = findViewById(R.id.toolbar2);


        AlisYeriSpiner = findViewById(R.id.AlisYeri);
        IadeYeriSpiner = findViewById(R.id.IadeYeri);
        BasTarihEdit = findViewById(R.id.BasTarih);
        BasSaatEdit = findViewById(R.id.BasSaat);

        BasTarihEdit.addTextChangedListener(new DateTimeTextWatcher(BasTarihEdit));
        BasSaatEdit.addTextChangedListener(new TimeTextWatcher(BasSaatEdit));

        BitTarihEdit = findViewById(R.id.BitTarih);
        BitTarihEdit.addTextChangedListener(new DateTimeTextWatcher(BitTarihEdit));
        BitSaatEdit = findViewById(R.id.BitSaat);
        BitSaatEdit.addTextChangedListener(new TimeTextWatcher(BitSaatEdit));

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.rezervasyon_kay_t);
        progressDialog = new Dialog(this);

        progressDialog.setContentView(R.layout.progress_dialog);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // The dialog is shown here and again in SubeCek, and only SubeCek's callbacks dismiss it,
        // so it stays up until the branch request or token step finishes.
        progressDialog.show();

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        Intent intent = getIntent();
        sabitParametreler = (SabitParametreler) intent.getSerializableExtra("SabitParametreler");
        rezervasyonCreateModel = (RezervasyonCreateModel) intent.getSerializableExtra("RezervasyonModel");
        // SubeCek only starts the requests, so the spinners stay empty until the response arrives,
        // and the lines below run before that.
        SubeCek();
        // createTimeList writes the closest time into both time fields; the restore below must
        // come after it so that times from an earlier model win over that default.
        createTimeList();
        // Without a model, the date fields keep whatever the layout gives them and the time fields
        // keep the value from createTimeList.
        if (rezervasyonCreateModel != null) {
            BasTarihEdit.setText(rezervasyonCreateModel.getBasTarih());
            BitTarihEdit.setText(rezervasyonCreateModel.getBitTarih());
            BasSaatEdit.setText(rezervasyonCreateModel.getBasSaat());
            BitSaatEdit.setText(rezervasyonCreateModel.getBitSaat());

        }


        findViewById(R.id.kaydet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // getSelectedItem returns null while a spinner has no adapter or an empty list,
                // for example if save is pressed before SubeCek's response arrives; the null check
                // after the date checks handles that.
                SubeListModel AlisSube = (SubeListModel) AlisYeriSpiner.getSelectedItem();
                SubeListModel IadeSube = (SubeListModel) IadeYeriSpiner.getSelectedItem();


                String BasTarih = BasTarihEdit.getText().toString();
                String BasSaat = BasSaatEdit.getText().toString();
                String BitTarih = BitTarihEdit.getText().toString();
                String BitSaat = BitSaatEdit.getText().toString();

                // Removing spaces makes whitespace-only input count as empty; the fields are
                // checked in order and the first empty one stops the save.
                if (BasTarih.replace(" ", "").equals("")) {
                    Toast.makeText(RezervasyonOnSorgulama.this, "Lütfen tüm gerekli parametreleri eksiksiz ve doğru şekilde girdiğinizden emin olun.", Toast.LENGTH_LONG).show();
                    return;
                }

                if (BasSaat.replace(" ", "").equals("")) {
                    Toast.makeText(RezervasyonOnSorgulama.this, "Lütfen tüm gerekli parametreleri eksiksiz ve doğru şekilde girdiğinizden emin olun.", Toast.LENGTH_LONG).show();
                    return;
                }

                if (BitTarih.replace(" ", "").equals("")) {
                    Toast.makeText(RezervasyonOnSorgulama.this, "Lütfen tüm gerekli parametreleri eksiksiz ve doğru şekilde girdiğinizden emin olun.", Toast.LENGTH_LONG).show();
                    return;
                }
                if (BitSaat.replace(" ", "").equals("")) {
                    Toast.makeText(RezervasyonOnSorgulama.this, "Lütfen tüm gerekli parametreleri eksiksiz ve doğru şekilde girdiğinizden emin olun.", Toast.LENGTH_LONG).show();
                    return;
                }

                try {
                    // Non-lenient parsing rejects out-of-range parts such as day 32 or minute 61
                    // instead of rolling them over; the joined text must match dd-MM-yyyy HH:mm
                    // with a single space between date and time.
                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.getDefault());
                    sdf.setLenient(false);

                    // Tarih ve saat bilgilerini birleştir
                    String basDateTime = BasTarih + " " + BasSaat;
                    String bitDateTime = BitTarih + " " + BitSaat;

                    // Tarih nesneleri oluştur
                    Date basDate = sdf.parse(basDateTime);
                    Date bitDate = sdf.parse(bitDateTime);
                    Date currentDate = new Date(); // Şu anki tarih ve saat

                    // Format doğruluğunu ve mantıksal tutarlılığı kontrol et
                    if (basDate == null || bitDate == null) {
                        // Tarih ya da saat parse hatası
                        Toast.makeText(RezervasyonOnSorgulama.this, "Lütfen tüm gerekli parametreleri eksiksiz ve doğru şekilde girdiğinizden emin olun.", Toast.LENGTH_LONG).show();
                        return;
                    }

                    // Başlangıç tarihi, bugünden küçük olamaz
                    if (basDate.before(currentDate)) {
                        Toast.makeText(getApplicationContext(), "Başlangıç tarihi bugünden küçük olamaz!", Toast.LENGTH_LONG).show();
                        return;
                    }

                    // Bitiş tarihi, başlangıç tarihinden önce olamaz
                    if (bitDate.before(basDate)) {
                        Toast.makeText(getApplicationContext(), "Bitiş tarihi, başlangıç tarihinden önce olamaz!", Toast.LENGTH_LONG).show();
                        return;
                    }

                } catch (Exception e) {
                    // Format hatası veya diğer hatalar
                    Toast.makeText(RezervasyonOnSorgulama.this, "Lütfen tüm gerekli parametreleri eksiksiz ve doğru şekilde girdiğinizden emin olun.", Toast.LENGTH_LONG).show();
                    return;

                }

                // This runs after the date checks, so date errors are reported before a missing
                // branch.
                if (AlisSube == null || IadeSube == null) {
                    Toast.makeText(RezervasyonOnSorgulama.this, "Lütfen tüm gerekli parametreleri eksiksiz ve doğru şekilde girdiğinizden emin olun.", Toast.LENGTH_LONG).show();
                    return;
                }

                // A new model is built instead of updating the incoming one, so only the eight
                // fields set below reach RezervasyonMusaitlik.
                rezervasyonCreateModel = new RezervasyonCreateModel();
                rezervasyonCreateModel.setAlisSUBE(AlisSube.getSUBE());
                rezervasyonCreateModel.setAlisSUBE_KODU(AlisSube.getSUBE_KODU());
                rezervasyonCreateModel.setBasTarih(BasTarih);
                rezervasyonCreateModel.setBasSaat(BasSaat);

                rezervasyonCreateModel.setIadeSUBE(IadeSube.getSUBE());
                rezervasyonCreateModel.setIadeSUBE_KODU(IadeSube.getSUBE_KODU());
                rezervasyonCreateModel.setBitTarih(BitTarih);
                rezervasyonCreateModel.setBitSaat(BitSaat);


                Intent intent = new Intent(RezervasyonOnSorgulama.this, RezervasyonMusaitlik.class);
                intent.putExtra("SabitParametreler", sabitParametreler);
                intent.putExtra("RezervasyonModel", rezervasyonCreateModel);

                startActivity(intent);
                // finishAffinity closes this activity and the ones beneath it in the task, after
                // the next screen has been started.
                finishAffinity();
            }
        });
        findViewById(R.id.Vazgec).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only SabitParametreler is passed, so any reservation model is dropped; here
                // finishAffinity runs before startActivity, the reverse of the save path.
                Intent intent = new Intent(RezervasyonOnSorgulama.this, MainActivity.class);
                intent.putExtra("SabitParametreler", sabitParametreler);

                finishAffinity();
                startActivity(intent);

            }
        });


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Unlike the cancel button, this forwards the whole incoming extras bundle, including any
        // RezervasyonModel, to MainActivity.
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        startActivity(new Intent(RezervasyonOnSorgulama.this, MainActivity.class).putExtras(bundle));
        finishAffinity();
    }

    /**
     * Builds 48 half-hour labels from midnight, e.g. index 0 is 00:00, index 3 is 01:30 and index
     * 47 is 23:30, puts them in timeList and Timeadapter, and then sets both time fields to
     * Function.findClosestTime.
     */
    private void createTimeList() {
        timeList = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0); // Başlangıç saatini 0:00 olarak ayarla
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
        for (int i = 0; i < 48; i++) { // Yarım saatin katlarında 24 saat içindeki zamanları ekleyin
            timeList.add(sdf.format(calendar.getTime()));
            calendar.add(Calendar.MINUTE, 30);
        }
        Timeadapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, timeList);
        Timeadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        BasSaatEdit.setText(Function.findClosestTime());
        BitSaatEdit.setText(Function.findClosestTime());
    }


    /**
     * Gets a token through ApiRepo.GetToken, stores the returned user in sabitParametreler, and
     * requests the branch list with that token. On success it gives one adapter to both spinners
     * and preselects items by branch code. On an HTTP error or a network failure it dismisses the
     * dialog and shows a toast. On a token error it hands off to ApiRepo.ServisErişimHatasi, whose
     * callback calls SubeCek again, so the whole sequence restarts each time that callback fires.
     */
    private void SubeCek() {

        progressDialog.show();
        ApiRepo.GetToken(new ApiRepo.TokenCallback() {

            @Override
            public void onSuccess(User user) {

                sabitParametreler.setUser(user);
                // The token goes in the Authorization header in the standard Bearer form.
                Call<ArrayList<SubeListModel>> call = api.getSube("Bearer " + user.getToken());
                call.enqueue(new Callback<ArrayList<SubeListModel>>() {
                    @Override
                    public void onResponse(Call<ArrayList<SubeListModel>> call, Response<ArrayList<SubeListModel>> response) {
                        if (response.isSuccessful()) {
                            progressDialog.dismiss();
                            // Both spinners share one adapter, so they list the same branches but
                            // keep separate selections.
                            ArrayAdapter<SubeListModel> adapter = new ArrayAdapter<SubeListModel>(RezervasyonOnSorgulama.this,
                                    android.R.layout.simple_spinner_item, response.body());


                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            AlisYeriSpiner.setAdapter(adapter);
                            IadeYeriSpiner.setAdapter(adapter);

                            if (response.body() != null) {
                                String AlisKodu;
                                String IadeKodu;


                                if (response.body().isEmpty() == false) {

                                    // The codes come from the earlier model when one was passed;
                                    // otherwise both default to the login's branch code, so a new
                                    // reservation starts with pick-up and return at the user's own
                                    // branch.
                                    if (rezervasyonCreateModel != null)
                                        AlisKodu = rezervasyonCreateModel.getAlisSUBE_KODU();
                                    else
                                        AlisKodu = sabitParametreler.getLogin().getSUBE_KODU();

                                    if (rezervasyonCreateModel != null)
                                        IadeKodu = rezervasyonCreateModel.getIadeSUBE_KODU();
                                    else
                                        IadeKodu = sabitParametreler.getLogin().getSUBE_KODU();

                                    // Each match sets the selection, so if a code appears twice
                                    // the last matching index wins; with no match, a spinner keeps
                                    // its default first item.
                                    for (int i = 0; i < response.body().size(); i++) {

                                        String SUBE_KODU = response.body().get(i).getSUBE_KODU();

                                        if (AlisKodu != null) {
                                            if (AlisKodu.equals(SUBE_KODU)) {
                                                AlisYeriSpiner.setSelection(i);
                                            }
                                        }

                                        if (IadeKodu != null) {
                                            if (IadeKodu.equals(SUBE_KODU)) {
                                                IadeYeriSpiner.setSelection(i);
                                            }
                                        }
                                    }

                                }


                            }

                        } else {
                            progressDialog.dismiss();
                            Toast.makeText(RezervasyonOnSorgulama.this, "İşlem Esnasında Bir Hata Oluştu.", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ArrayList<SubeListModel>> call, Throwable t) {
                        progressDialog.dismiss();
                        Toast.makeText(RezervasyonOnSorgulama.this, "İşlem Esnasında Bir Hata Oluştu.", Toast.LENGTH_LONG).show();
                    }
                });
            }

            @Override
            public void onError(Throwable t) {
                progressDialog.dismiss();
                ApiRepo.ServisErişimHatasi(RezervasyonOnSorgulama.this, new ApiRepo.ServisErisimHatasiCallback() {
                    @Override
                    public void servis_erisim_hatasi() {
                        // Retrying restarts from the token step, not just the branch request.
                        SubeCek();
                    }
                });

            }

        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.diagram_menu, menu);
        // The inflated menu supplies the geri item handled in onOptionsItemSelected.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        int id = item.getItemId();

        // Does the same as back: the full incoming extras bundle goes to MainActivity and the task
        // stack below is closed, then control falls through to super for the return value.
        if (id == R.id.geri) {
            Intent intent = getIntent();
            Bundle bundle = intent.getExtras();
            startActivity(new Intent(RezervasyonOnSorgulama.this, MainActivity.class).putExtras(bundle));
            finishAffinity();
        }


        return super.onOptionsItemSelected(item);
    }
}
