/*
 * Loads the premium subscription's name and price, and passes completed purchases to a coroutine.
 * queryPremiumProduct connects the lazily built billing client if needed, suspending on
 * BillingSetupCallback. It then runs ProductPurchaseCoroutine on the IO dispatcher and picks the
 * "norrelor_premium" entry and its first non-empty formatted price. Purchase updates reach
 * purchasesUpdatedListener, which launches PurchaseFlowCoroutine on externalScope.
 */
package app.billing3

import android.content.Context
import app.billing3.model.PremiumProduct
import app.billing3.model.PriceResult
import app.purchase.price.PurchaseRecorder
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PurchasesUpdatedListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume

class PremiumProductRepository(
    context: Context,
    val dataSource: PurchaseRecorder,
    val externalScope: GlobalScope
) {

    /**
     * Starts as PriceResult.Idle.
     */
    val state = MutableStateFlow<PriceResult>(PriceResult.Idle)

    /**
     * Only an OK result with a non-null list launches recording; cancelled or failed updates are
     * dropped here.
     */
    val purchasesUpdatedListener = PurchasesUpdatedListener { billingResult, purchases ->
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            externalScope.launch(block = PurchaseFlowCoroutine(this, purchases))
        }
    }

    /**
     * The client is built on first access to value, with purchasesUpdatedListener attached so
     * purchase results come back through it.
     */
    val billingClient: Lazy<BillingClient> = lazy {
        BillingClient.newBuilder(context)
            .setListener(purchasesUpdatedListener)
            .enablePendingPurchases()
            .build()
    }

    suspend fun queryPremiumProduct(): PremiumProduct? {
        // Connects to the billing service first unless it is already connected
        val connected = suspendCancellableCoroutine<Boolean> { continuation ->
            if (billingClient.value.connectionState == BillingClient.ConnectionState.CONNECTED) {
                // An already connected client resumes at once, with no new connection attempt.
                continuation.resume(true)
            } else {
                billingClient.value.startConnection(BillingSetupCallback(continuation))
            }
        }
        // A failed setup or a disconnect ends the query with null before any product request is
        // sent.
        if (!connected) {
            return null
        }
        val result = withContext(Dispatchers.IO, ProductPurchaseCoroutine(this))
        if (result.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            // Other products in the list are ignored, and a missing list gives null.
            val productDetails = result.productDetailsList?.firstOrNull { it.productId == "norrelor_premium" }
            // First non-empty formatted price among the subscription offers
            val price = productDetails?.subscriptionOfferDetails?.firstNotNullOfOrNull { offer ->
                offer.pricingPhases.pricingPhaseList.firstOrNull { it.formattedPrice.isNotEmpty() }?.formattedPrice
            }
            // Null comes back when the product is absent or none of its offers has a phase with a
            // non-empty formatted price.
            if (productDetails != null && price != null) {
                return PremiumProduct(productDetails.name, price, productDetails)
            }
        }
        return null
    }
}
