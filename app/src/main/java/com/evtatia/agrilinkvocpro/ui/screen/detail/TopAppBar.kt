/*
 * Shows a centered top app bar with a fixed title in titleMedium. Its name shadows Material3's
 * TopAppBar inside this package.
 */
package com.evtatia.agrilinkvocpro.ui.screen.detail

import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.evtatia.agrilinkvocpro.core.components.textTheme

@Composable
fun TopAppBar() {
    CenterAlignedTopAppBar(
        title = { Text("Detail Sensor", style = textTheme.titleMedium) }
    )
}
