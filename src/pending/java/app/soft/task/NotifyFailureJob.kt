/*
 * Reports code 202 and a fixed message through the presenter's failureCallback, if one is set.
 */
package app.soft.task

class NotifyFailureJob(
    private val presenter: PayPresenter
) {

    fun execute() {

        presenter.failureCallback?.invoke(
            202,
            "请求失败"
        )
    }
}
