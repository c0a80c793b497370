/*
 * Wraps one private SharedPreferences file. init has to run before Instance is read; any context
 * works, because its application context is the one kept.
 */
package prefs

import android.content.Context
import android.content.SharedPreferences

// The one preferences file for every key the SDK writes and reads
class PrefsManager private constructor(private val preferences: SharedPreferences) {

    /**
     * Enum keys are stored under their names, so put(AEPS_CONFIG, v) and putString("AEPS_CONFIG",
     * v) write the same entry.
     */
    enum class PrefKey { AEPS_CONFIG, SETTING_RESPONSE, LAST_2FA_AT }

    fun put(key: PrefKey, value: String) = putString(key.name, value)

    fun putString(key: String, value: String) {
        // apply() writes to disk in the background, but a getString called right after already
        // sees the new value in memory.
        preferences.edit().putString(key, value).apply()
    }

    fun getString(key: PrefKey): String? = getString(key.name)

    fun getString(key: String): String? = preferences.getString(key, null)

    companion object {
        lateinit var Instance: PrefsManager

        fun init(context: Context) {
            Instance = PrefsManager(context.applicationContext.getSharedPreferences("aeps_sdk_prefs", Context.MODE_PRIVATE))
        }
    }
}
