/*
 * Wraps Play Feature Delivery for on-demand modules. Callers check whether a module is installed
 * and start a download with a state listener. Because startDownload registers that listener on the
 * shared manager, callers must unregister it later through unregisterListener.
 */
package com.evtatia.agrilinkvocpro.data.repository

import com.google.android.gms.tasks.Task
import com.google.android.play.core.splitinstall.SplitInstallManager
import com.google.android.play.core.splitinstall.SplitInstallRequest
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener

class DynamicModuleRepository(private val splitInstallManager: SplitInstallManager) {

    /**
     * Stays zero until an install task succeeds. After that, it holds the session id from the
     * latest successful startDownload.
     */
    var sessionId: Int = 0
        private set

    fun isModuleDownloaded(moduleName: String): Boolean {
        return splitInstallManager.installedModules.contains(moduleName)
    }

    fun startDownload(
        moduleName: String,
        listener: SplitInstallStateUpdatedListener
    ): Task<Int> {
        val request = SplitInstallRequest.newBuilder()
            .addModule(moduleName)
            .build()

        splitInstallManager.registerListener(listener)

        return splitInstallManager.startInstall(request)
            .addOnSuccessListener { id ->
                sessionId = id
            }
    }

    fun unregisterListener(listener: SplitInstallStateUpdatedListener) {
        splitInstallManager.unregisterListener(listener)
    }
}
