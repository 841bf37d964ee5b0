package app.ui.window.style.util

import android.app.Activity
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar

/**
 * Full screen for the splash ad: the bars are hidden.
 */
fun setupWindow(activity: Activity, darkFont: Boolean) {
    // init() applies the settings; the builder alone changes nothing.
    ImmersionBar.with(activity).hideBar(BarHide.FLAG_HIDE_BAR).statusBarDarkFont(darkFont).init()
}
