/*
 * Fetches a Stripe payment link as a Result: Success holds the parsed response, ApiException
 * details go to b_2.o as an ApiFailure, and other exceptions go to failureFromException. A blocked
 * auth policy returns before any request is sent.
 */
package app.billing2

import android.support.v4.media.session.b_2
import app.callbacks.Result
import app.callbacks.Success
import app.common.failureFromException
import config.AppConfig
import account.ApiFailure
import app.model.a.StripePaymentCodeResponse
import app.network.ApiException
import auth.bearer.AuthPolicyEvaluator
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.header
import io.ktor.client.request.post

class StripePaymentLinkDataSource(
    private val client: HttpClient,
    private val config: AuthPolicyEvaluator,
    private val appInfo: AppConfig
) {

    suspend fun fetchPaymentLink(): Result<StripePaymentCodeResponse> {
        if (config.evaluate().blocked) {
            return b_2.o(ApiFailure(404, emptyList()))
        }

        return try {
            val response = client.post("Pillow/billing/stripe/v2/payment_link") {
                header("X-App-Version", appInfo.version)
            }.body<StripePaymentCodeResponse>()
            Success(response)
        } catch (e: ApiException) {
            b_2.o(ApiFailure(e.status.value, e.errors))
        } catch (e: Exception) {
            failureFromException(e)
        }
    }
}
