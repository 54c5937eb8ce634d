package app.ui5

import Z.Z_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class DelayedTrueCoroutine(
  private val state: Z_2<Boolean>
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    // The state becomes true 200 ms later unless the scope is cancelled first.
    delay(200L)
    state.setValue(true)
  }
}
