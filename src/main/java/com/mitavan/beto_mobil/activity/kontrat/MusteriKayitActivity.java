/*
 * Collects a rental contract's customer, invoice and second-driver details, starting from a
 * KontratCreateModel and SabitParametreler read from the launching intent's extras. onCreate
 * builds the tabs, fills every field from the model and then loads the country list over the
 * network; the callbacks of that request close the progress dialog opened at start. When the model
 * carries a reservation number, the screen also shows the reservation, its extra services and a
 * computed total minus an amount fetched from the server. The continue button checks required
 * fields in tab order, writes them back into the model and passes the extras bundle to
 * MusaitAracListesiActivity. Cancel, back and the menu item return to
 * KontratMusteriKontrolActivity with the original extras.
 */
package com.mitavan.beto_mobil.activity.kontrat;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.activity.dialog.EkHizmetDialog;
import com.mitavan.beto_mobil.activity.dialog.EkhizmetDialogAdapter;
import com.mitavan.beto_mobil.activity.sozlesmeler.CountryAdapter;
import com.mitavan.beto_mobil.api.Api;
import com.mitavan.beto_mobil.model.CountriesModel;
import com.mitavan.beto_mobil.model.ExtraList;
import com.mitavan.beto_mobil.model.KontratCreateModel;
import com.mitavan.beto_mobil.model.SabitParametreler;
import com.mitavan.beto_mobil.uti.DateTimeTextWatcher;
import com.mitavan.beto_mobil.uti.Function;
import com.mitavan.beto_mobil.uti.Constants;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.NumberFormat;
import java.text.ParseException;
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
 * Screen state lives in fields that the fill, validation and calculation methods share, so each
 * method depends on the views and amounts that earlier calls in onCreate have assigned.
 */
public class MusteriKayitActivity extends AppCompatActivity {
    /**
     * Read from the intent in onCreate, then changed in place by the continue button before it
     * goes back into the bundle under the same key.
     */
    KontratCreateModel kontratCreateModel;
    /**
     * Bound in GetCountries. UlkeSpiner, EhliyetUlkeSpiner and FaturaUlkeSpiner share one adapter,
     * and AlanKoduSpiner gets a CountryAdapter over the same list, so one position means the same
     * country in all four.
     */
    Spinner UlkeSpiner, AlanKoduSpiner, EhliyetSifSpiner, EhliyetUlkeSpiner, FaturaAdresBaslikSipiner, FaturaUlkeSpiner, IkinciSurucuEhliyetSinifSpiner;
    /**
     * Shown at the start of onCreate and dismissed by the country request's callbacks, or by the
     * balance request when it fails.
     */
    Dialog progressDialog;
    /**
     * Stays null until the countries response arrives. Until then the country spinners have no
     * adapter and return no selected item.
     */
    ArrayList<CountriesModel> countriesModels;
    TabHost MusteriTabHost;
    EditText KimlikNoEdit,
            MusteriAdiEdit,
            MusteriSoyadiEdit,
            EpstaEdit,
            IkametgahEdit,
            TelefonNoEdit,
            IkinciTelefonNoEdit,
            DogumTarihiEdit,
            YasEdit,
            DogumYeriEdit,
            EhliyetNoEdit,
            EhliyetYeriEdit,
            EhliyetYiliEdit,
            EhliyetYasiEdit,
            PasaportTarihEdit,
            PasaportYerEdit;
    EditText FaturaUnvanEdit, FaturaEPostaEdit, FaturaAdresEdit, VergiDairesiEdit, VergiNoEdit, faturaSehirEdit, FaturaIlceEdit;
    RadioButton KurumsalRadioButton, BireyselRadioButton;
    EditText ikinciSurucuKimlikEdit, ikinciSurucuAdiSoyadiEdit, ikinciSurucuDogumTarihiEdit, ikinciSurucuYasEdit, ikinciSurucuDogumYeriEdit, ikinciSurucuTelefonEdit,
            IkinciSurucuEhliyetNoEdit, IkinciSurucuEhliyetVerilisYeriEdit, IkinciSurucuEhliyetTarihiEdit, IkinciSurucuEhliyetYasiEdit;

    TextView txtAlis, txtIade, txtDolarEuroKur, KomisYoncuTxt, Kurumsal;
    EkhizmetDialogAdapter ekHizmetAdapter;
    SabitParametreler sabitParametreler;
    /**
     * Billed day count written by GunHesapla and read by Hesaplamalar and the extra-service
     * adapter. It keeps its default 0 when the reservation dates cannot be parsed, and every daily
     * charge then comes to zero.
     */
    int ToplanGun;
    Gson gson = new GsonBuilder().setLenient().create();
    /**
     * Retrofit uses the first converter factory that accepts a type, and Gson accepts all types,
     * so the lenient instance registered first does all the parsing.
     */
    Retrofit.Builder builder = new Retrofit.Builder().baseUrl(Constants.apiLink).
            addConverterFactory(GsonConverterFactory.create(gson)).addConverterFactory(GsonConverterFactory.create());
    Retrofit retrofit = builder.build();
    Api api = retrofit.create(Api.class);
    /**
     * Amounts are in local currency after conversion. AlinanTutar is the figure returned by the
     * balance request; KiraTutari, ToplamEkmaseaf and ToplamTutar are reset at the start of each
     * Hesaplamalar run, and KalanTutar is what remains to be paid.
     */
    double KiraTutari = 0.0, ToplamEkmaseaf = 0.0, ToplamTutar = 0.0, TekYonTutar = 0.0, AlinanTutar = 0.0, KalanTutar = 0.0;
    Toolbar toolbar;
    //decimalfomat
    NumberFormat nf = NumberFormat.getNumberInstance(new Locale("tr", "TR"));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_musteri_kayit);
        // Setting the minimum and maximum both to two makes every amount show exactly two
        // decimals, so 12 prints as "12,00".
        nf.setMinimumFractionDigits(2);
        nf.setMaximumFractionDigits(2);
        progressDialog = new Dialog(this);
        progressDialog.setContentView(R.layout.progress_dialog);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Shown before any data loads and closed only when the country request finishes, whether
        // it succeeds or fails.
        progressDialog.show();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        // Keeps the soft keyboard hidden when the screen opens, even though an EditText may take
        // focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);


        Intent intent = getIntent();
        // Both extras are cast without checks. The methods called below dereference the two
        // objects directly, so the launching screen must supply both keys.
        sabitParametreler = (SabitParametreler) intent.getSerializableExtra("SabitParametreler");
        kontratCreateModel = (KontratCreateModel) intent.getSerializableExtra("KontratCreateModel");

        toolbar = findViewById(R.id.toolbar2);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Kontrat Kayıt");

        MusteriTabHost = findViewById(R.id.Musteritabhost);
        txtAlis = findViewById(R.id.txtAlis);
        txtAlis.setSelected(true);
        txtIade = findViewById(R.id.txtIade);
        txtIade.setSelected(true);
        txtDolarEuroKur = findViewById(R.id.txtDolarEuroKur);
        txtDolarEuroKur.setSelected(true);
        KomisYoncuTxt = findViewById(R.id.KomisYoncuTxt);
        KomisYoncuTxt.setSelected(true);
        Kurumsal = findViewById(R.id.Kurumsal);
        Kurumsal.setSelected(true);
        // A fade between transparent and opaque every 500 ms, reversing forever. One animation
        // object drives both badges, so they blink together.
        AlphaAnimation blinkAnimation = new AlphaAnimation(0.0f, 1.0f);
        blinkAnimation.setDuration(500); // make animation duration 500 ms
        blinkAnimation.setStartOffset(20);
        blinkAnimation.setRepeatMode(Animation.REVERSE);
        blinkAnimation.setRepeatCount(Animation.INFINITE);
        Kurumsal.startAnimation(blinkAnimation);
        KomisYoncuTxt.startAnimation(blinkAnimation);

        // The order matters. TabCreate can call RezervasyonBilgileriniYaz, which writes into
        // txtAlis and the other header views assigned above. GetCountries comes last and binds the
        // spinners that the continue button later reads.
        TabCreate();
        MusteriBilgileriDoldur();
        FaturaBilgileriDoldur();
        IkinciSurucuBilgileriDoldur();
        GetCountries();

        // Cancel rebuilds the previous screen from the untouched incoming extras. finishAffinity
        // closes this task's activities, so the previous screen starts fresh rather than being
        // resumed.
        findViewById(R.id.btn_vazgec).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent_ = getIntent();
                Bundle bundle_ = intent_.getExtras();
                Intent intent = new Intent(MusteriKayitActivity.this, KontratMusteriKontrolActivity.class);
                intent.putExtras(bundle_);
                finishAffinity();
                startActivity(intent);
            }
        });

        findViewById(R.id.btn_devam_et).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each check stops at the first empty field, switches to the tab holding it (0
                // customer, 1 invoice), focuses it and sets an error. A field holding only spaces
                // is not empty here.
                if (TextUtils.isEmpty(KimlikNoEdit.getText().toString())) {
                    MusteriTabHost.setCurrentTab(0);
                    KimlikNoEdit.requestFocus();
                    KimlikNoEdit.setError("Kimlik No Boş Bırakılamaz");
                    return;
                }
                if (TextUtils.isEmpty(MusteriAdiEdit.getText().toString())) {
                    MusteriTabHost.setCurrentTab(0);
                    MusteriAdiEdit.requestFocus();
                    MusteriAdiEdit.setError("Adı Boş Bırakılamaz");
                    return;
                }
                if (TextUtils.isEmpty(MusteriSoyadiEdit.getText().toString())) {
                    MusteriTabHost.setCurrentTab(0);
                    MusteriSoyadiEdit.requestFocus();
                    MusteriSoyadiEdit.setError("Soyadı Boş Bırakılamaz");
                    return;
                }
                if (TextUtils.isEmpty(EpstaEdit.getText().toString())) {
                    MusteriTabHost.setCurrentTab(0);
                    EpstaEdit.requestFocus();
                    EpstaEdit.setError("Eposta Boş Bırakılamaz");
                    return;
                }
                if (TextUtils.isEmpty(IkametgahEdit.getText().toString())) {
                    MusteriTabHost.setCurrentTab(0);
                    IkametgahEdit.requestFocus();
                    IkametgahEdit.setError("İkametgah Boş Bırakılamaz");
                    return;
                }
                if (TextUtils.isEmpty(TelefonNoEdit.getText().toString())) {
                    MusteriTabHost.setCurrentTab(0);
                    TelefonNoEdit.requestFocus();
                    TelefonNoEdit.setError("Telefon No Boş Bırakılamaz");
                    return;
                }
                if (TextUtils.isEmpty(DogumTarihiEdit.getText().toString())) {
                    MusteriTabHost.setCurrentTab(0);
                    DogumTarihiEdit.requestFocus();
                    DogumTarihiEdit.setError("Doğum Tarihi Boş Bırakılamaz");
                    return;
                }
                if (TextUtils.isEmpty(DogumYeriEdit.getText().toString())) {
                    MusteriTabHost.setCurrentTab(0);
                    DogumYeriEdit.requestFocus();
                    DogumYeriEdit.setError("Doğum Yeri Boş Bırakılamaz");
                    return;
                }
                if (TextUtils.isEmpty(EhliyetNoEdit.getText().toString())) {
                    MusteriTabHost.setCurrentTab(0);
                    EhliyetNoEdit.requestFocus();
                    EhliyetNoEdit.setError("Ehliyet No Boş Bırakılamaz");
                    return;
                }
                if (TextUtils.isEmpty(EhliyetYeriEdit.getText().toString())) {
                    MusteriTabHost.setCurrentTab(0);
                    EhliyetYeriEdit.requestFocus();
                    EhliyetYeriEdit.setError("Ehliyet Yeri Boş Bırakılamaz");
                    return;
                }
                if (TextUtils.isEmpty(EhliyetYiliEdit.getText().toString())) {
                    MusteriTabHost.setCurrentTab(0);
                    EhliyetYiliEdit.requestFocus();
                    EhliyetYiliEdit.setError("Ehliyet Yılı Boş Bırakılamaz");
                    return;
                }

                // Invoice checks run only after every customer field has passed, so the user is
                // always sent to the earliest problem.
                if (TextUtils.isEmpty(FaturaUnvanEdit.getText().toString())) {
                    MusteriTabHost.setCurrentTab(1);
                    FaturaUnvanEdit.requestFocus();
                    FaturaUnvanEdit.setError("Fatura Unvanı Boş Bırakılamaz");
                    return;
                }

                if (TextUtils.isEmpty(FaturaEPostaEdit.getText().toString())) {
                    MusteriTabHost.setCurrentTab(1);
                    FaturaEPostaEdit.requestFocus();
                    FaturaEPostaEdit.setError("Fatura Eposta Boş Bırakılamaz");
                    return;
                }

                if (TextUtils.isEmpty(FaturaAdresEdit.getText().toString())) {
                    MusteriTabHost.setCurrentTab(1);
                    FaturaAdresEdit.requestFocus();
                    FaturaAdresEdit.setError("Fatura Adresi Boş Bırakılamaz");
                    return;
                }

                if (TextUtils.isEmpty(faturaSehirEdit.getText().toString())) {
                    MusteriTabHost.setCurrentTab(1);
                    faturaSehirEdit.requestFocus();
                    faturaSehirEdit.setError("Fatura Şehri Boş Bırakılamaz");
                    return;
                }

                if (TextUtils.isEmpty(FaturaIlceEdit.getText().toString())) {
                    MusteriTabHost.setCurrentTab(1);
                    FaturaIlceEdit.requestFocus();
                    FaturaIlceEdit.setError("Fatura İlçesi Boş Bırakılamaz");
                    return;
                }
                if (TextUtils.isEmpty(VergiNoEdit.getText().toString())) {
                    MusteriTabHost.setCurrentTab(1);
                    VergiNoEdit.requestFocus();
                    VergiNoEdit.setError("Vergi No Boş Bırakılamaz");
                    return;
                }
                // The tax office is required only for corporate invoices. Tax number is required
                // for both types.
                if (KurumsalRadioButton.isChecked() && TextUtils.isEmpty(VergiDairesiEdit.getText().toString())) {
                    MusteriTabHost.setCurrentTab(1);
                    VergiDairesiEdit.requestFocus();
                    VergiDairesiEdit.setError("Vergi Dairesi Boş Bırakılamaz");
                    return;
                }


                // The selected item is null while the countries have not loaded or after the
                // request failed, and the save stops here with a toast.
                CountriesModel Ulke = (CountriesModel) UlkeSpiner.getSelectedItem();
                if (Ulke == null) {
                    Toast.makeText(MusteriKayitActivity.this, "İşlem Esnasında Bir Hata Oluştu.", Toast.LENGTH_LONG).show();
                    return;
                }
                // Both sides go through Function.normalizeText, so any spelling that normalises to
                // the same text as "TURKIYE" counts as Turkey.
                if (Function.normalizeText(Ulke.getCountry_name()).equals(Function.normalizeText("TURKIYE"))) {
                    // The length check runs first, so Function.kimlikNoKontrol only ever sees an
                    // 11-character value. Unlike the checks above, these errors do not switch
                    // tabs.
                    if (KimlikNoEdit.length() != 11) {
                        KimlikNoEdit.requestFocus();
                        KimlikNoEdit.setError("Kimlik Numarası 11 Haneli Olmalıdır");
                        return;
                    } else {
                        if (!Function.kimlikNoKontrol(KimlikNoEdit.getText().toString())) {
                            KimlikNoEdit.requestFocus();
                            KimlikNoEdit.setError("Kimlik Numarası Geçersiz");
                            return;
                        }
                    }
                } else {
                    // For any other country the identity number only has to be non-empty, but
                    // passport date and place become required.
                    if (TextUtils.isEmpty(PasaportTarihEdit.getText().toString())) {
                        MusteriTabHost.setCurrentTab(0);
                        PasaportTarihEdit.requestFocus();
                        PasaportTarihEdit.setError("Pasaport Tarihi Boş Bırakılamaz");
                        return;
                    }
                    if (TextUtils.isEmpty(PasaportYerEdit.getText().toString())) {
                        MusteriTabHost.setCurrentTab(0);
                        PasaportYerEdit.requestFocus();
                        PasaportYerEdit.setError("Pasaport Yeri Boş Bırakılamaz");
                        return;
                    }
                }
                // These adapters are set in the same callback as UlkeSpiner's. Once Ulke is
                // non-null the list has items, so each of these spinners has a selection.
                CountriesModel PhoneCode = (CountriesModel) AlanKoduSpiner.getSelectedItem();
                CountriesModel EhliyetUlke = (CountriesModel) EhliyetUlkeSpiner.getSelectedItem();
                CountriesModel FaturaUlke = (CountriesModel) FaturaUlkeSpiner.getSelectedItem();
                // Every entered value is written into the shared model before it is forwarded,
                // overwriting whatever the model held when the screen opened.
                kontratCreateModel.setKimlikNo(KimlikNoEdit.getText().toString());
                kontratCreateModel.setUlke(Ulke.getCountry_name());
                kontratCreateModel.setUlkeKodu(Ulke.getALANKODU());
                kontratCreateModel.setAdi(MusteriAdiEdit.getText().toString());
                kontratCreateModel.setSoyadi(MusteriSoyadiEdit.getText().toString());
                kontratCreateModel.setEposta(EpstaEdit.getText().toString());
                kontratCreateModel.setADRES(IkametgahEdit.getText().toString());
                kontratCreateModel.setPhoneCode(PhoneCode.getPhone_code());
                kontratCreateModel.setGsm(TelefonNoEdit.getText().toString());
                kontratCreateModel.setGSM2(IkinciTelefonNoEdit.getText().toString());
                kontratCreateModel.setDogumTarihi(DogumTarihiEdit.getText().toString());
                kontratCreateModel.setDogumYeri(DogumYeriEdit.getText().toString());
                // The licence class is stored as the spinner's display text, which is what
                // GetCountries matches against the string array on the next visit.
                kontratCreateModel.setEHLIYET_SINIF(EhliyetSifSpiner.getSelectedItem().toString());
                kontratCreateModel.setEhliyetNo(EhliyetNoEdit.getText().toString());
                kontratCreateModel.setEhliyetYeri(EhliyetYeriEdit.getText().toString());
                kontratCreateModel.setEhliyetYili(EhliyetYiliEdit.getText().toString());
                kontratCreateModel.setEhliyetUlke(EhliyetUlke.getCountry_name());
                kontratCreateModel.setFaturaBaslik(FaturaAdresBaslikSipiner.getSelectedItem().toString());
                kontratCreateModel.setFaturaUlke(FaturaUlke.getCountry_name());
                //fatura
                kontratCreateModel.setFaturaUnvan(FaturaUnvanEdit.getText().toString());
                kontratCreateModel.setFaturaEposta(FaturaEPostaEdit.getText().toString());
                kontratCreateModel.setFaturaAdres(FaturaAdresEdit.getText().toString());
                kontratCreateModel.setVergiDairesi(VergiDairesiEdit.getText().toString());
                kontratCreateModel.setVergiNo(VergiNoEdit.getText().toString());
                kontratCreateModel.setFaturaSehir(faturaSehirEdit.getText().toString());
                kontratCreateModel.setFaturaIlce(FaturaIlceEdit.getText().toString());
                // Any state other than Kurumsal being checked is saved as Bireysel.
                if (KurumsalRadioButton.isChecked()) {
                    kontratCreateModel.setFaturaTipi("Kurumsal");
                } else {
                    kontratCreateModel.setFaturaTipi("Bireysel");
                }
                //İkinci sürücü
                kontratCreateModel.setIkinciSurucuKimlikNo(ikinciSurucuKimlikEdit.getText().toString());
                kontratCreateModel.setIkinciSurucuAdiSoyadi(ikinciSurucuAdiSoyadiEdit.getText().toString());
                kontratCreateModel.setIkinciSurucuDogumTarihi(ikinciSurucuDogumTarihiEdit.getText().toString());
                kontratCreateModel.setIkinciSurucuDogumYeri(ikinciSurucuDogumYeriEdit.getText().toString());
                kontratCreateModel.setIkinciSurucuTelefon(ikinciSurucuTelefonEdit.getText().toString());
                kontratCreateModel.setIkinciSurucuEhliyetSinifi(IkinciSurucuEhliyetSinifSpiner.getSelectedItem().toString());
                kontratCreateModel.setIkinciSurucuEhliyetNo(IkinciSurucuEhliyetNoEdit.getText().toString());
                kontratCreateModel.setIkinciSurucuEhliyetVerilisYeri(IkinciSurucuEhliyetVerilisYeriEdit.getText().toString());
                kontratCreateModel.setIkinciSurucuEhliyetTarihi(IkinciSurucuEhliyetTarihiEdit.getText().toString());
                kontratCreateModel.setREZERVASYON_NO(kontratCreateModel.getREZERVASYON_NO());
                kontratCreateModel.setAlisSUBE(kontratCreateModel.getAlisSUBE());
                kontratCreateModel.setAlisSUBE_KODU(kontratCreateModel.getAlisSUBE_KODU());
                kontratCreateModel.setBasTarih(kontratCreateModel.getBasTarih());
                kontratCreateModel.setBasSaat(kontratCreateModel.getBasSaat());
                kontratCreateModel.setIadeSUBE(kontratCreateModel.getIadeSUBE());
                kontratCreateModel.setIadeSUBE_KODU(kontratCreateModel.getIadeSUBE_KODU());
                kontratCreateModel.setBitTarih(kontratCreateModel.getBitTarih());
                kontratCreateModel.setBitSaat(kontratCreateModel.getBitSaat());
                kontratCreateModel.setGUNLUKTUTAR(kontratCreateModel.getGUNLUKTUTAR());
                // Passport values are saved whatever the country, so for Turkey they hold any
                // prefilled or leftover text.
                kontratCreateModel.setPASAPORT_TARIH(PasaportTarihEdit.getText().toString());
                kontratCreateModel.setPASAPORT_YER(PasaportYerEdit.getText().toString());
                // The incoming bundle is reused and only the model key is replaced, so
                // SabitParametreler and any other extras pass on to the next screen unchanged.
                Intent intent_ = getIntent();
                Bundle bundle_ = intent_.getExtras();
                bundle_.putSerializable("KontratCreateModel", kontratCreateModel);
                Intent intent = new Intent(MusteriKayitActivity.this, MusaitAracListesiActivity.class);
                intent.putExtras(bundle_);
                // The next screen is started before finishAffinity closes this task's activities.
                startActivity(intent);
                finishAffinity();
            }
        });
    }

    /**
     * Binds the second-driver views, attaches date formatting and age calculation, then prefills
     * from the model. The watchers are added before the prefill, so the two derived age fields are
     * filled as soon as the screen opens.
     */
    private void IkinciSurucuBilgileriDoldur() {
        ikinciSurucuKimlikEdit = findViewById(R.id.ikinciSurucuKimlikEdit);
        ikinciSurucuAdiSoyadiEdit = findViewById(R.id.ikinciSurucuAdiSoyadiEdit);
        ikinciSurucuDogumTarihiEdit = findViewById(R.id.ikinciSurucuDogumTarihiEdit);
        ikinciSurucuYasEdit = findViewById(R.id.ikinciSurucuYasEdit);
        ikinciSurucuDogumYeriEdit = findViewById(R.id.ikinciSurucuDogumYeriEdit);
        ikinciSurucuTelefonEdit = findViewById(R.id.ikinciSurucuTelefonEdit);
        IkinciSurucuEhliyetNoEdit = findViewById(R.id.IkinciSurucuEhliyetNoEdit);
        IkinciSurucuEhliyetVerilisYeriEdit = findViewById(R.id.IkinciSurucuEhliyetVerilisYeriEdit);
        IkinciSurucuEhliyetTarihiEdit = findViewById(R.id.IkinciSurucuEhliyetTarihiEdit);
        IkinciSurucuEhliyetYasiEdit = findViewById(R.id.IkinciSurucuEhliyetYasiEdit);

        // The DateTimeTextWatcher is added before the age watchers below, so on each edit it is
        // called first.
        ikinciSurucuDogumTarihiEdit.addTextChangedListener(new DateTimeTextWatcher(ikinciSurucuDogumTarihiEdit));
        IkinciSurucuEhliyetTarihiEdit.addTextChangedListener(new DateTimeTextWatcher(IkinciSurucuEhliyetTarihiEdit));

        ikinciSurucuDogumTarihiEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only a full 10-character date is parsed. Shorter or unparsable text clears the
                // age, so a partly typed date never leaves a stale value.
                if (s.length() == 10) {
                    try {
                        // SimpleDateFormat is lenient by default, so an out-of-range day or month
                        // rolls into the next month or year instead of failing.
                        Date dogumTarihi = new SimpleDateFormat("dd-MM-yyyy").parse(s.toString());
                        Date simdi = new Date();
                        long fark = simdi.getTime() - dogumTarihi.getTime();
                        // Whole days elapsed, divided by 365 and truncated. For example, 7300 days
                        // gives 20 and 7299 gives 19. A future date gives a negative count.
                        long yas = TimeUnit.MILLISECONDS.toDays(fark) / 365;
                        ikinciSurucuYasEdit.setText(String.valueOf(yas));
                    } catch (ParseException e) {
                        ikinciSurucuYasEdit.setText("");
                    }
                } else {
                    ikinciSurucuYasEdit.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        IkinciSurucuEhliyetTarihiEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 10) {
                    try {
                        // Same arithmetic as the birth date, applied to the licence date, to give
                        // whole years since the licence was issued.
                        Date ehliyetYili = new SimpleDateFormat("dd-MM-yyyy").parse(s.toString());
                        Date simdi = new Date();
                        long fark = simdi.getTime() - ehliyetYili.getTime();
                        long yas = TimeUnit.MILLISECONDS.toDays(fark) / 365;
                        IkinciSurucuEhliyetYasiEdit.setText(String.valueOf(yas));
                    } catch (ParseException e) {
                        IkinciSurucuEhliyetYasiEdit.setText("");
                    }
                } else {
                    IkinciSurucuEhliyetYasiEdit.setText("");
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        ikinciSurucuKimlikEdit.setText(kontratCreateModel.getIkinciSurucuKimlikNo());
        ikinciSurucuAdiSoyadiEdit.setText(kontratCreateModel.getIkinciSurucuAdiSoyadi());
        // Null, empty and the two fixed date strings checked here are all shown as an empty field
        // rather than as a date.
        if (kontratCreateModel.getIkinciSurucuDogumTarihi() != null && !kontratCreateModel.getIkinciSurucuDogumTarihi().equals("") && !kontratCreateModel.getIkinciSurucuDogumTarihi().equals("30-12-1899") && !kontratCreateModel.getIkinciSurucuDogumTarihi().equals("30.12.1899")) {
            ikinciSurucuDogumTarihiEdit.setText(kontratCreateModel.getIkinciSurucuDogumTarihi());
        } else {
            ikinciSurucuDogumTarihiEdit.setText("");
        }
        ikinciSurucuDogumYeriEdit.setText(kontratCreateModel.getIkinciSurucuDogumYeri());
        ikinciSurucuTelefonEdit.setText(kontratCreateModel.getIkinciSurucuTelefon());
        IkinciSurucuEhliyetNoEdit.setText(kontratCreateModel.getIkinciSurucuEhliyetNo());
        IkinciSurucuEhliyetVerilisYeriEdit.setText(kontratCreateModel.getIkinciSurucuEhliyetVerilisYeri());
        IkinciSurucuEhliyetTarihiEdit.setText(kontratCreateModel.getIkinciSurucuEhliyetTarihi());
    }

    /**
     * Binds the main customer views, adds formatting and age watchers for the birth, licence and
     * passport dates, wires the no-email button and prefills from the model.
     */
    private void MusteriBilgileriDoldur() {
        KimlikNoEdit = findViewById(R.id.KimlikNoEdit);
        MusteriAdiEdit = findViewById(R.id.MusteriAdiEdit);
        MusteriSoyadiEdit = findViewById(R.id.MusteriSoyadiEdit);
        EpstaEdit = findViewById(R.id.EpstaEdit);
        IkametgahEdit = findViewById(R.id.IkametgahEdit);
        TelefonNoEdit = findViewById(R.id.TelefonNoEdit);
        IkinciTelefonNoEdit = findViewById(R.id.IkinciTelefonNoEdit);
        DogumTarihiEdit = findViewById(R.id.DogumTarihiEdit);
        YasEdit = findViewById(R.id.YasEdit);
        DogumYeriEdit = findViewById(R.id.DogumYeriEdit);
        EhliyetNoEdit = findViewById(R.id.EhliyetNoEdit);
        EhliyetYeriEdit = findViewById(R.id.EhliyetYeriEdit);
        EhliyetYiliEdit = findViewById(R.id.EhliyetYiliEdit);
        EhliyetYasiEdit = findViewById(R.id.EhliyetYasiEdit);
        PasaportTarihEdit = findViewById(R.id.PasaportTarihEdit);
        PasaportYerEdit = findViewById(R.id.PasaportYerEdit);
        // Local variable, kept alive only by the passport watcher below that writes to it.
        EditText PasaportYasEdit = findViewById(R.id.PasaportYasEdit);

        DogumTarihiEdit.addTextChangedListener(new DateTimeTextWatcher(DogumTarihiEdit));
        EhliyetYiliEdit.addTextChangedListener(new DateTimeTextWatcher(EhliyetYiliEdit));
        PasaportTarihEdit.addTextChangedListener(new DateTimeTextWatcher(PasaportTarihEdit));
        // This first passport date is set before its age watcher exists, so no age is computed
        // here. The later guarded setText, after the watcher is added, is what fills the passport
        // age.
        PasaportTarihEdit.setText(kontratCreateModel.getPASAPORT_TARIH());
        PasaportYerEdit.setText(kontratCreateModel.getPASAPORT_YER());
        KimlikNoEdit.setText(kontratCreateModel.getKimlikNo());
        MusteriAdiEdit.setText(kontratCreateModel.getAdi());
        MusteriSoyadiEdit.setText(kontratCreateModel.getSoyadi());

        DogumTarihiEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 10) {
                    try {
                        Date dogumTarihi = new SimpleDateFormat("dd-MM-yyyy").parse(s.toString());
                        Date simdi = new Date();
                        long fark = simdi.getTime() - dogumTarihi.getTime();
                        long yas = TimeUnit.MILLISECONDS.toDays(fark) / 365;
                        YasEdit.setText(String.valueOf(yas));
                    } catch (ParseException e) {
                        YasEdit.setText("");
                    }
                } else {
                    YasEdit.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        EhliyetYiliEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 10) {
                    try {
                        Date ehliyetYili = new SimpleDateFormat("dd-MM-yyyy").parse(s.toString());
                        Date simdi = new Date();
                        long fark = simdi.getTime() - ehliyetYili.getTime();
                        long yas = TimeUnit.MILLISECONDS.toDays(fark) / 365;
                        EhliyetYasiEdit.setText(String.valueOf(yas));
                    } catch (ParseException e) {
                        EhliyetYasiEdit.setText("");
                    }
                } else {
                    EhliyetYasiEdit.setText("");
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        PasaportTarihEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Gives whole years since the passport date, using the same 10-character and
                // divide-by-365 rule as the birth date.
                if (s.length() == 10) {
                    try {
                        Date dogumTarihi = new SimpleDateFormat("dd-MM-yyyy").parse(s.toString());
                        Date simdi = new Date();
                        long fark = simdi.getTime() - dogumTarihi.getTime();
                        long yas = TimeUnit.MILLISECONDS.toDays(fark) / 365;
                        PasaportYasEdit.setText(String.valueOf(yas));
                    } catch (ParseException e) {
                        PasaportYasEdit.setText("");
                    }
                } else {
                    PasaportYasEdit.setText("");

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Fills a fixed placeholder address so that the required email check passes for a customer
        // with no email.
        findViewById(R.id.btn_mailYok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EpstaEdit.setText("yok@example.com");
            }
        });
        MusteriAdiEdit.setText(kontratCreateModel.getAdi());
        MusteriSoyadiEdit.setText(kontratCreateModel.getSoyadi());
        EpstaEdit.setText(kontratCreateModel.getEposta());
        IkametgahEdit.setText(kontratCreateModel.getADRES());
        TelefonNoEdit.setText(kontratCreateModel.getGsm());
        IkinciTelefonNoEdit.setText(kontratCreateModel.getGSM2());
        DogumYeriEdit.setText(kontratCreateModel.getDogumYeri());
        EhliyetNoEdit.setText(kontratCreateModel.getEhliyetNo());
        EhliyetYeriEdit.setText(kontratCreateModel.getEhliyetYeri());
        // Same blank rule as for the second driver. Because the age watchers are already attached
        // here, setting these dates also fills the age, licence years and passport years fields.
        if (kontratCreateModel.getDogumTarihi() != null && !kontratCreateModel.getDogumTarihi().equals("") && !kontratCreateModel.getDogumTarihi().equals("30-12-1899") && !kontratCreateModel.getDogumTarihi().equals("30.12.1899")) {
            DogumTarihiEdit.setText(kontratCreateModel.getDogumTarihi());
        } else {
            DogumTarihiEdit.setText("");
        }

        if (kontratCreateModel.getPASAPORT_TARIH() != null && !kontratCreateModel.getPASAPORT_TARIH().equals("") && !kontratCreateModel.getPASAPORT_TARIH().equals("30-12-1899") && !kontratCreateModel.getPASAPORT_TARIH().equals("30.12.1899")) {
            PasaportTarihEdit.setText(kontratCreateModel.getPASAPORT_TARIH());
        } else {
            PasaportTarihEdit.setText("");
        }

        if (kontratCreateModel.getEhliyetYili() != null && !kontratCreateModel.getEhliyetYili().equals("") && !kontratCreateModel.getEhliyetYili().equals("30-12-1899") && !kontratCreateModel.getEhliyetYili().equals("30.12.1899")) {
            EhliyetYiliEdit.setText(kontratCreateModel.getEhliyetYili());
        } else {
            EhliyetYiliEdit.setText("");
        }
    }

    /**
     * Binds the invoice views and the copy button, then restores saved invoice values when the
     * model already holds a customer.
     */
    private void FaturaBilgileriDoldur() {
        FaturaUnvanEdit = findViewById(R.id.FaturaUnvanEdit);
        FaturaEPostaEdit = findViewById(R.id.FaturaEPostaEdit);
        FaturaAdresEdit = findViewById(R.id.FaturaAdresEdit);
        VergiDairesiEdit = findViewById(R.id.VergiDairesiEdit);
        VergiNoEdit = findViewById(R.id.VergiNoEdit);
        faturaSehirEdit = findViewById(R.id.faturaSehirEdit);
        FaturaIlceEdit = findViewById(R.id.FaturaIlceEdit);
        KurumsalRadioButton = findViewById(R.id.KurumsalRadioButton);
        BireyselRadioButton = findViewById(R.id.BireyselRadioButton);

        findViewById(R.id.FaturaDoldurBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copying the position works only because the two spinners share one country
                // adapter. Before the countries load the button copies an empty selection.
                FaturaUlkeSpiner.setSelection(UlkeSpiner.getSelectedItemPosition());
                FaturaEPostaEdit.setText(EpstaEdit.getText().toString());
                // The invoice title is name and surname joined by a single space. The identity
                // number becomes the tax number.
                FaturaUnvanEdit.setText(MusteriAdiEdit.getText().toString() + " " + MusteriSoyadiEdit.getText().toString());
                FaturaAdresEdit.setText(IkametgahEdit.getText().toString());
                VergiNoEdit.setText(KimlikNoEdit.getText().toString());
            }
        });
        // Saved invoice values are restored only when the identity number is non-null; an empty
        // string still counts as present.
        if (kontratCreateModel.getKimlikNo() != null) {
            //fatura
            FaturaUnvanEdit.setText(kontratCreateModel.getFaturaUnvan());
            FaturaEPostaEdit.setText(kontratCreateModel.getFaturaEposta());
            FaturaAdresEdit.setText(kontratCreateModel.getFaturaAdres());
            VergiDairesiEdit.setText(kontratCreateModel.getVergiDairesi());
            VergiNoEdit.setText(kontratCreateModel.getVergiNo());
            faturaSehirEdit.setText(kontratCreateModel.getFaturaSehir());
            FaturaIlceEdit.setText(kontratCreateModel.getFaturaIlce());

            // The comparison is written with the constant first, so a null invoice type safely
            // falls to the individual branch.
            if ("Kurumsal".equals(kontratCreateModel.getFaturaTipi())) {
                KurumsalRadioButton.setChecked(true);
                BireyselRadioButton.setChecked(false);
            } else {
                KurumsalRadioButton.setChecked(false);
                BireyselRadioButton.setChecked(true);
            }
        }
        // Text of spaces alone is replaced with an empty string, so TextUtils.isEmpty in the
        // continue button catches it as missing.
        if (faturaSehirEdit.getText().toString().trim().isEmpty()) faturaSehirEdit.setText("");
        if (FaturaIlceEdit.getText().toString().trim().isEmpty()) FaturaIlceEdit.setText("");
    }

    //Spinner Doldur
    void GetCountries() {
        // Binds the spinners, sets the licence class from the model and requests the country list.
        // The country spinners get their items, selections and listener only in the response
        // callback.
        UlkeSpiner = findViewById(R.id.UlkeSpiner);
        AlanKoduSpiner = findViewById(R.id.AlanKoduSpiner);
        EhliyetSifSpiner = findViewById(R.id.EhliyetSifSpiner);
        EhliyetUlkeSpiner = findViewById(R.id.EhliyetUlkeSpiner);
        FaturaAdresBaslikSipiner = findViewById(R.id.FaturaAdresBaslikSipiner);
        FaturaUlkeSpiner = findViewById(R.id.FaturaUlkeSpiner);
        IkinciSurucuEhliyetSinifSpiner = findViewById(R.id.IkinciSurucuEhliyetSinifSpiner);
        //ehliyet
        EhliyetSifSpiner.setSelection(1);
        //IkinciSurucuEhliyet
        IkinciSurucuEhliyetSinifSpiner.setSelection(1);

        // Consuming every touch and removing click and focus means the residence country can be
        // changed only by code: the model match below or the invoice copy button.
        UlkeSpiner.setOnTouchListener((v, event) -> true);
        UlkeSpiner.setClickable(false);
        UlkeSpiner.setFocusable(false);

        // The position in the ehliyet_siniflari array is used as the spinner position, so the two
        // must list classes in the same order. With no match the index stays 0, overriding the
        // earlier setSelection(1).
        String[] ehliyetSiniflari = getResources().getStringArray(R.array.ehliyet_siniflari);
        int index = 0;
        for (int i = 0; i < ehliyetSiniflari.length; i++) {
            if (ehliyetSiniflari[i].equals(kontratCreateModel.getEHLIYET_SINIF())) {
                index = i;
                break;
            }
        }
        EhliyetSifSpiner.setSelection(index);

        // Authenticated with the bearer token held in SabitParametreler.
        Call<ArrayList<CountriesModel>> cal = api.countries("Bearer " + sabitParametreler.getUser().getToken());
        cal.enqueue(new Callback<ArrayList<CountriesModel>>() {
            @Override
            public void onResponse(Call<ArrayList<CountriesModel>> call, Response<ArrayList<CountriesModel>> response) {
                if (response.isSuccessful()) {
                    countriesModels = response.body();
                    // One adapter instance backs three spinners, so their positions line up.
                    ArrayAdapter<CountriesModel> adapter = new ArrayAdapter<>(MusteriKayitActivity.this, android.R.layout.simple_spinner_item, countriesModels);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    UlkeSpiner.setAdapter(adapter);
                    EhliyetUlkeSpiner.setAdapter(adapter);
                    FaturaUlkeSpiner.setAdapter(adapter);

                    // CountryAdapter is built over the same list in the same order, which lets a
                    // residence-country position be reused as an area-code position.
                    CountryAdapter countryAdapter = new CountryAdapter(MusteriKayitActivity.this, countriesModels);
                    AlanKoduSpiner.setAdapter(countryAdapter);

                    // The first country whose normalized name matches the model
                    // wins. The licence country follows the residence country only when the model
                    // has none of its own.
                    for (int i = 0; i < countriesModels.size(); i++) {
                        String ulkeFromList = Function.normalizeText(countriesModels.get(i).getCountry_name());
                        String ulkeFromModel = Function.normalizeText(kontratCreateModel.getUlke());
                        String ehliyetUlke = kontratCreateModel.getEhliyetUlke();

                        if (ulkeFromList.equals(ulkeFromModel)) {
                            UlkeSpiner.setSelection(i);
                            FaturaUlkeSpiner.setSelection(i);
                            if (TextUtils.isEmpty(ehliyetUlke)) {
                                EhliyetUlkeSpiner.setSelection(i);
                            }
                            break;
                        }
                    }
                    // A licence country stored in the model wins over the residence-country
                    // default set by the loop above.
                    if (!TextUtils.isEmpty(kontratCreateModel.getEhliyetUlke())) {
                        for (int i = 0; i < countriesModels.size(); i++) {
                            if (Function.normalizeText(countriesModels.get(i).getCountry_name()).equals(Function.normalizeText(kontratCreateModel.getEhliyetUlke()))) {
                                EhliyetUlkeSpiner.setSelection(i);
                                break;
                            }
                        }
                    }

                    // The area code is matched by exact phone code with no normalisation. With no
                    // match the spinner keeps position 0.
                    for (int i = 0; i < countriesModels.size(); i++) {
                        if (countriesModels.get(i).getPhone_code().equals(kontratCreateModel.getPhoneCode())) {
                            AlanKoduSpiner.setSelection(i);
                            break;
                        }
                    }

                    LinearLayout PasaportYerContainer = findViewById(R.id.PasaportYerContainer);
                    LinearLayout PasaportTarihContainer = findViewById(R.id.PasaportTarihContainer);

                    // Selecting a residence country moves the area code to the same position and
                    // hides the passport fields for Turkey, matching the rule the continue button
                    // enforces.
                    UlkeSpiner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int posision, long l) {
                            AlanKoduSpiner.setSelection(posision);
                            if (Function.normalizeText("TURKIYE").equals(Function.normalizeText(UlkeSpiner.getSelectedItem().toString()))) {
                                PasaportYerContainer.setVisibility(View.GONE);
                                PasaportTarihContainer.setVisibility(View.GONE);
                            } else {
                                PasaportYerContainer.setVisibility(View.VISIBLE);
                                PasaportTarihContainer.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {
                        }
                    });
                    // On success this is the only place that closes the progress dialog; the
                    // balance request does not close it when it succeeds.
                    progressDialog.dismiss();
                } else {
                    // On an unsuccessful response the country spinners stay without adapters, so
                    // the continue button stops at its null-country check.
                    Toast.makeText(MusteriKayitActivity.this, "İşlem Esnasında Bir Hata Oluştu.", Toast.LENGTH_LONG).show();
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<CountriesModel>> call, Throwable t) {
                // On a network failure the dialog is still closed, so the screen stays usable, but
                // countries cannot be chosen.
                Toast.makeText(MusteriKayitActivity.this, "İşlem Esnasında Bir Hata Oluştu.", Toast.LENGTH_LONG).show();
                progressDialog.dismiss();
            }
        });

    }

    //tablar yaratılıyor
    private void TabCreate() {
        // Builds the reservation tabs when the model holds a reservation number, otherwise shows
        // the pickup and return panel, and always builds the three customer tabs.
        ConstraintLayout AlisTeslimBilgileri = findViewById(R.id.AlisTeslimBilgileri);
        TabHost tabHost = findViewById(R.id.tabhost);

        // Only a non-null reservation number turns on the reservation view and its pricing. An
        // empty string still counts.
        if (kontratCreateModel.getREZERVASYON_NO() != null) {
            AlisTeslimBilgileri.setVisibility(View.GONE);
            tabHost.setVisibility(View.VISIBLE);
            tabHost.setup();

            tabHost.addTab(tabHost.newTabSpec("tab1")
                    .setIndicator(createTabIndicator("Rezervasyon Bilgileri", true))
                    .setContent(R.id.RezervasyonBilgileri));

            tabHost.addTab(tabHost.newTabSpec("tab3")
                    .setIndicator(createTabIndicator(getString(R.string.ek_hizmetler), false))
                    .setContent(R.id.Ekhizmetler));

            // Sekme değişiminde görseli güncelle
            tabHost.setOnTabChangedListener(tabId -> {
                // On every tab change all indicators are repainted: the current one gets the
                // selected colours and the rest get grey with black text.
                TabWidget tabWidget = tabHost.getTabWidget();
                for (int i = 0; i < tabWidget.getTabCount(); i++) {
                    TextView tv = (TextView) tabWidget.getChildTabViewAt(i);
                    if (tv != null) {
                        if (i == tabHost.getCurrentTab()) {
                            tv.setBackgroundColor(Color.parseColor("#895165"));
                            tv.setTextColor(Color.WHITE);
                        } else {
                            tv.setBackgroundColor(Color.LTGRAY);
                            tv.setTextColor(Color.BLACK);
                        }
                    }
                }
            });

            // RezervasyonBilgileriniYaz fills the header first. EkHizmetDoldur then computes days
            // and totals with a collected amount of 0, and kalanBakiyeGuncele updates the totals
            // once the server answers.
            tabHost.setCurrentTab(0);
            RezervasyonBilgileriniYaz();
            EkHizmetDoldur();
            kalanBakiyeGuncele();
        } else {
            tabHost.setVisibility(View.GONE);
            AlisTeslimBilgileri.setVisibility(View.VISIBLE);
        }


        // The tab order here gives the indices used by the continue button's validation: 0
        // customer, 1 invoice, 2 second driver.
        MusteriTabHost.setup();
        MusteriTabHost.addTab(MusteriTabHost.newTabSpec("tab2")
                .setIndicator(createTabIndicator("Müşteri Bilgileri", true))
                .setContent(R.id.MusteriBilgileriTab));
        MusteriTabHost.addTab(MusteriTabHost.newTabSpec("tab4")
                .setIndicator(createTabIndicator("Fatura Bilgileri", false))
                .setContent(R.id.FaturaBilgileriTab));
        MusteriTabHost.addTab(MusteriTabHost.newTabSpec("tab5")
                .setIndicator(createTabIndicator("İkinci Sürücü B.", false))
                .setContent(R.id.IkinciSurucuBilgileri));
        MusteriTabHost.setCurrentTab(0);
// Sekme değişiminde görseli güncelle
        MusteriTabHost.setOnTabChangedListener(tabId -> {
            // Same repaint rule as the reservation tabs, applied to the customer tab host.
            TabWidget tabWidget = MusteriTabHost.getTabWidget();
            for (int i = 0; i < tabWidget.getTabCount(); i++) {
                TextView tv = (TextView) tabWidget.getChildTabViewAt(i);
                if (tv != null) {
                    if (i == MusteriTabHost.getCurrentTab()) {
                        tv.setBackgroundColor(Color.parseColor("#895165"));
                        tv.setTextColor(Color.WHITE);
                    } else {
                        tv.setBackgroundColor(Color.LTGRAY);
                        tv.setTextColor(Color.BLACK);
                    }
                }
            }
        });
    }


    //tab dizaynı
    private View createTabIndicator(String title, boolean isSelected) {
        // These colours apply only when the tab is built; after that the tab-change listeners
        // repaint it.
        TextView tabView = new TextView(this); // Programatik olarak yeni bir TextView oluştur
        tabView.setText(title); // TextView'e verilen başlığı yaz
        tabView.setPadding(32, 16, 32, 16); // İç boşluk ekle
        tabView.setGravity(Gravity.CENTER); // Ortala
        tabView.setTextSize(14); // Yazı boyutunu belirle
        tabView.setAllCaps(false); // Büyük harfe çevirme iptal

        // Seçili / seçili değil görünümünü ayarla
        if (isSelected) {
            tabView.setBackgroundColor(Color.parseColor("#895165")); // Seçili sekme için arka plan rengi
            tabView.setTextColor(Color.WHITE); // Seçili sekme için metin rengi
        } else {
            tabView.setBackgroundColor(Color.LTGRAY); // Seçili olmayan sekme için arka plan rengi
            tabView.setTextColor(Color.BLACK); // Seçili olmayan sekme için metin rengi
        }

        return tabView; // Hazırlanan TextView'i döndür
    }


    /**
     * Computes the billed days from the reservation dates, shows the model's extra services in a
     * list and runs the first price calculation.
     */
    private void EkHizmetDoldur() {

        try {
            // Dots in the date are turned into dashes, so both dotted and dashed day-month-year
            // dates parse with the dashed pattern.
            Date BasZamani = new SimpleDateFormat("dd-MM-yyyy HH:mm").parse(kontratCreateModel.getBasTarih().replace(".", "-") + " " + kontratCreateModel.getBasSaat());
            Date BitZamani = new SimpleDateFormat("dd-MM-yyyy HH:mm").parse(kontratCreateModel.getBitTarih().replace(".", "-") + " " + kontratCreateModel.getBitSaat());
            GunHesapla(BasZamani, BitZamani);
        } catch (ParseException ignored) {

        }


        RecyclerView recyclerViewEkmasraf = findViewById(R.id.recyclerViewEkHizmet);
        recyclerViewEkmasraf.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewEkmasraf.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        // The callback methods are empty, so changes made through the adapter do not recompute
        // totals on their own; totals refresh only when Hesaplamalar is called again.
        ekHizmetAdapter = new EkhizmetDialogAdapter(this, kontratCreateModel.getEkmasrafListesi(), new EkHizmetDialog.EkhizmetDiologInterface() {
            @Override
            public void selectEkhizmet(ExtraList EkHizmetDetay) {

            }

            @Override
            public void EkhizmetHesapla() {

            }
        }, true, ToplanGun);
        recyclerViewEkmasraf.setAdapter(ekHizmetAdapter);
        // The first calculation runs with AlinanTutar still 0, because the balance request starts
        // only after this method returns.
        Hesaplamalar();
    }


    /**
     * Recomputes every total from scratch and writes them to the pricing views. It is safe to call
     * repeatedly because the running totals are zeroed first and only AlinanTutar carries over
     * between calls.
     */
    private void Hesaplamalar() {
        double BirimFiyat = 0;
        TextView ToplamEkmasrafListTutar = findViewById(R.id.ToplamEkmasrafListTutar);
        TextView EkmasrafToplamTxt = findViewById(R.id.EkmasrafToplam);
        TextView HesaplanTutarTxt = findViewById(R.id.HesaplanTutar);
        TextView ToplamTahsilat = findViewById(R.id.ToplamTahsilat);

        TextView AracKiraTutariTxt = findViewById(R.id.AracKiraTutari);
        TextView TxtGunlukTutar = findViewById(R.id.TxtGunlukTutar);


        KiraTutari = 0.0;
        ToplamEkmaseaf = 0.0;
        ToplamTutar = 0.0;

        // The model's list is replaced with the adapter's current list, so later screens get any
        // changes made in the list.
        kontratCreateModel.setEkmasrafListesi(ekHizmetAdapter.getMasrafList());
        for (ExtraList line : kontratCreateModel.getEkmasrafListesi()) {
            BirimFiyat = 0;
            // Extra services use the codes TL, USD and EUR. Any other code leaves the unit price
            // 0, and prices may use a comma as the decimal sign.
            switch (line.getPARA_BIRIMI()) {
                case "TL":
                    BirimFiyat = Double.parseDouble(line.getBIRIMFIYAT().replace(",", "."));
                    break;
                case "USD":
                    BirimFiyat = Double.parseDouble(line.getBIRIMFIYAT().replace(",", ".")) * kontratCreateModel.getDOLARKUR();
                    break;
                case "EUR":
                    BirimFiyat = Double.parseDouble(line.getBIRIMFIYAT().replace(",", ".")) * kontratCreateModel.getEUROKUR();
                    break;
            }

            double tutar;
            // A daily item is charged per billed day: unit price "12,50" TL, quantity 2 and 3 days
            // give 12.5 × 2 × 3 = 75. A non-daily item is charged once: 12.5 × 2 = 25.
            if (line.getGUNLUK().toLowerCase().equals("true")) {
                tutar = ToplanGun * BirimFiyat * line.getMiktar();
            } else {
                tutar = line.getMiktar() * BirimFiyat;
            }
            ToplamEkmaseaf += tutar;


        }


        String formattedToplamEkmaseaf = nf.format(ToplamEkmaseaf);
        double GunlukTutar = 0;
        // Any failure to parse the daily rate leaves it 0, so the rental part of the total becomes
        // 0.
        try {
            GunlukTutar = Double.parseDouble(kontratCreateModel.getGUNLUKTUTAR());
        } catch (Exception ignored) {
        }
        String formattedGUNLUKTUTAR = nf.format(GunlukTutar);
        TxtGunlukTutar.setText(formattedGUNLUKTUTAR + " " + kontratCreateModel.getPARA_BIRIMI());
        ToplamEkmasrafListTutar.setText(formattedToplamEkmaseaf);
        EkmasrafToplamTxt.setText(formattedToplamEkmaseaf);

        try {
            // The rental currency uses different labels (TL, Dolar, Euro) from the extra services.
            // An unknown label leaves the rent 0, and a null label throws inside the switch and is
            // caught, which also gives 0.
            switch (kontratCreateModel.getPARA_BIRIMI()) {
                case "TL":
                    KiraTutari = (double) ToplanGun * GunlukTutar;
                    break;
                case "Dolar":
                    KiraTutari = (kontratCreateModel.getDOLARKUR() * GunlukTutar * ToplanGun);
                    break;
                case "Euro":
                    KiraTutari = kontratCreateModel.getEUROKUR() * GunlukTutar * ToplanGun;
                    break;
            }
        } catch (Exception ignored) {
            KiraTutari = ToplanGun * 0;
        }


        String formattedKiraTutari = nf.format(KiraTutari);
        AracKiraTutariTxt.setText(formattedKiraTutari);

        String formatAlinanTutar = nf.format(AlinanTutar);
        ToplamTahsilat.setText(formatAlinanTutar);

        // For example, rate 100 in Dolar, rate 30 and 3 days give rent 9000. Adding extras of 75
        // gives 9075, and after 1000 collected the displayed remainder is 8075, shown as
        // "8.075,00".
        ToplamTutar = KiraTutari + ToplamEkmaseaf;
        KalanTutar = ToplamTutar - AlinanTutar;

        String formatToplamTutar = nf.format(KalanTutar);
        HesaplanTutarTxt.setText(formatToplamTutar);

    }

    /**
     * Fetches the amount already collected for the reservation and recomputes the totals with it.
     * This request does not close the dialog on success.
     */
    private void kalanBakiyeGuncele() {
        Call<String> call = api.ReservationGetKalanBakiye("Bearer " + sabitParametreler.getUser().getToken(), kontratCreateModel.getREZERVASYON_NO());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    try {
                        // A decimal comma is turned into a dot before parsing, so "250,50" becomes
                        // 250.5. An empty body means nothing has been collected.
                        String body = response.body().replace(",", ".");
                        if (TextUtils.isEmpty(body)) {
                            AlinanTutar = 0.0;
                        } else {
                            AlinanTutar = Double.parseDouble(body);
                        }

                    } catch (NumberFormatException e) {
                        // On a parse failure AlinanTutar keeps its previous value, and the totals
                        // are still recalculated below.
                        System.out.println(e.getMessage());
                    }
                    // Runs again with the fetched amount, replacing the figures shown by the first
                    // calculation.
                    Hesaplamalar();
                } else {
                    Toast.makeText(MusteriKayitActivity.this, "İşlem Esnasında Bir Hata Oluştu.", Toast.LENGTH_LONG).show();
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Toast.makeText(MusteriKayitActivity.this, "İşlem Esnasında Bir Hata Oluştu.", Toast.LENGTH_LONG).show();
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Counts whole days between the two dates and adds one more day when the leftover time goes
     * past the login's tolerance, measured in hours. Example: 2 days 3 h 30 min leaves 210
     * minutes; with a tolerance of 2 that is more than 120, so 3 days are billed, while with a
     * tolerance of 4 it is not more than 240, so 2 days are billed.
     */
    void GunHesapla(Date d1, Date d2) {
        TextView HesaplananSureText = findViewById(R.id.HesaplananSure);
        long difference_In_Time = d2.getTime() - d1.getTime();
        long difference_In_Minutes =
                (TimeUnit.MILLISECONDS.toMinutes(difference_In_Time)) % 60;

        long difference_In_Hours =
                (TimeUnit.MILLISECONDS.toHours(difference_In_Time)) % 24;

        long difference_In_Days =
                TimeUnit.MILLISECONDS.toDays(difference_In_Time);

        int gun = (Integer.parseInt(String.valueOf(difference_In_Days)) * 24) * 60;
        int saat = Integer.parseInt(String.valueOf(difference_In_Hours)) * 60;
        int daka = Integer.parseInt(String.valueOf(difference_In_Minutes));

        int toplamdakika = gun + saat + daka;

        ToplanGun = Integer.parseInt(String.valueOf(difference_In_Days));
        // Subtracting the whole-day minutes leaves only the hours and minutes part. An overrun
        // exactly equal to the tolerance does not add a day.
        if (toplamdakika - gun > sabitParametreler.getLogin().getTOLERANS() * 60) {
            ToplanGun++;
        }

        HesaplananSureText.setText(String.valueOf(ToplanGun));

    }

    /**
     * Fills the reservation header and detail views from the model and wires the two note buttons.
     * Only one note is visible at a time.
     */
    private void RezervasyonBilgileriniYaz() {
        TextView MusteriNotu = findViewById(R.id.MusteriNotu);
        TextView FirmaNotu = findViewById(R.id.FirmaNotu);
        TextView TxtSinifi = findViewById(R.id.TxtSinifi);
        TextView TxtKaynak = findViewById(R.id.TxtKaynak);
        TextView TxtRezevNo = findViewById(R.id.TxtRezevNo);
        TextView TxtAdiSoyadi = findViewById(R.id.TxtAdiSoyadi);
        LinearLayout MusteriNoteButton = findViewById(R.id.MusteriNoteButton);
        LinearLayout FiirmaNoteButton = findViewById(R.id.FiirmaNoteButton);
        TextView TxtRezNo = findViewById(R.id.TxtRezNo);
        txtAlis.setText(kontratCreateModel.getAlisSUBE() + " " + kontratCreateModel.getBasTarih() + " " + kontratCreateModel.getBasSaat());
        txtIade.setText(kontratCreateModel.getIadeSUBE() + " " + kontratCreateModel.getBitTarih() + " " + kontratCreateModel.getBitSaat());
        txtDolarEuroKur.setText(nf.format(kontratCreateModel.getDOLARKUR()) + " / " + nf.format(kontratCreateModel.getEUROKUR()));
        // KURUMSAL "1" and "2" pick the two corporate badge texts. Any other value, including
        // null, hides the badge.
        if ("1".equals(kontratCreateModel.getKURUMSAL())) {
            Kurumsal.setText("Cari Kurumsal");
            Kurumsal.setVisibility(View.VISIBLE);
        } else if ("2".equals(kontratCreateModel.getKURUMSAL())) {
            Kurumsal.setText("Full Cari Kurumsal");
            Kurumsal.setVisibility(View.VISIBLE);
        } else {
            Kurumsal.setVisibility(View.GONE);
        }
        String komisyoncuAdi = kontratCreateModel.getKOMISYONCU_ADI();
        // A null or whitespace-only broker name hides the broker line.
        if (!TextUtils.isEmpty((komisyoncuAdi != null) ? komisyoncuAdi.trim() : "")) {
            KomisYoncuTxt.setText("Komisyoncu : " + komisyoncuAdi);
            KomisYoncuTxt.setVisibility(View.VISIBLE);
        } else {
            KomisYoncuTxt.setVisibility(View.GONE);
        }
        TxtSinifi.setText(kontratCreateModel.getSINIFI());
        TxtKaynak.setText(kontratCreateModel.getRezKaynak());
        TxtRezevNo.setText(kontratCreateModel.getREZERVASYON_NO());
        TxtAdiSoyadi.setText(kontratCreateModel.getAdi() + " " + kontratCreateModel.getSoyadi());
        MusteriNotu.setText(kontratCreateModel.getMusteriNotu());
        FirmaNotu.setText(kontratCreateModel.getFirmaNotu());
        TxtRezNo.setText(kontratCreateModel.getREZERVASYON_NO());


        // Each note button highlights itself, greys out the other and shows only its own note.
        MusteriNoteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MusteriNoteButton.setBackgroundColor(Color.parseColor("#b5ddb7"));
                FiirmaNoteButton.setBackgroundColor(Color.parseColor("#DDDDDD"));
                MusteriNotu.setVisibility(View.VISIBLE);
                FirmaNotu.setVisibility(View.GONE);
            }
        });
        FiirmaNoteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MusteriNoteButton.setBackgroundColor(Color.parseColor("#DDDDDD"));
                FiirmaNoteButton.setBackgroundColor(Color.parseColor("#b5ddb7"));
                MusteriNotu.setVisibility(View.GONE);
                FirmaNotu.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, the previous screen is rebuilt from the original extras
        // and this task's activities are closed, the same as the cancel button.
        super.onBackPressed();
        Intent intent_ = getIntent();
        Bundle bundle_ = intent_.getExtras();
        Intent intent = new Intent(MusteriKayitActivity.this, KontratMusteriKontrolActivity.class);
        intent.putExtras(bundle_);
        finishAffinity();
        startActivity(intent);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu whose back item is handled below.
        getMenuInflater().inflate(R.menu.diagram_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        // The back item navigates like cancel. The result still comes from the superclass, so this
        // method does not itself report the item as consumed.
        if (id == R.id.geri) {
            Intent intent_ = getIntent();
            Bundle bundle_ = intent_.getExtras();
            Intent intent = new Intent(MusteriKayitActivity.this, KontratMusteriKontrolActivity.class);
            intent.putExtras(bundle_);
            finishAffinity();
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }
}
