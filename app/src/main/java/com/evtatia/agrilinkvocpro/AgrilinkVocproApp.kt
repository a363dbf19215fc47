/*
 * Starts Koin once, when the process starts, with the application context and the three modules
 * from which every koinViewModel and koinInject call in the app is resolved.
 */
package com.evtatia.agrilinkvocpro

import android.app.Application
import com.evtatia.agrilinkvocpro.di.appModule
import com.evtatia.agrilinkvocpro.di.dynamicFeatureModule
import com.evtatia.agrilinkvocpro.di.networkModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class AgrilinkVocproApp : Application() {
    override fun onCreate() {
        super.onCreate()
        startKoin {
            androidContext(this@AgrilinkVocproApp)
            modules(appModule, networkModule, dynamicFeatureModule)
        }
    }
}
