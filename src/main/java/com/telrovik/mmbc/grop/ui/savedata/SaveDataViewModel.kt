package com.telrovik.mmbc.grop.ui.savedata

import android.app.Activity
import android.app.RecoverableSecurityException
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.annotation.RequiresApi
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.ads.AppLifecycleObserver
import app.cache.RepositoryHub
import com.telrovik.mmbc.grop.App
import com.telrovik.mmbc.grop.base.BaseViewModel
import com.telrovik.mmbc.grop.repo.db.save.DataSave
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SaveDataViewModel(repository: RepositoryHub) : BaseViewModel(repository) {
    private val deleteResultData = MutableLiveData<Pair<Int, String>>()
    val deleteResultLiveData: LiveData<Pair<Int, String>>
        get() {
            return deleteResultData
        }

    private val allCountData = MutableLiveData<Int>()
    val allCount: LiveData<Int>
        get() {
            return allCountData
        }

    /** Rows whose files wait for the user's consent to delete them (request code 100). */
    val consentPending = mutableListOf<DataSave>()

    private fun delete(data: DataSave): Boolean {
        return try {
            // Rows with no media-store id, or systems before Android 11, are removed straight from
            // the file path; newer systems go through the content resolver with the row id.
            if (data.filePathId <= 0 || Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                return File(data.filePath).delete()
            }
            // The id is appended to the collection for the scan type, e.g. type 2000 with id 57
            // gives the images collection Uri ending in "/57".
            val rowUri = Uri.withAppendedPath(getUri(data.scanType), data.filePathId.toString())
            if (rowUri != null) {
                try {
                    App.app.getContentResolver()
                        .delete(rowUri, null, null)
                    return true
                } catch (e: java.lang.Exception) {
                    // When the app does not own the file, the system supplies a confirmation
                    // prompt; it is launched here and this call still returns false. The screen
                    // deletes again once the user has confirmed.
                    if (e is RecoverableSecurityException) {
                        //用户可能不拥有该文件。请求删除它。
                        val intentSender =
                            (e as RecoverableSecurityException).userAction.actionIntent.intentSender
                        if (intentSender != null) {
                            // The prompt needs a live activity; if none is showing, the request is
                            // dropped.
                            val activity: Activity? = AppLifecycleObserver.getTopActivity()
                            if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                                activity.startIntentSenderForResult(
                                    intentSender,
                                    100,
                                    null,
                                    0,
                                    0,
                                    0, null
                                )
                                consentPending.add(data)
                            }
                        }
                    } else {
                        e.printStackTrace()
                    }
                }
            }
            // Reached when the resolver delete threw, so the row is kept in the database.
            false
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Result codes: -1 is a failure or an empty selection, 0 means deleting has started, 1 means
     * success.
     */
    fun deleteFile(list: List<DataSave>) {
        if (list.isEmpty()) {
            deleteResultData.value =
                Pair(-1, "请先选择需要删除的数据")
            return
        }
        viewModelScope.launch {
            deleteResultData.value = Pair(0, "")
            var isSuccess = true
            withContext(Dispatchers.IO) {
                for (dataSave in list) {
                    // Success is reported only when every file was deleted.
                    val deleted = delete(dataSave)
                    isSuccess = deleted && isSuccess
                    if (deleted) {
                        // The database row is removed only after the file itself was deleted, and
                        // the count is refreshed after that.
                        dbRepo.dataSaveDao.delete(dataSave)
                        getCount(dataSave.fileType)
                    }
                }
            }
            if (isSuccess) {
                deleteResultData.value = Pair(1, "删除成功")
            } else {
                deleteResultData.value = Pair(-1, "删除失败")
            }
        }
    }

    fun getCount(fileType: Int) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // Runs on the IO dispatcher, so postValue is used instead of setting value.
                val count = dbRepo.dataSaveDao.countByType(fileType)
                allCountData.postValue(count)
            }
        }
    }

    // 按文件类型取对应的媒体库 Uri
    @RequiresApi(api = Build.VERSION_CODES.Q)
    fun getUri(scanType: Int): Uri {
        val uri: Uri
        // The 2000 and 3000 groups map to the same collections; unknown types fall back to
        // Downloads.
        when (scanType) {
            2000 -> uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            2001 -> uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            2002 -> uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
            3000 -> uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            3001 -> uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            3002 -> uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
            else -> uri = MediaStore.Downloads.EXTERNAL_CONTENT_URI
        }
        return uri
    }
}
