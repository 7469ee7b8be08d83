/*
 * Retrofit interface with two overloaded GET pairs, each sending its token in a custom header. One
 * overload of each pair adds a filter query and the other sends none.
 */
package com.mitavan.beto_mobil.api;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface Mobiliz {
    @GET("vehicles")
    Call<Map<String, Object>> vehicles(@Header("Mobiliz-Token") String token, @Query("plate") String plate);

    @GET("vehicles")
    Call<Map<String, Object>> vehicles(@Header("Mobiliz-Token") String token);

    @GET("activity/last")
    Call<Map<String, Object>> activityLast(@Header("Mobiliz-Token") String token, @Query("muId") String muId);

    @GET("activity/last")
    Call<Map<String, Object>> activityLast(@Header("Mobiliz-Token") String token);
}
