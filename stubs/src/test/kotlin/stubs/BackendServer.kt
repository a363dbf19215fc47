/*
 * Stand-in for the app's backend (https://api.example:3042/ in NetworkModule.kt), JDK only. Users and
 * sensor readings are in a data file (stubs/backend-data.txt), read at each request. POST auth/login
 * checks the Basic credentials and answers a new token that it keeps; GET api/sensor/getLatest needs
 * "Bearer <token>" and answers the newest reading of bed 1 and bed 2. Runs reach it through
 * -Djdk.net.hosts.file=stubs/hosts, which points api.example at 127.0.0.1. Its certificate for
 * api.example is in stubs/api.example.p12 (password "backend"), which runs also take as their trust store.
 */
package stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.net.InetSocketAddress
import java.security.KeyStore
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

class BackendServer(private val dataFile: File, port: Int = 3042) : AutoCloseable {
    private val tokens = ConcurrentHashMap<String, String>()
    private val server = HttpsServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
        val keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply {
            init(KeyStore.getInstance(File("api.example.p12"), "backend".toCharArray()), "backend".toCharArray())
        }
        httpsConfigurator = HttpsConfigurator(SSLContext.getInstance("TLS").apply { init(keys.keyManagers, null, null) })
        createContext("/auth/login") { login(it) }
        createContext("/api/sensor/getLatest") { latest(it) }
        start()
    }

    private fun rows(kind: String) = dataFile.readLines().map { it.trim().split(Regex("\\s+")) }.filter { it[0] == kind }

    private fun login(exchange: HttpExchange) {
        val header = exchange.requestHeaders.getFirst("Authorization").orEmpty()
        val credentials = runCatching { String(Base64.getDecoder().decode(header.removePrefix("Basic "))) }.getOrDefault("")
        if (exchange.requestMethod != "POST" || rows("user").none { "${it[1]}:${it[2]}" == credentials }) {
            return answer(exchange, 401, """{"message":"Username atau password salah"}""")
        }
        val token = UUID.randomUUID().toString()
        tokens[token] = credentials.substringBefore(':')
        answer(exchange, 200, """{"token":"$token"}""")
    }

    private fun latest(exchange: HttpExchange) {
        val token = exchange.requestHeaders.getFirst("Authorization").orEmpty().removePrefix("Bearer ")
        if (!tokens.containsKey(token)) return answer(exchange, 401, """{"message":"Token tidak valid"}""")
        fun npk(bed: String) = rows("reading").filter { it[1] == bed }.maxByOrNull { it[2] }
            ?.let { """{"soilnitrogen":${it[3]},"soilphosphorus":${it[4]},"soilpotassium":${it[5]}}""" } ?: "null"
        answer(exchange, 200, """{"data":{"npk1":${npk("1")},"npk2":${npk("2")}}}""")
    }

    private fun answer(exchange: HttpExchange, code: Int, json: String) {
        val bytes = json.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    override fun close() = server.stop(0)
}
