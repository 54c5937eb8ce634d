/*
 * Supplies the premium price text from the billing product when one is returned, and otherwise
 * from a bundled string resource.
 */
package app.purchase.price

import app.billing3.PremiumProductRepository
import com.android.radioline.payments.R
import strings.StringResolver
import store.PreferenceStore

class PremiumPriceProvider(
    private val billingService: PremiumProductRepository,
    private val resourceProvider: StringResolver,
) : PreferenceStore {
    override suspend fun fetchPremiumPrice(): String =
        billingService.queryPremiumProduct()?.price ?: resourceProvider.getString(R.string.premium_price)
}
