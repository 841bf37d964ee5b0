/*
 * Records office and text documents by extension only, overriding the base run so no MIME type is
 * guessed; each match bumps the shared TimeState counters, notifies the callback and stores a
 * Recovery row.
 */
package app.scan.file

import app.cache.RepositoryHub
import app.cache.db.DbRepository
import app.cache.events.TimeState
import app.log.LogUtil
import com.telrovik.mmbc.grop.repo.db.file.Recovery
import java.io.File

class DocumentScanner(file: File, fileType: Int): FileScanner(file, fileType) {
    private val recoveryDao = RepositoryHub.instance.getRepository(DbRepository::class.java).recoveryDao
    override val extensions: List<String> = listOf("txt", "doc", "docx", "pdf", "xlsx", "xls", "pptx", "ppt")
    override val mediaPrefix: String
        get() = ""
    override val mimeTypes: List<String>
        get() = listOf()

    override fun run() {
        try {
            val mFileName = file.name
            // The extension is compared as-is, so "report.PDF" yields "PDF" and is not matched.
            val mExt = mFileName.substring(mFileName.lastIndexOf(".") + 1)
            if (extensions.contains(mExt)) {
                LogUtil.debug("SCAN_TEST","apk file : ${file.absolutePath}")
                val fileSize = file.length()
                // secondTime counts matched files and firstTime sums their bytes; the callback
                // receives the new count, e.g. 3 after the third match.
                val count = ++TimeState.secondTime
                TimeState.firstTime += fileSize
                TimeState.callback?.onChanged(count)
                recoveryDao.insert(Recovery(fileType, file.absolutePath, file.length(), 0L,
                    fileName = file.name))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
