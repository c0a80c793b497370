package session

import com.lordafen.aepssdk.data.Bank
import com.lordafen.aepssdk.data.ProcessAepsResponse
import com.lordafen.aepssdk.data.SettingResponse
import com.lordafen.aepssdk.util.config.AepsConfiguration

// The SDK's one session: what the host configured, the provider's settings, its banks and the last transaction
class AepsSessionManager private constructor() {
    lateinit var configuration: AepsConfiguration
    lateinit var settingResponse: SettingResponse
    var banks: List<Bank> = ArrayList()
    var processAepsResponse: ProcessAepsResponse? = null

    companion object {
        val instance = AepsSessionManager()
    }
}
