/*
 * Shows the stored username under a profile heading. UserPreferences comes from Koin by default,
 * so a caller can pass its own instance.
 */
package com.evtatia.agrilinkvocpro.ui.screen.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.evtatia.agrilinkvocpro.core.components.textTheme
import com.evtatia.agrilinkvocpro.data.UserPreferences
import com.evtatia.agrilinkvocpro.ui.theme.darkGrey
import org.koin.compose.koinInject

@Composable
fun ProfileScreen(userPreferences: UserPreferences = koinInject()) {
    Scaffold { innerPadding ->
        Column(
            modifier = Modifier
                .padding(innerPadding)
                .padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Text("Profil", style = textTheme.titleMedium)
            Text("Nama pengguna", style = textTheme.bodySmall.copy(color = darkGrey))
            // Read straight from preferences on each composition, not from a flow, so the text
            // changes only when the screen recomposes. With no saved session it is blank.
            Text(userPreferences.getUsername().orEmpty(), style = textTheme.bodyLarge)
        }
    }
}
