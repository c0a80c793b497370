/*
 * Carries the Bank type for Gson when loadIntentExtras reads the bank.
 */
package com.lordafen.aepssdk.ui.scan

import com.lordafen.aepssdk.data.Bank

import com.google.gson.reflect.TypeToken

class SelectedBankTypeToken : TypeToken<Bank>()
