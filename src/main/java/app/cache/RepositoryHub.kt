/*
 * Lazily builds one set of repositories against the application context; callers fetch each
 * repository by its class.
 */
package app.cache

import app.cache.base.Repository
import app.cache.db.DbRepository
import app.cache.error.PayApi
import app.cache.prefs.AppSettings
import com.telrovik.mmbc.grop.App

/**
 * The one holder of the app's repositories, keyed by their class.
 */
class RepositoryHub private constructor() {

    val repositories: Map<Class<*>, Repository> = mapOf(
        AppSettings::class.java to AppSettings(App.app),
        DbRepository::class.java to DbRepository(App.app),
        PayApi::class.java to PayApi()
    )

    /**
     * A class that is not in the map gives null, because the cast is unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> getRepository(clazz: Class<T>): T = repositories[clazz] as T

    companion object {
        @Volatile
        private var hub: RepositoryHub? = null

        @get:JvmName("hub")
        val instance: RepositoryHub
            get() = hub ?: synchronized(this) { hub ?: RepositoryHub().also { hub = it } }

        @JvmStatic
        fun getInstance(): RepositoryHub = instance
    }
}
