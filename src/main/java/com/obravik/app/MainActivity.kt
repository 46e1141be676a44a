/*
 * Shows the device's manufacturer, model and Android version, and on a button tap reports whether
 * this device appears in a brand/model list that is loaded as JSON from Firebase Remote Config.
 * onCreate sets up the ad listener and back handling, loads ads unless god mode is on, and then
 * starts loadData in a main-thread coroutine. loadData parses the list on the IO dispatcher into
 * mListData, which onClick reads later. The About and Guide menu items store their target in
 * mScreen and show an interstitial, and gotoNextScreen then opens that screen. A back press either
 * shows a rate prompt or needs a second press within two seconds to exit.
 */
package com.obravik.app

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.obravik.CoreApplication
import com.obravik.app.databinding.ActivityMainBinding
import com.obravik.model.PhoneModel
import com.obravik.utils.Alert
import com.obravik.utils.AnalyticsUtils
import com.obravik.utils.GooglePlay
import com.obravik.utils.LogUtil
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainActivity : BaseActivity("BANNER_ADMOB", "INTERSTITIAL_ADMOB"), View.OnClickListener,
    BaseActivity.OnAdCloseListener {
    /**
     * Time in milliseconds of the last back press that showed the toast. It starts at 0, so the
     * first press never exits through the two-second rule.
     */
    private var mBackPressed: Long = 0
    /**
     * Set by onOptionsItemSelected before the interstitial is shown. While it is null,
     * gotoNextScreen opens nothing.
     */
    private var mScreen: SCREEN? = null
    private lateinit var binding: ActivityMainBinding
    /**
     * loadData replaces this list as a whole. If the remote value is empty, the list stays empty,
     * and onClick reports that as a server problem.
     */
    private var mListData = ArrayList<PhoneModel>()

    enum class SCREEN {
        ABOUT, GUIDE
    }

    override fun gotoNextScreen() {
        if (mScreen == SCREEN.ABOUT) {
            startActivity(Intent(this, AboutActivity::class.java))
        } else if (mScreen == SCREEN.GUIDE) {
            startActivity(Intent(this, GuideActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.setTitle(getString(R.string.app_name))
        setAdListener(this)
        onBackPress()
        if (CoreApplication.getInstance().isGodMode) {
            LogUtil.d("Run in god mode")
        } else {
            loadADS()
        }
        // loadData is started without waiting for it, so the rest of onCreate runs at once. A
        // check made before parsing finishes sees the empty list.
        CoroutineScope(Dispatchers.Main).launch {
            loadData()
        }
        showDeviceInfo()
        binding.btnCheck.setOnClickListener(this)
        // The screen starts with the result area shown and the spinner hidden.
        binding.rlProgressbar.visibility = View.GONE
        binding.rlResult.visibility = View.VISIBLE

    }

    override fun loadADS() {
        LogUtil.d()
        loadInterstitial()
        loadBannerADMOB(binding.bannerAdViewContainer)
    }


    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val itemDonation = menu.findItem(R.id.action_purchase)
        val itemGuide = menu.findItem(R.id.action_guide)
        val itemPromo = menu.findItem(R.id.action_pro)
        // The donation item is hidden in god mode. findItem may return null, so each item is
        // null-checked.
        itemDonation?.isVisible = !CoreApplication.getInstance().isGodMode
        itemGuide?.isVisible = true
        // When MENU_PRO holds a non-empty value, the promo item is shown and Guide moves to the
        // overflow menu. Both items must be present for either change to happen.
        if (itemPromo != null && itemGuide != null) {
            val urlPromote = FirebaseRemoteConfig.getInstance().getString("MENU_PRO")
            if (!TextUtils.isEmpty(urlPromote)) {
                itemGuide.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
                itemPromo.isVisible = true
            } else {
                itemPromo.isVisible = false
            }
        }
        return super.onPrepareOptionsMenu(menu)
    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id: Int = item.itemId
        if (id == R.id.action_about) {
            mScreen = SCREEN.ABOUT
            showInterstitial()
            return true
        } else if (id == R.id.action_purchase) {
            showDonateDialog()
            return true
        } else if (id == R.id.action_guide) {
            mScreen = SCREEN.GUIDE
            showInterstitial()
            return true
        } else if (id == R.id.action_pro) {
            // The value is read again at tap time, from the same key that made this item visible.
            val urlPromote = FirebaseRemoteConfig.getInstance().getString("MENU_PRO")
            GooglePlay.open(this, urlPromote)
            return true
        } else if (id == R.id.action_theme) {
            showThemeSettingDialog()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun onBackPress() {
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // The prompt appears while click_rate is not stored as true and the remote
                    // RATE flag is on. Cancelling the dialog stores nothing, so the prompt comes
                    // back on the next back press.
                    if (!CoreApplication.getInstance().tinyDB.getBoolean("click_rate") &&
                        FirebaseRemoteConfig.getInstance().getBoolean("RATE")
                    ) {
                        AlertDialog.Builder(this@MainActivity).setMessage(getString(R.string.do_you_like))
                            .setCancelable(true)
                            .setNegativeButton(getString(R.string.rate) + " 4* 5*") { dialog, id ->
                                AnalyticsUtils.rateEvent(false)
                                CoreApplication.getInstance().tinyDB.putBoolean("click_rate", true)
                                GooglePlay.open(this@MainActivity, applicationContext.packageName)
                                exit()
                            }
                            .setPositiveButton(R.string.exit) { dialog, which ->
                                CoreApplication.getInstance().tinyDB.putBoolean("click_rate", true)
                                exit()
                            }
                            .create().show()
                    } else if (mBackPressed + 2000 > System.currentTimeMillis()) {
                        exit()
                    } else {
                        Toast.makeText(baseContext, R.string.msg_press_one_again, Toast.LENGTH_SHORT).show()
                        mBackPressed = System.currentTimeMillis()
                    }
                }
            }
        )

    }

    override fun onClick(v: View) {
        if (v.id == binding.btnCheck.id) {
            binding.rlProgressbar.visibility = View.VISIBLE
            binding.rlResult.visibility = View.GONE
            // Posting to the main looper with a one-second delay keeps the spinner visible for
            // that time. It also keeps the view updates on the main thread.
            Handler(Looper.getMainLooper()).postDelayed({
                if (mListData.isNotEmpty()) {
                    val brand = Build.BRAND
                    val model = Build.MODEL
                    // Match the device against the brand (first) and model (third) fields of each entry
                    val supported = mListData.any { (itemBrand, _, itemModel) ->
                        brand.equals(itemBrand, ignoreCase = true) && model.equals(itemModel, ignoreCase = true)
                    }

                    // Unlike the empty-list case, a device that is not in the list only changes
                    // the text and the icon.
                    if (supported) {
                        binding.tvResult.text = "This devices support wireless charging."
                        binding.ivImage.setImageResource(R.drawable.ic_ok)
                    } else {
                        binding.tvResult.text = "This devices don't support wireless charging."
                        binding.ivImage.setImageResource(R.drawable.ic_failed)
                    }
                } else {
                    Alert.somethingWentWrongWithServer(this)
                }

                binding.rlProgressbar.visibility = View.GONE
                binding.rlResult.visibility = View.VISIBLE
            }, 1000)
        }
    }

    private fun showDeviceInfo() {
        // The label uses MANUFACTURER, but the support check compares BRAND. The two can differ on
        // some devices.
        binding.tvDeviceName.text = Build.MANUFACTURER.uppercase(Locale.getDefault()) + " " + Build.MODEL
            .uppercase(Locale.getDefault())
        binding.tvAndroidVersion.text = "Android " + Build.VERSION.RELEASE + " " +
                Build.VERSION_CODES::class.java.fields.first {
                    it.type == Int::class.java && it.getInt(null) == Build.VERSION.SDK_INT
                }.name
    }

    private suspend fun loadData() {
        LogUtil.d()
        // The remote value is read and the JSON parsed off the main thread. An empty string leaves
        // the existing list in place. Malformed JSON makes Gson throw, and the exception leaves
        // the coroutine.
        withContext(Dispatchers.IO) {
            val rawData = FirebaseRemoteConfig.getInstance().getString("WIRELESS_CHARGER_DATA")
            if (rawData.isNotEmpty()) {
                val type = object : TypeToken<ArrayList<PhoneModel>>() {}.type
                // The list is assigned from the IO thread while onClick reads it on the main
                // thread.
                mListData = Gson().fromJson(rawData, type)
                LogUtil.d("Data: $mListData")
            }
        }
    }
}
