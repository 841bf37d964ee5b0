/*
 * Tests SoftActivity in its two modes. The archive mode, reached from home_apk, scans external
 * storage for archives. The installed mode, reached from home_soft, lists packages from the
 * package manager. open starts MainActivity and follows the tapped entry, and rows waits for an
 * expected count and lays the list out so row buttons can be tapped. Storage is granted with grant
 * before the screen scans, except in the last test, which leaves it refused to walk the permission
 * prompts.
 */
package com.telrovik.mmbc.grop

import android.Manifest
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Environment
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telrovik.mmbc.grop.ui.RequestPermissionDialog
import com.telrovik.mmbc.grop.ui.main.MainActivity
import com.telrovik.mmbc.grop.ui.soft.SoftActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File

class SoftTest : AppTest() {
    /**
     * The last test compares these as a set, so their order does not matter.
     */
    private val storage = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    private fun grant() = shadowOf(App.app).grantPermissions(*storage)

    /** Opens the software screen from its Home entry, as a user does. */
    private fun open(entry: Int): SoftActivity {
        settings.isFirstPermission = false
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(entry).performClick()
        return next(main, SoftActivity::class.java)
    }

    /**
     * Asserts count after waiting, then lays out at 1080 by 4000 so tap can find a view holder for
     * every row.
     */
    private fun rows(soft: SoftActivity, count: Int): RecyclerView {
        val list = soft.findViewById<RecyclerView>(R.id.recycler_soft)
        waitFor { list.adapter!!.itemCount == count }
        assertEquals(count, list.adapter!!.itemCount)
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        return list
    }

    /**
     * Taps the view with id inside the given row and throws if that row has no bound view holder.
     */
    private fun RecyclerView.tap(row: Int, id: Int) =
        findViewHolderForAdapterPosition(row)!!.itemView.findViewById<View>(id).performClick()

    /** A real archive: the app's own resource package, under a name with two dots. */
    private fun archive(): File {
        val dir = File(Environment.getExternalStorageDirectory(), "Download").apply { mkdirs() }
        // notes.txt lies beside the archive, so the one-row result shows that non-archives are
        // skipped.
        File(dir, "notes.txt").writeText("not an app")
        // The copy overwrites any a.b.apk already in the folder.
        return File("target/resources.ap_").copyTo(File(dir, "a.b.apk"), true)
    }

    @Test
    fun apkModeScansStorageAndListsArchives() {
        grant()
        val apk = archive()
        val soft = open(R.id.home_apk)
        assertEquals("安装包管理", soft.findViewById<TextView>(R.id.text_soft_title).text.toString())
        val list = rows(soft, 1)
        // The database must hold exactly the copied archive's path.
        assertEquals(listOf(apk.absolutePath), io { db.apkDao.data.map { it.filePath } })
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("数据恢复", row.findViewById<TextView>(R.id.name).text.toString())
        assertTrue(row.findViewById<TextView>(R.id.version).text.isNotEmpty())
        assertEquals(View.GONE, soft.findViewById<View>(R.id.progress_load).visibility)
    }

    @Test
    fun deleteAndInstallGoThroughConfirmAndAdUnlessVip() {
        grant()
        val apk = archive()
        val soft = open(R.id.home_apk)
        var list = rows(soft, 1)
        // Install asks first; after agreeing, an ACTION_VIEW intent for the archive MIME type is
        // started with a content URI rather than a file path.
        list.tap(0, R.id.btn_select)
        val confirm = dialog()
        confirm.findViewById<View>(R.id.mcb_permission_agree).performClick()
        val install = shadowOf(soft).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        assertEquals("content", install.data!!.scheme)

        // Cancelling the uninstall confirmation must leave the file on disk.
        list.tap(0, R.id.btn_uninstall)
        dialog().findViewById<View>(R.id.mcb_permission_cancel).performClick()
        assertTrue(apk.exists())

        // With activeKey set, the uninstall runs without a dialog, deletes the file and empties
        // the list.
        settings.activeKey = "key"
        list.tap(0, R.id.btn_uninstall)
        assertFalse(apk.exists())
        list = rows(soft, 0)
    }

    @Test
    fun installedModeListsEveryAppUninstallsOpensDetailsAndDropsRemovedApp() {
        val pm = shadowOf(App.app.packageManager)
        pm.installPackage(PackageInfo().apply {
            packageName = "com.example.notes"; versionName = "2.0"
            applicationInfo = ApplicationInfo().apply { packageName = "com.example.notes" }
        })
        // This package has no versionName, so the listing must cope with a missing version.
        pm.installPackage(PackageInfo().apply {
            packageName = "com.example.unversioned"
            applicationInfo = ApplicationInfo().apply { packageName = "com.example.unversioned" }
        })
        val soft = open(R.id.home_soft)
        assertEquals("软件管理", soft.findViewById<TextView>(R.id.text_soft_title).text.toString())
        // The row count must equal the number of packages the package manager reports.
        val before = rows(soft, App.app.packageManager.getInstalledPackages(0).size).adapter!!.itemCount
        val list = soft.findViewById<RecyclerView>(R.id.recycler_soft)
        // Rows are found by their 2.0 version text because the test does not fix the list order.
        val row = (0 until before).first {
            list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.version).text == "2.0"
        }
        // A row tap opens the system details page for that package.
        list.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        val details = shadowOf(soft).nextStartedActivity
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.action)
        assertEquals("package:com.example.notes", details.dataString)

        settings.activeKey = "key"
        // With activeKey set, the uninstall starts ACTION_DELETE for the package at once.
        list.tap(row, R.id.btn_uninstall)
        val uninstall = shadowOf(soft).nextStartedActivity
        assertEquals(Intent.ACTION_DELETE, uninstall.action)
        assertEquals("package:com.example.notes", uninstall.dataString)

        // The package stays installed in the shadow package manager, so the drop by one comes from
        // the screen handling the removal broadcast.
        soft.sendBroadcast(Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.notes")))
        idle()
        assertEquals(before - 1, list.adapter!!.itemCount)
    }

    @Test
    fun storageRefusedExplainsAndRefusedForGoodOpensSettings() {
        // Built directly and without a grant, the screen requests both storage permissions as it
        // starts.
        val screen = Robolectric.buildActivity(SoftActivity::class.java).setup()
        val soft = screen.get()
        assertEquals(storage.toSet(), shadowOf(soft).lastRequestedPermission.requestedPermissions.toSet())
        refuseStorage(soft, 6, storage)

        // Restarting after a refusal shows the explaining dialog, and agreeing asks again with the
        // same code 6.
        screen.stop().start()
        val why = dialog() as RequestPermissionDialog
        why.findViewById<View>(R.id.mcb_permission_agree)!!.performClick()
        assertEquals(6, shadowOf(soft).lastRequestedPermission.requestCode)

        refuseStorageForGood(soft, 6, storage)
    }
}
