/*
 * Shows a live camera preview with a shutter button and hands each capture to the view model,
 * which decides when to call back into navigation. One camera controller is bound to the screen's
 * lifecycle owner; the preview view and the view model's picture call both use it. The view
 * model's isLoading state does two jobs: it blocks new shutter taps while true and shows a
 * spinner. When a capture completes, the screen moves to the detail screen.
 */
package com.evtatia.agrilinkvocpro.plant_disease_detection_feature.presentation.camera

import androidx.camera.view.CameraController
import androidx.camera.view.LifecycleCameraController
import androidx.camera.view.PreviewView
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.NavHostController
import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.R
import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.presentation.camera.component.CustomCameraShutter

/**
 * Both inputs come from the caller, so the view model's state outlives this composable's
 * recompositions.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CameraScreen(
    navController: NavHostController,
    viewModel: CameraViewModel,
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // The onClick lambda reads this delegated state when it is tapped, so it sees the current
    // isLoading and not the value from the last recomposition.
    val uiState by viewModel.uiState.collectAsState()
    // Remembering keeps a single controller across recompositions, so the preview and takePicture
    // always share the same bound instance. Image capture is the only use case enabled.
    val controller = remember {
        LifecycleCameraController(context).apply {
            setEnabledUseCases(CameraController.IMAGE_CAPTURE)
        }
    }
    Scaffold(
        topBar = { TopAppBar(
            title = {
                Text("Camera")
            },
            navigationIcon ={
                IconButton(
                    onClick = {
                        navController.popBackStack()
                    }
                ) {
                    Icon(
                        imageVector = Icons.Default.Close,
                        contentDescription = "Diagnosis History"
                    )
                }
            }
        ) }
    ) { innerPadding ->
        Box (
            Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .padding(top = 80.dp),
        ) {
            // The factory runs only when the view is first created, so binding to the lifecycle
            // happens once. The camera then opens and closes with the lifecycle owner.
            AndroidView(
                factory = { ctx ->
                    PreviewView(ctx).apply {
                        this.controller = controller
                        controller.bindToLifecycle(lifecycleOwner)
                        // Fills the square 1:1 box and crops whatever part of the camera frame
                        // overflows.
                        scaleType = PreviewView.ScaleType.FILL_CENTER
                    }
                },
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .fillMaxWidth()
                    .aspectRatio(1f))

            CustomCameraShutter(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(horizontal = 20.dp)
                    .padding(bottom = 16.dp),
                onClick = {
                    if (!uiState.isLoading) {
                        // The main executor runs the capture callback on the main thread, where
                        // navigation has to happen.
                        val mainExecutor = ContextCompat.getMainExecutor(context)
                        viewModel.takePicture(controller, mainExecutor) {
                            navController.navigate("detail_screen")
                        }
                    }
                }
            )

            // Box children are drawn in order, so this frame sits on top of the preview and the
            // progress spinner sits above everything.
            Image(
                painter = painterResource(R.drawable.scan_frame),
                contentDescription = "scan frame",
                modifier = Modifier.padding(24.dp).align(Alignment.TopCenter)
            )
            if (uiState.isLoading) {
                CircularProgressIndicator(Modifier.align(Alignment.Center), color = Color.White)
            }
        }
    }
}
