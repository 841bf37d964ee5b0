/*
 * Holds a single process-wide counter. @JvmField exposes count to Java as a static field.
 */
package app.soft.task

object VipState {
    @JvmField
    var count = 0
}
