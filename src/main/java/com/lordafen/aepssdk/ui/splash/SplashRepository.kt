/*
 * Wraps the settings request in a cold Flow that emits the response only when its status code is
 * exactly SUCCESS, and emits null otherwise.
 */
package com.lordafen.aepssdk.ui.splash

import api.AepsApiService
import com.lordafen.aepssdk.data.SettingResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import session.AepsSessionManager

internal class SplashRepository(private val aepsApiService: AepsApiService) {

    suspend fun getSetting(map: HashMap<String, String>): Flow<SettingResponse?> {
        return flow {
            // Each collection writes the provider name into the caller's map under type, and
            // errors from the call reach the collector.
            AepsSessionManager.instance.configuration.provider.toString().also {
                map["type"] = it
            }
            val response = aepsApiService.getSetting(map)
            if (response.statuscode == "SUCCESS") {
                emit(response)
            } else {
                emit(null)
            }
        }
    }
}
