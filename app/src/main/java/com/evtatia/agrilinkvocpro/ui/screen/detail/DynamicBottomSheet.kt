/*
 * Implements a dropdown-style picker: a bordered row shows the current choice, and tapping it
 * opens a modal bottom sheet that lists every option. The choice lives in remembered local state,
 * and the caller learns of it only through onOptionSelected.
 */
package com.evtatia.agrilinkvocpro.ui.screen.detail

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.evtatia.agrilinkvocpro.core.components.textTheme
import com.evtatia.agrilinkvocpro.ui.theme.LightGrey

/**
 * Shows the chosen option (the first at the start); a tap lists all options in a bottom sheet.
 */
@Composable
fun DynamicBottomSheet(
    options: List<String>,
    onOptionSelected: (String) -> Unit
) {
    // options must not be empty, since first() throws on an empty list. remember has no key, so a
    // new options list does not reset the choice; the old text stays until the user picks again.
    var selected by remember { mutableStateOf(options.first()) }
    var showSheet by remember { mutableStateOf(false) }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .border(1.dp, LightGrey, RoundedCornerShape(8.dp))
            .clickable { showSheet = true }
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(selected, modifier = Modifier.weight(1f), style = textTheme.bodyLarge)
        Icon(Icons.Default.ArrowDropDown, contentDescription = "Pilih data")
    }

    if (showSheet) {
        // A swipe or an outside tap only hides the sheet and keeps the previous choice.
        ModalBottomSheet(onDismissRequest = { showSheet = false }) {
            options.forEach { option ->
                Text(
                    text = option,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            // Storing the choice, closing the sheet and calling back all happen in
                            // one tap. Picking the option already shown still calls
                            // onOptionSelected.
                            selected = option
                            showSheet = false
                            onOptionSelected(option)
                        }
                        .padding(horizontal = 20.dp, vertical = 12.dp),
                    style = textTheme.bodyLarge
                )
            }
        }
    }
}
