/*
 * Fetches a bearer token by posting the configured API credentials, then runs authenticated
 * requests inside that token's success callback, and also shows a blocking retry dialog when the
 * service cannot be reached. GetToken is the first step of both the TcpError report and the
 * vehicle-constants fetch, so every authenticated call makes two requests in sequence. No state is
 * shared between calls: each one builds its own Retrofit client and obtains a fresh token.
 */
package com.mitavan.beto_mobil.api;

import android.app.Activity;
import android.app.AlertDialog;

import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.model.AracSabit;
import com.mitavan.beto_mobil.model.TokenModel;
import com.mitavan.beto_mobil.model.User;
import com.mitavan.beto_mobil.uti.Constants;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Token alma ve ortak servis işlemleri. Retrofit callback'leri ana thread'de çalışır.
 */
public class ApiRepo {

    /**
     * Each GetToken call ends in exactly one of these two methods.
     */
    public interface TokenCallback {
        void onSuccess(User user);

        void onError(Throwable t);
    }

    public interface ServisErisimHatasiCallback {
        void servis_erisim_hatasi();
    }

    public interface AracSabitCallback {
        void onSuccess(AracSabit aracSabit);

        void onError(Throwable t);
    }

    /**
     * A new Retrofit instance is created on every call with Gson converting the bodies, so no
     * client or connection setup is cached between requests.
     */
    static Api getApi() {
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(Constants.apiLink)
                .addConverterFactory(GsonConverterFactory.create());
        Retrofit retrofit = builder.build();
        return retrofit.create(Api.class);
    }

    /// Constants'taki api kullanıcısıyla token alır (POST token -> User)
    public static void GetToken(TokenCallback tokenCallback) {
        Call<User> call = getApi().token(new TokenModel(Constants.apiUsername, Constants.apiPassword));
        call.enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                // A 2xx response with an empty body is also treated as an error, so onSuccess
                // never receives a null user. For example, an HTTP 401 reaches onError as "Token
                // alınamadı: HTTP 401".
                if (response.isSuccessful() && response.body() != null) {
                    tokenCallback.onSuccess(response.body());
                } else {
                    tokenCallback.onError(new Exception("Token alınamadı: HTTP " + response.code()));
                }
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                // Network and conversion failures are passed on unchanged.
                tokenCallback.onError(t);
            }
        });
    }

    /// Servise erişilemediğini bildirir; "Tekrar Dene" callback'i çalıştırır
    public static void ServisErişimHatasi(Activity activity, ServisErisimHatasiCallback callback) {
        // No dialog is built for an activity that is already finishing.
        if (activity.isFinishing()) {
            return;
        }
        // Because the dialog cannot be cancelled, the only way to close it is the retry button, so
        // the callback runs exactly once per dialog.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.hata)
                .setMessage(R.string.servis_eri_im_hatas_l_tfen_sistem_y_neticinizle_leti_ime_ge_iniz)
                .setCancelable(false)
                .setPositiveButton(R.string.tekrar_dene, (dialog, which) -> {
                    // The dialog is dismissed before the retry runs, so a retry that fails and
                    // calls this method again shows a fresh dialog rather than stacking on this
                    // one.
                    dialog.dismiss();
                    callback.servis_erisim_hatasi();
                })
                .show();
    }

    /// TCP bağlantı hatasını sunucuya bildirir (api/Error/TcpError)
    public static void tcpError(String kullanici, String hata) {
        // Fire-and-forget: failures are only printed, and the caller gets no result either way.
        GetToken(new TokenCallback() {
            @Override
            public void onSuccess(User user) {
                getApi().TcpError(hata, kullanici, "Bearer " + user.getToken()).enqueue(new Callback<Boolean>() {
                    @Override
                    public void onResponse(Call<Boolean> call, Response<Boolean> response) {
                    }

                    @Override
                    public void onFailure(Call<Boolean> call, Throwable t) {
                        System.out.println("TcpError gönderilemedi: " + t.getMessage());
                    }
                });
            }

            @Override
            public void onError(Throwable t) {
                System.out.println("TcpError gönderilemedi: " + t.getMessage());
            }
        });
    }

    public static class AracSabitlerHelper {

        /// Araç filtre listelerini (sınıf, vites, yakıt, durum...) getirir
        public static void AracSabitler(AracSabitCallback callback) {
            // Token failures, non-2xx or empty responses, and network failures all arrive at the
            // same onError, so the caller can tell them apart only by the exception.
            GetToken(new TokenCallback() {
                @Override
                public void onSuccess(User user) {
                    // The token is sent as a "Bearer <token>" string.
                    getApi().AracSabit("Bearer " + user.getToken()).enqueue(new Callback<AracSabit>() {
                        @Override
                        public void onResponse(Call<AracSabit> call, Response<AracSabit> response) {
                            if (response.isSuccessful() && response.body() != null) {
                                callback.onSuccess(response.body());
                            } else {
                                callback.onError(new Exception("HTTP " + response.code()));
                            }
                        }

                        @Override
                        public void onFailure(Call<AracSabit> call, Throwable t) {
                            callback.onError(t);
                        }
                    });
                }

                @Override
                public void onError(Throwable t) {
                    callback.onError(t);
                }
            });
        }
    }
}
