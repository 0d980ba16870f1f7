/*
 * Declares the one Retrofit GET for the settings; with a base ending in "/api/", the request goes
 * to "/api/config".
 */
package com.restaurant.app.data.api;

import com.restaurant.app.data.model.ApiResponse;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The restaurant's config server, relative to AppConfig.baseUrl.
 */
public interface ApiService {
    @GET("config")
    Call<ApiResponse> getConfig();
}
