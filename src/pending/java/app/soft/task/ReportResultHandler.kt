package app.soft.task

import androidx.lifecycle.lifecycleScope
import app.fragment.cache.CoroutineUtils
import d.a.m0

/**
 * Starts the pay flow coroutine with the given delay and message.
 */
class ReportResultHandler(
    private val presenter: PayPresenter,
    private val message: String
) : (Int) -> Unit {

    override fun invoke(retryDelay: Int) {

        // Does nothing when the presenter has no activity; otherwise the coroutine is tied to that
        // activity's lifecycle scope.
        presenter.activity?.let { activity ->

            CoroutineUtils.launch(
                activity.lifecycleScope,
                dispatcher = m0.b_3,
                block =
                    PayFlowCoroutine(
                        retryDelay,
                        presenter,
                        message,
                        null
                    )
            )
        }
    }
}
