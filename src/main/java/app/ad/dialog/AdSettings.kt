package app.ad.dialog

/**
 * Which splash path runs: the ad shown at once, or the delayed show task.
 */
object AdSettings {
    /**
     * Starts true. It is not volatile, so set it before other threads read it.
     */
    var useDomesticAd = true
}
