/*
 * Builds the list for the soft screen in one of two modes chosen by setFileType. In type 0, APK
 * rows stored in the database become SoftData once a file scan reports completion; in type 1,
 * installed packages are read from the PackageManager. Both paths build the list on the IO
 * dispatcher and post it to dataList, which dataLiveData exposes to observers. Mode 0 works
 * through the shared CompletionHolder slots: loadApkFileList installs the completion listener,
 * startScan hands it to a new FileScanner and parks that scanner in fallbackListener, and stopScan
 * or the next startScan stops it there.
 */
package com.telrovik.mmbc.grop.ui.soft.vm

import android.content.pm.PackageManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.telrovik.mmbc.grop.App
import com.telrovik.mmbc.grop.R
import com.telrovik.mmbc.grop.base.BaseViewModel
import com.telrovik.mmbc.grop.repo.db.apk.ApkFileData
import com.telrovik.mmbc.grop.ui.soft.model.SoftData
import app.cache.RepositoryHub
import app.cache.events.FileScanner
import app.cache.events.CompletionHolder
import app.log.LogUtil
import app.log.SizeFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

class SoftViewModel(repository: RepositoryHub) : BaseViewModel(repository) {

    /**
     * Set only by setFileType; onCleared, refreshInstallList, startScan and stopScan all branch on
     * it, and any value other than 0 means installed apps.
     */
    private var type = 0 // 0 -> 扫描到得安装文件 1 -> 已安装的应用
    public val dataList = MutableLiveData<List<SoftData>>()
    /**
     * Same object as dataList, exposed as read-only LiveData to observers.
     */
    var dataLiveData: LiveData<List<SoftData>> = dataList

    /**
     * Falls back to the default launcher icon in two cases. If the archive cannot be parsed, the
     * row gets the file name and the raw byte count as text rather than a formatted size. If any
     * exception is thrown, it gets a placeholder name, size 0 and no path.
     */
    fun getApkInfo(apkFile: ApkFileData): SoftData {
        try {
            val path = apkFile.filePath
            val file = File(path)
            val manager = App.app.packageManager
            val info = manager.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES)
            if (info == null) {
                val icon = App.app.getDrawable(R.drawable.ic_default_launcher)!!
                return SoftData(icon, file.name,file.length().toString())
            }
            val appInfo = info.applicationInfo
            // Pointing sourceDir and publicSourceDir at the archive lets loadIcon and
            // getApplicationLabel read resources from an uninstalled APK.
            appInfo.sourceDir = path
            appInfo.publicSourceDir = path
            val icon = appInfo.loadIcon(manager)
            val name = manager.getApplicationLabel(appInfo).toString()
            var size = SizeFormatter.formatSize(file.length())
            return SoftData(icon, name, size, path = path)
        } catch (e: Exception) {
            val icon = App.app.getDrawable(R.drawable.ic_default_launcher)!!
            return SoftData(icon, "未知", "0")
        }
    }

    /**
     * Loads nothing by itself: it stores a listener in the single shared CompletionHolder slot,
     * replacing any earlier one. Only when complete() is called does it read every stored APK row
     * on the IO dispatcher, convert each through getApkInfo and post the list.
     */
    private fun loadApkFileList() {
        CompletionHolder.completeListener = object : CompletionHolder.CompletionListener {
            override fun complete() {
                viewModelScope.launch(Dispatchers.IO) {
                    val apkFileAll = dbRepo.apkDao.data
                    val apkList = mutableListOf<SoftData>()
                    for (apkFile in apkFileAll) {
                        apkList.add(getApkInfo(apkFile))
                    }
                    dataList.postValue(apkList)
                }
            }
        }
    }

    /**
     * A package whose icon or label lookup throws is skipped, and the list is posted even when
     * empty, so observers get a value when nothing was read.
     */
    private fun loadAppInstallList() {
        viewModelScope.launch(Dispatchers.IO) {
            val manager = App.app.packageManager
            val apps = mutableListOf<SoftData>()
            if (manager != null) {
                val apkAll = manager.getInstalledPackages(0)
                for (app in apkAll) {
                    try {
                        val appInfo = app.applicationInfo
                        val icon = appInfo.loadIcon(manager)
                        val name = manager.getApplicationLabel(appInfo).toString()
                        val version = app.versionName ?: ""
                        val packageName = app.packageName
                        apps.add(SoftData(icon, name, version, packageName))
                    } catch (e: Exception) {
                        continue
                    }
                }
            }
            dataList.postValue(apps)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Only mode 0 installed the shared listener, so only then is the slot cleared, dropping
        // its reference to this ViewModel's scope.
        if (type == 0) {
            CompletionHolder.completeListener = null
        }
    }

    /**
     * Acts only in mode 1 and removes the entry whose packageName matches; for example, list [a,
     * b, c] with b becomes [a, c]. A missing or empty list, or no match, falls back to a full
     * reload.
     */
    fun refreshInstallList(packageName: String) {
        if (type == 1) {
            val list = dataList.value
            if (list == null || list.isEmpty()) {
                loadAppInstallList()
            } else {
                val readList = mutableListOf<SoftData>()
                readList.addAll(list)
                var removeIndex = -1
                for (i in readList.indices) {
                    val info = readList[i]
                    if (packageName == info.packageName) {
                        removeIndex = i
                        break
                    }
                }
                if (removeIndex >= 0) {
                    readList.removeAt(removeIndex)
                    // setValue, unlike postValue, must run on the main thread, so this method must
                    // be called from it.
                    dataList.setValue(readList)
                } else {
                    loadAppInstallList()
                }
            }
        }
    }

    /**
     * In mode 0 this must run before startScan, since it installs the completion listener that
     * startScan hands to the scanner.
     */
    fun setFileType(type: Int) {
        this.type = type
        if (this.type == 0) {
            loadApkFileList()
        } else {
            loadAppInstallList()
        }
    }

    fun startScan() {
        if (this.type == 0){
            LogUtil.info("SCAN_TEST", "ScanManager start -- type:" + 10003)
            // stop any running scan before starting a new one
            LogUtil.info("SCAN_TEST", "ScanManager stop")
            // Stops a scanner left in the shared slot by an earlier call, so only one is kept:
            // stopped is set and interrupt() called before the slot is cleared.
            val running = CompletionHolder.fallbackListener
            if (running != null) {
                running.stopped = true
                running.interrupt()
            }
            CompletionHolder.fallbackListener = null
            val scanner = FileScanner(10003)
            // Takes whatever completeListener holds now, which is null unless setFileType(0) ran
            // first.
            scanner.callback = CompletionHolder.completeListener
            scanner.start()
            // Parked in the shared slot so that stopScan or the next startScan can stop it.
            CompletionHolder.fallbackListener = scanner
        }
    }

    /**
     * Same shutdown as the start of startScan; does nothing in mode 1 or when no scanner is
     * parked.
     */
    fun stopScan(){
        if (this.type == 0){
            LogUtil.info("SCAN_TEST", "ScanManager stop")
            val running = CompletionHolder.fallbackListener
            if (running != null) {
                running.stopped = true
                running.interrupt()
            }
            CompletionHolder.fallbackListener = null
        }
    }
}
