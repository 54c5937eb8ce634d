/*
 * Builds a PremiumRequest from two request parameters plus a third string. It executes the request
 * with the PremiumApi client and a newly created request, then passes the result through b_2.A and
 * b_2.C.
 */
package app.network3

import account.PremiumUserDataSource
import android.support.v4.media.session.b_2
import billing.PremiumApi
import http.executeRequest
import app.model.a.PremiumRequest
import model.RequestParams

class FetchRequester(val host: PremiumApi, val source: PremiumUserDataSource) {

    /**
     * The result chain is returned as the function value.
     */
    suspend fun fetchData(first: String, second: String, third: String) =
        PremiumRequest(RequestParams(first, second), third).let { request ->
            executeRequest(host.client, host.requestFactory.create()) { request }
        }.let { result ->
            b_2.A(result) { }
        }.let { result ->
            // Refresh the stored premium user once the request succeeded
            b_2.C(result) { source.refresh() }
        }
}
