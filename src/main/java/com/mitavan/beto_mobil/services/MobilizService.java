/*
 * Fetches the last known positions of vehicles from a GPS tracking API over Retrofit and turns
 * them into AracModeli objects. baslat must run first, because it stores the parameters and builds
 * the API client, and later calls read both. With a plate, the vehicles endpoint first resolves
 * the plate to a muId, and only then is the last-activity endpoint asked for that one vehicle.
 * Without a plate, the last-activity endpoint is asked for all vehicles. Results and errors reach
 * the caller only through the supplied AracVeriCallback.
 */
package com.mitavan.beto_mobil.services;

import com.mitavan.beto_mobil.api.Mobiliz;
import com.mitavan.beto_mobil.model.AracModeli;
import com.mitavan.beto_mobil.model.SabitParametreler;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MobilizService implements IAracTakipService {

    /**
     * Retrofit proxy built in baslat and null until then, so calling konumlariGetir before baslat
     * fails with a NullPointerException.
     */
    private Mobiliz api;
    /**
     * Parameters stored by baslat; the GPS token sent with each request is read from its user on
     * every call rather than cached.
     */
    private SabitParametreler params;

    @Override
    public void baslat(SabitParametreler gelenParams) {
        this.params = gelenParams;

        // Timeouts are 120 seconds in each direction and only HTTP/1.1 is offered; OkHttp retries
        // some connection failures itself before onFailure is reached.
        okhttp3.OkHttpClient client = new okhttp3.OkHttpClient.Builder()
                .connectTimeout(120, TimeUnit.SECONDS)
                .readTimeout(120, TimeUnit.SECONDS)
                .writeTimeout(120, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .protocols(Collections.singletonList(okhttp3.Protocol.HTTP_1_1))
                .build();

        // Lenient Gson tolerates slightly malformed JSON; responses are read as untyped maps, so
        // JSON numbers arrive as Double.
        Gson gson = new com.google.gson.GsonBuilder().setLenient().create();

        // Retrofit rejects a base URL whose path does not end in a slash, so the configured GPS
        // map URL must end with one.
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(gelenParams.getUser().getGpsMAP_URL())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson));
        Retrofit retrofit = builder.build();

        api = retrofit.create(Mobiliz.class);
    }

    @Override
    public void aracIdGetir(String plaka, AracVeriCallback callback) {
        // Boş bırakıldı
    }

    /**
     * A non-empty value costs two sequential requests (id lookup, then positions); null or empty
     * costs one request for every vehicle.
     */
    @Override
    public void konumlariGetir(String plakaVeyaId, AracVeriCallback callback) {
        // Parametre olarak plaka geliyor (String plakaVeyaId içinde plaka var)
        if (plakaVeyaId != null && !plakaVeyaId.isEmpty()) {
            // 1. ADIM: Sunucudan Plakaya karşılık gelen AracID'yi bul
            aracIdBulVeKonumuGetir(plakaVeyaId, callback);
        } else {
            // Plaka yoksa hepsini getir
            konumlariGetirInternal(null, callback);
        }
    }

    // --- YARDIMCI METOT: Önce ID Bul, Sonra Konum İste ---
    private void aracIdBulVeKonumuGetir(String plaka, AracVeriCallback callback) {
        // vehicles endpoint'ini çağırıyoruz
        Call<Map<String, Object>> call = api.vehicles(params.getUser().getGpsTOKEN(), plaka);

        // Runs asynchronously; on Android, Retrofit delivers onResponse and onFailure on the main
        // thread, so the callback methods run there too.
        call.enqueue(new Callback<Map<String, Object>>() {
            @Override
            public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    Map<String, Object> body = response.body();
                    // result is expected to be a JSON array of vehicle objects, each decoded as a
                    // map.
                    List<Map<String, Object>> vehicles = (List<Map<String, Object>>) body.get("result");

                    String bulunanId = null;

                    // Listeye bak ve ID'yi ayıkla
                    if (vehicles != null && !vehicles.isEmpty()) {
                        // Only the first match is used. A numeric muId arrives as a Double and is
                        // written as a whole number; a text muId has any ".0" stripped. A missing
                        // muId leaves bulunanId null.
                        for (Map<String, Object> v : vehicles) {
                            // ID 'muId' alanından okunur
                            Object muId = v.get("muId");
                            bulunanId = muId instanceof Number ? String.valueOf(((Number) muId).longValue())
                                    : (muId != null ? String.valueOf(muId) : null);
                            // .0 ekini temizle
                            if (bulunanId != null) bulunanId = bulunanId.replace(".0", "");
                            break; // İlk bulduğu yeter
                        }
                    }

                    // Null here when result was missing, an empty list, or the first vehicle had no muId.
                    if (bulunanId != null) {
                        // 2. ADIM: Bulunan ID ile asıl konumları getir
                        konumlariGetirInternal(bulunanId, callback);
                    } else {
                        callback.onHata("Bu plakaya ait araç ID'si bulunamadı: " + plaka);
                    }

                } else {
                    // Non-2xx status codes land here with the HTTP status, and no position request
                    // is made.
                    callback.onHata("Araç ID sorgusu başarısız. Hata kodu: " + response.code());
                }
            }

            @Override
            public void onFailure(Call<Map<String, Object>> call, Throwable t) {
                // Network errors and response conversion errors, such as unparseable JSON, arrive
                // here instead of in onResponse.
                callback.onHata("Araç ID sorgusunda bağlantı hatası: " + t.getMessage());
            }
        });
    }

    // --- ANA KONUM GETİRME ---
    private void konumlariGetirInternal(String vehicleId, AracVeriCallback callback) {
        Call<Map<String, Object>> call;

        // activityLast has two overloads: with an id it asks for one vehicle, and without one it
        // asks for all vehicles.
        if(vehicleId != null) {
            call = api.activityLast(params.getUser().getGpsTOKEN(), vehicleId);
        } else {
            call = api.activityLast(params.getUser().getGpsTOKEN());
        }

        call.enqueue(new Callback<Map<String, Object>>() {
            @Override
            public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    try {
                        Map<String, Object> body = response.body();
                        // A missing result is reported as an error; an empty array still reaches
                        // onVeriGeldi as an empty list.
                        if(body.get("result") == null) {
                            callback.onHata("Mobiliz'den boş veri döndü.");
                            return;
                        }

                        List<Map<String, Object>> vehicles = (List<Map<String, Object>>) body.get("result");
                        List<AracModeli> donenListe = new ArrayList<AracModeli>();

                        // Each entry yields exactly one AracModeli even when its parsing fails, so
                        // the list size always matches the result array.
                        for (Map<String, Object> vehicle : vehicles) {
                            donenListe.add(parseMobilizVehicle(vehicle));
                        }
                        callback.onVeriGeldi(donenListe);
                    } catch (Exception e) {
                        // Catches failures such as result not being an array, reporting them as a
                        // processing error.
                        callback.onHata("Veri işleme hatası: " + e.getMessage());
                    }
                } else {
                    callback.onHata("API Hatası: " + response.code());
                }
            }

            @Override
            public void onFailure(Call<Map<String, Object>> call, Throwable t) {
                callback.onHata("Bağlantı Hatası: " + t.getMessage());
            }
        });
    }

    /**
     * Builds one model from a vehicle map. The setters run only after every value has been read,
     * so a failure while reading prints the stack trace and returns a model with no fields set.
     */
    private AracModeli parseMobilizVehicle(Map<String, Object> vehicle) {
        AracModeli aracModeli = new AracModeli();
        try {
            // String.valueOf turns a missing field into the text null, which then appears in the
            // info text.
            String plate = String.valueOf(vehicle.get("plate"));
            String way = String.valueOf(vehicle.get("way"));
            String speed = String.valueOf(vehicle.get("speed"));
            String gpsTime = String.valueOf(vehicle.get("gpsTime"));
            double lat = 0, lng = 0;
            // Coordinates may arrive as numbers or strings, and toString covers both: Double 41.5
            // gives "41.5" and then 41.5. A missing coordinate stays 0, and a non-numeric one
            // throws into the outer catch.
            if(vehicle.get("latitude") != null) { lat = Double.parseDouble(vehicle.get("latitude").toString()); }
            if(vehicle.get("longitude") != null) { lng = Double.parseDouble(vehicle.get("longitude").toString()); }

            String formattedTime = gpsTime;
            try {
                // Ayrıştırılamazsa ham zaman metni kalır
                SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault());
                // Parsing succeeds only with an RFC 822 style offset such as +0300; any other form
                // throws, and the raw text is kept.
                Date date = inputFormat.parse(gpsTime);
                if (date != null) {
                    // Output drops seconds and zone and is rendered in the device's default time
                    // zone.
                    SimpleDateFormat outputFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault());
                    formattedTime = outputFormat.format(date);
                }
            } catch (Exception e) { }

            String info = "Plaka: " + plate +
                    "\nAdres: " + way +
                    "\nHız: " + speed +
                    "\nSon GPS: " + formattedTime;

            aracModeli.setPlaka(plate);
            aracModeli.setLat(lat);
            aracModeli.setLng(lng);
            aracModeli.setInfo(info);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return aracModeli;
    }
}
