/*
 * Shows a full-screen centred error state: an image (a mascot drawing by default), a title label
 * and a narrower centred message, stacked with small gaps.
 */
package com.evtatia.agrilinkvocpro.core.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.evtatia.agrilinkvocpro.R

@Composable
fun DefaultErrorComponent(
    modifier: Modifier = Modifier,
    label: String,
    message: String,
    painter: Painter = painterResource(R.drawable.mascot_depressed)
) {
    // The caller's modifier is extended with fillMaxSize, so the block centres itself in all the
    // space the parent gives it.
    Column (
        modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {

        Image(
            painter,
            contentDescription = "Error Image",
            modifier = Modifier
                .size(140.dp)
        )

        // Vertical padding on an empty Spacer counts on both sides, giving a 16dp gap here and an
        // 8dp gap below the label.
        Spacer(Modifier.padding(vertical = 8.dp))

        Text(
            label,
            style = textTheme.titleMedium
        )

        Spacer(Modifier.padding(vertical = 4.dp))

        // The fixed 200dp width makes a long message wrap into several centred lines instead of
        // stretching across the screen.
        Text(
            message,
            modifier = Modifier
                .width(200.dp),
            style = MaterialTheme.typography.bodySmall,
            textAlign = TextAlign.Center
        )
    }
}

@Preview
@Composable
fun ErrorPreview() {
    DefaultErrorComponent(
        label = "Terjadi kesalahan",
        message = "Waktu koneksi habis, coba beberapa sat lagi"
    )
}
