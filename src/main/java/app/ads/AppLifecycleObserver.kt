/*
 * Tracks activities through Application lifecycle callbacks to expose the newest live activity and
 * a foreground/background flag. A static list shared by all instances gets each created activity
 * at its head and drops it when destroyed. A per-instance counter rises on each start and falls on
 * each stop. Reaching zero marks the app as in the background, and the next start of a non-splash
 * activity clears the mark.
 */
package app.ads

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.log.LogUtil
import com.telrovik.mmbc.grop.ui.SplashActivity
import java.util.LinkedList
import java.util.concurrent.atomic.AtomicInteger

/**
 * 用途：监听App前后台切换
 * 具体实现：用栈来保存所有打开了的Activity实例对象。
 * 当开启一个Activity的时候，就将这个Activity所对应的实例对象add到List中（存入的是Activity的实例对象）。
 * 当关闭一个Activity的时候，就将List中对应的这个实例对象给remove掉。
 */
class AppLifecycleObserver :Application.ActivityLifecycleCallbacks {

    companion object{
        /**
         * The list is static, so getTopActivity works without an observer reference, and addFirst
         * keeps the newest activity at index 0.
         */
        private val activityStack = LinkedList<Activity>()

        /** The newest activity still alive, or null. */
        @JvmStatic
        fun getTopActivity(): Activity? = activityStack.firstOrNull()
    }

    /**
     * This is the number of activities started but not yet stopped.
     */
    private var startedCount = AtomicInteger(0)
    var isBackground = false

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        LogUtil.info("AppLifeCallback", "onActivityCreated -- $activity")
        activityStack.addFirst(activity)

    }

    override fun onActivityStarted(activity: Activity) {
        LogUtil.info("AppLifeCallback", "onActivityStarted -- $activity")
        //是否可以显示出插屏广告
        startedCount.getAndIncrement()
        if (startedCount.get() > 0) {
            if (!activity.isFinishing && !activity.isDestroyed) {
                // 展示前后台监听弹窗逻辑
                LogUtil.info("AppLifeCallback", "onActivityStarted --出插屏")
                // Starting SplashActivity leaves isBackground set.
                if (isBackground && activity !is SplashActivity) {
                    // 回前台
                    isBackground = false
                }
            }
        }
    }

    override fun onActivityStopped(activity: Activity) {
        LogUtil.info("AppLifeCallback", "onActivityStopped -- $activity")

        startedCount.getAndDecrement()
        // Example: A starts (1), B starts (2), A stops (1), then B stops (0), and only that last
        // stop sets isBackground.
        if (startedCount.get() == 0) {
            // 回后台
            isBackground = true
        }
    }

    override fun onActivityResumed(activity: Activity) {
        LogUtil.info("AppLifeCallback", "onActivityResumed -- $activity")
    }

    override fun onActivityPaused(activity: Activity) {
        LogUtil.info("AppLifeCallback", "onActivityPaused -- $activity")
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        LogUtil.info("AppLifeCallback", "onActivityDestroyed -- $activity")
        // Removal compares by equality, and an activity that is not in the list is ignored.
        activityStack.remove(activity)
    }
}
