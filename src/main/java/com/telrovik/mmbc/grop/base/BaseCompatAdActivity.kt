/*
 * Gives each subclass an AdController bound to that activity, created in onCreate. Reading
 * adManager before super.onCreate has run throws, since it is lateinit.
 */
package com.telrovik.mmbc.grop.base

import android.os.Bundle
import app.ads.AdController

abstract class BaseCompatAdActivity : BaseCompatActivity() {

    lateinit var adManager: AdController


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adManager = AdController(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (::adManager.isInitialized) {
            adManager
        }
    }
}
