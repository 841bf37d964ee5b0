package com.telrovik.mmbc.grop.ui.scan

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.PagedList
import androidx.paging.LivePagedListBuilder
import app.fragment.cache.CoroutineUtils
import app.cache.RepositoryHub
import app.cache.events.FileScanner
import app.cache.events.CompletionHolder
import app.log.LogUtil
import com.telrovik.mmbc.grop.base.BaseViewModel
import com.telrovik.mmbc.grop.repo.db.file.Recovery
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.net.URLConnection

/**
 * Each scanner run goes through CompletionHolder.fallbackListener, so at most one run started from here
 * stays active at a time.
 */
class ScanViewModel(repository: RepositoryHub) : BaseViewModel(repository) {
	
	private val saveResult = MutableLiveData<Pair<Int, String>>()
	
	val saveResultLiveData: LiveData<Pair<Int, String>> = saveResult
	
	/**
	 * 选择 图片/视频/音频 扫描类型
	 * */
	private var scanType: Int = 1000
	
	/**
	 * 分页加载 Recovery
	 * @see pagedByType : 根据传入的扫描类型进行查询返回数据
	 * */
	val recoveryList: LiveData<PagedList<Recovery>> by lazy {
		LivePagedListBuilder(dbRepo.recoveryDao.queryByType(scanType), 50).build()
	}
	
	private fun getSaveFileName(file: File): String {
		var saveFileName = file.name
		// Takes everything after the last dot, so "a.tar.gz" gives "gz"; a name with no dot
		// gives the whole name.
		val currentExtsion = saveFileName.substring(saveFileName.lastIndexOf(".") + 1)
		if (TextUtils.isEmpty(currentExtsion) or (currentExtsion.length > 4)) {
			// For an extension that is empty or longer than four characters, one is appended from
			// the MIME subtype of the name, e.g. "image/jpeg" gives ".jpeg", as the file connection
			// would give it without opening the file.
			val contentTypeFor = URLConnection.guessContentTypeFromName(file.name) ?: "content/unknown"
			val extsion = contentTypeFor.substring(contentTypeFor.indexOf("/") + 1);
			saveFileName += ".$extsion";
		}
		return saveFileName;
	}
	
	internal fun save(data: Recovery): Boolean {
		return try {
			val file = File(data.filePath)
			val scanFolder = CoroutineUtils.getSaveDir(scanType)
			val targetFile = File(scanFolder, getSaveFileName(file));
			// With overwrite false, an existing file of the same name makes the copy throw, and
			// this returns false.
			file.copyTo(targetFile, false)
			true
		} catch (e: Exception) {
			e.printStackTrace()
			false
		}
	}
	
	fun saveLocal(list: List<Recovery>) {
		if (list.isEmpty()) {
			// Codes: -1 error with message, 0 in progress, 1 success.
			saveResult.value = Pair(-1, "请先选择需要保存的数据")
		} else if (list.size > 5) {
			saveResult.value = Pair(-1, "同时保存数据不能大于5个")
		} else {
			viewModelScope.launch {
				saveResult.value = Pair(0, "")
				val result = withContext(Dispatchers.IO) {
					var isSuc = true
					list.forEach {
						// Every item is saved; one failure makes the whole result a failure.
						isSuc = save(it) && isSuc
					}
					return@withContext isSuc
				}
				if (result) {
					saveResult.value = Pair(1, "保存成功")
				} else {
					saveResult.value = Pair(-1, "保存失败")
				}
			}
		}
	}
	
	/**
	 * 执行扫描
	 * 扫描前先结束上次扫描，再在子线程中开始新的扫描
	 * */
	fun scanStart() {
		val type = scanType
		LogUtil.info("SCAN_TEST", "ScanManager start -- type:$type")
		//结束上次扫描
		LogUtil.info("SCAN_TEST", "ScanManager stop")
		val previous = CompletionHolder.fallbackListener
		if (previous != null) {
			// The stopped flag is set before interrupt so a scanner that misses the interrupt can
			// still see it should exit.
			previous.stopped = true
			previous.interrupt()
		}
		CompletionHolder.fallbackListener = null
		//开始新的扫描
		val scanner = FileScanner(type)
		// The listener is attached before start so no early result is lost.
		scanner.callback = CompletionHolder.completeListener
		scanner.start()
		CompletionHolder.fallbackListener = scanner
	}
	
	fun scanStop() {
		LogUtil.info("SCAN_TEST", "ScanManager stop")
		val current = CompletionHolder.fallbackListener
		if (current != null) {
			current.stopped = true
			current.interrupt()
		}
		CompletionHolder.fallbackListener = null
	}
	
	/**
	 * This sets the folder used by save and the type for the next scanStart.
	 */
	fun setScanType(scanType: Int) {
		this.scanType = scanType
	}
	
}
