/*
 * Passes a caller-built Authorization header to the latest-sensor-data endpoint and returns the
 * raw Response unchanged, leaving status checks and parsing to the caller.
 */
package com.evtatia.agrilinkvocpro.data.repository

import com.evtatia.agrilinkvocpro.data.model.SensorDataResponse
import com.evtatia.agrilinkvocpro.data.network.ApiService
import retrofit2.Response

class SensorDataRepository(private val apiService: ApiService) {

    suspend fun getLatestSensorData(authHeader: String): Response<SensorDataResponse> {
        return apiService.getLatestSensorData(authHeader)
    }
}
