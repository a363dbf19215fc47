/*
 * Serializable pair of MIME type and data strings, with mime_type kept as the JSON key.
 */
package com.evtatia.agrilinkvocpro.plant_disease_detection_feature.data.model

import kotlinx.serialization.Serializable

@Serializable
data class InlineData(
    val mime_type: String,
    val data: String
)
