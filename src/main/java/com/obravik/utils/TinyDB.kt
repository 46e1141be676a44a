/*
 * Keeps boolean flags in private preferences named after the package; absent keys read false, and
 * apply updates memory now and disk later.
 */
package com.obravik.utils

import android.content.Context

class TinyDB(context: Context) {
    private val preferences = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)

    fun getBoolean(key: String) = preferences.getBoolean(key, false)

    fun putBoolean(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()
}
