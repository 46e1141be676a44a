// Stand-in for Play Billing (not served here): every purchase ends unpaid, as cancelled.
package com.android.billingclient.api

import android.app.Activity

class BillingResult(val responseCode: Int)

fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(result: BillingResult)
}

class BillingClient(private val listener: PurchasesUpdatedListener) {
    object BillingResponseCode {
        const val OK = 0
        const val USER_CANCELED = 1
    }

    /**
     * Always reports cancelled; Play Billing shows a purchase screen first.
     */
    fun launchBillingFlow(activity: Activity) =
        listener.onPurchasesUpdated(BillingResult(BillingResponseCode.USER_CANCELED))
}
