/*
 * Renders the login form and reacts to LoginViewModel's state. The typed username and password
 * live in local remembered state and reach login only when the button is pressed, with no checks,
 * so empty fields are passed as they are. The state flow drives a spinner, an error line and
 * navigation away on success.
 */
package com.evtatia.agrilinkvocpro.ui.screen.login

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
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
import com.evtatia.agrilinkvocpro.core.utils.ResultState
import com.evtatia.agrilinkvocpro.ui.theme.darkGrey
import com.evtatia.agrilinkvocpro.ui.theme.MainGreen
import org.koin.androidx.compose.koinViewModel

@Composable
fun LoginScreen(
    onLoginSuccess: () -> Unit,
    onNavigateToRegister: () -> Unit,
    viewModel: LoginViewModel = koinViewModel()
) {
    // These values live only in this composition; the view model sees them only when the button is
    // pressed.
    var username by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    // loginState is null before the first attempt, so the when below falls to its else branch and
    // nothing is shown.
    val loginState by viewModel.loginState.collectAsState()

    // Keyed on the state, so the effect restarts only when the state changes, and onLoginSuccess
    // runs once for each new Success rather than on every recomposition.
    LaunchedEffect(loginState) {
        if (loginState is ResultState.Success) onLoginSuccess()
    }

    // Scaffold supplies its insets as innerPadding, which the column applies.
    Scaffold(
        modifier = Modifier.fillMaxSize()
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(innerPadding),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // The banner is 180 dp high and centered; Crop scales it to fill that box and trims
            // the excess.
            Image(
                painter = painterResource(R.drawable.greenhouse_banner),
                contentDescription = "Banner",
                modifier = Modifier
                    .height(180.dp)
                    .align(Alignment.CenterHorizontally),
                contentScale = ContentScale.Crop
            )

            Text(
                text = "Login",
                modifier = Modifier.fillMaxWidth(),
                style = textTheme.titleMedium,
                textAlign = TextAlign.Center
            )

            Text(
                text = "Halo! yuk masuk ke dalam akunmu",
                modifier = Modifier.fillMaxWidth(),
                style = textTheme.titleSmall.copy(color = darkGrey),
                textAlign = TextAlign.Center
            )

            // The username uses the email keyboard, but the field accepts any text.
            AppTextField(
                leadingIcon = painterResource(R.drawable.icon_email),
                hint = "Username",
                keyboardType = KeyboardType.Email,
                value = username,
                onValueChange = { username = it }
            )
            AppPasswordField(
                hint = "Password",
                keyboardType = KeyboardType.Password,
                text = password,
                onTextChange = { password = it }
            )
            // Binding loginState to a local val lets Kotlin smart-cast it, so state.message can be
            // read in the Error branch; a delegated property cannot be smart-cast.
            when (val state = loginState) {
                is ResultState.Loading -> CircularProgressIndicator(Modifier.align(Alignment.CenterHorizontally))
                is ResultState.Error -> Text(
                    text = state.message,
                    modifier = Modifier.fillMaxWidth(),
                    color = MaterialTheme.colorScheme.error,
                    textAlign = TextAlign.Center
                )
                else -> {}
            }
            // Presses during Loading are ignored, so a second request never starts while one runs.
            // After an Error, a new press retries with the current fields.
            AppButton(
                text = "Masuk",
                onClick = {
                    if (loginState !is ResultState.Loading) viewModel.login(username, password)
                }
            )
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = "Belum punya akun? ",
                    style = textTheme.titleSmall.copy(color = darkGrey),
                    textAlign = TextAlign.Center
                )
                // Only the word Daftar is clickable, not the whole row.
                Text(
                    text = "Daftar",
                    modifier = Modifier
                        .clickable {
                            onNavigateToRegister()
                        },
                    style = textTheme.titleSmall.copy(color = MainGreen),
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}
