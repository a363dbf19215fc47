/*
 * Draws one sensor row: an icon, then the title over a progress bar, then the raw value. The bar
 * takes progress as a fraction from 0 to 1, while value is printed as it is. The caller must
 * derive one from the other; for example, 40 on a scale of 200 is 0.2.
 */
package com.evtatia.agrilinkvocpro.ui.screen.detail

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import com.evtatia.agrilinkvocpro.core.components.textTheme
import com.evtatia.agrilinkvocpro.ui.theme.MainGreen

@Composable
fun DataSensorBar(
    title: String,
    progress: Float,
    icon: Painter,
    value: Int
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Image(icon, contentDescription = title, modifier = Modifier.size(32.dp))
        Spacer(Modifier.width(12.dp))
        // weight(1f) gives this column all the width left after the icon, the spacers and the
        // value, so the bar stretches and the value stays at the right edge.
        Column(Modifier.weight(1f)) {
            Text(title, style = textTheme.bodyMedium)
            LinearProgressIndicator(progress = { progress }, modifier = Modifier.fillMaxWidth(), color = MainGreen)
        }
        Spacer(Modifier.width(12.dp))
        Text("$value", style = textTheme.titleMedium)
    }
}
