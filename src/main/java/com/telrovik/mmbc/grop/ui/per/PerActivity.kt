/*
 * Shows a screen that explains each permission the app asks for, as a vertical list of title and
 * reason pairs. It styles the system bars, makes the back icon finish the activity, then builds
 * the list and hands it to PerModelAdapter together with OpenAppSettingsAction as the row click
 * callback.
 */
package com.telrovik.mmbc.grop.ui.per

import android.os.Build
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.gyf.immersionbar.ImmersionBar
import app.settings.FinishClickListener
import app.settings.OpenAppSettingsAction
import app.settings.StringPair

import com.telrovik.mmbc.grop.R

class PerActivity : AppCompatActivity() {

    companion object {
        const val defaultCode = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_per)

        // The ImmersionBar calls before init() only record options, so init() has to stay last.
        val statusBarHelper = ImmersionBar.with(this)
        statusBarHelper.titleBar(findViewById(R.id.title_bar))
        statusBarHelper.statusBarDarkFont(true, 0.2f)
        statusBarHelper.navigationBarDarkIcon(true, 0.2f)
        statusBarHelper.init()
        findViewById<AppCompatImageView>(R.id.left_view).setOnClickListener(FinishClickListener(this))

        val items = mutableListOf<StringPair>()

        // From Android 11 (API level R) onward, the storage entry names the all-files access
        // permission; older versions get the plain storage title.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            items.add(StringPair("存储权限(访问所有文件权限)", "查询文件和保存文件分享删除文件和安装包管理都需要获取该权限"))
        } else {
            items.add(StringPair("存储权限", "查询文件和保存文件分享删除文件和安装包管理都需要获取该权限"))
        }

        items.add(StringPair("拨打电话", "允许获取手机状态与电话权限用户账号登录,安全保障等功能"))
        items.add(StringPair("定位权限", "用于数据统计,来为用户更好的提供产品"))
        items.add(StringPair("获取app列表", "主要用于清除缓存和软件管家的卸载功能和安装包的功能"))
        items.add(StringPair("相机", "拍照问题进行反馈"))

        items.add(StringPair("相册", "选择问题照片进行反馈"))

        // Rows appear in the order they were added to items above.
        findViewById<RecyclerView>(R.id.recyclerview).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerview).adapter = PerModelAdapter(items, OpenAppSettingsAction(this))

    }
}
