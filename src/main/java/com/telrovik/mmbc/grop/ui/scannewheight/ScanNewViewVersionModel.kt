/*
 * Finds MediaStore images, videos, audio or documents whose relative path contains keywords for
 * the current scanType. Each match is stored as a Recovery row and its size is added to a per-type
 * byte total in preRepo. scan() clears that type's rows and total, then runs one of four scan
 * methods on the IO dispatcher over the shared cursor field, posting progress and a final count
 * through LiveData; scanStop() closes that cursor to end a scan early. loadData() reports the
 * stored rows when ScanSelectionStore marks the type as selected, and otherwise rescans.
 * deleteFile() removes the chosen MediaStore items, subtracts their sizes and drops their rows,
 * while saveLocal() copies their bytes into a save folder and records DataSave rows. Every method
 * reads scanType, so it must be set before any of them runs.
 */
package com.telrovik.mmbc.grop.ui.scannewheight

import android.annotation.SuppressLint
import android.app.RecoverableSecurityException
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.telrovik.mmbc.grop.App
import com.telrovik.mmbc.grop.base.BaseViewModel
import com.telrovik.mmbc.grop.repo.db.file.Recovery
import com.telrovik.mmbc.grop.repo.db.save.DataSave
import app.cache.RepositoryHub
import app.cache.db.DbRepository
import app.ads.AppLifecycleObserver
import app.fragment.cache.CoroutineUtils
import app.log.LogUtil
import app.scannew.listener.ScanSelectionStore
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.net.URLConnection
import java.util.Locale

/**
 * Results reach the screen through the LiveData pairs below. For save and delete, the first
 * element is a status: -1 means the request was rejected or failed, 0 means work has started, and
 * 1 means it has finished.
 */
class ScanNewViewVersionModel(repository: RepositoryHub) : BaseViewModel(repository) {

    /**
     * scan() sets this to true, and it is cleared when the scan coroutine returns or fails. While
     * it is true, further scan() calls return at once without effect.
     */
    var isScan = false

    /**
     * The thousands digit picks the family, and the last digit picks the media kind as getUri maps
     * it: 0 is images, 1 video, 2 audio, anything else the Downloads collection. Every preRepo
     * size lookup below knows only 2000–2003 and 3000–3003; any other value reads a size of 0.
     */
    var scanType = 2000 // 2000 表示QQ 3000 表示微信
    /**
     * Number of matches in the current scan. scan() resets it to 0, and it grows by one per
     * inserted row; scanComplete posts its final value.
     */
    var scanCount = 0

    /**
     * (status, message): -1 with a prompt when the list is empty, 0 when copying starts, and 1
     * with the success and failure counts plus the folder path when copying ends.
     */
    private val saveResult = MutableLiveData<Pair<Int, String>>()
    val saveResultLiveData: LiveData<Pair<Int, String>> = saveResult
    /**
     * (status, message): -1 when the list is empty or when any item failed, 0 when deletion
     * starts, and 1 only when every item was deleted.
     */
    private val deleteResult = MutableLiveData<Pair<Int, String>>()
    val deleteResultLiveData: LiveData<Pair<Int, String>> = deleteResult
    /**
     * (stored row count, stored byte total) for the current scanType, or (0, 0) when no rows exist
     * for it.
     */
    private val countResult = MutableLiveData<Pair<Int, Long>>()
    val countResultLiveData: LiveData<Pair<Int, Long>> = countResult

    /**
     * Running match count, posted after each row is inserted during a scan.
     */
    private val countIng = MutableLiveData<Int>()
    val countIngLiveData: LiveData<Int> = countIng

    /**
     * Final count of a scan. The scan method posts it after reaching the cursor's end, or the
     * failure handler in scan() posts it with the count found so far.
     */
    private val scanComplete = MutableLiveData<Int>()
    val scanCompleteLiveData: LiveData<Int> = scanComplete

    /**
     * Receives the content Uri of each match, but only from the second-family branch of the image
     * scan; no other scan posts here.
     */
    private val testComplete = MutableLiveData<Uri>()
    val testCompleteLiveData: LiveData<Uri> = testComplete

    /**
     * Cursor of the scan in progress. It is kept in a field so scanStop() can close it from
     * another call. Each scan method replaces it, and scanStop() sets it to null.
     */
    private var cursor: Cursor? = null

    /** Records whose files wait for the user's consent to delete them (request code 100). */
    val consentPending = mutableListOf<Recovery>()


    /**
     * Clears the current type's stored rows before a rescan. The value 10003 clears the apk table
     * instead. Any other value deletes only the recovery rows of that type and then logs how many
     * rows are left after the delete.
     */
    private fun clearDb() {
        val repository = RepositoryHub.instance.getRepository(DbRepository::class.java)
        if (scanType == 10003) {
            repository.apkDao.clearAll()
        } else {
            repository.recoveryDao.deleteByType(scanType)
            val countByType = repository.recoveryDao.countByType(scanType)
            val msg = "delete all -- $countByType"
            LogUtil.info(LogUtil.recoveryTag, msg)
        }
    }

    /**
     * Copies the MediaStore item into the save folder of its type and records the copy. The copy
     * is stored with filePathId 0, so delete() will not touch it. An earlier copy of the same name
     * is kept, and this copy then fails.
     */
    private fun copyFile(data: Recovery): Boolean {
        try {
            // The item's Uri is the collection for its fileType plus its row id; for example, id
            // 42 in the image collection gives that collection's Uri ending in /42.
            val uri =
                Uri.withAppendedPath(getUri(data.fileType), data.filePathId.toString())
            if (uri != null) {
                // The target file is named by the display name exactly as stored, inside the save
                // folder for the item's own fileType, so two items with the same name collide on
                // that one file.
                val file = File(CoroutineUtils.getSaveDir(data.fileType), data.fileName)
                if (file.exists()) return false
                // openInputStream may return null. In that case the run block is skipped and the
                // method falls through to return false without writing anything.
                val inputStream: InputStream? =
                    App.app.contentResolver.openInputStream(uri)

                inputStream?.run {
                    val outputStream = file.outputStream()
                    // Copies in 4 KiB chunks. The loop condition assigns read()'s result to
                    // byteRead and stops at -1, so the last, partial chunk is written with its
                    // real length.
                    val buffer = ByteArray(4 * 1024)
                    var byteRead = 0
                    while (1.let { byteRead = inputStream.read(buffer); byteRead } != -1) {
                        outputStream.write(buffer, 0, byteRead)
                    }
                    // Both streams are closed only after the loop ends. An IOException thrown
                    // before this point is caught below, and the method returns false.
                    inputStream.close()
                    outputStream.close()

                    // Maps fileType to a saved-record category: 2000/3000 give 1, 2001/3001 give
                    // 2, 2002/3002 give 3, and anything else, such as 2003, gives 4. save() uses
                    // the same table.
                    val type = when (data.fileType) {
                        2000, 3000 -> {
                            1
                        }
                        2001, 3001 -> {
                            2
                        }
                        2002, 3002 -> {
                            3
                        }
                        else -> {
                            4
                        }
                    }
                    // The saved record keeps the item's original fileType and size but stores the
                    // copy's absolute path.
                    dbRepo.dataSaveDao.insert(
                        DataSave(
                            data.fileType,
                            type,
                            file.absolutePath,
                            data.fileSize,
                            0,
                            data.fileName,
                            System.currentTimeMillis()
                        )
                    )
                    return true
                }

            }
        } catch (e: IOException) {
            // Only IOException is caught here; any other exception propagates to the caller.
            e.printStackTrace()
        }
        return false
    }

    /**
     * Deletes the MediaStore row behind a Recovery and returns true whenever
     * ContentResolver.delete returns without throwing; the returned row count is not checked.
     * Items with a filePathId of 0 or less, such as copies made by copyFile(), are never touched
     * and give false. On a RecoverableSecurityException the system consent prompt opens on the top
     * activity with request code 100, and the record joins consentPending. Any other exception
     * gives false.
     */
    @SuppressLint("NewApi")
    fun delete(data: Recovery): Boolean {
        try {
            if (data.filePathId > 0) {
                val uri =
                    Uri.withAppendedPath(getUri(data.fileType), data.filePathId.toString())
                uri?.let {
                    try {
                        App.app.contentResolver.delete(uri, null, null)
                    } catch (e: Exception) {
                        when (e) {
                            is RecoverableSecurityException -> {
                                // The IntentSender comes from the exception's user action. If it
                                // is absent, false is returned and no prompt is shown.
                                val intentSender = e.userAction.actionIntent.intentSender
                                intentSender ?: return false
                                val activity = AppLifecycleObserver.getTopActivity()
                                // The prompt starts only on an activity that is neither finishing
                                // nor destroyed. With no such activity on top, nothing is queued,
                                // and the method still returns false.
                                if (activity?.run { !isFinishing && !isDestroyed } == true) {
                                    activity.startIntentSenderForResult(
                                        intentSender,
                                        100,
                                        null,
                                        0,
                                        0,
                                        0,
                                        null
                                    )
                                    consentPending.add(data)
                                }
                            }
                        }
                        // Returns false even after the prompt is shown. The caller keeps the row
                        // and its size until a later delete succeeds; the screen deletes again
                        // once the user has confirmed.
                        return false
                    }
                    return true
                }
            }
        } catch (e: Exception) {
            // The outer catch covers failures while building the Uri. Failures inside the inner
            // try have already returned false.
            e.printStackTrace()
        }
        return false
    }

    /**
     * The extension is taken after the last dot, so "a.b.jpeg" gives "jpeg". One that is empty or
     * longer than 4 gets a suffix from the content type. A name with no dot yields the whole name.
     */
    private fun getSaveFileName(file: File): String {
        var name = file.name
        val index = name.lastIndexOf(".")
        // With no dot, index is -1 and substring(0) is the whole name. For example, "abc" is 3
        // characters and is returned unchanged, while "readme" is longer than 4 and gets a suffix
        // added.
        val substring = name.substring(index + 1)
        if (TextUtils.isEmpty(substring) || substring.length > 4) {
            // The type of the name, as the file connection would give it, without opening the file.
            val contentType = URLConnection.guessContentTypeFromName(file.name) ?: "content/unknown"
            // The text from the first slash on becomes the suffix; a content type of "video/mp4"
            // gives "/mp4", and the leading slash is then removed to give "mp4".
            var suffix = contentType.substring(contentType.indexOf("/"))
            if (suffix.isNotEmpty() && suffix.startsWith("/")) {
                suffix = suffix.substring(1)
            }
            // The suffix is appended rather than substituted, so a long extension stays in the
            // name: "clip.abcdef" becomes "clip.abcdef.<suffix>".
            name += ".${suffix}"
        }
        return name
    }

    /**
     * Records the item as saved without copying any bytes. Unlike copyFile(), which stores the
     * copy's path and an id of 0, the DataSave row keeps the original path and MediaStore id. Any
     * exception gives false.
     */
    fun save(data: Recovery): Boolean {
        try {
            val type = when (data.fileType) {
                2000, 3000 -> {
                    1
                }
                2001, 3001 -> {
                    2
                }
                2002, 3002 -> {
                    3
                }
                else -> {
                    4
                }
            }
            dbRepo.dataSaveDao.insert(
                DataSave(
                    data.fileType,
                    type,
                    data.filePath,
                    data.fileSize,
                    data.filePathId,
                    data.fileName,
                    System.currentTimeMillis()
                )
            )
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    /**
     * Case-insensitive substring test using default-locale uppercasing. It returns false if either
     * string is empty, so an empty keyword never matches. For example, ("Download/Abc/", "abc")
     * gives true.
     */
    fun containsIgnoreCase(source: String, contains: String): Boolean {
        return !TextUtils.isEmpty(source) && !TextUtils.isEmpty(contains) && source.uppercase(Locale.getDefault())
            .contains(contains.uppercase(Locale.getDefault()))
    }

    /**
     * Deletes the chosen items one by one on the IO dispatcher. For each item that delete()
     * removes, the current type's total shrinks by the item's size, its row is dropped, and
     * countResult is refreshed; items that fail keep both their row and their size. Example: with
     * a total of 10000, deleting items of 3000 and 2000 leaves 5000 and reports success; if the
     * second item needs consent instead, 7000 remains and failure is reported.
     */
    fun deleteFile(list: List<Recovery>) {
        if (list.isEmpty()) {
            deleteResult.value = Pair(-1, "请先选择需要删除的数据")
            return
        }
        viewModelScope.launch {
            // viewModelScope launches on the main dispatcher, so setValue is used here and after
            // withContext returns.
            deleteResult.value = Pair(0, "")
            // The message says success only when every item was deleted.
            var result = true
            withContext(Dispatchers.IO) {
                list.forEach { recovery ->

                    val deleted = delete(recovery)
                    result = deleted && result
                    if (deleted) {
                        // The total is picked by scanType, not by the item's fileType, so every
                        // item is charged to the current type.
                        var size = when (scanType) {
                            2000 -> preRepo.qqPhotoSize
                            2001 -> preRepo.qqVideoSize
                            2002 -> preRepo.qqAudioSize
                            2003 -> preRepo.qqTextSize
                            3000 -> preRepo.weiPhotoSize
                            3001 -> preRepo.weiVideoSize
                            3002 -> preRepo.weiAudioSize
                            3003 -> preRepo.weiTextSize
                            else -> 0L
                        }
                        size -= recovery.fileSize

                        // Writes the result back to the same preference it was read from. For
                        // types outside the eight known codes, the subtracted value is discarded.
                        when (scanType) {
                            2000 -> preRepo.qqPhotoSize = size
                            2001 -> preRepo.qqVideoSize = size
                            2002 -> preRepo.qqAudioSize = size
                            2003 -> preRepo.qqTextSize = size
                            3000 -> preRepo.weiPhotoSize =
                                size
                            3001 -> preRepo.weiVideoSize =
                                size
                            3002 -> preRepo.weiAudioSize =
                                size
                            3003 -> preRepo.weiTextSize =
                                size
                        }
                        // The row is removed only after the MediaStore delete succeeds, so row
                        // count and total change together.
                        dbRepo.recoveryDao.delete(recovery)
                        // Recounts after each deleted item, so observers get one countResult
                        // update per deletion.
                        getAllFileDataCompleteScan()
                    }
                }
            }
            if (result) {
                deleteResult.value = Pair(1, "删除成功")
            } else {
                deleteResult.value = Pair(-1, "删除失败")
            }

        }
    }

    /**
     * Posts (row count, stored total) for scanType using postValue, so it may be called from any
     * thread. With no rows it posts (0, 0), whatever total is stored. Any exception is swallowed,
     * leaving countResult unchanged.
     */
    fun getAllFileDataCompleteScan() {
        try {
            val count = dbRepo.recoveryDao.countByType(scanType)
            if (count > 0) {
                var size = 0L
                size = when (scanType) {
                    2000 -> preRepo.qqPhotoSize
                    2001 -> preRepo.qqVideoSize
                    2002 -> preRepo.qqAudioSize
                    2003 -> preRepo.qqTextSize
                    3000 -> preRepo.weiPhotoSize
                    3001 -> preRepo.weiVideoSize
                    3002 -> preRepo.weiAudioSize
                    3003 -> preRepo.weiTextSize
                    else -> 0L
                }
                countResult.postValue(Pair(count, size))
                Log.d("ScanNewViewModel", "loadData:$count")
            } else {
                countResult.postValue(Pair(0, 0L))
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Maps a type code to a MediaStore collection: x000 to images, x001 to video, x002 to audio.
     * Any other code, including 2003, 3003 and 10003, maps to the Downloads collection, which
     * Android provides only from API 29 on.
     */
    @SuppressLint("NewApi")
    fun getUri(scanType: Int): Uri {
        return when (scanType) {

            2000, 3000 -> {
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            }
            2001, 3001 -> {
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            }
            2002, 3002 -> {
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
            }
            else -> {
                MediaStore.Downloads.EXTERNAL_CONTENT_URI
            }
        }

    }

    /**
     * Runs on the IO dispatcher. If the selection store marks scanType as selected, the stored
     * rows and total are reported without rescanning. The == true test treats a null answer as not
     * selected, which starts a full scan. The reporting matches getAllFileDataCompleteScan() but
     * without its exception catch.
     */
    fun loadData() {
        viewModelScope.launch(Dispatchers.IO) {
            if (ScanSelectionStore.isSelected(scanType) == true) {
                val count = dbRepo.recoveryDao.countByType(scanType)
                if (count > 0) {
                    var size = 0L
                    size = when (scanType) {
                        2000 -> preRepo.qqPhotoSize
                        2001 -> preRepo.qqVideoSize
                        2002 -> preRepo.qqAudioSize
                        2003 -> preRepo.qqTextSize
                        3000 -> preRepo.weiPhotoSize
                        3001 -> preRepo.weiVideoSize
                        3002 -> preRepo.weiAudioSize
                        3003 -> preRepo.weiTextSize
                        else -> 0L
                    }
                    countResult.postValue(Pair(count, size))
                    Log.d("ScanNewViewModel", "loadData:$count")
                } else {
                    countResult.postValue(Pair(0, 0L))
                }
            } else {
                scan()
            }
        }
    }

    /**
     * Result codes posted: 0 when started, then 1 with the success and failure counts, even when
     * every item failed. Each item's bytes are copied into the save folder that the message names.
     */
    fun saveLocal(list: List<Recovery>) {

        if (list.isEmpty()) {
            saveResult.value = Pair(-1, "请先选择需要保存的数据")
            return
        }
        // The counters are changed inside withContext and read only after it returns, so the final
        // message includes every increment.
        viewModelScope.launch {
            saveResult.value = Pair(0, "")
            var successCount = 0
            var failCount = 0
            withContext(Dispatchers.IO) {
                list.forEach { recovery ->
                    val isSuccess = copyFile(recovery)
                    if (isSuccess) {
                        successCount++
                    } else {
                        failCount++
                    }
                }
            }
            // The message names the folder for scanType, while each copy went to the folder of its
            // own fileType. The two match only when every item belongs to the current type.
            saveResult.value = Pair(
                1,
                "保存成功：$successCount,保存失败：$failCount\n文件保存位置：${CoroutineUtils.getSaveDir(scanType).absolutePath}"
            )
        }
    }

    /**
     * isScan blocks a second scan until the running one finishes. It is reset after the chosen
     * scan method returns, or when a read fails because scanStop closed the cursor or a row is
     * unreadable; that scan then ends with its cursor closed and the count found so far.
     */
    fun scan() {
        if (isScan) {
            return
        }
        isScan = true
        scanCount = 0
        viewModelScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, _ ->
            scanStop()
            isScan = false
            scanComplete.postValue(scanCount)
        }) {
            // The type's rows and total are cleared before any query, so a stop midway leaves only
            // the matches found up to that point.
            clearDb()
            // Only the total of the type being scanned is zeroed. The last branch treats any code
            // other than 2003 as the second family, so a code such as 10003 resets weiTextSize and
            // scans documents with the second family's keyword.
            when (scanType) {
                2000, 3000 -> {
                    if (scanType == 2000) {
                        preRepo.qqPhotoSize = 0
                    } else {
                        preRepo.weiPhotoSize = 0
                    }
                    scanImage()
                }
                2001, 3001 -> {
                    if (scanType == 2001) {
                        preRepo.qqVideoSize = 0
                    } else {
                        preRepo.weiVideoSize = 0
                    }
                    scanVide()
                }
                2002, 3002 -> {
                    if (scanType == 2002) {
                        preRepo.qqAudioSize = 0
                    } else {
                        preRepo.weiAudioSize = 0
                    }
                    scanMedium()
                }
                else -> {
                    if (scanType == 2003) {
                        preRepo.qqTextSize = 0
                    } else {
                        preRepo.weiTextSize = 0
                    }
                    scanDocument()
                }
            }
            // Reached only when the scan method returns normally. Below API 30 the scan methods do
            // nothing, so isScan is cleared at once and scanComplete is never posted.
            isScan = false
        }
    }

    /**
     * On API 30 and above, queries every file on the primary external volume. It keeps entries
     * whose extension is one of eight document formats and whose relative path contains the family
     * keywords, adds each match's size to that family's document total and stores it as a Recovery
     * row. 2003 selects the first family, and any other code selects the second.
     */
    fun scanDocument() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

            val list = listOf(
                MediaStore.MediaColumns._ID,
                MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.RELATIVE_PATH,
                MediaStore.MediaColumns.SIZE,
                MediaStore.MediaColumns.MIME_TYPE
            )
            val array = list.toTypedArray()

            // No selection or sort order is passed, so every file row is read and filtered in
            // code.
            val query = App.app.contentResolver.query(
                MediaStore.Files.getContentUri("external_primary"),
                array,
                null,
                null,
                null
            )
            cursor = query
            if (cursor != null && !cursor!!.isClosed) {
                while (cursor!!.moveToNext()) {
                    val id: Long =
                        cursor!!.getLong(cursor!!.getColumnIndexOrThrow(MediaStore.MediaColumns._ID))
                    val displayName =
                        cursor!!.getString(cursor!!.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME))
                    val relativePath =
                        cursor!!.getString(cursor!!.getColumnIndexOrThrow(MediaStore.MediaColumns.RELATIVE_PATH))
                    val fileSize =
                        cursor!!.getLong(cursor!!.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE))
                    val mimeType =
                        cursor!!.getString(cursor!!.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE))

                    val formats = listOf(
                        "txt",
                        "doc",
                        "docx",
                        "pdf",
                        "xlsx",
                        "xls",
                        "pptx",
                        "ppt"
                    )
                    // Uses the last dot, so "a.b.pdf" gives "pdf".
                    // Extension matching is case sensitive, so "PDF" is skipped.
                    val index = displayName!!.lastIndexOf(".")

                    // With no dot, index is -1 and the whole name is compared, so a file named
                    // exactly "pdf" matches.
                    val substring = displayName.substring(index + 1)
                    // Rows with a null or empty relative path are skipped; the !! uses below
                    // depend on this check.
                    if (formats.contains(substring) && !TextUtils.isEmpty(relativePath)) {

                        // 2003 checks two keywords, either one matching, while any other code
                        // checks a single keyword. All checks ignore case.
                        if (scanType == 2003) {
                            if (containsIgnoreCase(relativePath!!, "qq") || containsIgnoreCase(
                                    relativePath,
                                    "tencent"
                                )
                            ) {
                                // The size is added before the row is inserted. scan() and
                                // clearDb() reset both before each run.
                                preRepo.qqTextSize = preRepo.qqTextSize + fileSize
                                val i = ++scanCount
                                countIng.postValue(i)
                                dbRepo.recoveryDao.insert(
                                    Recovery(
                                        scanType,
                                        "",
                                        fileSize,
                                        id,
                                        displayName
                                    )
                                )
                            }
                        } else {
                            if (containsIgnoreCase(relativePath!!, "WeiXin")) {
                                preRepo.weiTextSize = preRepo.weiTextSize + fileSize
                                val i = ++scanCount
                                countIng.postValue(i)
                                dbRepo.recoveryDao.insert(
                                    Recovery(
                                        scanType,
                                        "",
                                        fileSize,
                                        id,
                                        displayName
                                    )
                                )
                            }
                        }
                    }

                    // Logs every row read, whether it matched or not.
                    Log.e("relativePath", "relativePath==$relativePath")
                    Log.e("displayName", "displayName==$displayName")
                    Log.e("relativePath", "size==$fileSize")
                    Log.e("relativePath", "mimeType==$mimeType")
                }
                // Reached only after the last row. When a read throws, the handler in scan()
                // closes the cursor and posts the count instead.
                cursor!!.close()
                scanComplete.postValue(scanCount)
            }
        }
    }

    /**
     * Image counterpart of scanDocument() with no extension filter: any image whose relative path
     * contains the family keywords is counted. 2000 selects the first family's two keywords, and
     * any other code selects the second's.
     */
    fun scanImage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

            val list = listOf(
                MediaStore.MediaColumns._ID,
                MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.RELATIVE_PATH,
                MediaStore.MediaColumns.SIZE
            )
            val array = list.toTypedArray()
            val query = App.app.contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                array,
                null,
                null,
                null
            )
            cursor = query
            if (cursor != null && !cursor!!.isClosed) {
                while (cursor!!.moveToNext()) {
                    val id =
                        cursor!!.getLong(cursor!!.getColumnIndexOrThrow(MediaStore.MediaColumns._ID))
                    val displayName =
                        cursor!!.getString(cursor!!.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME))
                    val relativePath =
                        cursor!!.getString(cursor!!.getColumnIndexOrThrow(MediaStore.MediaColumns.RELATIVE_PATH))
                    val fileSize =
                        cursor!!.getLong(cursor!!.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE))

                    // The row's content Uri, which is used only to post testComplete for
                    // second-family matches.
                    val path = Uri.withAppendedPath(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        id.toString()
                    )
                    if (!TextUtils.isEmpty(relativePath)) {

                        if (scanType == 2000) {

                            if (containsIgnoreCase(relativePath!!, "qq") || containsIgnoreCase(
                                    relativePath,
                                    "tencent"
                                )
                            ) {

                                preRepo.qqPhotoSize += fileSize

                                val i = ++scanCount
                                countIng.postValue(i)
                                dbRepo.recoveryDao.insert(
                                    Recovery(
                                        scanType,
                                        "",
                                        fileSize,
                                        id,
                                        displayName
                                    )
                                )
                            }
                        } else {

                            if (containsIgnoreCase(relativePath!!, "WeiXin")) {
                                preRepo.weiPhotoSize += fileSize

                                val i = ++scanCount
                                countIng.postValue(i)
                                dbRepo.recoveryDao.insert(
                                    Recovery(
                                        scanType,
                                        "",
                                        fileSize,
                                        id,
                                        displayName
                                    )
                                )
                                // Posted once per match through postValue, so observers may see
                                // only the latest Uri when posts arrive faster than they are
                                // delivered.
                                testComplete.postValue(path)
                            }
                        }
                    }
                    Log.e("relativePath", "relativePath==$relativePath")
                    Log.e("displayName", "displayName==$displayName")
                    Log.e("relativePath", "size==$fileSize")
                }
                cursor!!.close()
                scanComplete.postValue(scanCount)
            }
        }
    }

    /**
     * Audio counterpart of scanImage() over the audio collection. 2002 selects the first family's
     * keywords, and any other code selects the second's; testComplete is never posted.
     */
    fun scanMedium() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

            val list = listOf(
                MediaStore.MediaColumns._ID,
                MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.RELATIVE_PATH,
                MediaStore.MediaColumns.SIZE
            )
            val array = list.toTypedArray()

            val query = App.app.contentResolver.query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                array,
                null,
                null,
                null
            )
            cursor = query
            if (cursor != null && !cursor!!.isClosed) {
                while (cursor!!.moveToNext()) {
                    val id =
                        cursor!!.getLong(cursor!!.getColumnIndexOrThrow(MediaStore.MediaColumns._ID))
                    val displayName =
                        cursor!!.getString(cursor!!.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME))
                    val relativePath =
                        cursor!!.getString(cursor!!.getColumnIndexOrThrow(MediaStore.MediaColumns.RELATIVE_PATH))
                    val fileSize =
                        cursor!!.getLong(cursor!!.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE))
                    val path = Uri.withAppendedPath(
                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        id.toString()
                    )
                    if (!TextUtils.isEmpty(relativePath)) {

                        if (scanType == 2002) {

                            if (containsIgnoreCase(relativePath!!, "qq") || containsIgnoreCase(
                                    relativePath,
                                    "tencent"
                                )
                            ) {

                                preRepo.qqAudioSize += fileSize

                                val i = ++scanCount
                                countIng.postValue(i)
                                dbRepo.recoveryDao.insert(
                                    Recovery(
                                        scanType,
                                        "",
                                        fileSize,
                                        id,
                                        displayName
                                    )
                                )
                            }
                        } else {

                            if (containsIgnoreCase(relativePath!!, "WeiXin")) {
                                preRepo.weiAudioSize += fileSize

                                val i = ++scanCount
                                countIng.postValue(i)
                                dbRepo.recoveryDao.insert(
                                    Recovery(
                                        scanType,
                                        "",
                                        fileSize,
                                        id,
                                        displayName
                                    )
                                )
                            }
                        }
                    }

                    Log.e("relativePath", "relativePath==$relativePath")
                    Log.e("displayName", "displayName==$displayName")
                    Log.e("relativePath", "size==$fileSize")
                }
                cursor!!.close()
                scanComplete.postValue(scanCount)
            }
        }
    }

    /**
     * Same as calling scan(), including its guard against a second running scan.
     */
    fun scanStart() {
        scan()
    }

    /**
     * Closes the running scan's cursor and clears the field. The scan loop's next access then
     * throws, on either the closed cursor or the null field, and scan()'s handler ends the run
     * with the count found so far. With no scan running, it only clears the field, and any error
     * while closing is ignored.
     */
    fun scanStop() {
        try {
            if (cursor != null && !cursor!!.isClosed) {
                cursor?.close()
            }
            cursor = null
        } catch (e: Exception) {

        }

    }

    /**
     * Video counterpart of scanImage() over the video collection. 2001 selects the first family's
     * keywords, any other code selects the second's, and testComplete is never posted.
     */
    fun scanVide() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

            val list = listOf(
                MediaStore.MediaColumns._ID,
                MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.RELATIVE_PATH,
                MediaStore.MediaColumns.SIZE
            )
            val array = list.toTypedArray()

            val query = App.app.contentResolver.query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                array,
                null,
                null,
                null
            )
            cursor = query
            if (cursor != null && !cursor!!.isClosed) {
                while (cursor!!.moveToNext()) {
                    val id =
                        cursor!!.getLong(cursor!!.getColumnIndexOrThrow(MediaStore.MediaColumns._ID))
                    val displayName =
                        cursor!!.getString(cursor!!.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME))
                    val relativePath =
                        cursor!!.getString(cursor!!.getColumnIndexOrThrow(MediaStore.MediaColumns.RELATIVE_PATH))
                    val fileSize =
                        cursor!!.getLong(cursor!!.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE))
                    val path = Uri.withAppendedPath(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        id.toString()
                    )
                    if (!TextUtils.isEmpty(relativePath)) {

                        if (scanType == 2001) {

                            if (containsIgnoreCase(relativePath!!, "qq") || containsIgnoreCase(
                                    relativePath,
                                    "tencent"
                                )
                            ) {

                                preRepo.qqVideoSize += fileSize

                                val i = ++scanCount
                                countIng.postValue(i)
                                dbRepo.recoveryDao.insert(
                                    Recovery(
                                        scanType,
                                        "",
                                        fileSize,
                                        id,
                                        displayName
                                    )
                                )
                            }
                        } else {

                            if (containsIgnoreCase(relativePath!!, "WeiXin")) {
                                preRepo.weiVideoSize += fileSize

                                val i = ++scanCount
                                countIng.postValue(i)
                                dbRepo.recoveryDao.insert(
                                    Recovery(
                                        scanType,
                                        "",
                                        fileSize,
                                        id,
                                        displayName
                                    )
                                )

                            }
                        }
                    }

                    Log.e("relativePath", "relativePath==$relativePath")
                    Log.e("displayName", "displayName==$displayName")
                    Log.e("relativePath", "size==$fileSize")
                }
                // As in the other scans, the cursor is closed and the final count is posted only
                // after the last row has been read.
                cursor!!.close()
                scanComplete.postValue(scanCount)
            }
        }
    }
}
