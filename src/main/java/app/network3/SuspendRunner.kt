/*
 * Fetches a payment link from the data source and passes the result through b_2.A with an identity
 * lambda.
 */
package app.network3

import android.support.v4.media.session.b_2
import app.billing2.StripePaymentLinkDataSource

class SuspendRunner(val repository: StripePaymentLinkDataSource) {

    suspend fun collectResult() = repository.fetchPaymentLink().let { result ->
        b_2.A(result) { link -> link }
    }
}
