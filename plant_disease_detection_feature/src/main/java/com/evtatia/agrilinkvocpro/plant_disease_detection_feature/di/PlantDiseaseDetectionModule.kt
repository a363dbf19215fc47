/*
 * Koin wiring for the feature: one camera repository and one diagnosis repository for the app's
 * lifetime, plus the two view models, whose arguments Koin resolves by type.
 */
package com.evtatia.agrilinkvocpro.plant_disease_detection_feature.di

import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.data.repository.CameraRepository
import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.data.repository.PlantDiagnosisRepository
import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.presentation.camera.CameraViewModel
import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.presentation.detail.PlantDiagnosisViewModel
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

val plantDiseaseDetectionModule = module {
    single { CameraRepository() }
    // The Gemini endpoint and key are settings (system properties) so that a run can point them
    // elsewhere.
    single {
        // The properties are read when this single is first created, not when the module loads. So
        // they must be set before anything first resolves this repository.
        PlantDiagnosisRepository(
            get(),
            System.getProperty("gemini.url", "https://generativelanguage.googleapis.com/"),
            System.getProperty("gemini.key", "")
        )
    }
    viewModel { PlantDiagnosisViewModel(get()) }
    viewModel { CameraViewModel(get(), get()) }
}
