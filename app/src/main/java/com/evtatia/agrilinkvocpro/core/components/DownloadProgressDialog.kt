/*
 * Shows a modal card with a message, the percent as text and a matching progress bar. It is driven
 * entirely by its parameters and holds no state, so it redraws whenever the caller passes new
 * values.
 */
package com.evtatia.agrilinkvocpro.core.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.evtatia.agrilinkvocpro.ui.theme.MainGreen

/**
 * Shown only while showDialog is true; percent runs from 0 to 100.
 */
@Composable
fun DownloadProgressDialog(
    showDialog: Boolean,
    message: String,
    percent: Int,
    onDismiss: () -> Unit
) {
    if (!showDialog) return
    // A back press or an outside tap only calls onDismiss. The dialog stays until the caller
    // passes showDialog as false.
    Dialog(onDismissRequest = onDismiss) {
        Card {
            Column(modifier = Modifier.padding(20.dp)) {
                Text(message, style = textTheme.bodyMedium)
                Text("$percent%", style = textTheme.bodySmall, modifier = Modifier.padding(vertical = 8.dp))
                // The bar takes a fraction: 45 becomes 0.45. Dividing by a Float keeps integer
                // division from turning every value below 100 into 0.
                LinearProgressIndicator(
                    progress = { percent / 100f },
                    modifier = Modifier.fillMaxWidth(),
                    color = MainGreen
                )
            }
        }
    }
}
