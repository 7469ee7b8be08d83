/*
 * Retrofit interface for a service that first issues a token from form-posted secret and api_key
 * values, then lists transitions for a plate. Each transitions call takes that credential as its
 * Authorization header.
 */
package com.mitavan.beto_mobil.api;

import com.mitavan.beto_mobil.model.HgsListModel;
import com.mitavan.beto_mobil.model.HgsTokenModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface HgsApi {
    @FormUrlEncoded
    @POST("api/auth")
    Call<HgsTokenModel> hgstoken(@Field("secret") String secret,  @Field("api_key")String api_key);

    /**
     * Date range, page and limit are all strings in the query, so paging goes page by page under
     * caller control.
     */
    @GET("api/transitions")
    Call<HgsListModel> transitions(@Header("Authorization") String s, @Query("plate_no") String plate_no, @Query("start_date") String start_date, @Query("end_date") String end_date, @Query("page") String page, @Query("limit") String limit);

}
