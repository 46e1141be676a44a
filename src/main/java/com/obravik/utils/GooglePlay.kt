/*
 * Opens values starting with http as they are and turns anything else into a Play Store details
 * URL for that id.
 */
package com.obravik.utils

import android.content.Context
import android.content.Intent
import android.net.Uri

object GooglePlay {
    fun open(context: Context, value: String) {
        val url = if (value.startsWith("http")) value else "https://play.google.com/store/apps/details?id=$value"
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
