/*
 * Shows the guide string as the whole screen in one TextView, with theme and ads handled by
 * BaseActivity.
 */
package com.obravik.app

import android.os.Bundle
import android.widget.TextView

class GuideActivity : BaseActivity("BANNER_ADMOB", "INTERSTITIAL_ADMOB") {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply { setText(R.string.guide_text) })
    }
}
