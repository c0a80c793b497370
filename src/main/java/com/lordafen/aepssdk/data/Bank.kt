package com.lordafen.aepssdk.data

// A bank the customer's Aadhaar is linked to, as the server lists it
data class Bank(val bank_iin: String?, val bank_name: String?)
