/*
 * Runs a three-screen credit-query wizard inside a custom Dialog, talking to the API at
 * Constants.FINDEKS_API_URL through the Retrofit-generated FindeksApi. Show lays out the dialog,
 * validates the customer form on ekran1 and posts it through KodAl. A successful reply leads to
 * GuvenlikKoduEkrani, which shows ekran2, takes the PIN and posts it through KodDogrula. When that
 * reply reports success, SonAdim posts the amount and day count through Detay, and
 * SonAdimEkranaYaz renders the decision codes on ekran3. All steps share the dialog field, the api
 * proxy and the caller's progressDialog. Every request carries the login's FINDEKS_TOKEN, and the
 * last two also carry the CorrelationId header from the first reply.
 */
package com.mitavan.beto_mobil.activity.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.api.FindeksApi;
import com.mitavan.beto_mobil.model.FindeksKodModel;
import com.mitavan.beto_mobil.model.FindeksSorgulamaModel;
import com.mitavan.beto_mobil.model.FindeksTokenModel;
import com.mitavan.beto_mobil.model.SabitParametreler;
import com.mitavan.beto_mobil.uti.Constants;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class FindeksDialog {
    /**
     * Assigned only in Show; every later method finds its views through it, so Show must run
     * before GuvenlikKoduEkrani, SonAdimEkranaYaz or Dismiss.
     */
    Dialog dialog;
    Context context;
    /**
     * Supplied by the caller; this class shows it right before each network request and dismisses
     * it when the next screen appears or a handled error occurs.
     */
    Dialog progressDialog;
    SabitParametreler sabitParametreler;
    /**
     * Lenient parsing lets the Gson converter accept replies that are not strictly valid JSON.
     */
    Gson gson = new GsonBuilder()
            .setLenient()
            .create();
    /**
     * These field initializers run for each new instance, so every FindeksDialog builds its own
     * Retrofit client and FindeksApi proxy.
     */
    Retrofit.Builder builder = new Retrofit.Builder()
            .baseUrl(Constants.FINDEKS_API_URL)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addConverterFactory(GsonConverterFactory.create());
    Retrofit retrofit = builder.build();
    FindeksApi api = retrofit.create(FindeksApi.class);

    public FindeksDialog(Dialog progressDialog,Context context, SabitParametreler sabitParametreler) {
        this.progressDialog = progressDialog;
        this.context = context;
        this.sabitParametreler = sabitParametreler;
    }

    /**
     * Creates and shows the dialog on its form screen and wires every button; the network steps
     * start only from the btn_devam_et click.
     */
    public void Show(){
        dialog = new Dialog(context, R.style.DocumendSendDialog);
        dialog.setContentView(R.layout.findeks_ekrani);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (window != null) {
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(window.getAttributes());
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Converts a 15dp margin to pixels with rounding: at density 2.0, 15 * 2.0 + 0.5 =
            // 30.5, truncated to 30 px. On a 1080 px wide screen the width becomes 1080 - 60 =
            // 1020 px, which overrides the MATCH_PARENT set above.
            int marginInDp = 15;
            float scale = context.getResources().getDisplayMetrics().density;
            int marginInPixels = (int) (marginInDp * scale + 0.5f);
            layoutParams.width = context.getResources().getDisplayMetrics().widthPixels - (2 * marginInPixels);
            window.setAttributes(layoutParams);
        }
        EditText KimlikNo = dialog.findViewById(R.id.KimlikNoEdit);
        EditText MusteriAdi = dialog.findViewById(R.id.MusteriAdi);
        EditText MusteriSoyadi = dialog.findViewById(R.id.MusteriSoyadi);
        EditText Gsm = dialog.findViewById(R.id.Gsm);
        EditText KiralamaGun = dialog.findViewById(R.id.KiralamaGun);
        EditText GunlukFiyat = dialog.findViewById(R.id.GunlukFiyat);
        EditText DogumGun = dialog.findViewById(R.id.DogumGun);
        EditText DogumAy = dialog.findViewById(R.id.DogumAy);
        EditText DogumYil = dialog.findViewById(R.id.DogumYil);
        LinearLayout ekran1 = dialog.findViewById(R.id.ekran1);
        LinearLayout ekran2 = dialog.findViewById(R.id.ekran2);
        LinearLayout ekran3 = dialog.findViewById(R.id.ekran3);
        // Screen switching works by toggling these three containers; GuvenlikKoduEkrani later
        // shows only ekran2 and SonAdimEkranaYaz only ekran3.
        ekran1.setVisibility(View.VISIBLE);
        ekran2.setVisibility(View.GONE);
        ekran3.setVisibility(View.GONE);
        dialog.show();
        dialog.findViewById(R.id.btn_devam_et).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each required field only has to be non-blank after trimming. Contents are not
                // checked here, so a day count such as "abc" passes and is rejected later by
                // SonAdim's NumberFormatException handler.
                if (KimlikNo.getText().toString().trim().length() <= 0){
                    Toast.makeText(context,"Lütfen Kimlik Numarasını Giriniz",Toast.LENGTH_LONG).show();
                    return;
                }
                if (MusteriAdi.getText().toString().trim().length() <= 0){
                    Toast.makeText(context,"Lütfen Müşteri Adını Giriniz",Toast.LENGTH_LONG).show();
                    return;
                }
                if (MusteriSoyadi.getText().toString().trim().length() <= 0){
                    Toast.makeText(context,"Lütfen Müşteri Soyadını Giriniz",Toast.LENGTH_LONG).show();
                    return;
                }
                if (Gsm.getText().toString().trim().length() <= 0){
                    Toast.makeText(context,"Lütfen Telefon Numaranızı Giriniz",Toast.LENGTH_LONG).show();
                    return;
                }
                if (KiralamaGun.getText().toString().trim().length() <= 0){
                    Toast.makeText(context,"Lütfen Kiralama Günü Nü Giriniz",Toast.LENGTH_LONG).show();
                    return;
                }
                if (GunlukFiyat.getText().toString().trim().length() <= 0){
                    Toast.makeText(context,"Lütfen Günlük Tutarı Giriniz",Toast.LENGTH_LONG).show();
                    return;
                }
                // The thresholds are day up to 1 character, month up to 1 and year up to 3. The
                // toast appears when any one of them is that short.
                if (DogumGun.getText().toString().trim().length() <= 1 ||
                        DogumAy.getText().toString().trim().length() <= 1 ||
                        DogumYil.getText().toString().trim().length() <= 3){
                    Toast.makeText(context,"Lütfen Doğum Tarihini Giriniz",Toast.LENGTH_LONG).show();
                    return;
                }
                // Shown before the JSON is built, so the catch below and both callbacks must
                // dismiss it on failure.
                progressDialog.show();
                try {
                    JSONObject individual = new JSONObject();
                    individual.put("identityNo",KimlikNo.getText().toString());
                    individual.put("firstname",MusteriAdi.getText().toString());
                    individual.put("lastname",MusteriSoyadi.getText().toString());
                    // Joins the birth date as month/day/year: day "12", month "05" and year "1990"
                    // give "05/12/1990". The same string is reused unchanged in the PIN and detail
                    // requests.
                    String DogumTarihi = DogumAy.getText().toString()+"/"+DogumGun.getText().toString()+"/"+DogumYil.getText().toString();
                    individual.put("birthDate",DogumTarihi);
                    JSONObject mainJson = new JSONObject();
                    mainJson.put("customerType","Individual");
                    mainJson.put("phone",Gsm.getText().toString());
                    mainJson.put("individual",individual);
                    mainJson.put("exception",0);
                    mainJson.put("verificationType","PIN");
                    System.out.println(mainJson.toString(4));
                    // Sends the JSON text as the raw request body with an application/json content
                    // type, bypassing the Gson converter for the request side.
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),mainJson.toString());
                    // The login's FINDEKS_TOKEN travels with each of the three calls; what KodAl
                    // does with it is defined in FindeksApi.
                    Call<FindeksTokenModel> call = api.KodAl(sabitParametreler.getLogin().getFINDEKS_TOKEN(),requestBody);
                    call.enqueue(new Callback<FindeksTokenModel>() {
                        @Override
                        public void onResponse(Call<FindeksTokenModel> call, Response<FindeksTokenModel> response) {
                            if (response.isSuccessful()){
                                System.out.println(response.body().getError()+" - "+response.body().getQueryId()+" - "+response.body().getSuccess());
                                // The header value read here is the only link between this request
                                // and the next two. It is passed through as a parameter rather
                                // than stored in a field.
                                String correlationId = response.headers().get("CorrelationId");
                                System.out.println("CorrelationId: "+correlationId);
                                // The rental day and price fields are read when the reply arrives,
                                // not when the button was pressed, so edits made while waiting are
                                // what SonAdim receives.
                                GuvenlikKoduEkrani(response.body(),DogumTarihi,correlationId,KiralamaGun.getText().toString(),GunlukFiyat.getText().toString());
                            }else{
                                Toast.makeText(context,"İşlem esnasında bir hata oluştu.",Toast.LENGTH_LONG).show();
                                progressDialog.dismiss();
                            }
                        }

                        @Override
                        public void onFailure(Call<FindeksTokenModel> call, Throwable t) {
                            Toast.makeText(context,"İşlem esnasında bir hata oluştu.",Toast.LENGTH_LONG).show();
                            progressDialog.dismiss();
                        }
                    });
                } catch (JSONException e) {
                    progressDialog.dismiss();
                    Toast.makeText(context,"İşlem esnasında bir hata oluştu.",Toast.LENGTH_LONG).show();
                }
            }
        });
        // Closing needs confirmation. On "Evet" the outer query dialog is closed through Dismiss,
        // because the callback's own dialog parameter refers to the alert, which closes by itself.
        dialog.findViewById(R.id.btn_vazgec).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Uyarı");
                builder.setMessage("Findeks sorgulamasını kapatmak istediğinizden emin misiniz?");
                builder.setPositiveButton("Evet", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Dismiss();
                    }
                });

                // An empty handler, like the null listener in the next two buttons, just lets the
                // alert close and leaves the wizard where it was.
                builder.setNegativeButton("Hayır", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

                builder.show();
            }
        });
        // This button and the one below repeat the same confirm-then-Dismiss behaviour.
        dialog.findViewById(R.id.btn_vazgec_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Uyarı");
                builder.setMessage("Findeks sorgulamasını kapatmak istediğinizden emin misiniz?");
                builder.setPositiveButton("Evet", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Dismiss();
                    }
                });

                builder.setNegativeButton("Hayır", null);

                builder.show();
            }
        });
        dialog.findViewById(R.id.btn_devam_et_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Uyarı");
                builder.setMessage("Findeks sorgulamasını kapatmak istediğinizden emin misiniz?");
                builder.setPositiveButton("Evet", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Dismiss();
                    }
                });

                builder.setNegativeButton("Hayır", null);

                builder.show();
            }
        });
    }
    /**
     * Moves the wizard to the PIN screen and arms btn_devam_et_1 to verify the code. The first
     * reply's queryId, the birth date, the correlation id and the rental strings are captured in
     * the listener, not kept in fields.
     */
    private void GuvenlikKoduEkrani(FindeksTokenModel body, String DogumTarihi, String correlationId, String KiralamaGün,String GünlükFiyat){
        LinearLayout ekran1 = dialog.findViewById(R.id.ekran1);
        LinearLayout ekran2 = dialog.findViewById(R.id.ekran2);
        LinearLayout ekran3 = dialog.findViewById(R.id.ekran3);
        ekran1.setVisibility(View.GONE);
        ekran2.setVisibility(View.VISIBLE);
        ekran3.setVisibility(View.GONE);
        EditText GuvenlikKodu = dialog.findViewById(R.id.GuvenlikKodu);
        // The code request has finished by this point, so the spinner Show started is closed while
        // the user types the PIN.
        progressDialog.dismiss();
        // setOnClickListener replaces any earlier listener. If this method runs again, the button
        // uses the newest reply's queryId and correlation id.
        dialog.findViewById(R.id.btn_devam_et_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only blank PINs are rejected locally; length and format are left to the server.
                if (GuvenlikKodu.getText().toString().trim().length() <= 0){
                    Toast.makeText(context,"Lütfen Güvenlik Kodunu Giriniz",Toast.LENGTH_LONG).show();
                    return;
                }
                progressDialog.show();
                try {
                    JSONObject mainJson = new JSONObject();
                    mainJson.put("customerType","Individual");
                    mainJson.put("birthDate",DogumTarihi);
                    mainJson.put("queryId",body.getQueryId());
                    mainJson.put("pin",GuvenlikKodu.getText().toString());
                    mainJson.put("reportType","Risk");
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),mainJson.toString());
                    // Unlike the first call, this one also passes the correlation id from the
                    // first reply so the server can tie the PIN to that query.
                    Call<FindeksKodModel> call = api.KodDogrula(sabitParametreler.getLogin().getFINDEKS_TOKEN(),correlationId,requestBody);
                    call.enqueue(new Callback<FindeksKodModel>() {
                        @Override
                        public void onResponse(Call<FindeksKodModel> call, Response<FindeksKodModel> response) {
                            if (response.isSuccessful()){
                                // The success flag is compared case-insensitively, so "True" and
                                // "TRUE" both advance. progressDialog stays visible through
                                // SonAdim until its own reply settles it.
                                if (response.body().getSuccess().toLowerCase().equals("true")){
                                    SonAdim(DogumTarihi,correlationId, KiralamaGün,GünlükFiyat);
                                }else{
                                    // Any non-success detail that does not mention "pin" is
                                    // reported as a queryId problem. The user stays on ekran2 and
                                    // can retry with the same listener.
                                    if (response.body().getDetail().contains("pin")){
                                        Toast.makeText(context,"Geçersiz Pin Kodu",Toast.LENGTH_LONG).show();
                                    }else{
                                        Toast.makeText(context,"Geçersiz QueryId Kodu",Toast.LENGTH_LONG).show();
                                    }
                                    progressDialog.dismiss();
                                }
                            }else{
                                Toast.makeText(context,"İşlem esnasında bir hata oluştu.",Toast.LENGTH_LONG).show();
                                progressDialog.dismiss();
                            }
                        }

                        @Override
                        public void onFailure(Call<FindeksKodModel> call, Throwable t) {
                            Toast.makeText(context,"İşlem esnasında bir hata oluştu.",Toast.LENGTH_LONG).show();
                            progressDialog.dismiss();
                        }
                    });
                } catch (JSONException e) {
                    progressDialog.dismiss();
                    Toast.makeText(context,"İşlem esnasında bir hata oluştu.",Toast.LENGTH_LONG).show();
                }
            }
        });
    }
    /**
     * Builds and sends the final detail request from the strings gathered on ekran1. It runs only
     * after a successful PIN check, and it inherits the still-visible progressDialog.
     */
    private void SonAdim(String DogumTarihi,String correlationId,String KiralamaGün,String GünlükFiyat){
        try {
            JSONObject individual = new JSONObject();
            individual.put("birthDate",DogumTarihi);
            JSONObject mainJson = new JSONObject();
            mainJson.put("customerType","Individual");
            mainJson.put("individual",individual);
            mainJson.put("queryType","PersonalCarRent");
            // Only commas are turned into dots before parsing. "250,5" becomes 250.5, but
            // "1.250,50" becomes "1.250.50", which throws and lands in the catch below.
            mainJson.put("amount",Double.parseDouble(GünlükFiyat.replace(",",".")));
            // The rental day count is sent as the "installment" value. " 7 " is trimmed to 7,
            // while "7.5" fails parseInt.
            mainJson.put("installment",Integer.parseInt(KiralamaGün.trim()));
            System.out.println(mainJson.toString(4));
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),mainJson.toString());
            Call<FindeksSorgulamaModel> call = api.Detay(sabitParametreler.getLogin().getFINDEKS_TOKEN(),correlationId,requestBody);
            call.enqueue(new Callback<FindeksSorgulamaModel>() {
                @Override
                public void onResponse(Call<FindeksSorgulamaModel> call, Response<FindeksSorgulamaModel> response) {
                    if (response.isSuccessful()){
                        // This check is an exact, case-sensitive match, unlike the PIN step.
                        // "True" takes the error branch here.
                        if (response.body().getSuccess().equals("true")){
                            SonAdimEkranaYaz(response.body());
                        }else{
                            Toast.makeText(context,"İşlem esnasında bir hata oluştu.",Toast.LENGTH_LONG).show();
                            progressDialog.dismiss();
                        }
                    }else{
                        Toast.makeText(context,"İşlem esnasında bir hata oluştu.",Toast.LENGTH_LONG).show();
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<FindeksSorgulamaModel> call, Throwable t) {
                    Toast.makeText(context,"İşlem esnasında bir hata oluştu.",Toast.LENGTH_LONG).show();
                    progressDialog.dismiss();
                }
            });
        } catch (JSONException | NumberFormatException e) {
            progressDialog.dismiss();
            Toast.makeText(context,"İşlem esnasında bir hata oluştu.",Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Renders the detail reply on ekran3. The first decision code is split on commas into
     * icon-and-text rows in DurumContainer, and the remaining codes are shown as plain lines in
     * text5.
     */
    private void SonAdimEkranaYaz(FindeksSorgulamaModel body){
        LinearLayout DurumContainer = dialog.findViewById(R.id.DurumContainer);
        TextView text5 = dialog.findViewById(R.id.text5);
        // Only the whole first code is trimmed, not each piece. "Onay, Verme" gives the rows
        // "Onay" and " Verme", the second keeping its leading space. An empty decision-code array
        // would throw here.
        String[] Durum = body.getData().getDecisionCodes()[0].trim().split(",");
        for(int i=0; i<Durum.length; i++){
            LinearLayout horizontalLayout = new LinearLayout(context);
            horizontalLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            horizontalLayout.setOrientation(LinearLayout.HORIZONTAL);
            horizontalLayout.setGravity(Gravity.CENTER_VERTICAL);
            ImageView icon = new ImageView(context);
            // 40dp converted to pixels for the current screen, e.g. 80 px at density 2.0. The icon
            // is a fixed square of that size.
            int sizeInPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, context.getResources().getDisplayMetrics());
            LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(sizeInPx, sizeInPx);
            icon.setLayoutParams(imageParams);
            // A piece containing "Verme" gets the raised_hand drawable; every other piece,
            // including an empty one, gets the check drawable.
            if (Durum[i].contains("Verme")){
                icon.setImageResource(R.drawable.raised_hand);
            }else{
                icon.setImageResource(R.drawable.check);
            }
            TextView text = new TextView(context);
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // setMarginStart takes raw pixels, so this gap is 10 px at any density, unlike the
            // dp-based icon size.
            textParams.setMarginStart(10);
            text.setLayoutParams(textParams);
            text.setText(Durum[i]);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16); // Set text size in sp
            text.setTextColor(ContextCompat.getColor(context, R.color.black));
            horizontalLayout.addView(icon);
            horizontalLayout.addView(text);
            // Rows are appended without removing earlier children, so a second call would add
            // another set below the first.
            DurumContainer.addView(horizontalLayout);
        }
        // Codes from index 1 onward are joined with a newline after each, then every "//" is
        // removed. For the codes "A,B" and "x//y", text5 shows "xy" plus a trailing newline, and a
        // single-code reply leaves it empty.
        String Text = "";
        for(int i=1; i<body.getData().getDecisionCodes().length; i++){
            Text += body.getData().getDecisionCodes()[i] +"\n";
        }
        text5.setText(Text.replace("//",""));
        LinearLayout ekran1 = dialog.findViewById(R.id.ekran1);
        LinearLayout ekran2 = dialog.findViewById(R.id.ekran2);
        LinearLayout ekran3 = dialog.findViewById(R.id.ekran3);
        ekran1.setVisibility(View.GONE);
        ekran2.setVisibility(View.GONE);
        ekran3.setVisibility(View.VISIBLE);
        // This is the normal end of the wizard and the last place the spinner started by the PIN
        // step is closed on success.
        progressDialog.dismiss();
    }
    /**
     * Closes the whole wizard. It needs Show to have run, since dialog is null until then.
     */
    public void Dismiss(){
        dialog.dismiss();
    }
}
