/*
 * Wires on-demand feature delivery: one Play SplitInstallManager built from the application
 * context, one DynamicModuleRepository, and the view model that drives the installs.
 */
package com.evtatia.agrilinkvocpro.di

import com.google.android.play.core.splitinstall.SplitInstallManager
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory
import com.evtatia.agrilinkvocpro.data.repository.DynamicModuleRepository
import com.evtatia.agrilinkvocpro.ui.screen.home.DynamicModuleViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

val dynamicFeatureModule = module {
    single<SplitInstallManager> {
        SplitInstallManagerFactory.create(androidContext())
    }
    single {
        DynamicModuleRepository(get())
    }
    viewModel { DynamicModuleViewModel(get()) }
}
