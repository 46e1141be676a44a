/*
 * Base screen that applies the stored theme, adds ads whose unit ids come from remote config under
 * the subclass's two keys, and runs the donate and theme dialogs. It keeps dark_theme and god_mode
 * in the app's TinyDB. To move on after an ad, a screen sets an OnAdCloseListener, loads, then
 * calls showInterstitial.
 */
package com.obravik.app

import android.os.Bundle
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PurchasesUpdatedListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.obravik.CoreApplication

abstract class BaseActivity(private val bannerKey: String, private val interstitialKey: String) :
    AppCompatActivity(), PurchasesUpdatedListener {
    private var mAdListener: OnAdCloseListener? = null
    private var mInterstitialAd: InterstitialAd? = null
    private val tinyDB get() = CoreApplication.getInstance().tinyDB

    interface OnAdCloseListener {
        fun gotoNextScreen()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate and any content view, since views already built
        // keep the old theme.
        if (tinyDB.getBoolean("dark_theme")) setTheme(android.R.style.Theme_Material)
        super.onCreate(savedInstanceState)
    }

    fun setAdListener(listener: OnAdCloseListener) {
        mAdListener = listener
    }

    open fun loadADS() = loadInterstitial()

    fun loadInterstitial() {
        InterstitialAd.load(this, FirebaseRemoteConfig.getInstance().getString(interstitialKey)) { mInterstitialAd = it }
    }

    fun loadBannerADMOB(container: ViewGroup) {
        container.addView(AdView(this).apply { adUnitId = FirebaseRemoteConfig.getInstance().getString(bannerKey) })
    }

    fun showInterstitial() {
        val ad = mInterstitialAd
        // With no ad the listener runs at once, otherwise only after dismissal; without a listener
        // nothing follows.
        if (ad == null) mAdListener?.gotoNextScreen() else ad.show(this) { mAdListener?.gotoNextScreen() }
    }

    fun showDonateDialog() {
        // The activity is its own billing listener, so the outcome arrives in onPurchasesUpdated.
        AlertDialog.Builder(this).setMessage(R.string.msg_donate)
            .setPositiveButton(R.string.donate) { _, _ -> BillingClient(this).launchBillingFlow(this) }.show()
    }

    override fun onPurchasesUpdated(result: BillingResult) {
        // Only OK stores god_mode, and invalidateOptionsMenu makes the menu prepare again so items
        // that depend on it update.
        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
            tinyDB.putBoolean("god_mode", true)
            invalidateOptionsMenu()
        } else {
            Toast.makeText(this, R.string.msg_donate_not_completed, Toast.LENGTH_SHORT).show()
        }
    }

    fun showThemeSettingDialog() {
        // Position 1 of the themes list means dark: stored true checks 1, and choosing 1 stores
        // true.
        val checked = if (tinyDB.getBoolean("dark_theme")) 1 else 0
        AlertDialog.Builder(this).setSingleChoiceItems(R.array.themes, checked) { dialog, which ->
            tinyDB.putBoolean("dark_theme", which == 1)
            dialog.dismiss()
            recreate()
        }.show()
    }

    fun exit() = finishAffinity()
}
