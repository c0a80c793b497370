package com.lordafen.aepssdk.data

import android.content.Context
import com.lordafen.aepssdk.R

// Opens one menu action at once instead of the menu
data class DirectLaunch(val isDirectLaunch: Boolean, val action: MenuAction)

// The menu tiles for the configured actions: each label is the string MainActivity routes on
fun convertToMainMenu(context: Context, menus: ArrayList<MenuAction>): ArrayList<MainMenu> {
    val tiles = ArrayList<MainMenu>()
    for (action in menus) {
        val (label, drawable) = when (action) {
            MenuAction.CASH_WITHDRAWAL -> R.string.aeps_menu_withdrawal to "aeps_ic_withdrawal"
            MenuAction.AADHAR_PAY -> R.string.aeps_menu_aadhar_pay to "aeps_ic_aadhar_pay"
            MenuAction.BALANCE_ENQUIRY -> R.string.aeps_menu_enquiry to "aeps_ic_enquiry"
            MenuAction.MINI_STATEMENT -> R.string.aeps_menu_mini_statement to "aeps_ic_mini_statement"
            MenuAction.EKYC -> R.string.aeps_menu_ekyc to "aeps_ic_ekyc"
            MenuAction.DAILY_2FA_AEPS -> R.string.aeps_menu_daily_aeps to "aeps_ic_daily_2fa"
            MenuAction.DAILY_2FA_AADHAR_PAY -> R.string.aeps_menu_daily_aadhar_pay to "aeps_ic_daily_2fa"
        }
        tiles.add(MainMenu(context.getString(label), drawable))
    }
    return tiles
}
