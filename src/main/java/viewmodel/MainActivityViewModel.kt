/*
 * Fetches the bank list once, when the view model is created, using the API token and the provider
 * from the session's configuration. It exposes the list and a loading state as LiveData.
 */
package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lordafen.aepssdk.data.Bank
import kotlinx.coroutines.launch
import network.NetworkInitializer
import session.AepsSessionManager
import state.LoadingState

// The menu's banks, fetched for the configured provider as soon as the menu opens
class MainActivityViewModel : ViewModel() {
    private val banks = MutableLiveData<List<Bank>>()
    private val loadingState = MutableLiveData<LoadingState>()

    val bankList: LiveData<List<Bank>> get() = banks

    fun loadingStateLiveData(): LiveData<LoadingState> = loadingState

    init {
        // configuration is lateinit, so the session must be configured before this view model is
        // created, or this read throws.
        val configuration = AepsSessionManager.instance.configuration
        // A missing retailer or token is sent as an empty apiToken rather than failing here.
        val map = mapOf(
            "apiToken" to configuration.retailerDetail?.apiToken.orEmpty(),
            "format" to "json",
            "type" to configuration.provider.toString()
        )
        loadingState.value = LoadingState.LOADING
        viewModelScope.launch {
            try {
                banks.value = NetworkInitializer.apiService.getBankList(map)
            } catch (e: Exception) {
                android.util.Log.e("MainActivityViewModel", "banks not fetched", e)
            } finally {
                // Placed in finally, so a failed fetch also ends the loading; bankList then simply
                // gets no value.
                loadingState.value = LoadingState.DISMISS
            }
        }
    }
}
