/*
 * Startup gate that decides where the app goes first. If the device is online, it stores the
 * device type and identifier in preferences, shows the version name and requests the user and
 * token through ApiRepo.GetToken. A successful result is stored in sabitParametreler, and
 * device_idKontrol reads it, so veriCek must succeed before device_idKontrol runs. The screen then
 * opens the update, approval-denied, login or registration screen, passing the shared parameters
 * as an extra, and closes the splash task.
 */
package com.mitavan.beto_mobil.activity.screensplash;

import android.content.Intent;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.activity.login.LoginActivity;
import com.mitavan.beto_mobil.api.Api;
import com.mitavan.beto_mobil.api.ApiRepo;
import com.mitavan.beto_mobil.model.Device_ID;
import com.mitavan.beto_mobil.model.SabitParametreler;
import com.mitavan.beto_mobil.model.User;
import com.mitavan.beto_mobil.services.LanguageService;
import com.mitavan.beto_mobil.uti.Function;
import com.mitavan.beto_mobil.uti.PreferenceManager;
import com.mitavan.beto_mobil.uti.Constants;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ScreenSplash extends AppCompatActivity {
    Animation topAnim;
    Animation bottomAnim;
    TextView textView,VersionCode,logo;

    /**
     * The Retrofit client is built while the activity's fields are set up, using Constants.apiLink
     * as base URL and Gson to convert JSON bodies.
     */
    Retrofit.Builder builder = new Retrofit.Builder()
            .baseUrl(Constants.apiLink)
            .addConverterFactory(GsonConverterFactory.create());
    Retrofit retrofit = builder.build();
    Api api = retrofit.create(Api.class);
    /**
     * Carries the user from the token call and the device model from the device check, and is
     * handed on to the next screen.
     */
    SabitParametreler sabitParametreler = new SabitParametreler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LanguageService.setLocale(this);


        // When offline, no layout is set and the method returns before any view lookup or network
        // call.
        if (!Function.isInternetAvailable(this)) {
            Intent intent = new Intent(ScreenSplash.this, DisconnectActivity.class);

            startActivity(intent);
            finish();
            return;
        }
        else
        {
            setContentView(R.layout.activity_screen_splash);
        }


        topAnim = AnimationUtils.loadAnimation(this, R.anim.top_animation);
        bottomAnim = AnimationUtils.loadAnimation(this, R.anim.bottom_animation);


        logo = (TextView) findViewById(R.id.yenislogon);
        logo.setAnimation(bottomAnim);



        PreferenceManager preferenceManager = new PreferenceManager(this);


        // These are stored under "DeviceType" and "DeviceMEI". The identifier is then read back
        // from the "DeviceMEI" key for display and for the server calls.
        preferenceManager.putBoolean("DeviceType",Function.isTablet(this));
        preferenceManager.putString("DeviceMEI",Function.getIMEI(this));

        VersionCode= (TextView)findViewById(R.id.VersionCode);
        VersionCode.setText(Function.getVersionName(this));




        textView =(TextView) findViewById(R.id.textView5);
        String Id = preferenceManager.getString("DeviceMEI");
        System.out.println(Id);
                textView.setText(Id);

        // Starts the asynchronous chain; the splash stays visible until a callback opens another
        // screen.
        veriCek(Id);


    }
    void veriCek(String Id)
    {
        ApiRepo.GetToken(new ApiRepo.TokenCallback() {
            @Override
            public void onSuccess(User user) {
                sabitParametreler.setUser(user);

                // A differing server version forces the update screen
                if (user.getMobil_Versiyon() != null)
                {
                    // The local version name gets a "V" prefix before comparing; for example, a
                    // local "1.4" becomes "V1.4", and a server value of "V1.5" then opens
                    // Guncelleme.
                    if (!user.getMobil_Versiyon().equals("V"+Function.getVersionName(ScreenSplash.this)))
                    {
                        startActivity(new Intent(ScreenSplash.this, Guncelleme.class).putExtra("user",user));
                        finishAffinity();
                    }
                    else {
                        device_idKontrol(Id);
                    }
                }
                else {
                    // A null server version skips the check and goes straight to the device
                    // lookup.
                    device_idKontrol(Id);
                }


            }

            @Override
            public void onError(Throwable t) {
                // The error callback calls veriCek again with the same identifier, so a retry
                // repeats the whole chain from the token request.
                ApiRepo.ServisErişimHatasi(ScreenSplash.this, new ApiRepo.ServisErisimHatasiCallback() {
                    @Override
                    public void servis_erisim_hatasi() {
                        veriCek(Id);
                    }
                });
                System.out.println(t.getMessage());


            }
        });
    }
    public void device_idKontrol(String CihazId) {

        // The user code, licence values and token all come from the user stored in veriCek's
        // success path. The version is sent in the same "V"-prefixed form, and the token is sent
        // as a Bearer value.
        Call<Device_ID> call = api.device_idKontrol(CihazId,sabitParametreler.getUser().getUser_Code(),sabitParametreler.getUser().getLisans(),sabitParametreler.getUser().getLisans_Bit(),"V"+Function.getVersionName(ScreenSplash.this),"Bearer " + sabitParametreler.getUser().getToken());




        call.enqueue(new Callback<Device_ID>() {
            @Override
            public void onResponse(Call<Device_ID> call, Response<Device_ID> response) {






                try {


                    // A non-null device id means the device is registered; a null id sends the
                    // identifier to KayitActivity for registration.
                    if (response.body().getDevice_id() != null) {

                        sabitParametreler.setDeviceModel(response.body());



                        // ONAY is compared as the string "false"; any other value, "true"
                        // included, opens LoginActivity.
                        if (response.body().getONAY().equals("false")) {

                            startActivity(new Intent(ScreenSplash.this, OnayFalse.class).putExtra("SabitParametreler", sabitParametreler));
                            finishAffinity();

                        } else {
                            startActivity(new Intent(ScreenSplash.this, LoginActivity.class).putExtra("SabitParametreler", sabitParametreler));
                            finishAffinity();

                        }


                    } else {
                        startActivity(new Intent(ScreenSplash.this, KayitActivity.class).putExtra("device_id", CihazId)
                                .putExtra("SabitParametreler", sabitParametreler));


                        finishAffinity();
                    }
                }
                catch (Exception e)
                {

                }



            }
            @Override
            public void onFailure(Call<Device_ID> call, Throwable t) {




            }

        });
    }
}
