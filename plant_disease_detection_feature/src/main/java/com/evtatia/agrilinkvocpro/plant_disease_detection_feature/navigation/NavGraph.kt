/*
 * Sets up the feature's two-screen navigation: the camera screen is the start destination, and the
 * detail screen is reached from it. Both destinations receive the same CameraViewModel instance.
 */
package com.evtatia.agrilinkvocpro.plant_disease_detection_feature.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable

import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.presentation.camera.CameraScreen
import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.presentation.camera.CameraViewModel
import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.presentation.detail.DetailScreen

import org.koin.androidx.compose.koinViewModel

@Composable
fun NavGraph(
    navController: NavHostController
) {
    // The view model is resolved once, outside the destinations, so both screens share this
    // instance rather than each resolving its own.
    val viewModel: CameraViewModel = koinViewModel()

    // The builder is remembered on navController and viewModel, so the lambda is recreated only
    // when either of them changes, not on every recomposition.
    val builder: NavGraphBuilder.() -> Unit = remember(navController, viewModel) {
        {
            composable("camera_screen") {
                CameraScreen(navController, viewModel)
            }
            composable("detail_screen") {
                // Back pops the detail entry off the stack, uncovering whatever entry lies beneath
                // it.
                val onBackClicked: () -> Unit = remember(navController) { { navController.popBackStack() } }
                DetailScreen(viewModel, onBackClicked)
            }
        }
    }

    NavHost(
        navController = navController,
        startDestination = "camera_screen",
        builder = builder
    )
}
