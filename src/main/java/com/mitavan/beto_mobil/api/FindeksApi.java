/*
 * Retrofit interface for three POST calls to an external query service, each sending a
 * caller-built RequestBody with a token header. KodAl sends only the token, while KodDogrula and
 * Detay also send a CorrelationId header.
 */
package com.mitavan.beto_mobil.api;

import com.mitavan.beto_mobil.model.FindeksKodModel;
import com.mitavan.beto_mobil.model.FindeksSorgulamaModel;
import com.mitavan.beto_mobil.model.FindeksTokenModel;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface FindeksApi {
    @POST("api/query/risk")
    Call<FindeksTokenModel> KodAl(@Header("token") String token , @Body RequestBody model);

    /**
     * Two header annotations on one method add two separate request headers.
     */
    @POST("api/query/pin")
    Call<FindeksKodModel> KodDogrula(@Header("token") String token, @Header("CorrelationId") String CorrelationId, @Body RequestBody model);

    @POST("api/query/decision")
    Call<FindeksSorgulamaModel> Detay(@Header("token") String token ,@Header("CorrelationId") String CorrelationId, @Body RequestBody model);
}
