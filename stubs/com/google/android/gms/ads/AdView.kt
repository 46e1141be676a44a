// Stand-in for the Mobile Ads banner (not served here): an empty view.
package com.google.android.gms.ads

import android.content.Context
import android.view.View

/**
 * No loadAd here, so no ad is ever requested.
 */
class AdView(context: Context) : View(context) {
    var adUnitId = ""
}
