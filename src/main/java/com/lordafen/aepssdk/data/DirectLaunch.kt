package com.lordafen.aepssdk.data

// Opens one menu action at once instead of the menu
data class DirectLaunch(val isDirectLaunch: Boolean, val action: MenuAction)
