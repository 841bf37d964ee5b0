/*
 * A Timber tree that passes only warnings and above to Logcat, and writes each of them at error
 * level.
 */
package app.log

import android.util.Log
import timber.log.Timber

class LogcatTree : Timber.Tree() {
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        Log.e(tag, message, t)
    }

    override fun isLoggable(tag: String?, priority: Int): Boolean {
        return priority >= Log.WARN
    }
}
