package com.lordafen.aepssdk.data

// The outcome of a processed transaction
data class ProcessAepsResponse(val statuscode: String?, val status: String?)
