package constants

import utils.AepsConstants

// ScanDataActivity's intent keys: the RD service actions, its device list extra and its result extras
object IntentKeys {
    val captureAction = AepsConstants.rdCaptureAction
    val deviceInfoAction = AepsConstants.rdInfoAction

    object Keys {
        val deviceListKey = "deviceList"
        val statusKey = "status"
        val responseKey = "response"
    }
}
