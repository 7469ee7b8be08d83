package com.mitavan.beto_mobil.activity.teslimal;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.activity.dialog.AracVideoDialog;
import com.mitavan.beto_mobil.activity.dialog.EkHizmetDialog;
import com.mitavan.beto_mobil.activity.dialog.EkhizmetDialogAdapter;
import com.mitavan.beto_mobil.activity.dialog.TahsilatDialog;
import com.mitavan.beto_mobil.activity.hasar.AracDiagramiActivity;
import com.mitavan.beto_mobil.activity.hgs.HgsDialog;
import com.mitavan.beto_mobil.activity.main.MainActivity;
import com.mitavan.beto_mobil.api.Api;
import com.mitavan.beto_mobil.api.ApiRepo;
import com.mitavan.beto_mobil.model.AracTeslimAlModel;
import com.mitavan.beto_mobil.model.ExtraList;
import com.mitavan.beto_mobil.model.FizikiPosModel;
import com.mitavan.beto_mobil.model.GelenHavaleModel;
import com.mitavan.beto_mobil.model.GuvenliOdemeKontrolModel;
import com.mitavan.beto_mobil.model.KalanBakiyeModel;
import com.mitavan.beto_mobil.model.KmKontrolModel;
import com.mitavan.beto_mobil.model.NakitModel;
import com.mitavan.beto_mobil.model.SabitParametreler;
import com.mitavan.beto_mobil.model.TahsilatKKPostModel;
import com.mitavan.beto_mobil.model.TahsilatResponsModel;
import com.mitavan.beto_mobil.model.TahsilatTekrarPostModel;
import com.mitavan.beto_mobil.model.TeslimEtPostModel;
import com.mitavan.beto_mobil.model.User;
import com.mitavan.beto_mobil.model.YakitKontrolModel;
import com.mitavan.beto_mobil.uti.Constants;
import com.mitavan.beto_mobil.uti.Function;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Takes a rented car back: return km and fuel (checked against the exit values), late days,
 * extra services and HGS tolls, the balance and its payment, the damage diagram, then the return
 * is posted and its form sent.
 */
public class TeslimAlActivity extends AppCompatActivity {
    Gson gson = new GsonBuilder().setLenient().create();
    Retrofit.Builder builder = new Retrofit.Builder()
            .baseUrl(Constants.apiLink)
            .addConverterFactory(GsonConverterFactory.create(gson));
    Retrofit retrofit = builder.build();
    Api api = retrofit.create(Api.class);

    Toolbar toolbar;
    Dialog progressDialog;
    SabitParametreler sabitParametreler;
    AracTeslimAlModel aracTeslimAlModel;
    boolean DiagramDurum = false;

    EditText sonKm, donusNotu;
    SeekBar Donusyakit;
    Spinner AracDurumu;
    TextView EksikKm, EksikKmTurar, EksikYakit, EksikYakitTurar, GecikmeGun, GecikmeTutari, ErkenGun, ErkenTutari;
    TextView yapilankm, EkhizmetTutarTxt, GenelToplamTxt;

    EkHizmetDialog ekHizmetDialog;
    EkhizmetDialogAdapter ekHizmetAdapter;
    ArrayList<ExtraList> EkmasrafListesi = new ArrayList<>();
    TahsilatDialog tahsilatDialog;
    YakitKontrolModel yakitKontrolModel;
    AracVideoDialog aracVideoDialog;

    /**
     * Charges of the return, kept by the checks and summed by Hesaplamalar.
     */
    int FarkKm = 0, gecikmeGun = 0, erkenGun = 0;
    double KmTutar = 0, YakitTutar = 0, GecikmeTutar = 0, GecikmeMasrafTutar = 0, ErkenTutar = 0, ErkenMasrafTutar = 0, ToplamEkmasraf = 0;
    double KalanBakiye = 0.0;
    String DonusTarih, DonusSaat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teslim_al);
        progressDialog = new Dialog(this);
        progressDialog.setContentView(R.layout.progress_dialog);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        progressDialog.show();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.ara_teslim_al);

        Intent intent = getIntent();
        sabitParametreler = (SabitParametreler) intent.getSerializableExtra("SabitParametreler");
        aracTeslimAlModel = (AracTeslimAlModel) intent.getSerializableExtra("AracTeslimAlModel");
        DiagramDurum = intent.getBooleanExtra("DiagramDurum", false);

        // The return moment is when the screen opened.
        Date simdi = new Date();
        DonusTarih = new SimpleDateFormat("dd.MM.yyyy", Locale.ROOT).format(simdi);
        DonusSaat = new SimpleDateFormat("HH:mm", Locale.ROOT).format(simdi);

        tahsilatDialog = new TahsilatDialog(this, sabitParametreler, tahsilatInterface, false);
        ekHizmetDialog = new EkHizmetDialog(this, sabitParametreler, api, ekhizmetDiologInterface, aracTeslimAlModel.getGUN(), false);

        BilgiDoldur();
        GecikmeHesapla(simdi);
        YakitKontrol();
        EkhizmetDoldur();
        kalanBakiyeGuncele();
    }

    private void BilgiDoldur() {
        ((TextView) findViewById(R.id.Name)).setText(aracTeslimAlModel.getADISOYADI());
        ((TextView) findViewById(R.id.TelefonTxt)).setText(aracTeslimAlModel.getCEPTEL());
        ((TextView) findViewById(R.id.KontratNo)).setText(aracTeslimAlModel.getKONTRATNO());
        ((TextView) findViewById(R.id.Plaka)).setText(aracTeslimAlModel.getPLAKA());
        ((TextView) findViewById(R.id.Marka)).setText(aracTeslimAlModel.getMARKA() + " " + aracTeslimAlModel.getTIPI());
        ((TextView) findViewById(R.id.Sınıf)).setText(aracTeslimAlModel.getSINIFI());
        ((TextView) findViewById(R.id.AlisZamani)).setText(aracTeslimAlModel.getCIKIS_TARIH() + " " + aracTeslimAlModel.getCIKIS_SAAT());
        ((TextView) findViewById(R.id.TeslimZamani)).setText(aracTeslimAlModel.getUZATMATARIH() + " " + aracTeslimAlModel.getUZATMASAAT());
        ((TextView) findViewById(R.id.TeslimSaati)).setText(DonusTarih + " " + DonusSaat);
        ((TextView) findViewById(R.id.Gun)).setText(String.valueOf(aracTeslimAlModel.getGUN()));
        ((TextView) findViewById(R.id.CikisKM)).setText(String.valueOf(aracTeslimAlModel.getCIKIS_KM()));
        ((TextView) findViewById(R.id.Yakıt)).setText(aracTeslimAlModel.getCIKIS_YAKIT());
        ((TextView) findViewById(R.id.ToplamTxt)).setText(Function.paraFormatla(Double.parseDouble(aracTeslimAlModel.getToplamTutar().replace(",", "."))));

        EksikKm = findViewById(R.id.EksikKm);
        EksikKmTurar = findViewById(R.id.EksikKmTurar);
        EksikYakit = findViewById(R.id.EksikYakit);
        EksikYakitTurar = findViewById(R.id.EksikYakitTurar);
        GecikmeGun = findViewById(R.id.GecikmeGun);
        GecikmeTutari = findViewById(R.id.GecikmeTutari);
        ErkenGun = findViewById(R.id.ErkenGun);
        ErkenTutari = findViewById(R.id.ErkenTutari);
        yapilankm = findViewById(R.id.yapilankm);
        EkhizmetTutarTxt = findViewById(R.id.EkhizmetTutarTxt);
        GenelToplamTxt = findViewById(R.id.GenelToplamTxt);
        donusNotu = findViewById(R.id.cikisnotua);

        AracDurumu = findViewById(R.id.AracDurumu);
        ArrayAdapter<String> durumAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
                new String[]{getString(R.string.teslime_haz_r), getString(R.string.serviste), getString(R.string.servise_y_nlendirilecek)});
        durumAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        AracDurumu.setAdapter(durumAdapter);

        // Return km starts at the exit km; every change is priced by KmKontrol.
        sonKm = findViewById(R.id.sonKm);
        sonKm.setText(String.valueOf(aracTeslimAlModel.getCIKIS_KM()));
        sonKm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                KmKontrol();
            }
        });

        // Return fuel starts at the exit fuel ("N/8").
        Donusyakit = findViewById(R.id.Donusyakit);
        Donusyakit.setMax(8);
        Donusyakit.setProgress(sekizde(aracTeslimAlModel.getCIKIS_YAKIT()));
        Donusyakit.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                YakitHesapla();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        findViewById(R.id.hgs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HgsSorgula();
            }
        });
        findViewById(R.id.Video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aracVideoDialog = new AracVideoDialog(sabitParametreler, aracTeslimAlModel.getKONTRATNO(), aracTeslimAlModel.getPLAKA(), TeslimAlActivity.this, progressDialog, TeslimAlActivity.this, true);
                aracVideoDialog.show();
            }
        });

        findViewById(R.id.btn_devam_et).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builderDialog = new AlertDialog.Builder(TeslimAlActivity.this);
                builderDialog.setTitle(getString(R.string.uyar));
                builderDialog.setMessage(R.string.arac_teslim_almak_stedi_inize_emin_misiniz);
                builderDialog.setPositiveButton(getString(R.string.evet), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Without the damage diagram one more question is asked; "no" opens the diagram.
                        if (!DiagramDurum) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(TeslimAlActivity.this);
                            builder.setTitle(getString(R.string.uyar));
                            builder.setMessage(R.string.ara_hasar_diagram_na_giri_yapmad_n_z_yinede_devam_etmek_stermisiniz);
                            builder.setPositiveButton(getString(R.string.evet), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    KmKontrolEtKaydet();
                                }
                            });
                            builder.setNegativeButton(getString(R.string.hay_r), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    DiagramAc();
                                }
                            });
                            builder.show();
                        } else {
                            KmKontrolEtKaydet();
                        }
                    }
                });
                builderDialog.setNegativeButton(getString(R.string.hay_r), null);
                builderDialog.show();
            }
        });
        findViewById(R.id.btn_vazgec).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(TeslimAlActivity.this, TeslimAlListActivity.class).putExtra("SabitParametreler", sabitParametreler));
                finishAffinity();
            }
        });
    }

    /**
     * "N/8" as N (0 when not so).
     */
    static int sekizde(String yakit) {
        try {
            return Integer.parseInt(yakit.trim().split("/")[0]);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Whole days past the agreed return (a part day counts once it exceeds the tolerance hours),
     * or whole days before it.
     */
    private void GecikmeHesapla(Date simdi) {
        try {
            String saat = aracTeslimAlModel.getUZATMASAAT().length() > 5 ? aracTeslimAlModel.getUZATMASAAT().substring(0, 5) : aracTeslimAlModel.getUZATMASAAT();
            Date bitis = Function.stringToDate(Function.TarihDonusturme(aracTeslimAlModel.getUZATMATARIH()) + " " + saat, "yyyy-MM-dd HH:mm");
            long dakika = TimeUnit.MILLISECONDS.toMinutes(simdi.getTime() - bitis.getTime());
            if (dakika > 0) {
                gecikmeGun = (int) (dakika / (24 * 60));
                if (dakika % (24 * 60) > sabitParametreler.getLogin().getTOLERANS() * 60) {
                    gecikmeGun++;
                }
            } else {
                erkenGun = (int) (-dakika / (24 * 60));
            }
        } catch (Exception e) {
            System.out.println("Gecikme hesaplanamadı: " + e.getMessage());
        }
        GecikmeTutar = gecikmeGun * aracTeslimAlModel.getGUNLUKUCRET();
        ErkenTutar = erkenGun * aracTeslimAlModel.getGUNLUKUCRET();
        GecikmeGun.setText(String.valueOf(gecikmeGun));
        GecikmeTutari.setText(Function.paraFormatla(GecikmeTutar));
        ErkenGun.setText(String.valueOf(erkenGun));
        ErkenTutari.setText(Function.paraFormatla(ErkenTutar));
    }

    /**
     * Prices the km over the allowance. A km below the exit km is not priced; saving refuses it.
     */
    private void KmKontrol() {
        int km;
        try {
            km = Integer.parseInt(sonKm.getText().toString().trim());
        } catch (NumberFormatException e) {
            km = -1;
        }
        if (km < aracTeslimAlModel.getCIKIS_KM()) {
            FarkKm = 0;
            KmTutar = 0;
            yapilankm.setText("");
            EksikKm.setText("0");
            EksikKmTurar.setText(Function.paraFormatla(0));
            Hesaplamalar();
            return;
        }
        yapilankm.setText(String.valueOf(km - aracTeslimAlModel.getCIKIS_KM()));
        final String girilen = String.valueOf(km);
        Call<KmKontrolModel> call = api.KmKontrol("Bearer " + sabitParametreler.getUser().getToken(), girilen, String.valueOf(aracTeslimAlModel.getGUN()), aracTeslimAlModel.getSINIFI(), aracTeslimAlModel.getPLAKA());
        call.enqueue(new Callback<KmKontrolModel>() {
            @Override
            public void onResponse(Call<KmKontrolModel> call, Response<KmKontrolModel> response) {
                // An answer for a km that is no longer in the box is dropped.
                if (response.isSuccessful() && girilen.equals(sonKm.getText().toString().trim())) {
                    FarkKm = response.body().getFARK_KM();
                    KmTutar = response.body().getKMTUTAR();
                    EksikKm.setText(String.valueOf(FarkKm));
                    EksikKmTurar.setText(Function.paraFormatla(KmTutar));
                    Hesaplamalar();
                }
            }

            @Override
            public void onFailure(Call<KmKontrolModel> call, Throwable t) {
                System.out.println("Km kontrol: " + t.getMessage());
            }
        });
    }

    private void YakitKontrol() {
        Call<YakitKontrolModel> call = api.YakitKontrol("Bearer " + sabitParametreler.getUser().getToken(), aracTeslimAlModel.getPLAKA());
        call.enqueue(new Callback<YakitKontrolModel>() {
            @Override
            public void onResponse(Call<YakitKontrolModel> call, Response<YakitKontrolModel> response) {
                if (response.isSuccessful()) {
                    yakitKontrolModel = response.body();
                    YakitHesapla();
                }
            }

            @Override
            public void onFailure(Call<YakitKontrolModel> call, Throwable t) {
                System.out.println("Yakıt kontrol: " + t.getMessage());
            }
        });
    }

    /**
     * The fuel missing against the exit fuel, in eighths of the tank, at the car's fuel price.
     */
    private void YakitHesapla() {
        int eksik = Math.max(sekizde(aracTeslimAlModel.getCIKIS_YAKIT()) - Donusyakit.getProgress(), 0);
        YakitTutar = 0;
        if (yakitKontrolModel != null && eksik > 0) {
            double fiyat = "Dizel".equalsIgnoreCase(yakitKontrolModel.getYAKIT_TURU()) ? yakitKontrolModel.getDIZELFIYAT() : yakitKontrolModel.getBENZINFIYAT();
            double litre = Double.parseDouble(yakitKontrolModel.getDEPOKAPASITESI().replace(",", ".")) * eksik / 8;
            YakitTutar = Math.round(litre * fiyat * 100) / 100.0;
        }
        EksikYakit.setText(eksik + "/8");
        EksikYakitTurar.setText(Function.paraFormatla(YakitTutar));
        Hesaplamalar();
    }

    private void EkhizmetDoldur() {
        Call<ArrayList<ExtraList>> call = api.ExtraList_yeni("Bearer " + sabitParametreler.getUser().getToken(), aracTeslimAlModel.getKONTRATNO());
        call.enqueue(new Callback<ArrayList<ExtraList>>() {
            @Override
            public void onResponse(Call<ArrayList<ExtraList>> call, Response<ArrayList<ExtraList>> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    RecyclerView recyclerViewEkmasraf = findViewById(R.id.recyclerViewEkHizmet);
                    recyclerViewEkmasraf.setLayoutManager(new LinearLayoutManager(TeslimAlActivity.this));
                    EkmasrafListesi = response.body();
                    ekHizmetAdapter = new EkhizmetDialogAdapter(TeslimAlActivity.this, EkmasrafListesi, new EkHizmetDialog.EkhizmetDiologInterface() {
                        @Override
                        public void selectEkhizmet(ExtraList extraList) {
                        }

                        @Override
                        public void EkhizmetHesapla() {
                            Hesaplamalar();
                        }
                    }, true, aracTeslimAlModel.getGUN());
                    recyclerViewEkmasraf.setAdapter(ekHizmetAdapter);
                    Hesaplamalar();
                } else {
                    Toast.makeText(TeslimAlActivity.this, R.string.ekhizmet_listesini_ekerken_bir_hata_olu_tu, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<ExtraList>> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(TeslimAlActivity.this, R.string.ekhizmet_listesini_ekerken_bir_hata_olu_tu, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * One line of an extra service in TL (daily lines over the rental days).
     */
    double SatirTutari(ExtraList line) {
        double BirimFiyat = 0;
        switch (line.getPARA_BIRIMI()) {
            case "TL":
                BirimFiyat = Double.parseDouble(line.getBIRIMFIYAT().replace(",", "."));
                break;
            case "USD":
                BirimFiyat = Double.parseDouble(line.getBIRIMFIYAT().replace(",", ".")) * aracTeslimAlModel.getDOLARKUR();
                break;
            case "EUR":
                BirimFiyat = Double.parseDouble(line.getBIRIMFIYAT().replace(",", ".")) * aracTeslimAlModel.getEUROKUR();
                break;
            default:
                break;
        }
        if (line.getGUNLUK().toLowerCase().equals("true")) {
            return aracTeslimAlModel.getGUN() * BirimFiyat * line.getMiktar();
        }
        return line.getMiktar() * BirimFiyat;
    }

    /**
     * What is left to pay: the contract's balance without extras, plus the extras (not for
     * KURUMSAL 2), the daily extras over the late days, the late days, the km and the fuel, less
     * the early days and their daily extras.
     */
    public void Hesaplamalar() {
        ToplamEkmasraf = 0;
        GecikmeMasrafTutar = 0;
        ErkenMasrafTutar = 0;
        if (ekHizmetAdapter != null) {
            EkmasrafListesi = ekHizmetAdapter.getMasrafList();
        }
        for (ExtraList line : EkmasrafListesi) {
            ToplamEkmasraf += SatirTutari(line);
            if (line.getGUNLUK().toLowerCase().equals("true") && aracTeslimAlModel.getGUN() > 0) {
                GecikmeMasrafTutar += SatirTutari(line) / aracTeslimAlModel.getGUN() * gecikmeGun;
                ErkenMasrafTutar += SatirTutari(line) / aracTeslimAlModel.getGUN() * erkenGun;
            }
        }
        double ekler = "2".equals(aracTeslimAlModel.getKURUMSAL()) ? 0 : ToplamEkmasraf + GecikmeMasrafTutar - ErkenMasrafTutar;
        KalanBakiye = Function.yuvarla4Basamak(aracTeslimAlModel.getKALANBAKIYE() + ekler + GecikmeTutar - ErkenTutar + KmTutar + YakitTutar);

        EkhizmetTutarTxt.setText(Function.paraFormatla(ToplamEkmasraf));
        GenelToplamTxt.setText(Function.paraFormatla(KalanBakiye));
        ((TextView) findViewById(R.id.KalanTutar)).setText(getString(R.string.kalan_tutar) + Function.paraFormatla(KalanBakiye));
        findViewById(R.id.KalanTutarLayout).setVisibility(KalanBakiye != 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * The balance of the contract without extras, and what was paid, after every payment.
     */
    private void kalanBakiyeGuncele() {
        Call<KalanBakiyeModel> call = api.GetKalanBakiye("Bearer " + sabitParametreler.getUser().getToken(), aracTeslimAlModel.getKONTRATNO(), true);
        call.enqueue(new Callback<KalanBakiyeModel>() {
            @Override
            public void onResponse(Call<KalanBakiyeModel> call, Response<KalanBakiyeModel> response) {
                if (response.isSuccessful()) {
                    aracTeslimAlModel.setKALANBAKIYE(response.body().getKALANBAKIYE());
                    aracTeslimAlModel.setBANKA_TUTAR(response.body().getBANKA_TUTAR());
                    aracTeslimAlModel.setNAKIT_TUTAR(response.body().getNAKIT_TUTAR());
                    aracTeslimAlModel.setToplamTeminat(response.body().getToplamTeminat());
                    ((TextView) findViewById(R.id.KalanBakiyeTxt)).setText(Function.paraFormatla(aracTeslimAlModel.getKALANBAKIYE()));
                    ((TextView) findViewById(R.id.TeminatTxt)).setText(Function.paraFormatla(aracTeslimAlModel.getToplamTeminat()));
                    ((TextView) findViewById(R.id.ToplamTahsilatTxt)).setText(Function.paraFormatla(aracTeslimAlModel.getBANKA_TUTAR() + aracTeslimAlModel.getNAKIT_TUTAR()));
                    Hesaplamalar();
                } else {
                    System.out.println("hata Kalan Bakiye : " + response.message());
                }
            }

            @Override
            public void onFailure(Call<KalanBakiyeModel> call, Throwable t) {
                System.out.println("hata Kalan Bakiye : " + t.getMessage());
            }
        });
    }

    /**
     * Adds a charge to the contract's extras on the server, then reloads the extras.
     */
    private void EkstraEkle(String kod, double tutar, int hataMesaji, Dialog dialog) {
        progressDialog.show();
        Call<Boolean> call = api.ExtraAdd("Bearer " + sabitParametreler.getUser().getToken(), aracTeslimAlModel.getKONTRATNO(), kod,
                sabitParametreler.getLogin().getPERSONEL_KODU(), sabitParametreler.getLogin().getPERSONEL(), String.format(Locale.ROOT, "%.2f", tutar));
        call.enqueue(new Callback<Boolean>() {
            @Override
            public void onResponse(Call<Boolean> call, Response<Boolean> response) {
                if (response.isSuccessful() && response.body()) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    EkhizmetDoldur();
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(TeslimAlActivity.this, hataMesaji, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Boolean> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(TeslimAlActivity.this, hataMesaji, Toast.LENGTH_SHORT).show();
            }
        });
    }

    EkHizmetDialog.EkhizmetDiologInterface ekhizmetDiologInterface = new EkHizmetDialog.EkhizmetDiologInterface() {
        @Override
        public void selectEkhizmet(ExtraList extraList) {
            extraList.setMiktar(1);
            ekHizmetDialog.Dismiss();
            EkstraEkle(extraList.getMASRAFKODU(), SatirTutari(extraList), R.string.ekhizmetlere_eklenirken_bir_hata_olu_tu, null);
        }

        @Override
        public void EkhizmetHesapla() {
            Hesaplamalar();
        }
    };

    /**
     * The HGS tolls of the plate from the exit until now; collecting them adds them as an extra.
     */
    private void HgsSorgula() {
        HgsDialog hgsDialog = new HgsDialog(this, aracTeslimAlModel.getPLAKA(), progressDialog, sabitParametreler,
                Function.TarihDonusturme(aracTeslimAlModel.getCIKIS_TARIH()), aracTeslimAlModel.getCIKIS_SAAT().length() > 5 ? aracTeslimAlModel.getCIKIS_SAAT().substring(0, 5) : aracTeslimAlModel.getCIKIS_SAAT(),
                new HgsDialog.HgsDialogCallback() {
                    @Override
                    public void HgsTahsilEt(Double tutar, Dialog dialog) {
                        EkstraEkle("HGS", tutar, R.string.hgs_ekhizmetlere_eklenirken_bir_hata_olu_tu, dialog);
                    }
                });
        hgsDialog.Show(Function.TarihDonusturme(DonusTarih), DonusSaat);
    }

    private void DiagramAc() {
        startActivity(new Intent(this, AracDiagramiActivity.class).putExtra("SabitParametreler", sabitParametreler).putExtra("AracTeslimAlModel", aracTeslimAlModel).putExtra("Plaka", aracTeslimAlModel.getPLAKA()).putExtra("DiagramDurum", DiagramDurum));
        finishAffinity();
    }

    /**
     * The return km may not be below the exit km; then the return is saved.
     */
    private void KmKontrolEtKaydet() {
        int km;
        try {
            km = Integer.parseInt(sonKm.getText().toString().trim());
        } catch (NumberFormatException e) {
            km = -1;
        }
        if (km < aracTeslimAlModel.getCIKIS_KM()) {
            Toast.makeText(this, R.string.ara_kilometresi_son_kilometreden_d_k_olamaz, Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        Kaydet();
    }

    private void Kaydet() {
        ApiRepo.GetToken(new ApiRepo.TokenCallback() {
            @Override
            public void onSuccess(User user) {
                sabitParametreler.setUser(user);
                TeslimEtPostModel model = new TeslimEtPostModel(
                        aracTeslimAlModel.getKONTRATNO(),
                        sabitParametreler.getLogin().getSUBE_KODU(),
                        sabitParametreler.getLogin().getSUBE(),
                        aracTeslimAlModel.getMUSTERI_NO(),
                        aracTeslimAlModel.getADISOYADI(),
                        sonKm.getText().toString().trim(),
                        Donusyakit.getProgress() + "/8",
                        aracTeslimAlModel.getEKIPMANLAR(),
                        String.valueOf(gecikmeGun),
                        String.format(Locale.ROOT, "%.2f", GecikmeTutar),
                        String.format(Locale.ROOT, "%.2f", GecikmeMasrafTutar),
                        String.valueOf(erkenGun),
                        String.format(Locale.ROOT, "%.2f", ErkenTutar),
                        String.format(Locale.ROOT, "%.2f", ErkenMasrafTutar),
                        String.format(Locale.ROOT, "%.2f", ToplamEkmasraf),
                        sabitParametreler.getLogin().getSUBE(),
                        DonusTarih,
                        DonusSaat,
                        donusNotu.getText().toString(),
                        sabitParametreler.getLogin().getPERSONEL_KODU(),
                        sabitParametreler.getLogin().getPERSONEL(),
                        String.valueOf(FarkKm),
                        AracDurumu.getSelectedItem().toString());
                System.out.println(new Gson().toJson(model));
                Call<Boolean> call = api.TeslimEtPost("Bearer " + user.getToken(), model);
                call.enqueue(new Callback<Boolean>() {
                    @Override
                    public void onResponse(Call<Boolean> call, Response<Boolean> response) {
                        if (response.isSuccessful() && response.body()) {
                            PdfGonder();
                        } else {
                            progressDialog.dismiss();
                            Toast.makeText(TeslimAlActivity.this, R.string.teknik_bir_nedenden_dolay_ara_teslim_al_namad, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<Boolean> call, Throwable t) {
                        progressDialog.dismiss();
                        Toast.makeText(TeslimAlActivity.this, R.string.teknik_bir_nedenden_dolay_ara_teslim_al_namad, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onError(Throwable t) {
                progressDialog.dismiss();
                ApiRepo.ServisErişimHatasi(TeslimAlActivity.this, new ApiRepo.ServisErisimHatasiCallback() {
                    @Override
                    public void servis_erisim_hatasi() {
                        progressDialog.show();
                        Kaydet();
                    }
                });
            }
        });
    }

    /**
     * The return form; then back to the main menu.
     */
    private void PdfGonder() {
        Call<Boolean> call = api.PdfOlusturveGonderDonus("Bearer " + sabitParametreler.getUser().getToken(), aracTeslimAlModel.getKONTRATNO());
        call.enqueue(new Callback<Boolean>() {
            @Override
            public void onResponse(Call<Boolean> call, Response<Boolean> response) {
                progressDialog.dismiss();
                if (response.isSuccessful() && response.body()) {
                    Function.okProgress(TeslimAlActivity.this, new Function.OkProgressCallback() {
                        @Override
                        public void onFinish() {
                            Intent intent = new Intent(TeslimAlActivity.this, MainActivity.class);
                            intent.putExtra("SabitParametreler", sabitParametreler);
                            finishAffinity();
                            startActivity(intent);
                        }
                    });
                } else {
                    Toast.makeText(TeslimAlActivity.this, R.string.d_n_formu_g_nderirken_bir_sorun_olu_tu, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Boolean> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(TeslimAlActivity.this, R.string.d_n_formu_g_nderirken_bir_sorun_olu_tu, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Payments go to the contract with the branch's data; each success refreshes the balance.
     */
    TahsilatDialog.KrediCartTahsilatInterface tahsilatInterface = new TahsilatDialog.KrediCartTahsilatInterface() {
        @Override
        public void krefiCartTahsilat(String card_number, String card_name, String expiry_date, String cvc, String tutar, String aciklama, Dialog dialog, Boolean HGS) {
            progressDialog.show();
            TahsilatKKPostModel model = new TahsilatKKPostModel(aracTeslimAlModel.getMUSTERI_NO(), aracTeslimAlModel.getKONTRATNO(),
                    card_number, card_name, expiry_date, cvc, tutar, aciklama, sabitParametreler.getLogin().getPERSONEL_KODU(),
                    sabitParametreler.getLogin().getPERSONEL(), sabitParametreler.getLogin().getSUBE_KODU(), sabitParametreler.getLogin().getSUBE(),
                    aracTeslimAlModel.getADISOYADI(), aracTeslimAlModel.getPLAKA(), sabitParametreler.getLogin().getKIMLIK(), false,
                    "", tahsilatDialog.getIslemTuru());
            Call<TahsilatResponsModel> call = api.KKPost("Bearer " + sabitParametreler.getUser().getToken(), model);
            call.enqueue(kartCevabi(dialog));
        }

        @Override
        public void TekrarCek(String tutar, String aciklama, Dialog dialog, Boolean HGS) {
            progressDialog.show();
            TahsilatTekrarPostModel model = new TahsilatTekrarPostModel(aracTeslimAlModel.getMUSTERI_NO(), aracTeslimAlModel.getKONTRATNO(),
                    tutar, aciklama, sabitParametreler.getLogin().getPERSONEL_KODU(),
                    sabitParametreler.getLogin().getPERSONEL(), sabitParametreler.getLogin().getSUBE_KODU(), sabitParametreler.getLogin().getSUBE(),
                    aracTeslimAlModel.getADISOYADI(), aracTeslimAlModel.getPLAKA(), sabitParametreler.getLogin().getKIMLIK(), tahsilatDialog.getIslemTuru());
            Call<TahsilatResponsModel> call = api.TekrarCek("Bearer " + sabitParametreler.getUser().getToken(), model);
            call.enqueue(kartCevabi(dialog));
        }

        @Override
        public void FizikiPos(String BankaKodu, String BankaAdi, String ParaBirimi, String BankaOnay, String tutar, String aciklama, Dialog dialog, Boolean HGS) {
            progressDialog.show();
            FizikiPosModel model = new FizikiPosModel(BankaKodu, BankaAdi, BankaOnay, ParaBirimi, "C", aracTeslimAlModel.getMUSTERI_NO(), aracTeslimAlModel.getKONTRATNO(), tutar, aciklama, sabitParametreler.getLogin().getPERSONEL_KODU(),
                    sabitParametreler.getLogin().getPERSONEL(), sabitParametreler.getLogin().getSUBE_KODU(), sabitParametreler.getLogin().getSUBE(),
                    aracTeslimAlModel.getADISOYADI(), aracTeslimAlModel.getPLAKA(), sabitParametreler.getLogin().getKIMLIK(), false, "", tahsilatDialog.getIslemTuru());
            api.FizikiPosOdeme("Bearer " + sabitParametreler.getUser().getToken(), model).enqueue(odemeCevabi(dialog));
        }

        @Override
        public void GelenHavale(String BankaKodu, String BankaAdi, String ParaBirimi, String tutar, String aciklama, Dialog dialog, Boolean HGS) {
            progressDialog.show();
            GelenHavaleModel model = new GelenHavaleModel(BankaKodu, BankaAdi, ParaBirimi, "C", aracTeslimAlModel.getMUSTERI_NO(), aracTeslimAlModel.getKONTRATNO(), tutar, aciklama, sabitParametreler.getLogin().getPERSONEL_KODU(),
                    sabitParametreler.getLogin().getPERSONEL(), sabitParametreler.getLogin().getSUBE_KODU(), sabitParametreler.getLogin().getSUBE(),
                    aracTeslimAlModel.getADISOYADI(), aracTeslimAlModel.getPLAKA(), sabitParametreler.getLogin().getKIMLIK(), false, "", tahsilatDialog.getIslemTuru());
            api.GelenHavaleOdeme("Bearer " + sabitParametreler.getUser().getToken(), model).enqueue(odemeCevabi(dialog));
        }

        @Override
        public void Nakit(String KasaKodu, String KasaAdi, String ParaBirimi, String tutar, String aciklama, Dialog dialog, Boolean HGS) {
            progressDialog.show();
            NakitModel model = new NakitModel(KasaKodu, KasaAdi, ParaBirimi, "C", aracTeslimAlModel.getMUSTERI_NO(), aracTeslimAlModel.getKONTRATNO(), tutar, aciklama,
                    sabitParametreler.getLogin().getPERSONEL_KODU(),
                    sabitParametreler.getLogin().getPERSONEL(), sabitParametreler.getLogin().getSUBE_KODU(), sabitParametreler.getLogin().getSUBE(),
                    aracTeslimAlModel.getADISOYADI(), aracTeslimAlModel.getPLAKA(), sabitParametreler.getLogin().getKIMLIK(), false, "", tahsilatDialog.getIslemTuru());
            api.NakitOdeme("Bearer " + sabitParametreler.getUser().getToken(), model).enqueue(odemeCevabi(dialog));
        }

        @Override
        public void GuvenliOdemeGonder(String Tutar, String Gonderim, String PhoneCode, String Phone, String aciklama, String Sure) {
            try {
                progressDialog.show();
                String[] adSoyad = Function.adSoyadAyir(aracTeslimAlModel.getADISOYADI(), " ");
                JSONObject mainJson = new JSONObject();
                mainJson.put("KONTRAT_NO", aracTeslimAlModel.getKONTRATNO());
                mainJson.put("MusteriNo", aracTeslimAlModel.getMUSTERI_NO());
                mainJson.put("Gonderim", Gonderim);
                mainJson.put("OdemeSuresi", Sure);
                mainJson.put("OdemeTutari", Tutar);
                mainJson.put("AlanKodu", PhoneCode);
                mainJson.put("Telefon", Phone);
                mainJson.put("Adi", adSoyad[0].trim());
                mainJson.put("Soyadi", adSoyad[1].trim());
                mainJson.put("aciklama", aciklama);
                mainJson.put("PERSONEL_KODU", sabitParametreler.getLogin().getPERSONEL_KODU());
                mainJson.put("PERSONEL_ADI", sabitParametreler.getLogin().getPERSONEL());
                mainJson.put("SUBE_KODU", sabitParametreler.getLogin().getSUBE_KODU());
                mainJson.put("SUBE_ADI", sabitParametreler.getLogin().getSUBE());
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), mainJson.toString());
                Call<String> call = api.KontratGuvenliOdeme("Bearer " + sabitParametreler.getUser().getToken(), requestBody);
                call.enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        progressDialog.dismiss();
                        if (response.isSuccessful()) {
                            tahsilatDialog.GuvenliOdemeProgres(String.valueOf(KalanBakiye), tahsilatDialog.getHgs(), aracTeslimAlModel.getADISOYADI(), Sure, response.body());
                        } else {
                            Toast.makeText(TeslimAlActivity.this, R.string.lem_esnas_nda_bir_hata_olu_tu, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        progressDialog.dismiss();
                        Toast.makeText(TeslimAlActivity.this, R.string.lem_esnas_nda_bir_hata_olu_tu, Toast.LENGTH_LONG).show();
                    }
                });
            } catch (JSONException e) {
                progressDialog.dismiss();
                Toast.makeText(TeslimAlActivity.this, R.string.lem_esnas_nda_bir_hata_olu_tu, Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void GuvernliOdemeKontrol(String IslemNo, Dialog dialog, Boolean HGS, String tutar) {
            Call<GuvenliOdemeKontrolModel> call = api.GuvenliOdemeKontrol("Bearer " + sabitParametreler.getUser().getToken(), IslemNo);
            call.enqueue(new Callback<GuvenliOdemeKontrolModel>() {
                @Override
                public void onResponse(Call<GuvenliOdemeKontrolModel> call, Response<GuvenliOdemeKontrolModel> response) {
                    if (response.isSuccessful()) {
                        if (response.body().getStatus().equals("true") && response.body().getERR_MSG().equals("")) {
                            if (tahsilatDialog.sayac != null) {
                                tahsilatDialog.sayac.cancel();
                            }
                            dialog.dismiss();
                            kalanBakiyeGuncele();
                        } else if (response.body().getStatus().equals("false") && !response.body().getERR_MSG().equals("")) {
                            if (tahsilatDialog.sayac != null) {
                                tahsilatDialog.sayac.cancel();
                            }
                            dialog.dismiss();
                            tahsilatDialog.GuvenliOdemeHata(tutar, HGS, aracTeslimAlModel.getADISOYADI(), response.body().getERR_MSG());
                        }
                    }
                }

                @Override
                public void onFailure(Call<GuvenliOdemeKontrolModel> call, Throwable t) {
                }
            });
        }

        @Override
        public void ISlemVazGec(Boolean HGS) {
        }
    };

    /** Card and repeat charge: the bank's answer is shown; "00" means the payment was taken. */
    private Callback<TahsilatResponsModel> kartCevabi(Dialog dialog) {
        return new Callback<TahsilatResponsModel>() {
            @Override
            public void onResponse(Call<TahsilatResponsModel> call, Response<TahsilatResponsModel> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    Toast.makeText(TeslimAlActivity.this, response.body().getResponse(), Toast.LENGTH_SHORT).show();
                    if (response.body().getProcReturnCode().equals("00")) {
                        OdemeAlindi(dialog);
                    }
                } else {
                    OdemeHatasi();
                }
            }

            @Override
            public void onFailure(Call<TahsilatResponsModel> call, Throwable t) {
                OdemeHatasi();
            }
        };
    }

    private Callback<Boolean> odemeCevabi(Dialog dialog) {
        return new Callback<Boolean>() {
            @Override
            public void onResponse(Call<Boolean> call, Response<Boolean> response) {
                progressDialog.dismiss();
                if (response.isSuccessful() && Boolean.TRUE.equals(response.body())) {
                    OdemeAlindi(dialog);
                } else {
                    OdemeHatasi();
                }
            }

            @Override
            public void onFailure(Call<Boolean> call, Throwable t) {
                OdemeHatasi();
            }
        };
    }

    private void OdemeAlindi(Dialog dialog) {
        dialog.dismiss();
        kalanBakiyeGuncele();
        Function.okProgress(TeslimAlActivity.this, new Function.OkProgressCallback() {
            @Override
            public void onFinish() {
            }
        });
    }

    private void OdemeHatasi() {
        progressDialog.dismiss();
        Toast.makeText(TeslimAlActivity.this, R.string.lem_s_ras_nda_bir_hata_olu_tu_l_tfen_sistemden_kontrol_etikten_sonra_tekrar_deneyiniz, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        aracVideoDialog.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.teslim_al_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.home) {
            startActivity(new Intent(this, MainActivity.class).putExtra("SabitParametreler", sabitParametreler));
            finishAffinity();
        }
        if (id == R.id.Servis) {
            DiagramAc();
        }
        if (id == R.id.EkhizmetEkle) {
            ekHizmetDialog.Show();
        }
        if (id == R.id.Tahsilat) {
            tahsilatDialog.Show(String.valueOf(KalanBakiye), false, aracTeslimAlModel.getADISOYADI(), false);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(this, TeslimAlListActivity.class).putExtra("SabitParametreler", sabitParametreler));
        finishAffinity();
    }
}
