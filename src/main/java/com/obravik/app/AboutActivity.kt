/*
 * Shows the about string, formatted with the installed versionName, as the whole screen; theme and
 * ad keys come from BaseActivity.
 */
package com.obravik.app

import android.os.Bundle
import android.widget.TextView

class AboutActivity : BaseActivity("BANNER_ADMOB", "INTERSTITIAL_ADMOB") {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val version = packageManager.getPackageInfo(packageName, 0).versionName
        setContentView(TextView(this).apply { text = getString(R.string.about_text, version) })
    }
}
