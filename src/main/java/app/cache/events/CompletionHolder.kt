/*
 * Process-wide singleton slots holding one fallback listener and one completion listener.
 */
package app.cache.events

object CompletionHolder {
    var fallbackListener: FileScanner? = null
    var completeListener: CompletionListener? = null

    interface CompletionListener {
        fun complete()
    }
}
