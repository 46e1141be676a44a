// Stand-ins for AndroidX AppCompatActivity and AlertDialog (not served here).
package androidx.appcompat.app

import android.app.Activity
import android.content.Context
import androidx.activity.OnBackPressedDispatcher

open class AppCompatActivity : Activity() {
    /**
     * Returns the framework ActionBar, not AppCompat's own type.
     */
    val supportActionBar get() = actionBar
    val onBackPressedDispatcher = OnBackPressedDispatcher { super.onBackPressed() }

    override fun onBackPressed() = onBackPressedDispatcher.onBackPressed()
}

class AlertDialog {
    class Builder(context: Context) : android.app.AlertDialog.Builder(context)
}
