package app.fragment.cache

import android.app.Dialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import app.dialog.DialogDismissListener
import com.telrovik.mmbc.grop.App
import com.telrovik.mmbc.grop.base.DialogLifecycleObserver
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.zip.ZipFile

/**
 * Small helpers the screens share.
 */
object CoroutineUtils {

    /**
     * Ties a dialog to its owner: the dialog is dismissed when the owner is destroyed, and the
     * observer goes when the dialog does.
     */
    @JvmStatic
    fun attachDialog(dialog: Dialog, owner: LifecycleOwner) {
        val observer = DialogLifecycleObserver(dialog)
        owner.lifecycle.addObserver(observer)
        dialog.setOnDismissListener(DialogDismissListener(owner, observer))
    }

    @JvmStatic
    fun getColor(id: Int): Int = ContextCompat.getColor(App.app, id)

    @JvmStatic
    fun dp(value: Float): Int = (value * App.app.resources.displayMetrics.density + 0.5f).toInt()

    /** The screen's width in pixels. */
    @JvmStatic
    fun screenSize(): Int = App.app.resources.displayMetrics.widthPixels

    /** The comment of a zip archive such as the installed APK, or null. */
    @JvmStatic
    fun readZipComment(file: File): String? = ZipFile(file).use { it.comment }

    /** Today's date, for checks made once a day. */
    @JvmStatic
    fun today(): String = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date())
}
