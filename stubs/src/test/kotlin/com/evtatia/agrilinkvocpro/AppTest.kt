/*
 * Robolectric drives the whole app through its login, home, sensor detail, feature menu and plant
 * diagnosis screens, with local HTTP servers in place of the backend and Gemini. The PlayStore
 * rule has order 0, so its manager is in Koin before the compose rule starts MainActivity.
 * openFeature starts by hand the activity that the menu asks for. Each test closes both servers
 * and stops Koin afterwards.
 */
package com.evtatia.agrilinkvocpro

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.test.espresso.Espresso
import com.evtatia.agrilinkvocpro.data.UserPreferences
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.android.controller.ActivityController
import stubs.BackendServer
import stubs.GeminiServer
import stubs.PlayStore
import stubs.ShadowCameraController

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppTest {
    private val data = File.createTempFile("backend", ".txt").apply { writeText(File("backend-data.txt").readText()) }
    private val backend = BackendServer(data)
    private val gemini = GeminiServer()

    @get:Rule(order = 0)
    val playStore = PlayStore.handToKoin()

    @get:Rule(order = 1)
    val app = createAndroidComposeRule<MainActivity>()

    @After
    fun stop() {
        backend.close()
        gemini.close()
        stopKoin()
    }

    private lateinit var home: Activity

    private fun waitFor(text: String) =
        app.waitUntil(10_000) { app.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    private fun logIn(password: String = "tani123") {
        home = app.activity
        app.onNodeWithText("Username").performTextInput("petani")
        app.onNodeWithText("Password").performTextInput(password)
        app.onNodeWithText("Masuk").performClick()
    }

    /** Taps a feature in the menu and starts the activity that the app asks for, as Android would. */
    private fun openFeature(title: String): ActivityController<Activity> {
        app.onNodeWithText(title).performClick()
        app.waitUntil(10_000) {
            app.waitForIdle()
            shadowOf(home).peekNextStartedActivity() != null
        }
        val intent = shadowOf(home).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup()
    }

    @Test
    fun wrongPasswordShowsTheRefusalAndStaysOnLogin() {
        logIn("salah")
        waitFor("Username atau password salah")
        app.onNodeWithText("Login").assertExists()
        assertNull(UserPreferences(app.activity).getToken())
    }

    @Test
    fun registerTakesTextAndReturnsToLogin() {
        app.onNodeWithText("Daftar").performClick()
        app.onNodeWithText("Username").performTextInput("petani baru")
        app.onNodeWithText("petani baru").assertExists()
        app.onNodeWithText("Masuk").performClick()
        app.onNodeWithText("Belum punya akun? ").assertExists()
    }

    @Test
    fun homeShowsTheLatestReadingsRefreshesAndShowsFailures() {
        logIn()
        waitFor("Kabocha")
        assertEquals("petani", UserPreferences(app.activity).getUsername())
        listOf("45", "20", "33", "36", "25", "42").forEach { app.onNodeWithText(it).assertExists() }
        data.appendText("reading 1 2026-12-15T09:00 50 21 30\n")
        app.onNode(hasScrollAction()).performTouchInput { swipeDown() }
        waitFor("50")
        app.onNodeWithText("21").assertExists()
        backend.close()
        app.onNode(hasScrollAction()).performTouchInput { swipeDown() }
        waitFor("Oops!")
        waitFor("Failed to connect")
    }

    @Test
    fun bedCardOpensTheDetailAndTheHeaderTheProfile() {
        logIn()
        waitFor("Kabocha")
        app.onNodeWithText("45").performClick()
        app.onNodeWithText("Detail Sensor").assertExists()
        app.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.ProgressBarRangeInfo)).assertCountEquals(7)
        // The chart's highest points stay inside it: the 16 dp gap above it, under the picker, stays bare.
        val picker = app.onNodeWithContentDescription("Pilih data").fetchSemanticsNode().boundsInWindow
        val view = app.activity.window.decorView
        val screen = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
        for (y in picker.bottom.toInt() + 1 until picker.bottom.toInt() + (15 * app.density.density).toInt()) {
            assertTrue((0 until screen.width).all { screen.getPixel(it, y) == screen.getPixel(0, y) })
        }
        app.onNodeWithContentDescription("Pilih data").performClick()
        app.onNode(hasText("Kalium") and hasClickAction()).performClick()
        app.onNode(hasContentDescription("Pilih data") and hasText("Kalium")).assertExists()
        Espresso.pressBack()
        waitFor("Kabocha")
        app.onNodeWithContentDescription("Profile").performClick()
        app.onNodeWithText("petani").assertExists()
    }

    @Test
    fun featureMenuInstallsAndOpensModulesAndShowsFailures() {
        logIn()
        waitFor("Kabocha")
        val recipe = openFeature("Resep\nPertumbuhan")
        assertEquals("com.evtatia.agrilinkvocpro.growth_recipe_feature.MainActivity", recipe.get().javaClass.name)
        app.onNodeWithText("Resep Pertumbuhan").assertExists()
        val background = recipe.get().obtainStyledAttributes(intArrayOf(android.R.attr.windowBackground))
        assertEquals(0xFFE8F5E9.toInt(), background.getColor(0, 0))
        recipe.pause().stop().destroy()
        app.onNodeWithText("Resep\nPertumbuhan").performClick()
        assertEquals(recipe.get().javaClass.name, shadowOf(home).nextStartedActivity.component!!.className)
        app.onNodeWithText("Kontrol\nAktuator").performClick()
        waitFor("Gagal memasang control_feature")
        Espresso.pressBack()
        app.onNodeWithText("Gagal", substring = true).assertDoesNotExist()
    }

    @Test
    fun plantDiseaseDetectionDiagnosesTheCapturedPicture() {
        System.setProperty("gemini.url", gemini.url)
        System.setProperty("gemini.key", gemini.key)
        logIn()
        shadowOf(home.application).grantPermissions(Manifest.permission.CAMERA)
        waitFor("Kabocha")
        openFeature("Deteksi\nPenyakit")
        ShadowCameraController.picture = File("pictures/leaf-healthy.jpg")
        app.onNodeWithContentDescription("Shutter").performClick()
        waitFor("Sehat")
        app.onNodeWithContentDescription("Foto tanaman").assertExists()
        app.onNodeWithContentDescription("Back").performClick()
        ShadowCameraController.picture = File("pictures/leaf-spotted.jpg")
        app.onNodeWithContentDescription("Shutter").performClick()
        waitFor("Bercak daun")
        app.onNodeWithContentDescription("Back").performClick()
        gemini.close()
        app.onNodeWithContentDescription("Shutter").performClick()
        waitFor("Diagnosis gagal")
    }
}
