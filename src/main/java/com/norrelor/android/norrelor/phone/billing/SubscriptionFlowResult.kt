/*
 * The outcomes a subscription attempt reports: failure, waiting for a result intent, or
 * completion.
 */
package com.norrelor.android.norrelor.phone.billing

enum class SubscriptionFlowResult {
    Failed,
    WaitForResultIntent,
    Complete,
}
