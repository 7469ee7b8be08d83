/*
 * Lists rental reservations for the logged-in branch over a time window held in `zaman` ("today",
 * "tomorrow", "week", "month" or "all"). onCreate reads `SabitParametreler` and the window from
 * the intent, sets the toolbar title and calls DataCek. DataCek gets a token, loads the list into
 * a RecyclerView through RezervasyonAdapter, or shows the "yok" view when the list is empty or
 * fails. The adapter calls back through `selecrRezervation`: one path copies a row into a
 * reservation model and another into a contract model. Each of those paths loads the reservation's
 * extras, opens the next screen and clears the task, while a third path shows the extras in a
 * dialog. The search box filters the loaded list in memory, and menu items change the window and
 * reload, with `progressDialog` shown around every load.
 */
package com.mitavan.beto_mobil.activity.reservation;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.activity.kontrat.KontratMusteriKontrolActivity;
import com.mitavan.beto_mobil.activity.main.MainActivity;
import com.mitavan.beto_mobil.api.Api;
import com.mitavan.beto_mobil.api.ApiRepo;
import com.mitavan.beto_mobil.model.EkstraList;
import com.mitavan.beto_mobil.model.ExtraList;
import com.mitavan.beto_mobil.model.KontratCreateModel;
import com.mitavan.beto_mobil.model.RezervasyonCreateModel;
import com.mitavan.beto_mobil.model.RezervationList;
import com.mitavan.beto_mobil.model.SabitParametreler;
import com.mitavan.beto_mobil.model.User;
import com.mitavan.beto_mobil.uti.Function;
import com.mitavan.beto_mobil.uti.Constants;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Activity whose state is the last loaded list, its adapter, the shared Retrofit `api`, the
 * parameters passed in, and the current window key.
 */
public class RezervasyonListesiActivity extends AppCompatActivity
{

    /**
     * Single list view; it is hidden and the "yok" panel shown whenever a load returns nothing or
     * fails.
     */
    RecyclerView recyclerView;

    /**
     * Full result of the last successful load; search builds filtered copies from it and never
     * overwrites it, so clearing the query restores every row.
     */
    ArrayList<RezervationList> arrayList;
    Toolbar toolbar;
    RezervasyonAdapter rezervasyonAdapter;
    /**
     * Read from the "SabitParametreler" extra in onCreate and forwarded unchanged to every screen
     * this activity starts; its login supplies the branch code and its user the token for extras
     * calls.
     */
    SabitParametreler sabitParametreler;
    /**
     * Retrofit is built while the activity is constructed, against `Constants.apiLink` with a Gson
     * converter, and every request here goes through the resulting `api`.
     */
    Retrofit.Builder builder = new Retrofit.Builder()
            .baseUrl(Constants.apiLink)
            .addConverterFactory(GsonConverterFactory.create());
    Retrofit retrofit = builder.build();
    Api api = retrofit.create(Api.class);
    /**
     * Shared loading dialog: built and shown in onCreate, shown again before each reload, and
     * dismissed by the network callbacks.
     */
    Dialog progressDialog;
    /**
     * Window key sent to the reservation list endpoint and passed on as the "Zaman" extra to the
     * reservation and contract screens; defaults to "today".
     */
    String zaman = "today";

    /**
     * Callback the adapter uses for row actions: selectRez opens the reservation screen, KontratAc
     * opens customer checks for a new contract, and selectOnLogRez shows the row's extras.
     */
    RezervasyonAdapter.SelecrRezervation selecrRezervation = new RezervasyonAdapter.SelecrRezervation()
    {
        @Override
        public void selectRez(RezervationList rez)
        {
            System.out.println("Rez Ülke :  " + rez.getULKE());
            // Field-by-field copy of the row into the model the reservation screen expects; getter
            // names differ from setter names, so pairs like ADI to MusteriAdi and ALANKODU to
            // AlanKodu are mapped explicitly.
            RezervasyonCreateModel model = new RezervasyonCreateModel();
            model.setREZERVASYON_NO(rez.getREZERVNO());
            model.setAlisSUBE_KODU(rez.getALIS_LOKASYON_KODU());
            model.setAlisSUBE(rez.getALIS_LOKASYON_ADI());
            // Times longer than five characters lose their last three, so "09:30:00" (8 chars)
            // becomes "09:30"; a value like "09:30" (5 chars) is kept as is.
            model.setBasTarih(rez.getREZERVBASTARIH());
            if (rez.getBASSAAT().length() > 5)
            {
                model.setBasSaat(rez.getBASSAAT().substring(0, rez.getBASSAAT().length() - 3));
            } else
            {
                model.setBasSaat(rez.getBASSAAT());
            }
            model.setIadeSUBE_KODU(rez.getTESLIM_LOKASYON_KODU());
            model.setIadeSUBE(rez.getTESLIM_LOKASYON_ADI());
            model.setBitTarih(rez.getREZERVBITTARIH());
            // Same trimming for the return time, e.g. "18:00:00" becomes "18:00".
            if (rez.getBITSAAT().length() > 5)
            {
                model.setBitSaat(rez.getBITSAAT().substring(0, rez.getBITSAAT().length() - 3));
            } else
            {
                model.setBitSaat(rez.getBITSAAT());
            }
            model.setSINIFI(rez.getSINIFI());
            model.setARAC_GRUBU(rez.getSINIF_BASLIK());
            model.setUlke(rez.getULKE());
            model.setRezKaynak(rez.getKAYNAK());
            model.setMusteriNotu(rez.getMUSTERI_ACIKLAMA());
            model.setFirmaNotu(rez.getACIKLAMA());
            model.setGsm(rez.getTELEFON());
            model.setMusteriAdi(rez.getADI());
            model.setMusteriSoyAdi(rez.getSOYAD());
            model.setUcusNo(rez.getUCUSNO());
            model.setEposta(rez.getEPOSTA());
            model.setAlanKodu(rez.getALANKODU());
            model.setGUNLUKTUTAR(rez.getGUNLUKFIYAT());
            model.setPARA_BIRIMI(rez.getPARA_BIRIMI());
            model.setDOLARKUR(rez.getDOLARKUR());
            model.setEUROKUR(rez.getEUROKUR());
            model.setBROKER_NO(rez.getBROKER_NO());
            model.setBROKER_ADI(rez.getBROKER_ADI());
            model.setKURUMSAL(rez.getKURUMSAL());
            model.setKOMISYONCU_KODU(rez.getKOMISYONCU_KODU());
            model.setKOMISYONCU_ADI(rez.getKOMISYONCU_ADI());
            model.setKOMISYONCU_ORAN(rez.getKOMISYONCU_ORAN());
            model.setKOMISYONCU_GUNLUK(rez.getKOMISYONCU_GUNLUK());
            model.setKOMISYONCU_TUTAR(rez.getKOMISYONCU_TUTAR());
            model.setKOMISYONCU_UCRETSIZ(rez.getKOMISYONCU_UCRETSIZ());
            model.setR_KIMLIKID(rez.getR_KIMLIKID());
            model.setR_DOGUM_TARIH(rez.getR_DOGUM_TARIH());
            model.setR_DOGUM_YERI(rez.getR_DOGUM_YERI());
            model.setR_PASAPORT_YER(rez.getR_PASAPORT_YER());
            model.setR_PASAPORT_TARIH(rez.getR_PASAPORT_TARIH());
            model.setR_EHLIYET_SINIF(rez.getR_EHLIYET_SINIF());
            model.setR_EHLIYET_NO(rez.getR_EHLIYET_NO());
            model.setR_EHLIYET_ULKE(rez.getR_EHLIYET_ULKE());
            model.setR_EHLIYET_YER(rez.getR_EHLIYET_YER());
            model.setR_EHLIYET_TARIH(rez.getR_EHLIYET_TARIH());
            model.setR_ADRES(rez.getR_ADRES());
            model.setR_GSM2(rez.getR_GSM2());


            // Extras are requested with the token stored in `sabitParametreler`'s user, not one
            // fetched through ApiRepo.GetToken as in DataCek; the model is only sent on once this
            // call answers.
            Call<ArrayList<ExtraList>> call = api.RezervasyonEkstraList("Bearer " + sabitParametreler.getUser().getToken(), rez.getREZERVNO());
            call.enqueue(new Callback<ArrayList<ExtraList>>()
            {
                @Override
                public void onResponse(Call<ArrayList<ExtraList>> call, Response<ArrayList<ExtraList>> response)
                {
                    if (response.isSuccessful())
                    {
                        // Extras list goes into the model before the intent is built, so the next
                        // screen gets it in the same Serializable/Parcelable extra as the rest of
                        // the row.
                        model.setEkmasrafListesi(response.body());

                        Intent intent = new Intent(RezervasyonListesiActivity.this, RezervasyonEkrani.class);
                        intent.putExtra("SabitParametreler", sabitParametreler);
                        intent.putExtra("RezervasyonModel", model);
                        intent.putExtra("Zaman",zaman);
                        startActivity(intent);
                        // finishAffinity finishes this activity and the ones below it in the task,
                        // so back from the reservation screen does not return to this list.
                        finishAffinity();

                    } else
                    {
                        // On an HTTP error the built model is dropped, a toast is shown and the
                        // user stays on the list.
                        Toast.makeText(RezervasyonListesiActivity.this, R.string.lem_esnas_nda_bir_hata_olu_tu, Toast.LENGTH_LONG).show();
                        progressDialog.dismiss();
                    }

                }

                @Override
                public void onFailure(Call<ArrayList<ExtraList>> call, Throwable t)
                {
                    // Network failure is handled like an HTTP error: toast and dialog dismissal
                    // only.
                    Toast.makeText(RezervasyonListesiActivity.this, R.string.lem_esnas_nda_bir_hata_olu_tu, Toast.LENGTH_LONG).show();
                    progressDialog.dismiss();
                }
            });


        }

        @Override
        public void selectOnLogRez(RezervationList rez)
        {
            // Long-press style action only views extras; nothing is passed to another screen.
            ekmasrafGoster(rez);

        }

        @Override
        public void KontratAc(RezervationList rez)
        {

            // Contract model is filled from the row before the extras call; field names map
            // differently from the reservation model, e.g. ALANKODU goes to PhoneCode and
            // ADI/SOYAD to Adi/Soyadi.
            KontratCreateModel kontratCreateModel = new KontratCreateModel();
            kontratCreateModel.setREZERVASYON_NO(rez.getREZERVNO());
            kontratCreateModel.setAlisSUBE_KODU(rez.getALIS_LOKASYON_KODU());
            kontratCreateModel.setAlisSUBE(rez.getALIS_LOKASYON_ADI());
            kontratCreateModel.setBasTarih(rez.getREZERVBASTARIH());
            // Same "HH:mm:ss" to "HH:mm" trim as in selectRez: longer than 5 chars drops the last
            // 3.
            if (rez.getBASSAAT().length() > 5)
            {
                kontratCreateModel.setBasSaat(rez.getBASSAAT().substring(0, rez.getBASSAAT().length() - 3));
            } else
            {
                kontratCreateModel.setBasSaat(rez.getBASSAAT());
            }
            kontratCreateModel.setIadeSUBE_KODU(rez.getTESLIM_LOKASYON_KODU());
            kontratCreateModel.setIadeSUBE(rez.getTESLIM_LOKASYON_ADI());
            kontratCreateModel.setBitTarih(rez.getREZERVBITTARIH());
            if (rez.getBITSAAT().length() > 5)
            {
                kontratCreateModel.setBitSaat(rez.getBITSAAT().substring(0, rez.getBITSAAT().length() - 3));
            } else
            {
                kontratCreateModel.setBitSaat(rez.getBITSAAT());
            }
            kontratCreateModel.setSINIFI(rez.getSINIFI());
            kontratCreateModel.setARAC_GRUBU(rez.getSINIF_BASLIK());
            kontratCreateModel.setUlke(rez.getULKE());
            kontratCreateModel.setRezKaynak(rez.getKAYNAK());
            kontratCreateModel.setMusteriNotu(rez.getMUSTERI_ACIKLAMA());
            kontratCreateModel.setFirmaNotu(rez.getACIKLAMA());
            kontratCreateModel.setGsm(rez.getTELEFON());
            kontratCreateModel.setAdi(rez.getADI());
            kontratCreateModel.setSoyadi(rez.getSOYAD());
            kontratCreateModel.setUcusNo(rez.getUCUSNO());
            kontratCreateModel.setEposta(rez.getEPOSTA());
            kontratCreateModel.setPhoneCode(rez.getALANKODU());
            kontratCreateModel.setGUNLUKTUTAR(rez.getGUNLUKFIYAT());
            kontratCreateModel.setPARA_BIRIMI(rez.getPARA_BIRIMI());
            kontratCreateModel.setDOLARKUR(rez.getDOLARKUR());
            kontratCreateModel.setEUROKUR(rez.getEUROKUR());
            kontratCreateModel.setBROKER_NO(rez.getBROKER_NO());
            kontratCreateModel.setBROKER_ADI(rez.getBROKER_ADI());
            kontratCreateModel.setKURUMSAL(rez.getKURUMSAL());
            kontratCreateModel.setKOMISYONCU_KODU(rez.getKOMISYONCU_KODU());
            kontratCreateModel.setKOMISYONCU_ADI(rez.getKOMISYONCU_ADI());
            kontratCreateModel.setKOMISYONCU_ORAN(rez.getKOMISYONCU_ORAN());
            kontratCreateModel.setKOMISYONCU_GUNLUK(rez.getKOMISYONCU_GUNLUK());
            kontratCreateModel.setKOMISYONCU_TUTAR(rez.getKOMISYONCU_TUTAR());
            kontratCreateModel.setKOMISYONCU_UCRETSIZ(rez.getKOMISYONCU_UCRETSIZ());
            // Contract number is seeded with the reservation number, so both fields carry the same
            // value when the contract screen opens.
            kontratCreateModel.setKontratNo(rez.getREZERVNO());
            kontratCreateModel.setDogumTarihi(rez.getR_DOGUM_TARIH());
            kontratCreateModel.setDogumYeri(rez.getR_DOGUM_YERI());
            kontratCreateModel.setPASAPORT_YER(rez.getR_PASAPORT_YER());
            kontratCreateModel.setPASAPORT_TARIH(rez.getR_PASAPORT_TARIH());
            kontratCreateModel.setEHLIYET_SINIF(rez.getR_EHLIYET_SINIF());
            kontratCreateModel.setEhliyetNo(rez.getR_EHLIYET_NO());
            kontratCreateModel.setEhliyetUlke(rez.getR_EHLIYET_ULKE());
            kontratCreateModel.setEhliyetYeri(rez.getR_EHLIYET_YER());
            kontratCreateModel.setEhliyetYili(rez.getR_EHLIYET_TARIH());
            kontratCreateModel.setADRES(rez.getR_ADRES());
            kontratCreateModel.setGSM2(rez.getR_GSM2());
            kontratCreateModel.setIsEdit(false);
            // Extras for the contract come from the same endpoint and token source as in
            // selectRez.
            Call<ArrayList<ExtraList>> call = api.RezervasyonEkstraList("Bearer " + sabitParametreler.getUser().getToken(), rez.getREZERVNO());
            call.enqueue(new Callback<ArrayList<ExtraList>>()
            {
                @Override
                public void onResponse(Call<ArrayList<ExtraList>> call, Response<ArrayList<ExtraList>> response)
                {
                    if (response.isSuccessful())
                    {
                        // On success most fields are assigned again from `rez` with the same
                        // values; the identity number from R_KIMLIKID is assigned only inside this
                        // block, so it reaches the model only on this path.
                        kontratCreateModel.setEkmasrafListesi(response.body());
                        kontratCreateModel.setUlke(rez.getULKE());
                        kontratCreateModel.setPhoneCode(rez.getALANKODU());
                        kontratCreateModel.setGUNLUKTUTAR(rez.getGUNLUKFIYAT());
                        kontratCreateModel.setPARA_BIRIMI(rez.getPARA_BIRIMI());
                        kontratCreateModel.setDOLARKUR(rez.getDOLARKUR());
                        kontratCreateModel.setAdi(rez.getADI());
                        kontratCreateModel.setSoyadi(rez.getSOYAD());
                        kontratCreateModel.setEUROKUR(rez.getEUROKUR());
                        kontratCreateModel.setREZERVASYON_NO(rez.getREZERVNO());
                        kontratCreateModel.setAlisSUBE_KODU(rez.getALIS_LOKASYON_KODU());
                        kontratCreateModel.setAlisSUBE(rez.getALIS_LOKASYON_ADI());
                        kontratCreateModel.setBasTarih(rez.getREZERVBASTARIH());
                        // Start time trimmed again with the same five-character rule before the
                        // model leaves this screen.
                        if (rez.getBASSAAT().length() > 5)
                        {
                            kontratCreateModel.setBasSaat(rez.getBASSAAT().substring(0, rez.getBASSAAT().length() - 3));
                        } else
                        {
                            kontratCreateModel.setBasSaat(rez.getBASSAAT());
                        }
                        kontratCreateModel.setIadeSUBE_KODU(rez.getTESLIM_LOKASYON_KODU());
                        kontratCreateModel.setIadeSUBE(rez.getTESLIM_LOKASYON_ADI());
                        kontratCreateModel.setBitTarih(rez.getREZERVBITTARIH());
                        if (rez.getBITSAAT().length() > 5)
                        {
                            kontratCreateModel.setBitSaat(rez.getBITSAAT().substring(0, rez.getBITSAAT().length() - 3));
                        } else
                        {
                            kontratCreateModel.setBitSaat(rez.getBITSAAT());
                        }
                        kontratCreateModel.setSINIFI(rez.getSINIFI());
                        kontratCreateModel.setARAC_GRUBU(rez.getSINIF_BASLIK());
                        kontratCreateModel.setRezKaynak(rez.getKAYNAK());
                        kontratCreateModel.setMusteriNotu(rez.getMUSTERI_ACIKLAMA());
                        kontratCreateModel.setFirmaNotu(rez.getACIKLAMA());
                        kontratCreateModel.setGsm(rez.getTELEFON());
                        kontratCreateModel.setAdi(rez.getADI());
                        kontratCreateModel.setSoyadi(rez.getSOYAD());
                        kontratCreateModel.setUcusNo(rez.getUCUSNO());
                        kontratCreateModel.setEposta(rez.getEPOSTA());
                        kontratCreateModel.setKimlikNo(rez.getR_KIMLIKID());
                        kontratCreateModel.setDogumTarihi(rez.getR_DOGUM_TARIH());
                        kontratCreateModel.setDogumYeri(rez.getR_DOGUM_YERI());
                        kontratCreateModel.setPASAPORT_YER(rez.getR_PASAPORT_YER());
                        kontratCreateModel.setPASAPORT_TARIH(rez.getR_PASAPORT_TARIH());
                        kontratCreateModel.setEHLIYET_SINIF(rez.getR_EHLIYET_SINIF());
                        kontratCreateModel.setEhliyetNo(rez.getR_EHLIYET_NO());
                        kontratCreateModel.setEhliyetUlke(rez.getR_EHLIYET_ULKE());
                        kontratCreateModel.setEhliyetYeri(rez.getR_EHLIYET_YER());
                        kontratCreateModel.setEhliyetUlke(rez.getR_EHLIYET_ULKE());
                        kontratCreateModel.setEhliyetYili(rez.getR_EHLIYET_TARIH());
                        kontratCreateModel.setADRES(rez.getR_ADRES());
                        kontratCreateModel.setGSM2(rez.getR_GSM2());

                        kontratCreateModel.setEkmasrafListesi(response.body());
                        kontratCreateModel.setKOMISYONCU_KODU(rez.getKOMISYONCU_KODU());
                        kontratCreateModel.setKOMISYONCU_ADI(rez.getKOMISYONCU_ADI());
                        kontratCreateModel.setKOMISYONCU_ORAN(rez.getKOMISYONCU_ORAN());
                        kontratCreateModel.setKOMISYONCU_GUNLUK(rez.getKOMISYONCU_GUNLUK());
                        kontratCreateModel.setKOMISYONCU_TUTAR(rez.getKOMISYONCU_TUTAR());
                        kontratCreateModel.setKOMISYONCU_UCRETSIZ(rez.getKOMISYONCU_UCRETSIZ());
                        kontratCreateModel.setKURUMSAL(rez.getKURUMSAL());
                        kontratCreateModel.setBROKER_NO(rez.getBROKER_NO());
                        kontratCreateModel.setBROKER_ADI(rez.getBROKER_ADI());

                        // Contract flow continues in KontratMusteriKontrolActivity with the
                        // parameters, the filled model and the current window key.
                        Intent intent = new Intent(RezervasyonListesiActivity.this, KontratMusteriKontrolActivity.class);
                        intent.putExtra("SabitParametreler", sabitParametreler);
                        intent.putExtra("KontratCreateModel", kontratCreateModel);
                        intent.putExtra("Zaman",zaman);
                        startActivity(intent);
                        finishAffinity();

                    } else
                    {
                        // HTTP error keeps the user on the list with a toast; the contract model
                        // is discarded.
                        Toast.makeText(RezervasyonListesiActivity.this, R.string.lem_esnas_nda_bir_hata_olu_tu, Toast.LENGTH_LONG).show();
                        progressDialog.dismiss();
                    }

                }

                @Override
                public void onFailure(Call<ArrayList<ExtraList>> call, Throwable t)
                {
                    Toast.makeText(RezervasyonListesiActivity.this, R.string.lem_esnas_nda_bir_hata_olu_tu, Toast.LENGTH_LONG).show();
                    progressDialog.dismiss();
                }
            });

        }


    };

    /**
     * Shows the loading dialog before inflating the layout, wires the toolbar and home button,
     * resolves the window from the intent, then starts the first load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Custom progress layout on a transparent window that touches outside cannot close; it
        // stays up until a DataCek callback dismisses it.
        progressDialog = new Dialog(this);
        progressDialog.setContentView(R.layout.progress_dialog);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        progressDialog.show();
        // Fullscreen and layout-in-screen flags are set before setContentView so the layout is
        // drawn without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        setContentView(R.layout.activity_rezervasyon_listesi);
        recyclerView = (RecyclerView) findViewById(R.id.rezervasyon_recyclerview);
        toolbar = (Toolbar) findViewById(R.id.toolbar3);
        setSupportActionBar(toolbar);
        // Default title; the switch below replaces it according to the window received.
        getSupportActionBar().setTitle(R.string.bug_n_n_rezervasyonlar);
        // Home button returns to MainActivity with the same parameters and clears the task.
        findViewById(R.id.anasayfa).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                startActivity(new Intent(RezervasyonListesiActivity.this, MainActivity.class).putExtra("SabitParametreler", sabitParametreler));
                finishAffinity();
            }
        });

        // Vertical list with a divider between rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        Intent intent = getIntent();
        // Parameters are required: DataCek reads `getLogin()` and the row callbacks read
        // `getUser()` from this object.
        sabitParametreler = (SabitParametreler) intent.getSerializableExtra("SabitParametreler");
        // Missing "Zaman" falls back to "today"; a key that matches no case below keeps the today
        // title but is still sent to the server unchanged.
        zaman = intent.getStringExtra("Zaman")!=null ? intent.getStringExtra("Zaman") : "today";
        switch (zaman)
        {
            case "today":
                getSupportActionBar().setTitle(R.string.bug_n_n_rezervasyonlar);
                break;
            case "tomorrow":
                zaman = "tomorrow";
                getSupportActionBar().setTitle(R.string.yar_n_n_rezervasyonlar);
                break;
            case "week":
                getSupportActionBar().setTitle(R.string.bu_haftan_n_rezervasyonlar);
                break;
            case "month":
                getSupportActionBar().setTitle(R.string.bu_ay_n_rezervasyonlar);
                break;
            case "all":
                getSupportActionBar().setTitle(R.string.t_m_rezervasyonlar);
                break;
        }
        // First load uses the window just resolved.
        DataCek();


    }

    /**
     * Fetches a token, then requests this branch's reservations for `zaman`; on success it
     * replaces `arrayList` and builds a new adapter, otherwise it shows the "yok" panel. Each
     * outcome dismisses the progress dialog except an exception while binding.
     */
    public void DataCek()
    {
        ApiRepo.GetToken(new ApiRepo.TokenCallback() {
            @Override
            public void onSuccess(User user) {
                // Branch code comes from the login in `sabitParametreler`, and the token from the
                // user ApiRepo returns, not the stored one.
                Call<ArrayList<RezervationList>> call = api.ReservationList("Bearer " + user.getToken(), sabitParametreler.getLogin().getSUBE_KODU() ,zaman);
                call.enqueue(new Callback<ArrayList<RezervationList>>()
                {
                    @Override
                    public void onResponse(Call<ArrayList<RezervationList>> call, Response<ArrayList<RezervationList>> response)
                    {
                        if (response.isSuccessful())
                        {
                            arrayList = response.body();
                            // Non-empty result: a fresh adapter replaces any earlier one, which
                            // also drops any search filter applied to the old list.
                            if (arrayList.size() != 0)
                            {
                                try
                                {
                                    // Adapter gets the rows, a tablet flag from Function.isTablet,
                                    // this activity, the row callback, a literal true and the
                                    // parameters.
                                    rezervasyonAdapter = new RezervasyonAdapter(arrayList, Function.isTablet(RezervasyonListesiActivity.this), RezervasyonListesiActivity.this, selecrRezervation, true, sabitParametreler);
                                    recyclerView.setAdapter(rezervasyonAdapter);
                                    recyclerView.setNestedScrollingEnabled(false);
                                    progressDialog.dismiss();
                                    recyclerView.setVisibility(View.VISIBLE);
                                    findViewById(R.id.yok).setVisibility(View.GONE);
                                } catch (Exception ex)
                                {
                                    // Any exception while binding is only printed, so the progress
                                    // dialog stays visible in that case.
                                    System.out.println(ex.getMessage());
                                }
                            } else
                            {
                                // Empty list: the "yok" panel is shown and HataText is left as it
                                // is.
                                recyclerView.setVisibility(View.GONE);
                                findViewById(R.id.yok).setVisibility(View.VISIBLE);
                                progressDialog.dismiss();
                            }
                        } else
                        {
                            // Unsuccessful HTTP status sets the generic "try again later" text and
                            // shows it in place of the list.
                            recyclerView.setVisibility(View.GONE);
                            ((TextView) findViewById(R.id.HataText)).setText(R.string.bir_eyler_ters_gitti_l_tfen_daha_sonra_tekrar_deneyiniz);
                            findViewById(R.id.yok).setVisibility(View.VISIBLE);
                            progressDialog.dismiss();

                        }

                    }

                    @Override
                    public void onFailure(Call<ArrayList<RezervationList>> call, Throwable t)
                    {
                        // Network failure is shown the same way as an unsuccessful status.
                        recyclerView.setVisibility(View.GONE);
                        ((TextView) findViewById(R.id.HataText)).setText(R.string.bir_eyler_ters_gitti_l_tfen_daha_sonra_tekrar_deneyiniz);
                        findViewById(R.id.yok).setVisibility(View.VISIBLE);
                        progressDialog.dismiss();
                    }
                });
            }

            @Override
            public void onError(Throwable t) {
                // Token failure goes to ApiRepo's service-access handler; its callback calls
                // DataCek again, so each retry repeats the whole load.
                ApiRepo.ServisErişimHatasi(RezervasyonListesiActivity.this, new ApiRepo.ServisErisimHatasiCallback()
                {
                    @Override
                    public void servis_erisim_hatasi()
                    {
                        DataCek();
                    }
                });
            }


        });
    }


    /**
     * Shows the progress dialog, gets a token, requests the reservation's extras and shows them in
     * a dialog; the progress dialog is dismissed on every outcome.
     */
    void ekmasrafGoster(RezervationList rez)
    {

        progressDialog.show();


        ApiRepo.GetToken(new ApiRepo.TokenCallback() {
            @Override
            public void onSuccess(User user) {
                // Different endpoint and element type (EkstraList) from the extras passed on in
                // the row callbacks (ExtraList).
                Call<ArrayList<EkstraList>> call = api.EkstraList("Bearer " + user.getToken(), rez.getREZERVNO());
                call.enqueue(new Callback<ArrayList<EkstraList>>()
                {
                    @Override
                    public void onResponse(Call<ArrayList<EkstraList>> call, Response<ArrayList<EkstraList>> response)
                    {
                        // Dismissed first so it is gone whether or not the extras dialog appears;
                        // an unsuccessful status shows nothing else.
                        progressDialog.dismiss();
                        if (response.isSuccessful())
                        {
                            Dialog dialog = new Dialog(RezervasyonListesiActivity.this);
                            dialog.setContentView(R.layout.ekmasraf_list_diaolg);
                            // Transparent background and wrap-content size let the dialog take the
                            // shape and size of its own layout, with elevation 20 for the shadow.
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            dialog.getWindow().setElevation(20);
                            RecyclerView recyclerViewEkmasraf = dialog.findViewById(R.id.recyclerView);
                            recyclerViewEkmasraf.setLayoutManager(new LinearLayoutManager(RezervasyonListesiActivity.this));
                            recyclerViewEkmasraf.addItemDecoration(new DividerItemDecoration(RezervasyonListesiActivity.this, DividerItemDecoration.VERTICAL));
                            // EkHizmetAdapter receives the response body directly as its row list.
                            EkHizmetAdapter ekHizmetAdapter = new EkHizmetAdapter(response.body());
                            recyclerViewEkmasraf.setAdapter(ekHizmetAdapter);
                            dialog.show();

                        }
                    }

                    @Override
                    public void onFailure(Call<ArrayList<EkstraList>> call, Throwable t)
                    {
                        progressDialog.dismiss();

                    }
                });
            }

            @Override
            public void onError(Throwable t) {
                // Dismissed before the retry prompt; if the user retries, ekmasrafGoster shows it
                // again for the same row.
                progressDialog.dismiss();
                ApiRepo.ServisErişimHatasi(RezervasyonListesiActivity.this, new ApiRepo.ServisErisimHatasiCallback()
                {
                    @Override
                    public void servis_erisim_hatasi()
                    {
                        ekmasrafGoster(rez);
                    }
                });
            }


        });
    }

    /**
     * Inflates the "liste" menu, stretches the search view to full width and filters rows as the
     * query changes.
     */
    public boolean onCreateOptionsMenu(Menu menu)
    {
        {
            try
            {
                getMenuInflater().inflate(R.menu.liste, menu);
                MenuItem item = menu.findItem(R.id.action_search);

                SearchView searchView = (SearchView) item.getActionView();
                // Integer.MAX_VALUE width lets the expanded search field fill the toolbar.
                searchView.setMaxWidth(Integer.MAX_VALUE);

                searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener()
                {
                    @Override
                    public boolean onQueryTextSubmit(String s)
                    {
                        // Submitting does nothing extra, since filtering already happens on each
                        // change.
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String s)
                    {
                        try
                        {
                            // Filtering always starts from the full `arrayList`, so removing
                            // characters widens the result again.
                            ArrayList<RezervationList> newRezervasyon = new ArrayList<>();
                            for (RezervationList ar : arrayList)
                            {
                                // A row is kept when any of six fields (number, class, full name,
                                // source, phone, pickup time) matches the lowercased query through
                                // Function.icerir; "AB" is checked as "ab".
                                if (
                                        Function.icerir(ar.getREZERVNO(), s.toLowerCase()) ||
                                                Function.icerir(ar.getSINIFI(), s.toLowerCase()) ||
                                                Function.icerir(ar.getADISOYADI(), s.toLowerCase()) ||
                                                Function.icerir(ar.getKAYNAK(), s.toLowerCase()) ||
                                                Function.icerir(ar.getTELEFON(), s.toLowerCase()) ||
                                                Function.icerir(ar.getAlisZamani(), s.toLowerCase())
                                )
                                {
                                    newRezervasyon.add(ar);


                                }
                            }
                            // Filtered list is pushed into the existing adapter and the adapter
                            // re-set to redraw; if no list or adapter exists yet, such as after an
                            // empty load, the exception is caught and false is returned.
                            rezervasyonAdapter.setArrayList(newRezervasyon);
                            recyclerView.setAdapter(rezervasyonAdapter);
                            rezervasyonAdapter.notifyDataSetChanged();
                            return true;

                        } catch (Exception err)
                        {
                            return false;

                        }

                    }
                });

            } catch (Exception err)
            {
                // Menu setup errors are only printed; the super call still runs.
                System.out.println("Hata 9 " + err.getMessage());
            }
            return super.onCreateOptionsMenu(menu);
        }
    }

    /**
     * Each window item sets `zaman`, updates the title, shows the progress dialog and reloads;
     * home returns to MainActivity. The checks are separate ifs on distinct ids, so one item
     * triggers one branch, and the super result is always returned.
     */
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        // "month" window: the same steps repeat below for today, tomorrow, week and all, with only
        // the key and title changing.
        if (id == R.id.Month)
        {
            zaman = "month";
            getSupportActionBar().setTitle(R.string.bu_ay_n_rezervasyonlar);
            progressDialog.show();
            DataCek();
        }
        if (id == R.id.today)
        {
            zaman = "today";
            getSupportActionBar().setTitle(R.string.bug_n_n_rezervasyonlar);
            progressDialog.show();
            DataCek();
        }
        if (id == R.id.Yarin)
        {
            zaman = "tomorrow";
            getSupportActionBar().setTitle(R.string.yar_n_n_rezervasyonlar);
            progressDialog.show();
            DataCek();
        }
        if (id == R.id.week)
        {
            zaman = "week";
            getSupportActionBar().setTitle(R.string.bu_haftan_n_rezervasyonlar);
            progressDialog.show();
            DataCek();
        }

        if (id == R.id.all)
        {
            zaman = "all";
            getSupportActionBar().setTitle(R.string.t_m_rezervasyonlar);
            progressDialog.show();
            DataCek();
        }
        // Compared against the app's own R.id.home; a match leaves for MainActivity and clears the
        // task.
        if (id==R.id.home)
        {
            startActivity(new Intent(RezervasyonListesiActivity.this, MainActivity.class).putExtra("SabitParametreler", sabitParametreler));
            finishAffinity();
        }


        return super.onOptionsItemSelected(item);

    }

    /**
     * After the default back handling finishes this activity, MainActivity is started with the
     * same parameters and the task is cleared, so back always leads to the main screen.
     */
    public void onBackPressed()
    {
        super.onBackPressed();
        startActivity(new Intent(RezervasyonListesiActivity.this, MainActivity.class).putExtra("SabitParametreler", sabitParametreler));
        finishAffinity();
    }
}
