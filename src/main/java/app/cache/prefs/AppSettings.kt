/*
 * Exposes app settings as typed properties, each backed by one key in the preferences file named
 * user_pre_name. Every read and write goes through PreferenceProperty straight to
 * SharedPreferences, so values persist across launches and this class keeps no copy of them.
 */
package app.cache.prefs

import android.content.Context
import app.cache.base.Repository

class AppSettings constructor(private val context: Context) : Repository {

    /**
     * The default's type fixes the stored type. 0L stores a Long, so changing a default to 0 would
     * switch reads to getInt, which throws ClassCastException on a value already saved as a Long.
     */
    var qqPhotoSize by PreferenceProperty(context, "user_pre_name", "size_2000", 0L)
    var qqVideoSize by PreferenceProperty(context, "user_pre_name", "size_2001", 0L)
    var qqAudioSize by PreferenceProperty(context, "user_pre_name", "size_2002", 0L)
    var qqTextSize by PreferenceProperty(context, "user_pre_name", "size_2003", 0L)

    var weiPhotoSize by PreferenceProperty(context, "user_pre_name", "size_3000", 0L)
    var weiVideoSize by PreferenceProperty(context, "user_pre_name", "size_3001", 0L)
    var weiAudioSize by PreferenceProperty(context, "user_pre_name", "size_3002", 0L)
    var weiTextSize by PreferenceProperty(context, "user_pre_name", "size_3003", 0L)
    /**
     * Until a value is written, reads return the default (here true) without saving it to the
     * file.
     */
    var isFirst by PreferenceProperty(context, "user_pre_name", "is_first_open", true)
    var isFirstPermission by PreferenceProperty(context, "user_pre_name", "is_first_permission", true)
    var activeKey by PreferenceProperty(context, "user_pre_name", "active_key", "")
    var closeAd by PreferenceProperty(context, "user_pre_name", "show_ad", true)
    var closeInterAd by PreferenceProperty(context, "user_pre_name", "show_inter_ad", false)
    var closeVideoAd by PreferenceProperty(context, "user_pre_name", "show_video_ad", false)
    var lastAdConfigTime by PreferenceProperty(context, "user_pre_name", "close_ad_last_time", 0L)
    var lastAdPermissionTime by PreferenceProperty(context, "user_pre_name", "permission_ad_last_time", 0L)
    var checkTime by PreferenceProperty(context, "user_pre_name", "check_time", "")
    /**
     * This setting is an Int, so it is stored with putInt. The default applies only while the key
     * is absent.
     */
    var vipPrice by PreferenceProperty(context, "user_pre_name", "vip_price", 2800)
    var vipLastTime by PreferenceProperty(context, "user_pre_name", "vip_last_time", "")
    var userId by PreferenceProperty(context, "user_pre_name", "user_id", "")
    /** The app server's base URL; by default the stand-in server (stubs/) on this machine. */
    var serverUrl by PreferenceProperty(context, "user_pre_name", "server_url", "http://127.0.0.1:8080/")
    var isApplyReadPermission by PreferenceProperty(context, "user_pre_name", "permission_apply_first_read", false)
    var paySupportType by PreferenceProperty(context, "user_pre_name", "pay_support_type", 0)
    var isAdRecommendApp by PreferenceProperty(context, "user_pre_name", "is_ad_recommend_app", true)

    override fun init() {}
}
