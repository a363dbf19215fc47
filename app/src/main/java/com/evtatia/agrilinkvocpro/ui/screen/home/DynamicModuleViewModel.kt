/*
 * Opens on-demand feature modules and reports install progress. openModule either runs the open
 * callback at once or starts a download and listens to its session states. Each state becomes a
 * message, a percent and dialog visibility through showProgress. The three StateFlows match
 * DownloadProgressDialog's showDialog, message and percent parameters.
 */
package com.evtatia.agrilinkvocpro.ui.screen.home

import androidx.lifecycle.ViewModel
import com.evtatia.agrilinkvocpro.data.repository.DynamicModuleRepository
import com.google.android.play.core.splitinstall.SplitInstallSessionState
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class DynamicModuleViewModel(private val repository: DynamicModuleRepository) : ViewModel() {
    private val _showProgressDialog = MutableStateFlow(false)
    val showProgressDialog: StateFlow<Boolean> = _showProgressDialog

    private val _progressMessage = MutableStateFlow("")
    val progressMessage: StateFlow<String> = _progressMessage

    private val _progressPercent = MutableStateFlow(0)
    val progressPercent: StateFlow<Int> = _progressPercent

    fun setDialogVisibility(visible: Boolean) {
        _showProgressDialog.value = visible
    }

    /**
     * Opens an installed module at once; else installs it, showing the progress, and opens it when
     * it is installed.
     */
    fun openModule(moduleName: String, open: () -> Unit) {
        if (repository.isModuleDownloaded(moduleName)) {
            open()
            return
        }
        // An object expression is used rather than a lambda so that this inside it is the listener
        // itself, which unregisterListener needs.
        val listener = object : SplitInstallStateUpdatedListener {
            override fun onStateUpdate(state: SplitInstallSessionState) {
                when (state.status()) {
                    SplitInstallSessionStatus.PENDING -> showProgress("Menunggu unduhan $moduleName", 0)
                    // For 3,000,000 of 12,000,000 bytes: 100 * 3000000 / 12000000 = 25.
                    // Multiplying in Long before dividing keeps the result from flooring to 0. A
                    // total of 0 shows 0.
                    SplitInstallSessionStatus.DOWNLOADING -> showProgress(
                        "Mengunduh $moduleName",
                        if (state.totalBytesToDownload() > 0) (100 * state.bytesDownloaded() / state.totalBytesToDownload()).toInt() else 0
                    )
                    SplitInstallSessionStatus.INSTALLING -> showProgress("Memasang $moduleName", 100)
                    SplitInstallSessionStatus.INSTALLED -> {
                        setDialogVisibility(false)
                        repository.unregisterListener(this)
                        open()
                    }
                    SplitInstallSessionStatus.FAILED -> {
                        repository.unregisterListener(this)
                        showProgress("Gagal memasang $moduleName (kode ${state.errorCode()})", 0)
                    }
                    else -> {}
                }
            }
        }
        showProgress("Menyiapkan $moduleName", 0)
        // A request that fails to start is reported here, with the same cleanup and the same kind
        // of message as FAILED.
        repository.startDownload(moduleName, listener).addOnFailureListener { e ->
            repository.unregisterListener(listener)
            showProgress("Gagal memasang $moduleName: ${e.message}", 0)
        }
    }

    private fun showProgress(message: String, percent: Int) {
        _progressMessage.value = message
        _progressPercent.value = percent
        // Every progress update also makes the dialog visible, so a state that arrives after the
        // user dismissed it shows it again.
        _showProgressDialog.value = true
    }
}
