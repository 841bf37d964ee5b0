/*
 * Covers the way from app start to the home page. This includes the repositories the app
 * registers, the first-launch privacy dialog with its agree, refuse and link paths, the skip on
 * later launches, the home tabs, the first-start permission prompt and the cleanup MainActivity
 * runs. launch builds SplashInitActivity, and main builds MainActivity and runs pending work.
 * Tests set or check settings.isFirst to control and verify the first-launch path.
 */
package com.telrovik.mmbc.grop

import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import app.ad.dialog.AdCustomController
import app.cache.RepositoryHub
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import app.cache.db.DbRepository
import app.cache.error.PayApi
import app.cache.prefs.AppSettings
import app.scannew.listener.ScanSelectionStore
import com.telrovik.mmbc.grop.repo.db.file.Recovery
import com.telrovik.mmbc.grop.repo.db.save.DataSave
import com.telrovik.mmbc.grop.ui.PrivacyDialog
import com.telrovik.mmbc.grop.ui.RefusePrivacyDialog
import com.telrovik.mmbc.grop.ui.RequestPermissionDialog
import com.telrovik.mmbc.grop.ui.SplashActivity
import com.telrovik.mmbc.grop.ui.SplashInitActivity
import com.telrovik.mmbc.grop.ui.about.web.WebActivity
import com.telrovik.mmbc.grop.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class StartTest : AppTest() {

    private fun launch(): SplashInitActivity = Robolectric.buildActivity(SplashInitActivity::class.java).setup().get()

    private fun main(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }

    @Test
    fun appCreatesEveryRepository() {
        val hub = RepositoryHub.instance
        // Exactly these three repository types must be registered, no more.
        assertEquals(setOf(AppSettings::class.java, DbRepository::class.java, PayApi::class.java), hub.repositories.keys)
        assertNotNull(db.database)
    }

    @Test
    fun firstLaunchAgreeLeadsToHomePage() {
        val init = launch()
        val privacy = dialog() as PrivacyDialog
        // Agreeing before the agreement box is ticked only shows a toast, and the dialog stays
        // open.
        privacy.findViewById<View>(R.id.mcb_privacy_agree)!!.performClick()
        assertEquals("请勾选按钮，确认已阅读并同意以上协议", ShadowToast.getTextOfLatestToast())
        assertTrue(privacy.isShowing)

        // The SDK is started here so that TTAdSdk.getConfig has a config whose customController
        // can be checked below.
        TTAdSdk.init(App.app, TTAdConfig.Builder().build())
        // After lay_privacy_agree is tapped, agree clears isFirst and leads through SplashActivity
        // to MainActivity.
        privacy.findViewById<View>(R.id.lay_privacy_agree)!!.performClick()
        privacy.findViewById<View>(R.id.mcb_privacy_agree)!!.performClick()
        assertFalse(settings.isFirst)
        assertTrue(TTAdSdk.getConfig().customController is AdCustomController)
        val main = next(next(init, SplashActivity::class.java), MainActivity::class.java)
        idle()
        assertTrue(main.findViewById<View>(R.id.home_qq_scan).isShown)
    }

    @Test
    fun privacyLinksOpenWebPages() {
        val init = launch()
        val text = (dialog() as PrivacyDialog).findViewById<TextView>(R.id.tv_privacy_content)!!.text as Spanned
        val links = text.getSpans(0, text.length, ClickableSpan::class.java)
        // The content must carry exactly two links in this order; the second opens WebActivity
        // with the privacy page URL.
        assertEquals(listOf("《用户协议》", "《隐私政策》"), links.map { text.substring(text.getSpanStart(it), text.getSpanEnd(it)) })
        links[1].onClick(View(init))
        val web = shadowOf(init).nextStartedActivity
        assertEquals(WebActivity::class.java.name, web.component!!.className)
        assertTrue(web.getStringExtra("url")!!.endsWith("privacy_1003.html"))
    }

    @Test
    fun refusingShowsRefuseDialogWhichAsksAgainOrCloses() {
        val init = launch()
        // Cancelling shows the refuse dialog and btn_refuse returns to the privacy dialog;
        // cancelling again and pressing btn_ok closes the launch screen with isFirst still true.
        dialog().findViewById<View>(R.id.mcb_privacy_cancel).performClick()
        dialog().findViewById<View>(R.id.btn_refuse).performClick()
        assertTrue(dialog() is PrivacyDialog && dialog().isShowing)

        dialog().findViewById<View>(R.id.mcb_privacy_cancel).performClick()
        val refuse = dialog() as RefusePrivacyDialog
        refuse.findViewById<View>(R.id.btn_ok)!!.performClick()
        assertTrue(init.isFinishing)
        assertTrue(settings.isFirst)
    }

    @Test
    fun laterLaunchSkipsPrivacyDialog() {
        settings.isFirst = false
        val init = launch()
        // With isFirst false, no dialog of any kind appears before the move to SplashActivity.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty())
        next(init, SplashActivity::class.java)
        assertTrue(init.isFinishing)
    }

    @Test
    fun tabsSwitchPages() {
        val main = main()
        val pager = main.findViewById<ViewPager2>(R.id.view_pager)
        main.findViewById<View>(R.id.tab_mine).performClick()
        idle()
        // tab_mine shows page 1 of the pager and tab_home shows page 0.
        assertEquals(1, pager.currentItem)
        assertTrue(main.findViewById<View>(R.id.vip_status).isShown)
        main.findViewById<View>(R.id.tab_home).performClick()
        idle()
        assertEquals(0, pager.currentItem)
        assertTrue(main.findViewById<View>(R.id.home_qq_scan).isShown)
    }

    @Test
    fun locationPromptOnFirstMainStartOnly() {
        val main = main()
        val prompt = dialog() as RequestPermissionDialog
        // The first MainActivity start shows a RequestPermissionDialog titled with
        // string_contact_title, and agreeing requests with code 0.
        assertEquals(main.getString(R.string.string_contact_title), prompt.title)
        prompt.findViewById<View>(R.id.mcb_permission_agree)!!.performClick()
        assertEquals(0, shadowOf(main).lastRequestedPermission.requestCode)

        main()
        // Shown dialogs accumulate over the test, so a count still at 1 after a second start means
        // no new prompt was shown.
        assertEquals(1, ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun resumeClearsScanCacheSelectionAndSizesButKeepsSavedRows() {
        // Seeds a recovery row, a saved row, a selection entry and a stored size for MainActivity
        // to find.
        io {
            db.recoveryDao.insert(Recovery(2000, "", 5, 1, "a.jpg"))
            db.dataSaveDao.insert(DataSave(2000, 1, "/sdcard/a.jpg", 5, 0, "a.jpg"))
        }
        ScanSelectionStore.selectedItems[2000] = true
        settings.qqPhotoSize = 5L
        main()
        // The wait covers cleanup that ends after main returns; only the saved row of type 1 must
        // survive it.
        waitFor { settings.qqPhotoSize == 0L && io { db.recoveryDao.countByType(2000) } == 0 }
        assertEquals(0, io { db.recoveryDao.countByType(2000) })
        assertEquals(1, io { db.dataSaveDao.countByType(1) })
        assertTrue(ScanSelectionStore.selectedItems.isEmpty())
        assertEquals(0L, settings.qqPhotoSize)
    }
}
