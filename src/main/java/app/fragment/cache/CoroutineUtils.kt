package app.fragment.cache

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import app.dialog.DialogDismissListener
import com.telrovik.mmbc.grop.App
import androidx.core.content.FileProvider
import com.telrovik.mmbc.grop.base.DialogLifecycleObserver
import com.telrovik.mmbc.grop.utils.ShareContentType
import java.math.BigDecimal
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
        // This replaces any dismiss listener already set on the dialog.
        dialog.setOnDismissListener(DialogDismissListener(owner, observer))
    }

    /**
     * Resolved against the application context, so an activity's theme doesn't apply.
     */
    @JvmStatic
    fun getColor(id: Int): Int = ContextCompat.getColor(App.app, id)

    /**
     * Adding 0.5 before truncating rounds positive values to nearest. For example, 1dp at density
     * 2.625 gives 3.125, so 3.
     */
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

    /** The folder that recovered files of a scan type are copied to; made when missing. */
    @JvmStatic
    fun getSaveDir(type: Int): File = File(App.app.getExternalFilesDir("save"), type.toString()).apply { mkdirs() }

    /** A price in fen as yuan, e.g. 2800 → "28", 1990 → "19.9". */
    @JvmStatic
    fun formatPrice(fen: Int): String = BigDecimal(fen).movePointLeft(2).stripTrailingZeros().toPlainString()

    /** Shareable content Uris, through the app's FileProvider, for files given by path. */
    @JvmStatic
    fun pathsToUris(context: Context, paths: List<String>, type: Int): List<Uri> =
        paths.map { FileProvider.getUriForFile(context, context.packageName + ".fileprovider", File(it)) }

    /** Opens the share sheet for the Uris, typed by data kind: 1 images, 2 videos, 3 audio, else files. */
    @JvmStatic
    fun applyUris(context: Context, uris: List<Uri>, type: Int) {
        // With nothing to share, no chooser opens.
        if (uris.isEmpty()) return
        // A single Uri goes as ACTION_SEND with one stream. Several need ACTION_SEND_MULTIPLE with
        // a list.
        val intent = if (uris.size == 1) {
            Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, uris[0])
        } else {
            Intent(Intent.ACTION_SEND_MULTIPLE).putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(uris))
        }
        // A broad MIME type lets receivers filter by kind. Values other than 1 to 3 fall back to
        // generic files.
        intent.type = when (type) {
            1 -> ShareContentType.IMAGE
            2 -> ShareContentType.VIDEO
            3 -> ShareContentType.AUDIO
            else -> ShareContentType.FILE
        }
        // Without this grant, receiving apps can't open the FileProvider Uris.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // The chooser shows every time, even when a default app is set.
        context.startActivity(Intent.createChooser(intent, "分享"))
    }
}
