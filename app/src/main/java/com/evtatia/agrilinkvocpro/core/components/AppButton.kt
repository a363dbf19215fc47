/*
 * Draws the app's standard full-width action button: filled with MainGreen, rounded by 8 dp, inset
 * 16 dp on each side, with its label in bodyLarge.
 */
package com.evtatia.agrilinkvocpro.core.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.evtatia.agrilinkvocpro.ui.theme.MainGreen

@Composable
fun AppButton(
    text: String,
    onClick: () -> Unit
) {
    // The click is passed straight through and the button never disables itself, so callers must
    // ignore repeat taps themselves.
    Button(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.buttonColors(containerColor = MainGreen)
    ) {
        Text(text, style = textTheme.bodyLarge)
    }
}
