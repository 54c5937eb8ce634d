/*
 * Reports the first purchase in a list to a remote call, sending its token, order id and UTC
 * purchase time. Empty input or a null token yields an InvalidPurchaseError failure.
 */
package app.purchase.price

import app.network3.FetchRequester
import com.android.billingclient.api.Purchase
import errors.InvalidPurchaseError
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import result.Result

class PurchaseRecorder(
    private val analyticsReporter: FetchRequester
) {
    suspend fun recordPurchase(purchases: List<Purchase>): Result {
        if (purchases.isEmpty()) {
            return Result.Failure(InvalidPurchaseError("Empty list of purchases not allowed"))
        }

        // The pattern marks the time as UTC, so the formatter has to use UTC as well
        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault()).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }

        // Only the first purchase is reported; any later entries are ignored.
        return purchases.firstOrNull()?.let { purchase ->
            val data = purchase.c
            // The token key is read first, with the purchaseToken key's value as its default.
            val purchaseToken = data.optString("token", data.optString("purchaseToken"))

            if (purchaseToken != null) {
                val orderId = purchase.a
                // Epoch milliseconds; for example, 0 formats as 1970-01-01T00:00:00.000Z.
                val dateString = dateFormat.format(Date(data.optLong("purchaseTime")))

                // This return leaves recordPurchase directly with the remote call's result.
                return analyticsReporter.fetchData(purchaseToken, orderId, dateString).awaitResult { Unit }
            }
            // A null token makes the let yield null, which the elvis turns into the empty-token
            // failure.
            null
        } ?: Result.Failure(InvalidPurchaseError("Empty purchase token not allowed"))
    }
}
