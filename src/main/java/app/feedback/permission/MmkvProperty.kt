/*
 * A Kotlin property delegate that stores one key in an MMKV store. The store's ID is the app's
 * display label, and it is opened in multi-process mode when the delegate is constructed, so MMKV
 * and App.app must be ready before then. Reads and writes dispatch on runtime type and support
 * Long, String, Int, Boolean and Float; any other type throws IllegalArgumentException. For
 * example, showInterBackCount has the default 1, so it is read with decodeInt and written with the
 * Int encode overload.
 */
package app.feedback.permission

import android.content.pm.PackageManager
import com.telrovik.mmbc.grop.App
import com.tencent.mmkv.MMKV
import kotlin.reflect.KProperty

/**
 * 将属性持久化 MMKV键对
 */
class MmkvProperty<T : Any>(
    private val key: String,
    private val defaultValue: T
) {
    // 以应用名作为 MMKV 实例 ID
    private val mmkv = run {
        var packageLabel = ""
        val packageName = App.app.packageName
        if (!packageName.isNullOrBlank()) {
            try {
                val packageManager = App.app.packageManager
                val packageInfo = packageManager.getPackageInfo(packageName, 0)
                // If the package is not found, the label stays empty.
                packageLabel = if (packageInfo == null) "" else packageInfo.applicationInfo.loadLabel(packageManager)
                    .toString()
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
        }

        MMKV.mmkvWithID(packageLabel, MMKV.MULTI_PROCESS_MODE)
    }

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
        // The branch is chosen by the default value's type, not by what is stored, so a key is
        // always decoded as the default's type.
        return when (defaultValue) {
            is Long -> mmkv.decodeLong(key, defaultValue)
            is String -> mmkv.decodeString(key, defaultValue) as String
            is Int -> mmkv.decodeInt(key, defaultValue)
            is Boolean -> mmkv.decodeBool(key, defaultValue)
            is Float -> mmkv.decodeFloat(key, defaultValue)
            else -> throw IllegalArgumentException("This type can't be saved into Preferences")
        } as T
    }

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        // The branch is chosen by the runtime type of the value written.
        when (value) {
            is Long -> mmkv.encode(key, value)
            is String -> mmkv.encode(key, value)
            is Int -> mmkv.encode(key, value)
            is Boolean -> mmkv.encode(key, value)
            is Float -> mmkv.encode(key, value)
            else -> throw IllegalArgumentException("This type can't be saved into Preferences")
        }
    }
}
