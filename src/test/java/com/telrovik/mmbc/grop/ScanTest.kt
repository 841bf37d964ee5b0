/*
 * Drives the scan screens through Robolectric against a fake media provider that is seeded before
 * each test. The tests check the counts, sizes, selection, save, delete, share, preview and
 * storage-permission flows a user reaches from the home page. Most tests call open, which grants
 * storage, starts MainActivity, taps a home entry and follows it to ScanNewHeightVersionActivity.
 * They then call settle, which waits for the tab's scan and lays out the list so rows can be
 * tapped. The last three tests build the older ScanActivity directly with a scan type extra and
 * work on real files under external storage instead of the fake provider.
 */
package com.telrovik.mmbc.grop

import android.Manifest
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dialog.ConfirmDialog
import app.log.SizeFormatter
import com.telrovik.mmbc.grop.ui.RequestPermissionDialog
import com.telrovik.mmbc.grop.ui.main.MainActivity
import com.telrovik.mmbc.grop.ui.preview.PreviewAudioDialog
import com.telrovik.mmbc.grop.ui.preview.PreviewPhotoDialog
import com.telrovik.mmbc.grop.ui.preview.PreviewVideoDialog
import com.telrovik.mmbc.grop.ui.scannewheight.ScanNewHeightVersionActivity
import com.telrovik.mmbc.grop.ui.vip.VipPayNewDialog
import android.os.Environment
import com.telrovik.mmbc.grop.ui.scan.ScanActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

class ScanTest : AppTest() {
    /**
     * Both storage permissions, granted together in open and handed to the refusal helpers.
     */
    private val storage = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
    /**
     * Reassigned in device before each test; tests add rows or set its hold and otherApps fields
     * to change what the scans find.
     */
    private lateinit var media: FakeMedia

    @Before
    fun device() {
        // Every open-based test starts from these seven rows. On the home_qq_scan entry the image
        // tab is expected to find a.jpg and c.png, so its count is 2 and its size is 100 + 200 =
        // 300. b.jpg stays out of that count, and w.jpg only shows under home_wx_scan. The video,
        // audio and file tabs each match one row.
        media = Robolectric.setupContentProvider(FakeMedia::class.java, "media")
        media.add("images", "a.jpg", "Pictures/QQ/", 100)
        media.add("images", "b.jpg", "DCIM/Camera/", 50)
        media.add("images", "c.png", "Tencent/QQ_Images/", 200)
        media.add("images", "w.jpg", "Pictures/WeiXin/", 70)
        media.add("video", "v.mp4", "Movies/QQ/", 300)
        media.add("audio", "x.amr", "tencent/QQfile_recv/", 10)
        media.add("file", "d.b.docx", "Download/QQ/", 20)
        settings.isFirstPermission = false
    }

    /**
     * entry picks the home button to tap. With granted false, no permission is granted and settle
     * is skipped, so the caller can handle the permission dialog first.
     */
    private fun open(entry: Int = R.id.home_qq_scan, granted: Boolean = true): ScanNewHeightVersionActivity {
        if (granted) shadowOf(App.app).grantPermissions(*storage)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settled(main)
        main.findViewById<View>(entry).performClick()
        return next(main, ScanNewHeightVersionActivity::class.java).also { if (granted) settle(it) }
    }

    /** Waits for the scan of the shown tab to end. */
    private fun settle(screen: ScanNewHeightVersionActivity, until: () -> Boolean = { !screen.searchFlag && listed(screen) }): RecyclerView {
        // The default condition waits until searchFlag is false and the adapter count equals the
        // number shown in search_reset_desc. Callers pass their own condition when the number they
        // expect differs from what is already listed.
        waitFor(until)
        // The short sleep and idle give work posted after the condition turned true a chance to
        // run before the list is read.
        Thread.sleep(100); idle()
        // Measuring and laying out at 1080 by 4000 pixels turns the rows into bound view holders.
        // Without this, findViewHolderForAdapterPosition returns null and row throws.
        return screen.findViewById<RecyclerView>(R.id.rv_record).apply { measure(0, 0); layout(0, 0, 1080, 4000) }
    }

    /** The list shows as many rows as the count line says. */
    private fun listed(screen: ScanNewHeightVersionActivity) =
        screen.adapter.itemCount == screen.text(R.id.search_reset_desc).toIntOrNull()

    private fun ScanNewHeightVersionActivity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun ScanNewHeightVersionActivity.tap(id: Int) = findViewById<View>(id).performClick()
    /**
     * Throws a NullPointerException when position i has no bound view holder, for example before a
     * layout or when the row is scrolled off.
     */
    private fun RecyclerView.row(i: Int) = findViewHolderForAdapterPosition(i)!!.itemView

    /**
     * The tests use this both after a ConfirmDialog and after a RequestPermissionDialog, since
     * both are answered through mcb_permission_agree.
     */
    private fun agree() = dialog().findViewById<View>(R.id.mcb_permission_agree)!!.performClick()

    @Test
    fun scanFindsTheAppsMediaOnEachTabWithCountAndSize() {
        val qq = open()
        assertEquals("QQ聊天记录数据", qq.text(R.id.tv_title))
        assertEquals("2", qq.text(R.id.search_reset_desc))
        assertEquals(SizeFormatter.formatSize(300), qq.text(R.id.search_result_desc))
        assertEquals(2, settle(qq).adapter!!.itemCount)
        // Each of the other three tabs matches exactly one seeded row; d.b.docx, with two dots in
        // its name, still counts as one file.
        for ((tab, name) in listOf(R.id.tv_video_record to "视频记录", R.id.tv_word_record to "音频记录", R.id.tv_chat_record to "文件记录")) {
            qq.tap(tab)
            assertEquals(1, settle(qq).adapter!!.itemCount)
            assertEquals("1", qq.text(R.id.search_reset_desc))
            assertEquals(name, qq.text(R.id.tv_record_file))
        }
        // A second open starts a fresh MainActivity; only w.jpg matches this entry, so its count
        // is 1.
        val weChat = open(R.id.home_wx_scan)
        assertEquals("微信聊天记录数据", weChat.text(R.id.tv_title))
        assertEquals("1", weChat.text(R.id.search_reset_desc))
    }

    @Test
    fun rescanAsksThenWatchesAdThenFindsNewFiles() {
        val screen = open()
        // The row is added after the first scan has finished, so only a rescan can raise the count
        // from 2 to 3.
        media.add("images", "n.jpg", "Pictures/QQ/", 5)
        screen.tap(R.id.ll_scan)
        // Rescan asks first through a ConfirmDialog, and agreeing is what starts the new scan.
        assertTrue(dialog() is ConfirmDialog)
        agree()
        settle(screen)
        assertEquals("3", screen.text(R.id.search_reset_desc))
        // The stored recovery rows for type 2000 must match the new count as well.
        assertEquals(3, io { db.recoveryDao.countByType(2000) })
    }

    @Test
    fun selectOneSelectAllAndCancel() {
        val screen = open()
        // tv_record_all toggles select mode: the first tap shows layout_select, and the second tap
        // below restores the label and hides it again.
        screen.tap(R.id.tv_record_all)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.layout_select).visibility)
        // In select mode a row tap selects the row instead of previewing it; tv_all then selects
        // both image rows.
        settle(screen).row(0).performClick()
        assertEquals("已选中1项", screen.text(R.id.item_back_text))
        screen.tap(R.id.tv_all)
        assertEquals("已选中2项", screen.text(R.id.item_back_text))
        screen.tap(R.id.tv_record_all)
        assertEquals("选择", screen.text(R.id.tv_record_all))
        assertEquals(View.GONE, screen.findViewById<View>(R.id.layout_select).visibility)
        assertTrue(screen.adapter.selectedItems.isEmpty())
    }

    @Test
    fun saveRecoversIntoSavedDataAndMoreThanFiveBringsTheVipOffer() {
        (1..4).forEach { media.add("images", "q$it.jpg", "Pictures/QQ/", 1) }
        val screen = open()
        screen.tap(R.id.tv_record_all)
        settle(screen).row(0).performClick()
        screen.tap(R.id.iv_save)
        agree()
        // The wait ends when the result dialog, an androidx AlertDialog, is the latest one shown.
        settle(screen) { ShadowDialog.getLatestDialog() is androidx.appcompat.app.AlertDialog }
        assertEquals(1, io { db.dataSaveDao.countByType(1) })
        val folder = app.fragment.cache.CoroutineUtils.getSaveDir(2000)
        assertEquals("保存成功：1,保存失败：0\n文件保存位置：$folder", dialog().findViewById<TextView>(android.R.id.message)!!.text.toString())
        // single fails unless the save folder holds exactly one file; the test expects that file's
        // text to equal its name.
        val copy = folder.listFiles()!!.single()
        assertEquals(copy.name, copy.readText())

        // Selecting all 6 rows and saving again must not save anything. After the looper runs 250
        // ms of delayed work, the VipPayNewDialog is showing and the saved count is still 1.
        screen.tap(R.id.tv_record_all); screen.tap(R.id.tv_all); screen.tap(R.id.iv_save)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
        assertTrue(dialog() is VipPayNewDialog)
        assertEquals(1, io { db.dataSaveDao.countByType(1) })
    }

    @Test
    fun deleteRemovesSourceFilesAndTheirRows() {
        val screen = open()
        screen.tap(R.id.tv_record_all)
        settle(screen).row(0).performClick()
        screen.tap(R.id.iv_del)
        agree()
        // The default condition would already hold at the old count of 2, so this wait insists on
        // the count falling to 1 first.
        settle(screen) { screen.text(R.id.search_reset_desc) == "1" && listed(screen) }
        assertEquals("1", screen.text(R.id.search_reset_desc))
        assertEquals(1, io { db.recoveryDao.countByType(2000) })
        // Both image rows on this entry's paths contain QQ; one must be gone from the fake
        // provider.
        assertEquals(1, media.rows.count { it.collection == "images" && it.path.contains("QQ") })
        assertEquals(1, settle(screen).adapter!!.itemCount)
    }

    @Test
    fun deleteOfAnotherAppsFileFailsUntilTheUserConsents() {
        // With otherApps raised, deleting both rows is expected to fail for one of them. The count
        // drops to 1, a failure toast shows, and an intent sender request with code 100 is made.
        media.otherApps += 1
        val screen = open()
        screen.tap(R.id.tv_record_all); screen.tap(R.id.tv_all); screen.tap(R.id.iv_del)
        agree()
        settle(screen) { ShadowToast.getTextOfLatestToast() == "删除失败" && screen.text(R.id.search_reset_desc) == "1" && listed(screen) }
        assertEquals("删除失败", ShadowToast.getTextOfLatestToast())
        assertEquals(100, shadowOf(screen).lastIntentSenderRequest.requestCode)
        // The row with id 1 is removed before the result arrives, so after RESULT_OK for request
        // 100 the screen can report success and clear the last row.
        media.rows.removeIf { it.id == 1L }
        shadowOf(screen).callOnActivityResult(100, android.app.Activity.RESULT_OK, null)
        settle(screen) { screen.text(R.id.search_reset_desc) == "0" }
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast())
        assertEquals(0, io { db.recoveryDao.countByType(2000) })
    }

    @Test
    fun leavingDuringAScanStopsItWithoutACrash() {
        // Crashes on any thread land in this list instead of ending the run. The handler that was
        // in place before is restored in finally, so later tests keep it.
        val crashes = mutableListOf<Throwable>()
        val before = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes += e }
        try {
            // hold blocks the fake provider's read until it is counted down, which keeps the scan
            // running while the screen is torn down.
            media.hold = java.util.concurrent.CountDownLatch(1)
            shadowOf(App.app).grantPermissions(*storage)
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            settled(main)
            main.findViewById<View>(R.id.home_qq_scan).performClick()
            // The scan screen is built by hand from the started intent rather than with open,
            // because open's settle would wait for a scan that hold keeps from finishing.
            val scan = Robolectric.buildActivity(ScanNewHeightVersionActivity::class.java, shadowOf(main).nextStartedActivity).setup()
            val model = scan.get().scanModel()
            // Waiting on reading makes sure the scan has reached the provider before the activity
            // is destroyed.
            media.reading.await()
            scan.pause().stop().destroy()
            // The read is released only after destroy, so the scan resumes against a destroyed
            // screen; it must still end with isScan false and no crash.
            media.hold!!.countDown()
            waitFor { !model.isScan }
            assertEquals(listOf<Throwable>(), crashes)
            assertFalse(model.isScan)
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before)
        }
    }

    @Test
    fun shareSendsTheSelectedUrisWithTheKindsMimeType() {
        settings.activeKey = "key"
        val screen = open()
        screen.tap(R.id.tv_record_all); screen.tap(R.id.tv_all); screen.tap(R.id.iv_select)
        var chooser: Intent? = null
        // peekNextStartedActivity reads without consuming, so the condition can both detect the
        // chooser and keep a copy of it in chooser.
        settle(screen) { shadowOf(screen).peekNextStartedActivity().also { chooser = it } != null }
        val share = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.action)
        assertEquals("image/*", share.type)
        val uris = share.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!.map { it.toString() }.toSet()
        // These are the URIs of the two selected image rows, a.jpg and c.png, the first and third
        // rows added in device.
        assertEquals(setOf("content://media/external/images/media/1", "content://media/external/images/media/3"), uris)
    }

    @Test
    fun rowTapPreviewsPhotoVideoAndAudio() {
        val screen = open()
        // Outside select mode a row tap previews; each tab's first row must open the dialog class
        // for its kind.
        for ((tab, kind) in listOf(R.id.tv_image_record to PreviewPhotoDialog::class.java,
                R.id.tv_video_record to PreviewVideoDialog::class.java, R.id.tv_word_record to PreviewAudioDialog::class.java)) {
            screen.tap(tab)
            settle(screen).row(0).performClick()
            assertEquals(kind, ShadowDialog.getLatestDialog().javaClass)
        }
    }

    @Test
    fun storageRefusedExplainsAndRefusedForGoodOpensSettings() {
        // With storage not granted, open skips settle, so the explaining RequestPermissionDialog
        // is the latest dialog.
        val screen = open(granted = false)
        assertTrue(dialog() is RequestPermissionDialog)
        agree()
        // Agreeing requests storage with code 5, and the refusal helpers reuse that code.
        assertEquals(5, shadowOf(screen).lastRequestedPermission.requestCode)
        refuseStorage(screen, 5, storage)
        refuseStorageForGood(screen, 5, storage)
    }

    /**
     * Starts the older scan screen directly with scan_type_key set to type. Tests use 1000, 3003
     * and 10002 and check each only against what it finds.
     */
    private fun scanScreen(type: Int) = Robolectric.buildActivity(ScanActivity::class.java,
        Intent(App.app, ScanActivity::class.java).putExtra("scan_type_key", type)).setup().get()

    @Test
    fun olderScanScreenFindsOneTypeOnStorageSelectsSavesAndPreviews() {
        shadowOf(App.app).grantPermissions(*storage)
        // The three files here are expected to give type 1000 two image rows while d.mp3 is
        // skipped; a.b.jpg also checks a name with two dots.
        val root = Environment.getExternalStorageDirectory()
        val photo = File(root, "Pictures/a.b.jpg").apply { parentFile!!.mkdirs(); writeText("a") }
        File(root, "DCIM/c.png").apply { parentFile!!.mkdirs(); writeText("c") }
        File(root, "Music/d.mp3").apply { parentFile!!.mkdirs(); writeText("d") }
        val screen = scanScreen(1000)
        assertEquals("图片恢复", screen.findViewById<TextView>(R.id.title_text).text.toString())
        val state = screen.findViewById<TextView>(R.id.scanStateView)
        waitFor { state.text == "扫描完成，共2个文件" && screen.adapter.itemCount == 2 }
        assertEquals("扫描完成，共2个文件", state.text.toString())
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)

        // Select all puts both rows in adapter.items; the second tap clears the selection and
        // restores the label.
        screen.findViewById<View>(R.id.text_select_all).performClick()
        assertEquals(2, screen.adapter.items.size)
        screen.findViewById<View>(R.id.text_select_all).performClick()
        assertEquals("全选", screen.findViewById<TextView>(R.id.text_select_all).text.toString())
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        val row = list.row(screen.adapter.currentList!!.indexOfFirst { it!!.fileName == photo.name })
        row.findViewById<View>(R.id.cbCheck).performClick()
        screen.findViewById<View>(R.id.text_save).performClick()
        // The copy is expected in the save folder for type 1000 under the source's name and with
        // its content.
        val saved = File(app.fragment.cache.CoroutineUtils.getSaveDir(1000), photo.name)
        waitFor { ShadowToast.getTextOfLatestToast() == "保存成功" }
        assertEquals("a", saved.readText())
        // The second save, with c.png also checked, is expected to report failure while c.png is
        // still copied next to the first file.
        list.row(screen.adapter.currentList!!.indexOfFirst { it!!.fileName == "c.png" }).findViewById<View>(R.id.cbCheck).performClick()
        screen.findViewById<View>(R.id.text_save).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "保存失败" }
        assertEquals("保存失败", ShadowToast.getTextOfLatestToast())
        assertEquals("c", File(saved.parentFile, "c.png").readText())

        // Tapping the row itself, not its checkbox, opens the photo preview.
        row.performClick()
        assertEquals(PreviewPhotoDialog::class.java, ShadowDialog.getLatestDialog().javaClass)

        File(root, "Documents/e.v2.pdf").apply { parentFile!!.mkdirs(); writeText("e") }
        // Of all the files written so far, a new screen of type 3003 is expected to list only
        // e.v2.pdf.
        val documents = scanScreen(3003)
        waitFor { documents.adapter.itemCount == 1 }
        assertEquals("e.v2.pdf", documents.adapter.currentList!![0]!!.fileName)
    }

    @Test
    fun olderScanScreenKeepsACheckedRowSelectedWhenItsViewIsReused() {
        shadowOf(App.app).grantPermissions(*storage)
        val root = Environment.getExternalStorageDirectory()
        // 60 images and 60 audio files; each of the two types below must list exactly 60.
        for (i in 1..60) {
            File(root, "Pictures/p$i.jpg").apply { parentFile!!.mkdirs(); writeText("p") }
            File(root, "Music/m$i.mp3").apply { parentFile!!.mkdirs(); writeText("m") }
        }
        for (type in listOf(1000, 10002)) {
            val screen = scanScreen(type)
            waitFor { screen.adapter.itemCount == 60 }
            val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
            // A 400-pixel-high layout binds only the first few rows, so scrolling to 59 and back
            // makes the view holders, checkboxes included, get rebound to other rows.
            list.measure(0, 0); list.layout(0, 0, 1080, 400)
            list.row(0).findViewById<View>(R.id.cbCheck).performClick()
            val checked = screen.adapter.currentList!![0]
            for (end in listOf(59, 0)) { list.scrollToPosition(end); list.measure(0, 0); list.layout(0, 0, 1080, 400) }
            // After the round trip only the item checked first may be selected; a reused checkbox
            // that carried its state over would add others.
            assertEquals(listOf(checked), screen.adapter.items)
        }
    }

    @Test
    fun olderScanScreenAsksForStorageAndRefusedForGoodOpensSettings() {
        // With a rationale to show, the screen first explains in an AlertDialog, and its positive
        // button requests storage with code 3.
        shadowOf(App.app.packageManager).setShouldShowRequestPermissionRationale(storage[0], true)
        val screen = scanScreen(1000)
        (dialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick(); idle()
        assertEquals(3, shadowOf(screen).lastRequestedPermission.requestCode)
        refuseStorageForGood(screen, 3, storage)
    }
}
