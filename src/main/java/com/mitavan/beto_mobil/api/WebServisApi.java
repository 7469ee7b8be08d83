/*
 * Retrofit call declarations. Each method returns a Call that sends nothing until it is executed
 * or enqueued, and it POSTs the RequestBody to a path taken relative to the base URL.
 */
package com.mitavan.beto_mobil.api;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface WebServisApi {
    @POST("token") Call<Map<String,Object>> token(
            @Body RequestBody data
    );

    /**
     * The Token argument becomes the Authorization header exactly as given, and no scheme prefix
     * is added here.
     */
    @POST("api/GetCars/List") Call<List<Map<String,Object>>> CarList(
            @Header("Authorization") String Token,
            @Body RequestBody data
    );
}
