package com.lordafen.aepssdk.data

// The transaction part of a process request; agent_id comes from the initiate answer
data class InRequest(
    val amount: String,
    val agent_refid: String,
    val bank_Iin: String?,
    val lat: String,
    val lng: String,
    val terminal_id: String,
    val subclientcode: String,
    val bankname: String?,
    val rawData: String?,
    val sessionkey: String,
    var agent_id: String? = null
)
