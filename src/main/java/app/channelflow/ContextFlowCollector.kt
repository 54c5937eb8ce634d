/*
 * Wraps a downstream collector. Each emitted value is cast to a PlayerCommandSource and queried on
 * the given coroutine context, using index 0 when mode is 0 and index 1 for any other mode. The
 * query result is then forwarded downstream.
 */
package app.channelflow

import app.player.commands.PlayerCommandSource
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

internal class ContextFlowCollector(
    private val downstream: FlowCollector<Any?>,
    private val context: CoroutineContext,
    private val mode: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val source = value as PlayerCommandSource
        val result = if (mode == 0) {
            withContext(context) { ConsumeFirstLambda(source).invoke() }
        } else {
            withContext(context) { ConsumeSecondLambda(source).invoke() }
        }
        downstream.emit(result)
    }
}
