package com.lordafen.aepssdk.data

// The provider's SDK settings; aeps2faapitimeout is in seconds
data class SettingResponse(
    val statuscode: String?,
    val aepsefaterms: String?,
    val ekycterms: String?,
    val aepsscreennotes: String?,
    val aepshomescreennotes: String?,
    val aepsdevicelist: List<AepsDeviceList>?,
    val aeps2faapitimeout: Int
)
