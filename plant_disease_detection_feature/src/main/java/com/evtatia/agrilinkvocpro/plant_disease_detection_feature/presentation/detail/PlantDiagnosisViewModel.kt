/*
 * Turns a bitmap and a text prompt into a disease-detection result: the image is Base64-encoded
 * and sent with the prompt to the repository inside viewModelScope, and the outcome is published
 * as a Result through a StateFlow.
 */
package com.evtatia.agrilinkvocpro.plant_disease_detection_feature.presentation.detail

import android.graphics.Bitmap
import android.util.Log

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.core.extention.toBase64
import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.data.model.PlantDiseaseDetectionResponse
import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.data.repository.PlantDiagnosisRepository

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class PlantDiagnosisViewModel(private val repository: PlantDiagnosisRepository) : ViewModel() {

    /**
     * Null until the first analysis finishes.
     */
    private val _state = MutableStateFlow<Result<PlantDiseaseDetectionResponse>?>(null)
    val state: StateFlow<Result<PlantDiseaseDetectionResponse>?> = _state

    /**
     * Each call launches its own coroutine, so overlapping calls can finish in any order, and the
     * last one to finish sets the state.
     */
    fun analyzePlant(bitmap: Bitmap, prompt: String) {
        Log.d("PlantDiagnosisViewModel", "analyzePlant() called")
        viewModelScope.launch {
            try {
                val base64 = bitmap.toBase64()
                val result = repository.detectDisease(base64, prompt)
                _state.value = Result.success(result)
                Log.d("PlantDiagnosisViewModel", "Diagnosis result: $result")
            } catch (e: Exception) {
                // Encoding and repository errors both land here and become a failure the UI can
                // show.
                _state.value = Result.failure(e)
                Log.e("PlantDiagnosisViewModel", "Error during diagnosis", e)
            }
        }
    }
}
