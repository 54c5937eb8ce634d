/*
 * Wraps the Play Billing client to load the price of one subscription product, run its purchase
 * flow and report the purchase to the backend, and also opens store pages. getPrice builds a
 * client, connects, queries the SKU details, emits the prices and stores purchase parameters for
 * the first SKU in flowParams. subscribe builds its own client and launches the flow with those
 * stored parameters, so a getPrice call must succeed first. That client's purchase listener passes
 * results to sendDatatoBackend, which posts the first purchase token to NorrelorAPI and stores the
 * returned user in ProfileManager. Several overrides return fixed results.
 */
package com.norrelor.android.norrelor.common.billing

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.util.Log

import androidx.fragment.app.FragmentActivity

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetailsParams
import com.norrelor.android.norrelor.common.api.NorrelorAPI
import com.norrelor.android.norrelor.common.api.model.PaymentToken
import com.norrelor.android.norrelor.common.api.model.PremiumRequest
import com.norrelor.android.norrelor.phone.billing.BillingManager
import com.norrelor.android.norrelor.phone.billing.SubscriptionFlowResult
import com.norrelor.android.norrelor.phone.profile.ProfileManager

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import timber.log.Timber

class BillingManagerImpl(
    private val norrelorAPI: NorrelorAPI,
    private val profileManager: ProfileManager
) : BillingManager {

    /**
     * Client built by the latest getPrice call, reached from its async callbacks to run the SKU
     * query.
     */
    internal var billingClientG: BillingClient? = null
    /**
     * Set only after getPrice's SKU query succeeds with at least one SKU; subscribe dereferences
     * it with !!, so calling subscribe before that throws a NullPointerException inside the
     * connection callback.
     */
    internal var flowParams: BillingFlowParams? = null
    /**
     * Default listener for clients built by getPrice; it ignores purchase updates, since only
     * subscribe's client reacts to them.
     */
    private val purchasesUpdatedListener = PurchasesUpdatedListener { _, _ -> }

    /**
     * Holds the latest backend call; starts disposed and is overwritten by each sendDatatoBackend
     * call.
     */
    private var disposable: Disposable = Disposable.disposed()

    override fun displayProgress(activity: Activity, showProgress: Boolean) {
        // no-op
    }

    override fun getPrice(activity: FragmentActivity?): Single<List<String>> {

        val skuDetailsParams = getParams()

        billingClientG = getBillingClient(activity)

        // Emits at most once: the price list on success, or an error if setup or the query fails;
        // tryOnError does not throw if the Single has already ended.
        return Single.create { emitter ->
            billingClientG?.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {

                        billingClientG?.querySkuDetailsAsync(skuDetailsParams) { billingRes, skuDetailsList ->
                            if (billingRes.responseCode == BillingClient.BillingResponseCode.OK) {

                                // Prices are the store's formatted price strings in list order; a
                                // null list gives an empty list.
                                emitter.onSuccess(skuDetailsList?.map { it.price } ?: listOf())

                                // Only the first SKU becomes the purchase target; getParams asks
                                // for a single product id.
                                skuDetailsList?.firstOrNull()?.let { skuDetails ->
                                    flowParams = BillingFlowParams.newBuilder()
                                        .setSkuDetails(skuDetails)
                                        .build()
                                }

                            } else {
                                emitter.tryOnError(Throwable("Error code ${billingRes.responseCode} error message ${billingRes.debugMessage}"))
                            }
                        }
                    } else {
                        emitter.tryOnError(Throwable("Error code ${billingResult.responseCode}, error message ${billingResult.debugMessage}"))
                    }
                }

                // A disconnect emits nothing here, so the Single stays pending if it happens
                // before setup finishes.
                override fun onBillingServiceDisconnected() {

                }

            })
        }
    }

    override fun getPurchases(activity: FragmentActivity?): Single<List<String>> {
        // Never emits, so subscribers wait indefinitely.
        return Single.never()
    }

    override fun subscribe(activity: FragmentActivity?, productId: String): Single<SubscriptionFlowResult> {

        // Each call builds a new client whose purchase listener is what settles this Single.
        return Single.create { emitter ->

            val billingClient = getBillingClient(activity, PurchasesUpdatedListener { billingResult, purchases ->
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {

                    // The Single completes as soon as the backend call is started, not when it
                    // finishes.
                    sendDatatoBackend(purchases)

                    emitter.onSuccess(SubscriptionFlowResult.Complete)

                } else {

                    // Any non-OK code, such as a user cancel, yields Failed instead of an error
                    // signal.
                    emitter.onSuccess(SubscriptionFlowResult.Failed)
                    Timber.e(Throwable("Error code ${billingResult.responseCode}"))

                }
            })

            billingClient.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {

                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {

                        // The launch result is only logged; the purchase outcome arrives later
                        // through the listener above.
                        val result = billingClient.launchBillingFlow(activity!!, flowParams!!)
                        Log.d(
                            "BILLING_DEBUG", "response code "
                                    + result.responseCode
                        )

                    } else {
                        emitter.tryOnError(Throwable("Error code ${billingResult.responseCode}, error message ${billingResult.debugMessage}"))
                    }
                }

                override fun onBillingServiceDisconnected() {
                    // A disconnect fails this Single, unlike the one in getPrice.
                    emitter.tryOnError(Throwable("Error billing was disconnected"))
                }
            })
        }
    }

    private fun sendDatatoBackend(listOfPurchases: List<Purchase>?) {
        // A null or empty list sends nothing.
        if (listOfPurchases.isNullOrEmpty()) {
            return
        }

        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())

        // Only the first purchase is reported, even if several arrive together.
        val purchase = listOfPurchases.firstOrNull()

        val purchaseToken = purchase?.purchaseToken
        val origJson = purchase?.originalJson
        val formattedTimestamp = simpleDateFormat.format(Date(purchase?.purchaseTime ?: System.currentTimeMillis()))

        // Runs on the io scheduler; an HTTP 200 updates the stored user from the response body,
        // and other codes or errors are only logged.
        disposable = norrelorAPI.setPremium(PremiumRequest(PaymentToken(purchaseToken, origJson), formattedTimestamp))
            .subscribeOn(Schedulers.io())
            .subscribe({ response ->

                if (response.code() == 200) {
                    profileManager.setUser(response.body()?.data)
                } else {
                    Timber.e(Throwable("Error code ${response.code()}"))
                }

            }, {
                Timber.e(it)
            })

    }

    private fun getBillingClient(
        activity: FragmentActivity?,
        purchasesUpdatedListener: PurchasesUpdatedListener = this.purchasesUpdatedListener
    ): BillingClient {

        // A null activity throws here, so both getPrice and subscribe need a non-null one.
        return BillingClient.newBuilder(activity!!)
            .setListener(purchasesUpdatedListener)
            .enablePendingPurchases()
            .build()
    }

    /**
     * Asks for the subscription-type details of exactly one product id.
     */
    private fun getParams() = SkuDetailsParams.newBuilder()
        .setSkusList(mutableListOf<String>().apply { add("norrelor.premium.1year") })
        .setType(BillingClient.SkuType.SUBS)
        .build()

    override fun handlePayment(intent: Intent?, activity: FragmentActivity?): Single<Boolean> {
        // Returns true without reading the intent.
        return Single.just(true)
    }

    override fun openSubscriptionManagementScreen(activity: Activity) {
        // Opens the Play subscriptions page for the same product id as getParams and this app's
        // package; if no app can handle it, the error is logged and nothing opens.
        try {
            activity.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(
                        "https://play.google.com/store/account/subscriptions?sku=norrelor.premium.1year&package=" +
                                activity.packageName
                    )
                )
            )
        } catch (appNotInstalled: ActivityNotFoundException) {
            Timber.e(appNotInstalled)
        }

    }

    override fun openAppRatingScreen(activity: Activity) {
        val appPackageName = activity.packageName
        val uri = Uri.parse("market://details?id=$appPackageName")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // These flags open the store page as its own task and keep it out of the back stack
        // history.
        intent.addFlags(
            Intent.FLAG_ACTIVITY_NO_HISTORY or
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT or
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK
        )
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // Falls back to the web listing when no app handles the market scheme; an
            // ActivityNotFoundException from this second start reaches the caller.
            val newUri = Uri.parse("http://play.google.com/store/apps/details?id=$appPackageName")
            activity.startActivity(Intent(Intent.ACTION_VIEW, newUri))
        }
    }
}
