package network

import android.util.Base64
import com.lordafen.aepssdk.util.config.SslPinningConfiguration
import java.net.URL
import java.security.MessageDigest
import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit
import javax.net.ssl.HttpsURLConnection

// Valid when pinning is off; when on, a certificate of the domain must have one of the configured
// public key pins (base64 SHA-256 of the key, with or without "sha256/")
class SslPinningValidator {

    fun isValid(configuration: SslPinningConfiguration): Boolean {
        if (!configuration.checkSslPinning) return true
        val pins = configuration.publicKey.map { it.removePrefix("sha256/") }
        val task = FutureTask { serverKeyPins(configuration.domain).any { it in pins } }
        Thread(task).start()
        return try {
            task.get(15, TimeUnit.SECONDS)
        } catch (e: Exception) {
            false
        }
    }

    private fun serverKeyPins(domain: String): List<String> {
        val connection = URL("https://$domain/").openConnection() as HttpsURLConnection
        connection.connectTimeout = 10000
        return try {
            connection.connect()
            val pins = connection.serverCertificates.map {
                Base64.encodeToString(MessageDigest.getInstance("SHA-256").digest(it.publicKey.encoded), Base64.NO_WRAP)
            }
            connection.responseCode // the request is ended, so the server isn't left waiting for it
            pins
        } finally {
            connection.disconnect()
        }
    }

    companion object {
        val Instance = SslPinningValidator()
    }
}
