/*
 * Declares the app-wide dependencies: one shared instance each of the two repositories and
 * UserPreferences, plus the login and home view models. Each get() is resolved by type from all
 * the modules started in AgrilinkVocproApp.
 */
package com.evtatia.agrilinkvocpro.di

import com.evtatia.agrilinkvocpro.data.UserPreferences
import com.evtatia.agrilinkvocpro.data.repository.AuthRepository
import com.evtatia.agrilinkvocpro.data.repository.SensorDataRepository
import com.evtatia.agrilinkvocpro.ui.screen.home.HomeViewModel
import com.evtatia.agrilinkvocpro.ui.screen.login.LoginViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

val appModule = module {
    single { AuthRepository(get()) }
    single { UserPreferences(androidContext()) }
    single { SensorDataRepository(get()) }
    viewModel { LoginViewModel(get(), get()) }
    viewModel { HomeViewModel(get(), get()) }
}
