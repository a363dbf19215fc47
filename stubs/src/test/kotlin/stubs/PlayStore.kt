/*
 * Stand-in for the Play Store's module delivery: a SplitInstallManager that the start command and the
 * tests hand to Koin (the rule handToKoin) in place of SplitInstallManagerFactory's. It knows the feature
 * modules that this build holds from features.properties (written by build/res.py), starts with none
 * installed, reports PENDING, DOWNLOADING with growing bytes and INSTALLED to the listeners on the
 * main thread, and fails a module that it does not hold with MODULE_UNAVAILABLE.
 * Installing also does the host's part: Robolectric cannot load resource packages at 0x80 or above,
 * so the module's resources, linked again below 0x80, are added to the app's AssetManager and its R
 * ids are moved there.
 */
package stubs

import android.content.Context
import android.content.res.AssetManager
import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.splitinstall.SplitInstallException
import com.google.android.play.core.splitinstall.SplitInstallManager
import com.google.android.play.core.splitinstall.SplitInstallRequest
import com.google.android.play.core.splitinstall.SplitInstallSessionState
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener
import com.google.android.play.core.splitinstall.model.SplitInstallErrorCode
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus
import java.util.Properties
import java.util.concurrent.CopyOnWriteArraySet
import org.junit.rules.TestRule
import org.junit.runners.model.Statement
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module

class PlayStore(private val context: Context) : SplitInstallManager {
    private val held = Properties().apply { load(PlayStore::class.java.getResourceAsStream("/features.properties")) }
    private val installed = CopyOnWriteArraySet<String>()
    private val listeners = CopyOnWriteArraySet<SplitInstallStateUpdatedListener>()
    private val main = Handler(Looper.getMainLooper())
    private var lastSession = 0

    override fun getInstalledModules(): Set<String> = installed.toSet()
    override fun registerListener(listener: SplitInstallStateUpdatedListener) { listeners += listener }
    override fun unregisterListener(listener: SplitInstallStateUpdatedListener) { listeners -= listener }

    override fun startInstall(request: SplitInstallRequest): Task<Int> {
        val modules = request.moduleNames
        if (!modules.all { held.containsKey(it) }) {
            return Tasks.forException(SplitInstallException(SplitInstallErrorCode.MODULE_UNAVAILABLE))
        }
        val session = ++lastSession
        val total = modules.sumOf { java.io.File(held.getProperty(it).split(" ")[0]).length() }
        fun report(status: Int, bytes: Long) {
            val state = SplitInstallSessionState.create(session, status, 0, bytes, total, modules, emptyList())
            main.post { listeners.forEach { it.onStateUpdate(state) } }
        }
        Thread {
            report(SplitInstallSessionStatus.PENDING, 0)
            // Only PENDING, DOWNLOADING and INSTALLED are reported here, while the Play Store also
            // passes through DOWNLOADED and INSTALLING before INSTALLED.
            for (step in 1..4) {
                Thread.sleep(150)
                report(SplitInstallSessionStatus.DOWNLOADING, total * step / 4)
            }
            main.post { modules.forEach(::load) }
            report(SplitInstallSessionStatus.INSTALLED, total)
        }.start()
        return Tasks.forResult(session)
    }

    /** Makes a held module's resources available to the app, as installing a split does. */
    fun load(module: String) {
        val (apk, rClass, device, host) = held.getProperty(module).split(" ")
        for (type in Class.forName(rClass).classes) for (field in type.fields) {
            val id = field.getInt(null)
            if (id ushr 24 == Integer.decode(device)) field.setInt(null, id and 0xffffff or (Integer.decode(host) shl 24))
        }
        AssetManager::class.java.getMethod("addAssetPath", String::class.java).invoke(context.assets, apk)
        context.applicationInfo.sharedLibraryFiles = (context.applicationInfo.sharedLibraryFiles ?: emptyArray()) + apk
        installed += module
    }

    /**
     * These session and deferred calls fail here with UnsupportedOperationException, where Play
     * Core's manager carries them out. Installed languages are always empty here.
     */
    override fun cancelInstall(sessionId: Int): Task<Void> = unsupported()
    override fun getSessionState(sessionId: Int): Task<SplitInstallSessionState> = unsupported()
    override fun getSessionStates(): Task<List<SplitInstallSessionState>> = unsupported()
    override fun deferredInstall(moduleNames: List<String>): Task<Void> = unsupported()
    override fun deferredUninstall(moduleNames: List<String>): Task<Void> = unsupported()
    override fun deferredLanguageInstall(languages: List<java.util.Locale>): Task<Void> = unsupported()
    override fun deferredLanguageUninstall(languages: List<java.util.Locale>): Task<Void> = unsupported()
    override fun getInstalledLanguages(): Set<String> = emptySet()
    /**
     * The three overloads never start a dialog and always answer false, while Play Core starts the
     * confirmation flow and answers true for a state that requires it.
     */
    override fun startConfirmationDialogForResult(
        state: SplitInstallSessionState,
        launcher: androidx.activity.result.ActivityResultLauncher<androidx.activity.result.IntentSenderRequest>
    ): Boolean = false
    override fun startConfirmationDialogForResult(state: SplitInstallSessionState, activity: android.app.Activity, requestCode: Int) = false
    override fun startConfirmationDialogForResult(
        state: SplitInstallSessionState,
        starter: com.google.android.play.core.common.IntentSenderForResultStarter,
        requestCode: Int
    ) = false
    override fun zza(listener: SplitInstallStateUpdatedListener) = registerListener(listener)
    override fun zzb(listener: SplitInstallStateUpdatedListener) = unregisterListener(listener)

    private fun <T> unsupported(): Task<T> = Tasks.forException(UnsupportedOperationException("not in the stand-in"))

    companion object {
        /**
         * Hands the stand-in to Koin in place of SplitInstallManagerFactory's manager, after the
         * Application starts Koin and before the rules after it start an activity.
         */
        fun handToKoin() = TestRule { base, _ ->
            object : Statement() {
                override fun evaluate() {
                    loadKoinModules(module { single<SplitInstallManager> { PlayStore(androidContext()) } })
                    base.evaluate()
                }
            }
        }
    }
}
