/*
 * Records APK files: run takes the text after the last dot of the file name and, when it is
 * exactly "apk", logs the path and inserts an ApkFileData row with the path and name into apkDao.
 */
package app.scan.file

import app.cache.RepositoryHub
import app.cache.db.DbRepository
import app.log.LogUtil
import com.telrovik.mmbc.grop.repo.db.apk.ApkFileData
import java.io.File

class ApkScanner(file: File, fileType: Int) : FileScanner(file, fileType) {
    override val extensions: List<String> = listOf("apk")
    override val mediaPrefix: String
        get() = ""
    override val mimeTypes: List<String>
        get() = listOf()
    private val apkDao = RepositoryHub.instance.getRepository(DbRepository::class.java).apkDao

    override fun run() {
        try {
            val mFileName = file.name
            // The comparison is case-sensitive, so "APP.APK" is skipped; exceptions are printed,
            // not rethrown.
            val mExt = mFileName.substring(mFileName.lastIndexOf(".") + 1)
            if (mExt == "apk") {
                LogUtil.debug("SCAN_TEST","apk file : ${file.absolutePath}")
                apkDao.insert(ApkFileData(file.absolutePath, file.name))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
