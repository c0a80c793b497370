/*
 * Starts the AEPS flow and loads remote settings before the main screen opens. The static start
 * stores the configuration in the session and, as JSON, in preferences, and initialises networking
 * and preferences. It then opens either the eKYC OTP screen or this activity. onCreate requests
 * settings only if the SSL pinning check passes; otherwise a message dialog ends the activity.
 * When settings arrive, they are saved to preferences and to the session, the user goes to daily
 * authentication or to MainActivity, and this activity finishes in both cases.
 */
package com.lordafen.aepssdk.ui.splash

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.lordafen.aepssdk.data.Provider
import com.lordafen.aepssdk.ui.action.MessageDialog
import com.lordafen.aepssdk.ui.authenticate.AuthenticateActivity
import com.lordafen.aepssdk.ui.ekycotp.EkycOtpActivity
import com.lordafen.aepssdk.ui.main.MainActivity
import com.lordafen.aepssdk.util.config.AepsConfiguration
import com.lordafen.aepssdk.util.config.SslPinningConfiguration
import com.google.gson.Gson
import java.text.SimpleDateFormat
import java.util.Date
import network.NetworkInitializer
import network.SslPinningValidator
import prefs.PrefsManager
import com.lordafen.aepssdk.R.id as Ids
import com.lordafen.aepssdk.R.layout as Layouts
import com.lordafen.aepssdk.R.string as Strings
import session.AepsSessionManager

@SuppressLint("CustomSplashScreen")
internal class SplashActivity : AppCompatActivity() {

    companion object {
        fun start(context: Context, aepsConfiguration: AepsConfiguration) {

            // This must happen before anything reads AepsSessionManager.instance.configuration,
            // because onCreate, checkDaily2fa and the settings observer all read it.
            AepsSessionManager.instance.configuration = aepsConfiguration
            NetworkInitializer.initialize(context)

            PrefsManager.init(context)
            val manager = PrefsManager.Instance
            val jsonMapper = Gson()
            manager.put(PrefsManager.PrefKey.AEPS_CONFIG, jsonMapper.toJson(aepsConfiguration))

            if (isKycOtpRequired(aepsConfiguration)) {
                EkycOtpActivity.start(context)
            } else {
                context.startActivity(Intent(context, SplashActivity::class.java))
            }
        }

        /**
         * Returns true only when the provider's eKYC flag and its eKYC OTP flag are both on. A
         * null appFlow or an unlisted provider gives false. For example, EKO with eKYC on and OTP
         * off returns false.
         */
        private fun isKycOtpRequired(aepsConfiguration: AepsConfiguration): Boolean {
            return when (aepsConfiguration.provider) {
                Provider.EKO -> aepsConfiguration.appFlow?.let {
                    if (it.enableekoaepsekyc) it.enableekoaepsekycotp else false
                } ?: false

                Provider.PAYSPRINT -> aepsConfiguration.appFlow?.let {
                    if (it.enablepaysprintaepsekyc) it.enablepaysprintaepsekycotp else false
                } ?: false

                Provider.FINGPAY -> aepsConfiguration.appFlow?.let {
                    if (it.enablefingpayaepsekyc) it.enablefingpayaepsekycotp else false
                } ?: false

                Provider.PAYTM -> aepsConfiguration.appFlow?.let {
                    if (it.enableekoaepsekyc) it.enableekoaepsekycotp else false
                } ?: false

                Provider.INSTANTPAY -> aepsConfiguration.appFlow?.let {
                    if (it.enableipayaepsekyc) it.enableipayaepsekycotp else false
                } ?: false

                Provider.LORDAFEN -> aepsConfiguration.appFlow?.let {
                    if (it.enableclareinfotechaepsekyc) it.enableclareinfotechaepsekycotp else false
                } ?: false

                Provider.YESBANK -> aepsConfiguration.appFlow?.let {
                    if (it.enableyesbankaepsekyc) it.enableyesbankaepsekycotp else false
                } ?: false

                else -> false
            }
        }
    }

    private lateinit var splashViewModel: SplashViewModel

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        splashViewModel = ViewModelProvider(this)[SplashViewModel::class.java]

        setContentView(Layouts.activity_splash)
        val tvVersion = findViewById<TextView>(Ids.tvVersion)
        tvVersion.text = "v2.4.0"

        // The settings observer is registered before the request below starts, and navigation
        // happens only inside that observer.
        setupListeners()

        // The cast throws if the configuration has no SSL pinning configuration. A failed check
        // shows a generic error instead of requesting settings, and pressing OK closes the
        // activity.
        if (SslPinningValidator.Instance.isValid(AepsSessionManager.instance.configuration.sslPinningConfiguration as SslPinningConfiguration)) {
            splashViewModel.getSetting()
        } else {
            MessageDialog.newInstance(getString(Strings.aeps_something_went_wrong))
                .apply {
                    setOkListener(object : MessageDialog.OkListener {
                        override fun onOkButtonClicked() {
                            finish()
                        }
                    })
                }
                .show(supportFragmentManager, "sslPinningDialog")
        }
    }

    // True when the stored 2FA date for this provider and Aadhaar number is today's date.
    @SuppressLint("SimpleDateFormat")
    private fun checkDaily2fa(): Boolean {

        // The format keeps only the day, so any stored time earlier on the same calendar day still
        // matches, and a value stored in any other format never matches.
        val dateFormat = SimpleDateFormat("dd/MM/yyyy")
        val currentDate = dateFormat.format(Date())

        val aepsConfiguration = AepsSessionManager.instance.configuration
        // The key is built from the provider and the Aadhaar number. With no retailer detail, the
        // template inserts the text null, so every such user of one provider shares one key.
        val lastTwoFactorAuthKey = "LAST_2FA_AT${aepsConfiguration.provider}${
            aepsConfiguration.retailerDetail?.aadharNumber
        }"

        val lastTwoFactorAuthDate = PrefsManager.Instance.getString(lastTwoFactorAuthKey)
        return currentDate == lastTwoFactorAuthDate
    }


    private fun setupListeners() {
        // A null setting response is ignored, which leaves the splash on screen with no
        // navigation.
        splashViewModel.settingLiveData().observe(this) { settingResponse ->
            settingResponse?.let {

                // The response is saved both to preferences and to the session before navigation,
                // because the device bottom sheet reads the session copy.
                PrefsManager.Instance.put(PrefsManager.PrefKey.SETTING_RESPONSE, Gson().toJson(it))
                AepsSessionManager.instance.settingResponse = settingResponse
                val aepsConfiguration = AepsSessionManager.instance.configuration

                // Only an explicit true routes to daily authentication, unless today's is done.
                // Null and false open MainActivity.
                if (aepsConfiguration.enableDaily2fa == true && !checkDaily2fa()) {
                    AuthenticateActivity.INSTANCE.start(this@SplashActivity, "", "DAILY", false, "")
                    // Both branches finish after launching, so going back does not return to the
                    // splash.
                    finish()
                } else {
                    startActivity(Intent(this@SplashActivity, MainActivity::class.java))
                    finish()
                }
            }
        }
    }
}
