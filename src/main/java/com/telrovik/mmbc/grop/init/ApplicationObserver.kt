package com.telrovik.mmbc.grop.init

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.ads.AppStateListener

/**
 * Watches the whole process: tells each listener when the app comes to the front or leaves it.
 */
class ApplicationObserver private constructor() : DefaultLifecycleObserver {

    /**
     * Add and remove on the main thread, where the lifecycle callbacks run.
     */
    @JvmField
    val listeners: MutableList<AppStateListener> = mutableListOf()

    /**
     * A copy is iterated, so a listener can remove itself during the callback.
     */
    override fun onStart(owner: LifecycleOwner) = listeners.toList().forEach { it.onShow() }

    override fun onStop(owner: LifecycleOwner) = listeners.toList().forEach { it.onHide() }

    override fun onResume(owner: LifecycleOwner) = listeners.toList().forEach { it.onAppResume() }

    override fun onPause(owner: LifecycleOwner) = listeners.toList().forEach { it.onAppPause() }

    /**
     * The nested object makes the instance on first use.
     */
    object InstanceHolder {
        @JvmField
        val instance = ApplicationObserver()
    }
}
