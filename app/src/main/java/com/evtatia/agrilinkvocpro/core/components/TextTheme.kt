/*
 * Shortens MaterialTheme.typography to textTheme. As a composable getter, it reads the typography
 * of the theme that encloses the caller.
 */
package com.evtatia.agrilinkvocpro.core.components

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

val textTheme: Typography
    @Composable @ReadOnlyComposable get() = MaterialTheme.typography
