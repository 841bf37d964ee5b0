/*
 * Singleton holding two shared timestamps and one listener that receives a time value.
 */
package app.cache.events

object TimeState {
    var callback: TimeListener? = null
    var firstTime: Long = 0
    var secondTime: Long = 0

    interface TimeListener {
        fun onChanged(time: Long)
    }
}
