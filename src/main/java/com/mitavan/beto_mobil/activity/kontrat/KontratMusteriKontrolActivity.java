/*
 * Collects and checks a renter's identity for a contract, then hands a filled KontratCreateModel
 * on to MusteriKayitActivity. The model and SabitParametreler arrive as intent extras. When no
 * model is passed, a new one is created and DovizCek fetches exchange rates into it. The save,
 * search and random-fill buttons all need the country list from GetCountries, and until it has
 * loaded a click only requests it again. Saving validates the fields, copies them into the model
 * and asks the server whether the number is barred. DevamEt then merges any stored customer
 * record, or generated data after a random fill, and every exit closes the task with
 * finishAffinity while forwarding the original extras.
 */
package com.mitavan.beto_mobil.activity.kontrat;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.activity.dialog.UlkeListDialog;
import com.mitavan.beto_mobil.activity.main.MainActivity;
import com.mitavan.beto_mobil.activity.reservation.RezervasyonListesiActivity;
import com.mitavan.beto_mobil.api.Api;
import com.mitavan.beto_mobil.model.CheckYasakliMusteriModel;
import com.mitavan.beto_mobil.model.CountriesModel;
import com.mitavan.beto_mobil.model.DovizModel;
import com.mitavan.beto_mobil.model.KontratCreateModel;
import com.mitavan.beto_mobil.model.MusteriModel;
import com.mitavan.beto_mobil.model.SabitParametreler;
import com.mitavan.beto_mobil.uti.DateTimeTextWatcher;
import com.mitavan.beto_mobil.uti.Function;
import com.mitavan.beto_mobil.uti.Constants;
import com.github.javafaker.Faker;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One shared progressDialog spans the whole screen. It is shown on create and before each network
 * step, and dismissed by whichever callback ends that step, so a new request path has to dismiss
 * it on both success and failure.
 */
public class KontratMusteriKontrolActivity extends AppCompatActivity {

    /**
     * Set by the random-fill button and never cleared. After any random fill, DevamEt adds
     * generated address and licence data whenever the server has no record for the number, even if
     * the user typed over the fields afterwards.
     */
    boolean isRandom = false;
    /**
     * Either received from the previous screen or created here. It is filled on save and passed on
     * under the same KontratCreateModel extra key.
     */
    KontratCreateModel kontratCreateModel;
    SabitParametreler sabitParametreler;
    Dialog progressDialog;
    /**
     * Lenient Gson accepts slightly malformed JSON from the API instead of failing the call.
     */
    Gson gson = new GsonBuilder().setLenient().create();
    Retrofit.Builder builder = new Retrofit.Builder().baseUrl(Constants.apiLink)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addConverterFactory(GsonConverterFactory.create());
    Retrofit retrofit = builder.build();
    /**
     * Built during field initialisation, before onCreate runs, against the fixed base URL in
     * Constants.apiLink.
     */
    Api api = retrofit.create(Api.class);
    Toolbar toolbar;
    /**
     * Null until the first successful country response. Every handler that reads the selected
     * country checks this first.
     */
    UlkeListDialog ulkeListDialog;
    EditText SpinerUlke;
    EditText EditKimlikNo;
    EditText EditAdi;
    EditText EditSoyadi;
    EditText EditDogumTarih;
    /**
     * Visible only when the model carries a reservation number.
     */
    ConstraintLayout RezervasyonView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kontrat_musteri_kontrol);
        progressDialog = new Dialog(this);
        progressDialog.setContentView(R.layout.progress_dialog);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Shown before the country request starts. GetCountries' callbacks are what dismiss it on
        // first load.
        progressDialog.show();

        // These flags make the window full screen and lay it out over the whole screen area.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        RezervasyonView=findViewById(R.id.RezervasyonView);

        Intent intent= getIntent();
        // The user token inside SabitParametreler is sent as a Bearer header on every request in
        // this class, so this extra must be present.
        sabitParametreler =(SabitParametreler) intent.getSerializableExtra("SabitParametreler");
        kontratCreateModel=(KontratCreateModel) intent.getSerializableExtra("KontratCreateModel");
        // Without an incoming model a fresh one is created and marked as not an edit. Dollar and
        // euro rates are then filled in asynchronously by DovizCek.
        if(kontratCreateModel==null){
            kontratCreateModel = new KontratCreateModel();
            kontratCreateModel.setIsEdit(false);
            DovizCek();
        }

        toolbar = (Toolbar) findViewById(R.id.toolbar2);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Kontrat Kayıt");

        SpinerUlke =findViewById(R.id.SpinerUlke);
        EditKimlikNo=findViewById(R.id.EditKimlikNo);
        EditAdi=findViewById(R.id.EditAdi);
        EditSoyadi=findViewById(R.id.EditSoyadi);
        EditDogumTarih =findViewById(R.id.EditDogumTarih);
        EditDogumTarih.addTextChangedListener(new DateTimeTextWatcher(EditDogumTarih));

        // Must run after the edit fields are looked up above, because RezervasyonBilgileriniYaz
        // writes into EditAdi and EditSoyadi.
        if(kontratCreateModel.getREZERVASYON_NO()!=null){
            RezervasyonBilgileriniYaz();
            RezervasyonView.setVisibility(View.VISIBLE);
        }else{
            RezervasyonView.setVisibility(View.GONE);
        }

        // Prefills the form from the model, so a model passed back in from another screen shows
        // its earlier values again.
        EditAdi.setText(kontratCreateModel.getAdi());
        EditSoyadi.setText(kontratCreateModel.getSoyadi());
        EditKimlikNo.setText(kontratCreateModel.getKimlikNo());
        // A null or empty value, or either of two fixed date strings (the same day in dash and dot
        // form), is shown as an empty field, so those values never appear as a birth date.
        if(kontratCreateModel.getDogumTarihi()==null ||  kontratCreateModel.getDogumTarihi().equals("") || kontratCreateModel.getDogumTarihi().equals("30-12-1899") || kontratCreateModel.getDogumTarihi().equals("30.12.1899")){
            EditDogumTarih.setText("");
        }else{
            EditDogumTarih.setText(kontratCreateModel.getDogumTarihi());
        }

        // Starts the country load that dismisses the progress dialog shown above.
        GetCountries();
        findViewById(R.id.kaydet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String DogumTarih =EditDogumTarih.getText().toString();
                // If the country list has not loaded yet, the click only shows progress and
                // re-requests it, and the user must press save again.
                if(ulkeListDialog==null){
                    progressDialog.show();
                    GetCountries();
                    return;
                }
                CountriesModel Ulke = ulkeListDialog.GetSelecitItem();
                String KimlikNo =EditKimlikNo.getText().toString();
                String Adi =EditAdi.getText().toString();
                String Soyadi =EditSoyadi.getText().toString();

                // Spaces are removed only for the emptiness test; the number stored in the model
                // keeps any spaces typed.
                if(KimlikNo.replace(" ","").equals("")){
                    EditKimlikNo.requestFocus();
                    EditKimlikNo.setError("Kimlik Numarası Boş Bırakılamaz");
                    return;
                }

                // Both sides go through normalizeText before comparing. Only for Turkey must the
                // number be exactly 11 characters and pass kimlikNoKontrol, so a 10-digit entry
                // stops at the length check. For any other country, any non-blank value is
                // accepted.
                if(Function.normalizeText(Ulke.getCountry_name()).equals(Function.normalizeText("TURKIYE"))==true){
                    if(KimlikNo.length()!=11){
                        EditKimlikNo.requestFocus();
                        EditKimlikNo.setError("Kimlik Numarası 11 Haneli Olmalıdır");
                        return;
                    }
                    if(Function.kimlikNoKontrol(KimlikNo)==false){
                        EditKimlikNo.requestFocus();
                        EditKimlikNo.setError("Kimlik Numarası Geçersiz");
                        return;
                    }
                }

                if(Adi.replace(" ","").equals("")){
                    EditAdi.requestFocus();
                    EditAdi.setError("Adı Boş Bırakılamaz");
                    return;
                }

                if(Soyadi.replace(" ","").equals("")){
                    EditSoyadi.requestFocus();
                    EditSoyadi.setError("Soyadı Boş Bırakılamaz");
                    return;
                }

                // The typed values are written to the model before the barred check, so they stay
                // in the model even when the user closes the warning.
                kontratCreateModel.setAdi(Adi);
                kontratCreateModel.setSoyadi(Soyadi);
                kontratCreateModel.setKimlikNo(KimlikNo);
                // Country code, name and phone code all come from the same selected
                // CountriesModel.
                kontratCreateModel.setUlkeKodu(Ulke.getALANKODU());
                kontratCreateModel.setUlke(Ulke.getCountry_name());
                kontratCreateModel.setPhoneCode(Ulke.getPhone_code());
                kontratCreateModel.setDogumTarihi(DogumTarih);

                // Dismissed in the error branches, by the warning's close button, or later by the
                // DevamEt callbacks.
                progressDialog.show();
                // The identity number is sent as typed, so it must match what DevamEt later reads
                // back from the model.
                Call<CheckYasakliMusteriModel> checkYasakliMusteriCall = api.CheckYasakliMusteri("Bearer "+ sabitParametreler.getUser().getToken(),KimlikNo);
                checkYasakliMusteriCall.enqueue(new Callback<CheckYasakliMusteriModel>() {
                    @Override
                    public void onResponse(Call<CheckYasakliMusteriModel> call, Response<CheckYasakliMusteriModel> response) {
                        if(response.isSuccessful()){
                            // YASAK is compared with the string "true" from the literal side, so
                            // null or any other value counts as not barred and goes straight to
                            // DevamEt.
                            if("true".equals(response.body().getYASAK())){

                                // Warning dialog that shows the server's reason and lets the user
                                // either stop or continue with the contract.
                                Dialog dialog=new Dialog(KontratMusteriKontrolActivity.this, R.style.TahsilatDialog);
                                dialog.setContentView(R.layout.yasakli_uyari_dialog);
                                Window window = dialog.getWindow();
                                if (window != null) {
                                    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                                    WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                                    layoutParams.copyFrom(window.getAttributes());
                                    layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                                    layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

                                    // Margin değeri dp cinsinden ayarlanıyor
                                    int marginInDp = 15;
                                    float scale = getResources().getDisplayMetrics().density;
                                    // Adding 0.5 before the int cast rounds to the nearest pixel
                                    // instead of truncating. At density 2.0, 15 * 2 + 0.5 = 30.5
                                    // becomes 30; at density 1.5, 22.5 + 0.5 = 23.
                                    int marginInPixels = (int)(marginInDp * scale + 0.5f);

                                    // Overrides the MATCH_PARENT width set above with the screen
                                    // width minus both margins. For example, 1080 - 2 * 30 = 1020
                                    // px.
                                    layoutParams.width = getResources().getDisplayMetrics().widthPixels - (marginInPixels * 2);

                                    window.setAttributes(layoutParams);
                                }

                                TextView TxtUyariMesaji = dialog.findViewById(R.id.Aciklama);
                                // The reason text from the same response body is shown as is.
                                TxtUyariMesaji.setText(response.body().getSEBEP());

                                dialog.findViewById(R.id.btn_kapat1).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        // Closing the warning ends the save flow, so the progress
                                        // dialog has to be dismissed here as well.
                                        progressDialog.dismiss();
                                    }
                                });

                                dialog.findViewById(R.id.btn_devam).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        // Continuing despite the warning shows progress again
                                        // until DevamEt's callback dismisses it.
                                        progressDialog.show();
                                        DevamEt();
                                    }
                                });

                                dialog.show();
                            }else{
                                DevamEt();
                            }
                        }else{
                            // A non-successful HTTP response stops the flow with a toast and no
                            // navigation.
                            Toast.makeText(KontratMusteriKontrolActivity.this,"İşlem Esnasında Bir Hata Oluştu.",Toast.LENGTH_LONG).show();
                            progressDialog.dismiss();
                        }
                    }
                    @Override
                    public void onFailure(Call<CheckYasakliMusteriModel> call, Throwable t) {
                        Toast.makeText(KontratMusteriKontrolActivity.this, "İşlem Esnasında Bir Hata Oluştu.", Toast.LENGTH_LONG).show();
                        progressDialog.dismiss();
                    }
                });

            }
        });

        findViewById(R.id.Vazgec).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel goes to the reservation list when the model has a reservation number, and
                // to the main screen otherwise. The original extras are forwarded, and
                // finishAffinity closes this activity and those beneath it in the task before the
                // new one starts.
                Intent intent_=getIntent();
                Bundle bundle = intent_.getExtras();
                if(kontratCreateModel.getREZERVASYON_NO()!=null){
                    Intent intent = new Intent(KontratMusteriKontrolActivity.this, RezervasyonListesiActivity.class);
                    intent.putExtras(bundle);
                    finishAffinity();
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(KontratMusteriKontrolActivity.this, MainActivity.class);
                    intent.putExtras(bundle);
                    finishAffinity();
                    startActivity(intent);
                }

            }
        });

        // Looks up an existing customer by the entered number and fills the name and birth date
        // fields. It runs the same country-dependent checks as save but writes nothing into the
        // model.
        findViewById(R.id.Btn_MusteriSearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ulkeListDialog==null){
                    progressDialog.show();
                    GetCountries();
                    return;
                }
                CountriesModel Ulke = ulkeListDialog.GetSelecitItem();
                String KimlikNo =EditKimlikNo.getText().toString();
                if(KimlikNo.replace(" ","").equals("")){
                    EditKimlikNo.requestFocus();
                    EditKimlikNo.setError("Kimlik Numarası Boş Bırakılamaz");
                    return;
                }
                if(Function.normalizeText(Ulke.getCountry_name()).equals(Function.normalizeText("TURKIYE"))==true){
                    if(KimlikNo.length()!=11){
                        EditKimlikNo.requestFocus();
                        EditKimlikNo.setError("Kimlik Numarası 11 Haneli Olmalıdır");
                        return;
                    }
                    if(Function.kimlikNoKontrol(KimlikNo)==false){
                        EditKimlikNo.requestFocus();
                        EditKimlikNo.setError("Kimlik Numarası Geçersiz");
                        return;
                    }
                }

                Call<MusteriModel> call = api.GetCustomer("Bearer "+sabitParametreler.getUser().getToken(),KimlikNo);
                call.enqueue(new Callback<MusteriModel>() {
                    @Override
                    public void onResponse(Call<MusteriModel> call, Response<MusteriModel> response) {
                        if (response.isSuccessful()) {
                            MusteriModel musteriModel=response.body();
                            // A successful response with an empty body is reported as customer not
                            // found.
                            if(musteriModel!=null) {
                                EditAdi.setText(musteriModel.getADI());
                                EditSoyadi.setText(musteriModel.getSOYADI());
                                EditDogumTarih.setText(musteriModel.getSURUCUDT1());
                                // Overwrites the value set just above, blanking null, empty or the
                                // two fixed date strings, as onCreate does.
                                if(musteriModel.getSURUCUDT1()==null ||  musteriModel.getSURUCUDT1().equals("") || musteriModel.getSURUCUDT1().equals("30-12-1899") || musteriModel.getSURUCUDT1().equals("30.12.1899")){
                                    EditDogumTarih.setText("");
                                }else{
                                    EditDogumTarih.setText(musteriModel.getSURUCUDT1());
                                }
                            }else{
                                Toast.makeText(KontratMusteriKontrolActivity.this,"Müşteri Bulunamadı",Toast.LENGTH_LONG).show();
                            }
                        }else{
                            Toast.makeText(KontratMusteriKontrolActivity.this,"İşlem Esnasında Bir Hata Oluştu.",Toast.LENGTH_LONG).show();
                        }
                        // Reached on both the found and error branches of a completed response.
                        progressDialog.dismiss();
                    }
                    @Override
                    public void onFailure(Call<MusteriModel> call, Throwable t) {
                        Toast.makeText(KontratMusteriKontrolActivity.this, "İşlem Esnasında Bir Hata Oluştu.", Toast.LENGTH_LONG).show();
                    }
                });
            }
        });

        // Fills the form with generated data. The Faker locale is Turkish when Turkey is selected
        // and English otherwise, and Function.randomTCKN supplies the identity number.
        findViewById(R.id.textView52).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String Local = "tr";
                if(ulkeListDialog==null){
                    progressDialog.show();
                    GetCountries();
                    return;
                }
                CountriesModel Ulke = ulkeListDialog.GetSelecitItem();
                if(Function.normalizeText(Ulke.getCountry_name()).equals(Function.normalizeText("TURKIYE"))==false){
                    Local = "en";
                }
                Faker faker = new Faker(new Locale(Local));

                EditKimlikNo.setText(Function.randomTCKN());
                EditAdi.setText(faker.name().firstName());
                EditSoyadi.setText(faker.name().lastName());
                // Marks the form as generated so DevamEt also fills licence and address fields
                // when no stored customer exists.
                isRandom=true;
                // birthday(18, 60) gives a date for an age between 18 and 60 years. It is
                // formatted dd.MM.yyyy, the dot form also handled by the blanking checks.
                Date dogumTarihi = faker.date().birthday(18, 60);
                SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
                String dogum = sdf.format(dogumTarihi);
                EditDogumTarih.setText(dogum);

            }
        });

    }

    /**
     * Second stage of save, reached only after the barred check. It fetches the customer by the
     * number the save handler stored in the model, merges the result into kontratCreateModel and
     * opens MusteriKayitActivity. It expects progressDialog to be showing and dismisses it when
     * the call ends.
     */
    private void DevamEt() {
        Call<MusteriModel> call = api.GetCustomer("Bearer "+ sabitParametreler.getUser().getToken(),kontratCreateModel.getKimlikNo());
        call.enqueue(new Callback<MusteriModel>() {
            @Override
            public void onResponse(Call<MusteriModel> call, Response<MusteriModel> response) {
                if (response.isSuccessful()) {
                    try{
                        if(response.body()!=null){
                            MusteriModel musteriModel=response.body();
                            // A null or empty MUSTERI_NO means no stored customer. The typed
                            // values stay, and generated licence and address data is added only
                            // after a random fill.
                            if(musteriModel.getMUSTERI_NO()==null || "".equals(musteriModel.getMUSTERI_NO())){
                                if(isRandom){

                                    String Local = "tr";
                                    // Reads the country again at this point, so the locale follows
                                    // the selection at save time rather than the one used by the
                                    // random fill.
                                    CountriesModel Ulke = ulkeListDialog.GetSelecitItem();
                                    if(Function.normalizeText(Ulke.getCountry_name()).equals(Function.normalizeText("TURKIYE"))==false){
                                        Local = "en";
                                    }

                                    Faker faker = new Faker(new Locale(Local));
                                    String il = faker.address().city();
                                    String ilce = faker.address().streetName();
                                    String adres = faker.address().fullAddress();
                                    // Example: with the English locale this gives a value like
                                    // en-482913, made of the locale code, a dash and six random
                                    // digits.
                                    String ehliyetNo = Local+"-"+faker.number().digits(6);
                                    // A random date within the last 3650 days, formatted the same
                                    // way as the birth date.
                                    Date ehliyetTarih = faker.date().past(3650, TimeUnit.DAYS);
                                    SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
                                    String ehliyetTarihi = sdf.format(ehliyetTarih);

                                    kontratCreateModel.setEhliyetNo(ehliyetNo);
                                    kontratCreateModel.setEhliyetYili(ehliyetTarihi);

                                    kontratCreateModel.setFaturaIlce(ilce);
                                    kontratCreateModel.setFaturaSehir(il);
                                    kontratCreateModel.setADRES(adres);
                                    // The generated city is reused as the birthplace, and the
                                    // licence place joins city and street name with a space.
                                    kontratCreateModel.setDogumYeri(il);
                                    kontratCreateModel.setEhliyetYeri(il+" "+ilce);
                                }
                            }else{
                                // An existing record replaces the typed name and birth date with
                                // the stored ones. It also copies contact, passport, licence and
                                // invoice fields from MusteriModel into the matching setters.
                                kontratCreateModel.setMUSTERI_NO(musteriModel.getMUSTERI_NO());
                                kontratCreateModel.setGsm(musteriModel.getCEPTEL());
                                kontratCreateModel.setAdi(musteriModel.getADI());
                                kontratCreateModel.setSoyadi(musteriModel.getSOYADI());
                                kontratCreateModel.setEposta(musteriModel.getEPOSTA());
                                kontratCreateModel.setDogumTarihi(musteriModel.getSURUCUDT1());
                                kontratCreateModel.setDogumYeri(musteriModel.getSURUCUDY1());
                                kontratCreateModel.setPASAPORT_YER(musteriModel.getPASAPORT_YER());
                                kontratCreateModel.setPASAPORT_TARIH(musteriModel.getPASAPORT_TARIH());
                                kontratCreateModel.setEHLIYET_SINIF(musteriModel.getEHLIYET_SINIFI());
                                kontratCreateModel.setEhliyetNo(musteriModel.getEHLIYET_NO());
                                kontratCreateModel.setEhliyetUlke(musteriModel.getEHLIYET_ULKE());
                                kontratCreateModel.setEhliyetYeri(musteriModel.getEHLIYET_V_YER());
                                kontratCreateModel.setEhliyetYili(musteriModel.getEHLIYET_V_TARIH());
                                kontratCreateModel.setADRES(musteriModel.getEVADRESI());
                                kontratCreateModel.setGSM2(musteriModel.getSURUCUTELEFON2());
                                kontratCreateModel.setFaturaUnvan(musteriModel.getFaturaUnvan());
                                kontratCreateModel.setFaturaTipi(musteriModel.getFATURA_TIPI());
                                kontratCreateModel.setVergiDairesi(musteriModel.getVERGI_D());
                                kontratCreateModel.setVergiNo(musteriModel.getVERGI_NO());
                                kontratCreateModel.setFaturaSehir(musteriModel.getF_IL1());
                                kontratCreateModel.setFaturaIlce(musteriModel.getF_ILCE1());
                                kontratCreateModel.setFaturaBaslik(musteriModel.getFATURABASLIK());
                                kontratCreateModel.setFaturaUlke(musteriModel.getFATURA_ULKE());
                                kontratCreateModel.setFaturaEposta(musteriModel.getFaturaEposta());
                                kontratCreateModel.setFaturaAdres(musteriModel.getFATURA_ADRESI());
                            }
                        }

                        // The incoming extras are reused, so SabitParametreler and any other
                        // entries travel on, and the KontratCreateModel entry is replaced with the
                        // updated model. A null body skips the merge and sends the model on
                        // unchanged.
                        Intent intent_ = getIntent();
                        Bundle bundle=intent_.getExtras();
                        bundle.putSerializable("KontratCreateModel",kontratCreateModel);
                        Intent intent = new Intent(KontratMusteriKontrolActivity.this, MusteriKayitActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        // Called after startActivity, so the next screen is already launched when
                        // this activity and those beneath it in the task are closed.
                        finishAffinity();

                    }catch(Exception exception){
                        // Any exception in the merge or navigation is only printed. The progress
                        // dialog is still dismissed below, and the user stays on this form.
                        System.out.println("Hata: "+exception.getMessage());
                    }
                }else{
                    Toast.makeText(KontratMusteriKontrolActivity.this, "İşlem Esnasında Bir Hata Oluştu.", Toast.LENGTH_LONG).show();
                }
                progressDialog.dismiss();
            }
            @Override
            public void onFailure(Call<MusteriModel> call, Throwable t) {
                Toast.makeText(KontratMusteriKontrolActivity.this, "İşlem Esnasında Bir Hata Oluştu.", Toast.LENGTH_LONG).show();
                progressDialog.dismiss();
            }
        });
    }
    /**
     * Stores the dollar and euro rates from getKur on the model. It is called only for a newly
     * created model. A failure shows a toast, leaves the rates unset and does not block the form.
     */
    private void DovizCek() {
        Call<DovizModel> call = api.getKur("Bearer "+ sabitParametreler.getUser().getToken());
        call.enqueue(new Callback<DovizModel>() {
            @Override
            public void onResponse(Call<DovizModel> call, Response<DovizModel> response) {
                if(response.isSuccessful()){
                    kontratCreateModel.setDOLARKUR(response.body().getDOLAR());
                    kontratCreateModel.setEUROKUR(response.body().getEURO());
                }else{
                    Toast.makeText(KontratMusteriKontrolActivity.this,"Sistem Kuru Alınamadı",Toast.LENGTH_LONG).show();
                }
            }
            @Override
            public void onFailure(Call<DovizModel> call, Throwable t) {
                Toast.makeText(KontratMusteriKontrolActivity.this,"Sistem Kuru Alınamadı",Toast.LENGTH_LONG).show();
            }
        });

    }
    /**
     * Copies the model's reservation fields into the panel's text views, joining the name parts
     * and each date with its time by a single space. It also prefills the name fields.
     */
    private void RezervasyonBilgileriniYaz() {
        TextView TxtSinifi = (TextView) findViewById(R.id.TxtSinifi);
        TextView TxtKaynak = (TextView) findViewById(R.id.TxtKaynak);
        TextView TxtRezevNo = (TextView) findViewById(R.id.TxtRezevNo);
        TextView TxtAdiSoyadi = (TextView) findViewById(R.id.TxtAdiSoyadi);
        TextView TxtAlisYeri = (TextView) findViewById(R.id.TxtAlisYeri);
        TextView TxtAlisZamani = (TextView) findViewById(R.id.TxtAlisZamani);
        TextView TxtIadeYeri = (TextView) findViewById(R.id.TxtIadeYeri);
        TextView TxtIadeZamani = (TextView) findViewById(R.id.TxtIadeZamani);

        // Selecting a TextView is what lets one set to marquee ellipsizing scroll a long value.
        TxtAlisYeri.setSelected(true);
        TxtIadeYeri.setSelected(true);

        TxtSinifi.setText(kontratCreateModel.getSINIFI());
        TxtKaynak.setText(kontratCreateModel.getRezKaynak());
        TxtRezevNo.setText(kontratCreateModel.getREZERVASYON_NO());
        TxtAdiSoyadi.setText(kontratCreateModel.getAdi()+" "+kontratCreateModel.getSoyadi());
        TxtAlisYeri.setText(kontratCreateModel.getAlisSUBE());
        TxtAlisZamani.setText(kontratCreateModel.getBasTarih()+" "+kontratCreateModel.getBasSaat());
        TxtIadeYeri.setText(kontratCreateModel.getIadeSUBE());
        TxtIadeZamani.setText(kontratCreateModel.getBitTarih()+" "+kontratCreateModel.getBitSaat());

        EditAdi.setText(kontratCreateModel.getAdi());
        EditSoyadi.setText(kontratCreateModel.getSoyadi());
    }
    /**
     * Requests the country list and, on success, replaces ulkeListDialog with a new dialog bound
     * to SpinerUlke. Both outcomes dismiss the progress dialog. A failure leaves ulkeListDialog as
     * it was, so while it is still null the buttons keep retrying.
     */
    void GetCountries(){
        Call<ArrayList<CountriesModel>> cal = api.countries("Bearer "+sabitParametreler.getUser().getToken());
        cal.enqueue(new Callback<ArrayList<CountriesModel>>() {
            @Override
            public void onResponse(Call<ArrayList<CountriesModel>> call, Response<ArrayList<CountriesModel>> response) {
                if(response.isSuccessful()){
                    ulkeListDialog = new UlkeListDialog(response.body(), SpinerUlke, KontratMusteriKontrolActivity.this, new UlkeListDialog.OnSelectedChange() {
                        @Override
                        public void onChange(CountriesModel countriesModel) {
                            // Switches the identity field to a numeric TC Kimlik No entry for
                            // Turkey, and to a free-text Pasaport No entry for any other country.
                            if(Function.normalizeText(countriesModel.getCountry_name()).equals(Function.normalizeText("TURKIYE"))){
                                EditKimlikNo.setHint("TC Kimlik No");
                                EditKimlikNo.setInputType(InputType.TYPE_CLASS_NUMBER);
                            }else{
                                EditKimlikNo.setHint("Pasaport No");
                                EditKimlikNo.setInputType(InputType.TYPE_CLASS_TEXT);
                            }
                        }
                    });
                    // Passes the model's stored country name to the new dialog, so a model from an
                    // earlier screen keeps its country.
                    ulkeListDialog.setCountriesModel(kontratCreateModel.getUlke());
                    progressDialog.dismiss();
                }else{
                    Toast.makeText(KontratMusteriKontrolActivity.this,"İşlem Esnasında Bir Hata Oluştu.",Toast.LENGTH_LONG).show();
                    progressDialog.dismiss();
                }
            }
            @Override
            public void onFailure(Call<ArrayList<CountriesModel>> call, Throwable t) {
                Toast.makeText(KontratMusteriKontrolActivity.this,"İşlem Esnasında Bir Hata Oluştu.",Toast.LENGTH_LONG).show();
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Runs the default back handling first, then routes like the cancel button: the reservation
     * list when a reservation number exists, the main screen otherwise, with the original extras.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent_=getIntent();
        Bundle bundle = intent_.getExtras();
        if(kontratCreateModel.getREZERVASYON_NO()!=null){
            Intent intent = new Intent(KontratMusteriKontrolActivity.this, RezervasyonListesiActivity.class);
            intent.putExtras(bundle);
            finishAffinity();
            startActivity(intent);
        }else{
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtras(bundle);
            finishAffinity();
            startActivity(intent);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu1) {
        // Inflates diagram_menu, whose geri item is handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.diagram_menu,menu1);
        return super.onCreateOptionsMenu(menu1);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id =item.getItemId();
        // geri navigates exactly like cancel and back. Any other item falls through to the default
        // handling.
        if (id== R.id.geri) {
            Intent intent_=getIntent();
            Bundle bundle = intent_.getExtras();
            if(kontratCreateModel.getREZERVASYON_NO()!=null){
                Intent intent = new Intent(KontratMusteriKontrolActivity.this, RezervasyonListesiActivity.class);
                intent.putExtras(bundle);
                finishAffinity();
                startActivity(intent);
            }else{
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtras(bundle);
                finishAffinity();
                startActivity(intent);
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
