/*
 * Works out the install channel from the APK file's zip comment. The comment is parsed as a JSON
 * object into a string map, the "channel" entry is taken out and wrapped in a Payload together
 * with the rest, and the result falls back to "test" when no channel is found.
 */
package app.feedback.permission

import android.content.Context
import app.fragment.cache.CoroutineUtils
import app.util.pair.Payload
import java.io.File
import org.json.JSONException
import org.json.JSONObject

// Android 渠道处理类
object ChannelHelper {
    // 获取渠道，读取 APK 注释中的 JSON，取不到时返回 "test"
    fun getChannel(context: Context): String {
        val applicationContext = context.applicationContext
        // Any failure to read the APK path becomes null, and the comment is then never read.
        val apkFilePath = try {
            applicationContext.applicationInfo?.sourceDir
        } catch (e: Throwable) {
            null
        }
        var payload: Payload? = null
        if (!apkFilePath.isNullOrEmpty()) {
            val zipFile = File(apkFilePath)
            var array: MutableMap<String, String>? = null
            try {
                // Only JSONException is caught here, so a non-JSON comment leaves the map null,
                // while other exceptions from reading pass to the caller.
                CoroutineUtils.readZipComment(zipFile)?.also {
                    val jsonObject = JSONObject(it)
                    val keys = jsonObject.keys()
                    array = hashMapOf()
                    while (keys.hasNext()) {
                        val key = keys.next().toString()
                        array!!.put(key, jsonObject.getString(key))
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            array?.also{
                // remove takes "channel" out of the map, so the map given to Payload keeps only
                // the other keys. For example, {"channel":"abc","x":"1"} leaves {x=1}.
                payload = Payload(it.remove("channel"), it)
            }
        }
        var channel = payload?.name
        // A missing or empty channel gives "test".
        if (channel.isNullOrEmpty()) {
            channel = "test"
        }
        return channel!!
    }
}
