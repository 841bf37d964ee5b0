/*
 * Drives a scan-and-recover screen for one scan type at a time. loadData either reports stored
 * results or starts a FileScanner, and saveLocal and deleteFile act on lists of Recovery rows.
 * Results reach observers through three LiveData pairs. scanType is read when each method runs, so
 * it must be set before these calls. The running scanner is shared through
 * CompletionHolder.currentScanner, which scanStart replaces after stopping the previous one.
 */
package com.telrovik.mmbc.grop.ui.scannew

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.telrovik.mmbc.grop.App
import app.cache.RepositoryHub
import app.cache.events.CompletionHolder
import app.cache.events.FileScanner
import app.fragment.cache.CoroutineUtils
import app.log.LogUtil
import app.scannew.listener.ScanSelectionStore
import com.telrovik.mmbc.grop.base.BaseViewModel
import com.telrovik.mmbc.grop.repo.db.file.Recovery
import com.telrovik.mmbc.grop.repo.db.save.DataSave
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.net.URLConnection

class ScanNewViewModel constructor(repository: RepositoryHub) : BaseViewModel(repository) {
    /**
     * The first element is a status: -1 when the list is empty, 0 when the batch begins and 1 when
     * it finishes. The second element is the message shown with it.
     */
    private val saveResult = MutableLiveData<Pair<Int, String>>()
    val saveResultLiveData: LiveData<Pair<Int, String>> = saveResult

    /**
     * Uses the same status scheme as saveResult, except that -1 is also posted when any deletion
     * failed.
     */
    private val deleteResult = MutableLiveData<Pair<Int, String>>()
    val deleteResultLiveData: LiveData<Pair<Int, String>> = deleteResult

    /**
     * Pairs the row count stored for scanType with the value read from getPreRepo() for that type,
     * or holds (0, 0) when no rows exist.
     */
    private val countResult = MutableLiveData<Pair<Int, Long>>()
    val countResultLiveData: LiveData<Pair<Int, Long>> = countResult


    /**
     * Selects the rows, the per-type stored value and the save directory that every method uses. A
     * value not listed in the when branches reads 0L.
     */
    var scanType = 2000
    fun loadData() {//加载数据，未扫描过则开始扫描
        viewModelScope.launch(Dispatchers.IO) {
            // Only an explicit true counts as already scanned, so false or null starts a new scan.
            // This block runs on the IO dispatcher, which is why results go out through postValue.
            if (ScanSelectionStore.isSelected(scanType) == true//扫描过了
             ) {
                val count = getDbRepo().c().countByType(scanType)
                // With rows present, the count is paired with the value for the type, so type 2001
                // with 12 rows posts 12 together with the value from e().
                if (count > 0) {
                    //查找完毕
                    val size = when (scanType) {
                        2000 -> getPreRepo().c()

                        2001 -> getPreRepo().e()

                        2002 -> getPreRepo().b()

                        2003 -> getPreRepo().d()

                        3000 -> getPreRepo().g()

                        3001 -> getPreRepo().i()

                        3002 -> getPreRepo().f()

                        3003 -> getPreRepo().h()

                        else -> 0L
                    }
                    countResult.postValue(Pair(count, size))

                    Log.d("ScanNewViewModel", "loadData:" + count)
                } else {
                    //查找完毕，数量为0
                    countResult.postValue(Pair(0, 0L))

                }
            } else {
                //没有扫描，开始扫描
                scanStart()
            }
        }
    }

    //停止扫描
    fun scanStop() {
        LogUtil.info("SCAN_TEST", "ScanManager stop")
        // Marks the current scanner as stopped and calls interrupt on it, then clears the holder
        // so that no stale scanner stays registered.
        CompletionHolder.currentScanner?.apply {
            stopped = true
            interrupt()
        }
        CompletionHolder.currentScanner = null
    }

    //开始扫描
    fun scanStart() {
        // Copies the field so the log line and the new scanner get the same type even if scanType
        // changes meanwhile.
        val scanType = scanType
        LogUtil.info("SCAN_TEST", "ScanManager start -- type:" + scanType)

        // Stopping first means only one scanner is ever registered in CompletionHolder.
        scanStop()

        val fileScanner = FileScanner(scanType)
        fileScanner.callback = CompletionHolder.completeListener


        fileScanner.start()
        CompletionHolder.currentScanner = fileScanner

    }

    //删除文件
    fun delete(data: Recovery): Boolean {
        // Returns the result of File.delete, so a file that is already missing also yields false,
        // as does an exception.
        return try {
            File(data.filePath).delete()
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    private fun getSaveFileName(file: File): String {
        var fileName = file.name
        // The suffix is taken after the last dot. With no dot the index is -1 and the whole name
        // becomes the suffix.
        val index = fileName.lastIndexOf(".")
        val suffix = fileName.substring(index + 1)
        // An empty suffix or one longer than four characters gets a guessed type appended.
        // photo.jpg is kept as it is, while data.backup with no guessed type falls back to
        // content/unknown and becomes data.backup.unknown.
        if (TextUtils.isEmpty(suffix)
            || suffix.length > 4
        ) {
            // 获取系统的mimetype
            var type =
                URLConnection.guessContentTypeFromName(file.name) ?: "content/unknown"

            val index = type.indexOf("/")
            val suffix = type.substring(index)
            // Strips the leading slash, so a guess of image/jpeg appends jpeg.
            type = if (suffix.isNotEmpty() && suffix.startsWith("/")) {
                suffix.substring(1)
            } else {
                suffix
            }

            fileName = "$fileName.$type"

        }
        return fileName
    }

    //保存文件
    fun save(data: Recovery): Boolean {
        return try {
            val filePath = data.filePath
            val file = File(filePath)
            // The target directory depends on scanType, not on data.fileType.
            val dir = CoroutineUtils.getSaveDir(scanType)

            val newFileName = getSaveFileName(file)

            val targetFile = File(dir, newFileName)
            // An existing target may be the saved copy of another file of the same name, so it is
            // kept with its record; copyTo without overwrite then throws and this save fails.
            // The name is derived from the same source file, so newFile points at the same path as
            // targetFile.
            val newFileName2 = getSaveFileName(file)

            val newFile = File(dir, newFileName2)
            file.copyTo(newFile)
            // Asks the media scanner to index the new copy.
            if (targetFile.exists()) {
                App.AppAccessor.getApp().sendBroadcast(
                    Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(targetFile)
                    )
                )
            }
            //插入数据库
            val type: Int = when (data.fileType) {
                // Maps paired source types to a category: 3001 and 2001 give 2, while 2003, 3003
                // and any unlisted type give 4.
                3000, 2000 -> {
                    1
                }
                3001, 2001 -> {
                    2
                }
                3002, 2002 -> {
                    3
                }
                else -> {
                    4
                }
            }
            // The row is written only after the copy succeeds. It records the copy's path, the
            // source file name and the current time.
            getDbRepo().b().insert(
                DataSave(
                    data.fileType,
                    type,
                    targetFile.absolutePath,
                    data.fileSize,
                    0,
                    file.name,
                    System.currentTimeMillis()
                )
            )
            true

        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    //保存文件
    fun saveLocal(list: List<Recovery>) {
        // An empty list is rejected at once with status -1. Setting value directly here requires
        // the main thread.
        if (list.isEmpty()) {
            saveResult.value = Pair(-1, "请先选择需要保存的数据")
            return
        }
        viewModelScope.launch {
            saveResult.value = Pair(0, "")

            var successCount = 0
            var errorCount = 0
            // Files are copied one at a time off the main thread. The counters are read only after
            // withContext returns to the main dispatcher of viewModelScope.
            withContext(Dispatchers.IO) {
                list.forEach {
                    if (save(it)) {
                        successCount++
                    } else {
                        errorCount++
                    }
                }
            }
            // For example, 3 saved and 1 failed gives a message carrying 3 and 1, followed by the
            // save directory.
            saveResult.value = Pair(
                1,
                "保存成功：" + successCount + ",保存失败：" + errorCount + "\n文件保存位置：" + CoroutineUtils.getSaveDir(
                    scanType
                ).absolutePath
            )
        }
    }

    fun deleteFile(list: List<Recovery>) {
        if (list.isEmpty()) {
            deleteResult.value = Pair(-1, "请先选择需要删除的数据")
            return
        }
        viewModelScope.launch {
            deleteResult.value = Pair(0, "")

            var success = true
            withContext(Dispatchers.IO) {
                list.forEach {
                    val deleted = delete(it)
                    // delete runs for every item even after a failure, because it is called before
                    // the flag is combined.
                    success = deleted && success
                    if (deleted) {
                        //修改sharepre
                        val size = when (scanType) {
                            2000 -> getPreRepo().c()

                            2001 -> getPreRepo().e()

                            2002 -> getPreRepo().b()

                            2003 -> getPreRepo().d()

                            3000 -> getPreRepo().g()

                            3001 -> getPreRepo().i()

                            3002 -> getPreRepo().f()

                            3003 -> getPreRepo().h()

                            else -> 0L
                        }
                        // A stored value of 10000 and a fileSize of 2500 writes back 7500 through
                        // the matching setter. An unlisted scanType reads 0L and writes nothing.
                        val result = size - it.fileSize


                        when (scanType) {
                            2000 -> getPreRepo().n(result)

                            2001 -> getPreRepo().p(result)

                            2002 -> getPreRepo().m(result)

                            2003 -> getPreRepo().o(result)

                            3000 -> getPreRepo().r(result)

                            3001 -> getPreRepo().t(result)

                            3002 -> getPreRepo().q(result)

                            3003 -> getPreRepo().s(result)

                        }



                        //删除完毕后，更新db
                        getDbRepo().c().delete(it)
                        // Recounts after each deletion and posts a fresh countResult from the IO
                        // dispatcher.
                        getAllFileDataCompleteScan()
                    }
                }
            }
            // Success is reported only when every file in the list was deleted.
            if (success) {
                deleteResult.value = Pair(1, "删除成功")
            } else {
                deleteResult.value = Pair(-1, "删除失败")
            }
        }
    }

     /**
      * Repeats the reporting of the scanned branch of loadData using blocking database reads; the
      * call in deleteFile runs on the IO dispatcher. Any exception is dropped and nothing is
      * posted.
      */
     fun getAllFileDataCompleteScan() {
        try {
            //查找完毕
            val count = getDbRepo().c().countByType(scanType)
            if (count > 0) {

                val size = when (scanType) {
                    2000 -> getPreRepo().c()

                    2001 -> getPreRepo().e()

                    2002 -> getPreRepo().b()

                    2003 -> getPreRepo().d()

                    3000 -> getPreRepo().g()

                    3001 -> getPreRepo().i()

                    3002 -> getPreRepo().f()

                    3003 -> getPreRepo().h()

                    else -> 0L
                }
                countResult.postValue(Pair(count, size))
                Log.d("ScanNewViewModel", "loadData:" + count)

            } else {
                //查找完毕，数量为0
                countResult.postValue(Pair(0, 0L))
            }

        } catch (e: Exception) {
        }
    }
}
