package app.cache.error

import okhttp3.OkHttpClient

/**
 * The one HTTP client of the app's server calls.
 */
object NetClient {
    /**
     * One client, so every call shares its connection pool and threads.
     */
    val client: OkHttpClient = OkHttpClient()
}
