package com.lordafen.aepssdk.data

// The answer to each step of the OTP eKYC: otpref names the OTP that was sent
data class EkycOtpResponse(val statuscode: String?, val status: String?, val otpref: String?)
