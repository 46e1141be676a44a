// Stand-in for Firebase Remote Config (not served here): holds the defaults set.
package com.google.firebase.remoteconfig

class FirebaseRemoteConfig {
    private var values = emptyMap<String, Any>()

    fun setDefaultsAsync(defaults: Map<String, Any>) {
        values = defaults
    }

    fun getString(key: String) = values[key]?.toString() ?: ""

    /**
     * Only "true" counts; Firebase also accepts "1", "yes", "on".
     */
    fun getBoolean(key: String) = getString(key).toBoolean()

    companion object {
        private val instance = FirebaseRemoteConfig()

        fun getInstance() = instance
    }
}
