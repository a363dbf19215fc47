/*
 * The start command's launcher (README): Robolectric is the app's host here. It starts the backend
 * stand-in, hands the Play Store stand-in to Koin, opens MainActivity as a user opens the app, writes
 * the screen to target/start.png and prints the texts on it. Not part of the test run.
 */
package stubs

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import com.evtatia.agrilinkvocpro.MainActivity
import java.io.File
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    private val backend = BackendServer(File("backend-data.txt"))

    @get:Rule(order = 0)
    val playStore = PlayStore.handToKoin()

    @get:Rule(order = 1)
    val app = createAndroidComposeRule<MainActivity>()

    @After
    fun stop() {
        backend.close()
        stopKoin()
    }

    @Test
    fun start() {
        app.waitForIdle()
        app.runOnIdle {
            val view = app.activity.window.decorView
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        println("Screen written to stubs/target/start.png; texts on it:")
        app.onRoot(useUnmergedTree = true).printToString().lines()
            .filter { "Text = " in it || "EditableText = " in it }.forEach { println(it.trim().trimStart('|', ' ')) }
    }
}
