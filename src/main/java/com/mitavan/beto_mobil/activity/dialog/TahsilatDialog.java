/*
 * Walks the user through a chain of modal dialogs for collecting a payment: an optional choice of
 * operation type, then a choice of payment method, then one form per method whose checked values
 * go to the KrediCartTahsilatInterface supplied by the caller. The steps share state through
 * fields (Hgs, AdSoyad, IsIslemSecım, IslemTuru, AlanKodu, Telefon), so every back button can
 * reopen the method choice with the same amount without the caller passing it again. Bank,
 * cash-desk and country lists come from the Api through asynchronous Retrofit calls, and the forms
 * that need a list are shown from inside the response callback. After a secure payment link is
 * sent, the caller drives the two public follow-up dialogs: GuvenliOdemeProgres for the countdown
 * with periodic status checks and GuvenliOdemeHata for errors. Both lead back into this same flow.
 * Show is the entry point, and every private step is opened either from Show or from a button
 * handler of another step.
 */
package com.mitavan.beto_mobil.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.activity.sozlesmeler.CountryAdapter;
import com.mitavan.beto_mobil.api.Api;
import com.mitavan.beto_mobil.model.BankaList;
import com.mitavan.beto_mobil.model.CountriesModel;
import com.mitavan.beto_mobil.model.KasaList;
import com.mitavan.beto_mobil.model.SabitParametreler;
import com.mitavan.beto_mobil.uti.CardFun;
import com.mitavan.beto_mobil.uti.CreditCardUtils;
import com.mitavan.beto_mobil.uti.Function;
import com.mitavan.beto_mobil.uti.Constants;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;
import java.util.stream.Collectors;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class TahsilatDialog {

    /**
     * Used to build every dialog, to read display metrics for the window width, and to show
     * toasts, so it must be a context that can host dialogs.
     */
    Context context;
    Retrofit.Builder builder;
    /**
     * Lenient parsing lets Gson accept JSON that strict mode rejects, and this instance backs the
     * first converter factory registered in the constructor.
     */
    Gson gson = new GsonBuilder()
            .setLenient()
            .create();
    /**
     * Built once in the constructor. The api proxy supplies the BankaList, KasaList and countries
     * calls, and each of them is sent with the user token as a Bearer header.
     */
    Retrofit retrofit;
    Api api;
    /**
     * Receives every validated form's values and the cancel event. The dialogs here only collect
     * and check input and do no payment work themselves.
     */
    KrediCartTahsilatInterface krediCartTahsilatInterface;
    /**
     * Source of the user token, of the branch code (SUBE_KODU) sent with the bank and cash-desk
     * list calls, and of the SANAL_POS_DURUM flag that gates the virtual-POS options.
     */
    SabitParametreler sabitParametreler;
    /**
     * Dial code used to preselect the country spinner in the secure-payment form, and sent as the
     * code when no country is selected. It must equal a phone_code value exactly, such as "+90",
     * to be preselected.
     */
    String AlanKodu = "+90";
    /**
     * Prefilled into the secure-payment phone box only when Function.isNumeric accepts it.
     */
    String Telefon = "";
    /**
     * When true, the repeat-charge option is hidden in the method choice. Within this class it is
     * set only in the constructor.
     */
    Boolean Rezervasyon;
    /**
     * Passed to every callback, including ISlemVazGec. Show and CekimYontemSec overwrite it from
     * their arguments.
     */
    Boolean Hgs;
    /**
     * Decides two things: whether Show opens the operation-type dialog first, and whether
     * cancelling the method choice goes back to that dialog or reports ISlemVazGec.
     */
    private boolean IsIslemSecım;
    private String AdSoyad;
    /**
     * Set to "Satış", "Teminat" or "Provizyon" before the method choice opens. No callback
     * receives it; it is exposed only through getIslemTuru.
     */
    private String IslemTuru = "";
    /**
     * Holds the countdown of the latest GuvenliOdemeProgres call. It is public, so it can be
     * reached from outside this class.
     */
    public CountDownTimer sayac;

    public String getIslemTuru() {
        return IslemTuru;
    }

    public void setIslemTuru(String islemTuru) {
        IslemTuru = islemTuru;
    }

    public void setAlanKodu(String alanKodu) {
        AlanKodu = alanKodu;
    }

    public void setTelefon(String telefon) {
        Telefon = telefon;
    }

    public Boolean getHgs() {
        return Hgs;
    }

    public void setHgs(Boolean hgs) {
        Hgs = hgs;
    }

    public boolean isIslemSecım() {
        return IsIslemSecım;
    }

    public void setIslemSecım(boolean islemSecım) {
        IsIslemSecım = islemSecım;
    }

    /**
     * Builds the Retrofit client and Api proxy once per instance, so every list request of this
     * dialog chain shares them. Within this class, Rezervasyon is assigned only here.
     */
    public TahsilatDialog(Context context, SabitParametreler sabitParametreler, KrediCartTahsilatInterface krediCartTahsilatInterface,Boolean Rezervasyon) {
        this.context = context;
        builder = new Retrofit.Builder()
                .baseUrl(Constants.apiLink)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addConverterFactory(GsonConverterFactory.create());
        retrofit = builder.build();
        api = retrofit.create(Api.class);
        this.krediCartTahsilatInterface = krediCartTahsilatInterface;
        this.sabitParametreler = sabitParametreler;
        this.Rezervasyon = Rezervasyon;
    }

    /**
     * Entry point that stores the arguments in fields for later steps and back buttons. With
     * IsIslemSecım false it sets the type to "Satış" and goes straight to the method choice.
     * Otherwise it shows the three-button type dialog, where each button records its type before
     * opening the method choice with the same Tutar.
     */
    public void Show(String Tutar, Boolean Hgs,String AdSoyad,boolean IsIslemSecım) {
        this.IsIslemSecım =IsIslemSecım;
        this.Hgs = Hgs;
        this.AdSoyad = AdSoyad;
        if (!IsIslemSecım) {
            setIslemTuru("Satış");
            CekimYontemSec(Tutar,Hgs,AdSoyad);
            return;
        }
        Dialog dialog = new Dialog(context, R.style.TahsilatDialog);
        dialog.setContentView(R.layout.islem_secim_dialog);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(window.getAttributes());
            // Screen width less 15 dp per side, rounded once on the doubled margin. At density
            // 2.625 this is (int)(78.75 + 0.5) = 79 px, so a 1080 px screen gives a 1001 px
            // dialog.
            layoutParams.width = context.getResources().getDisplayMetrics().widthPixels - (int) (15 * context.getResources().getDisplayMetrics().density * 2 + 0.5f);
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
            // The transparent window background means only the layout's own drawn content shows,
            // without the default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // The back key and outside touches cannot close the dialog, so leaving always goes through
        // one of its buttons and the step or callback behind it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        CardView SatisBtn = dialog.findViewById(R.id.SatisBtn);
        CardView TeyminatBtn = dialog.findViewById(R.id.TeyminatBtn);
        CardView ProvizyonBtn = dialog.findViewById(R.id.ProvizyonBtn);
        SatisBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The type is stored before dismissing, so it is already in place when the method
                // choice opens.
                setIslemTuru("Satış");
                dialog.dismiss();
                CekimYontemSec(Tutar,Hgs,AdSoyad);
            }
        });
        TeyminatBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setIslemTuru("Teminat");
                dialog.dismiss();
                CekimYontemSec(Tutar,Hgs,AdSoyad);
            }
        });
        ProvizyonBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setIslemTuru("Provizyon");
                dialog.dismiss();
                CekimYontemSec(Tutar,Hgs,AdSoyad);
            }
        });
        dialog.findViewById(R.id.btn_vazgec).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Ends the flow from the type dialog; nothing else is opened.
                krediCartTahsilatInterface.ISlemVazGec(Hgs);
            }
        });
        dialog.show();
    }

    /**
     * Shows the payment-method choice. Tutar is normalised once into finalTutar, and every option
     * passes that value on, so the forms opened from here receive a string without commas.
     */
    private void CekimYontemSec(String Tutar, Boolean Hgs,String AdSoyad) {

        Dialog dialog = new Dialog(context, R.style.TahsilatDialog);
        dialog.setContentView(R.layout.tahsilat_dialog_secim);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(window.getAttributes());
            int marginInDp = 15; // Değiştirmek istediğiniz marj (margin) miktarı
            float scale = context.getResources().getDisplayMetrics().density;
            // Here the margin is rounded per side and then doubled. At density 2.625, (int)(39.375
            // + 0.5) = 39 px, so 78 px are removed in total, one less than the rounding in Show.
            int marginInPixels = (int) (marginInDp * scale + 0.5f);
            layoutParams.width = context.getResources().getDisplayMetrics().widthPixels - (marginInPixels * 2);
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // Refreshed from the argument because back buttons re-enter here directly, without passing
        // through Show.
        this.Hgs = Hgs;
        // The comma becomes a dot, and a value of zero or less becomes "0": "12,50" gives "12.50"
        // and "-3" gives "0". Tutar must parse as a double once the comma is swapped.
        String finalTutar = Double.parseDouble(Tutar.replace(',', '.')) > 0 ? Tutar.replace(",", ".") : "0";
        CardView cardTekrarliCekim = dialog.findViewById(R.id.card_tekrarli_cekim);
        cardTekrarliCekim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TekrarCek(finalTutar);
                dialog.dismiss();
            }
        });
        CardView cardKrediKarti = dialog.findViewById(R.id.card_kredi_karti);
        cardKrediKarti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KrediCart(finalTutar,AdSoyad);
                dialog.dismiss();
            }
        });
        // The secure-link option opens the WhatsApp/SMS choice first, not the payment form.
        CardView GuvenliOdeme = dialog.findViewById(R.id.GuvenliOdeme);
        GuvenliOdeme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GonderimSec(finalTutar);
                dialog.dismiss();
            }
        });
        CardView gelenHavale = dialog.findViewById(R.id.gelenHavale);
        gelenHavale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GelenHAvale(finalTutar);
                dialog.dismiss();
            }
        });
        // The repeat-charge option is removed for reservations; the other options stay.
        if (this.Rezervasyon) {
            cardTekrarliCekim.setVisibility(View.GONE);
        }
        // SANAL_POS_DURUM is lower-cased and compared with "true", so "TRUE" enables the
        // virtual-POS options. Any other value, such as "1" or "false", hides repeat charge, card
        // and secure link.
        if (!Objects.equals(sabitParametreler.getLogin().getSANAL_POS_DURUM().toLowerCase(), "true")) {
            cardTekrarliCekim.setVisibility(View.GONE);
            cardKrediKarti.setVisibility(View.GONE);
            GuvenliOdeme.setVisibility(View.GONE);
        }
        // Physical POS, cash and incoming transfer are never hidden, so these three stay available
        // whatever the flags say.
        CardView fizikiPos = dialog.findViewById(R.id.fizikiPos);
        fizikiPos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FizikiPos(finalTutar);
                dialog.dismiss();
            }
        });
        CardView nakit = dialog.findViewById(R.id.nakit);
        nakit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Nakit(finalTutar);
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.btn_vazgec).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // With the type dialog enabled, cancel goes back to Show with the normalised
                // amount; otherwise the flow ends through ISlemVazGec.
                if (IsIslemSecım) {
                    Show(finalTutar,Hgs,AdSoyad,IsIslemSecım);
                }else {
                    krediCartTahsilatInterface.ISlemVazGec(Hgs);
                }
            }
        });
        dialog.show();
    }

    /**
     * Incoming-transfer form. The bank spinner is filled from the Api, and the dialog becomes
     * visible only from the response callback. Back returns to the method choice, and continue
     * checks the input and passes it to GelenHavale together with the still-open dialog.
     */
    private void GelenHAvale(String Tutar) {
        Dialog dialog = new Dialog(context, R.style.TahsilatDialog);
        dialog.setContentView(R.layout.gelen_havale_layaut);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(window.getAttributes());
            int marginInDp = 15; // Değiştirmek istediğiniz marj (margin) miktarı
            float scale = context.getResources().getDisplayMetrics().density;
            int marginInPixels = (int) (marginInDp * scale + 0.5f);
            layoutParams.width = context.getResources().getDisplayMetrics().widthPixels - (marginInPixels * 2);
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Backing list for the adapter. It is cleared and refilled from the response body, so the
        // adapter's views read the same objects the spinner returns as its selection.
        ArrayList<BankaList> bankaLists = new ArrayList<>();
        Spinner BankaSpinner = dialog.findViewById(R.id.Banka);
        // The token goes in as a Bearer header with the branch code. The call is asynchronous, so
        // the lines after it run before any response arrives.
        Call<ArrayList<BankaList>> call = api.BankaList("Bearer " + sabitParametreler.getUser().getToken(), sabitParametreler.getLogin().getSUBE_KODU());
        call.enqueue(new Callback<ArrayList<BankaList>>() {
            @Override
            public void onResponse(Call<ArrayList<BankaList>> call, Response<ArrayList<BankaList>> response) {
                // On a successful response the dialog is shown even when the body is null; the
                // spinner then has no adapter, and continue stops at the missing-bank check. On an
                // HTTP error or a network failure only a toast appears, and this dialog is not
                // shown.
                if (response.isSuccessful()) {
                    ArrayList<BankaList> tempList = response.body();
                    if (tempList != null) {
                        bankaLists.clear();
                        bankaLists.addAll(tempList);
                        // Both views are overridden to print BANKA_ADI on one line instead of the
                        // item's toString, while getSelectedItem still returns the whole
                        // BankaList.
                        ArrayAdapter<BankaList> adapter = new ArrayAdapter<BankaList>(context, android.R.layout.simple_spinner_item, bankaLists) {
                            @Override
                            public View getView(int position, View convertView, ViewGroup parent) {
                                TextView label = (TextView) super.getView(position, convertView, parent);
                                label.setText(bankaLists.get(position).getBANKA_ADI());
                                label.setSingleLine(true);
                                return label;
                            }

                            @Override
                            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                TextView label = (TextView) super.getDropDownView(position, convertView, parent);
                                label.setText(bankaLists.get(position).getBANKA_ADI());
                                label.setSingleLine(true);
                                return label;
                            }
                        };
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        BankaSpinner.setAdapter(adapter);
                    }
                    dialog.show();
                } else {
                    Toast.makeText(context, "Banka Listesi Alınamadı", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<BankaList>> call, Throwable t) {
                Toast.makeText(context, "Banka Listesi Alınamadı", Toast.LENGTH_LONG).show();
            }
        });
        // These views exist from setContentView, so they are filled now even though the dialog
        // appears only after the list arrives.
        EditText tutar = dialog.findViewById(R.id.tutar);
        EditText aciklama = dialog.findViewById(R.id.aciklama);
        tutar.setText(Tutar.replace(",", "."));
        dialog.findViewById(R.id.btn_vazgec).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CekimYontemSec(Tutar, Hgs, AdSoyad);
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.btn_devam_et).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in this order: a selected bank, a non-blank amount, then an amount
                // above zero after comma-to-dot. The first failure shows a toast and stops.
                BankaList banka = (BankaList) BankaSpinner.getSelectedItem();
                if (banka == null) {
                    Toast.makeText(context, "Banka Listesi Alınamadı", Toast.LENGTH_LONG).show();
                    return;
                }
                if (tutar.getText().toString().trim().length() <= 0) {
                    Toast.makeText(context, R.string.tutar_bo_olamaz, Toast.LENGTH_LONG).show();
                    return;
                }
                if (Double.parseDouble(tutar.getText().toString().trim().replace(',', '.')) <= 0) {
                    Toast.makeText(context, R.string.tutar_bo_olamaz, Toast.LENGTH_LONG).show();
                    return;
                }
                // The amount is sent as typed, not normalised. The dialog is not dismissed here;
                // it is handed to GelenHavale along with Hgs.
                krediCartTahsilatInterface.GelenHavale(banka.getBANKAREFNO(), banka.getBANKA_ADI(), banka.getDOVIZ(), tutar.getText().toString(), aciklama.getText().toString(), dialog,Hgs);
            }
        });
    }

    /**
     * Lets the user pick how the secure payment link is sent. Each button opens GuvenliOdeme with
     * the literal "whatsap" or "sms", which is passed on unchanged as Gonderim.
     */
    private void GonderimSec(String Tutar) {
        Dialog dialog = new Dialog(context, R.style.TahsilatDialog);
        dialog.setContentView(R.layout.guvenli_odeme_secim_layout);
        Window window = dialog.getWindow();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (window != null) {
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(window.getAttributes());
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            int marginInDp = 0; // Değiştirmek istediğiniz marj (margin) miktarı
            float scale = context.getResources().getDisplayMetrics().density;
            int marginInPixels = (int) (marginInDp * scale + 0.5f);
            // With a 0 dp margin this sets the width to the full screen width in pixels, replacing
            // the MATCH_PARENT set just above.
            layoutParams.width = context.getResources().getDisplayMetrics().widthPixels - (marginInPixels * 2);
            window.setAttributes(layoutParams);
        }
        dialog.findViewById(R.id.WhatsapBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GuvenliOdeme(Tutar, "whatsap");
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.SmsBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GuvenliOdeme(Tutar, "sms");
                dialog.dismiss();

            }
        });
        dialog.findViewById(R.id.btn_vazgec).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CekimYontemSec(Tutar, Hgs, AdSoyad);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Secure-payment form with a phone number and country code, a validity value, an amount and a
     * description. The country list is fetched first, and the dialog is shown from every outcome
     * of that call, so the form opens even without countries.
     */
    private void GuvenliOdeme(String Tutar, String Gonderim) {
        Dialog dialog = new Dialog(context, R.style.TahsilatDialog);
        dialog.setContentView(R.layout.guvenli_odeme);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (window != null) {
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(window.getAttributes());
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            int marginInDp = 0; // Değiştirmek istediğiniz marj (margin) miktarı
            float scale = context.getResources().getDisplayMetrics().density;
            int marginInPixels = (int) (marginInDp * scale + 0.5f);
            layoutParams.width = context.getResources().getDisplayMetrics().widthPixels - (marginInPixels * 2);
            window.setAttributes(layoutParams);
        }

        Spinner UlkeSipiner = dialog.findViewById(R.id.UlkeSipiner);
        EditText TelefonNo = dialog.findViewById(R.id.TelefonNo);
        TelefonNo.setFilters(new InputFilter[]{Function.onlyNumbers});
        EditText tutar = dialog.findViewById(R.id.tutar);
        EditText Sure = dialog.findViewById(R.id.Sure);
        EditText aciklama = dialog.findViewById(R.id.aciklama);
        // Tutar is set as received, because this form is reached only through GonderimSec from the
        // method choice, where the amount is already comma-free. The validity defaults to "5".
        tutar.setText(Tutar);
        Sure.setText("5");
        if (Function.isNumeric(Telefon)) {
            TelefonNo.setText(Telefon);
        }
        // Sent with the Bearer token only. Under Retrofit on Android these callbacks run on the
        // main thread, so the spinner and dialog are touched directly.
        Call<ArrayList<CountriesModel>> cal = api.countries("Bearer " + sabitParametreler.getUser().getToken());
        cal.enqueue(new Callback<ArrayList<CountriesModel>>() {
            @Override
            public void onResponse(Call<ArrayList<CountriesModel>> call, Response<ArrayList<CountriesModel>> response) {
                if (response.isSuccessful()) {
                    CountryAdapter countryAdapter = new CountryAdapter(context, response.body());
                    UlkeSipiner.setAdapter(countryAdapter);
                    // Maps each country to its phone_code and finds AlanKodu by exact equals. With
                    // codes ["+1", "+90"] and AlanKodu "+90", index 1 is selected. A miss gives
                    // -1, and the spinner keeps its first entry.
                    int index = response.body().stream().map(CountriesModel::getPhone_code).collect(Collectors.toList()).indexOf(AlanKodu);
                    if (index != -1) {
                        UlkeSipiner.setSelection(index);
                    }
                    dialog.show();
                } else {
                    dialog.show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<CountriesModel>> call, Throwable t) {
                dialog.show();
            }
        });
        dialog.findViewById(R.id.btn_devam_et).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is null when no country adapter was set, and in that case AlanKodu is sent
                // as the code.
                CountriesModel currency = (CountriesModel) UlkeSipiner.getSelectedItem();

                // Only emptiness is checked, in the order phone, validity, amount, so any
                // non-blank amount text is passed on.
                if (TelefonNo.getText().toString().trim().length() <= 0) {
                    Toast.makeText(context, "Lütfen Telefon Numarasını Giriniz", Toast.LENGTH_LONG).show();
                    return;
                }
                if (Sure.getText().toString().trim().length() <= 0) {
                    Toast.makeText(context, "Lütfen Geçerlilik Süresini Giriniz", Toast.LENGTH_LONG).show();
                    return;
                }
                if (tutar.getText().toString().trim().length() <= 0) {
                    Toast.makeText(context, "Lütfen Ödeme Tutarını Giriniz", Toast.LENGTH_LONG).show();
                    return;
                }
                // Values go out as raw strings, and this form closes itself because
                // GuvenliOdemeGonder takes no dialog.
                krediCartTahsilatInterface.GuvenliOdemeGonder(tutar.getText().toString(), Gonderim, currency == null ? AlanKodu : currency.getPhone_code(), TelefonNo.getText().toString(), aciklama.getText().toString(), Sure.getText().toString());
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.btn_vazgec).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                CekimYontemSec(Tutar, Hgs, AdSoyad);
            }
        });
    }

    /**
     * Shows the waiting screen after a secure payment link was sent. It runs a countdown of
     * IslemSuresi minutes that asks the callback to check the status every 5 seconds, and it
     * offers retry and back buttons. It is public and is not called from inside this class.
     */
    public void GuvenliOdemeProgres(String Tutar, Boolean Hgs,String AdSoyad,String IslemSuresi,String IslemNo) {
        Dialog dialog = new Dialog(context, R.style.TahsilatDialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.guvenli_odeme_sayac); // Dialog layout dosyanızın adı
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (window != null) {
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(window.getAttributes());
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            int marginInDp = 0;
            float scale = context.getResources().getDisplayMetrics().density;
            int marginInPixels = (int) (marginInDp * scale + 0.5f);
            layoutParams.width = context.getResources().getDisplayMetrics().widthPixels - (marginInPixels * 2);
            window.setAttributes(layoutParams);
        }

        TextView textTimer = dialog.findViewById(R.id.textTimer);
        ProgressBar progressCircle = dialog.findViewById(R.id.progressCircle);
        TextView textMessage = dialog.findViewById(R.id.textMessage);
        TextView textStatus = dialog.findViewById(R.id.textStatus);
        LinearLayout linearLayout11 = dialog.findViewById(R.id.linearLayout11);
        // Hidden while the countdown runs; onFinish makes it visible.
        linearLayout11.setVisibility(View.GONE);
        textMessage.setText("Tahsilat Linki Gönderildi");
        textStatus.setText("Ödeme Bekleniyor");

        // IslemSuresi must be a whole number of minutes. "5" gives 300 seconds, used as both the
        // progress maximum and the starting value.
        int dakika = Integer.parseInt(IslemSuresi);
        int totalSeconds = dakika * 60; // toplam saniye

        progressCircle.setMax(totalSeconds); // ProgressBar'ın maksimum değeri
        progressCircle.setProgress(totalSeconds);

        // Runs for totalSeconds seconds with a one-second tick and is stored in sayac. timeLeft is
        // counted down by hand on each tick rather than derived from millisUntilFinished.
        sayac = new CountDownTimer(totalSeconds * 1000L, 1000) {
            int timeLeft = totalSeconds;

            public void onTick(long millisUntilFinished) {
                // Starting from 300, the first tick shows 299 as "04:59", and 65 seconds left
                // shows "01:05".
                timeLeft--;

                // Zamanı dakika ve saniye olarak formatla
                String formattedTime = String.format(Locale.getDefault(), "%02d:%02d", timeLeft / 60, timeLeft % 60);
                textTimer.setText(formattedTime);

                // ProgressBar'ı güncelle
                progressCircle.setProgress(timeLeft);

                // Fires on every multiple of 5 (295, 290 and so on), handing over IslemNo, this
                // dialog, Hgs and Tutar. That is at most 60 checks for 5 minutes.
                if (timeLeft % 5 == 0) {
                    krediCartTahsilatInterface.GuvernliOdemeKontrol(IslemNo,dialog,Hgs,Tutar);
                }

            }
            // Sets the display to zero whatever timeLeft reached, marks the time as expired and
            // reveals the row hidden at the start.
            public void onFinish() {
                textTimer.setText("00:00");
                progressCircle.setProgress(0);
                textStatus.setText("Süre Doldu");
                linearLayout11.setVisibility(View.VISIBLE);
            }
        }.start();

        // The handlers below are attached right after show on the same thread, before any click
        // can be delivered.
        dialog.show();

        // Retry restarts from Show with IsIslemSecım false, which also stores false in the field.
        // The type dialog is skipped, IslemTuru becomes "Satış", and a later cancel in the method
        // choice calls ISlemVazGec instead of reopening the type dialog.
        dialog.findViewById(R.id.btn_tekrar_dene).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Show(Tutar,Hgs,AdSoyad,false);
            }
        });
        // Back goes to the method choice, which normalises Tutar again.
        dialog.findViewById(R.id.btn_vazgec).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CekimYontemSec(Tutar,Hgs,AdSoyad);
                dialog.dismiss();
            }
        });

    }

    /**
     * Shows ErrorMsg with the same retry and back behaviour as GuvenliOdemeProgres. It is public
     * and is not called from inside this class.
     */
    public void GuvenliOdemeHata(String Tutar, Boolean Hgs,String AdSoyad, String ErrorMsg) {
        Dialog dialog = new Dialog(context, R.style.TahsilatDialog);
        dialog.setContentView(R.layout.odeme_hata); // Dialog layout dosyanızın adı
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (window != null) {
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(window.getAttributes());
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height =  WindowManager.LayoutParams.WRAP_CONTENT;
            int marginInDp = 0;
            float scale = context.getResources().getDisplayMetrics().density;
            int marginInPixels = (int) (marginInDp * scale + 0.5f);
            layoutParams.width = context.getResources().getDisplayMetrics().widthPixels - (marginInPixels * 2);
            window.setAttributes(layoutParams);
        }
        TextView textStatus = dialog.findViewById(R.id.textStatus);
        textStatus.setText(ErrorMsg);
        dialog.show();
        dialog.findViewById(R.id.btn_tekrar_dene).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Show(Tutar,Hgs,AdSoyad,false);
            }
        });
        dialog.findViewById(R.id.btn_vazgec).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CekimYontemSec(Tutar,Hgs,AdSoyad);
                dialog.dismiss();
            }
        });
    }

    /**
     * Physical-POS form, built like the transfer form but with an approval-code field. The bank
     * list comes from the same BankaList call, and the dialog is shown only on a successful
     * response.
     */
    private void FizikiPos(String Tutar) {
        Dialog dialog = new Dialog(context, R.style.TahsilatDialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        ArrayList<BankaList> bankaLists = new ArrayList<>();
        dialog.setContentView(R.layout.fiziki_pos);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (window != null) {
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(window.getAttributes());
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            int marginInDp = 15;
            float scale = context.getResources().getDisplayMetrics().density;
            int marginInPixels = (int) (marginInDp * scale + 0.5f);
            layoutParams.width = context.getResources().getDisplayMetrics().widthPixels - (marginInPixels * 2);
            window.setAttributes(layoutParams);
        }
        Spinner BankaSpinner = dialog.findViewById(R.id.Banka);
        Call<ArrayList<BankaList>> call = api.BankaList("Bearer " + sabitParametreler.getUser().getToken(), sabitParametreler.getLogin().getSUBE_KODU());
        call.enqueue(new Callback<ArrayList<BankaList>>() {
            @Override
            public void onResponse(Call<ArrayList<BankaList>> call, Response<ArrayList<BankaList>> response) {
                if (response.isSuccessful()) {
                    ArrayList<BankaList> tempList = response.body();
                    if (tempList != null) {
                        bankaLists.clear();
                        bankaLists.addAll(tempList);
                        ArrayAdapter<BankaList> adapter = new ArrayAdapter<BankaList>(context, android.R.layout.simple_spinner_item, bankaLists) {
                            @Override
                            public View getView(int position, View convertView, ViewGroup parent) {
                                TextView label = (TextView) super.getView(position, convertView, parent);
                                label.setText(bankaLists.get(position).getBANKA_ADI());
                                label.setSingleLine(true);
                                return label;
                            }

                            @Override
                            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                TextView label = (TextView) super.getDropDownView(position, convertView, parent);
                                label.setText(bankaLists.get(position).getBANKA_ADI());
                                label.setSingleLine(true);
                                return label;
                            }
                        };
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        BankaSpinner.setAdapter(adapter);
                    }
                    dialog.show();
                } else {
                    Toast.makeText(context, "Banka Listesi Alınamadı", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<BankaList>> call, Throwable t) {
                Toast.makeText(context, "Banka Listesi Alınamadı", Toast.LENGTH_LONG).show();
            }
        });
        EditText tutar = dialog.findViewById(R.id.tutar);
        EditText aciklama = dialog.findViewById(R.id.aciklama);
        EditText OnayKodu = dialog.findViewById(R.id.OnayKodu);
        tutar.setText(Tutar.replace(",", "."));
        dialog.findViewById(R.id.btn_vazgec).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CekimYontemSec(Tutar,Hgs,AdSoyad);
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.btn_devam_et).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: a selected bank, a non-blank approval code, a non-blank
                // amount, then an amount above zero. Each check stops at the first failure with a
                // toast.
                BankaList banka = (BankaList) BankaSpinner.getSelectedItem();
                if (banka == null) {
                    Toast.makeText(context, "Banka Listesi Alınamadı", Toast.LENGTH_LONG).show();
                    return;
                }
                if (OnayKodu.getText().toString().trim().length() <= 0) {
                    Toast.makeText(context, "Banka Onay Kodu Boş Olamaz", Toast.LENGTH_LONG).show();
                    return;
                }
                if (tutar.getText().toString().trim().length() <= 0) {
                    Toast.makeText(context, R.string.tutar_bo_olamaz, Toast.LENGTH_LONG).show();
                    return;
                }
                if (Double.parseDouble(tutar.getText().toString().trim().replace(',', '.')) <= 0) {
                    Toast.makeText(context, R.string.tutar_bo_olamaz, Toast.LENGTH_LONG).show();
                    return;
                }
                // Same hand-off as the transfer form: the raw text plus the chosen bank's
                // BANKAREFNO, BANKA_ADI and DOVIZ, with the open dialog and Hgs.
                krediCartTahsilatInterface.FizikiPos(banka.getBANKAREFNO(), banka.getBANKA_ADI(), banka.getDOVIZ(), OnayKodu.getText().toString(), tutar.getText().toString(), aciklama.getText().toString(), dialog,Hgs);
            }
        });

    }

    /**
     * Cash form. The spinner lists cash desks from KasaList for the branch, labelled by KASA_ADI,
     * and continue sends the chosen desk's KASA_NO, KASA_ADI and DOVIZ to Nakit.
     */
    private void Nakit(String Tutar) {
        Dialog dialog = new Dialog(context, R.style.TahsilatDialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        ArrayList<KasaList> KasaLists = new ArrayList<>();
        dialog.setContentView(R.layout.nakit);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (window != null) {
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(window.getAttributes());
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            int marginInDp = 15;
            float scale = context.getResources().getDisplayMetrics().density;
            int marginInPixels = (int) (marginInDp * scale + 0.5f);
            layoutParams.width = context.getResources().getDisplayMetrics().widthPixels - (marginInPixels * 2);
            window.setAttributes(layoutParams);
        }
        Spinner KasaSpinner = dialog.findViewById(R.id.Kasa);
        Call<ArrayList<KasaList>> call = api.KasaList("Bearer " + sabitParametreler.getUser().getToken(), sabitParametreler.getLogin().getSUBE_KODU());
        call.enqueue(new Callback<ArrayList<KasaList>>() {
            @Override
            public void onResponse(Call<ArrayList<KasaList>> call, Response<ArrayList<KasaList>> response) {
                if (response.isSuccessful()) {
                    ArrayList<KasaList> tempList = response.body();
                    if (tempList != null) {
                        KasaLists.clear();
                        KasaLists.addAll(tempList);
                        ArrayAdapter<KasaList> adapter = new ArrayAdapter<KasaList>(context, android.R.layout.simple_spinner_item, KasaLists) {
                            @Override
                            public View getView(int position, View convertView, ViewGroup parent) {
                                TextView label = (TextView) super.getView(position, convertView, parent);
                                label.setText(KasaLists.get(position).getKASA_ADI());
                                label.setSingleLine(true);
                                return label;
                            }

                            @Override
                            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                TextView label = (TextView) super.getDropDownView(position, convertView, parent);
                                label.setText(KasaLists.get(position).getKASA_ADI());
                                label.setSingleLine(true);
                                return label;
                            }
                        };
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        KasaSpinner.setAdapter(adapter);
                    }
                    // Same display rule as the bank forms: visible only on a successful response;
                    // otherwise a toast appears and no dialog.
                    dialog.show();
                } else {
                    Toast.makeText(context, "Kasa Listesi Alınamadı", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<KasaList>> call, Throwable t) {
                Toast.makeText(context, "Kasa Listesi Alınamadı", Toast.LENGTH_LONG).show();
            }
        });
        EditText tutar = dialog.findViewById(R.id.tutar);
        EditText aciklama = dialog.findViewById(R.id.aciklama);
        tutar.setText(Tutar.replace(",", "."));
        dialog.findViewById(R.id.btn_vazgec).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CekimYontemSec(Tutar,Hgs,AdSoyad);
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.btn_devam_et).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing selection occurs when the list body was null and no adapter was set.
                // After that come the two amount checks.
                KasaList kasa = (KasaList) KasaSpinner.getSelectedItem();
                if (kasa == null) {
                    Toast.makeText(context, "Kasa Listesi Alınamadı", Toast.LENGTH_LONG).show();
                    return;
                }
                if (tutar.getText().toString().trim().length() <= 0) {
                    Toast.makeText(context, R.string.tutar_bo_olamaz, Toast.LENGTH_LONG).show();
                    return;
                }
                if (Double.parseDouble(tutar.getText().toString().trim().replace(',', '.')) <= 0) {
                    Toast.makeText(context, R.string.tutar_bo_olamaz, Toast.LENGTH_LONG).show();
                    return;
                }
                // The dialog is left open and passed to Nakit with Hgs, as in the bank forms.
                krediCartTahsilatInterface.Nakit(kasa.getKASA_NO(), kasa.getKASA_ADI(), kasa.getDOVIZ(), tutar.getText().toString(), aciklama.getText().toString(), dialog,Hgs);
            }
        });

    }

    /**
     * Card form, shown at once because it needs no list. Watchers reformat the card number and
     * expiry date as the user types, and the card-brand icon is updated from the number.
     */
    private void KrediCart(String Tutar,String AdSoyad) {
        Dialog dialog = new Dialog(context, R.style.TahsilatDialog);
        dialog.setContentView(R.layout.tahsilat_yap);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (window != null) {
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(window.getAttributes());
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            int marginInDp = 15;
            float scale = context.getResources().getDisplayMetrics().density;
            int marginInPixels = (int) (marginInDp * scale + 0.5f);
            layoutParams.width = context.getResources().getDisplayMetrics().widthPixels - (marginInPixels * 2);
            window.setAttributes(layoutParams);
        }
        dialog.show();
        EditText card_number = dialog.findViewById(R.id.card_number);
        EditText card_name = dialog.findViewById(R.id.card_name);
        // The card-holder name starts as AdSoyad and can be edited.
        card_name.setText(AdSoyad);
        EditText tutar = dialog.findViewById(R.id.tutar);
        EditText expiry_date = dialog.findViewById(R.id.expiry_date);
        EditText cvc = dialog.findViewById(R.id.cvc);
        TextView aciklama = dialog.findViewById(R.id.aciklama);
        ImageView imageView24 = dialog.findViewById(R.id.imageView24);
        tutar.setText(Tutar.replace(",", "."));
        card_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When CardFun.isInputCorrect rejects the text for 19 characters with a separator
                // every 5th position, the whole text is rebuilt through CardFun.getDigitArray with
                // 16 and CardFun.concatString with 4 and '-'. 19 is 16 digits plus 3 separators,
                // which is why continue needs more than 18 characters. The replace fires this
                // watcher again, so the rebuilt text is checked again.
                if (!CardFun.isInputCorrect(card_number.getText(), 19, 5, '-')) {
                    card_number.getText().replace(0, s.length(), CardFun.concatString(CardFun.getDigitArray(card_number.getText(), 16), 4, '-'));
                }
                // Index 0 holds resource id 0, which clears the icon. The lookup relies on
                // CreditCardUtils.NONE and getCardType returning values from 0 to 4 that line up
                // with this order.
                int[] ikonlar = {0, R.drawable.ic_visa, R.drawable.ic_mastercard, R.drawable.ic_discover, R.drawable.ic_amex};
                // Card-type detection runs only once there are more than 3 trimmed characters;
                // shorter text uses NONE.
                int card_type = card_number.getText().toString().trim().length() > 3 ? new CreditCardUtils().getCardType(card_number.getText().toString()) : CreditCardUtils.NONE;
                imageView24.setImageResource(ikonlar[card_type]);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        expiry_date.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The expiry date follows the same scheme: 5 characters with a separator at the
                // 3rd position, rebuilt from 4 digits in pairs with '/', which gives 4 digits plus
                // one separator.
                if (!CardFun.isInputCorrect(expiry_date.getText(), 5, 3, '/')) {
                    expiry_date.getText().replace(0, s.length(), CardFun.concatString(CardFun.getDigitArray(expiry_date.getText(), 4), 2, '/'));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        dialog.findViewById(R.id.btn_vazgec).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CekimYontemSec(Tutar,Hgs,AdSoyad);
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.btn_devam_et).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nested checks run in order: card number longer than 18 characters, then a
                // non-blank name, expiry and security code, then a non-blank amount above zero.
                // Only the first failing check shows its toast.
                if (card_number.getText().toString().trim().length() > 18) {
                    if (card_name.getText().toString().trim().length() > 0) {
                        if (expiry_date.getText().toString().trim().length() > 0) {
                            if (cvc.getText().toString().trim().length() > 0) {
                                if (tutar.getText().toString().trim().length() <= 0) {
                                    Toast.makeText(context, R.string.tutar_bo_olamaz, Toast.LENGTH_LONG).show();
                                    return;
                                }
                                if (Double.parseDouble(tutar.getText().toString().trim().replace(',', '.')) <= 0) {
                                    Toast.makeText(context, R.string.tutar_bo_olamaz, Toast.LENGTH_LONG).show();
                                    return;
                                }
                                // The dialog stays open and goes to krefiCartTahsilat with Hgs.
                                // The number and expiry are sent with the separators the watchers
                                // inserted.
                                krediCartTahsilatInterface.krefiCartTahsilat(card_number.getText().toString(), card_name.getText().toString(), expiry_date.getText().toString(), cvc.getText().toString(), tutar.getText().toString(), aciklama.getText().toString(), dialog,Hgs);
                            } else {
                                Toast.makeText(context, R.string.g_venlik_kodu_bo_olamaz, Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(context, R.string.son_kullan_m_tarihi_bo_olamaz, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(context, R.string.kart_smi_bo_olamaz, Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(context, R.string.kart_numaras_eksik, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Repeat-charge form with only an amount and a description, shown at once. Continue requires a
     * non-blank amount above zero and passes the typed text to TekrarCek with the open dialog.
     */
    private void TekrarCek(String Tutar) {
        Dialog dialog = new Dialog(context, R.style.TahsilatDialog);
        dialog.setContentView(R.layout.tekrar_cek_layout);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (window != null) {
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(window.getAttributes());
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            int marginInDp = 15;
            float scale = context.getResources().getDisplayMetrics().density;
            int marginInPixels = (int) (marginInDp * scale + 0.5f);
            layoutParams.width = context.getResources().getDisplayMetrics().widthPixels - (marginInPixels * 2);
            window.setAttributes(layoutParams);
        }
        dialog.show();
        EditText tutar = dialog.findViewById(R.id.tutar);
        EditText aciklama = dialog.findViewById(R.id.aciklama);
        tutar.setText(Tutar.replace(",", "."));
        dialog.findViewById(R.id.btn_vazgec).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CekimYontemSec(Tutar,Hgs,AdSoyad);
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.btn_devam_et).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tutar.getText().toString().trim().length() <= 0) {
                    Toast.makeText(context, R.string.tutar_bo_olamaz, Toast.LENGTH_LONG).show();
                    return;
                }
                if (Double.parseDouble(tutar.getText().toString().trim().replace(',', '.')) <= 0) {
                    Toast.makeText(context, R.string.tutar_bo_olamaz, Toast.LENGTH_LONG).show();
                    return;
                }
                krediCartTahsilatInterface.TekrarCek(tutar.getText().toString(), aciklama.getText().toString(), dialog,Hgs);
            }
        });
    }

    /**
     * Contract the caller implements. The form callbacks receive the still-open dialog and Hgs,
     * and GuvenliOdemeGonder gets neither because its form dismisses itself. ISlemVazGec ends the
     * flow, and GuvernliOdemeKontrol is driven by the countdown in GuvenliOdemeProgres.
     */
    public interface KrediCartTahsilatInterface {
        /**
         * Receives the card fields as typed, including the '-' and '/' separators added by the
         * formatting watchers.
         */
        void krefiCartTahsilat(String CartNumber, String CartName, String DateAndCvv, String Cvv, String Tutar, String Aciklama, Dialog dialog,Boolean Hgs);

        void TekrarCek(String Tutar, String Aciklama, Dialog dialog,Boolean Hgs);

        /**
         * Called from the type dialog's cancel, or from the method choice's cancel when the type
         * dialog is turned off.
         */
        void ISlemVazGec(Boolean Hgs);

        /**
         * KasaNo, KasaAdi and Doviz come from the KasaList entry selected in the spinner.
         */
        void Nakit(String KasaNo, String KasaAdi, String Doviz, String Tutar, String Aciklama, Dialog dialog,Boolean Hgs);

        /**
         * BankaNo, BankaAdi and Doviz come from the selected BankaList entry's BANKAREFNO,
         * BANKA_ADI and DOVIZ. OnayKodu is the approval code as typed.
         */
        void FizikiPos(String BankaNo, String BankaAdi, String Doviz, String OnayKodu, String Tutar, String Aciklama, Dialog dialog,Boolean Hgs);

        void GelenHavale(String BankaNo, String BankaAdi, String Doviz, String Tutar, String Aciklama, Dialog dialog,Boolean Hgs);

        /**
         * TelAlanKodu is the selected country's phone_code, or AlanKodu when none is selected.
         * Gonderim is "whatsap" or "sms", and Sure is the typed validity value.
         */
        void GuvenliOdemeGonder(String Tutar, String Gonderim, String TelAlanKodu, String TelNo, String Aciklama, String Sure);

        /**
         * Called on every fifth countdown second with the IslemNo given to GuvenliOdemeProgres,
         * that method's dialog, Hgs and Tutar.
         */
        void GuvernliOdemeKontrol(String IslemId,Dialog dialog,Boolean Hgs,String Tutar);
    }

}
