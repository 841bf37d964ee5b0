/*
 * Covers the saved-data screen. Rows put straight into the saved table are opened from the
 * matching home tile, listed with a count in the title, then selected, deleted, shared and
 * previewed, with the paywall and storage permission steps in between. A local server object is
 * started, and its URL is stored in settings before Main is built, so orders and payment checks go
 * to it. Room delivers the paged list and the count on its own threads, so every step that waits
 * on data goes through settle. settle polls a condition, allows a further 100 ms and then lays the
 * RecyclerView out.
 */
package com.telrovik.mmbc.grop

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.lifecycle.ProcessLifecycleOwner
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads.AppInitializer
import app.dialog.ConfirmDialog
import app.feedback.permission.LocalPrefs
import app.soft.task.AccountLoginDialog
import com.telrovik.mmbc.grop.repo.db.save.DataSave
import com.telrovik.mmbc.grop.init.ApplicationObserver
import com.telrovik.mmbc.grop.ui.about.web.WebActivity
import com.telrovik.mmbc.grop.ui.main.MainActivity
import com.telrovik.mmbc.grop.ui.vip.VipPaySelectDialog
import server.StandInServer
import com.telrovik.mmbc.grop.ui.preview.PreviewAudioDialog
import com.telrovik.mmbc.grop.ui.preview.PreviewPhotoDialog
import com.telrovik.mmbc.grop.ui.preview.PreviewVideoDialog
import com.telrovik.mmbc.grop.ui.savedata.SaveDataActivity
import com.telrovik.mmbc.grop.ui.vip.VipPayNewDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

class SaveDataTest : AppTest() {
    /**
     * Saved type 1..4 maps to the home tile that opens its list.
     */
    private val homeEntry = mapOf(1 to R.id.home_photo, 2 to R.id.home_video, 3 to R.id.home_audio, 4 to R.id.home_file)

    private lateinit var main: MainActivity
    private val server = StandInServer(0, "none", 0, 0, 0, 2800, 0)

    /**
     * Stopped after each test, so the next test's server starts afresh.
     */
    @After
    fun stopServer() = server.stop()

    /** Main clears the scan cache whenever it resumes, so the rows are put in after it has. */
    @Before
    fun openMain() {
        // An external directory is added so that Environment.getExternalStorageDirectory gives
        // saved files a place to be written.
        ShadowEnvironment.addExternalDir("emulated")
        settings.isFirstPermission = false
        settings.serverUrl = server.url()
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settled(main)
    }

    /** A saved row of [type] (1..4) whose file is on storage. */
    private fun saved(type: Int, name: String, scanType: Int = 2000 + type - 1): File {
        // Each file sits under recovered/ and holds its own name, so its length is the stored
        // size. The default scanType of 2000 + type - 1 gives 2000 for photos and 2003 for files.
        val file = File(Environment.getExternalStorageDirectory(), "recovered/$name").apply { parentFile!!.mkdirs(); writeText(name) }
        io { db.dataSaveDao.insert(DataSave(scanType, type, file.absolutePath, file.length(), 0, name)) }
        return file
    }

    private fun open(type: Int): SaveDataActivity {
        main.findViewById<View>(homeEntry.getValue(type)).performClick()
        // The screen counts as loaded once the observed total equals the adapter's item count; a
        // null total keeps it waiting.
        return next(main, SaveDataActivity::class.java).also { screen -> settle(screen) { screen.viewModel.allCount.value?.let { it == screen.adapter.itemCount } == true } }
    }

    /** Lets Room's paged list and the count arrive, then lays the list out. */
    private fun settle(screen: SaveDataActivity, until: () -> Boolean = { true }): RecyclerView {
        waitFor(until)
        // The extra sleep and idle let a page delivered just after the condition reach the
        // adapter.
        Thread.sleep(100); idle()
        // A fixed 1080 by 4000 layout binds holders for the first rows, so row(i) can find them.
        return screen.findViewById<RecyclerView>(R.id.rvList).apply { measure(0, 0); layout(0, 0, 1080, 4000) }
    }

    private fun title(screen: SaveDataActivity) = screen.findViewById<TextView>(R.id.titleName).text.toString()
    private fun SaveDataActivity.tap(id: Int) = findViewById<View>(id).performClick()
    private fun RecyclerView.row(i: Int) = findViewHolderForAdapterPosition(i)!!.itemView

    @Test
    fun eachTypeListsItsOwnRowsWithCount() {
        saved(1, "a.jpg"); saved(1, "b.jpg"); saved(3, "c.mp3"); saved(4, "d.docx"); saved(4, "e.xls")
        val photos = open(1)
        assertEquals("图片数据(2)", title(photos))
        assertEquals(2, photos.adapter.itemCount)
        // Photos are shown in a grid; audio and files are read row by row below.
        assertTrue(photos.findViewById<RecyclerView>(R.id.rvList).layoutManager is GridLayoutManager)

        val audio = open(3)
        assertEquals("音频数据(1)", title(audio))
        assertEquals("c.mp3", settle(audio).row(0).findViewById<TextView>(R.id.tvName).text.toString())

        val docs = open(4)
        assertEquals("文件数据(2)", title(docs))
        // Rows are keyed by name, so the check does not depend on list order. Each document kind
        // maps to its own icon resource.
        val icons = (0..1).associate {
            val row = settle(docs).row(it)
            row.findViewById<TextView>(R.id.item_text_name).text.toString() to
                shadowOf(row.findViewById<ImageView>(R.id.item_icon).drawable).createdFromResId
        }
        assertEquals(mapOf("d.docx" to R.mipmap.ic_word, "e.xls" to R.mipmap.ic_excel), icons)
        // No video rows were saved, so the title has no count.
        assertEquals("视频数据", title(open(2)))
    }

    @Test
    fun selectOneSelectAllAndCancel() {
        saved(1, "a.jpg"); saved(1, "b.jpg")
        val screen = open(1)
        // The same button starts and ends select mode; ending it also restores its label and
        // clears the selection.
        screen.tap(R.id.cancelTxt)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.layout_select).visibility)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.selectText).visibility)
        settle(screen).row(0).performClick()
        // In select mode a row tap selects it and updates the count; select-all then marks both
        // rows.
        assertEquals("已选中1项", screen.findViewById<TextView>(R.id.item_back_text).text.toString())
        screen.tap(R.id.selectText)
        assertEquals("已选中2项", screen.findViewById<TextView>(R.id.item_back_text).text.toString())
        screen.tap(R.id.cancelTxt)
        assertEquals("选择", screen.findViewById<TextView>(R.id.cancelTxt).text.toString())
        assertEquals(View.GONE, screen.findViewById<View>(R.id.layout_select).visibility)
        assertTrue(screen.adapter.selectedItems.isEmpty())
    }

    @Test
    fun deleteAsksThenWatchesAdThenRemovesFilesAndRows() {
        val a = saved(1, "a.jpg"); val b = saved(1, "b.jpg")
        val screen = open(1)
        screen.tap(R.id.cancelTxt)
        // Delete with nothing selected only shows a toast and opens no dialog.
        screen.tap(R.id.deleteBtn)
        assertEquals("未选中", ShadowToast.getTextOfLatestToast())

        screen.tap(R.id.selectText)
        screen.tap(R.id.deleteBtn)
        val confirm = dialog() as ConfirmDialog
        confirm.findViewById<View>(R.id.mcb_permission_agree)!!.performClick()
        // The toast, the count-free title and the empty list arrive at different times, so all
        // three are awaited together.
        settle(screen) { ShadowToast.getTextOfLatestToast() == "删除成功" && title(screen) == "图片数据" && screen.adapter.itemCount == 0 }
        assertFalse(a.exists() || b.exists())
        assertEquals(0, io { db.dataSaveDao.countByType(1) })
        assertEquals("图片数据", title(screen))
        assertEquals(0, screen.adapter.itemCount)
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun deleteOfAnotherAppsMediaFailsUntilTheUserConsents() {
        // The provider registered under "media" answers the app's media store calls. The row
        // marked as another app's makes its delete throw RecoverableSecurityException.
        val media = Robolectric.setupContentProvider(FakeMedia::class.java, "media")
        val id = media.add("images", "w.jpg", "Pictures/WeiXin/", 5)
        media.otherApps += id
        // This saved row has no path and carries the media row's id, so only the media store can
        // remove it.
        io { db.dataSaveDao.insert(DataSave(3000, 1, "", 5, id, "w.jpg")) }
        val own = saved(1, "a.jpg")
        val screen = open(1)
        screen.tap(R.id.cancelTxt); screen.tap(R.id.selectText); screen.tap(R.id.deleteBtn)
        dialog().findViewById<View>(R.id.mcb_permission_agree)!!.performClick()
        // The app's own file is deleted while the media row stays, so the title keeps a count of 1
        // and the toast reports failure.
        settle(screen) { title(screen) == "图片数据(1)" && ShadowToast.getTextOfLatestToast() == "删除失败" }
        assertEquals("删除失败", ShadowToast.getTextOfLatestToast())
        assertFalse(own.exists())
        // The consent request goes out as an IntentSender with request code 100.
        assertEquals(100, shadowOf(screen).lastIntentSenderRequest.requestCode)

        // With the media rows cleared, as after the user agreed, RESULT_OK on code 100 lets the
        // app finish and remove the saved row.
        media.rows.clear()
        shadowOf(screen).callOnActivityResult(100, android.app.Activity.RESULT_OK, null)
        settle(screen) { title(screen) == "图片数据" }
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast())
        assertEquals(0, io { db.dataSaveDao.countByType(1) })
    }

    @Test
    fun moreThanFiveBringsVipOfferAndOnlyBuyingGoesOn() {
        // Six selected rows, one more than five, bring up the VIP offer instead of a delete.
        val files = (1..6).map { saved(1, "p$it.jpg") }
        val screen = open(1)
        screen.tap(R.id.cancelTxt); screen.tap(R.id.selectText); screen.tap(R.id.deleteBtn)
        // The offer shows after a short delay, so the main looper is advanced by 250 ms rather
        // than just idled.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
        val offer = dialog() as VipPayNewDialog
        assertEquals("28元开通永久VIP", offer.findViewById<TextView>(R.id.tvTitle)!!.text.toString())
        // Cancelling the offer drops the held delete, so every file is still there.
        offer.cancel(); idle()
        assertTrue(files.all { it.exists() })

        screen.tap(R.id.shareBtn)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
        (dialog() as VipPayNewDialog).findViewById<View>(R.id.item2New)!!.performClick()
        // Choosing to buy leads to login first; nothing is paid yet, so the files remain.
        assertTrue(dialog() is AccountLoginDialog)
        assertTrue(files.all { it.exists() })
    }

    @Test
    fun shareSendsSelectedUrisWithTheKindsMimeType() {
        saved(2, "a.mp4"); saved(2, "b.mp4")
        // activeKey is set before the screen opens; sharing then goes straight to the chooser.
        settings.activeKey = "key"
        val screen = open(2)
        screen.tap(R.id.cancelTxt); screen.tap(R.id.selectText); screen.tap(R.id.shareBtn)
        var chooser: Intent? = null
        // peek rather than next, so the chooser stays queued; the share intent is its
        // EXTRA_INTENT.
        settle(screen) { shadowOf(screen).peekNextStartedActivity().also { chooser = it } != null }
        val share = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.action)
        assertEquals("video/*", share.type)
        assertEquals(2, share.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!.size)
        // Sharing also ends select mode.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.layout_select).visibility)
    }

    @Test
    fun rowTapPreviewsPhotoVideoAndAudio() {
        saved(1, "a.jpg"); saved(2, "b.mp4"); saved(3, "c.mp3")
        for ((type, kind) in listOf(1 to PreviewPhotoDialog::class.java, 2 to PreviewVideoDialog::class.java, 3 to PreviewAudioDialog::class.java)) {
            // Each open consumes Main's next started activity, so the three screens are opened in
            // turn.
            settle(open(type)).row(0).performClick()
            assertEquals(kind, ShadowDialog.getLatestDialog().javaClass)
        }
    }

    @Test
    fun storagePermissionAsksForAllFilesAndRefusedForGoodOpensSettings() {
        val appOps = App.app.getSystemService(android.app.AppOpsManager::class.java)
        // With the all-files op ignored, agreeing to the prompt sends the user to the all-files
        // access settings for this package.
        shadowOf(appOps).setMode(android.app.AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, App.app.applicationInfo.uid,
            App.app.packageName, android.app.AppOpsManager.MODE_IGNORED)
        val screen = open(1)
        dialog().findViewById<View>(R.id.mcb_permission_agree)!!.performClick()
        val access = shadowOf(screen).nextStartedActivity
        assertEquals("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION", access.action)
        assertEquals("package:" + screen.packageName, access.dataString)

        val storage = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        // Request code 2 is this screen's storage request. The helpers check the toast first and
        // then the settings dialog.
        refuseStorage(screen, 2, storage)
        refuseStorageForGood(screen, 2, storage)
    }

    @Test
    fun backLeavesThroughTheExitAd() {
        AppInitializer.initSdks(App.app)
        // Starting from 1, leaving through back raises the stored counter to 2.
        LocalPrefs.showInterBackCount = 1
        val screen = open(1)
        screen.onBackPressed()
        assertTrue(screen.isFinishing)
        assertEquals(2, LocalPrefs.showInterBackCount)
    }

    @Test
    fun boughtOfferRunsTheHeldActionOnlyOnceTheServerSaysPaid() {
        val files = (1..6).map { saved(1, "p$it.jpg") }
        val screen = open(1)
        screen.tap(R.id.cancelTxt); screen.tap(R.id.selectText); screen.tap(R.id.deleteBtn)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
        dialog().findViewById<View>(R.id.item2New)!!.performClick()
        val login = dialog() as AccountLoginDialog
        // The login fields are filled and submitted to the local server; a payment choice dialog
        // follows.
        login.findViewById<View>(R.id.aparableRecyclerV)!!.performClick()
        login.findViewById<EditText>(R.id.hr_videos_f)!!.setText("amy")
        login.findViewById<EditText>(R.id.hr_videos_cover)!!.setText("pw")
        login.findViewById<View>(R.id.tv_account_login)!!.performClick()
        settle(screen) { dialog() is VipPaySelectDialog }
        dialog().findViewById<View>(R.id.item3)!!.performClick()
        // Choosing a payment opens the pay page in WebActivity. The order is still unpaid, so the
        // files remain.
        settle(screen) { shadowOf(screen).peekNextStartedActivity() != null }
        next(screen, WebActivity::class.java)
        assertTrue(files.all { it.exists() })

        // The single order is marked paid, then a process start makes the app check with the
        // server. That runs the held delete and stores an active key.
        server.markPaid(server.orders().keys.single())
        ApplicationObserver.InstanceHolder.instance.onStart(ProcessLifecycleOwner.get())
        settle(screen) { files.none { it.exists() } }
        assertTrue(files.none { it.exists() })
        assertTrue(settings.activeKey.isNotEmpty())
    }
}
