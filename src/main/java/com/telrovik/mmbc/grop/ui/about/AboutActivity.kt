/*
 * Shows the about screen. After inflating its layout, it styles the status and navigation bars,
 * puts a fixed version string into the version text view, and gives the back image a click
 * listener built with this activity.
 */
package com.telrovik.mmbc.grop.ui.about

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.ui.about.AboutBackClickListener
import com.telrovik.mmbc.grop.R
import com.telrovik.mmbc.grop.base.BaseCompatActivity
import com.gyf.immersionbar.ImmersionBar

class AboutActivity : BaseCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)
        // The immersion calls below run in this order and end with init(); keep new settings
        // before that last call.
        val immersionBar = ImmersionBar.with(this)
        immersionBar.titleBar(findViewById<View>(R.id.cl_root))
        immersionBar.statusBarDarkFont(true, 0.2f)
        immersionBar.navigationBarDarkIcon(true, 0.2f)
        immersionBar.init()

        // The version is a literal rather than a value read from the package, so it must be edited
        // by hand.
        findViewById<AppCompatTextView>(R.id.tv_version).text = "1.1.17"
        findViewById<AppCompatImageView>(R.id.iv_back).setOnClickListener(AboutBackClickListener(this))
    }

}
