/*
 * Routes each `ErrorMessage` result to UI callbacks. `Done`, `Idle`, `Unavailable` and `Loading`
 * each clear the loading flag and then run one callback: accept, decline, later or close. An
 * `ErrorCode` instead starts `EventHandlingCoroutine` in the given scope. Any other subtype throws
 * `NoWhenBranchMatchedException`.
 */
package app.ui5

import Z.Z_2
import android.content.Context
import app.flow.forward.FlowChannel
import player.Done
import app.player.ErrorCode
import player.ErrorMessage
import player.Idle
import player.Loading
import player.Unavailable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ActionEventHandler(
  private val loading: Z_2<Boolean>,
  private val onAccept: () -> Unit,
  private val onDecline: () -> Unit,
  private val onLater: () -> Unit,
  private val onClose: () -> Unit,
  unusedAction: () -> Unit,
  private val scope: CoroutineScope,
  private val context: Context,
  private val repository: FlowChannel
) : (ErrorMessage) -> Unit {

  override fun invoke(type: ErrorMessage) {
    // The four plain results are matched with `==`, so the flag is cleared before each callback
    // runs.
    if (type == Done) {
      loading.setValue(false)
      onAccept.invoke()
    } else if (type == Idle) {
      loading.setValue(false)
      onDecline.invoke()
    } else if (type == Unavailable) {
      loading.setValue(false)
      onLater.invoke()
    } else if (type == Loading) {
      loading.setValue(false)
      onClose.invoke()
    } else {
      if (type !is ErrorCode) {
        throw NoWhenBranchMatchedException()
      }

      // This branch does not clear the loading flag. The launched coroutine passes the error's
      // code to `awaitPlayback`.
      scope.launch(block = EventHandlingCoroutine(context, type, repository))
    }
  }
}
