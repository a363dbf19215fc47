/*
 * Serializable pieces of a Gemini exchange: a content is a list of parts, and each answer
 * candidate wraps one content.
 */
package com.evtatia.agrilinkvocpro.plant_disease_detection_feature.data.model

import kotlinx.serialization.Serializable

@Serializable
data class GeminiContent(
    val parts: List<GeminiPart>
)

/**
 * Either text or inline_data; the absent one is left out of the JSON.
 */
@Serializable
data class GeminiPart(
    val text: String? = null,
    val inline_data: InlineData? = null
)

@Serializable
data class Candidate(
    val content: GeminiContent
)
