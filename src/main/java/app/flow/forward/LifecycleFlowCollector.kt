/*
 * Collects the flow on Dispatchers.Main.immediate inside the block passed to m0_2.l, handing each
 * value to sink in emission order.
 */
package app.flow.forward

import androidx.lifecycle.G_2
import androidx.lifecycle.m0_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

suspend fun <T : Any> G_2.lifecycleFlowCollector(flow: Flow<T>, sink: (T) -> Unit) {
    m0_2.l(this) {
        withContext(Dispatchers.Main.immediate) {
            flow.collect { value -> sink(value) }
        }
    }
}
