/*
 * Gate for the first launch. When the isFirst setting is false, it forwards straight to
 * SplashActivity and finishes. On the first launch it shows PrivacyDialog with a
 * PrivacyDecisionHandler as its listener and leaves the next step to that handler.
 */
package com.telrovik.mmbc.grop.ui

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.cache.RepositoryHub
import app.cache.prefs.AppSettings
import app.fragment.cache.CoroutineUtils
import app.log.LogUtil
import app.splash.PrivacyDecisionHandler
import com.telrovik.mmbc.grop.R

class SplashInitActivity : AppCompatActivity() {
	val configLazy = lazy(ConfigFactory)
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_splash_init)
		if (!configLazy.value.isFirst) {
			startMain()
			return
		}
		PrivacyDialog(this).apply {
			listener = PrivacyDecisionHandler(this@SplashInitActivity)
			show()
			CoroutineUtils.attachDialog(this, this@SplashInitActivity)
		}

	}

	/**
	 * Builds a PrivacyDialog and applies block to it, but does not show it.
	 */
	fun privacyDialog(block: PrivacyDialog.() -> Unit) {
		PrivacyDialog(this).apply(block)
	}

	fun startMain() {
		LogUtil.info("HUYGGGG", "Splash startMain start time -- " + System.currentTimeMillis())
		startActivity(Intent(this@SplashInitActivity, SplashActivity::class.java))
		finish()
	}

	private object ConfigFactory : Function0<AppSettings> {
		override fun invoke(): AppSettings {
			return RepositoryHub
				.getInstance()
				.getRepository(AppSettings::class.java)
		}
	}

}
