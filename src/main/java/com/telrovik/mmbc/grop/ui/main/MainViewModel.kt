package com.telrovik.mmbc.grop.ui.main

import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.viewModelScope
import app.cache.base.Repository
import app.cache.RepositoryHub
import app.cache.db.DbRepository
import app.core.shared.common.cache.prefs.AppSettings
import app.log.LogUtil
import app.scannew.listener.ScanSelectionStore
import app.feedback.permission.ChannelHelper
import com.telrovik.mmbc.grop.App
import com.telrovik.mmbc.grop.base.BaseViewModel
import com.telrovik.mmbc.grop.repo.ad.model.AdConfig
import app.fragment.cache.j_2
import i.a0
import i.d_2
import i.f_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MainViewModel(
    repository: Repository
) : BaseViewModel(repository) {

    /**
     * Errors only log; a failed request leaves the stored ad and pay settings unchanged.
     */
    private fun getAdConfig() {
        val p = AppSettings.propertyDelegates
        netRepo.apiService.adConfig().b(object : f_2<AdConfig> {
            override fun a(call: d_2<AdConfig>, t: Throwable) {
                LogUtil.info("MAIN", "checkActiveResult -- " + t.message)
            }

            override fun b(call: d_2<AdConfig>, response: a0<AdConfig>) {
                try {
                    val result = response.b
                    val adConfigs = result?.adConfigList
                    // A null or empty list skips the ad flags, but the price and pay type below
                    // are still processed.
                    if (adConfigs != null && !result.adConfigList.isEmpty()) {
                        for (resultData in result.adConfigList) {
                            if (resultData != null) {
                                val name = resultData.name
                                val app = App.accessor.getApp()
                                // 读取渠道名，失败或为空时按空字符串处理
                                var channel: CharSequence = ""
                                try {
                                    val readChannel = ChannelHelper.getChannel(app)
                                    if (!readChannel.isNullOrEmpty()) {
                                        channel = readChannel
                                    }
                                } catch (e: java.lang.Exception) {
                                    LogUtil.error(LogUtil.logger, "GetChannel", e)
                                }
                                // Only entries whose name equals the channel are applied; if
                                // several match, the last one wins.
                                if (name == channel) {
                                    LogUtil.info(
                                        "MAIN",
                                        "checkActiveResult -- " + resultData.name + "====" + resultData.openAd
                                    )

                                    // The p indices must line up with the property order in
                                    // AppSettings.propertyDelegates; reordering that list breaks
                                    // every write here.
                                    preRepo.closeAd.setValue(p[13], resultData.mCLoseAd())
                                    preRepo.closeInterAd.setValue(p[14], resultData.mCloseInterAd())
                                    preRepo.closeVideoAd.setValue(p[15], resultData.mCloseVideoAd())
                                    preRepo.closeAdLastTime.setValue(p[16], System.currentTimeMillis())
                                }
                            }
                        }
                    }
                    // The price is stored only when above zero; toInt drops any fraction, so 9.9
                    // becomes 9.
                    if (result?.vipPrice != null && result.vipPrice!! > 0) {
                        preRepo.vipPrice.setValue(p[19], result.vipPrice!!.toInt())
                    }
                    // With no response body, the pay type is reset to 0 instead of kept.
                    preRepo.paySupportType.setValue(p[21], result?.paySupportType ?: 0)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    fun checkActiveResult() {
        LogUtil.info("MAIN", "checkActiveResult " + preRepo.activeKey2)
        val activeKey: String = preRepo.activeKey2
        // Without a stored key there is nothing to verify, so no request is made.
        if (TextUtils.isEmpty(activeKey)) {
            return
        }
        val vipLastTime = preRepo.vipLastTime
        val p = AppSettings.propertyDelegates
        val vipLastTimeFlow = vipLastTime.getValue(p[0])
        // The check runs only when j_2.l0() differs from the saved value. The new value is saved
        // before the request, so a failed request is not retried until that value changes again.
        if (vipLastTimeFlow != j_2.l0()) {
            Log.e("checkTime", "onCreate:" + j_2.l0() + " ")
            preRepo.vipLastTime.setValue(p[0], j_2.l0())

            launchUI {
                val result = try {
                    netRepo.checkActive(activeKey)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    return@launchUI
                }
                try {
                    LogUtil.info("MAIN", "checkActiveResult -- $result")
                    //0不生效
                    if (result.state == 0) {
                        preRepo.setActiveKey("")
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
        }
    }


    /**
     * Called from MainActivity.onCreate, whose onResume repeats the same reset, so on first start
     * the cache is cleared twice.
     */
    fun loadData() {
        getAdConfig()
        checkActiveResult()

        // 清空数据库缓存与已选列表，并重置各类大小统计
        viewModelScope.launch(Dispatchers.IO) {
            RepositoryHub.getInstance().getRepository(DbRepository::class.java)
                .dataSaveDao.deleteAll()
            ScanSelectionStore.selectedItems.clear()

            preRepo.setQqPhotoSize(0)
            preRepo.setQqVideoSize(0)
            preRepo.setQqAudioSize(0)
            preRepo.setQqTextSize(0)
            preRepo.setWeiPhotoSize(0)
            preRepo.setWeiTextSize(0)
            preRepo.setWeiVideoSize(0)
            preRepo.setWeiAudioSize(0)
        }

    }


}
