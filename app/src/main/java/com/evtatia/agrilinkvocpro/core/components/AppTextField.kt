/*
 * Provides a stateless single-line outlined text field for forms. The caller owns the text through
 * value and onValueChange, picks the keyboard type and an optional leading icon, and gets a fixed
 * grey/green look with transparent background.
 */
package com.evtatia.agrilinkvocpro.core.components

import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.evtatia.agrilinkvocpro.R
import com.evtatia.agrilinkvocpro.ui.theme.LightGrey
import com.evtatia.agrilinkvocpro.ui.theme.MainGreen

/**
 * Typing is only reported through onValueChange, and the shown text changes only when the caller
 * passes the new string back as value; a caller that ignores the callback leaves the field
 * unchanged.
 */
@Composable
fun AppTextField(
    leadingIcon: Painter? = null,
    hint: String,
    keyboardType: KeyboardType,
    value: String,
    onValueChange: (String) -> Unit
) {

    // Padding follows fillMaxWidth, so in a 360dp-wide parent the field spans the full width but
    // its content occupies the inner 328dp.
    val modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 16.dp)
    val borderStroke = BorderStroke(1.dp, LightGrey)
    // The border is chained after the padding, so it is drawn around that inset 328dp area, with
    // corners matching shape below.
    val borderedModifier = modifier.border(borderStroke, shape = RoundedCornerShape(8.dp))

    val keyboardOptions = KeyboardOptions(
        keyboardType = keyboardType,
        imeAction = ImeAction.Done
    )

    val shape = RoundedCornerShape(8.dp)

    // Both container colours are transparent, so focus only changes the indicator, green when
    // focused and grey otherwise.
    val colors = TextFieldDefaults.colors(
        focusedIndicatorColor = MainGreen,
        unfocusedIndicatorColor = LightGrey,
        unfocusedContainerColor = Color.Transparent,
        focusedContainerColor = Color.Transparent
    )

    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = borderedModifier,
        placeholder = { Text(hint, style = textTheme.bodyMedium) },
        leadingIcon = {
            if (leadingIcon != null) {
                Icon(
                    leadingIcon,
                    contentDescription = "Email Icon",
                    tint = LightGrey
                )
            }
        },
        keyboardOptions = keyboardOptions,
        singleLine = true, // Supaya text input tetap dalam satu baris
        shape = shape,
        colors = colors,
    )
}

@Preview
@Composable
fun TextFieldPreview() {
    AppTextField(
        leadingIcon = painterResource(R.drawable.icon_email),
        hint = "Enter Your Email",
        keyboardType = KeyboardType.Email,
        onValueChange = {  },
        value = ""
    )
}
