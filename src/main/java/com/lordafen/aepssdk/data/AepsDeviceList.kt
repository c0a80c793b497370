package com.lordafen.aepssdk.data

// A supported fingerprint device: its RD service package and the PID_OPTIONS XML for each capture kind
data class AepsDeviceList(
    val name: String?,
    val rdservicepackage: String?,
    val requestaeps: String?,
    val request2fa: String?,
    val requestekyc: String?
)
