/*
 * Signs staff in with two chained requests: ApiRepo.GetToken first fetches a User with a token,
 * then api.login sends the typed user name and password with that token as a bearer header. The
 * token step must run first because the login call needs its token. A progress dialog covers both
 * requests and is dismissed on every outcome. If either request fails at the network level,
 * ApiRepo's service error dialog is shown and its callback runs GirisYap again from the start. On
 * success the credentials are saved and MainActivity replaces the whole task.
 */
package com.mitavan.beto_mobil.activity.login;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.activity.main.MainActivity;
import com.mitavan.beto_mobil.api.Api;
import com.mitavan.beto_mobil.api.ApiRepo;
import com.mitavan.beto_mobil.model.Login;
import com.mitavan.beto_mobil.model.SabitParametreler;
import com.mitavan.beto_mobil.model.User;
import com.mitavan.beto_mobil.uti.Constants;
import com.mitavan.beto_mobil.uti.PreferenceManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Personel girişi: kullanıcı adı ve şifre api/Login/Kontrol ile sorulur, gelen Login
 * SabitParametreler'e konur ve ana menü açılır. Kullanıcı adı ve şifre bir sonraki açılış için
 * saklanır.
 */
public class LoginActivity extends AppCompatActivity {
    EditText username, password;
    Button btn_login;
    SabitParametreler sabitParametreler;
    PreferenceManager preferenceManager;
    Dialog progressDialog;
    /**
     * The Retrofit client is built once per activity instance when its fields are initialised,
     * using Constants.apiLink as base URL and Gson to turn the reply into a Login object.
     */
    Retrofit.Builder builder = new Retrofit.Builder()
            .baseUrl(Constants.apiLink)
            .addConverterFactory(GsonConverterFactory.create());
    Retrofit retrofit = builder.build();
    Api api = retrofit.create(Api.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // The callbacks in GirisYap write the user and the login result into this object, so the
        // starting intent has to carry it under the "SabitParametreler" key.
        sabitParametreler = (SabitParametreler) getIntent().getSerializableExtra("SabitParametreler");
        preferenceManager = new PreferenceManager(this);

        // The dialog cannot be closed by touching outside it, and its window background is made
        // transparent so only the progress_dialog layout is visible.
        progressDialog = new Dialog(this);
        progressDialog.setContentView(R.layout.progress_dialog);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        username = (EditText) findViewById(R.id.username);
        password = (EditText) findViewById(R.id.password);
        btn_login = (Button) findViewById(R.id.btn_login);

        // Kayıtlı kullanıcı bilgileri
        if (preferenceManager.getString(Constants.SheritPreferansLoginUserName) != null)
            username.setText(preferenceManager.getString(Constants.SheritPreferansLoginUserName));
        // Each field is filled only when PreferenceManager returns a non-null value for its key,
        // so on a first launch both fields stay empty.
        if (preferenceManager.getString(Constants.SheritPreferansLoginUserPassword) != null)
            password.setText(preferenceManager.getString(Constants.SheritPreferansLoginUserPassword));

        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GirisYap();
            }
        });
    }

    /**
     * The user name is trimmed but the password is not, so "  ali " is sent as "ali" while spaces
     * in the password are sent as typed. Each call re-reads both fields, so a retry uses whatever
     * is in them at that moment.
     */
    void GirisYap() {
        String kullaniciAdi = username.getText().toString().trim();
        String sifre = password.getText().toString();
        // If either field is empty, only a toast is shown and no request is made.
        if (kullaniciAdi.isEmpty() || sifre.isEmpty()) {
            Toast.makeText(this, R.string.l_tfen_t_m_alanlar_doldurunuz, Toast.LENGTH_LONG).show();
            return;
        }
        progressDialog.show();
        ApiRepo.GetToken(new ApiRepo.TokenCallback() {
            @Override
            public void onSuccess(User user) {
                // The user is stored before the login result is known, so a rejected login still
                // leaves this token's User in sabitParametreler.
                sabitParametreler.setUser(user);
                Call<Login> call = api.login(kullaniciAdi, sifre, "Bearer " + user.getToken());
                call.enqueue(new Callback<Login>() {
                    @Override
                    public void onResponse(Call<Login> call, Response<Login> response) {
                        progressDialog.dismiss();
                        // Both a successful HTTP status and a non-null body are required. A
                        // rejected status or an empty body shows the wrong-credentials dialog
                        // instead, and the user stays on this screen.
                        if (response.isSuccessful() && response.body() != null) {
                            // Credentials are saved only after a successful login, which is what
                            // lets onCreate prefill them on the next launch.
                            preferenceManager.putString(Constants.SheritPreferansLoginUserName, kullaniciAdi);
                            preferenceManager.putString(Constants.SheritPreferansLoginUserPassword, sifre);
                            sabitParametreler.setLogin(response.body());
                            startActivity(new Intent(LoginActivity.this, MainActivity.class).putExtra("SabitParametreler", sabitParametreler));
                            // finishAffinity closes this screen and every activity below it in the
                            // task, so pressing back on the main screen does not return to login.
                            finishAffinity();
                        } else {
                            new AlertDialog.Builder(LoginActivity.this)
                                    .setTitle(R.string.giri_ba_r_s_z)
                                    .setMessage(R.string.kullan_c_ad_veya_ifre_yanl_l_tfen_tekrar_deneyin)
                                    .setPositiveButton(R.string.tamam, null)
                                    .show();
                        }
                    }

                    @Override
                    public void onFailure(Call<Login> call, Throwable t) {
                        progressDialog.dismiss();
                        // On a network failure of the login call, the retry callback reruns
                        // GirisYap, which requests a new token before logging in again.
                        ApiRepo.ServisErişimHatasi(LoginActivity.this, new ApiRepo.ServisErisimHatasiCallback() {
                            @Override
                            public void servis_erisim_hatasi() {
                                GirisYap();
                            }
                        });
                    }
                });
            }

            @Override
            public void onError(Throwable t) {
                // A failure while fetching the token is handled the same way as a failed login
                // call, so the user can retry from the same dialog.
                progressDialog.dismiss();
                ApiRepo.ServisErişimHatasi(LoginActivity.this, new ApiRepo.ServisErisimHatasiCallback() {
                    @Override
                    public void servis_erisim_hatasi() {
                        GirisYap();
                    }
                });
            }
        });
    }
}
