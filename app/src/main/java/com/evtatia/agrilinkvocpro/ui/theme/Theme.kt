/*
 * Defines the app's shared colors and wraps content in a light Material theme whose primary is
 * MainGreen, so Material components without explicit colors pick it up.
 */
package com.evtatia.agrilinkvocpro.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

val MainGreen = Color(0xFF2E7D32)
val LightGrey = Color(0xFF9E9E9E)
val darkGrey = Color(0xFF616161)

@Composable
fun AgrilinkVocproTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = lightColorScheme(primary = MainGreen, surfaceContainer = Color(0xFFF1F8E9)),
        content = content
    )
}
