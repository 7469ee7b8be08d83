/*
 * Lets staff fill in or edit a car-rental reservation, price it, save it to the server and take
 * payments against it. onCreate reads SabitParametreler and RezervasyonCreateModel from the
 * launching intent, fills the form from the model, works out the billable day count, and builds
 * the tabs, the extra-service list and the dialogs. Hesaplamalar recomputes the rental, extras,
 * collected and remaining amounts into shared double fields and back into the model whenever a
 * price, currency, commission or extra changes. RezervasyonKayit validates the form and posts it
 * as JSON. Payment callbacks refresh the collected amount through kalanBakiyeGuncele and then send
 * a confirmation mail by one of two routes, chosen from the login's WEBREZ_CONNECT flag.
 */
package com.mitavan.beto_mobil.activity.reservation;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.activity.dialog.EkHizmetDialog;
import com.mitavan.beto_mobil.activity.dialog.EkhizmetDialogAdapter;
import com.mitavan.beto_mobil.activity.dialog.FindeksDialog;
import com.mitavan.beto_mobil.activity.dialog.FirmaDialog;
import com.mitavan.beto_mobil.activity.dialog.GecmisKiralamaDialog;
import com.mitavan.beto_mobil.activity.dialog.TahsilatDialog;
import com.mitavan.beto_mobil.activity.main.MainActivity;
import com.mitavan.beto_mobil.activity.sozlesmeler.CountryAdapter;
import com.mitavan.beto_mobil.api.Api;
import com.mitavan.beto_mobil.model.CheckYasakliMusteriModel;
import com.mitavan.beto_mobil.model.CountriesModel;
import com.mitavan.beto_mobil.model.DovizModel;
import com.mitavan.beto_mobil.model.ExtraList;
import com.mitavan.beto_mobil.model.FizikiPosModel;
import com.mitavan.beto_mobil.model.GelenHavaleModel;
import com.mitavan.beto_mobil.model.GuvenliOdemeKontrolModel;
import com.mitavan.beto_mobil.model.MusteriModel;
import com.mitavan.beto_mobil.model.NakitModel;
import com.mitavan.beto_mobil.model.RezervasyonCreateModel;
import com.mitavan.beto_mobil.model.SabitParametreler;
import com.mitavan.beto_mobil.model.TahsilatKKPostModel;
import com.mitavan.beto_mobil.model.TahsilatResponsModel;
import com.mitavan.beto_mobil.uti.DateTimeTextWatcher;
import com.mitavan.beto_mobil.uti.Function;
import com.mitavan.beto_mobil.uti.Constants;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Rezervasyon ekranı
 * Rezervasyon detaylarını gösterir ve yönetir
 */
public class RezervasyonEkrani extends AppCompatActivity {

    /**
     * Shows the chosen broker's name only. The broker number and the corporate code live in
     * rezervasyonCreateModel, set by firmaDialogInterface, and are never read back from this
     * field.
     */
    EditText Broker;
    /**
     * Shows the commissioner's name. Whether that name is blank decides whether the two commission
     * fields are made focusable, both here in onCreate and in the picker callback.
     */
    EditText Firma;
    //Eklents bilgileri
    EditText KimlikNoEdit;
    EditText DogumTarihiEdit;
    EditText YasEdit;
    EditText DogumYeriEdit;
    EditText EhliyetNoEdit;
    EditText EhliyetYeriEdit;
    EditText EhliyetYiliEdit;
    EditText EhliyetYasiEdit;
    EditText PasaportYerEdit;
    EditText PasaportTarihEdit;
    EditText PasaportYasEdit;
    EditText IkinciTelefonNoEdit;
    EditText IkametgahEdit;
    //Komisyon
    EditText KomisyonOran;
    /**
     * Daily commission amount. While this field has focus, Hesaplamalar treats it as the input and
     * writes the matching rate into KomisyonOran.
     */
    EditText KomisyonGunluk;
    /**
     * Daily price in the reservation currency. A comma is accepted as the decimal separator
     * because every reader swaps it for a dot before parsing. Each change reruns Hesaplamalar.
     */
    EditText GunlukFiyatEdit;
    /**
     * Currency of the daily price, filled from R.array.DovizListesi. Hesaplamalar converts only
     * the entries "TL", "Dolar" and "Euro"; any other entry prices the rental at 0.
     */
    Spinner ParaBirimi;
    //Diğer Bilgiler
    LinearLayout MusteriNoteButton;
    LinearLayout FiirmaNoteButton;
    EditText MusteriNotu;
    EditText FirmaNotu;
    //İletişim Bilgileri
    Spinner UlkeSpiner;
    Spinner RezKaynakSpiner;
    EditText GsmEdit;
    EditText MusteriAdiEdit;
    EditText MusteriSoyadiEdit;
    EditText EPostaEdit;
    EditText UcusNoEdit;
    //Tarife bilgileri
    TextView txtAlis;
    TextView txtIade;
    TextView txtAracGrubu;
    TextView txtDolarEuroKur;
    TextView ToplamEkmasrafListTutar;
    /**
     * Displays AlinanTutar, the amount already collected as last reported by kalanBakiyeGuncele.
     */
    TextView ToplamTahsilat;
    TextView EkmasrafToplamTxt;
    /**
     * Displays KalanTutar, the remaining amount, and not the gross ToplamTutar.
     */
    TextView HesaplanTutarTxt;
    /**
     * Displays ToplanGun as computed by GunHesapla.
     */
    TextView HesaplananSureText;
    TextView AracKiraTutariTxt;
    TextView AracGunlukFiyat;
    TabHost tabHost;
    Toolbar toolbar;
    /**
     * Running totals, all rewritten by Hesaplamalar except the two noted here. KiraTutari is the
     * daily price times the days, converted with the stored rate. ToplamEkmaseaf is the sum of the
     * extras, ToplamTutar is their sum, and KalanTutar is that minus AlinanTutar. AlinanTutar
     * comes only from kalanBakiyeGuncele, and TekYonTutar only from TekyonCek.
     */
    double KiraTutari = 0.0, ToplamEkmaseaf = 0.0, ToplamTutar = 0.0, TekYonTutar = 0.0, AlinanTutar = 0.0, KalanTutar = 0.0;
    /**
     * Billable day count set once by GunHesapla in onCreate. It is an int handed by value to the
     * extra-service adapter and dialog when they are built, so GunHesapla must run before
     * EkHizmetDoldur and those constructors.
     */
    int ToplanGun;
    /**
     * Login and user data from the intent. It supplies the bearer token, the staff and branch
     * stamped on every request, and the TOLERANS and WEBREZ settings.
     */
    SabitParametreler sabitParametreler;
    /**
     * The reservation being edited, received from the intent. Listeners write user choices back
     * into it, and RezervasyonKayit reads most of its JSON from it. An empty REZERVASYON_NO means
     * the reservation has not been saved yet.
     */
    RezervasyonCreateModel rezervasyonCreateModel;
    /**
     * Holds the extras list shown on screen. Hesaplamalar copies that list back into the model
     * each time, so the adapter's list is the one that counts.
     */
    EkhizmetDialogAdapter ekHizmetAdapter;
    /**
     * Phone area code picker. It gets an adapter only when the countries call returns, so until
     * then getSelectedItem gives null.
     */
    Spinner AlanKoduSpiner;

    /**
     * Country list returned by the server. One list backs three spinners, so an index in the
     * country spinner names the same entry in the area-code and licence-country spinners.
     */
    ArrayList<CountriesModel> countriesModels;

    // Dialog ve UI bileşenleri
    TahsilatDialog tahsilatDialog;
    /**
     * Picker shared by the broker and commissioner buttons. The boolean passed to show comes back
     * in firmaDialogInterface to tell the two uses apart.
     */
    FirmaDialog firmaDialog;
    FindeksDialog findeksDialog;
    /**
     * One progress dialog shared by every network call and by the identity-score dialog. onCreate
     * shows it, and the countries call is what first dismisses it.
     */
    Dialog progressDialog;
    /**
     * Extra-service picker. Its selections arrive through ekhizmetDiologInterface.
     */
    EkHizmetDialog ekHizmetDialog;

    /**
     * Blinking banners. Tapping KomisYoncuTxt opens the commission tab (index 2), and tapping
     * kurumsal opens the first tab.
     */
    TextView KomisYoncuTxt,kurumsal;

    // Firma dialog interface
    FirmaDialog.FirmaDialogInterface firmaDialogInterface = (firma, isBroker) -> {
        // The flag is true when the picker was opened for the broker field and false for the
        // commissioner field, matching the argument given to firmaDialog.show.
        if (isBroker) {
            // Broker/Acente seçimi - BROKER_NO'ya atama
            rezervasyonCreateModel.setBROKER_NO(firma.getMUSTERI_NO());
            rezervasyonCreateModel.setBROKER_ADI(firma.getADISOYADI());
            Broker.setText(rezervasyonCreateModel.getBROKER_ADI());
            // The firm's text label is turned into the model's KURUMSAL code: exactly "Cari
            // Kurumsal" gives 1 and "Full Cari Kurumsal" gives 2. Anything else gives 0 and hides
            // the banner. A null label would throw here.
            if(firma.getKURUMSAL().equals("Cari Kurumsal")) {
                rezervasyonCreateModel.setKURUMSAL("1");
                kurumsal.setText(R.string.cari_kurumsal);
                kurumsal.setVisibility(View.VISIBLE);
            }else if(firma.getKURUMSAL().equals("Full Cari Kurumsal")){
                rezervasyonCreateModel.setKURUMSAL("2");
                kurumsal.setText(R.string.full_cari_kurumsal);
                kurumsal.setVisibility(View.VISIBLE);
            }
            else {
                rezervasyonCreateModel.setKURUMSAL("0");
                kurumsal.setVisibility(View.GONE);
            }


        } else {
            rezervasyonCreateModel.setKOMISYONCU_KODU(firma.getMUSTERI_NO());
            rezervasyonCreateModel.setKOMISYONCU_ADI(firma.getADISOYADI());
            Firma.setText(rezervasyonCreateModel.getKOMISYONCU_ADI());
            // The commission fields become editable only for a commissioner with a non-blank name.
            // KomisyonOran is asked for focus last, so it holds focus when its text is set. Its
            // watcher therefore accepts the firm's default rate, stores it in the model and
            // recalculates.
            if (rezervasyonCreateModel.getKOMISYONCU_ADI().trim().length() > 0) {
                KomisYoncuTxt.setText(getString(R.string.komisyoncu) + rezervasyonCreateModel.getKOMISYONCU_ADI());
                KomisYoncuTxt.setVisibility(View.VISIBLE);
                KomisyonGunluk.setFocusable(true);
                KomisyonGunluk.setFocusableInTouchMode(true);
                KomisyonGunluk.requestFocus();
                KomisyonOran.setFocusable(true);
                KomisyonOran.setFocusableInTouchMode(true);
                KomisyonOran.requestFocus();
                KomisyonOran.setText(String.valueOf(firma.getKOMISYON_ORANI()));
            } else {
                KomisYoncuTxt.setVisibility(View.GONE);
                KomisyonGunluk.setFocusable(false);
                KomisyonOran.setFocusable(false);
            }
            // Only the commissioner branch recalculates, because a broker pick changes no amounts.
            Hesaplamalar();
        }
        firmaDialog.Dismiss();
    };

    // Ek hizmet dialog interface
    EkHizmetDialog.EkhizmetDiologInterface ekhizmetDiologInterface = new EkHizmetDialog.EkhizmetDiologInterface() {
        @Override
        public void selectEkhizmet(ExtraList extraList) {
            // Each picked extra starts at quantity 1 and is stamped with the logged-in staff
            // member. It is marked deletable, unlike the one-way fee added by TekyonCek.
            extraList.setMiktar(1);
            extraList.setPERSONEL_ADI(sabitParametreler.getLogin().getPERSONEL());
            extraList.setPERSONEL_KODU(sabitParametreler.getLogin().getPERSONEL_KODU());
            extraList.setDelete(true);
            rezervasyonCreateModel.AddEkmasraf(extraList);
            // The adapter is handed the model's list after the add, so the new row shows before
            // the totals are redone.
            ekHizmetAdapter.setMasrafList(rezervasyonCreateModel.getEkmasrafListesi());
            ekHizmetAdapter.notifyDataSetChanged();
            Hesaplamalar();
            // Switches to the extras tab, index 1 in TabCreate's order, so the new row is visible.
            tabHost.setCurrentTab(1);
            ekHizmetDialog.Dismiss();
        }

        @Override
        public void EkhizmetHesapla() {
            Hesaplamalar();
        }
    };

    // Retrofit ve API
    Gson gson = new GsonBuilder().setLenient().create();
    /**
     * Retrofit asks converter factories in the order they were added, so the lenient Gson instance
     * registered first is the one that converts bodies.
     */
    Retrofit.Builder builder = new Retrofit.Builder()
            .baseUrl(Constants.apiLink)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addConverterFactory(GsonConverterFactory.create());
    Retrofit retrofit = builder.build();
    /**
     * Built during field initialization, before onCreate runs. It is therefore ready for every
     * callback and for the dialogs that receive it.
     */
    Api api = retrofit.create(Api.class);
    NumberFormat nf;
    // Komisyon oranı alanındaki son geçerli değeri burada tutacağız
    private String currentText = "";
    boolean isUpdating=false;

    /**
     * Tahsilat işlemleri için interface
     * Kredi kartı, nakit, fiziki pos ve güvenli ödeme işlemlerini yönetir
     */
    TahsilatDialog.KrediCartTahsilatInterface tahsilatInterface = new TahsilatDialog.KrediCartTahsilatInterface() {

        /**
         * Kredi kartı ile tahsilat yapar
         * @param card_number Kart numarası
         * @param card_name Kart üzerindeki isim
         * @param expiry_date Son kullanma tarihi
         * @param cvc Güvenlik kodu
         * @param tutar Tahsilat tutarı
         * @param aciklama Açıklama
         * @param dialog Dialog referansı
         * @param HGS HGS kontrolü
         */
        @Override
        public void krefiCartTahsilat(String card_number, String card_name, String expiry_date, String cvc, String tutar, String aciklama, Dialog dialog, Boolean HGS) {
            // The card request carries the reservation number twice, the staff and branch from the
            // login, and the customer name as currently typed. The operation type is read from the
            // payment dialog at send time.
            progressDialog.show();
            TahsilatKKPostModel tahsilatPostModel = new TahsilatKKPostModel("",
                    rezervasyonCreateModel.getREZERVASYON_NO(),
                    card_number, card_name, expiry_date, cvc, tutar, aciklama,
                    sabitParametreler.getLogin().getPERSONEL_KODU(),
                    sabitParametreler.getLogin().getPERSONEL(),
                    sabitParametreler.getLogin().getSUBE_KODU(),
                    sabitParametreler.getLogin().getSUBE(),
                    MusteriAdiEdit.getText().toString() + " " + MusteriSoyadiEdit.getText().toString(),
                    "",
                    sabitParametreler.getLogin().getKIMLIK(),
                    true,
                    rezervasyonCreateModel.getREZERVASYON_NO(),
                    tahsilatDialog.getIslemTuru());

            // Every API call sends the user's token as a bearer authorization header.
            Call<TahsilatResponsModel> call = api.KKPost("Bearer " + sabitParametreler.getUser().getToken(), tahsilatPostModel);
            call.enqueue(new Callback<TahsilatResponsModel>() {
                @Override
                public void onResponse(Call<TahsilatResponsModel> call, Response<TahsilatResponsModel> response) {
                    if (response.isSuccessful()) {

                        // The server's message is shown before the return code is checked, so a
                        // declined card still shows its reason.
                        Toast.makeText(RezervasyonEkrani.this, response.body().getResponse(), Toast.LENGTH_SHORT).show();
                        // Only processor return code "00" counts as paid. Any other code just
                        // hides the spinner, leaving the card dialog open for another try.
                        if (response.body().getProcReturnCode().equals("00")) {

                            progressDialog.dismiss();
                            dialog.dismiss();
                            // The collected amount is refreshed first, so KalanTutar drops. HGS is
                            // then passed on as the mail step's Kapat flag: when true, sending the
                            // mail ends by returning to MainActivity.
                            kalanBakiyeGuncele();
                            // Eğer WEBREZ_CONNECT true ise WebMailGonder() çağrılır eğer false ise MailGonder() metodu çağrılır
                            if (sabitParametreler.getLogin().getWEBREZ_CONNECT().toLowerCase().equals("true")) {
                                if(HGS){
                                    WebMailGonder(true);
                                }else{
                                    WebMailGonder(false);
                                }
                            } else {
                                if(HGS){
                                    MailGonder(true);
                                }else{
                                    MailGonder(false);
                                }

                            }

                        } else {
                            // A non-"00" code dismisses only the spinner. The toast above has
                            // already shown the server's text.
                            progressDialog.dismiss();
                        }

                    } else {
                        progressDialog.dismiss();
                        Toast.makeText(RezervasyonEkrani.this, R.string.lem_s_ras_nda_bir_hata_olu_tu_l_tfen_sistemden_kontrol_etikten_sonra_tekrar_deneyiniz, Toast.LENGTH_LONG).show();

                    }
                }

                @Override
                public void onFailure(Call<TahsilatResponsModel> call, Throwable t) {
                    progressDialog.dismiss();
                    Toast.makeText(RezervasyonEkrani.this, R.string.lem_s_ras_nda_bir_hata_olu_tu_l_tfen_sistemden_kontrol_etikten_sonra_tekrar_deneyiniz, Toast.LENGTH_LONG).show();
                }
            });

        }

        @Override
        public void TekrarCek(String tutar, String aciklama, Dialog dialog, Boolean HGS) {

        }

        /**
         * Fiziki POS ile tahsilat yapar
         * @param BankaKodu Banka kodu
         * @param BankaAdi Banka adı
         * @param ParaBirimi Para birimi
         * @param BankaOnay Banka onay kodu
         * @param tutar Tahsilat tutarı
         * @param aciklama Açıklama
         * @param dialog Dialog referansı
         * @param HGS HGS kontrolü
         */
        @Override
        public void FizikiPos(String BankaKodu, String BankaAdi, String ParaBirimi, String BankaOnay, String tutar, String aciklama, Dialog dialog, Boolean HGS) {
            // Same flow as the card payment, but the server answers with a bare boolean, and the
            // bank approval code typed by staff is sent along.
            progressDialog.show();

            FizikiPosModel fizikiPosModel = new FizikiPosModel(BankaKodu, BankaAdi, BankaOnay,
                    ParaBirimi, "C", "",
                    rezervasyonCreateModel.getREZERVASYON_NO(), tutar, aciklama,
                    sabitParametreler.getLogin().getPERSONEL_KODU(),
                    sabitParametreler.getLogin().getPERSONEL(),
                    sabitParametreler.getLogin().getSUBE_KODU(),
                    sabitParametreler.getLogin().getSUBE(),
                    MusteriAdiEdit.getText().toString() + " " + MusteriSoyadiEdit.getText().toString(),
                    "",
                    sabitParametreler.getLogin().getKIMLIK(),
                    true,
                    rezervasyonCreateModel.getREZERVASYON_NO(),
                    tahsilatDialog.getIslemTuru());

            Gson gson = new Gson();
            String json = gson.toJson(fizikiPosModel);
            System.out.println(json);
            Call<Boolean> call = api.FizikiPosOdeme("Bearer " + sabitParametreler.getUser().getToken(), fizikiPosModel);
            call.enqueue(new Callback<Boolean>() {
                @Override
                public void onResponse(Call<Boolean> call, Response<Boolean> response) {
                    // Boolean.TRUE.equals treats a null body the same as false, so only an
                    // explicit true counts as success.
                    if (response.isSuccessful() && Boolean.TRUE.equals(response.body())) {
                        dialog.dismiss();
                        kalanBakiyeGuncele();
                        progressDialog.dismiss();
                        if (sabitParametreler.getLogin().getWEBREZ_CONNECT().toLowerCase().equals("true")) {
                            if(HGS){
                                WebMailGonder(true);
                            }else{
                                WebMailGonder(false);
                            }

                        } else {
                            if(HGS){
                                MailGonder(true);
                            }else{
                                MailGonder(false);
                            }
                        }

                    } else {
                        progressDialog.dismiss();
                        Toast.makeText(RezervasyonEkrani.this, R.string.lem_s_ras_nda_bir_hata_olu_tu_l_tfen_sistemden_kontrol_etikten_sonra_tekrar_deneyiniz, Toast.LENGTH_LONG).show();

                    }
                }

                @Override
                public void onFailure(Call<Boolean> call, Throwable t) {
                    progressDialog.dismiss();
                    Toast.makeText(RezervasyonEkrani.this, R.string.lem_s_ras_nda_bir_hata_olu_tu_l_tfen_sistemden_kontrol_etikten_sonra_tekrar_deneyiniz, Toast.LENGTH_LONG).show();
                }
            });
        }

        @Override
        public void GelenHavale(String BankaKodu, String BankaAdi, String ParaBirimi, String tutar, String aciklama, Dialog dialog, Boolean HGS) {
            progressDialog.show();
            // Records an incoming bank payment with the bank's code and name and the currency. The
            // request shape matches the cash request, including the fixed "C" field.
            GelenHavaleModel gelenHavaleModel = new GelenHavaleModel(BankaKodu, BankaAdi, ParaBirimi, "C", "",
                    rezervasyonCreateModel.getREZERVASYON_NO(), tutar, aciklama,
                    sabitParametreler.getLogin().getPERSONEL_KODU(),
                    sabitParametreler.getLogin().getPERSONEL(),
                    sabitParametreler.getLogin().getSUBE_KODU(),
                    sabitParametreler.getLogin().getSUBE(),
                    MusteriAdiEdit.getText().toString() + " " + MusteriSoyadiEdit.getText().toString(),
                    "",
                    sabitParametreler.getLogin().getKIMLIK(),
                    true,
                    rezervasyonCreateModel.getREZERVASYON_NO(),
                    tahsilatDialog.getIslemTuru());
            Call<Boolean> call = api.GelenHavaleOdeme("Bearer " + sabitParametreler.getUser().getToken(), gelenHavaleModel);
            call.enqueue(new Callback<Boolean>() {
                @Override
                public void onResponse(Call<Boolean> call, Response<Boolean> response) {
                    // Unlike the other handlers, the spinner is dismissed before the outcome is
                    // checked. HGS is passed straight through as the Kapat flag.
                    progressDialog.dismiss();
                    if (response.isSuccessful() && Boolean.TRUE.equals(response.body())) {
                        dialog.dismiss();
                        kalanBakiyeGuncele();
                        if (sabitParametreler.getLogin().getWEBREZ_CONNECT().toLowerCase().equals("true")) {
                            WebMailGonder(HGS);
                        } else {
                            MailGonder(HGS);
                        }
                    } else {
                        Toast.makeText(RezervasyonEkrani.this, R.string.lem_s_ras_nda_bir_hata_olu_tu_l_tfen_sistemden_kontrol_etikten_sonra_tekrar_deneyiniz, Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<Boolean> call, Throwable t) {
                    progressDialog.dismiss();
                    Toast.makeText(RezervasyonEkrani.this, R.string.lem_s_ras_nda_bir_hata_olu_tu_l_tfen_sistemden_kontrol_etikten_sonra_tekrar_deneyiniz, Toast.LENGTH_LONG).show();
                }
            });
        }

        /**
         * Nakit ödeme işlemini gerçekleştirir
         * @param KasaKodu Kasa kodu
         * @param KasaAdi Kasa adı
         * @param ParaBirimi Para birimi
         * @param tutar Tahsilat tutarı
         * @param aciklama Açıklama
         * @param dialog TahsilatDialog referansı
         * @param HGS HGS kontrolü
         */
        @Override
        public void Nakit(String KasaKodu, String KasaAdi, String ParaBirimi, String tutar, String aciklama, Dialog dialog, Boolean HGS) {
            // Records a payment into a cash box, identified by KasaKodu and KasaAdi, in the given
            // currency. Success is judged by an explicit true body, as for the physical POS.
            progressDialog.show();

            NakitModel nakitModel = new NakitModel(KasaKodu, KasaAdi, ParaBirimi, "C", "",
                    rezervasyonCreateModel.getREZERVASYON_NO(),
                    tutar, aciklama,
                    sabitParametreler.getLogin().getPERSONEL_KODU(),
                    sabitParametreler.getLogin().getPERSONEL(),
                    sabitParametreler.getLogin().getSUBE_KODU(),
                    sabitParametreler.getLogin().getSUBE(),
                    MusteriAdiEdit.getText().toString() + " " + MusteriSoyadiEdit.getText().toString(),
                    "",
                    sabitParametreler.getLogin().getKIMLIK(),
                    true,
                    rezervasyonCreateModel.getREZERVASYON_NO(),
                    tahsilatDialog.getIslemTuru());

            Gson gson = new Gson();
            String json = gson.toJson(nakitModel);
            System.out.println("Nakit =>");
            System.out.println(json);
            Call<Boolean> call = api.NakitOdeme("Bearer " + sabitParametreler.getUser().getToken(), nakitModel);
            call.enqueue(new Callback<Boolean>() {
                @Override
                public void onResponse(Call<Boolean> call, Response<Boolean> response) {
                    // The payment dialog closes before the balance refresh and the mail step, so a
                    // failed mail leaves the payment recorded.
                    if (response.isSuccessful() && Boolean.TRUE.equals(response.body())) {
                        dialog.dismiss();
                        kalanBakiyeGuncele();
                        progressDialog.dismiss();
                        if (sabitParametreler.getLogin().getWEBREZ_CONNECT().toLowerCase().equals("true")) {
                            if(HGS){
                                WebMailGonder(true);
                            }else{
                                WebMailGonder(false);
                            }

                        } else {
                            if(HGS){
                                MailGonder(true);
                            }else{
                                MailGonder(false);
                            }
                        }

                    } else {
                        progressDialog.dismiss();
                        Toast.makeText(RezervasyonEkrani.this, R.string.lem_s_ras_nda_bir_hata_olu_tu_l_tfen_sistemden_kontrol_etikten_sonra_tekrar_deneyiniz, Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<Boolean> call, Throwable t) {
                    progressDialog.dismiss();
                    Toast.makeText(RezervasyonEkrani.this, R.string.lem_s_ras_nda_bir_hata_olu_tu_l_tfen_sistemden_kontrol_etikten_sonra_tekrar_deneyiniz, Toast.LENGTH_LONG).show();
                }
            });
        }

        /**
         * Güvenli ödeme gönderir
         */
        @Override
        public void GuvenliOdemeGonder(String Tutar, String Gonderim, String PhoneCode, String Phone, String aciklama, String Sure) {
            try {
                // This request is built by hand with org.json rather than a model class, and the
                // customer name is trimmed here, unlike the other payment requests.
                progressDialog.show();
                JSONObject mainJson = new JSONObject();
                mainJson.put("REZERVASYON_NO", rezervasyonCreateModel.getREZERVASYON_NO());
                mainJson.put("Gonderim", Gonderim);
                mainJson.put("OdemeSuresi", Sure);
                mainJson.put("OdemeTutari", Tutar);
                mainJson.put("AlanKodu", PhoneCode);
                mainJson.put("Telefon", Phone);
                mainJson.put("Adi", MusteriAdiEdit.getText().toString().trim());
                mainJson.put("Soyadi", MusteriSoyadiEdit.getText().toString().trim());
                mainJson.put("aciklama", aciklama);
                mainJson.put("PERSONEL_KODU", sabitParametreler.getLogin().getPERSONEL_KODU());
                mainJson.put("PERSONEL_ADI", sabitParametreler.getLogin().getPERSONEL());
                mainJson.put("SUBE_KODU", sabitParametreler.getLogin().getSUBE_KODU());
                mainJson.put("SUBE_ADI", sabitParametreler.getLogin().getSUBE());
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), mainJson.toString());
                System.out.println(mainJson.toString());

                // The server's string reply is handed to the payment dialog, which tracks the
                // pending payment. A later GuvernliOdemeKontrol call checks it by IslemNo.
                Call<String> call = api.RezervasyonGuvenliOdeme("Bearer " + sabitParametreler.getUser().getToken(), requestBody);
                call.enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if (response.isSuccessful()) {
                            // TahsilatDialog içindeki metodu çağırıyoruz
                            tahsilatDialog.GuvenliOdemeProgres(String.valueOf(KalanTutar), true, MusteriAdiEdit.getText().toString()+ " " +MusteriSoyadiEdit.getText().toString(), Sure, response.body());
                            progressDialog.dismiss();
                        } else {
                            progressDialog.dismiss();
                            Toast.makeText(RezervasyonEkrani.this, R.string.lem_esnas_nda_bir_hata_olu_tu, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        progressDialog.dismiss();
                        Toast.makeText(RezervasyonEkrani.this, R.string.lem_esnas_nda_bir_hata_olu_tu, Toast.LENGTH_LONG).show();
                    }
                });

            } catch (JSONException e) {
                // JSONObject.put declares JSONException. If it is thrown, the spinner closes and a
                // generic error is shown.
                progressDialog.dismiss();
                Toast.makeText(RezervasyonEkrani.this, R.string.lem_esnas_nda_bir_hata_olu_tu, Toast.LENGTH_LONG).show();
            }
        }

        /**
         * Güvenli ödeme kontrolü yapar
         * Timer'ı iptal eder ve sonucu işler
         */
        @Override
        public void GuvernliOdemeKontrol(String IslemNo, Dialog dialog, Boolean HGS, String Tutar) {


            // Checks the status of an earlier payment by IslemNo without showing the spinner. A
            // reply that is neither a clear success nor a clear failure leaves the dialog and its
            // countdown running. Examples are status false with an empty message, or an
            // unsuccessful HTTP response.
            Call<GuvenliOdemeKontrolModel> call = api.GuvenliOdemeKontrol("Bearer " + sabitParametreler.getUser().getToken(), IslemNo);
            call.enqueue(new Callback<GuvenliOdemeKontrolModel>() {
                @Override
                public void onResponse(Call<GuvenliOdemeKontrolModel> call, Response<GuvenliOdemeKontrolModel> response) {
                    if (response.isSuccessful()) {

                        // Success needs status "true" and an empty ERR_MSG. The countdown held in
                        // tahsilatDialog.sayac is cancelled before the dialog closes, so it does
                        // not keep firing.
                        if (response.body().getStatus().equals("true") && response.body().getERR_MSG().equals("")) {
                            kalanBakiyeGuncele();
                            // Timer'ı iptal et
                            if (tahsilatDialog.sayac != null) {
                                tahsilatDialog.sayac.cancel();
                            }
                            dialog.dismiss();
                            // Eğer WEBREZ_CONNECT true ise WebMailGonder() çağrılır eğer false ise MailGonder() metodu çağrılır
                            if (sabitParametreler.getLogin().getWEBREZ_CONNECT().toLowerCase().equals("true")) {
                                if(HGS){
                                    WebMailGonder(true);
                                }else{
                                    WebMailGonder(false);
                                }
                            } else {
                                if(HGS){
                                    MailGonder(true);
                                }else{
                                    MailGonder(false);
                                }
                            }

                        } else if (response.body().getStatus().equals("false") && !response.body().getERR_MSG().equals("")) {
                            // Timer'ı iptal et
                            if (tahsilatDialog.sayac != null) {
                                tahsilatDialog.sayac.cancel();
                            }
                            dialog.dismiss();
                            // On a reported failure the waiting dialog is closed and the payment
                            // dialog's error view opens with the requested amount and the server's
                            // message.
                            tahsilatDialog.GuvenliOdemeHata(String.valueOf(Tutar), HGS, MusteriAdiEdit.getText().toString() + " " + MusteriSoyadiEdit.getText().toString(), response.body().getERR_MSG());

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

    /**
     * Activity oluşturulduğunda çağrılır
     * UI bileşenlerini başlatır ve veri hazırlar
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rezervasyon_ekrani);

        // Turkish number format with exactly two decimals, used for every amount on screen. For
        // example 1234.5 shows as "1.234,50".
        nf = NumberFormat.getNumberInstance(new Locale("tr", "TR"));
        nf.setMinimumFractionDigits(2);
        nf.setMaximumFractionDigits(2);

        progressDialog = new Dialog(this);
        progressDialog.setContentView(R.layout.progress_dialog);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Shown right away and kept up until the asynchronous countries call finishes, so the form
        // is covered while it is being filled.
        progressDialog.show();
        //Uygulama başlamadan diğer sistemlerin gözükmemesi için
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        // Klavye ekran açılırken gizli başlasın
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        Intent modelIntent = getIntent();
        // Both extras are required: every later step reads them directly, so a missing one fails
        // at its first use.
        sabitParametreler = (SabitParametreler) modelIntent.getSerializableExtra("SabitParametreler");
        rezervasyonCreateModel = (RezervasyonCreateModel) modelIntent.getSerializableExtra("RezervasyonModel");

        toolbar = findViewById(R.id.toolbar2);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.rezervasyon_kay_t);
        // TextViewları bul

        txtAlis = findViewById(R.id.txtAlis);
        txtAlis.setSelected(true);
        txtIade = findViewById(R.id.txtIade);
        txtIade.setSelected(true);
        txtAracGrubu = findViewById(R.id.txtAracGrubu);
        txtAracGrubu.setSelected(true);
        txtDolarEuroKur = findViewById(R.id.txtDolarEuroKur);
        txtDolarEuroKur.setSelected(true);
        kurumsal = findViewById(R.id.Kurumsal);
        kurumsal.setSelected(true);
        KomisYoncuTxt = findViewById(R.id.KomisYoncuTxt);
        KomisYoncuTxt.setSelected(true);

        // Fades from invisible to fully visible over 500 ms and back again, without end. One
        // animation object drives both banners, so they blink together.
        final AlphaAnimation blinkAnimation = new AlphaAnimation(0.0f, 1.0f);
        blinkAnimation.setDuration(500);
        blinkAnimation.setStartOffset(20);
        blinkAnimation.setRepeatMode(Animation.REVERSE);
        blinkAnimation.setRepeatCount(Animation.INFINITE);

        kurumsal.startAnimation(blinkAnimation);
        KomisYoncuTxt.startAnimation(blinkAnimation);

        ToplamEkmasrafListTutar = findViewById(R.id.ToplamEkmasrafListTutar);
        UlkeSpiner = findViewById(R.id.Ulke);
        RezKaynakSpiner = findViewById(R.id.RezKaynak);
        AlanKoduSpiner = findViewById(R.id.AlanKoduSpiner);
        EkmasrafToplamTxt = findViewById(R.id.EkmasrafToplam);
        HesaplanTutarTxt = findViewById(R.id.HesaplanTutar);
        AracGunlukFiyat = findViewById(R.id.AracGunlukFiyat);
        ToplamTahsilat = findViewById(R.id.ToplamTahsilat);
        ParaBirimi = findViewById(R.id.ParaBirimi);
        Broker = findViewById(R.id.Broker);
        Firma = findViewById(R.id.Firma);
        KimlikNoEdit = findViewById(R.id.KimlikNoEdit);
        DogumTarihiEdit = findViewById(R.id.DogumTarihiEdit);
        YasEdit = findViewById(R.id.YasEdit);
        DogumYeriEdit = findViewById(R.id.DogumYeriEdit);
        EhliyetNoEdit = findViewById(R.id.EhliyetNoEdit);
        EhliyetYeriEdit = findViewById(R.id.EhliyetYeriEdit);
        EhliyetYiliEdit = findViewById(R.id.EhliyetYiliEdit);
        EhliyetYasiEdit = findViewById(R.id.EhliyetYasiEdit);
        PasaportYerEdit = findViewById(R.id.PasaportYerEdit);
        PasaportTarihEdit = findViewById(R.id.PasaportTarihEdit);
        PasaportYasEdit = findViewById(R.id.PasaportYasEdit);
        IkinciTelefonNoEdit = findViewById(R.id.IkinciTelefonNoEdit);
        IkametgahEdit = findViewById(R.id.IkametgahEdit);
        // These formatting watchers are attached before the age watchers further down, so they run
        // first on each change.
        DogumTarihiEdit.addTextChangedListener(new DateTimeTextWatcher(DogumTarihiEdit));
        EhliyetYiliEdit.addTextChangedListener(new DateTimeTextWatcher(EhliyetYiliEdit));
        PasaportTarihEdit.addTextChangedListener(new DateTimeTextWatcher(PasaportTarihEdit));

        //Komisyon
        KomisyonOran = findViewById(R.id.KomisyonOran);
        KomisyonGunluk = findViewById(R.id.KomisyonGunluk);
        // Set before the watcher below is attached, so it triggers no recalculation and leaves
        // currentText empty.
        KomisyonOran.setText(String.valueOf(rezervasyonCreateModel.getKOMISYONCU_ORAN()));
        // Komisyon oranı 100'den büyük girilirse son geçerli değere döner
        KomisyonOran.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only edits made while this field has focus count. Text that Hesaplamalar writes
                // here while KomisyonGunluk has focus returns at once, which keeps the two
                // commission fields from updating each other in a loop.
                if (!KomisyonOran.isFocused()) {
                    return;
                }
                String text = s.toString();
                if (text.isEmpty()) {
                    // Clearing the field counts as rate 0 and recalculates. This also runs when
                    // the field clears itself after a too-large first entry.
                    rezervasyonCreateModel.setKOMISYONCU_ORAN(0.0);
                    Hesaplamalar();
                    return;
                }
                try {
                    // Partial input such as "." or "1a" fails the parse and is ignored, and the
                    // model keeps its previous rate.
                    double value = Double.parseDouble(text);
                    // For example, typing a 0 after "15" gives 150. The text goes back to "15"
                    // with the cursor at the end and an error is shown. That setText re-enters
                    // this watcher, which accepts "15" again.
                    if (value > 100.0) {
                        KomisyonOran.setText(currentText);
                        KomisyonOran.setSelection(currentText.length());
                        KomisyonOran.requestFocus();
                        KomisyonOran.setError("Komisyon oranı 100'den büyük olamaz");
                    } else {
                        currentText = text;
                        rezervasyonCreateModel.setKOMISYONCU_ORAN(value);
                        Hesaplamalar();
                    }
                } catch (NumberFormatException e) {
                    // Geçersiz sayı girişi yok sayılır
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        KomisyonGunluk.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Hesaplamalar checks for this field's focus and, when it has focus, derives the
                // rate from the daily commission.
                if (!KomisyonGunluk.isFocused()) {
                    return;
                }
                Hesaplamalar();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Doğum tarihinden yaşı hesapla
        DogumTarihiEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only a full ten-character dd-MM-yyyy value is parsed. The age is the elapsed
                // days divided by 365, in whole years: a birth date 10957 days ago gives 30.
                // Shorter or unparsable text clears the age field.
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
        // Ehliyet tarihinden ehliyet yaşını hesapla
        EhliyetYiliEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule as for the birth date: whole years since the licence date, counted as
                // elapsed days / 365, and cleared for incomplete input.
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
        // Pasaport tarihinden geçen yılı hesapla
        PasaportTarihEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same whole-year calculation from the passport date into PasaportYasEdit.
                if (s.length() == 10) {
                    try {
                        Date pasaportTarihi = new SimpleDateFormat("dd-MM-yyyy").parse(s.toString());
                        Date simdi = new Date();
                        long fark = simdi.getTime() - pasaportTarihi.getTime();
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
        GunlukFiyatEdit = findViewById(R.id.GunlukFiyat);
        // The model's daily price is loaded before the watcher is attached, so loading it does not
        // recalculate; onCreate recalculates later.
        GunlukFiyatEdit.setText(rezervasyonCreateModel.getGUNLUKTUTAR());
        GunlukFiyatEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every change, including the clearing done by this field's focus
                // listener. The totals therefore follow each keystroke.
                Hesaplamalar();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        HesaplananSureText = findViewById(R.id.HesaplananSure);
        AracKiraTutariTxt = findViewById(R.id.AracKiraTutari);
        MusteriNoteButton = findViewById(R.id.MusteriNoteButton);
        FiirmaNoteButton = findViewById(R.id.FiirmaNoteButton);
        MusteriNotu = findViewById(R.id.MusteriNotu);
        FirmaNotu = findViewById(R.id.FirmaNotu);
        GsmEdit = findViewById(R.id.Gsm);
        MusteriAdiEdit = findViewById(R.id.MusteriAdi);
        MusteriSoyadiEdit = findViewById(R.id.MusteriSoyadi);
        EPostaEdit = findViewById(R.id.EPosta);
        UcusNoEdit = findViewById(R.id.UcusNo);

        // Model verilerini yükle
        txtAlis.setText(rezervasyonCreateModel.getAlisSUBE() + " " + rezervasyonCreateModel.getBasTarih() + " " + rezervasyonCreateModel.getBasSaat());
        // Return branch, date and time, the counterpart of the pick-up line above.
        txtIade.setText(rezervasyonCreateModel.getIadeSUBE() + " " + rezervasyonCreateModel.getBitTarih() + " " + rezervasyonCreateModel.getBitSaat());
        txtAracGrubu.setText(rezervasyonCreateModel.getARAC_GRUBU() + " / " + rezervasyonCreateModel.getSINIFI());
        // Dollar and euro rates stored in the reservation. These same rates convert
        // foreign-currency prices in Hesaplamalar.
        txtDolarEuroKur.setText(nf.format(rezervasyonCreateModel.getDOLARKUR()) + " / " + nf.format(rezervasyonCreateModel.getEUROKUR()));

        //Diğer bilgiler
        MusteriNotu.setText(rezervasyonCreateModel.getMusteriNotu());
        FirmaNotu.setText(rezervasyonCreateModel.getFirmaNotu());

        //Eklents bilgileri
        GsmEdit.setText(rezervasyonCreateModel.getGsm());
        MusteriAdiEdit.setText(rezervasyonCreateModel.getMusteriAdi());
        MusteriSoyadiEdit.setText(rezervasyonCreateModel.getMusteriSoyAdi());
        EPostaEdit.setText(rezervasyonCreateModel.getEposta());
        UcusNoEdit.setText(rezervasyonCreateModel.getUcusNo());

        Broker.setText(rezervasyonCreateModel.getBROKER_ADI());
        Firma.setText(rezervasyonCreateModel.getKOMISYONCU_ADI());
        String isKurumsal = rezervasyonCreateModel.getKURUMSAL();
        KimlikNoEdit.setText(rezervasyonCreateModel.getR_KIMLIKID());

        // A date field is left blank when the model holds exactly the fixed date literal compared
        // here. Any other value is copied, and copying it also triggers the formatting and age
        // watchers above.
        if (!"30.12.1899".equals(rezervasyonCreateModel.getR_DOGUM_TARIH())) {
            DogumTarihiEdit.setText(rezervasyonCreateModel.getR_DOGUM_TARIH());
        }

        DogumYeriEdit.setText(rezervasyonCreateModel.getR_DOGUM_YERI());
        EhliyetNoEdit.setText(rezervasyonCreateModel.getR_EHLIYET_NO());
        EhliyetYeriEdit.setText(rezervasyonCreateModel.getR_EHLIYET_YER());

        if (!"30.12.1899".equals(rezervasyonCreateModel.getR_EHLIYET_TARIH())) {
            EhliyetYiliEdit.setText(rezervasyonCreateModel.getR_EHLIYET_TARIH());
        }

        PasaportYerEdit.setText(rezervasyonCreateModel.getR_PASAPORT_YER());

        if (!"30.12.1899".equals(rezervasyonCreateModel.getR_PASAPORT_TARIH())) {
            PasaportTarihEdit.setText(rezervasyonCreateModel.getR_PASAPORT_TARIH());
        }

        IkametgahEdit.setText(rezervasyonCreateModel.getR_ADRES());
        IkinciTelefonNoEdit.setText(rezervasyonCreateModel.getR_GSM2());

        // The model's KURUMSAL code "1" or "2" picks the banner text; any other value, null
        // included, hides it.
        if("1".equals(isKurumsal)){
            kurumsal.setText(R.string.cari_kurumsal);
            kurumsal.setVisibility(View.VISIBLE);
        }else if("2".equals(isKurumsal)){
            kurumsal.setText(R.string.full_cari_kurumsal);
            kurumsal.setVisibility(View.VISIBLE);
        }else{
            kurumsal.setVisibility(View.GONE);
        }

        String komisyoncuAdi = rezervasyonCreateModel.getKOMISYONCU_ADI();
        // A null or blank commissioner name hides the banner and locks both commission fields. In
        // this path KomisyonGunluk is asked for focus last, so it ends up focused, until
        // GunlukFiyatEdit takes focus at the end of onCreate.
        if (!TextUtils.isEmpty(komisyoncuAdi != null ? komisyoncuAdi.trim() : "")) {
            KomisYoncuTxt.setText("Komisyoncu : " + komisyoncuAdi);
            KomisYoncuTxt.setVisibility(View.VISIBLE);
            KomisyonOran.setFocusable(true);
            KomisyonOran.setFocusableInTouchMode(true);
            KomisyonOran.requestFocus();
            KomisyonGunluk.setFocusable(true);
            KomisyonGunluk.setFocusableInTouchMode(true);
            KomisyonGunluk.requestFocus();
        } else {
            KomisYoncuTxt.setVisibility(View.GONE);
            KomisyonGunluk.setFocusable(false);
            KomisyonOran.setFocusable(false);
        }

        String[] dovizListesi = getResources().getStringArray(R.array.DovizListesi);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, dovizListesi);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ParaBirimi.setAdapter(adapter);

        // Selects the entry equal to the model's currency. If none matches, position 0 stays
        // selected.
        for (int i = 0; i < dovizListesi.length; i++) {
            if (dovizListesi[i].equals(rezervasyonCreateModel.getPARA_BIRIMI())) {
                ParaBirimi.setSelection(i);
                break;
            }
        }

        ParaBirimi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner's text is written straight into the model, so the values
                // Hesaplamalar switches on must match the array's entries exactly.
                rezervasyonCreateModel.setPARA_BIRIMI(ParaBirimi.getSelectedItem().toString());
                Hesaplamalar();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Dots in the model's dates are turned into dashes to fit the dd-MM-yyyy HH:mm pattern
        // used for both ends of the rental.
        try {
            Date BasZamani = new SimpleDateFormat("dd-MM-yyyy HH:mm").parse(
                    rezervasyonCreateModel.getBasTarih().replace(".", "-") + " " + rezervasyonCreateModel.getBasSaat());
            Date BitZamani = new SimpleDateFormat("dd-MM-yyyy HH:mm").parse(
                    rezervasyonCreateModel.getBitTarih().replace(".", "-") + " " + rezervasyonCreateModel.getBitSaat());
            GunHesapla(BasZamani, BitZamani);

        } catch (ParseException e) {
            // Without both dates the rental cannot be priced, so the screen leaves. An unsaved
            // reservation (empty number) goes back to the availability screen and a saved one to
            // the reservation list, with the same extras passed on.
            System.out.println("Hata  => " + e.getMessage());
            Toast.makeText(RezervasyonEkrani.this, R.string.lem_esnas_nda_bir_hata_olu_tu, Toast.LENGTH_LONG).show();
            progressDialog.dismiss();

            Intent intent = getIntent();
            Bundle bundle = intent.getExtras();
            if (rezervasyonCreateModel.getREZERVASYON_NO().equals(""))
                startActivity(new Intent(RezervasyonEkrani.this, RezervasyonMusaitlik.class).putExtras(bundle));
            else {
                startActivity(new Intent(RezervasyonEkrani.this, RezervasyonListesiActivity.class).putExtras(bundle));
            }
            finishAffinity();
        }

        // TabHost oluştur
        TabCreate();

        // Must come before TekyonCek and Hesaplamalar, because both read ekHizmetAdapter.
        EkHizmetDoldur();

        // Different pick-up and return branch codes mean a one-way rental, so the one-way fee is
        // fetched and added as an extra.
        if (!rezervasyonCreateModel.getAlisSUBE_KODU().equals(rezervasyonCreateModel.getIadeSUBE_KODU())) {
            TekyonCek();
        }

        //Doviz kurları
        DovizModel dovizModel = new DovizModel();
        dovizModel.setDOLAR(rezervasyonCreateModel.getDOLARKUR());
        dovizModel.setEURO(rezervasyonCreateModel.getEUROKUR());

        //Ekhizmet dialog
        ekHizmetDialog = new EkHizmetDialog(this, sabitParametreler, api, ekhizmetDiologInterface, ToplanGun, true);
        //Tahsilat dialog
        tahsilatDialog = new TahsilatDialog(this, sabitParametreler, tahsilatInterface, true);
        //firma dialog
        firmaDialog = new FirmaDialog(this, sabitParametreler, firmaDialogInterface);
        //ülkeleri dolduruyoruz
        GetCountries();
        //Rezervasyon kaynağı doldur.
        RezKaynakDoldur();
        //Kalan bakiyeyi güncele.
        if (!TextUtils.isEmpty(rezervasyonCreateModel.getREZERVASYON_NO())) {
            // Only a saved reservation (non-empty number) can have payments, so the collected
            // amount is fetched only then. Otherwise AlinanTutar stays 0.
            kalanBakiyeGuncele();
        }

        // First full calculation, with AlinanTutar still 0. The asynchronous balance and one-way
        // fee replies recalculate again when they arrive.
        Hesaplamalar();

        // click eventlerini ayarla
        MusteriNoteButton.setOnClickListener(v -> {
            // The two note buttons act as a toggle: the active one turns green and shows its note
            // field, the other turns grey and hides its field.
            MusteriNoteButton.setBackgroundColor(Color.parseColor("#b5ddb7"));
            FiirmaNoteButton.setBackgroundColor(Color.parseColor("#DDDDDD"));
            MusteriNotu.setVisibility(View.VISIBLE);
            FirmaNotu.setVisibility(View.GONE);
            MusteriNotu.requestFocus();
            // klavye göster
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(MusteriNotu, InputMethodManager.SHOW_IMPLICIT);
            }
        });

        FiirmaNoteButton.setOnClickListener(v -> {
            MusteriNoteButton.setBackgroundColor(Color.parseColor("#DDDDDD"));
            FiirmaNoteButton.setBackgroundColor(Color.parseColor("#b5ddb7"));
            MusteriNotu.setVisibility(View.GONE);
            FirmaNotu.setVisibility(View.VISIBLE);
            FirmaNotu.requestFocus();
            // Klavyeyi göster
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(FirmaNotu, InputMethodManager.SHOW_IMPLICIT);
            }
        });

        // Shares the screen's progress dialog, so it is shown and hidden together with the other
        // calls.
        findeksDialog = new FindeksDialog(progressDialog, this, sabitParametreler);

        /**
         * Rezervasyona devam butonuna tıklandığında
         * Rezervasyonu kaydeder
         */
        findViewById(R.id.btn_devam_et).setOnClickListener(view -> {
            // RezervasyonKayit may throw JSONException while building its body; a generic error is
            // shown and the spinner closed.
            try {
                RezervasyonKayit();
            } catch (JSONException e) {
                Toast.makeText(RezervasyonEkrani.this, R.string.lem_esnas_nda_bir_hata_olu_tu, Toast.LENGTH_LONG).show();
                progressDialog.dismiss();
            }
        });
        /**
         * Vazgeç butonuna tıklandığında
         * Önceki ekrana döner
         */
        findViewById(R.id.btn_vazgec).setOnClickListener(view -> {
            // Same routing as on a date error: an empty reservation number returns to the
            // availability screen, otherwise to the reservation list. Then the task's activities
            // are finished.
            Intent intent = getIntent();
            Bundle bundle = intent.getExtras();
            if (rezervasyonCreateModel.getREZERVASYON_NO().equals(""))
                startActivity(new Intent(RezervasyonEkrani.this, RezervasyonMusaitlik.class).putExtras(bundle));
            else {
                startActivity(new Intent(RezervasyonEkrani.this, RezervasyonListesiActivity.class).putExtras(bundle));
            }
            finishAffinity();
        });
        /**
         * Broker arama butonuna tıklandığında
         * Broker arama dialogunu açar
         */
        findViewById(R.id.Btn_BrokerSearch).setOnClickListener(view -> {
            // Opens the shared picker in broker mode; the pick arrives in firmaDialogInterface
            // with the flag true.
            firmaDialog.show(true);
        });
        /**
         * Broker temizleme butonuna tıklandığında
         * Broker bilgilerini temizler
         */
        findViewById(R.id.Btn_BrokerClear).setOnClickListener(view -> {
            // Clearing the broker also resets the corporate code to "0" and hides its banner. No
            // recalculation is needed, since the broker affects no amounts.
            rezervasyonCreateModel.setBROKER_ADI("");
            rezervasyonCreateModel.setBROKER_NO("");
            Broker.setText(rezervasyonCreateModel.getBROKER_ADI());
            rezervasyonCreateModel.setKURUMSAL("0");
            kurumsal.setVisibility(View.GONE);
        });
        /**
         * Firma arama butonuna tıklandığında
         * Firma arama dialogunu açar
         */
        findViewById(R.id.Btn_FirmaSearch).setOnClickListener(view -> {
            firmaDialog.show(false);
        });
        /**
         * Firma temizleme butonuna tıklandığında
         * Firma bilgilerini temizler
         */
        findViewById(R.id.Btn_FirmaClear).setOnClickListener(view -> {
            // Clearing the commissioner zeroes the stored commission and locks the fields. No
            // recalculation is called directly here; one happens only if a cleared field had focus
            // and its watcher fires.
            rezervasyonCreateModel.setKOMISYONCU_ADI("");
            rezervasyonCreateModel.setKOMISYONCU_KODU("");
            Firma.setText(rezervasyonCreateModel.getKOMISYONCU_ADI());
            rezervasyonCreateModel.setKOMISYONCU_GUNLUK("0");
            rezervasyonCreateModel.setKOMISYONCU_TUTAR("0");
            rezervasyonCreateModel.setKOMISYONCU_ORAN(0.0);
            KomisYoncuTxt.setVisibility(View.GONE);
            KomisyonGunluk.setText("");
            KomisyonOran.setText("");
            KomisyonGunluk.setFocusable(false);
            KomisyonOran.setFocusable(false);

        });

        // Both commission clear buttons do the same thing: blank both fields, zero the stored
        // commission and recalculate.
        findViewById(R.id.Btn_KomisyonOranClear).setOnClickListener(view -> {
            KomisyonGunluk.setText("");
            KomisyonOran.setText("");
            rezervasyonCreateModel.setKOMISYONCU_GUNLUK("0");
            rezervasyonCreateModel.setKOMISYONCU_TUTAR("0");
            rezervasyonCreateModel.setKOMISYONCU_ORAN(0.0);
            Hesaplamalar();
        });

        findViewById(R.id.Btn_KomisyonGunlukClear).setOnClickListener(view -> {
            KomisyonGunluk.setText("");
            KomisyonOran.setText("");
            rezervasyonCreateModel.setKOMISYONCU_GUNLUK("0");
            rezervasyonCreateModel.setKOMISYONCU_TUTAR("0");
            rezervasyonCreateModel.setKOMISYONCU_ORAN(0.0);
            Hesaplamalar();
        });
        /**
         * Kiralama bulma butonuna tıklandığında
         * Müşteri kiralama geçmişini sorgular
         */
        findViewById(R.id.Btn_KiralamaBul).setOnClickListener(view -> {
            GecmisKiralamaDialog gecmisKiralamaDialog=new GecmisKiralamaDialog(RezervasyonEkrani.this,sabitParametreler);
            // Past rentals are looked up by the GSM number as currently typed.
            gecmisKiralamaDialog.Show(GsmEdit.getText().toString());
        });
        /**
         * Müşteri arama butonuna tıklandığında
         * Müşteri bilgilerini arar ve getirir
         */
        findViewById(R.id.Btn_MusteriSearch).setOnClickListener(view -> {
            if (KimlikNoEdit.getText().length() > 0) {
                    String KimlikNo = Function.normalizeText(KimlikNoEdit.getText().toString());
                    // The identity number is passed through Function.normalizeText before the
                    // lookup.
                    Call<MusteriModel> call =  api.GetCustomer("Bearer " + sabitParametreler.getUser().getToken(), KimlikNo);
                    call.enqueue(new Callback<MusteriModel>() {
                        @Override
                        public void onResponse(Call<MusteriModel> call, Response<MusteriModel> response) {
                            if (response.isSuccessful()) {
                                // A null body, a null TCSURUCU1, or a TCSURUCU1 that is "0" or
                                // empty all mean no matching customer.
                                MusteriModel musteriModel = response.body();

                                if(musteriModel==null){
                                    Toast.makeText(RezervasyonEkrani.this, R.string.m_teri_bulunamad, Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                if(musteriModel.getTCSURUCU1()==null){
                                    Toast.makeText(RezervasyonEkrani.this, R.string.m_teri_bulunamad, Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                if(musteriModel.getTCSURUCU1().equals("0") ||TextUtils.isEmpty(musteriModel.getTCSURUCU1())){
                                    Toast.makeText(RezervasyonEkrani.this, R.string.m_teri_bulunamad, Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // Found details overwrite the form. Setting the date fields
                                // triggers their formatting and age watchers too. Country, licence
                                // class and area code are left as they are. A failed call changes
                                // nothing.
                                MusteriAdiEdit.setText(musteriModel.getADI());
                                MusteriSoyadiEdit.setText(musteriModel.getSOYADI());
                                GsmEdit.setText(musteriModel.getCEPTEL());
                                EPostaEdit.setText(musteriModel.getEPOSTA());
                                IkametgahEdit.setText(musteriModel.getEVADRESI());
                                DogumTarihiEdit.setText(musteriModel.getSURUCUDT1());
                                DogumYeriEdit.setText(musteriModel.getSURUCUDY1());
                                EhliyetNoEdit.setText(musteriModel.getEHLIYET_NO());
                                EhliyetYeriEdit.setText(musteriModel.getEHLIYET_V_YER());
                                EhliyetYiliEdit.setText(musteriModel.getEHLIYET_V_TARIH());
                                IkinciTelefonNoEdit.setText(musteriModel.getSURUCUTELEFON2());
                                PasaportYerEdit.setText(musteriModel.getPASAPORT_YER());
                                PasaportTarihEdit.setText(musteriModel.getPASAPORT_TARIH());
                            }
                        }

                        @Override
                        public void onFailure(Call<MusteriModel> call, Throwable t) {

                        }
                    });

            } else {
                Toast.makeText(RezervasyonEkrani.this, R.string.l_tfen_kimlik_numaras_n_giriniz, Toast.LENGTH_SHORT).show();
            }
        });
        // Faturalama checkbox kontrolü ve seçiminde komisyoncu alanlarını sıfırla ve disable et
        CheckBox Faturalama = findViewById(R.id.Faturalama);
        // KOMISYONCU_UCRETSIZ is "x" when the box is ticked and empty otherwise. While it is set,
        // the commission fields are cleared and cannot be edited.
        if (!TextUtils.isEmpty(rezervasyonCreateModel.getKOMISYONCU_UCRETSIZ()) && rezervasyonCreateModel.getKOMISYONCU_UCRETSIZ().equals("x")) {
            // When the model already has the flag set, the commission fields start empty and
            // disabled.
            Faturalama.setChecked(true);
            KomisyonOran.setText("");
            KomisyonOran.setEnabled(false);
            KomisyonGunluk.setText("");
            KomisyonGunluk.setEnabled(false);
        } else {
            Faturalama.setChecked(false);
            KomisyonOran.setEnabled(true);
            KomisyonGunluk.setEnabled(true);
        }

        // Ticking or unticking stores the flag and recalculates. With KomisyonOran empty and
        // KomisyonGunluk unfocused, Hesaplamalar zeroes the stored daily and total commission.
        Faturalama.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                rezervasyonCreateModel.setKOMISYONCU_UCRETSIZ("x");
                KomisyonOran.setText("");
                KomisyonOran.setEnabled(false);
                KomisyonGunluk.setText("");
                KomisyonGunluk.setEnabled(false);
                Hesaplamalar();
            } else {
                rezervasyonCreateModel.setKOMISYONCU_UCRETSIZ("");
                KomisyonOran.setEnabled(true);
                KomisyonGunluk.setEnabled(true);
                Hesaplamalar();
            }
        });
        // A field showing exactly "0" or "0.0" is emptied when it gains focus, so typing starts
        // fresh. Values such as "0,0" or "0.00" stay.
        KomisyonGunluk.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                String text = KomisyonGunluk.getText().toString().trim();
                if (text.equals("0") || text.equals("0.0")) {
                    KomisyonGunluk.setText("");
                }
            }
        });
        KomisyonOran.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                String text = KomisyonOran.getText().toString().trim();
                if (text.equals("0") || text.equals("0.0")) {
                    KomisyonOran.setText("");
                }
            }
        });
        // Emptying the daily price here triggers its watcher, which recalculates with a daily
        // price of 0 until a new one is typed.
        GunlukFiyatEdit.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                String text = GunlukFiyatEdit.getText().toString().trim();
                if (text.equals("0") || text.equals("0.0")) {
                    GunlukFiyatEdit.setText("");
                }
            }
        });


        // Eğer başlangıçta focus varsa da kontrol et
        if (GunlukFiyatEdit.isFocused()) {
            // The focus listener fires only on later focus changes, so a field that already has
            // focus is checked once here.
            String text = GunlukFiyatEdit.getText().toString().trim();
            if (text.equals("0") || text.equals("0.0")) {
                GunlukFiyatEdit.setText("");
            }
        }
        /**
         * Mail göndermek istemiyorsan mail alanına nomail@example.com yazar.
         */
        findViewById(R.id.Btn_NoMail).setOnClickListener(view -> {
            // Puts a fixed address into the e-mail field so that RezervasyonKayit's required
            // e-mail check passes.
            EPostaEdit.setText("nomail@example.com");
        });
        // Requested last, after the commission fields' focus requests, so the daily price field
        // ends up focused. The commission watchers then stay idle until the user taps one of those
        // fields.
        GunlukFiyatEdit.requestFocus();
    }

    /**
     * Web üzerindeki mail gönderme işlemini yapar
     * @param Kapat true ise işlem sonrası ekranı kapatır
     */
    private void WebMailGonder(boolean Kapat) {
        // Posts an empty text/plain body to the login's WEBREZ_CONFIRME_MAILURL with the
        // reservation number appended. It uses a blocking OkHttp call on a new thread, because a
        // blocking call cannot run on the main thread.
        progressDialog.show();

        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient().newBuilder().build();
                RequestBody body = RequestBody.create(MediaType.parse("text/plain"), "");
                Request request = new Request.Builder()
                        .url(sabitParametreler.getLogin().getWEBREZ_CONFIRME_MAILURL() + rezervasyonCreateModel.getREZERVASYON_NO())
                        .post(body)
                        .build();
                try {

                    // Try-with-resources closes the response. A non-2xx status is turned into
                    // IOException so it takes the same error path as a network failure.
                    try (okhttp3.Response mailResponse = client.newCall(request).execute()) {
                        if (!mailResponse.isSuccessful()) {
                            throw new IOException("HTTP " + mailResponse.code());
                        }
                    }
                    if (Kapat) {

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // With Kapat, Function.okProgress is given the navigation to run:
                                // back to MainActivity with the login data, after finishing this
                                // task's activities.
                                Function.okProgress(RezervasyonEkrani.this, () -> {
                                    Intent intent = new Intent(RezervasyonEkrani.this, MainActivity.class);
                                    intent.putExtra("SabitParametreler", sabitParametreler);
                                    finishAffinity();
                                    startActivity(intent);
                                });

                            }
                        });

                    } else {
                        progressDialog.dismiss();
                    }
                } catch (IOException e) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(RezervasyonEkrani.this, R.string.lem_s_ras_nda_bir_hata_olu_tu_l_tfen_sistemden_kontrol_etikten_sonra_tekrar_deneyiniz, Toast.LENGTH_LONG).show();
                            progressDialog.dismiss();
                        }
                    });

                }
            }

        }).start();

    }

    /**
     * API üzerinden mail gönderme işlemini yapar
     * @param Kapat true ise işlem sonrası ekranı kapatır
     */
    private void MailGonder(boolean Kapat) {
        progressDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Asks the API to send the confirmation mail for the current reservation
                    // number. Retrofit on Android delivers callbacks on the main thread, so the UI
                    // work in them runs there even though the call is started from a new thread.
                    Call call = api.MailPost("Bearer " + sabitParametreler.getUser().getToken(), rezervasyonCreateModel.getREZERVASYON_NO());
                    call.enqueue(new Callback() {
                        @Override
                        public void onResponse(Call call, Response response) {
                            // Any HTTP response counts as sent here, whatever its status; only a
                            // transport failure shows the error toast.
                            if (Kapat) {
                                Function.okProgress(RezervasyonEkrani.this, () -> {
                                    Intent intent = new Intent(RezervasyonEkrani.this, MainActivity.class);
                                    intent.putExtra("SabitParametreler", sabitParametreler);
                                    finishAffinity();
                                    startActivity(intent);
                                });
                            } else {
                                progressDialog.dismiss();
                            }
                        }

                        @Override
                        public void onFailure(Call call, Throwable t) {
                            Toast.makeText(RezervasyonEkrani.this, R.string.lem_s_ras_nda_bir_hata_olu_tu_l_tfen_sistemden_kontrol_etikten_sonra_tekrar_deneyiniz, Toast.LENGTH_LONG).show();
                            progressDialog.dismiss();
                        }
                    });


                } catch (Exception e) {
                    Toast.makeText(RezervasyonEkrani.this, R.string.lem_s_ras_nda_bir_hata_olu_tu_l_tfen_sistemden_kontrol_etikten_sonra_tekrar_deneyiniz, Toast.LENGTH_LONG).show();
                    progressDialog.dismiss();
                }

            }
        }).start();

    }

    /**
     * Rezervasyon numarasına göre alınan tutarı çeker
     * ve hesaplamaları ekranda günceller
     */
    private void kalanBakiyeGuncele() {
        Call<String> call = api.ReservationGetKalanBakiye("Bearer " + sabitParametreler.getUser().getToken(), rezervasyonCreateModel.getREZERVASYON_NO());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    try {
                        // The collected amount arrives as text with a comma decimal: "1250,50"
                        // becomes 1250.50, and an empty body means 0. An unparsable value keeps
                        // the previous AlinanTutar.
                        String reverter = response.body().replace(",", ".");
                        if (TextUtils.isEmpty(reverter)) { // Değer boş ise
                            AlinanTutar = 0.0;
                        } else {
                            AlinanTutar = Double.parseDouble(reverter);
                        }
                    } catch (NumberFormatException e) {
                        System.out.println(e.getMessage());
                    }
                    // Recalculates so KalanTutar reflects the new collected amount. This runs even
                    // when parsing failed.
                    Hesaplamalar();

                } else {
                    Toast.makeText(RezervasyonEkrani.this, R.string.lem_esnas_nda_bir_hata_olu_tu, Toast.LENGTH_LONG).show();
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Toast.makeText(RezervasyonEkrani.this, R.string.lem_esnas_nda_bir_hata_olu_tu, Toast.LENGTH_LONG).show();
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Tek yön ücreti hesaplamak için kullanılır.
     */
    private void TekyonCek() {
        // Returns early when any extra already has MASRAFKODU "1", so the fee is not fetched or
        // added a second time.
        for (ExtraList extra : ekHizmetAdapter.getMasrafList()) {
            if ("1".equals(extra.getMASRAFKODU())) {
                return;
            }
        }
        // The server is given the day count as text, and it returns the fee as one extra-service
        // row.
        Call<ExtraList> call = api.TekYonGetir("Bearer " + sabitParametreler.getUser().getToken(), String.valueOf(ToplanGun));
        call.enqueue(new Callback<ExtraList>() {
            @Override
            public void onResponse(Call<ExtraList> call, Response<ExtraList> response) {
                if (response.isSuccessful()) {
                    ExtraList TekYonModel = response.body();
                    // Stamped like a picked extra but marked not deletable, so staff cannot remove
                    // the one-way fee from the list.
                    TekYonModel.setMiktar(1);
                    TekYonModel.setPERSONEL_ADI(sabitParametreler.getLogin().getPERSONEL());
                    TekYonModel.setPERSONEL_KODU(sabitParametreler.getLogin().getPERSONEL_KODU());
                    TekYonModel.setDelete(false);
                    rezervasyonCreateModel.AddEkmasraf(TekYonModel);
                    ekHizmetAdapter.setMasrafList(rezervasyonCreateModel.getEkmasrafListesi());
                    ekHizmetAdapter.notifyDataSetChanged();
                    TekYonTutar = 0.0;
                    /**
                     * Tek yön ücreti hesaplama işlemi.
                     * Eğer TekYonModel.getGUNLUK() true ise tek yön ücreti
                     * birim fiyat * gün sayısı olarak hesaplanır.
                     * Aksi takdirde sadece birim fiyat olarak hesaplanır.
                     */
                    if (TekYonModel.getGUNLUK().toLowerCase().equals("true")) {
                        // For example, BIRIMFIYAT "150,00" with GUNLUK "true", 5 days and quantity
                        // 1 gives 750; with GUNLUK false it stays 150. This value is sent
                        // separately as TEKYON_UCRET, while the on-screen total counts the fee
                        // through the extras list.
                        TekYonTutar = Double.parseDouble(TekYonModel.getBIRIMFIYAT().replace(",", ".")) * ToplanGun * TekYonModel.getMiktar();

                    } else {
                        TekYonTutar = Double.parseDouble(TekYonModel.getBIRIMFIYAT().replace(",", "."))*TekYonModel.getMiktar();
                    }

                    Hesaplamalar();

                } else {
                    Toast.makeText(RezervasyonEkrani.this, R.string.lem_esnas_nda_bir_hata_olu_tu, Toast.LENGTH_LONG).show();
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<ExtraList> call, Throwable t) {
                Toast.makeText(RezervasyonEkrani.this, R.string.lem_esnas_nda_bir_hata_olu_tu, Toast.LENGTH_LONG).show();
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Rezervasyon kaydetme işlemini yapar
     * Tüm rezervasyon bilgilerini toplar ve API'ye gönderir
     */
    private void RezervasyonKayit() throws JSONException {
        // Fields are checked in screen order, and the first empty required field stops the save
        // with its own message. A daily price of exactly "0", or one that is not a number, is
        // rejected as well.
        if (GunlukFiyatEdit.getText().toString().trim().length() <= 0) {
            Toast.makeText(this, R.string.g_nl_k_fiyat_alan_bo_b_rak_lamaz_l_tfen_bir_de_er_girin, Toast.LENGTH_LONG).show();
            return;
        }

        // Only the exact text "0" is caught here; "0,0" passes. Non-numeric text such as "abc"
        // fails the parse check below with the same message.
        if (GunlukFiyatEdit.getText().toString().trim().equals("0")) {
            Toast.makeText(this, R.string.g_nl_k_fiyat_0_olamaz_l_tfen_ge_erli_bir_de_er_girin, Toast.LENGTH_LONG).show();
            return;
        }

        try {
            Double.parseDouble(GunlukFiyatEdit.getText().toString().replace(",", "."));
        } catch (NumberFormatException e) {
            Toast.makeText(this, R.string.g_nl_k_fiyat_0_olamaz_l_tfen_ge_erli_bir_de_er_girin, Toast.LENGTH_LONG).show();
            return;
        }

        // Phone, first name, last name and e-mail are required, in that order, and each must be
        // non-blank after trimming.
        if (GsmEdit.getText().toString().trim().length() <= 0) {
            Toast.makeText(this, R.string.l_tfen_m_terinin_telefon_numaras_n_girin, Toast.LENGTH_LONG).show();
            return;
        }

        if (MusteriAdiEdit.getText().toString().trim().length() <= 0) {
            Toast.makeText(this, R.string.l_tfen_m_terinin_ad_n_girin, Toast.LENGTH_LONG).show();
            return;
        }

        if (MusteriSoyadiEdit.getText().toString().trim().length() <= 0) {
            Toast.makeText(this, R.string.l_tfen_m_terinin_soyad_n_girin, Toast.LENGTH_LONG).show();
            return;
        }

        if (EPostaEdit.getText().toString().trim().length() <= 0) {
            Toast.makeText(this, R.string.l_tfen_m_terinin_e_posta_adresini_girin, Toast.LENGTH_LONG).show();
            return;
        }

        // The spinner is shown only after every check has passed, so a rejected form leaves it
        // hidden.
        progressDialog.show();

        String BasTarih = rezervasyonCreateModel.getBasTarih().replace(".", "-");
        BasTarih = Function.TarihDonusturme(BasTarih);
        String BasSaat = rezervasyonCreateModel.getBasSaat();
        String BitTarih = rezervasyonCreateModel.getBitTarih().replace(".", "-");
        BitTarih = Function.TarihDonusturme(BitTarih);
        String BitSaat = rezervasyonCreateModel.getBitSaat();
        String DogumTarih = Function.TarihDonusturme(DogumTarihiEdit.getText().toString());
        String EhliyetTarih = Function.TarihDonusturme(EhliyetYiliEdit.getText().toString());
        // Pick-up and return dates have their dots turned into dashes before
        // Function.TarihDonusturme, while the three document dates are passed as typed.
        String PasaportTarih = Function.TarihDonusturme(PasaportTarihEdit.getText().toString());

        // AlanKoduSpiner, EhliyetSifSpiner and EhliyetUlkeSpiner are set up in GetCountries. Until
        // its country list arrives no area code is selected, and the reservation's own is sent.
        CountriesModel salesReportsModel = (CountriesModel) AlanKoduSpiner.getSelectedItem();
        JSONArray extraListJsonArray = new JSONArray();
        // Every row in the adapter is serialized, the non-deletable one-way fee included, together
        // with its isDelete flag.
        for (ExtraList item : ekHizmetAdapter.getMasrafList()) {
            JSONObject obj = new JSONObject();
            obj.put("GUNLUK", item.getGUNLUK());
            obj.put("MASRAFKODU", item.getMASRAFKODU());
            obj.put("MASRAFADI", item.getMASRAFADI());
            obj.put("BIRIM", item.getBIRIM());
            obj.put("KDV_ORAN", item.getKDV_ORAN());
            obj.put("BIRIMFIYAT", item.getBIRIMFIYAT());
            obj.put("PARA_BIRIMI", item.getPARA_BIRIMI());
            obj.put("PERSONEL_ADI", item.getPERSONEL_ADI());
            obj.put("PERSONEL_KODU", item.getPERSONEL_KODU());
            obj.put("MIKTAR", item.getMiktar());
            obj.put("MAX_MIKTAR", item.getMAX_MIKTAR());
            obj.put("PARA_BIRIMI", item.getPARA_BIRIMI());
            obj.put("isDelete", item.isDelete());
            extraListJsonArray.put(obj);
        }

        JSONObject mainJson = new JSONObject();
        mainJson.put("PERSONEL_KODU", sabitParametreler.getLogin().getPERSONEL_KODU());
        mainJson.put("PERSONEL_ADI", sabitParametreler.getLogin().getPERSONEL());
        mainJson.put("REZERVASYON_NO", rezervasyonCreateModel.getREZERVASYON_NO());
        mainJson.put("ALIS_LOKASYON_KODU", rezervasyonCreateModel.getAlisSUBE_KODU());
        mainJson.put("ALIS_LOKASYON_ADI", rezervasyonCreateModel.getAlisSUBE());
        mainJson.put("ALIS_TARIH", BasTarih);
        mainJson.put("ALIS_SAAT", BasSaat);
        mainJson.put("IADE_LOKASYON_KODU", rezervasyonCreateModel.getIadeSUBE_KODU());
        mainJson.put("IADE_LOKASYON_ADI", rezervasyonCreateModel.getIadeSUBE());
        mainJson.put("IADE_TARIH", BitTarih);
        mainJson.put("IADE_SAAT", BitSaat);
        mainJson.put("ARAC_GURUBU", rezervasyonCreateModel.getARAC_GRUBU());
        mainJson.put("ARAC_SINIFI", rezervasyonCreateModel.getSINIFI());
        // The spinners' selected objects are stored as they are and written out as text when the
        // JSON is built. An unselected spinner gives null, which leaves the key out.
        mainJson.put("ULKE", UlkeSpiner.getSelectedItem());
        mainJson.put("KAYNAK", RezKaynakSpiner.getSelectedItem());
        // Falls back to the reservation's stored area code while the country list has not loaded.
        mainJson.put("GSM_ALAN_KODU", salesReportsModel != null ? salesReportsModel.getPhone_code() : rezervasyonCreateModel.getAlanKodu());
        mainJson.put("GSM", GsmEdit.getText().toString().trim());
        mainJson.put("MUSTERI_ADI", MusteriAdiEdit.getText().toString().trim());
        mainJson.put("MUSTERI_SOYADI", MusteriSoyadiEdit.getText().toString().trim());
        mainJson.put("EPOSTA", EPostaEdit.getText().toString().trim());
        mainJson.put("UCUS_NO", UcusNoEdit.getText().toString().trim());
        mainJson.put("MUSTERI_NOTU", MusteriNotu.getText().toString().trim());
        mainJson.put("FIRMA_NOTU", FirmaNotu.getText().toString().trim());
        mainJson.put("GUN", ToplanGun);
        // Parsed the same way as in the validation above, so this parse has already succeeded
        // once.
        mainJson.put("GUNLUK_FIYAT", Double.parseDouble(GunlukFiyatEdit.getText().toString().replace(",", ".")));
        // The totals sent are those from the most recent Hesaplamalar run, not recomputed here.
        mainJson.put("TOPLAM_EKMASRAF", ToplamEkmaseaf);
        mainJson.put("TEKYON_UCRET", TekYonTutar);
        mainJson.put("TOPLAM_TUTAR", ToplamTutar);
        mainJson.put("PARA_BIRIMI", rezervasyonCreateModel.getPARA_BIRIMI());
        mainJson.put("DOLARKUR", rezervasyonCreateModel.getDOLARKUR());
        mainJson.put("EUROKUR", rezervasyonCreateModel.getEUROKUR());
        mainJson.put("ARAC_ADI", rezervasyonCreateModel.getAracAdi());
        mainJson.put("ARAC_NO", rezervasyonCreateModel.getAracNo());
        mainJson.put("MARKA", rezervasyonCreateModel.getMarka());
        mainJson.put("TIPI", rezervasyonCreateModel.getTipi());
        mainJson.put("VITES", rezervasyonCreateModel.getVites());
        mainJson.put("YAKIT", rezervasyonCreateModel.getYakıt());
        mainJson.put("ARAC_RESMI", rezervasyonCreateModel.getAracResim());
        mainJson.put("BROKER_NO", rezervasyonCreateModel.getBROKER_NO());
        mainJson.put("BROKER_ADI", rezervasyonCreateModel.getBROKER_ADI());
        mainJson.put("KOMISYONCU_KODU", rezervasyonCreateModel.getKOMISYONCU_KODU());
        mainJson.put("KOMISYONCU_ADI", rezervasyonCreateModel.getKOMISYONCU_ADI());
        mainJson.put("KURUMSAL", rezervasyonCreateModel.getKURUMSAL());
        mainJson.put("KOMISYONCU_ORAN", rezervasyonCreateModel.getKOMISYONCU_ORAN());
        mainJson.put("KOMISYONCU_GUNLUK", rezervasyonCreateModel.getKOMISYONCU_GUNLUK());
        mainJson.put("KOMISYONCU_TUTAR", rezervasyonCreateModel.getKOMISYONCU_TUTAR());
        mainJson.put("KOMISYONCU_TUTAR", rezervasyonCreateModel.getKOMISYONCU_TUTAR());
        mainJson.put("KOMISYONCU_UCRETSIZ", rezervasyonCreateModel.getKOMISYONCU_UCRETSIZ());
        mainJson.put("R_KIMLIKID", KimlikNoEdit.getText().toString());
        mainJson.put("R_DOGUM_TARIH", DogumTarih);
        mainJson.put("R_DOGUM_YERI", DogumYeriEdit.getText().toString());
        mainJson.put("R_PASAPORT_YER", PasaportYerEdit.getText().toString());
        mainJson.put("R_PASAPORT_TARIH", PasaportTarih);
        // EhliyetSifSpiner and EhliyetUlkeSpiner are assigned at the start of GetCountries, which
        // onCreate calls before any click can reach this method.
        mainJson.put("R_EHLIYET_SINIF", EhliyetSifSpiner.getSelectedItem());
        mainJson.put("R_EHLIYET_NO", EhliyetNoEdit.getText().toString()); mainJson.put("R_EHLIYET_ULKE", EhliyetUlkeSpiner.getSelectedItem());
        mainJson.put("R_EHLIYET_YER", EhliyetYeriEdit.getText().toString());
        mainJson.put("R_EHLIYET_TARIH", EhliyetTarih);
        mainJson.put("R_ADRES", IkametgahEdit.getText().toString());
        mainJson.put("R_GSM2", IkinciTelefonNoEdit.getText().toString());
        mainJson.put("extraLists", extraListJsonArray);
        Log.d("Rezervasyon Create Model",mainJson.toString());
        String jsonString = mainJson.toString();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), mainJson.toString());
        Call<String> call = api.RezervasyonPost("Bearer " + sabitParametreler.getUser().getToken(), requestBody);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {


                    // The server replies with the reservation number. A number different from the
                    // current one means a new reservation: it is stored, the menu is rebuilt so
                    // the payment item appears, and staff choose between taking a payment now or
                    // sending the mail. The same number means an update, which returns to
                    // MainActivity.
                    if (!response.body().equals(rezervasyonCreateModel.getREZERVASYON_NO())) {
                        rezervasyonCreateModel.setREZERVASYON_NO(response.body());
                        // Reruns onCreateOptionsMenu, which now finds a reservation number and
                        // keeps the payment item visible.
                        invalidateOptionsMenu();
                        progressDialog.dismiss();
                        AlertDialog.Builder builder = new AlertDialog.Builder(RezervasyonEkrani.this);
                        builder.setTitle(getString(R.string.rezervasyon_no_, response.body()));
                        builder.setMessage(R.string.rezervasyon_tahsilat_yap);
                        builder.setPositiveButton(R.string.tahsilat_yap, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Opens the payment dialog for the remaining amount as calculated
                                // before the save.
                                tahsilatDialog.Show(String.valueOf(KalanTutar), true, MusteriAdiEdit.getText().toString()+ " " +MusteriSoyadiEdit.getText().toString(),false);
                            }
                        });
                        builder.setNegativeButton(R.string.hay_r, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Declining sends the mail through the API route whatever
                                // WEBREZ_CONNECT says, then leaves for MainActivity.
                                MailGonder(true);
                            }
                        });
                        builder.show();
                    } else {
                        progressDialog.dismiss();
                        Function.okProgress(RezervasyonEkrani.this, () -> {
                            Intent intent = new Intent(RezervasyonEkrani.this, MainActivity.class);
                            intent.putExtra("SabitParametreler", sabitParametreler);
                            finishAffinity();
                            startActivity(intent);
                        });
                    }
                } else {
                    Toast.makeText(RezervasyonEkrani.this, R.string.lem_esnas_nda_bir_hata_olu_tu, Toast.LENGTH_LONG).show();
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Toast.makeText(RezervasyonEkrani.this, R.string.lem_esnas_nda_bir_hata_olu_tu, Toast.LENGTH_LONG).show();
                progressDialog.dismiss();
            }


        });


    }

    /**
     * Rezervasyon kaynağı listesini doldurur
     * Spinner'a değerleri ekler ve seçili değeri ayarlar
     */
    private void RezKaynakDoldur() {
        // Fixed list of reservation sources. The model's value is selected by exact match;
        // otherwise the first entry stays selected, and that is what the save sends.
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add("Call Center");
        arrayList.add("Ofis");
        arrayList.add("Web");
        arrayList.add("Broker");
        arrayList.add("Acente");
        arrayList.add("Mobil");

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, arrayList);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        RezKaynakSpiner.setAdapter(arrayAdapter);

        for (int i = 0; i < arrayList.size(); i++) {
            if (arrayList.get(i).equals(rezervasyonCreateModel.getRezKaynak())) {
                RezKaynakSpiner.setSelection(i);
                break;
            }
        }
    }
    /**
     * Assigned in GetCountries and read by RezervasyonKayit.
     */
    Spinner EhliyetSifSpiner;
    Spinner EhliyetUlkeSpiner;
    /**
     * The watcher currently attached to GsmEdit. It is kept so the next area-code selection can
     * remove it before adding a new one, which leaves one such watcher on the field.
     */
    private TextWatcher gsmTextWatcher;

    /**
     * Ülke bilgilerini API'den çeker ve spinner'a ekler
     * Ayrıca ehliyet sınıflarını ve alan kodlarını yönetir
     */
    void GetCountries() {
        EhliyetSifSpiner = findViewById(R.id.EhliyetSifSpiner);
        EhliyetUlkeSpiner = findViewById(R.id.EhliyetUlkeSpiner);
        // Ehliyet sınıflarını ayarla
        EhliyetSifSpiner.setSelection(1);
        // Runs synchronously: the licence-class position is found by exact match against
        // R.array.ehliyet_siniflari and defaults to 0. The spinner's entries come from its layout.
        String[] ehliyetSiniflari = getResources().getStringArray(R.array.ehliyet_siniflari);
        int selectedPosition = 0;
        for (int i = 0; i < ehliyetSiniflari.length; i++) {
            if (ehliyetSiniflari[i].equals(rezervasyonCreateModel.getR_EHLIYET_SINIF())) {
                selectedPosition = i;
                break;
            }
        }
        EhliyetSifSpiner.setSelection(selectedPosition);

        // The country part is asynchronous. Until it returns, the three country spinners have no
        // adapter.
        Call<ArrayList<CountriesModel>> cal = api.countries("Bearer " + sabitParametreler.getUser().getToken());
        cal.enqueue(new Callback<ArrayList<CountriesModel>>() {
            @Override
            public void onResponse(Call<ArrayList<CountriesModel>> call, Response<ArrayList<CountriesModel>> response) {
                if (response.isSuccessful()) {
                    countriesModels = response.body();
                    // One adapter backs both country spinners, and CountryAdapter wraps the same
                    // list for area codes. Positions therefore line up across all three.
                    ArrayAdapter<CountriesModel> arrayAdapter = new ArrayAdapter<>(RezervasyonEkrani.this,
                            android.R.layout.simple_spinner_item, countriesModels);
                    arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    UlkeSpiner.setAdapter(arrayAdapter);
                    EhliyetUlkeSpiner.setAdapter(arrayAdapter);

                    CountryAdapter phoneAdapter = new CountryAdapter(RezervasyonEkrani.this, countriesModels);
                    AlanKoduSpiner.setAdapter(phoneAdapter);

                    AlanKoduSpiner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Each area-code selection moves focus to the GSM field, opens the
                            // keyboard and replaces the GSM watcher.
                            GsmEdit.requestFocus();

                            GsmEdit.requestFocus();

                            // Klavye açma işlemi
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (imm != null) {
                                imm.showSoftInput(GsmEdit, InputMethodManager.SHOW_IMPLICIT);
                            }

                            if (gsmTextWatcher != null) {
                                GsmEdit.removeTextChangedListener(gsmTextWatcher);
                            }
                            gsmTextWatcher = new TextWatcher() {
                                private boolean editing = false;

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {
                                    // GsmEdit.setText below re-enters this method; the flag makes
                                    // that nested call return at once.
                                    if (editing) return;
                                    editing = true;

                                    String text = s.toString();

                                    // Başında seçili alan kodu, "+" veya "0" varsa temizle
                                    if (text.startsWith(AlanKoduSpiner.getSelectedItem().toString().replace("+", "")) ||
                                            text.startsWith(AlanKoduSpiner.getSelectedItem().toString()) ||
                                            text.startsWith(AlanKoduSpiner.getSelectedItem().toString().replace("+", "")) ||
                                            text.startsWith("+") ||
                                            text.startsWith("0")) {

                                        GsmEdit.setText("");
                                        GsmEdit.setSelection(0);
                                    }

                                    editing = false;
                                }

                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                }
                            };
                            GsmEdit.addTextChangedListener(gsmTextWatcher);

                        }


                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });

                    // Both names go through Function.normalizeText before comparing. The licence
                    // country first follows the customer's country and is then overridden by
                    // R_EHLIYET_ULKE when that is set.
                    for (int i = 0; i < countriesModels.size(); i++) {
                        String ulkeFromList = Function.normalizeText(countriesModels.get(i).getCountry_name());
                        String ulkeFromModel = Function.normalizeText(rezervasyonCreateModel.getUlke());
                        if (ulkeFromList.equals(ulkeFromModel)) {
                            UlkeSpiner.setSelection(i);
                            EhliyetUlkeSpiner.setSelection(i);
                            break;
                        }
                    }


                    if (!TextUtils.isEmpty(rezervasyonCreateModel.getR_EHLIYET_ULKE())) {
                        // Ehliyet ülkesi için ayrı bir seçim, kullanıcı farklı bir ülkeden ehliyet alabilir
                        for (int i = 0; i < countriesModels.size(); i++) {
                            String ulkeFromList = Function.normalizeText(countriesModels.get(i).getCountry_name());
                            String ulkeFromModel = Function.normalizeText(rezervasyonCreateModel.getR_EHLIYET_ULKE());
                            if (ulkeFromList.equals(ulkeFromModel)) {
                                EhliyetUlkeSpiner.setSelection(i);
                                break;
                            }
                        }
                    }

                    // Pasaport alanlarını ülkeye göre göster/gizle
                    LinearLayout PasaportYerContainer = findViewById(R.id.PasaportYerContainer);
                    LinearLayout PasaportTarihContainer = findViewById(R.id.PasaportTarihContainer);
                    UlkeSpiner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                            // Picking a country moves the area-code spinner to the same index,
                            // which works because both read countriesModels in the same order.
                            AlanKoduSpiner.setSelection(position);
                            // Passport fields are hidden only for the country whose normalized
                            // name equals the normalized "TURKIYE"; every other country shows
                            // them.
                            if (Function.normalizeText("TURKIYE").equals(Function.normalizeText(UlkeSpiner.getSelectedItem().toString()))) {
                                PasaportYerContainer.setVisibility(View.GONE);
                                PasaportTarihContainer.setVisibility(View.GONE);
                            } else {
                                PasaportYerContainer.setVisibility(View.VISIBLE);
                                PasaportTarihContainer.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });

                    // The area code is then matched to the model's AlanKodu by phone code. If
                    // nothing matches, the spinner keeps its current position.
                    for (int i = 0; i < countriesModels.size(); i++) {
                        if (countriesModels.get(i).getPhone_code().equals(rezervasyonCreateModel.getAlanKodu())) {
                            AlanKoduSpiner.setSelection(i);
                            break;
                        }
                    }
                    // Dismisses the progress dialog shown at the start of onCreate.
                    progressDialog.dismiss();
                } else {
                    Toast.makeText(RezervasyonEkrani.this, R.string.lem_esnas_nda_bir_hata_olu_tu, Toast.LENGTH_LONG).show();
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<CountriesModel>> call, Throwable t) {
                Toast.makeText(RezervasyonEkrani.this, R.string.lem_esnas_nda_bir_hata_olu_tu, Toast.LENGTH_LONG).show();
                progressDialog.dismiss();
            }
        });

    }

    /**
     * Ek hizmetleri listeler
     * RecyclerView ile ek hizmetleri gösterir ve yönetir
     */
    private void EkHizmetDoldur() {
        RecyclerView recyclerViewEkmasraf = findViewById(R.id.recyclerViewEkHizmet);
        recyclerViewEkmasraf.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewEkmasraf.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // The adapter starts from the model's extras list and is the list Hesaplamalar copies back
        // into the model. Its callback only forwards recalculation requests, for example after a
        // quantity change. It receives ToplanGun as it was at construction.
        ekHizmetAdapter = new EkhizmetDialogAdapter(this, rezervasyonCreateModel.getEkmasrafListesi(), new EkHizmetDialog.EkhizmetDiologInterface() {
            @Override
            public void selectEkhizmet(ExtraList extraList) {

            }

            @Override
            public void EkhizmetHesapla() {
                Hesaplamalar();

            }
        }, true, ToplanGun);
        recyclerViewEkmasraf.setAdapter(ekHizmetAdapter);


    }

    /**
     * Rezervasyon toplam tutarını hesaplar
     * Kiralama bedeli ve ek hizmetleri toplayarak toplam tutarı bulur
     */
    @SuppressLint("SetTextI18n")
    private void Hesaplamalar() {
        // Recomputes every total from scratch on each call, so any listener can call it. Extras
        // are summed first, then the rental, then the remaining amount and the commission.
        KiraTutari = 0.0;
        ToplamEkmaseaf = 0.0;
        ToplamTutar = 0.0;
        // Ek hizmet listesini güncelle
        rezervasyonCreateModel.setEkmasrafListesi(ekHizmetAdapter.getMasrafList());
        double BirimFiyat = 0.0;
        for (ExtraList extra : rezervasyonCreateModel.getEkmasrafListesi()) {
            BirimFiyat = 0.0;
            // USD and EUR rows are converted with the model's rates, and a row in any other
            // currency adds 0. For example, a daily USD extra at "10,00" with rate 30, quantity 2
            // over 5 days adds 5 × 300 × 2 = 3000.
            switch (extra.getPARA_BIRIMI()) {
                case "TL":
                    BirimFiyat = Double.parseDouble(extra.getBIRIMFIYAT().replace(",", "."));
                    break;
                case "USD":
                    BirimFiyat = Double.parseDouble(extra.getBIRIMFIYAT().replace(",", "."))
                            * rezervasyonCreateModel.getDOLARKUR();
                    break;
                case "EUR":
                    BirimFiyat = Double.parseDouble(extra.getBIRIMFIYAT().replace(",", "."))
                            * rezervasyonCreateModel.getEUROKUR();
                    break;
                default:
                    break;
            }
            double tutar;
            /**
             * Ek hizmet tutarını hesaplar
             * Eğer ek hizmet günlük ise toplam gün sayısıyla çarpar
             * Aksi takdirde sadece birim fiyatla çarpar
             */
            if (extra.getGUNLUK().toLowerCase().equals("true")) {
                // Daily extras are multiplied by the day count as well as the quantity; one-off
                // extras only by the quantity.
                tutar = ToplanGun * BirimFiyat * extra.getMiktar();
            } else {
                tutar = extra.getMiktar() * BirimFiyat;
            }
            ToplamEkmaseaf += tutar;
        }

        // Both extras total labels show the same formatted sum.
        String formattedToplamEkmaseaf = nf.format(ToplamEkmaseaf);
        ToplamEkmasrafListTutar.setText(formattedToplamEkmaseaf);
        EkmasrafToplamTxt.setText(formattedToplamEkmaseaf);

        double GunlukTutar = 0;
        // An empty or unparsable daily price (such as a lone ",") counts as 0 rather than failing
        // the parse, so the screen can be recalculated while the field is being edited.
        if (GunlukFiyatEdit.getText().toString().trim().length() > 0) {
            try {
                GunlukTutar = Double.parseDouble(GunlukFiyatEdit.getText().toString().replace(",", "."));
            } catch (NumberFormatException e) {
                GunlukTutar = 0;
            }
        }

        String formattedGunlukTutar = nf.format(GunlukTutar);
        AracGunlukFiyat.setText(formattedGunlukTutar);

        try {
            // The rental uses the spinner's names "TL", "Dolar" and "Euro", unlike the extras'
            // "USD" and "EUR". An unmatched name leaves KiraTutari at 0. For example, 1500,5 per
            // day in Euro at rate 35 over 3 days gives 157552.5.
            switch (rezervasyonCreateModel.getPARA_BIRIMI()) {
                case "TL":
                    KiraTutari = ToplanGun * GunlukTutar;
                    break;
                case "Dolar":
                    KiraTutari = rezervasyonCreateModel.getDOLARKUR() * GunlukTutar * ToplanGun;
                    break;
                case "Euro":
                    KiraTutari = rezervasyonCreateModel.getEUROKUR() * GunlukTutar * ToplanGun;
                    break;

                default:
                    break;
            }
        } catch (Exception e) {
            // A null currency makes the switch throw; that is caught and the rental counts as 0.
            KiraTutari = ToplanGun * 0;
        }

        String formattedKiraTutari = nf.format(KiraTutari);

        // Toplam kira tutarını göstermek istiyoruz.
        AracKiraTutariTxt.setText(formattedKiraTutari);

        String formatAlinanTutar = nf.format(AlinanTutar);

        ToplamTahsilat.setText(formatAlinanTutar);

        // KalanTutar goes negative when more has been collected than the total, for example 1000 −
        // 1200 = −200. It is shown in the total field.
        ToplamTutar = KiraTutari + ToplamEkmaseaf;
        KalanTutar = ToplamTutar - AlinanTutar;
        String formatToplamTutar = nf.format(KalanTutar);

        HesaplanTutarTxt.setText(formatToplamTutar);

        // Total commission field, looked up on each run.
        EditText KomisyonTutar = findViewById(R.id.KomisyonTutar);

        // While KomisyonGunluk has focus, the daily commission drives the rate: rate = daily × 100
        // / daily price. For example, 150 on a daily price of 1000 gives 15.0 and a total of 150 ×
        // days. KomisyonOran is written while unfocused, so its watcher stays idle.
        if(KomisyonGunluk.isFocused()){
            if (KomisyonGunluk.getText().toString().trim().length() > 0 && GunlukTutar != 0.0) {
                double komigunluk = Double.parseDouble(KomisyonGunluk.getText().toString().replace(",", "."));
                double komioran= (komigunluk * 100) / GunlukTutar;

                KomisyonOran.setText(String.valueOf(komioran));
                rezervasyonCreateModel.setKOMISYONCU_ORAN(komioran);

                double gunluktutar = ((GunlukTutar * komioran) / 100);

                rezervasyonCreateModel.setKOMISYONCU_GUNLUK(String.valueOf(gunluktutar));
                rezervasyonCreateModel.setKOMISYONCU_TUTAR(String.valueOf(ToplanGun * gunluktutar));
                rezervasyonCreateModel.setKOMISYONCU_ORAN(komioran);
                KomisyonTutar.setText(nf.format(ToplanGun * gunluktutar));
            } else {
                // An empty daily commission or a zero daily price zeroes the rate and total but
                // leaves the stored KOMISYONCU_GUNLUK as it was.
                KomisyonTutar.setText("0");
                KomisyonOran.setText("0");
                rezervasyonCreateModel.setKOMISYONCU_TUTAR("0");
                rezervasyonCreateModel.setKOMISYONCU_ORAN(0.0);

            }

        }
        // In every other focus state the rate drives the amounts: daily = price × rate / 100. For
        // example, price 1000 at 12.5 gives 125 per day and 125 × days in total. KomisyonGunluk is
        // written while unfocused, so its watcher does not fire back.
        if (KomisyonOran.isFocused() || !KomisyonGunluk.isFocused()) {
            if (KomisyonOran.getText().toString().trim().length() > 0) {
                double komioran = Double.parseDouble(KomisyonOran.getText().toString().replace(",", "."));

                double gunluktutar = ((GunlukTutar * komioran) / 100);

                KomisyonGunluk.setText(String.valueOf(gunluktutar));
                rezervasyonCreateModel.setKOMISYONCU_GUNLUK(String.valueOf(gunluktutar));
                rezervasyonCreateModel.setKOMISYONCU_TUTAR(String.valueOf(ToplanGun * gunluktutar));
                rezervasyonCreateModel.setKOMISYONCU_ORAN(komioran);
                KomisyonTutar.setText(nf.format(ToplanGun * gunluktutar));
            } else {
                // An empty rate zeroes the stored daily and total commission and clears both
                // fields, leaving KOMISYONCU_ORAN untouched.
                rezervasyonCreateModel.setKOMISYONCU_GUNLUK("0");
                rezervasyonCreateModel.setKOMISYONCU_TUTAR("0");
                isUpdating = true;
                KomisyonTutar.setText("");
                KomisyonGunluk.setText("");
                isUpdating = false;
            }

        }


    }


    /**
     * Tab yapısını oluşturur
     * Rezervasyon bilgileri, ek hizmetler, komisyoncu ve diğer bilgiler için sekmeler oluşturur
     */
    @SuppressLint("ResourceAsColor")
    void TabCreate() {
        // Four tabs in a fixed index order that other code relies on: index 1 is the extras tab,
        // opened after picking an extra, and index 2 is the commission tab, opened from the
        // commissioner banner.
        try {
            tabHost = findViewById(R.id.tabhost_teslim_al);
            tabHost.setup();

            // Sekme 1 - Rezervasyon Bilgileri
            TabHost.TabSpec spec = tabHost.newTabSpec("tab1");
            spec.setIndicator(createTabIndicator("Rezervasyon Bilgileri", true));
            spec.setContent(R.id.Rezervasyonbilgileri);
            tabHost.addTab(spec);

            // Sekme 2 - Ek Hizmetler
            spec = tabHost.newTabSpec("tab2");
            spec.setIndicator(createTabIndicator(getString(R.string.ek_hizmetler), false));
            spec.setContent(R.id.EkHizmetler);
            tabHost.addTab(spec);

            // Sekme 3 - Komisyoncu Bilgileri
            spec = tabHost.newTabSpec("tab3");
            spec.setIndicator(createTabIndicator("Komisyoncu Bilgileri", false));
            spec.setContent(R.id.KomisyoncuBilgileri);
            tabHost.addTab(spec);

            // Sekme 4 - Diğer bilgiler
            spec = tabHost.newTabSpec("tab4");
            spec.setIndicator(createTabIndicator("Diğer Bilgiler", false));
            spec.setContent(R.id.DigerBilgiler);
            tabHost.addTab(spec);

            // İlk sekmeyi seçili yap
            tabHost.setCurrentTab(0);

            // The banners double as shortcuts to the tab holding the matching fields.
            KomisYoncuTxt.setOnClickListener(v -> {
                tabHost.setCurrentTab(2);
            });
            findViewById(R.id.Kurumsal).setOnClickListener(v -> {
                tabHost.setCurrentTab(0);
            });
            // Tab değişiklik listener'ı ekle
            tabHost.setOnTabChangedListener(tabId -> {
                TabWidget tabWidget = tabHost.getTabWidget();

                // Tüm sekmeleri kontrol et
                for (int i = 0; i < tabWidget.getTabCount(); i++) {
                    // The cast holds because createTabIndicator builds each indicator as a
                    // TextView. On every change the selected tab gets the purple and white look
                    // and the others grey and black.
                    TextView tv = (TextView) tabWidget.getChildTabViewAt(i);
                    if (tv != null) {
                        // Seçili sekmeyi kontrol et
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

        } catch (Exception e) {
            // Any setup error is only printed, and onCreate goes on to the next step.
            System.out.println(e.getMessage());
        }
    }

    /**
     * Builds each tab's indicator as a plain padded TextView, so the tab-change listener can cast
     * it back to recolor it; the starting colors match what that listener applies.
     */
    private View createTabIndicator(String title, boolean isSelected) {
        TextView tabView = new TextView(this);
        tabView.setText(title);
        tabView.setPadding(32, 16, 32, 16);
        tabView.setGravity(Gravity.CENTER);
        tabView.setTextSize(14);
        tabView.setAllCaps(false);

        if (isSelected) {
            tabView.setBackgroundColor(Color.parseColor("#895165")); // Seçili sekme için mor
            tabView.setTextColor(Color.WHITE);
        } else {
            tabView.setBackgroundColor(Color.LTGRAY);
            tabView.setTextColor(Color.BLACK);
        }

        return tabView;
    }

    /**
     * İki tarih arasındaki günü hesaplar
     * @param d1 Başlangıç tarihi
     * @param d2 Bitiş tarihi
     */
    @SuppressLint("SetTextI18n")
    void GunHesapla(Date d1, Date d2) {

        // Counts whole 24-hour days between pick-up and return, then adds one more when the
        // leftover hours and minutes exceed the login's TOLERANS hours. For example, 3 days 2 h 30
        // min with TOLERANS 1 leaves 150 min > 60, giving 4 days. With TOLERANS 3 (180 min) it
        // stays 3.
        long difference_In_Time = d2.getTime() - d1.getTime();
        long difference_In_Minutes = TimeUnit.MILLISECONDS.toMinutes(difference_In_Time) % 60;
        long difference_In_Hours = TimeUnit.MILLISECONDS.toHours(difference_In_Time) % 24;
        long difference_In_Days = TimeUnit.MILLISECONDS.toDays(difference_In_Time);

        int gun = Integer.parseInt(String.valueOf(difference_In_Days)) * 24 * 60;
        int saat = Integer.parseInt(String.valueOf(difference_In_Hours)) * 60;
        int daka = Integer.parseInt(String.valueOf(difference_In_Minutes));
        int toplamdakika = gun + saat + daka;
        // Whole days only; the leftover minutes decide the extra day in the check below.
        ToplanGun = Integer.parseInt(String.valueOf(difference_In_Days));
        if (toplamdakika - gun > (sabitParametreler.getLogin().getTOLERANS() * 60)) {
            ToplanGun++;
        }


        // Adds the day count to the group and class label set earlier in onCreate.
        txtAracGrubu.setText(rezervasyonCreateModel.getARAC_GRUBU() + " / " + rezervasyonCreateModel.getSINIFI() + " / " + String.valueOf(ToplanGun) + " Gün");
        HesaplananSureText.setText(String.valueOf(ToplanGun));
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity; the same routing as the cancel button then
        // opens the previous screen and finishes the task's activities.
        super.onBackPressed();
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (rezervasyonCreateModel.getREZERVASYON_NO().equals(""))
            startActivity(new Intent(RezervasyonEkrani.this, RezervasyonMusaitlik.class).putExtras(bundle));
        else
            startActivity(new Intent(RezervasyonEkrani.this, RezervasyonListesiActivity.class).putExtras(bundle));
        finishAffinity();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.rezervasyon_create_menu, menu);

        // The payment item stays hidden until the reservation has a number; invalidateOptionsMenu
        // after the first save reruns this method so the item appears.
        if (TextUtils.isEmpty(rezervasyonCreateModel.getREZERVASYON_NO())) {
            menu.findItem(R.id.Tahsilat).setVisible(false); // Tahsilat View
        }
        // The identity-score item is hidden when the login's FINDEKS_TOKEN is empty.
        if(sabitParametreler.getLogin().getFINDEKS_TOKEN().isEmpty()){
            menu.findItem(R.id.Findeks).setVisible(false); // Findeks View
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.geri) {


            Intent intent = getIntent();
            Bundle bundle = intent.getExtras();
            if (rezervasyonCreateModel.getREZERVASYON_NO().equals(""))
                startActivity(new Intent(RezervasyonEkrani.this, RezervasyonMusaitlik.class).putExtras(bundle));
            else {
                startActivity(new Intent(RezervasyonEkrani.this, RezervasyonListesiActivity.class).putExtras(bundle));
            }
            finishAffinity();
        }

        if (id == R.id.EkhizmetEkle) {
            ekHizmetDialog.Show();
        }
        if (id == R.id.Tahsilat) {
            // Opens the payment dialog for the current remaining amount, with the customer name as
            // typed.
            tahsilatDialog.Show(String.valueOf(KalanTutar), false, MusteriAdiEdit.getText().toString()+ " " +MusteriSoyadiEdit.getText().toString(),false);
        }
        if (id == R.id.YasakliKontrol) {
            YasakliMusteriKontrolDialog();
        }
        if (id == R.id.Findeks) {
            findeksDialog.Show();
        }
        // The manual mail uses the same WEBREZ_CONNECT choice as the payment callbacks, but never
        // closes the screen.
        if (id == R.id.MailGonder) {

            // Eğer WEBREZ_CONNECT true ise WebMailGonder() çağrılır eğer false ise MailGonder() metodu çağrılır
            if (sabitParametreler.getLogin().getWEBREZ_CONNECT().toLowerCase().equals("true")) {
                WebMailGonder(false);
            } else {
                MailGonder(false);
            }
        }

        return super.onOptionsItemSelected(item);

    }

    /**
     * Yasaklı müşteri kontrolü yapmak için dialog açar
     * Müşterinin yasaklı listesinde olup olmadığını kontrol eder
     */
    private void YasakliMusteriKontrolDialog() {
        // A three-state dialog: the query view first, then either the not-banned view or the
        // banned view with its reason.
        final Dialog dialog = new Dialog(this, R.style.DocumendSendDialog);
        dialog.setContentView(R.layout.yasakli_musteri_dialog);

        EditText KimlikNoYasakli = dialog.findViewById(R.id.KimlikNoEdit);
        LinearLayout layoutSorgulama = dialog.findViewById(R.id.layoutSorgulama);
        LinearLayout layoutNoBan = dialog.findViewById(R.id.layoutNoBan);
        LinearLayout layoutBan = dialog.findViewById(R.id.layoutBan);
        TextView Aciklama = dialog.findViewById(R.id.Aciklama);

        layoutSorgulama.setVisibility(View.VISIBLE);
        layoutNoBan.setVisibility(View.GONE);
        layoutBan.setVisibility(View.GONE);

        dialog.findViewById(R.id.btn_devam_et).setOnClickListener(view -> {
            if (KimlikNoYasakli.getText().toString().trim().length() > 0) {
                // The identity number is sent as typed, without the normalization used by the
                // customer search.
                Call<CheckYasakliMusteriModel> call = api.CheckYasakliMusteri("Bearer " + sabitParametreler.getUser().getToken(), KimlikNoYasakli.getText().toString());
                call.enqueue(new Callback<CheckYasakliMusteriModel>() {
                    @Override
                    public void onResponse(Call<CheckYasakliMusteriModel> call, Response<CheckYasakliMusteriModel> response) {
                        if (response.isSuccessful()) {

                            // A null YASAK, or any value other than "true" in any letter case,
                            // counts as not banned.
                            if (response.body().getYASAK() == null) {
                                layoutSorgulama.setVisibility(View.GONE);
                                layoutNoBan.setVisibility(View.VISIBLE);
                                layoutBan.setVisibility(View.GONE);

                            } else if (response.body().getYASAK().toLowerCase().equals("true")) {
                                layoutSorgulama.setVisibility(View.GONE);
                                layoutNoBan.setVisibility(View.GONE);
                                layoutBan.setVisibility(View.VISIBLE);
                                Aciklama.setText(response.body().getSEBEP());

                            } else {
                                layoutSorgulama.setVisibility(View.GONE);
                                layoutNoBan.setVisibility(View.VISIBLE);
                                layoutBan.setVisibility(View.GONE);
                            }

                        } else {
                            Toast.makeText(RezervasyonEkrani.this, R.string.lem_esnas_nda_bir_hata_olu_tu, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<CheckYasakliMusteriModel> call, Throwable t) {
                        Toast.makeText(RezervasyonEkrani.this, R.string.lem_esnas_nda_bir_hata_olu_tu, Toast.LENGTH_LONG).show();
                    }
                });
            } else {
                Toast.makeText(RezervasyonEkrani.this, R.string.l_tfen_kimlik_numaras_n_giriniz, Toast.LENGTH_LONG).show();
            }

        });

        // Each of the three buttons closes the dialog without changing the reservation.
        dialog.findViewById(R.id.btn_vazgec).setOnClickListener(view -> {
            dialog.dismiss();
        });

        dialog.findViewById(R.id.btn_kapat1).setOnClickListener(view -> {
            dialog.dismiss();
        });

        dialog.findViewById(R.id.btn_kapat2).setOnClickListener(view -> {
            dialog.dismiss();
        });

        dialog.show();

    }

}
