/*
 * Each test starts from the main screen, with the first-permission flag cleared and the Mine tab
 * selected. It then taps one row and checks the activity, dialog or stored setting that follows.
 * Started activities come off the shadow's queue through next and are brought up for further
 * checks. Dialogs are read as the latest shown dialog, so each assertion must follow the tap that
 * opened it. Setting changes are read back through the repository hub.
 */
package com.telrovik.mmbc.grop

import android.Manifest
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ads.AppInitializer
import app.ui.about.web.WebDownloadListener
import app.ui.about.web.WebLinkViewClient
import com.alibaba.sdk.android.feedback.impl.FeedbackAPI
import com.alibaba.sdk.android.feedback.impl.InterruptCallback
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.telrovik.mmbc.grop.ui.PrivacyDialog
import com.telrovik.mmbc.grop.ui.RefusePrivacyDialog
import com.telrovik.mmbc.grop.ui.SplashActivity
import com.telrovik.mmbc.grop.ui.SplashPermissionActivity
import com.telrovik.mmbc.grop.ui.about.AboutActivity
import com.telrovik.mmbc.grop.ui.about.web.WebActivity
import com.telrovik.mmbc.grop.ui.main.MainActivity
import com.telrovik.mmbc.grop.ui.per.PerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class MineTest : AppTest() {
    private lateinit var main: MainActivity

    @Before
    fun openMinePage() {
        // Set before the activity is built, so its setup already sees the value.
        settings.isFirstPermission = false
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        // The idle after the click lets the tab switch finish before any test taps a row.
        main.findViewById<View>(R.id.tab_mine).performClick()
        idle()
    }

    private fun tap(id: Int) = main.findViewById<View>(id).performClick()

    @Test
    fun aboutShowsVersionAndBackCloses() {
        tap(R.id.mine_about)
        val about = next(main, AboutActivity::class.java)
        assertEquals("1.1.17", about.findViewById<TextView>(R.id.tv_version).text.toString())
        about.findViewById<View>(R.id.iv_back).performClick()
        assertTrue(about.isFinishing)
    }

    @Test
    fun documentRowsOpenTheirPages() {
        val pages = mapOf(R.id.mine_privacy to "privacy_1003.html", R.id.mine_user to "privacy_1003_user.html",
            R.id.mine_person to "privacy_1003_person.html", R.id.mine_sdk to "privacy_1003_sdk.html")
        // Each pass consumes one started intent, so each row's page is checked on its own. The URL
        // is matched only by its file name.
        for ((row, page) in pages) {
            tap(row)
            val web = next(main, WebActivity::class.java)
            assertTrue(shadowOf(web.webView).lastLoadedUrl.endsWith("/$page"))
            assertNotNull(web.supportActionBar)
            // A parent on the progress bar shows the page attached it to its layout.
            assertNotNull(web.progressBar.parent)
        }
    }

    @Test
    fun webPageRoutesLinksDownloadsAndBack() {
        val web = Robolectric.buildActivity(WebActivity::class.java,
            Intent(main, WebActivity::class.java).putExtra("url", "http://docs.example/a.html")).setup().get()
        val view: WebView = web.webView
        // An http link stays in the same WebView, while the tel: link below leaves it as an
        // ACTION_VIEW intent.
        WebLinkViewClient(web).shouldOverrideUrlLoading(view, "http://docs.example/b.html")
        assertEquals("http://docs.example/b.html", shadowOf(view).lastLoadedUrl)
        WebLinkViewClient(web).shouldOverrideUrlLoading(view, "tel:10086")
        assertEquals(Intent.ACTION_VIEW, shadowOf(web).nextStartedActivity.action)
        WebDownloadListener(web).onDownloadStart("http://docs.example/f.apk", "", "", "", 1)
        assertEquals("http://docs.example/f.apk", shadowOf(web).nextStartedActivity.dataString)
        // From here on, started activities must resolve. The nohandler: download finds none, and
        // the listener must absorb that, leaving nothing recorded as started.
        shadowOf(App.app).checkActivities(true)
        WebDownloadListener(web).onDownloadStart("nohandler:f.apk", "", "", "", 1)
        assertEquals(null, shadowOf(web).nextStartedActivity)

        // With history, back steps back in the page and the screen stays open. Without history,
        // goBackInvocations stays at 1.
        shadowOf(view).setCanGoBack(true)
        web.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertEquals(1, shadowOf(view).goBackInvocations)
        assertFalse(web.isFinishing)
        shadowOf(view).setCanGoBack(false)
        web.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertEquals(1, shadowOf(view).goBackInvocations)
        // With no page history left, onBackPressed finishes the screen.
        web.onBackPressed()
        assertTrue(web.isFinishing)
    }

    @Test
    fun permissionRowsOpenAppSettings() {
        tap(R.id.mine_permission)
        val per = next(main, PerActivity::class.java)
        val list = per.findViewById<RecyclerView>(R.id.recyclerview)
        // The list is measured and laid out by hand. The 4000-pixel height keeps all six rows
        // bound, so position 2 has a holder.
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        assertEquals(6, list.adapter!!.itemCount)
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        val settingsPage = shadowOf(per).nextStartedActivity
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settingsPage.action)
        assertEquals("package:" + per.packageName, settingsPage.dataString)
    }

    @Test
    fun feedbackOpensAndItsPermissionAsksGoOnOrStop() {
        // openCount is read before the tap and compared as a difference, because it is kept on
        // FeedbackAPI itself rather than on this test.
        val before = FeedbackAPI.openCount
        tap(R.id.mine_feedback)
        assertEquals(before + 1, FeedbackAPI.openCount)

        // initSdks registers the permission interrupts looked up by name below; without it,
        // interrupts[name] is null.
        AppInitializer.initSdks(App.app)
        val answers = mutableListOf<String>()
        val callback = object : InterruptCallback {
            override fun goOnRequest() { answers += "go" }
            override fun stopRequest() { answers += "stop" }
        }
        // Camera is answered with the positive button and album with the negative, so answers
        // should read go, then stop.
        for ((name, button) in listOf("camera" to DialogInterface.BUTTON_POSITIVE, "album" to DialogInterface.BUTTON_NEGATIVE)) {
            FeedbackAPI.interrupts[name]!!.interrupt(main, name, arrayOf(Manifest.permission.CAMERA), callback)
            (dialog() as AlertDialog).getButton(button).performClick()
            idle()
        }
        assertEquals(listOf("go", "stop"), answers)
    }

    @Test
    fun privacySettingsKeepOrWithdrawConsent() {
        // With consent on record, agreeing keeps isFirst false. Cancelling then sets it true and
        // shows the refusal dialog.
        settings.isFirst = false
        tap(R.id.mine_privacy_setting)
        dialog().findViewById<View>(R.id.lay_privacy_agree).performClick()
        dialog().findViewById<View>(R.id.mcb_privacy_agree).performClick()
        assertFalse(settings.isFirst)

        tap(R.id.mine_privacy_setting)
        dialog().findViewById<View>(R.id.mcb_privacy_cancel).performClick()
        assertTrue(settings.isFirst)
        (dialog() as RefusePrivacyDialog).findViewById<View>(R.id.btn_refuse)!!.performClick()
        assertTrue(dialog() is PrivacyDialog && dialog().isShowing)
        dialog().findViewById<View>(R.id.mcb_privacy_cancel).performClick()
        dialog().findViewById<View>(R.id.btn_ok).performClick()
        assertTrue(main.isFinishing)
    }

    @Test
    fun adSwitchFlipsStoredChoice() {
        val switch = main.findViewById<Switch>(0x7f0801ce)
        // The switch starts checked; one click stores false and unchecks it.
        assertTrue(switch.isChecked)
        switch.performClick()
        assertFalse(settings.isAdRecommendApp)
        assertFalse(switch.isChecked)
    }

    @Test
    fun permissionStartScreenAsksPhoneThenStorageThenOpensSplash() {
        // The screen asks first with request code 7. A refusal changes the title and moves on to
        // storage with code 8. Refusing storage too still starts the ad SDK and opens the splash
        // screen.
        val screen = Robolectric.buildActivity(SplashPermissionActivity::class.java).setup().get()
        val asked = shadowOf(screen).lastRequestedPermission
        assertEquals(7, asked.requestCode)
        assertEquals("设备权限说明", screen.findViewById<TextView>(R.id.tv_title).text.toString())
        screen.onRequestPermissionsResult(7, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals("存储权限说明", screen.findViewById<TextView>(R.id.tv_title).text.toString())
        val storage = shadowOf(screen).lastRequestedPermission
        assertEquals(8, storage.requestCode)
        // Two results, because the storage request carries two permissions.
        screen.onRequestPermissionsResult(8, storage.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED))
        assertTrue(TTAdSdk.isStarted())
        next(screen, SplashActivity::class.java)
    }
}
