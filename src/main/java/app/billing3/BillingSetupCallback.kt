/*
 * Turns the billing client's connection callbacks into a Boolean for a suspended coroutine: true
 * when setup reports response code 0, false for any other code or for a disconnect. Each path uses
 * tryResume, so only the first callback to arrive resumes the coroutine.
 */
package app.billing3

import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.InternalCoroutinesApi

@OptIn(InternalCoroutinesApi::class)
class BillingSetupCallback(private val continuation: CancellableContinuation<Boolean>) : BillingClientStateListener {

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        when (billingResult.responseCode) {
            0 -> {
                // tryResume returns null if the continuation was already resumed or cancelled, and
                // completeResume is then skipped.
                val token = continuation.tryResume(true)
                if (token != null) {
                    continuation.completeResume(token)
                }
            }
            // Code 3 gets the same false result as the else branch.
            3 -> {
                val token = continuation.tryResume(false)
                if (token != null) {
                    continuation.completeResume(token)
                }
            }
            else -> {
                val token = continuation.tryResume(false)
                if (token != null) {
                    continuation.completeResume(token)
                }
            }
        }
    }

    /**
     * A disconnect after setup has already resumed gets a null token and does nothing.
     */
    override fun onBillingServiceDisconnected() {
        val token = continuation.tryResume(false)
        if (token != null) {
            continuation.completeResume(token)
        }
    }
}
