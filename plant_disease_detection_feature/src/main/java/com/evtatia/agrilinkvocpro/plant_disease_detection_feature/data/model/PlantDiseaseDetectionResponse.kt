/*
 * The diagnosis the model writes as JSON; decoding fails when any of the three fields is missing.
 */
package com.evtatia.agrilinkvocpro.plant_disease_detection_feature.data.model

import kotlinx.serialization.Serializable

@Serializable
data class PlantDiseaseDetectionResponse(
    val plantName: String,
    val diseaseName: String,
    val description: String
)
