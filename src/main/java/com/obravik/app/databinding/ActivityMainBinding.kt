// Written by hand: no Android Gradle plugin here to generate view bindings.
package com.obravik.app.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.obravik.app.R

/**
 * Every view is looked up once, at construction, in root; an id missing from the layout throws a
 * NullPointerException from the !! in view.
 */
class ActivityMainBinding(val root: View) {
    val btnCheck = view<View>(R.id.btnCheck)
    val rlProgressbar = view<View>(R.id.rlProgressbar)
    val rlResult = view<View>(R.id.rlResult)
    val tvResult = view<TextView>(R.id.tvResult)
    val ivImage = view<ImageView>(R.id.ivImage)
    val tvDeviceName = view<TextView>(R.id.tvDeviceName)
    val tvAndroidVersion = view<TextView>(R.id.tvAndroidVersion)
    val bannerAdViewContainer = view<FrameLayout>(R.id.bannerAdViewContainer)

    private fun <T : View> view(id: Int): T = root.findViewById(id)!!

    companion object {
        /**
         * Inflated with a null parent, so the root's layout_ attributes are dropped and the caller
         * must attach root itself.
         */
        fun inflate(inflater: LayoutInflater) = ActivityMainBinding(inflater.inflate(R.layout.activity_main, null))
    }
}
