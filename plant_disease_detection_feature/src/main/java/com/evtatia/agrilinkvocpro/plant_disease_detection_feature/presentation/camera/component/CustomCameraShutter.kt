/*
 * A round 72 dp shutter image that calls onClick when tapped. Its content description "Shutter" is
 * how AppTest finds it.
 */
package com.evtatia.agrilinkvocpro.plant_disease_detection_feature.presentation.camera.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.R

@Composable
fun CustomCameraShutter(
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // The caller's modifier comes first, and size, clip and click follow it. Clipping before
    // clickable keeps the press ripple inside the circle.
    Image(
        painter = painterResource(R.drawable.shutter),
        contentDescription = "Shutter",
        modifier = modifier
            .size(72.dp)
            .clip(CircleShape)
            .clickable { onClick() }
    )
}
