/*
 * Sets up the application process at start. It stores itself in a static reference, registers
 * process and activity lifecycle observers, picks a logging tree, initializes every repository and
 * starts the analytics SDK. Since app is lateinit, reading App.app or AppAccessor.getApp() before
 * onCreate has run throws.
 */
package com.telrovik.mmbc.grop

import android.app.Application
import android.os.Environment
import android.util.Log
import androidx.lifecycle.ProcessLifecycleOwner
import app.ads.AppInitializer
import app.ads.AppLifecycleObserver
import app.cache.RepositoryHub
import app.cache.prefs.AppSettings
import app.feedback.permission.ChannelHelper
import app.log.LogUtil
import app.log.LogcatTree
import com.telrovik.mmbc.grop.init.ApplicationObserver
import com.umeng.commonsdk.UMConfigure
import timber.log.Timber
import java.io.File

class App : Application() {

	override fun onCreate() {
		super.onCreate()
		app = this

		ProcessLifecycleOwner.get().lifecycle.addObserver(ApplicationObserver.InstanceHolder.instance)

		LogUtil.recoveryTag = "数据恢复"

		val dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
		// Timber's DebugTree is planted only when this marker file exists in the public DCIM
		// directory; otherwise LogcatTree is used.
		val debugMarker = File(dcim, "xx0044.23")
		Log.i("uyxhia", debugMarker.absolutePath)
		val tree =
			if (debugMarker.exists()) Timber.DebugTree()
			else LogcatTree()
		Timber.plant(tree)


		// 提前初始化所有仓库
		for (value in RepositoryHub.getInstance().repositories.values) {
			// Repositories are initialized before the SDK block below, which reads
			// AppSettings.isFirst.
			value.init()
		}

		// sdk初始化

		app.registerActivityLifecycleCallbacks(AppLifecycleObserver())

		// Pre-initialization runs on both branches; full SDK initialization is skipped only on the
		// first launch. Any exception here is printed and startup continues.
		try {
			if (RepositoryHub.getInstance()
					.getRepository(AppSettings::class.java).isFirst
			) {
				UMConfigure.preInit(this, "YOUR_UMENG_APPKEY", ChannelHelper.getChannel(this))
			} else {
				UMConfigure.preInit(this, "YOUR_UMENG_APPKEY", ChannelHelper.getChannel(this))
				AppInitializer.initSdks(this)
			}
		} catch (e: Exception) {
			e.printStackTrace()
		}


	}




	companion object {
		lateinit var app: App
	}


	class AppAccessor {

		companion object {
			fun getApp(): App {
				return app
			}
		}

	}
}
