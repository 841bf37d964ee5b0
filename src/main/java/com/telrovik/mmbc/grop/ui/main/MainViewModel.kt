/*
 * Runs the main screen's startup work through loadData. It fetches the ad configuration, checks
 * the saved activation key at most once per day, and clears the recovery table, the shared
 * selection list and the stored size totals. Results are written into preRepo settings rather than
 * returned. The steps are not chained: the ad request is an asynchronous Retrofit call, the key
 * check runs inside launchUI, and the clearing runs on Dispatchers.IO, so their finishing order is
 * not fixed.
 */
package com.telrovik.mmbc.grop.ui.main

import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.viewModelScope
import app.cache.RepositoryHub
import app.cache.db.DbRepository
import app.log.LogUtil
import app.scannew.listener.ScanSelectionStore
import app.feedback.permission.ChannelHelper
import com.telrovik.mmbc.grop.App
import com.telrovik.mmbc.grop.base.BaseViewModel
import com.telrovik.mmbc.grop.repo.ad.model.AdConfig
import app.fragment.cache.CoroutineUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MainViewModel(
    repository: RepositoryHub
) : BaseViewModel(repository) {

    private fun getAdConfig() {
        // Enqueued rather than executed, so getAdConfig returns at once; on Android, Retrofit
        // delivers these callbacks on the main thread by default.
        netRepo.apiService.adConfig().enqueue(object : Callback<AdConfig> {
            // Failures are only logged, so the stored ad flags keep their earlier values.
            override fun onFailure(call: Call<AdConfig>, t: Throwable) {
                LogUtil.info("MAIN", "checkActiveResult -- " + t.message)
            }

            override fun onResponse(call: Call<AdConfig>, response: Response<AdConfig>) {
                // One try covers the whole body, so an exception in any step skips every write
                // after it.
                try {
                    val result = response.body()
                    val adConfigs = result?.adConfigList
                    if (adConfigs != null && !result.adConfigList.isEmpty()) {
                        // Every non-null entry is checked, and one is applied only when its name
                        // equals the app's channel; if several match, the last one's flags are the
                        // ones kept.
                        for (resultData in result.adConfigList) {
                            if (resultData != null) {
                                val name = resultData.name
                                val app = App.app
                                // 读取渠道名，失败或为空时按空字符串处理
                                var channel: CharSequence = ""
                                try {
                                    // The channel is read again for each entry of the list.
                                    val readChannel = ChannelHelper.getChannel(app)
                                    if (!readChannel.isNullOrEmpty()) {
                                        channel = readChannel
                                    }
                                } catch (e: java.lang.Exception) {
                                    LogUtil.error("MAIN", "GetChannel", e)
                                }
                                if (name == channel) {
                                    LogUtil.info(
                                        "MAIN",
                                        "checkActiveResult -- " + resultData.name + "====" + resultData.openAd
                                    )

                                    preRepo.closeAd = resultData.mCLoseAd()
                                    preRepo.closeInterAd = resultData.mCloseInterAd()
                                    preRepo.closeVideoAd = resultData.mCloseVideoAd()
                                    // Set only when an entry matched, so it records when a config
                                    // was last applied, not when the last request was made.
                                    preRepo.lastAdConfigTime = System.currentTimeMillis()
                                }
                            }
                        }
                    }
                    // A missing or non-positive price leaves the stored vipPrice unchanged.
                    if (result?.vipPrice != null && result.vipPrice!! > 0) {
                        preRepo.vipPrice = result.vipPrice!!.toInt()
                    }
                    // Unlike vipPrice, this is overwritten whenever handling reaches this line,
                    // falling back to 0 for a null body or field.
                    preRepo.paySupportType = result?.paySupportType ?: 0
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    fun checkActiveResult() {
        LogUtil.info("MAIN", "checkActiveResult " + preRepo.activeKey)
        val activeKey: String = preRepo.activeKey
        // Without a saved key, no request is made and the stored date is not updated.
        if (TextUtils.isEmpty(activeKey)) {
            return
        }
        val vipLastTimeFlow = preRepo.vipLastTime
        // The check runs only when today's date differs from the saved value. The new value is saved
        // before the request, so a failed request is not retried until that value changes again.
        if (vipLastTimeFlow != CoroutineUtils.today()) {
            Log.e("checkTime", "onCreate:" + CoroutineUtils.today() + " ")
            preRepo.vipLastTime = CoroutineUtils.today()

            launchUI {
                // If checkKey throws, the coroutine ends and the key stays as it is.
                val result = try {
                    netRepo.checkKey(activeKey)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    return@launchUI
                }
                try {
                    LogUtil.info("MAIN", "checkActiveResult -- $result")
                    //0不生效
                    if (result?.state == 0) {
                        preRepo.activeKey = ""
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
        }
    }


    /**
     * Called from MainActivity.onCreate, so it runs again whenever the activity is recreated.
     */
    fun loadData() {
        getAdConfig()
        checkActiveResult()

        // 清空数据库缓存与已选列表，并重置各类大小统计
        viewModelScope.launch(Dispatchers.IO) {
            RepositoryHub.getInstance().getRepository(DbRepository::class.java)
                .recoveryDao.clearAll()
            ScanSelectionStore.selectedItems.clear()

            preRepo.qqPhotoSize = 0L
            preRepo.qqVideoSize = 0L
            preRepo.qqAudioSize = 0L
            preRepo.qqTextSize = 0L
            preRepo.weiPhotoSize = 0L
            preRepo.weiTextSize = 0L
            preRepo.weiVideoSize = 0L
            preRepo.weiAudioSize = 0L
        }

    }


}
