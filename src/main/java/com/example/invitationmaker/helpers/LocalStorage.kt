/*
 * Keeps boolean flags in a private preferences file; SearchTest shows favourites stored under keys
 * such as "Wedding1".
 */
package com.example.invitationmaker.helpers

import android.content.Context

/** Flags kept in the app's SharedPreferences. */
class LocalStorage(context: Context) {
    private val preferences = context.getSharedPreferences("local_storage", Context.MODE_PRIVATE)

    /**
     * A key that was never written reads as false. putBoolean saves asynchronously with apply.
     */
    fun getBoolean(key: String) = preferences.getBoolean(key, false)

    fun putBoolean(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()
}
