/*
 * Static wrappers that send tagged debug, info and error messages to Timber, so Java callers can
 * log without building a Timber tag themselves.
 */
package app.log

import timber.log.Timber

/**
 * 记录日志
 */
object LogUtil {
    /**
     * log日志
     *
     * @param tag TAG
     * @param msg 内容
     */
    @JvmStatic
    fun debug(tag: String, msg: String) {
        Timber.tag(tag).d(msg)
    }

    @JvmStatic
    fun error(tag: String, msg: String, t: Throwable) {
        Timber.tag(tag).e(t, msg)
    }

    var recoveryTag: String = "数据恢复"

    @JvmStatic
    fun info(tag: String, msg: String) {
        Timber.tag(tag).i(msg)
    }
}
