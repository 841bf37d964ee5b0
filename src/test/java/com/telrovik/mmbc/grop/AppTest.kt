package com.telrovik.mmbc.grop

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Looper
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.cache.RepositoryHub
import app.cache.db.DbRepository
import app.cache.prefs.AppSettings
import com.telrovik.mmbc.grop.base.BaseViewModelFactory
import com.telrovik.mmbc.grop.ui.main.MainActivity
import com.telrovik.mmbc.grop.ui.main.MainViewModel
import kotlinx.coroutines.job
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.Callable
import java.util.concurrent.Executors

/**
 * Runs each test on a fresh App; the hub singleton is dropped afterwards so the next App builds
 * its own repositories, as a new process would.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    /**
     * These are read from the hub on every use, not kept, because the hub is dropped after each
     * test and the next App builds new repositories.
     */
    val settings: AppSettings get() = RepositoryHub.getInstance().getRepository(AppSettings::class.java)
    val db: DbRepository get() = RepositoryHub.getInstance().getRepository(DbRepository::class.java)

    @After
    fun dropHub() {
        // Clears RepositoryHub's private static "hub" by reflection. If that field is renamed,
        // this throws after every test.
        RepositoryHub::class.java.getDeclaredField("hub").apply { isAccessible = true }.set(null, null)
        // FileProvider keeps its roots for the process, and every test has its own storage folder.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    /** Room refuses the main thread, as the app's own callers know. */
    fun <T> io(block: () -> T): T = Executors.newSingleThreadExecutor().submit(Callable(block)).get()

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Lets the app's background work and the main loop run until [done], for at most 10 s. */
    fun waitFor(done: () -> Boolean) {
        // Polls every 20 ms and drains the main looper each time. At the deadline it returns
        // without failing, so the caller's own assertions report the timeout.
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) { Thread.sleep(20); idle() }
    }

    /** Main clears the scan cache in the background on create and again on resume: waits for both. */
    fun settled(main: MainActivity) {
        // The provider returns the model the screen already holds; the factory is used only if
        // there is none.
        val model = ViewModelProvider(main, BaseViewModelFactory())[MainViewModel::class.java]
        // Settled once neither the screen's lifecycle scope nor the model's scope has a child job
        // left.
        waitFor { main.lifecycleScope.coroutineContext.job.children.none() && model.viewModelScope.coroutineContext.job.children.none() }
    }

    /** The storage request [code] refused while a reason is still due: the screen says why. */
    fun refuseStorage(screen: Activity, code: Int, storage: Array<String>) {
        // With a rationale due, the refusal must show only the toast.
        shadowOf(screen.packageManager).setShouldShowRequestPermissionRationale(storage[0], true)
        // One -1 (PERMISSION_DENIED) for each requested permission.
        screen.onRequestPermissionsResult(code, storage, IntArray(storage.size) { -1 })
        assertEquals("未授权存储权限,无法使用该功能", ShadowToast.getTextOfLatestToast())
    }

    /** The storage request [code] refused for good: the dialog opens the app's settings, or closes the screen. */
    fun refuseStorageForGood(screen: Activity, code: Int, storage: Array<String>) {
        // With no rationale due, the refusal counts as final and brings up the dialog.
        shadowOf(screen.packageManager).setShouldShowRequestPermissionRationale(storage[0], false)
        screen.onRequestPermissionsResult(code, storage, IntArray(storage.size) { -1 })
        val never = dialog() as AlertDialog
        // Both buttons are tried on the same dialog: positive opens the app's details page, then
        // negative finishes the screen.
        never.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); idle()
        assertEquals("package:" + screen.packageName, shadowOf(screen).nextStartedActivity.dataString)
        never.getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); idle()
        assertTrue(screen.isFinishing)
    }

    fun dialog(): Dialog = ShadowDialog.getLatestDialog()

    /** The activity that [from] started, checked by class and then brought up. */
    fun <T : Activity> next(from: Activity, cls: Class<T>): T {
        // nextStartedActivity removes the intent from the queue, so each call consumes one started
        // activity.
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(cls.name, intent.component!!.className)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }
}
