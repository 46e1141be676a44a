/*
 * Holds one app-wide TinyDB and its god_mode flag; init stores this Application so getInstance
 * works from construction on.
 */
package com.obravik

import android.app.Application
import com.obravik.utils.TinyDB

class CoreApplication : Application() {
    val tinyDB by lazy { TinyDB(this) }
    val isGodMode get() = tinyDB.getBoolean("god_mode")

    init {
        instance = this
    }

    companion object {
        private lateinit var instance: CoreApplication

        fun getInstance() = instance
    }
}
