/*
 * Records the purchases from a billing update through the repository's data source, chains that
 * result into PurchaseResultHandler, then hands the outcome to PurchaseResultConsumer.
 */
package app.billing3

import app.util.andThen
import app.util.handle
import kotlinx.coroutines.CoroutineScope

class PurchaseFlowCoroutine(
    private val manager: PremiumProductRepository,
    private val productIds: List<Any?>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        val recorded = manager.dataSource.recordPurchase(productIds)
        val processed = recorded.andThen(PurchaseResultHandler(manager))
        processed.handle(PurchaseResultConsumer(manager))
    }
}
