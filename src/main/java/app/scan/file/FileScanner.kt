package app.scan.file

import android.text.TextUtils
import app.cache.RepositoryHub
import app.cache.db.DbRepository
import app.cache.events.TimeState
import com.telrovik.mmbc.grop.repo.db.file.Recovery
import java.io.File
import java.net.URLConnection
import java.util.Locale

/**
 * Each instance scans one file and is run as a Runnable; an exception anywhere in run is caught
 * and printed, so a failing file is skipped.
 */
abstract class FileScanner(protected val file: File, protected val fileType: Int): Runnable {
    protected abstract val mediaPrefix: String
    protected abstract val mimeTypes: List<String>
    protected abstract val extensions: List<String>
    protected val dao = RepositoryHub.instance.getRepository(DbRepository::class.java).recoveryDao

    override fun run() {
        try {
            val mFileName = file.name
            // The extension is everything after the last dot, so "a.tar.gz" yields "gz", and
            // a name with no dot yields the whole name.
            val mExt = mFileName.substring(mFileName.lastIndexOf(".") + 1)
            // A file matching by extension never has its content type looked up; the MIME check is
            // only the fallback.
            if (extensions.contains(mExt.lowercase(Locale.getDefault())) || matchesMimeType(file)) recordFile(file)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun matchesMimeType(file: File): Boolean {
        return try {
            val  mFileName = file.name
            // The type comes from the name alone, as the file connection would give it, so no
            // stream is opened.
            val mimetype = URLConnection.guessContentTypeFromName(file.name)
            // A content type under mediaPrefix matches on its own; an empty prefix disables this
            // and leaves only the exact mimeTypes list.
            if (!TextUtils.isEmpty(mimetype) &&
                !TextUtils.isEmpty(mediaPrefix) &&
                mimetype.startsWith(mediaPrefix)) {
                true
            } else mimeTypes.contains(mimetype.lowercase(Locale.getDefault()))
        } catch (e: Exception) {
            // A failed lookup or null content type counts as no match instead of aborting the
            // scan.
            false
        }
    }

    private fun recordFile(file: File) {
        val fileSize = file.length()
        // The counter is bumped and the byte total grown before the insert, so the callback can
        // report a file whose insert then throws.
        val count = ++TimeState.secondTime
        TimeState.firstTime += fileSize
        TimeState.callback?.onChanged(count)
        dao.insert(Recovery(fileType, file.absolutePath, file.length(), 0L,
            fileName = file.name))
    }
}
