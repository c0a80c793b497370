package com.lordafen.aepssdk.data

// AEPS provider; its name is the settings "type" the server is asked for
enum class Provider {
    EKO, PAYSPRINT, FINGPAY, PAYTM, INSTANTPAY, LORDAFEN, YESBANK
}
