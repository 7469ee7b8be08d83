package com.mitavan.beto_mobil.activity.kontrat;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.activity.dialog.EkHizmetDialog;
import com.mitavan.beto_mobil.activity.dialog.EkhizmetDialogAdapter;
import com.mitavan.beto_mobil.activity.hasar.AracDiagramiActivity;
import com.mitavan.beto_mobil.activity.main.MainActivity;
import com.mitavan.beto_mobil.api.Api;
import com.mitavan.beto_mobil.model.AracListesi;
import com.mitavan.beto_mobil.model.ExtraList;
import com.mitavan.beto_mobil.model.KontratCreateModel;
import com.mitavan.beto_mobil.model.ResponsModel;
import com.mitavan.beto_mobil.model.SabitParametreler;
import com.mitavan.beto_mobil.uti.Constants;
import com.mitavan.beto_mobil.uti.DateTimeTextWatcher;
import com.mitavan.beto_mobil.uti.Function;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Last step of a contract: shows the customer and car chosen in the steps before, takes the dates,
 * exit km and fuel, daily price and currency, deposit and extras, saves the contract with
 * Sozlesme/Post and then shows its account (GetTahsilat, GetTahsilatHaraketleri). The damage
 * diagram of the car opens with this screen's extras and returns here. A saved contract waits for
 * hand-over in the delivery list.
 */
public class KontratActivity extends AppCompatActivity {

    SabitParametreler sabitParametreler;
    KontratCreateModel kontratCreateModel;
    AracListesi arac;
    Dialog progressDialog;
    Gson gson = new GsonBuilder().setLenient().create();
    Retrofit.Builder builder = new Retrofit.Builder().baseUrl(Constants.apiLink)
            .addConverterFactory(GsonConverterFactory.create(gson));
    Retrofit retrofit = builder.build();
    Api api = retrofit.create(Api.class);
    Toolbar toolbar;
    EditText CikisTarihiEdit, CikisSaatiEdit, BeklenenTarihiEdit, BeklenenSaatiEdit, CikisKM, UcretEdit, ProvizyonTutariEdit;
    Spinner CikisYakitSpiner, ParaBirimiSpiner, ProvizyonTuruSpiner, ProvizyonParaBirimiSpiner;
    TextView KontratNoTxt, GunTxt, ToplamTxt, EkhizmetTutarTxt, GenelToplamTxt;
    RecyclerView recyclerViewEkHizmet;
    EkhizmetDialogAdapter ekHizmetAdapter;
    EkHizmetDialog ekHizmetDialog;
    /**
     * Rental days from the dates, with Login.TOLERANS hours of grace, 0 while a date is incomplete.
     */
    int ToplamGun = 0;
    /**
     * Amounts in TL.
     */
    double KiraTutari = 0.0, EkmasrafTutari = 0.0;
    NumberFormat nf = NumberFormat.getNumberInstance(new Locale("tr", "TR"));
    static final String[] YAKITLAR = {"0/8", "1/8", "2/8", "3/8", "4/8", "5/8", "6/8", "7/8", "8/8"};
    static final String[] PARA_BIRIMLERI = {"TL", "Dolar", "Euro"};
    static final String[] PROVIZYON_TURLERI = {"Yok", "Nakit", "Kredi Kartı"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kontrat);
        nf.setMinimumFractionDigits(2);
        nf.setMaximumFractionDigits(2);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        progressDialog = new Dialog(this);
        progressDialog.setContentView(R.layout.progress_dialog);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        Intent intent = getIntent();
        sabitParametreler = (SabitParametreler) intent.getSerializableExtra("SabitParametreler");
        kontratCreateModel = (KontratCreateModel) intent.getSerializableExtra("KontratCreateModel");
        arac = kontratCreateModel.getAracModel();

        toolbar = findViewById(R.id.toolbar2);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Kontrat Oluştur");

        KontratNoTxt = findViewById(R.id.KontratNoEdit);
        GunTxt = findViewById(R.id.GunEdit);
        ToplamTxt = findViewById(R.id.ToplamTxt);
        EkhizmetTutarTxt = findViewById(R.id.EkhizmetTutarTxt);
        GenelToplamTxt = findViewById(R.id.GenelToplamTxt);
        CikisTarihiEdit = findViewById(R.id.CikisTarihiEdit);
        CikisSaatiEdit = findViewById(R.id.CikisSaatiEdit);
        BeklenenTarihiEdit = findViewById(R.id.BeklenenTarihiEdit);
        BeklenenSaatiEdit = findViewById(R.id.BeklenenSaatiEdit);
        CikisKM = findViewById(R.id.CikisKM);
        UcretEdit = findViewById(R.id.UcretEdit);
        ProvizyonTutariEdit = findViewById(R.id.ProvizyonTutariEdit);
        CikisYakitSpiner = findViewById(R.id.CikisYakitSpiner);
        ParaBirimiSpiner = findViewById(R.id.ParaBirimiSpiner);
        ProvizyonTuruSpiner = findViewById(R.id.ProvizyonTuruSpiner);
        ProvizyonParaBirimiSpiner = findViewById(R.id.ProvizyonParaBirimiSpiner);
        recyclerViewEkHizmet = findViewById(R.id.recyclerViewEkHizmet);
        recyclerViewEkHizmet.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewEkHizmet.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        BilgileriYaz();
        FormDoldur(intent.getExtras());
        Hesapla();

        TextWatcher hesapla = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                Hesapla();
            }
        };
        CikisTarihiEdit.addTextChangedListener(new DateTimeTextWatcher(CikisTarihiEdit));
        BeklenenTarihiEdit.addTextChangedListener(new DateTimeTextWatcher(BeklenenTarihiEdit));
        for (EditText e : new EditText[]{CikisTarihiEdit, CikisSaatiEdit, BeklenenTarihiEdit, BeklenenSaatiEdit, UcretEdit}) {
            e.addTextChangedListener(hesapla);
        }
        ParaBirimiSpiner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Hesapla();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        findViewById(R.id.addBtn).setOnClickListener(v -> {
            ekHizmetDialog = new EkHizmetDialog(KontratActivity.this, sabitParametreler, api, ekhizmetDiologInterface, ToplamGun, false);
            ekHizmetDialog.Show();
        });
        findViewById(R.id.hasarEkleBtn).setOnClickListener(v -> DiagramAc());
        findViewById(R.id.kaydet).setOnClickListener(v -> Kaydet());
        findViewById(R.id.Vazgec).setOnClickListener(v -> Geri());

        // A contract saved before the diagram was opened shows its account again.
        if (!bos(kontratCreateModel.getKontratNo()) && kontratCreateModel.getIsEdit()) {
            HesapGetir();
        }
    }

    EkHizmetDialog.EkhizmetDiologInterface ekhizmetDiologInterface = new EkHizmetDialog.EkhizmetDiologInterface() {
        @Override
        public void selectEkhizmet(ExtraList extraList) {
            extraList.setMiktar(1);
            extraList.setPERSONEL_ADI(sabitParametreler.getLogin().getPERSONEL());
            extraList.setPERSONEL_KODU(sabitParametreler.getLogin().getPERSONEL_KODU());
            extraList.setDelete(true);
            kontratCreateModel.AddEkmasraf(extraList);
            Hesapla();
            ekHizmetDialog.Dismiss();
        }

        @Override
        public void EkhizmetHesapla() {
            Hesapla();
        }
    };

    /**
     * Customer, car and branches from the steps before.
     */
    private void BilgileriYaz() {
        ((TextView) findViewById(R.id.MusteriAdi)).setText(kontratCreateModel.getAdi() + " " + kontratCreateModel.getSoyadi());
        ((TextView) findViewById(R.id.TxtKimlikNo)).setText(kontratCreateModel.getKimlikNo());
        ((TextView) findViewById(R.id.TxtTelefon)).setText(kontratCreateModel.getPhoneCode() + " " + kontratCreateModel.getGsm());
        ((TextView) findViewById(R.id.txt_plaka)).setText(kontratCreateModel.getPlaka());
        if (arac != null) {
            ((TextView) findViewById(R.id.txt_markamodel)).setText(arac.getMARKA() + " " + arac.getMODEL() + " " + arac.getTIPI());
        }
        ((TextView) findViewById(R.id.AracSinifi)).setText(kontratCreateModel.getSINIFI() + " / " + kontratCreateModel.getARAC_GRUBU());
        // Without a reservation the contract starts and ends at the staff member's branch.
        if (kontratCreateModel.getAlisSUBE() == null || kontratCreateModel.getAlisSUBE().isEmpty()) {
            kontratCreateModel.setAlisSUBE(sabitParametreler.getLogin().getSUBE());
            kontratCreateModel.setAlisSUBE_KODU(sabitParametreler.getLogin().getSUBE_KODU());
        }
        if (kontratCreateModel.getIadeSUBE() == null || kontratCreateModel.getIadeSUBE().isEmpty()) {
            kontratCreateModel.setIadeSUBE(kontratCreateModel.getAlisSUBE());
            kontratCreateModel.setIadeSUBE_KODU(kontratCreateModel.getAlisSUBE_KODU());
        }
        ((TextView) findViewById(R.id.TxtAlisYeri)).setText(kontratCreateModel.getAlisSUBE());
        ((TextView) findViewById(R.id.TxtIadeYeri)).setText(kontratCreateModel.getIadeSUBE());
    }

    /**
     * Fills the form from the model, and km, fuel and deposit from the extras when the diagram
     * sends this screen's extras back.
     */
    private void FormDoldur(Bundle bundle) {
        SimpleDateFormat tarih = new SimpleDateFormat("dd-MM-yyyy", Locale.ROOT);
        Calendar yarin = Calendar.getInstance();
        yarin.add(Calendar.DAY_OF_MONTH, 1);
        CikisTarihiEdit.setText(bos(kontratCreateModel.getBasTarih()) ? tarih.format(new Date()) : kontratCreateModel.getBasTarih().replace(".", "-"));
        CikisSaatiEdit.setText(bos(kontratCreateModel.getBasSaat()) ? Function.findClosestTime() : kontratCreateModel.getBasSaat());
        BeklenenTarihiEdit.setText(bos(kontratCreateModel.getBitTarih()) ? tarih.format(yarin.getTime()) : kontratCreateModel.getBitTarih().replace(".", "-"));
        BeklenenSaatiEdit.setText(bos(kontratCreateModel.getBitSaat()) ? CikisSaatiEdit.getText().toString() : kontratCreateModel.getBitSaat());
        UcretEdit.setText(bos(kontratCreateModel.getGUNLUKTUTAR()) ? "" : kontratCreateModel.getGUNLUKTUTAR());

        SpinerDoldur(CikisYakitSpiner, YAKITLAR, bundle.containsKey("CIKIS_YAKIT") ? bundle.getString("CIKIS_YAKIT") : (arac == null ? null : arac.getYAKIT()));
        SpinerDoldur(ParaBirimiSpiner, PARA_BIRIMLERI, kontratCreateModel.getPARA_BIRIMI());
        SpinerDoldur(ProvizyonTuruSpiner, PROVIZYON_TURLERI, bundle.getString("PROVIZYON_TURU"));
        SpinerDoldur(ProvizyonParaBirimiSpiner, PARA_BIRIMLERI, bundle.getString("PROVIZYON_PB"));
        CikisKM.setText(bundle.containsKey("CIKIS_KM") ? bundle.getString("CIKIS_KM") : (arac == null ? "" : arac.getSONKM()));
        ProvizyonTutariEdit.setText(bundle.getString("PROVIZYON_TUTAR", ""));
        if (!bos(kontratCreateModel.getKontratNo())) KontratNoTxt.setText(kontratCreateModel.getKontratNo());
    }

    private void SpinerDoldur(Spinner spinner, String[] liste, String secili) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, liste);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        int index = Arrays.asList(liste).indexOf(secili);
        spinner.setSelection(Math.max(index, 0));
    }

    private boolean bos(String s) {
        return s == null || s.trim().isEmpty();
    }

    private Date Zaman(EditText tarih, EditText saat) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.ROOT);
            sdf.setLenient(false);
            return sdf.parse(tarih.getText().toString() + " " + saat.getText().toString());
        } catch (ParseException e) {
            return null;
        }
    }

    private double Sayi(String s) {
        try {
            return Double.parseDouble(s.replace(",", "."));
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Days (a started day counts once it passes Login.TOLERANS hours), rent and extras in TL.
     */
    private void Hesapla() {
        Date d1 = Zaman(CikisTarihiEdit, CikisSaatiEdit), d2 = Zaman(BeklenenTarihiEdit, BeklenenSaatiEdit);
        ToplamGun = 0;
        if (d1 != null && d2 != null && d2.after(d1)) {
            long dakika = TimeUnit.MILLISECONDS.toMinutes(d2.getTime() - d1.getTime());
            ToplamGun = (int) (dakika / (24 * 60));
            if (dakika % (24 * 60) > sabitParametreler.getLogin().getTOLERANS() * 60) ToplamGun++;
        }
        GunTxt.setText(String.valueOf(ToplamGun));

        double gunluk = Sayi(UcretEdit.getText().toString());
        String paraBirimi = ParaBirimiSpiner.getSelectedItem() == null ? "TL" : ParaBirimiSpiner.getSelectedItem().toString();
        double kur = paraBirimi.equals("Dolar") ? kontratCreateModel.getDOLARKUR() : paraBirimi.equals("Euro") ? kontratCreateModel.getEUROKUR() : 1;
        KiraTutari = gunluk * ToplamGun * kur;

        EkmasrafTutari = 0;
        for (ExtraList line : kontratCreateModel.getEkmasrafListesi()) {
            double fiyat = Sayi(line.getBIRIMFIYAT());
            if ("USD".equals(line.getPARA_BIRIMI())) fiyat = fiyat * kontratCreateModel.getDOLARKUR();
            if ("EUR".equals(line.getPARA_BIRIMI())) fiyat = fiyat * kontratCreateModel.getEUROKUR();
            EkmasrafTutari += "true".equalsIgnoreCase(line.getGUNLUK()) ? ToplamGun * fiyat * line.getMiktar() : fiyat * line.getMiktar();
        }
        ekHizmetAdapter = new EkhizmetDialogAdapter(this, kontratCreateModel.getEkmasrafListesi(), ekhizmetDiologInterface, true, ToplamGun);
        recyclerViewEkHizmet.setAdapter(ekHizmetAdapter);

        ToplamTxt.setText("₺ " + nf.format(KiraTutari));
        EkhizmetTutarTxt.setText("₺ " + nf.format(EkmasrafTutari));
        GenelToplamTxt.setText("₺ " + nf.format(KiraTutari + EkmasrafTutari));
    }

    /**
     * Puts what the form holds into the model (dates, price, currency).
     */
    private void ModeleYaz() {
        kontratCreateModel.setBasTarih(CikisTarihiEdit.getText().toString());
        kontratCreateModel.setBasSaat(CikisSaatiEdit.getText().toString());
        kontratCreateModel.setBitTarih(BeklenenTarihiEdit.getText().toString());
        kontratCreateModel.setBitSaat(BeklenenSaatiEdit.getText().toString());
        kontratCreateModel.setGUNLUKTUTAR(UcretEdit.getText().toString().replace(",", "."));
        kontratCreateModel.setPARA_BIRIMI(ParaBirimiSpiner.getSelectedItem().toString());
    }

    private Bundle FormBundle() {
        ModeleYaz();
        Bundle bundle = getIntent().getExtras();
        bundle.putSerializable("KontratCreateModel", kontratCreateModel);
        bundle.putString("CIKIS_KM", CikisKM.getText().toString());
        bundle.putString("CIKIS_YAKIT", CikisYakitSpiner.getSelectedItem().toString());
        bundle.putString("PROVIZYON_TURU", ProvizyonTuruSpiner.getSelectedItem().toString());
        bundle.putString("PROVIZYON_TUTAR", ProvizyonTutariEdit.getText().toString());
        bundle.putString("PROVIZYON_PB", ProvizyonParaBirimiSpiner.getSelectedItem().toString());
        return bundle;
    }

    /**
     * The car's damage diagram; its Continue and Back return here with these extras.
     */
    private void DiagramAc() {
        Bundle bundle = FormBundle();
        bundle.putString("Plaka", kontratCreateModel.getPlaka());
        startActivity(new Intent(KontratActivity.this, AracDiagramiActivity.class).putExtras(bundle));
        finishAffinity();
    }

    private void Kaydet() {
        Date d1 = Zaman(CikisTarihiEdit, CikisSaatiEdit), d2 = Zaman(BeklenenTarihiEdit, BeklenenSaatiEdit);
        if (d1 == null) {
            CikisTarihiEdit.requestFocus();
            CikisTarihiEdit.setError("Çıkış Tarihi ve Saati Geçersiz");
            return;
        }
        if (d2 == null) {
            BeklenenTarihiEdit.requestFocus();
            BeklenenTarihiEdit.setError("Dönüş Tarihi ve Saati Geçersiz");
            return;
        }
        if (!d2.after(d1) || ToplamGun < 1) {
            BeklenenTarihiEdit.requestFocus();
            BeklenenTarihiEdit.setError("Dönüş Tarihi Çıkış Tarihinden Sonra Olmalıdır");
            return;
        }
        if (!Function.isNumeric(CikisKM.getText().toString())) {
            CikisKM.requestFocus();
            CikisKM.setError("Çıkış Km Boş Bırakılamaz");
            return;
        }
        if (arac != null && Function.isNumeric(arac.getSONKM()) && Long.parseLong(CikisKM.getText().toString()) < Long.parseLong(arac.getSONKM())) {
            CikisKM.requestFocus();
            CikisKM.setError(getString(R.string.k_k_lometresi_ara_k_lometresinden_k_k_olamaz));
            return;
        }
        if (Sayi(UcretEdit.getText().toString()) <= 0) {
            UcretEdit.requestFocus();
            UcretEdit.setError(getString(R.string.g_nl_k_fiyat_0_olamaz_l_tfen_ge_erli_bir_de_er_girin));
            return;
        }
        if (!ProvizyonTuruSpiner.getSelectedItem().toString().equals("Yok") && Sayi(ProvizyonTutariEdit.getText().toString()) <= 0) {
            ProvizyonTutariEdit.requestFocus();
            ProvizyonTutariEdit.setError("Teminat Tutarı Boş Bırakılamaz");
            return;
        }
        Bundle form = FormBundle();
        JsonObject body = gson.toJsonTree(kontratCreateModel).getAsJsonObject();
        body.addProperty("GUN", ToplamGun);
        body.addProperty("CIKIS_KM", form.getString("CIKIS_KM"));
        body.addProperty("CIKIS_YAKIT", form.getString("CIKIS_YAKIT"));
        body.addProperty("KIRA_TUTARI", KiraTutari);
        body.addProperty("EKMASRAF_TUTARI", EkmasrafTutari);
        body.addProperty("TOPLAM_TUTAR", KiraTutari + EkmasrafTutari);
        body.addProperty("PROVIZYON_TURU", form.getString("PROVIZYON_TURU"));
        body.addProperty("PROVIZYON_TUTAR", Sayi(form.getString("PROVIZYON_TUTAR")));
        body.addProperty("PROVIZYON_PB", form.getString("PROVIZYON_PB"));
        body.addProperty("PERSONEL_KODU", sabitParametreler.getLogin().getPERSONEL_KODU());
        body.addProperty("PERSONEL_ADI", sabitParametreler.getLogin().getPERSONEL());
        body.addProperty("SUBE_KODU", sabitParametreler.getLogin().getSUBE_KODU());
        body.addProperty("SUBE", sabitParametreler.getLogin().getSUBE());

        progressDialog.show();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString());
        api.SozlesmePost("Bearer " + sabitParametreler.getUser().getToken(), requestBody).enqueue(new Callback<ResponsModel>() {
            @Override
            public void onResponse(Call<ResponsModel> call, Response<ResponsModel> response) {
                progressDialog.dismiss();
                if (response.isSuccessful() && response.body() != null && "true".equals(response.body().getStatus())) {
                    kontratCreateModel.setKontratNo(response.body().getKONTRATNO());
                    kontratCreateModel.setIsEdit(true);
                    KontratNoTxt.setText(kontratCreateModel.getKontratNo());
                    Function.okProgress(KontratActivity.this, () -> HesapGetir());
                } else {
                    String mesaj = response.body() != null ? response.body().getMessage() : getString(R.string.kontrat_ekilirken_bir_hata_meydana_geldi);
                    Toast.makeText(KontratActivity.this, mesaj, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ResponsModel> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(KontratActivity.this, "İşlem Esnasında Bir Hata Oluştu.", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * The saved contract's account: totals and every movement.
     */
    private void HesapGetir() {
        String auth = "Bearer " + sabitParametreler.getUser().getToken();
        LinearLayout HesapBilgileri = findViewById(R.id.HesapBilgileri);
        HesapBilgileri.setVisibility(View.VISIBLE);
        api.GetTahsilat(auth, kontratCreateModel.getKontratNo()).enqueue(new Callback<Map<String, Object>>() {
            @Override
            public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    Map<String, Object> tahsilat = response.body();
                    ((TextView) findViewById(R.id.ToplamTahsilatTxt)).setText("₺ " + nf.format(((Number) tahsilat.get("TOPLAM_TAHSILAT")).doubleValue()));
                    ((TextView) findViewById(R.id.TeminatTxt)).setText("₺ " + nf.format(((Number) tahsilat.get("TOPLAM_TEMINAT")).doubleValue()));
                    ((TextView) findViewById(R.id.KalanBakiyeTxt)).setText("₺ " + nf.format(((Number) tahsilat.get("KALAN_BAKIYE")).doubleValue()));
                } else {
                    Toast.makeText(KontratActivity.this, "Hesap Bilgileri Alınamadı", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<Map<String, Object>> call, Throwable t) {
                Toast.makeText(KontratActivity.this, "Hesap Bilgileri Alınamadı", Toast.LENGTH_LONG).show();
            }
        });
        api.GetTahsilatHaraketleri(auth, kontratCreateModel.getKontratNo()).enqueue(new Callback<List<Map<String, Object>>>() {
            @Override
            public void onResponse(Call<List<Map<String, Object>>> call, Response<List<Map<String, Object>>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    RecyclerView recyclerView = findViewById(R.id.recyclerViewHesapHareket);
                    recyclerView.setLayoutManager(new LinearLayoutManager(KontratActivity.this));
                    recyclerView.setAdapter(new HesapHarakerAdapter(response.body()));
                }
            }

            @Override
            public void onFailure(Call<List<Map<String, Object>>> call, Throwable t) {
            }
        });
    }

    /**
     * Before saving, back goes to the car list with the model; after saving, to the main menu.
     */
    private void Geri() {
        if (kontratCreateModel.getIsEdit()) {
            startActivity(new Intent(KontratActivity.this, MainActivity.class).putExtra("SabitParametreler", sabitParametreler));
        } else {
            Bundle bundle = getIntent().getExtras();
            ModeleYaz();
            bundle.putSerializable("KontratCreateModel", kontratCreateModel);
            startActivity(new Intent(KontratActivity.this, MusaitAracListesiActivity.class).putExtras(bundle));
        }
        finishAffinity();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Geri();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.kontrat_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.geri) {
            Geri();
        }
        if (id == R.id.home) {
            startActivity(new Intent(KontratActivity.this, MainActivity.class).putExtra("SabitParametreler", sabitParametreler));
            finishAffinity();
        }
        return super.onOptionsItemSelected(item);
    }
}
