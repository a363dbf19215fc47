/*
 * Shows the picture captured through CameraViewModel together with its diagnosis. Both are
 * collected as state. Whenever a new picture arrives, an effect asks the diagnosis view model to
 * analyze it with the camera view model's prompt. The body then shows a spinner, the result or the
 * error, depending on the diagnosis state.
 */
package com.evtatia.agrilinkvocpro.plant_disease_detection_feature.presentation.detail

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.unit.dp
import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.presentation.camera.CameraViewModel

@Composable
fun DetailScreen(
    viewModel: CameraViewModel,
    onBackClicked: () -> Unit
) {
    val bitmap by viewModel.bitmap.collectAsState()
    val diagnosis by viewModel.diagnosisViewModel.state.collectAsState()
    // Keyed on the bitmap, so the analysis runs again for each new picture and when the screen
    // re-enters composition, but not on other recompositions.
    LaunchedEffect(bitmap) {
        bitmap?.let { viewModel.diagnosisViewModel.analyzePlant(it, viewModel.prompt) }
    }
    Scaffold(
        topBar = {
            TopAppBar(
                title = DetailTopBar.title,
                navigationIcon = { IconButton(onClick = onBackClicked, content = DetailTopBar.backIcon) }
            )
        }
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .padding(innerPadding)
                .padding(16.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            bitmap?.let {
                // AppTest checks for the description "Foto tanaman".
                Image(it.asImageBitmap(), contentDescription = "Foto tanaman", modifier = Modifier.fillMaxWidth().aspectRatio(1f))
            }
            // Copied into a local val because a delegated property cannot be smart-cast; the else
            // branch relies on result being non-null.
            val result = diagnosis
            val response = result?.getOrNull()
            // The order matters: null is checked first, then success, and whatever is left is a
            // failure. For example, IOException("Gemini 403: ...") shows "Diagnosis gagal: Gemini
            // 403: ...".
            when {
                result == null -> CircularProgressIndicator(Modifier.align(Alignment.CenterHorizontally))
                response != null -> {
                    Text(response.plantName, style = MaterialTheme.typography.titleLarge)
                    Text(response.diseaseName, style = MaterialTheme.typography.titleMedium)
                    Text(response.description, style = MaterialTheme.typography.bodyMedium)
                }
                else -> Text(
                    "Diagnosis gagal: ${result.exceptionOrNull()?.message}",
                    color = MaterialTheme.colorScheme.error
                )
            }
        }
    }
}
