/*
 * Permission step that runs before the splash. It shows a device-permission explanation and asks
 * for the phone-state permissions with request code 7, unless they are already held. It then
 * switches to a storage explanation and calls checkStoragePermissions. Results are routed by
 * request code in onRequestPermissionsResult. Grant or denial never changes the path: code 7
 * always leads to the storage step, and code 8 always leads to startMain. startMain initializes
 * the SDKs before forwarding to SplashActivity.
 */
package com.telrovik.mmbc.grop.ui

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import app.ads.AppInitializer
import app.log.LogUtil
import app.splash.PHONE_STATE_PERMISSIONS
import app.splash.checkStoragePermissions
import com.telrovik.mmbc.grop.App
import com.telrovik.mmbc.grop.R
import permissions.dispatcher.PermissionUtils
import permissions.dispatcher.RuntimePermissions

@RuntimePermissions
class SplashPermissionActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_permission)
        showRationale(0)
        // If the permissions are already granted, no system prompt appears and the flow goes
        // straight to the storage step.
        if (PermissionUtils.hasSelfPermissions(this, *PHONE_STATE_PERMISSIONS)) {
            showRationale(1)
            //请求本地存储权限
            checkStoragePermissions()
        } else {
            ActivityCompat.requestPermissions(
                this, PHONE_STATE_PERMISSIONS,
                7//请求手机状态权限
            )
        }
    }

    /**
     * Type 0 selects the device-permission title and text; any other value selects the storage
     * one.
     */
    private fun showRationale(type: Int) {
        if (type == 0) {
            findViewById<TextView>(R.id.tv_title).setText("设备权限说明")
            findViewById<TextView>(R.id.tv_msg).setText("我们的产品集成TakingData SDK：需要收集您的设备Mac地址、唯一设备识别码。以提供数据统计分析服务；集成TopOn SDK：需要收集您的设备Mac地址、手机状态码以提供广告的集成与数据统计分析服务；集成阿里云反馈 SDK：收集您的设备Mac地址、唯一设备识别码以用于用户反馈。")
        } else {
            findViewById<TextView>(R.id.tv_title).setText("存储权限说明")
            findViewById<TextView>(R.id.tv_msg).setText("我们的产品功能需要申请存储与读取权限，进行图片，视频等文件的本地保存；集成TopOn SDK：需要文件存储权限以提供广告的集成与数据统计分析服务；集成阿里云反馈SDK：需要文件存储权限以用于用户反馈。")
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Request codes other than 7 and 8 are ignored.
        when (requestCode) {
            7 ->                 //请求手机状态结果
                if (PermissionUtils.verifyPermissions(*grantResults)) {
                    showRationale(1)
                    //请求本地存储权限
                    checkStoragePermissions()
                } else {
                    showRationale(1)
                    //请求本地存储权限
                    checkStoragePermissions()
                }
            8 ->                 //请求本地存储
                if (PermissionUtils.verifyPermissions(*grantResults)) {
                    startMain()
                } else {
                    //直接启动主程序
                    startMain()
                }

        }
    }

    fun startMain() {
        // SDK setup runs on the application object before the splash screen starts.
        AppInitializer.initSdks(App.app)
        LogUtil.info("HUYGGGG", "Splash startMain start time -- " + System.currentTimeMillis())
        startActivity(Intent(this@SplashPermissionActivity, SplashActivity::class.java))
        finish()
    }
}
