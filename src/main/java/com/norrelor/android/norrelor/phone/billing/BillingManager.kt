/*
 * Declares the billing contract: each price, purchase or payment step returns an RxJava Single,
 * while the screen-opening and progress calls return nothing. Activities may be null on the
 * Single-returning methods but are required on the rest.
 */
package com.norrelor.android.norrelor.phone.billing

import android.app.Activity
import android.content.Intent

import androidx.fragment.app.FragmentActivity

import io.reactivex.rxjava3.core.Single

interface BillingManager {
    fun getPrice(activity: FragmentActivity?): Single<List<String>>
    fun subscribe(activity: FragmentActivity?, productId: String): Single<SubscriptionFlowResult>
    fun handlePayment(
        intent: Intent?,
        activity: FragmentActivity?
    ): Single<Boolean>

    fun getPurchases(activity: FragmentActivity?): Single<List<String>>
    fun openSubscriptionManagementScreen(activity: Activity)
    fun openAppRatingScreen(activity: Activity)
    fun displayProgress(activity: Activity, showProgress: Boolean)
}
