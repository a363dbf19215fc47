/*
 * Stand-in for Gemini's generateContent API. It reads the JPEG that the app sends, counts its green
 * (leaf) and brown (lesion) pixels, and answers a diagnosis computed from those shares as the model's
 * text, in the response shape that the app reads. It checks the API key. Runs point the app at it with
 * the system properties gemini.url and gemini.key (see url and key).
 */
package stubs

import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayInputStream
import java.net.InetSocketAddress
import java.util.Base64
import javax.imageio.ImageIO

class GeminiServer(val key: String = "stand-in-key") : AutoCloseable {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        // Every model name and method under this path is handled alike, and only the image's data
        // field is read, so the prompt has no effect. Gemini, by contrast, answers with the named
        // model and follows the prompt.
        createContext("/v1beta/models/") { exchange ->
            val request = exchange.requestBody.readBytes().decodeToString()
            val image = Regex("\"data\"\\s*:\\s*\"([^\"]+)\"").find(request)?.groupValues?.get(1)
            val (code, json) = when {
                exchange.requestURI.query != "key=$key" -> 403 to """{"error":{"code":403,"message":"API key not valid"}}"""
                image == null -> 400 to """{"error":{"code":400,"message":"No image"}}"""
                else -> 200 to """{"candidates":[{"content":{"role":"model","parts":[{"text":${quote(diagnose(image))}}]}}]}"""
            }
            val bytes = json.toByteArray()
            exchange.sendResponseHeaders(code, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
    }
    val url = "http://localhost:${server.address.port}/"

    private fun diagnose(base64: String): String {
        val picture = ImageIO.read(ByteArrayInputStream(Base64.getDecoder().decode(base64)))
        var green = 0
        var brown = 0
        for (y in 0 until picture.height) for (x in 0 until picture.width) {
            val rgb = picture.getRGB(x, y)
            val (r, g, b) = listOf(rgb shr 16 and 255, rgb shr 8 and 255, rgb and 255)
            if (g > r + 20 && g > b + 20) green++ else if (r > g + 20 && g > b + 10) brown++
        }
        val total = picture.width * picture.height
        val greenShare = 100 * green / total
        val brownShare = 100 * brown / total
        val (plant, disease) = when {
            greenShare + brownShare < 20 -> "Tidak dikenali" to "Tidak dapat didiagnosis"
            brownShare * 10 >= greenShare -> "Daun tanaman" to "Bercak daun"
            else -> "Daun tanaman" to "Sehat"
        }
        return """{"plantName":"$plant","diseaseName":"$disease","description":"Daun hijau $greenShare%, bercak coklat $brownShare%"}"""
    }

    private fun quote(text: String) = "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\""

    override fun close() = server.stop(0)
}
