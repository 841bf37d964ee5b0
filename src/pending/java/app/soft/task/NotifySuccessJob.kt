/*
 * Passes code 201 and the request's successMessage to the presenter's failureCallback, and does
 * nothing when it is null.
 */
package app.soft.task

import app.cache.error.PayRequest

class NotifySuccessJob(
    private val presenter: PayPresenter,
    private val request: PayRequest
) {

    fun execute() {

        presenter.failureCallback?.invoke(
            201,
            request.successMessage
        )
    }
}
