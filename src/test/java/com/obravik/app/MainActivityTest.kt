/*
 * Robolectric tests drive MainActivity through its screen, menu, dialogs and back key. Each start
 * replaces the whole remote config defaults map with the pairs given, so keys from an earlier
 * start never carry over. TinyDB flags written earlier in a test do persist into later starts, and
 * the donate and theme checks rely on that.
 */
package com.obravik.app

import android.content.DialogInterface
import android.os.Build
import android.os.Looper.getMainLooper
import android.view.ViewGroup
import android.widget.TextView
import com.android.billingclient.api.BillingResult
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenu
import org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog
import org.robolectric.shadows.ShadowToast.getTextOfLatestToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private fun start(vararg remote: Pair<String, Any>): MainActivity {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf(*remote))
        return buildActivity(MainActivity::class.java).setup().get()
    }

    private fun idle() = shadowOf(getMainLooper()).idle()

    /**
     * Clicks a button of the newest AlertDialog, then drains the main looper so posted work
     * finishes before asserting.
     */
    private fun click(button: Int) = getLatestAlertDialog().getButton(button).performClick().also { idle() }

    private fun MainActivity.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    private fun MainActivity.ads() = findViewById<ViewGroup>(R.id.bannerAdViewContainer)!!.childCount

    /**
     * A fresh menu is both created and prepared, so visibility set in onPrepareOptionsMenu shows
     * in the returned item.
     */
    private fun MainActivity.item(id: Int) = RoboMenu(this).also { onCreateOptionsMenu(it); onPrepareOptionsMenu(it) }.findItem(id)

    /**
     * Returns the next started Intent, consuming it, or null if the click started none.
     */
    private fun MainActivity.select(id: Int) = shadowOf(this).run { clickMenuItem(id); nextStartedActivity }

    @Test
    fun startShowsDeviceInfo() {
        val activity = start()
        assertEquals("Wireless Charging Checker", activity.actionBar!!.title)
        assertEquals("${Build.MANUFACTURER} ${Build.MODEL}".uppercase(), activity.text(R.id.tvDeviceName))
        // The codename is fixed, so this only passes on the SDK level that bears it.
        assertEquals("Android ${Build.VERSION.RELEASE} VANILLA_ICE_CREAM", activity.text(R.id.tvAndroidVersion))
    }

    /**
     * Sleeping 20 ms and idling 20 times gives the IO read about 400 ms; the one-second idleFor
     * then lets delayed results post before tvResult is read.
     */
    private fun check(list: String) = start("WIRELESS_CHARGER_DATA" to list).run {
        repeat(20) { Thread.sleep(20); idle() } // loadData() reads on Dispatchers.IO
        findViewById<TextView>(R.id.btnCheck)!!.performClick()
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        text(R.id.tvResult)
    }

    @Test
    fun checkMatchesBrandAndModelOrReportsTheServer() {
        // x is lower case, so it never equals the upper-cased model and must give the negative
        // result.
        for ((model, result) in listOf(Build.MODEL.uppercase() to "This devices support", "x" to "This devices don't")) {
            assertTrue(check("""[{"brand":"${Build.BRAND.uppercase()}","name":"","id":"$model"}]""").startsWith(result))
        }
        check("")
        assertTrue(getLatestAlertDialog().isShowing)
    }

    @Test
    fun aboutAndGuideOpenAfterTheInterstitial() {
        val activity = start()
        assertEquals(1, activity.ads())
        assertEquals(AboutActivity::class.java.name, activity.select(R.id.action_about).component!!.className)
        assertEquals(GuideActivity::class.java.name, activity.select(R.id.action_guide).component!!.className)
    }

    @Test
    fun donateStaysUnpaidUntilAPaidPurchase() {
        val activity = start()
        activity.select(R.id.action_purchase)
        // The stub billing flow always reports USER_CANCELED, so the positive button ends in the
        // not-completed toast.
        click(DialogInterface.BUTTON_POSITIVE)
        assertEquals("No donation was made.", getTextOfLatestToast())
        activity.onPurchasesUpdated(BillingResult(0)) // paid, given by the test alone
        assertFalse(activity.item(R.id.action_purchase).isVisible)
        assertEquals(0, start().ads())
    }

    @Test
    fun themeChoiceIsAppliedAndKept() {
        start().select(R.id.action_theme)
        shadowOf(getLatestAlertDialog()).clickOnItem(1)
        // Choosing 1 stores dark_theme and recreates; the next start gets Theme_Material, and the
        // default true makes a missing attribute fail.
        assertFalse(start().theme.obtainStyledAttributes(intArrayOf(android.R.attr.isLightTheme)).getBoolean(0, true))
    }

    @Test
    fun backAsksForARatingOnceElseNeedsTwoPresses() {
        val rated = start("RATE" to true)
        rated.onBackPressed()
        click(DialogInterface.BUTTON_NEGATIVE)
        // The expected Play URL ends in details?id=com.obravik.app, so its id query parameter is
        // the package name.
        assertEquals("com.obravik.app", shadowOf(rated).nextStartedActivity.data!!.getQueryParameter("id"))
        assertTrue(rated.isFinishing)
        val activity = start("RATE" to true)
        activity.onBackPressed()
        // Same config as before, yet only a toast is expected, so the earlier rating answer must
        // be remembered.
        assertEquals("Press back again to exit", getTextOfLatestToast())
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun proItemShowsOnlyWithAValueAndOpensIt() {
        val activity = start("MENU_PRO" to "https://example.com/pro")
        assertTrue(activity.item(R.id.action_pro).isVisible)
        assertEquals("https://example.com/pro", activity.select(R.id.action_pro).dataString)
        assertFalse(start().item(R.id.action_pro).isVisible)
    }
}
