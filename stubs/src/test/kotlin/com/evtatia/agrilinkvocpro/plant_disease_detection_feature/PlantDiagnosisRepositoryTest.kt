/*
 * Checks against a local GeminiServer that a wrong key throws an IOException starting with "Gemini
 * 403", and that the right key decodes "Sehat".
 */
package com.evtatia.agrilinkvocpro.plant_disease_detection_feature

import android.app.Application
import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.data.repository.PlantDiagnosisRepository
import java.io.File
import java.io.IOException
import java.util.Base64
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.GeminiServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlantDiagnosisRepositoryTest {
    private val picture = Base64.getEncoder().encodeToString(File("pictures/leaf-healthy.jpg").readBytes())

    @Test
    fun aRefusedCallThrowsAndAnAcceptedOneIsDecoded() = GeminiServer().use { gemini ->
        val refused = PlantDiagnosisRepository(OkHttpClient(), gemini.url, "wrong-key")
        val error = assertThrows(IOException::class.java) { runBlocking { refused.detectDisease(picture, "prompt") } }
        assertEquals(true, error.message!!.startsWith("Gemini 403"))
        val accepted = PlantDiagnosisRepository(OkHttpClient(), gemini.url, gemini.key)
        assertEquals("Sehat", runBlocking { accepted.detectDisease(picture, "prompt") }.diseaseName)
    }
}
