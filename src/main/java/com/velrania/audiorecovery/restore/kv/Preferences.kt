/*
 * Wraps a private SharedPreferences file named MY_PREF for string values. Its get and set
 * operators let callers write prefs["key"] = value. Writes go through apply, and a missing key
 * reads back as an empty string.
 */
package com.velrania.audiorecovery.restore.kv

import android.content.Context
import android.content.SharedPreferences

class Preferences(context: Context) {
    /**
     * One editor is created in init and reused for every write.
     */
    private val sharedPreferences: SharedPreferences
    private val editor: SharedPreferences.Editor

    init {
        sharedPreferences = context.getSharedPreferences(MY_PREF, Context.MODE_PRIVATE)
        editor = sharedPreferences.edit()
    }

    operator fun set(key: String?, value: String?) {
        editor.putString(key, value)
        // apply makes the change visible to reads at once and writes it to disk in the background.
        editor.apply()
    }

    operator fun get(key: String?): String? {
        // The default "" means a missing key gives an empty string, not null.
        return sharedPreferences.getString(key, "")
    }

    fun clear(key: String?) {
        editor.remove(key)
        editor.apply()
    }

    /**
     * This removes every key in the file, not just one.
     */
    fun clear() {
        editor.clear()
        editor.apply()
    }

    companion object {
        const val MY_PREF = "MyPreferences"
    }
}
