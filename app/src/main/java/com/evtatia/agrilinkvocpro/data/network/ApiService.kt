/*
 * Declares the Retrofit calls that the repositories wrap. Both are suspend functions that return
 * the raw Response, so callers must check the HTTP status and body themselves.
 */
package com.evtatia.agrilinkvocpro.data.network

import com.evtatia.agrilinkvocpro.data.model.LoginResponse
import com.evtatia.agrilinkvocpro.data.model.SensorDataResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

interface ApiService {
    @POST("auth/login")
    suspend fun login(
        @Header("Authorization") authHeader: String,
        @Body body: LoginRequest
    ): Response<LoginResponse>

    /**
     * Sends the Authorization value unchanged, so callers must build it.
     */
    @GET("api/sensor/getLatest")
    suspend fun getLatestSensorData(
        @Header("Authorization") authHeader: String
    ): Response<SensorDataResponse>
}
