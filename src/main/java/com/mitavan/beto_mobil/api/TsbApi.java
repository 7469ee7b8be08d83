/*
 * Retrofit interface of four unauthenticated GETs whose queries narrow step by step: year, then
 * year with brand id, then year with model id. Every call returns an untyped JSON map.
 */
package com.mitavan.beto_mobil.api;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface TsbApi {

    @GET("InsuranceData/GetVehicleYearList")
    Call<Map<String, Object>> GetVehicleYearList();

    @GET("InsuranceData/GetVehicleBrandList")
    Call<Map<String, Object>> GetVehicleBrandList(@Query("VehicleYear") String vehicleYear);

    @GET("InsuranceData/GetVehicleModelList")
    Call<Map<String, Object>> GetVehicleModelList(@Query("VehicleYear") String vehicleYear, @Query("VehicleBrandId") String vehicleBrandId);

    @GET("InsuranceData/GetInsuranceDatas")
    Call<Map<String, Object>> GetInsuranceDatas(@Query("VehicleYear") String vehicleYear, @Query("VehicleModelId") String vehicleModelId);
}
