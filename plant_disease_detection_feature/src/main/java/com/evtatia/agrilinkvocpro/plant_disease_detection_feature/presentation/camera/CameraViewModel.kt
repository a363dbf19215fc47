/*
 * Runs a photo capture through the camera repository and keeps its result for the screen.
 * takePicture raises the loading flag, and when the repository returns a bitmap it crops it to a
 * square, stores it in bitmap, clears the flag and only then calls the caller's callback. The
 * camera screen reads uiState to ignore shutter taps and to show a spinner.
 */
package com.evtatia.agrilinkvocpro.plant_disease_detection_feature.presentation.camera

import android.graphics.Bitmap
import android.util.Log
import androidx.camera.view.LifecycleCameraController
import androidx.lifecycle.ViewModel
import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.core.AppConstant
import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.core.extention.cropToSquare
import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.data.repository.CameraRepository
import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.presentation.detail.PlantDiagnosisViewModel
import java.util.concurrent.Executor
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Holds the captured image and the loading flag for the camera screen.
 */
class CameraViewModel(
    private val cameraRepository: CameraRepository,
    val diagnosisViewModel: PlantDiagnosisViewModel
): ViewModel() {
    /**
     * isLoading goes back to false only inside the capture callback; nothing else in this class
     * resets it.
     */
    private val _uiState = MutableStateFlow(CameraUIState())
    val uiState: StateFlow<CameraUIState> = _uiState

    /**
     * Null until the first capture; each later capture replaces the stored image.
     */
    private val _bitmap = MutableStateFlow<Bitmap?>(null)
    val bitmap: StateFlow<Bitmap?> = _bitmap

    val prompt: String = AppConstant().prompt

    fun takePicture(
        controller: LifecycleCameraController,
        executor: Executor,
        onFinish: () -> Unit,
    ) {
        Log.d("CameraViewModel", "takePicture() called")
        // Set before capture starts so the screen blocks further shutter taps.
        _uiState.value = _uiState.value.copy(isLoading = true)
             // The image is cropped and stored before onFinish runs, so code that runs from
             // onFinish already sees the square bitmap.
             cameraRepository.takePicture(
                 controller,
                 executor,
                 onFinish = { bitmap ->
            Log.d("CameraViewModel", "Picture taken, updating state")
            _bitmap.value = bitmap.cropToSquare()
            _uiState.value = _uiState.value.copy(isLoading = false)
            onFinish()
        })
    }
}
