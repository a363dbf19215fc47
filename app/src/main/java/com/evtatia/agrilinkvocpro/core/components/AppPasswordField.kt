/*
 * Provides a single-line password input that keeps no state of its own. The caller owns the text
 * and receives every edit through onTextChange. The field masks what is typed, shows a lock icon
 * and puts a Done action on the keyboard.
 */
package com.evtatia.agrilinkvocpro.core.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import com.evtatia.agrilinkvocpro.ui.theme.LightGrey
import com.evtatia.agrilinkvocpro.ui.theme.MainGreen

/**
 * AppTextField's look with the typed text hidden. Stateless like AppTextField.
 */
@Composable
fun AppPasswordField(
    hint: String,
    keyboardType: KeyboardType,
    text: String,
    onTextChange: (String) -> Unit
) {
    // One shape serves both the drawn border and the field's own outline, so their corners line
    // up; change them together.
    val shape = RoundedCornerShape(8.dp)
    // border comes after padding, so the grey 1 dp line follows the field rather than the outer 16
    // dp inset. The indicator colors draw the outline in MainGreen when focused and LightGrey
    // otherwise. The transparent containers let the screen background show through.
    OutlinedTextField(
        value = text,
        onValueChange = onTextChange,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .border(BorderStroke(1.dp, LightGrey), shape = shape),
        placeholder = { Text(hint, style = textTheme.bodyMedium) },
        leadingIcon = { Icon(Icons.Default.Lock, contentDescription = "Password Icon", tint = LightGrey) },
        visualTransformation = PasswordVisualTransformation(),
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType, imeAction = ImeAction.Done),
        singleLine = true,
        shape = shape,
        colors = TextFieldDefaults.colors(
            focusedIndicatorColor = MainGreen,
            unfocusedIndicatorColor = LightGrey,
            unfocusedContainerColor = Color.Transparent,
            focusedContainerColor = Color.Transparent
        ),
    )
}
