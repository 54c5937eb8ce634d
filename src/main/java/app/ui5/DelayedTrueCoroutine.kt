/*
 * Coroutine body that sets the given Compose state to true after a 200 ms delay. If it is
 * cancelled during the delay, the state is never set.
 */
package app.ui5

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class DelayedTrueCoroutine(
  private val state: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    delay(200L)
    state.value = true
  }
}
