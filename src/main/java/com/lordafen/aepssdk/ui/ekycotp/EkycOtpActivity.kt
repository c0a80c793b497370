/*
 * The OTP reference is kept in a field, so the steps must run in order: send, verify, scan,
 * submit. Each step goes through call. It shows the server's status text and moves on only when
 * the statuscode is "SUCCESS". All coroutines run in a MainScope that is cancelled in onDestroy.
 */
package com.lordafen.aepssdk.ui.ekycotp

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.lordafen.aepssdk.R
import com.lordafen.aepssdk.data.CaptureResponse
import com.lordafen.aepssdk.data.EkycOtpResponse
import com.lordafen.aepssdk.ui.fingerprint.ScanDataActivity
import com.lordafen.aepssdk.ui.splash.SplashActivity
import constants.IntentKeys
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import network.NetworkInitializer
import session.AepsSessionManager

// The agent's eKYC with OTP: an OTP is sent and verified, ScanDataActivity takes the eKYC
// fingerprint, the server records the eKYC, and the SDK goes on to SplashActivity
class EkycOtpActivity : AppCompatActivity() {

    /**
     * MainScope runs on the main thread, so views are updated directly after each suspend call.
     */
    private val scope = MainScope()
    /**
     * Set by the send step. If verify or submit runs before any send, an empty string goes
     * instead.
     */
    private var otpref: String? = null
    private val statusText by lazy { findViewById<TextView>(R.id.ekycStatus) }

    private val scanLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val data = result.data
        // Any other status, including returning without data, shows the cancelled message.
        if (data?.getStringExtra(IntentKeys.Keys.statusKey) == "SUCCESS") {
            val capture = Gson().fromJson(data.getStringExtra(IntentKeys.Keys.responseKey), CaptureResponse::class.java)
            // Submits the raw PID_DATA XML. The activity finishes after opening the splash, so
            // Back does not return to the OTP screen.
            call({ it.submitEkyc(params("otpref" to otpref.orEmpty(), "raw" to capture.raw.orEmpty())) }) {
                startActivity(Intent(this, SplashActivity::class.java))
                finish()
            }
        } else {
            statusText.setText(R.string.aeps_transaction_cancelled)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ekyc_otp)
        val otpInput = findViewById<EditText>(R.id.otpInput)
        findViewById<Button>(R.id.sendOtpButton).setOnClickListener {
            call({ it.sendEkycOtp(params()) }) { otpref = it.otpref }
        }
        findViewById<Button>(R.id.verifyOtpButton).setOnClickListener {
            call({ it.verifyEkycOtp(params("otpref" to otpref.orEmpty(), "otp" to otpInput.text.toString().trim())) }) { scanFingerprint() }
        }
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    // The eKYC fingerprint is taken on a device of the provider's list
    private fun scanFingerprint() {
        scope.launch {
            try {
                // Settings are fetched here with the provider as type; HashMap wraps the map
                // because getSetting takes a HashMap.
                val settings = NetworkInitializer.apiService.getSetting(HashMap(params("type" to provider())))
                // A null device list is sent as an empty JSON array.
                scanLauncher.launch(
                    Intent(this@EkycOtpActivity, ScanDataActivity::class.java)
                        .putExtra(IntentKeys.Keys.deviceListKey, Gson().toJson(settings.aepsdevicelist.orEmpty()))
                        .putExtra("requestekyc", true)
                )
            } catch (e: Exception) {
                statusText.text = e.message
            }
        }
    }

    // Runs one step; its status text is shown, and onSuccess runs when the server says SUCCESS
    private fun call(step: suspend (api.AepsApiService) -> EkycOtpResponse, onSuccess: (EkycOtpResponse) -> Unit) {
        scope.launch {
            try {
                val response = step(NetworkInitializer.apiService)
                statusText.text = response.status
                // A non-SUCCESS answer shows its status and stops the flow; an exception shows its
                // message.
                if (response.statuscode == "SUCCESS") onSuccess(response)
            } catch (e: Exception) {
                statusText.text = e.message
            }
        }
    }

    /**
     * The enum constant's name, e.g. EKO gives "EKO".
     */
    private fun provider() = AepsSessionManager.instance.configuration.provider.toString()

    /**
     * The extras are added after the base map, and Map plus replaces duplicate keys. So
     * params("type" to "X") would override the provider type.
     */
    private fun params(vararg extra: Pair<String, String>): Map<String, String> {
        val retailer = AepsSessionManager.instance.configuration.retailerDetail
        return mapOf(
            "apiToken" to retailer?.apiToken.orEmpty(),
            "aadhar" to retailer?.aadharNumber.orEmpty(),
            "type" to provider(),
            "format" to "json"
        ) + extra
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, EkycOtpActivity::class.java))
        }
    }
}
