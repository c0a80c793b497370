/*
 * Creates the Retrofit API client from the session's SSL pinning domain. initialize has to run
 * before apiService is read, or the lateinit property throws.
 */
package network

import android.content.Context
import api.AepsApiService
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import session.AepsSessionManager

// Builds the SDK's API client for the configured domain
object NetworkInitializer {
    lateinit var apiService: AepsApiService

    @JvmStatic
    fun initialize(context: Context) {
        val domain = AepsSessionManager.instance.configuration.sslPinningConfiguration?.domain
        // The base URL ends with a slash, as Retrofit requires, so endpoint paths resolve under
        // /ws/.
        apiService = Retrofit.Builder()
            .baseUrl("https://$domain/ws/")
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(AepsApiService::class.java)
    }
}
