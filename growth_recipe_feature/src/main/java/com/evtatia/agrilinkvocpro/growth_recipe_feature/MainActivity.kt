/*
 * Shows a single centered title as this module's screen, using the theme and textTheme from the
 * base module.
 */
package com.evtatia.agrilinkvocpro.growth_recipe_feature

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import com.evtatia.agrilinkvocpro.core.components.textTheme
import com.evtatia.agrilinkvocpro.ui.theme.AgrilinkVocproTheme

/**
 * The module's entry activity, started by name from the base module's feature menu.
 */
class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // The window theme has to be set before super.onCreate; the Compose theme applies only to
        // the content set below.
        setTheme(R.style.Theme_AgrilinkVocpro)
        super.onCreate(savedInstanceState)
        setContent {
            AgrilinkVocproTheme {
                // fillMaxSize takes the whole window, then wrapContentSize centers the text inside
                // it.
                Text("Resep Pertumbuhan", modifier = Modifier.fillMaxSize().wrapContentSize(), style = textTheme.titleLarge)
            }
        }
    }
}
