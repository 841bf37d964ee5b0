/*
 * Serves as the base for view models built from a RepositoryHub. It resolves the settings,
 * database and network repositories once at construction. launchUI runs a suspend block in
 * viewModelScope and turns any thrown Exception into a logged error posted to errorLiveData.
 */
package com.telrovik.mmbc.grop.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cache.RepositoryHub
import app.cache.db.DbRepository
import app.cache.error.PayApi
import app.cache.prefs.AppSettings
import app.log.LogUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

abstract class BaseViewModel(repository: RepositoryHub) : ViewModel() {
    val preRepo: AppSettings = repository.getRepository(AppSettings::class.java)
    val dbRepo: DbRepository = repository.getRepository(DbRepository::class.java)
    val netRepo: PayApi = repository.getRepository(PayApi::class.java)

    val errorLiveData by lazy { MutableLiveData<Exception>() }

    /**
     * UI相关错误 , 在UI线程运行
     */
    fun launchUI(block: suspend CoroutineScope.() -> Unit): Job {
        return viewModelScope.launch {
            try {
                block()
            } catch (e: Exception) {
                LogUtil.error("BaseViewModel", "request url", e)
                // Setting value directly needs the main thread, which holds here because the catch
                // runs in viewModelScope's main dispatcher even if the block switched context.
                errorLiveData.value = e
            }
        }
    }
}
