package com.lordafen.aepssdk.data

// The retailer the SDK works for: its API token and Aadhaar number
data class RetailerDetail(val apiToken: String?, val aadharNumber: String?)
