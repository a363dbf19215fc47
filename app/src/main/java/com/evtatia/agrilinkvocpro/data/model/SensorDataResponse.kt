/*
 * Mirrors the sensor reading JSON for Gson. Every field is nullable, and Gson leaves any key
 * missing from the JSON as null.
 */
package com.evtatia.agrilinkvocpro.data.model

data class SensorDataResponse(
    val data: SensorData?
)

data class SensorData(
    val npk1: NpkData?,
    val npk2: NpkData?
)

data class NpkData(
    val soilnitrogen: Int?,
    val soilphosphorus: Int?,
    val soilpotassium: Int?
)
