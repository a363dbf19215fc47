/*
 * Starts the plant disease feature: it loads the feature's Koin module, asks for the camera
 * permission when it is not yet granted, and shows the navigation graph inside the app theme.
 */
package com.evtatia.agrilinkvocpro.plant_disease_detection_feature

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.navigation.compose.rememberNavController
import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.di.plantDiseaseDetectionModule
import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.navigation.NavGraph
import com.evtatia.agrilinkvocpro.ui.theme.AgrilinkVocproTheme
import org.koin.core.context.loadKoinModules

/**
 * The module's entry activity, started by name from the base module's feature menu.
 */
class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so that it applies to the window the activity
        // creates.
        setTheme(R.style.Theme_AgrilinkVocpro)
        super.onCreate(savedInstanceState)
        loadKoinModules(plantDiseaseDetectionModule)
        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // The answer to this request is not awaited, so the content below is composed at once,
            // whatever the user decides.
            requestPermissions(arrayOf(Manifest.permission.CAMERA), 0)
        }
        setContent {
            AgrilinkVocproTheme {
                NavGraph(rememberNavController())
            }
        }
    }
}
