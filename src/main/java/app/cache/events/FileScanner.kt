/*
 * Scans storage for files of one scan type and hands each file to a scanner task on a thread pool.
 * When the thread runs, it clears stored results for its type, resets the shared TimeState
 * counters, and picks root folders for the type. It walks each root breadth-first and dispatches
 * every regular file. It then waits for the pool to drain, saves TimeState.firstTime as the size
 * for the type, and notifies the callback. Stopping through stopped or interrupt() ends the walk
 * early, but the size is still saved and the callback still fires.
 */
package app.cache.events

import android.os.Build
import android.os.Environment
import app.cache.RepositoryHub
import app.cache.db.DbRepository
import app.cache.prefs.AppSettings
import app.log.LogUtil
import app.scan.file.ApkScanner
import app.scan.file.AudioScanner
import app.scan.file.DocumentScanner
import app.scan.file.ImageScanner
import app.scan.file.VideoScanner
import com.telrovik.mmbc.grop.App
import java.io.File
import java.util.Deque
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.TimeUnit

class FileScanner(val scanType: Int) : Thread() {

    /**
     * The pool gets one thread per available processor. Scanner tasks run on it while this thread
     * keeps walking folders.
     */
    val threadCount = Runtime.getRuntime().availableProcessors()
    /**
     * The pool is shut down at the end of run and cannot be reused, so each FileScanner instance
     * can scan only once.
     */
    val executor: ExecutorService = Executors.newFixedThreadPool(threadCount)

    /**
     * It is volatile so that a value set from another thread is seen by the checks in run and
     * scanDirectory.
     */
    @Volatile
    var stopped = false
    /**
     * It is called once at the end of run, both after a normal finish and after an exception.
     */
    var callback: CompletionHolder.CompletionListener? = null

    // Picks the scanner for the current scan type and queues it on the pool
    fun dispatchFile(file: File) {
        // Codes that are not listed, including an unexpected one, fall back to an image scanner.
        // The 2000 and 3000 families map to the same scanner kinds and differ only in the scanType
        // passed through.
        val scanner = when (scanType) {
            2000 -> ImageScanner(file, scanType)
            2001 -> VideoScanner(file, scanType)
            2002 -> AudioScanner(file, scanType)
            2003 -> DocumentScanner(file, scanType)
            3000 -> ImageScanner(file, scanType)
            3001 -> VideoScanner(file, scanType)
            3002 -> AudioScanner(file, scanType)
            3003 -> DocumentScanner(file, scanType)
            10003 -> ApkScanner(file, scanType)
            1001 -> VideoScanner(file, scanType)
            10002 -> AudioScanner(file, scanType)
            else -> ImageScanner(file, scanType)
        }
        // Scanning runs on the pool, so dispatchFile returns at once and does not wait for the
        // file to be processed.
        executor.execute(scanner)
    }

    /**
     * This runs before any roots are walked, so rows of this type from an earlier run are gone
     * before the scan begins.
     */
    fun clearScanData() {
        val repo = RepositoryHub.getInstance().getRepository(DbRepository::class.java)
        // Type 10003 clears the whole apk table. Every other type deletes only the rows for its
        // own code, and the logged count shows what remains afterwards.
        if (scanType == 10003) {
            repo.apkDao.clearAll()
        } else {
            repo.recoveryDao.deleteByType(scanType)
            LogUtil.info(LogUtil.recoveryTag, "delete all -- ${repo.recoveryDao.countByType(scanType)}")
        }
    }

    // Builds the path of another app's folder next to this app's external files folder
    fun getExternalAppPath(name:String): String {
        // It returns an empty string when storage is not mounted or the platform gives no external
        // files folder. Callers treat an empty string as "skip".
        val dir = if (Environment.getExternalStorageState()==Environment.MEDIA_MOUNTED){
            App.app.getExternalFilesDir(null)
        }else{
            null
        }
        if (dir == null) return ""
        val path = dir.absolutePath
        if (path.isNotEmpty()) {
            // Example: /storage/emulated/0/Android/data/com.telrovik.mmbc.grop/files splits to
            // /storage/emulated/0/Android/data/, so name becomes a sibling folder. If the package
            // text is absent, the split keeps the whole path and name is appended directly to it.
            var parent = path.split("com.telrovik.mmbc.grop")[0]
            if (parent.isNotEmpty()) {
                return parent + name
            }
        }
        return ""
    }

    /**
     * It makes two case-insensitive passes over the top-level entries of external storage. The
     * first pass drops the entry named by the first literal, and the second keeps only entries
     * named by the second. For example, a root holding tencent, QQ and DCIM yields just [QQ].
     */
    fun getQqFolders(): List<File> {
        val results = arrayListOf<File>()
        val tempList = arrayListOf<File>()
        val rootList = Environment.getExternalStorageDirectory().listFiles()
        // listFiles returns null when the folder cannot be read. That case and an empty listing
        // both lead to an empty result.
        if (rootList != null && rootList.isNotEmpty()) {
            for (file in rootList) {
                if (file.name.equals("tencent", true)) {
                    continue
                }
                tempList.add(file)
            }
        }

        if (tempList.isNotEmpty()) {
            for (file in tempList) {
                if (file.name.equals("QQ", true)) {
                    results.add(file)
                }
            }
        }
        return results
    }

    /**
     * It returns the children of the first top-level folder matching the literal, ignoring case.
     * If that folder is empty or unreadable, it returns the folder itself so it can still be
     * walked. With no match, it returns an empty array.
     */
    fun getTencentDirs(): Array<File> {
        val rootDirs = Environment.getExternalStorageDirectory().listFiles()
        if (rootDirs == null || rootDirs.isEmpty()) return emptyArray()

        for (folder in rootDirs) {
            val fd = folder.name
            print(fd)
            if (folder.name.equals("tencent", true)) {
                val files = folder.listFiles()
                if (files != null && files.isNotEmpty()) {
                    return files
                }
                return arrayOf(folder)
            }
        }
        return emptyArray()
    }

    /**
     * It gathers the direct children of the standard public media folders. Only subfolders whose
     * names match are kept: type 1 matches either of two names, type 2 matches one, and any other
     * type returns an empty list.
     */
    fun getMediaFolders(type: Int): List<File> {
        val results = arrayListOf<File>()
        val tempList = arrayListOf<File>()
        try {
            var array =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES)
                    .listFiles()
            if (array != null && array.isNotEmpty()) {
                tempList.addAll(array)
            }

            array =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                    .listFiles()
            if (array != null && array.isNotEmpty()) {
                tempList.addAll(array)
            }

            array = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC)
                .listFiles()
            if (array != null && array.isNotEmpty()) {
                tempList.addAll(array)
            }

            array =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)
                    .listFiles()
            if (array != null && array.isNotEmpty()) {
                tempList.addAll(array)
            }

            // The screenshots public folder constant exists only from API 29 (Q), so it is listed
            // only on those releases.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                array =
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_SCREENSHOTS)
                        .listFiles()
                if (array != null && array.isNotEmpty()) {
                    tempList.addAll(array)
                }
            }

            array =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                    .listFiles()
            if (array != null && array.isNotEmpty()) {
                tempList.addAll(array)
            }

            array = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                .listFiles()
            if (array != null && array.isNotEmpty()) {
                tempList.addAll(array)
            }

            array = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES)
                .listFiles()
            if (array != null && array.isNotEmpty()) {
                tempList.addAll(array)
            }

            for (file in tempList) {
                // Plain files directly inside the public folders are never roots here. Only
                // matching subfolders are returned.
                if (!file.isDirectory) continue

                if (type == 1) {
                    if (file.name.equals("WeiXin", true)) {
                        results.add(file)
                    } else if (file.name.equals("微信朋友圈", true)) {
                        results.add(file)
                    }
                } else if (type == 2) {
                    if (file.name.equals("QQ", true)) {
                        results.add(file)
                    }
                }
            }

        } catch (e: Exception) {
            // An exception returns whatever results held at that point, which is empty unless the
            // failure happened inside the final loop.
            e.printStackTrace()
        }
        return results
    }

    /**
     * It chooses which files and folders the walk starts from. Each result is passed to
     * scanDirectory, which accepts plain files as well as folders.
     */
    fun getScanRoots(scanType:Int): Array<File> = when (scanType) {
        2000, 2001, 2002, 2003 -> {
            try {
                val results = arrayListOf<File>()

                val tencentDirs = getTencentDirs()
                if (tencentDirs.isNotEmpty()) {
                    // The matched folder's children are copied into a mutable list so two named
                    // subfolders can be removed through the iterator while looping. Calling remove
                    // on the list inside a for loop would throw ConcurrentModificationException.
                    val temp = tencentDirs.toMutableList()
                    val it = temp.iterator()
                    while (it.hasNext()) {
                        val folder = it.next()
                        if (folder.name.equals("MicroMsg", true)) {
                            it.remove()
                            continue
                        }

                        if (folder.name.equals("WeiXin", true)) {
                            it.remove()
                            continue
                        }
                    }
                    results.addAll(temp)
                }

                val qqList = getQqFolders()
                if (qqList.isNotEmpty()) {
                    results.addAll(qqList)
                }
                val mediaDir = getMediaFolders(2)
                if (mediaDir.isNotEmpty()) {
                    results.addAll(mediaDir)
                }

                val extPath = getExternalAppPath("com.tencent.mobileqq")
                if (extPath.isNotEmpty()) {
                    val extFile = File(extPath)
                    if (extFile.exists()) {
                        results.add(extFile)
                    }
                }

                // The internal path is built the same way as the external one. For example,
                // /data/user/0/<own package>/files splits to /data/user/0/, and the other package
                // name is appended to it. The path is added only if that folder exists.
                val inPath = App.app.filesDir?.let {
                    val path = it.absolutePath
                    if (path.isEmpty()) return@let ""

                    val part = path.split("com.telrovik.mmbc.grop")
                    if (part[0].isNotEmpty()) {
                        part[0] + "com.tencent.mobileqq"
                    } else {
                        return@let ""
                    }
                } ?: ""

                if (inPath.isNotEmpty()) {
                    val inFile = File(inPath)
                    if (inFile.exists()) {
                        results.add(inFile)
                    }
                }

                results.toTypedArray()
            } catch (e: Exception) {
                // Any failure while collecting roots turns into no roots, so run skips straight to
                // waiting on the pool.
                emptyArray<File>()
            }
        }
        // These types start from every top-level entry of external storage, files included.
        3000, 3001, 3002, 3003 -> {
            try {
                val results = arrayListOf<File>()
                val rootList = Environment.getExternalStorageDirectory().listFiles()
                if (rootList != null && rootList.isNotEmpty()) {
                    results.addAll(rootList)
                }
                results.toTypedArray()
            } catch (e: Exception) {
                emptyArray<File>()
            }
        }
        else -> {
            Environment.getExternalStorageDirectory().listFiles()
        }
    }

    /**
     * Codes outside 2000–2003 and 3000–3003 store nothing.
     */
    fun saveScanSize(size:Long) {
        val settings = RepositoryHub.getInstance().getRepository(AppSettings::class.java)
        when(scanType){
            2000 -> {
                settings.qqPhotoSize = size
            }
            2001 -> {
                settings.qqVideoSize = size
            }
            2002 -> {
                settings.qqAudioSize = size
            }
            2003 -> {
                settings.qqTextSize = size
            }
            3000 -> {
                settings.weiPhotoSize = size
            }
            3001 -> {
                settings.weiVideoSize = size
            }
            3002 -> {
                settings.weiAudioSize = size
            }
            3003 -> {
                settings.weiTextSize = size
            }
        }

    }

    /**
     * The walk is breadth-first. add puts folders at the tail of the deque and remove takes from
     * the head, so all folders at one depth are listed before any deeper ones.
     */
    @Throws(InterruptedException::class)
    fun scanDirectory(rootDir: File) {
        if (!rootDir.exists()) return
        if (rootDir.isFile) {
            dispatchFile(rootDir)
            return
        }

        val dirs: Deque<File> = LinkedBlockingDeque()
        dirs.add(rootDir)

        while (!dirs.isEmpty()) {
            // The stop flag is checked before each folder and again before each child. This lets a
            // large folder be abandoned partway through.
            if (stopped || isInterrupted) {
                // The exception propagates to run, which uses the same catch path for stops and
                // real errors.
                throw InterruptedException("scan work stop")
            }
            val parent = dirs.remove()
            val files = parent.listFiles()
            if (files != null && files.isNotEmpty()) {
                for (child in files) {
                    if (stopped || isInterrupted) {
                        throw InterruptedException("scan work stop")
                    }
                    if (child.isDirectory) {
                        dirs.add(child)
                    } else {
                        dispatchFile(child)
                    }
                }
            }
        }
    }

    override fun run() {
        super.run()
        try {
            LogUtil.info("SCAN_TEST", "ScanWorker run start")
            clearScanData()
            // The counters are reset before any task is dispatched, so the saved size reflects
            // only this run.
            TimeState.firstTime = 0
            TimeState.secondTime = 0

            val sdRoots = getScanRoots(scanType)
            if (sdRoots.isNotEmpty()) {
                for (root in sdRoots) {
                    if (stopped || isInterrupted) {
                        throw InterruptedException("scan work stop")
                    }
                    scanDirectory(root)
                }
            }
            LogUtil.info("SCAN_TEST", "ScanWorker run fileCheck end, shutdown thread pool")
            // shutdown lets queued scanner tasks finish. The wait that follows has no practical
            // time limit, so the size is read only after every dispatched task is done.
            executor.shutdown()
            executor.awaitTermination(Long.MAX_VALUE, TimeUnit.HOURS)
            LogUtil.info("SCAN_TEST", "ScanWorker run thread pool execute finish, callback complete()")
            saveScanSize(TimeState.firstTime)
            callback?.complete()
        } catch (e: Exception) {
            // shutdownNow drops queued tasks and interrupts running ones. The size saved here
            // therefore covers only work finished before the stop or error.
            executor.shutdownNow()
            saveScanSize(TimeState.firstTime)
            callback?.complete()
            LogUtil.error("SCAN_TEST", "ScanWorker run error", e)
        }
    }

}
