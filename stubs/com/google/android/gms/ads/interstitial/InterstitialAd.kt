// Stand-in for the Mobile Ads interstitial (not served here): loads at once, closes when shown.
package com.google.android.gms.ads.interstitial

import android.app.Activity
import android.content.Context

class InterstitialAd {
    /**
     * Closes at once; real ads show full-screen first.
     */
    fun show(activity: Activity, onDismissed: () -> Unit) = onDismissed()

    companion object {
        fun load(context: Context, adUnitId: String, onLoaded: (InterstitialAd) -> Unit) = onLoaded(InterstitialAd())
    }
}
