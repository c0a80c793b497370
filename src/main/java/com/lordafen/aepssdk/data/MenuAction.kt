package com.lordafen.aepssdk.data

// Transactions the SDK menu can show
enum class MenuAction {
    CASH_WITHDRAWAL, AADHAR_PAY, BALANCE_ENQUIRY, MINI_STATEMENT, EKYC, DAILY_2FA_AEPS, DAILY_2FA_AADHAR_PAY
}
