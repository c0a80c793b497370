package com.lordafen.aepssdk.data

// One menu tile: its label and the name of its drawable
data class MainMenu(val name: String, val drawable: String)
