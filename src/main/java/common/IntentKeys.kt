/*
 * Names the actions, request code and extra keys for the fingerprint authentication exchange. Most
 * of them delegate to AepsConstants so that the sender and the receiver share one value.
 */
package common

import utils.AepsConstants

// AuthenticateActivity's intent keys; its result extras and request code are the ones ScanFingerPrintActivity reads
object IntentKeys {
    object ACTIONS {
        @JvmStatic
        fun pidOptionsAction() = AepsConstants.rdCaptureAction

        @JvmStatic
        fun deviceAction() = AepsConstants.rdInfoAction

        @JvmStatic
        fun requestCode() = AepsConstants.authenticateRequestCode
    }

    object Keys {
        fun spKeyExtra() = AepsConstants.Extras.spKey
        fun type2faExtra() = "type2fa"
        fun bankIinExtra() = "bankIin"
        fun radioModeExtra() = "radioMode"
        /**
         * The result code and the result message reuse the transactionStatus and sessionKey extras
         * rather than names of their own.
         */
        fun resultCodeExtra() = AepsConstants.Extras.transactionStatus
        fun resultMessageExtra() = AepsConstants.Extras.sessionKey
    }
}
