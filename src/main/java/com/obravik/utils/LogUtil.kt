/*
 * Sends debug messages to Logcat under one fixed tag.
 */
package com.obravik.utils

import android.util.Log

object LogUtil {
    fun d(msg: String = "") = Log.d("obravik", msg)
}
