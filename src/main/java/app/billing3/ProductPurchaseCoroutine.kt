/*
 * Requests details for one subscription product and returns whatever result the billing library's
 * suspend extension yields. The repository supplies the client and runs this block on the IO
 * dispatcher.
 */
package app.billing3

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetailsResult
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.queryProductDetails
import kotlinx.coroutines.CoroutineScope

/**
 * Queries details for the single "norrelor_premium" subscription, shaped as a suspend block so
 * the repository can run it through withContext.
 */
class ProductPurchaseCoroutine(private val manager: PremiumProductRepository) : suspend (CoroutineScope) -> ProductDetailsResult {

    override suspend fun invoke(coroutineScope: CoroutineScope): ProductDetailsResult {
        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(
                listOf(
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId("norrelor_premium")
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build()
                )
            )
            .build()
        // Reading value builds the client if it has not been built yet. A non-OK result is still
        // returned, and the caller checks its response code.
        return manager.billingClient.value.queryProductDetails(params)
    }
}
