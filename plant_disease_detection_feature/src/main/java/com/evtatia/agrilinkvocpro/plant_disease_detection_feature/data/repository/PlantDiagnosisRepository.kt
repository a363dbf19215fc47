/*
 * Sends a prompt and a Base64 JPEG to Gemini in one blocking OkHttp call on the IO dispatcher,
 * then decodes the answer twice. The response JSON gives the first candidate's first text, and
 * that text, minus any code fence, gives the diagnosis. Any failing step throws out of
 * detectDisease.
 */
package com.evtatia.agrilinkvocpro.plant_disease_detection_feature.data.repository

import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.data.model.GeminiContent
import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.data.model.GeminiPart
import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.data.model.GeminiRequest
import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.data.model.GeminiResponse
import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.data.model.InlineData
import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.data.model.PlantDiseaseDetectionResponse
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Sends the picture and the prompt to Gemini's generateContent; throws when the call is refused or
 * the answer is not a diagnosis.
 */
class PlantDiagnosisRepository(
    private val client: OkHttpClient,
    private val baseUrl: String,
    private val apiKey: String
) {
    /**
     * Skips keys that the models do not declare, and leaves a part's null text or inline_data out
     * of the request.
     */
    private val json = Json { ignoreUnknownKeys = true; explicitNulls = false }

    suspend fun detectDisease(base64: String, prompt: String): PlantDiseaseDetectionResponse = withContext(Dispatchers.IO) {
        val request = GeminiRequest(
            listOf(GeminiContent(listOf(GeminiPart(text = prompt), GeminiPart(inline_data = InlineData("image/jpeg", base64)))))
        )
        // baseUrl must end with a slash, because the path is appended to it directly.
        val call = client.newCall(
            Request.Builder()
                .url("${baseUrl}v1beta/models/gemini-1.5-flash:generateContent?key=$apiKey")
                .post(json.encodeToString(GeminiRequest.serializer(), request).toRequestBody("application/json".toMediaType()))
                .build()
        )
        call.execute().use { response ->
            val body = response.body?.string().orEmpty()
            // The body is read first so that the error carries the server's reason, for example
            // "Gemini 403: ...".
            if (!response.isSuccessful) throw IOException("Gemini ${response.code}: $body")
            // first() throws NoSuchElementException when there are no candidates or no parts. A
            // part without text gives an empty string, which then fails to decode. A text of
            // ```json, a newline, the object, a newline and ``` is cut down to the object with
            // whitespace around it, which the decoder accepts.
            val text = json.decodeFromString(GeminiResponse.serializer(), body).candidates.first().content.parts.first().text.orEmpty()
            // The model may wrap its JSON in a Markdown code fence.
            json.decodeFromString(PlantDiseaseDetectionResponse.serializer(), text.trim().removePrefix("```json").removeSuffix("```"))
        }
    }
}
