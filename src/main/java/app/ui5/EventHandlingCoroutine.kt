/*
 * Coroutine body for error events. It casts the stored event to `ErrorCode` and suspends in
 * `awaitPlayback` with the context, that code and the `FlowChannel`. Any event that is not an
 * `ErrorCode` throws `ClassCastException`.
 */
package app.ui5

import android.content.Context
import app.flow.forward.FlowChannel
import app.player.ErrorCode
import player.ErrorMessage
import app.ui.screens.awaitPlayback
import kotlinx.coroutines.CoroutineScope

class EventHandlingCoroutine(
  private val context: Context,
  private val event: ErrorMessage,
  private val repository: FlowChannel
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    awaitPlayback(context, (event as ErrorCode).code, repository)
  }
}
