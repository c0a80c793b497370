package com.lordafen.aepssdk.data

// A fingerprint capture parsed from PID_DATA; raw is the whole PID_DATA XML
class CaptureResponse(
    val sessionKey: String?,
    val hmac: String?,
    val piddata: String?,
    @JvmField var errInfo: String?,
    var dpID: String?,
    var rdsID: String?,
    var rdsVer: String?,
    var dc: String?,
    var mi: String?,
    var mc: String?,
    var pidDatatype: String?
) {
    @JvmField var raw: String? = null
}
