/*
 * Takes a retry delay and runs PayFlowCoroutine with it, the presenter and the message on
 * Dispatchers.IO.
 */
package app.soft.task

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ReportResultHandler(
    private val presenter: PayPresenter,
    private val message: String
) : (Int) -> Unit {

    override fun invoke(retryDelay: Int) {

        // With no activity nothing is launched, and launched work ends with the activity's
        // lifecycle.
        presenter.activity?.let { activity ->

            activity.lifecycleScope.launch(Dispatchers.IO) {
                PayFlowCoroutine(retryDelay, presenter, message).invoke()
            }
        }
    }
}
