package com.evtatia.agrilinkvocpro.plant_disease_detection_feature.presentation.detail

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign

/**
 * Shared composable lambdas for the detail screen's top bar. Their content never changes, so each
 * instance can be reused across recompositions.
 */
object DetailTopBar {
  // Centered title of the detail screen's top bar
  internal val title: @Composable () -> Unit = {
    Text(text = "Deteksi Penyakit Tanaman", modifier = Modifier.fillMaxWidth(), textAlign =
        TextAlign.Center)
  }

  // Back navigation icon of the detail screen's top bar
  internal val backIcon: @Composable () -> Unit = {
    Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
  }
}
