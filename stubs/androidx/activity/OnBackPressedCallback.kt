// Stand-in for AndroidX OnBackPressedCallback and its dispatcher (not served here).
package androidx.activity

abstract class OnBackPressedCallback(var isEnabled: Boolean) {
    abstract fun handleOnBackPressed()
}

class OnBackPressedDispatcher(private val fallback: Runnable) {
    private val callbacks = ArrayList<OnBackPressedCallback>()

    /**
     * owner is ignored; AndroidX ties the callback to its lifecycle.
     */
    fun addCallback(owner: Any, callback: OnBackPressedCallback) = callbacks.add(callback)

    fun onBackPressed() = callbacks.lastOrNull { it.isEnabled }?.handleOnBackPressed() ?: fallback.run()
}
