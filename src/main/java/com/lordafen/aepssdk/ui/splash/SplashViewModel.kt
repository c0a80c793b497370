/*
 * Settings are published through LiveData: the screen calls getSetting and observes
 * settingLiveData. The LiveData holds no value until the first emission or failure.
 */
package com.lordafen.aepssdk.ui.splash

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lordafen.aepssdk.data.SettingResponse
import kotlinx.coroutines.launch
import network.NetworkInitializer
import session.AepsSessionManager

// Fetches the configured provider's settings; null when the server refuses or can't be reached
internal class SplashViewModel : ViewModel() {
    private val setting = MutableLiveData<SettingResponse?>()

    fun settingLiveData(): LiveData<SettingResponse?> = setting

    fun getSetting() {
        // Only the token and the format are sent, and a missing retailer sends an empty token.
        val map = hashMapOf(
            "apiToken" to AepsSessionManager.instance.configuration.retailerDetail?.apiToken.orEmpty(),
            "format" to "json"
        )
        viewModelScope.launch {
            try {
                // Each value the repository emits is set on the main thread through
                // viewModelScope.
                SplashRepository(NetworkInitializer.apiService).getSetting(map).collect { setting.value = it }
            } catch (e: Exception) {
                android.util.Log.e("SplashViewModel", "settings not fetched", e)
                setting.value = null
            }
        }
    }
}
