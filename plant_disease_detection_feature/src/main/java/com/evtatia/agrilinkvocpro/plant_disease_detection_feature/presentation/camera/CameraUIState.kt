package com.evtatia.agrilinkvocpro.plant_disease_detection_feature.presentation.camera

/**
 * Camera screen state: only a loading flag, which is off by default.
 */
data class CameraUIState(
    val isLoading: Boolean = false
)
