/*
 * Holds app-wide values kept in MMKV through MmkvProperty delegates, including the interstitial
 * back counter used by AdController.
 */
package app.feedback.permission

object LocalPrefs {

    // 必须先声明属性，在下面首次挂载到其他类的构造
    private val firstPermission = MmkvProperty("is_first_permission", false)
    private val showInterBackCountProperty = MmkvProperty("show_inter_back_count", 1)



    // 是否首次申请权限
    var isFirstPermission: Boolean by firstPermission

    var showInterBackCount: Int by showInterBackCountProperty


}
