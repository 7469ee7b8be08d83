/*
 * Collects a device title and a registration key, then posts them with the device id and the
 * phone's maker and model. Each attempt first gets a fresh token through ApiRepo.GetToken and
 * stores the returned User in the shared SabitParametreler before calling CihazKayit. A true
 * answer shows the mail dialog, and its OK button closes the task. Any other answer shows a
 * rejection. Token and network failures go to ApiRepo.ServisErişimHatasi, whose callback reruns
 * Kaydet from the start.
 */
package com.mitavan.beto_mobil.activity.screensplash;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.api.Api;
import com.mitavan.beto_mobil.api.ApiRepo;
import com.mitavan.beto_mobil.model.SabitParametreler;
import com.mitavan.beto_mobil.model.User;
import com.mitavan.beto_mobil.uti.Constants;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Kayıtlı olmayan cihaz için tanıtma talebi: cihaz numarası, cihaz başlığı ve kayıt anahtarı
 * api/Device/Kayit ile lisans sunucusuna gönderilir. Sunucunun cevabı ekranda gösterilir; onay
 * linki firmanın mail adresine lisans sunucusundan gelir.
 */
public class KayitActivity extends AppCompatActivity {
    TextView cihazId, input_email, textStatus;
    EditText CihazBaslik, KayitKey;
    Button btn_submit;
    String device_id;
    SabitParametreler sabitParametreler;
    Dialog progressDialog;
    /**
     * The Retrofit client is built once per activity instance as a field, with Constants.apiLink
     * as the base URL and Gson to parse the Boolean answer.
     */
    Retrofit.Builder builder = new Retrofit.Builder()
            .baseUrl(Constants.apiLink)
            .addConverterFactory(GsonConverterFactory.create());
    Retrofit retrofit = builder.build();
    Api api = retrofit.create(Api.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kayit);
        device_id = getIntent().getStringExtra("device_id");
        sabitParametreler = (SabitParametreler) getIntent().getSerializableExtra("SabitParametreler");

        // This progress dialog covers the token call and the registration call together. Touching
        // outside does not cancel it, and every callback path below dismisses it.
        progressDialog = new Dialog(this);
        progressDialog.setContentView(R.layout.progress_dialog);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        cihazId = (TextView) findViewById(R.id.cihazId);
        input_email = (TextView) findViewById(R.id.input_email);
        textStatus = (TextView) findViewById(R.id.textStatus);
        CihazBaslik = (EditText) findViewById(R.id.CihazBaslik);
        KayitKey = (EditText) findViewById(R.id.KayitKey);
        btn_submit = (Button) findViewById(R.id.btn_submit);

        cihazId.setText(device_id);
        input_email.setText(sabitParametreler.getUser().getCOMPANY_MAIL());

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Kaydet();
            }
        });
    }

    void Kaydet() {
        // Both inputs are trimmed, so a field holding only spaces counts as empty and stops here
        // before any network call.
        String baslik = CihazBaslik.getText().toString().trim();
        String key = KayitKey.getText().toString().trim();
        if (baslik.isEmpty() || key.isEmpty()) {
            Toast.makeText(this, R.string.l_tfen_t_m_alanlar_doldurunuz, Toast.LENGTH_LONG).show();
            return;
        }
        progressDialog.show();
        ApiRepo.GetToken(new ApiRepo.TokenCallback() {
            @Override
            public void onSuccess(User user) {
                // Replacing the User keeps the new token and company mail in the shared object
                // that the success dialog reads.
                sabitParametreler.setUser(user);
                // The token is sent as a Bearer header. The hardware description is the
                // manufacturer and the model joined by a single space.
                Call<Boolean> call = api.CihazKayit("Bearer " + user.getToken(), device_id, Build.MANUFACTURER + " " + Build.MODEL, baslik, key);
                call.enqueue(new Callback<Boolean>() {
                    @Override
                    public void onResponse(Call<Boolean> call, Response<Boolean> response) {
                        progressDialog.dismiss();
                        // Only an HTTP success whose body is exactly Boolean.TRUE counts as
                        // accepted. A false body, a null body or an error status all fall to the
                        // rejection branch.
                        if (response.isSuccessful() && Boolean.TRUE.equals(response.body())) {
                            textStatus.setText(R.string.lisans_onay_linkiniz_a_a_daki_mail_adresine_g_nderilecektir_onay_linkine_t_klayarak_cihaz_n_z_aktif_edebilirsiniz);
                            // The dialog's OK button calls finishAffinity, which closes this
                            // activity and the ones below it in the task.
                            new AlertDialog.Builder(KayitActivity.this)
                                    .setTitle(R.string.cihaz_tan_tma_talebi)
                                    .setMessage(getString(R.string.lisans_onay_linkiniz_a_a_daki_mail_adresine_g_nderilecektir_onay_linkine_t_klayarak_cihaz_n_z_aktif_edebilirsiniz)
                                            + "\n" + sabitParametreler.getUser().getCOMPANY_MAIL())
                                    .setPositiveButton(R.string.tamam, (dialog, which) -> finishAffinity())
                                    .show();
                        } else {
                            // A rejection leaves the screen open with the fields filled, so the
                            // user can correct them and submit again.
                            textStatus.setText(R.string.kayit_reddedildi);
                            new AlertDialog.Builder(KayitActivity.this)
                                    .setTitle(R.string.kay_t_ba_ar_s_z)
                                    .setMessage(R.string.kayit_reddedildi)
                                    .setPositiveButton(R.string.tamam, null)
                                    .show();
                        }
                    }

                    @Override
                    public void onFailure(Call<Boolean> call, Throwable t) {
                        progressDialog.dismiss();
                        // On a transport failure, the error dialog's callback calls Kaydet again.
                        // That re-reads and re-validates the fields and asks for a new token
                        // before posting.
                        ApiRepo.ServisErişimHatasi(KayitActivity.this, new ApiRepo.ServisErisimHatasiCallback() {
                            @Override
                            public void servis_erisim_hatasi() {
                                Kaydet();
                            }
                        });
                    }
                });
            }

            @Override
            public void onError(Throwable t) {
                // If the token fetch fails, the same retry path is used and CihazKayit is never
                // reached.
                progressDialog.dismiss();
                ApiRepo.ServisErişimHatasi(KayitActivity.this, new ApiRepo.ServisErisimHatasiCallback() {
                    @Override
                    public void servis_erisim_hatasi() {
                        Kaydet();
                    }
                });
            }
        });
    }
}
