/*
 * Renders a registration form with Jetpack Compose: a banner, two titles, username and password
 * fields, a submit button and a link back to sign-in. Field contents live in remember-backed state
 * inside the composable, and each edit writes back into that state, which recomposes the fields
 * with the new text. Tapping the "Masuk" text hands control to the caller through
 * onNavigateToLogin, so navigation itself stays outside this screen.
 */
package com.evtatia.agrilinkvocpro.ui.screen.register

import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.evtatia.agrilinkvocpro.R
import com.evtatia.agrilinkvocpro.core.components.AppButton
import com.evtatia.agrilinkvocpro.core.components.AppPasswordField
import com.evtatia.agrilinkvocpro.core.components.AppTextField
import com.evtatia.agrilinkvocpro.core.components.textTheme
import com.evtatia.agrilinkvocpro.ui.theme.darkGrey
import com.evtatia.agrilinkvocpro.ui.theme.MainGreen

/**
 * Navigation is hoisted: the screen receives callbacks instead of a navigator, so the caller
 * decides where each action leads and the screen can be previewed or tested with no-op lambdas.
 */
@Composable
fun RegisterScreen(
    onLoginSuccess: () -> Unit,
    onNavigateToLogin: () -> Unit
) {
    // Each value is held by remember, so it survives recomposition but not a configuration change
    // such as rotation, where every field resets to an empty string.
    var industry by remember { mutableStateOf("") }
    var country by remember { mutableStateOf("") }
    var username by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    var repeat by remember { mutableStateOf("") }


    // Scaffold passes innerPadding for its bars and window insets; applying it to the Column keeps
    // the form from being drawn underneath them.
    Scaffold(
        modifier = Modifier.fillMaxSize()
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(innerPadding),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // Only the height is fixed at 180dp. Crop scales the picture to fill its bounds while
            // keeping its aspect ratio and clips any overflow. align centres it because Column
            // children otherwise sit at the start edge.
            Image(
                painter = painterResource(R.drawable.greenhouse_banner),
                contentDescription = "Banner",
                modifier = Modifier
                    .height(180.dp)
                    .align(Alignment.CenterHorizontally),
                contentScale = ContentScale.Crop
            )

            Text(
                text = "Register",
                modifier = Modifier.fillMaxWidth(),
                style = textTheme.titleMedium,
                textAlign = TextAlign.Center
            )

            Text(
                text = "Halo! yuk buat akun barumu",
                modifier = Modifier.fillMaxWidth(),
                style = textTheme.titleSmall.copy(color = darkGrey),
                textAlign = TextAlign.Center
            )

            // The field is controlled: it shows the state value and onValueChange writes each edit
            // back; without that write-back, typed text would never appear.
            AppTextField(
                leadingIcon = painterResource(R.drawable.icon_email),
                hint = "Username",
                keyboardType = KeyboardType.Email,
                value = username,
                onValueChange = { username = it }
            )
            // KeyboardType.Password asks the input method for a password-style keyboard, which may
            // also turn off suggestions; hiding the typed characters is left to AppPasswordField.
            AppPasswordField(
                hint = "Password",
                keyboardType = KeyboardType.Password,
                text = password,
                onTextChange = { password = it }
            )
            AppButton(
                text = "Daftar",
                onClick = {

                }
            )
            // These spacers add to the Column's 16dp spacedBy gaps: button, gap, spacer, gap,
            // spacer, gap, row gives 5 × 16 = 80dp between the button and the sign-in row.
            Spacer(modifier = Modifier.height(16.dp))
            Spacer(modifier = Modifier.height(16.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = "Sudah punya akun? ",
                    modifier = Modifier,
                    style = textTheme.titleSmall.copy(color = darkGrey),
                    textAlign = TextAlign.Center
                )

                // clickable is on this Text alone, so only the green word responds to taps, not
                // the grey prompt beside it.
                Text(
                    text = "Masuk",
                    modifier = Modifier
                        .clickable {
                            onNavigateToLogin()
                        },
                    style = textTheme.titleSmall.copy(color = MainGreen),
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}
