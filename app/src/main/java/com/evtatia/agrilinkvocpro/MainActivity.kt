/*
 * Hosts the base app as one Compose navigation graph that starts at login. Login and register both
 * reach home through the same lambda, which also clears the login flow from the back stack. Home
 * asks the shared DynamicModuleViewModel to open a feature module and, once the module is ready,
 * starts that module's activity by class name.
 */
package com.evtatia.agrilinkvocpro

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.evtatia.agrilinkvocpro.ui.screen.detail.DetailScreen
import com.evtatia.agrilinkvocpro.ui.screen.home.DynamicModuleViewModel
import com.evtatia.agrilinkvocpro.ui.screen.home.HomeScreen
import com.evtatia.agrilinkvocpro.ui.screen.login.LoginScreen
import com.evtatia.agrilinkvocpro.ui.screen.profile.ProfileScreen
import com.evtatia.agrilinkvocpro.ui.screen.register.RegisterScreen
import com.evtatia.agrilinkvocpro.ui.theme.AgrilinkVocproTheme
import org.koin.androidx.compose.koinViewModel

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AgrilinkVocproTheme {
                val navController = rememberNavController()
                // Obtained here, outside NavHost, so the view model is scoped to the activity
                // rather than to a back stack entry, and home always gets the same instance.
                val dynamicModuleViewModel: DynamicModuleViewModel = koinViewModel()
                // popUpTo login with inclusive pops login and anything above it, such as register,
                // so Back from home leaves the app instead of returning to the form.
                val toHome: () -> Unit = { navController.navigate("home") { popUpTo("login") { inclusive = true } } }
                NavHost(navController, startDestination = "login") {
                    composable("login") {
                        LoginScreen(onLoginSuccess = toHome, onNavigateToRegister = { navController.navigate("register") })
                    }
                    composable("register") {
                        RegisterScreen(onLoginSuccess = toHome, onNavigateToLogin = { navController.popBackStack() })
                    }
                    composable("home") {
                        HomeScreen(navController, { moduleName ->
                            // Feature modules are not on the base module's class path: their entry
                            // activity is started by name once the module is installed.
                            dynamicModuleViewModel.openModule(moduleName) {
                                // The class name is packageName, a dot, the module name, then
                                // .MainActivity, so each module name must equal the last package
                                // segment of its entry activity.
                                startActivity(Intent().setClassName(packageName, "$packageName.$moduleName.MainActivity"))
                            }
                        }, dynamicModuleViewModel)
                    }
                    composable("detail-screen") { DetailScreen() }
                    composable("profile") { ProfileScreen() }
                }
            }
        }
    }
}
