/*
 * Splash screen that jumps straight to MainActivity when the closeAd setting is on. Otherwise it
 * sets up the window and runs the splash flow in a coroutine tied to this activity. startMain is
 * the exit path: the first call opens MainActivity and finishes, and later calls only do so under
 * the top-activity check. Pausing marks the activity and drops pending handler work, so coming
 * back to it calls startMain instead of waiting on the flow.
 */
package com.telrovik.mmbc.grop.ui

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.ads.AppLifecycleObserver
import app.cache.RepositoryHub
import app.cache.prefs.AppSettings
import app.splash.runSplash
import app.ui.window.style.util.setupWindow
import com.telrovik.mmbc.grop.R
import com.telrovik.mmbc.grop.ui.main.MainActivity
import kotlinx.coroutines.launch

class SplashActivity : AppCompatActivity() {

	val handler = Handler()
	/**
	 * Settings are fetched from RepositoryHub only on the first access to value.
	 */
	private val configLazy = lazy(ConfigFactory)
	var frameLayout: FrameLayout? = null
	private var paused = false
	/**
	 * Set by the first startMain call, so every later call goes through the top-activity check.
	 */
	private var mainStarted = false
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_splash)
		frameLayout = findViewById(R.id.layout_splash)
		if (configLazy.value.closeAd) {
			startMain()
			return
		}
		try {
			// Any exception from window setup is swallowed, so the splash still runs.
			setupWindow(this, false)
		} catch (ignored: Exception) {
		}
		lifecycleScope.launch {
			// lifecycleScope cancels this coroutine when the activity is destroyed.
			runSplash(this@SplashActivity)
		}
	}


	override fun onDestroy() {
		super.onDestroy()

	}

	override fun onResume() {
		super.onResume()
		if (paused) {
			paused = false
			startMain()
		}
	}

	override fun onPause() {
		super.onPause()
		paused = true
		// Passing null removes every pending callback and message on this handler.
		handler.removeCallbacksAndMessages(null)
	}

	fun startMain() {
		try {
			if (!mainStarted) {
				mainStarted = true
				startActivity(Intent(this, MainActivity::class.java))
				finish()
			} else {
				// later calls only proceed while the splash is still the top activity
				val topActivity = AppLifecycleObserver.getTopActivity()
				if (topActivity != null && !topActivity.isFinishing && topActivity is SplashActivity) {
					startActivity(Intent(this, MainActivity::class.java))
					finish()
				}
			}

		} catch (throwable: Exception) {
		}
	}

	private object ConfigFactory : Function0<AppSettings> {
		override fun invoke(): AppSettings {
			return RepositoryHub
				.getInstance()
				.getRepository(AppSettings::class.java)
		}
	}
}
