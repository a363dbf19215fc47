/*
 * Draws one menu entry: a 56 dp image above a centered title, with the whole column acting as a
 * single tap target.
 */
package com.evtatia.agrilinkvocpro.core.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

@Composable
fun MenuItemButton(
    title: String,
    painter: Painter,
    onMenuClick: () -> Unit
) {
    // clip comes before clickable, so the touch ripple is cut to the rounded corners.
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(8.dp))
            .clickable { onMenuClick() },
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The title doubles as the image's content description, so screen readers announce the
        // same label.
        Image(painter, contentDescription = title, modifier = Modifier.size(56.dp))
        Text(title, style = textTheme.bodySmall, textAlign = TextAlign.Center)
    }
}
