/*
 * Shared constants for the SDK: the two intent actions that reach the RD service, the request
 * codes under which activity results come back, and the extra keys that screens pass a
 * transaction's data under.
 */
package utils

// The RD service's intents, the SDK's request codes and the extras of a transaction
object AepsConstants {
    /**
     * The tests answer INFO with RD_SERVICE_INFO and DEVICE_INFO extras, and CAPTURE with
     * PID_DATA.
     */
    const val rdInfoAction = "in.gov.uidai.rdservice.fp.INFO"
    const val rdCaptureAction = "in.gov.uidai.rdservice.fp.CAPTURE"

    /**
     * The five codes are distinct, so one onActivityResult can tell which request answered.
     */
    const val rdInfoRequestCode = 101
    const val rdCaptureRequestCode = 102
    const val gpsRequestCode = 103
    const val authenticateRequestCode = 104
    const val locationPermissionRequestCode = 105

    object Extras {
        const val selectedBank = "selectedBank"
        const val selectedDevice = "selectedDevice"
        const val clientRefId = "clientRefId"
        const val agentRefId = "agentRefId"
        const val amount = "amount"
        const val spKey = "spKey"
        const val requestCode = "requestCode"
        const val fetchDetails = "fetchDetails"
        const val transactionStatus = "transactionStatus"
        const val sessionKey = "sessionKey"
        const val errorMessage = "errorMessage"
        const val responseRequestCode = "responseRequestCode"
        const val successMessage = "successMessage"
    }
}
