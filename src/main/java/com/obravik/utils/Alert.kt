/*
 * Shows a server-error message on the given activity with one OK button that only dismisses the
 * dialog.
 */
package com.obravik.utils

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.obravik.app.R

object Alert {
    fun somethingWentWrongWithServer(activity: Activity) {
        AlertDialog.Builder(activity).setMessage(R.string.msg_server_error)
            .setPositiveButton(android.R.string.ok, null).show()
    }
}
