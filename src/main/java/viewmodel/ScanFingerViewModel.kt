/*
 * Runs a transaction's initiate and process calls in viewModelScope through one helper. Each call
 * posts its answer to its own LiveData, and both calls drive a single loading state. A failed call
 * is logged and leaves its answer LiveData untouched, so observers see only the loading end.
 */
package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lordafen.aepssdk.data.InitiateAepsResponse
import com.lordafen.aepssdk.data.ProcessAepsRequest
import com.lordafen.aepssdk.data.ProcessAepsResponse
import java.util.SortedMap
import kotlinx.coroutines.launch
import network.NetworkInitializer
import state.LoadingState

// A transaction's two server calls: initiate, then process
class ScanFingerViewModel : ViewModel() {
    private val initiate = MutableLiveData<InitiateAepsResponse>()
    private val process = MutableLiveData<ProcessAepsResponse>()
    private val loadingState = MutableLiveData<LoadingState>()

    fun initiateAepsLiveData(): LiveData<InitiateAepsResponse> = initiate

    fun processAepsLiveData(): LiveData<ProcessAepsResponse> = process

    fun loadingStateLiveData(): LiveData<LoadingState> = loadingState

    fun initiateAeps(map: SortedMap<String, String>) = request(initiate) { NetworkInitializer.apiService.initiateAeps(map) }

    fun processAeps(request: ProcessAepsRequest) = request(process) { NetworkInitializer.apiService.processAeps(request) }

    // The loading ends before the answer is handed on, so the dialog of a call that the answer starts stays up.
    private fun <T> request(answer: MutableLiveData<T>, call: suspend () -> T) {
        loadingState.value = LoadingState.LOADING
        viewModelScope.launch {
            // Any exception from the call becomes null here, so a failure never leaves LOADING
            // set.
            val result = try {
                call()
            } catch (e: Exception) {
                android.util.Log.e("ScanFingerViewModel", "request failed", e)
                null
            }
            loadingState.value = LoadingState.DISMISS
            // Null results are not posted, whether they come from a failure or from a call that
            // returned null.
            result?.let { answer.value = it }
        }
    }
}
