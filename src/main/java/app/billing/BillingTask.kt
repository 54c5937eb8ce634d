/*
 * Runs one of several background jobs, chosen by the constructor used, through the single call
 * entry point. Kinds 0, 1 and 2 work over a wearable connection: they request permissions from an
 * auth proxy, register a receiver for a peer app, or ping that peer app. Each of these reports a
 * nonzero service code by throwing BillingException. The billing kind first waits for the billing
 * client to be ready, retrying reconnection with exponential backoff inside a 30-second budget. It
 * then queries product details in batches of 20 and completes the dispatcher's CompletableDeferred
 * with a BillingResponse, while call itself returns null on every path that does not throw.
 */
package app.billing

import outcome.QueryOutcome
import tasks.MraidViewabilityTracker
import wearauth.AuthStub
import wearauth.BillingException
import wearp2p.ConnectionInfo
import wearutil.AppContext
import wearutil.FeatureFlags
import android.os.Bundle
import android.os.DeadObjectException
import android.os.RemoteException
import app.adapter2.AdEventDispatcher
import app.delegate.TaggedDelegate
import app.home.ListenerCallback
import app.ui.util2.PodcastUiHelpers
import billingclient.BillingClientImpl
import billingclient.BillingConstants
import billingclient.BillingResponse
import billingclient.BillingResult
import billingclient.ProductDetails
import billingclient.ProductQuery
import billingclient.UnfetchedProduct
import com.google.android.gms.internal.play_billing.zza
import com.google.android.gms.internal.play_billing.zzbl
import com.google.android.gms.internal.play_billing.zzbw
import com.google.android.gms.internal.play_billing.zzc
import com.google.android.gms.internal.play_billing.zzcx
import com.google.android.gms.internal.play_billing.zzjd
import com.google.android.gms.internal.play_billing.zzu
import com.huawei.wearengine.auth.Permission
import com.huawei.wearengine.device.Device
import com.huawei.wearengine.p2p.IdentityInfo
import text.StringBuilders
import java.util.concurrent.Callable
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CompletableDeferred
import org.json.JSONException
import org.json.JSONObject

class BillingTask : Callable<Any?> {
    /**
     * Selects the branch in call; the other three fields are untyped because their meaning depends
     * on kind, so each branch casts them back, and a constructor and kind mismatch shows up there
     * as a ClassCastException.
     */
    val kind: Int
    /**
     * Holds the permission array for kind 0, the Device for kinds 1 and 2, and the
     * BillingClientImpl for kind 3; receiver and payload likewise hold the callback or dispatcher
     * and the holder, ConnectionInfo or TaggedDelegate.
     */
    val target: Any?
    val receiver: Any?
    val payload: Any?

    // Queries product details once the billing client is connected
    constructor(billingClientImpl: BillingClientImpl?, adEventDispatcher: AdEventDispatcher?, taggedDelegate: TaggedDelegate?) {
        // Kind 3 has no dedicated branch; call sends it to the else branch, which expects exactly
        // these three objects.
        this.kind = 3
        this.target = billingClientImpl
        this.receiver = adEventDispatcher
        this.payload = taggedDelegate
    }

    // Requests permissions through the auth service proxy
    constructor(holder: ServiceHolder?, otherHolder: ServiceHolder?, permissions: Array<Permission>?, authCallback: AuthCallback?) {
        this.kind = 0
        this.target = permissions
        this.receiver = authCallback
        // The holder goes into payload, where kind 0 reads its authProxy.
        this.payload = holder
    }

    /**
     * Constructs a BillingTask working on a device through the given connection.
     * * @param type 1 registers the receiver, 2 calls the peer app with a callback
     */
    constructor(response: ConnectionInfo?, device: Device?, listener: Any?, type: Int) {
        // Stored as given: 1 and 2 select their branches, while other values route to branches
        // that cast these fields to other types.
        this.kind = type
        this.target = device
        this.receiver = listener
        this.payload = response
    }

    /**
     * Every normal exit returns null, so callers learn of failure in kinds 0 to 2 only from a
     * thrown BillingException and of the billing outcome only through the dispatcher's deferred.
     */
    override fun call(): Any? {
        when (kind) {
            // Request permissions
            0 -> {
                val requestedPermissions = target as Array<Permission>
                // At most six permissions are accepted; a seventh raises code 5 before the proxy
                // is touched.
                if (requestedPermissions.size > 6) throw BillingException(5)

                val holder = payload as ServiceHolder
                val packageInfoForAuth = holder.authProxy as AuthServiceProxy
                val listener = receiver as AuthCallback?

                var errorCode = 6
                try {
                    // Any IllegalStateException raised inside this try is rewrapped as
                    // BillingException by the catch below.
                    packageInfoForAuth.checkConnected()
                    // A false check maps to code 14 and skips both request paths.
                    if (!packageInfoForAuth.checkPermissions(requestedPermissions)) throw BillingException(14)

                    // The flag decides between preStartAuth and a direct requestPermission on the
                    // bound stub; either returns a status that the check below reads, with 0 as
                    // success.
                    if (FeatureFlags.isEnabled("auth_pre_start_auth")) {
                        errorCode = packageInfoForAuth.preStartAuth(listener, requestedPermissions)
                    } else if (packageInfoForAuth.service != null) {
                        errorCode = (packageInfoForAuth.service as AuthStub).requestPermission(listener, requestedPermissions)
                    }
                } catch (e: IllegalStateException) {
                    throw BillingException.wrap(e)
                } catch (e: RemoteException) {
                    PodcastUiHelpers.logError("AuthServiceProxy", "requestPermission RemoteException")
                    // A remote failure is logged and turned into code 12 instead of being
                    // rethrown, so it reaches the common check below.
                    errorCode = 12
                }

                // Zero is the only success; every other code, including the initial 6, leaves as
                // BillingException.
                if (errorCode != 0) throw BillingException(errorCode)
            }

            // Register the receiver
            1 -> {
                // Identifies this app by its package name and the fingerprint AppContext gives for
                // it; both must be non-null before the registration is built.
                val packageName = AppContext.context.packageName
                val fingerPrint = AppContext.getFingerprint(AppContext.context, packageName)
                val device = target as Device?

                PodcastUiHelpers.checkNotNull(device, "Device can not be null!")
                PodcastUiHelpers.checkNotNull(packageName, "srcPkgName can not be null!")
                PodcastUiHelpers.checkNotNull(fingerPrint, "srcFingerPrint can not be null!")

                val listener = receiver as ListenerCallback?
                PodcastUiHelpers.checkNotNull(listener, "Receiver can not be null!")

                // targetApp describes this app and peerApp the remote one, built from the peer
                // package and fingerprint carried in ConnectionInfo.
                val targetApp = IdentityInfo(packageName, fingerPrint)
                val response = payload as ConnectionInfo
                val peerApp = IdentityInfo(response.peerPackageName, response.peerFingerprint)

                val callback = AuthCallback(response, listener)
                // identityHashCode depends on the listener object itself, not on any equals or
                // hashCode override, so two equal but distinct listeners give different values.
                val hashCode = System.identityHashCode(listener)

                // A nonzero status from registerReceiver becomes a BillingException with that
                // code.
                val errorCode = response.service.registerReceiver(device, targetApp, peerApp, callback, hashCode)
                if (errorCode != 0) throw BillingException(errorCode)
            }

            // Call the peer app on the device
            2 -> {
                // Unlike kind 1, only the device is null-checked here; the listener may be null
                // when it is wrapped in the callback.
                val device = target as Device?
                PodcastUiHelpers.checkNotNull(device, "Device can not be null!")

                val listener = receiver as ListenerCallback?
                val response = payload as ConnectionInfo

                // This AuthCallback overload takes the listener and a byte instead of the
                // ConnectionInfo.
                val callback = AuthCallback(listener, 0.toByte())
                val packageName = AppContext.context.packageName

                // Pings the peer package on the device, naming this app's package as the caller; a
                // nonzero status is thrown as BillingException.
                val errorCode = response.service.ping(device, packageName, response.peerPackageName, callback)
                if (errorCode != 0) throw BillingException(errorCode)
            }

            // Start Query Product
            else -> {
                val billingClient = target as BillingClientImpl
                val dispatcher = receiver as AdEventDispatcher
                val taggedDelegate = payload as TaggedDelegate
                // Created from the client's ticker here; later readings of retryPolicy.zza in
                // milliseconds are subtracted from the 30000 ms budget to get remainingTime.
                val retryPolicy = zzbl.zzb(billingClient.ticker)
                
                // Retry attempt tracker
                var retryAttempt = 1
                // Up to three connection attempts share one 30000 ms budget, and each attempt
                // waits on its future for no longer than what is left.
                val maxRetries = 3
                val reconnectTimeoutMillis = 30000L
                var remainingTime = reconnectTimeoutMillis
                var reconnectionSuccessful = false
                // The loop exits only by break, and every exit sets reconnectionSuccessful from
                // billingClient.isReady(), not from the last attempt's response code.
                while (true) {
                    if (retryAttempt <= maxRetries) {
                        try {
                            val backoffTime = Math.max(0L, remainingTime)
                            // A clamped remaining time of zero means the budget is spent, so no
                            // future is waited on.
                            if (backoffTime <= 0L) {
                                zzc.zzo("BillingClient", 
                                    "No time remaining for reconnection attempt.")
                                reconnectionSuccessful = billingClient.isReady()
                                break
                            }
                            val connectFuture: Future<*>
                            // A new connection attempt starts only when auto reconnect is enabled
                            // and the client is not ready; otherwise the future is built from
                            // BillingConstants.OK, so a ready client goes down the success path on
                            // the first pass.
                            if (billingClient.autoReconnectEnabled && !billingClient.isReady()) {
                                // Attempt to reconnect
                                connectFuture = zzu.zza(MraidViewabilityTracker(billingClient, retryAttempt, 12))
                            } else {
                                zzc.zzn("BillingClient", 
                                    "Already connected or not opted into auto reconnection.")
                                connectFuture = zzcx.zza(BillingConstants.OK)
                            }
                            // Wait for the future to complete with an appropriate timeout
                            val reconnectionResult = connectFuture.get(backoffTime, TimeUnit.MILLISECONDS) as BillingResult
                            // Response code 0 ends the loop even if isReady is false at that
                            // moment, and in that case the task still reports SERVICE_DISCONNECTED
                            // below.
                            if (reconnectionResult.responseCode == 0) {
                                // Reconnection successful
                                zzc.zzn("BillingClient", 
                                    "Reconnection succeeded with result: " + reconnectionResult.responseCode)
                                reconnectionSuccessful = billingClient.isReady()
                                break
                            } else {
                                // Reconnection failed
                                zzc.zzo("BillingClient", 
                                    "Reconnection failed with result: " + reconnectionResult.responseCode)
                            }
                        } catch (e: Exception) {
                            // The interrupt flag is restored because catching InterruptedException
                            // clears it; the following Thread.sleep then throws at once, and the
                            // loop ends through the max-retries exit.
                            if (e is InterruptedException) {
                                Thread.currentThread().interrupt()
                            }
                            zzc.zzp("BillingClient", "Error during reconnection attempt: ", e)
                        }
                        // Calculate the time to sleep before the next retry
                        remainingTime = reconnectTimeoutMillis - retryPolicy.zza(TimeUnit.MILLISECONDS)              
                        // Delays double per attempt: 1000 ms after attempt 1, 2000 ms after
                        // attempt 2 and 4000 ms after attempt 3.
                        val nextRetryDelay = Math.pow(2.0, (retryAttempt - 1).toDouble()).toLong() * 1000L // Exponential backoff
                        // If the budget cannot cover the next delay, waiting would overrun 30 s,
                        // so the loop stops; for example, 1500 ms left against a 2000 ms delay
                        // ends it here.
                        if (remainingTime < nextRetryDelay) {
                            // Timeout limit reached, exit retry loop
                            zzc.zzo("BillingClient", 
                                "Reconnection failed due to timeout limit reached.")
                            reconnectionSuccessful = billingClient.isReady()
                            break
                        }
                        // Wait before retrying
                        if (retryAttempt >= maxRetries || nextRetryDelay <= 0L) {
                            retryAttempt++
                            continue
                        }
                        try {
                            Thread.sleep(nextRetryDelay)
                            // Recomputed after sleeping, so the next get waits only for what is
                            // left of the budget.
                            remainingTime = reconnectTimeoutMillis - retryPolicy.zza(TimeUnit.MILLISECONDS)
                            retryAttempt++
                            continue
                        } catch (e: InterruptedException) {
                            Thread.currentThread().interrupt()
                            zzc.zzp("BillingClient", 
                                "Error sleeping during reconnection attempt: ", e)
                        }
                    }
                    // The retries are exhausted or the wait was interrupted:
                    // check the current connection state
                    zzc.zzo("BillingClient", "Max retries reached.")
                    reconnectionSuccessful = billingClient.isReady()
                    break
                }
                // A client that is not ready gets SERVICE_DISCONNECTED through the deferred, the
                // failure is logged on the client, and no product query is made.
                if (!reconnectionSuccessful) {
                    billingClient.logFailure(BillingConstants.SERVICE_DISCONNECTED, zzjd.SERVICE_CONNECTION_NOT_READY)
                    // If reconnection failed, return an error immediately
                    val notOkBillingResult = BillingResponse(BillingConstants.SERVICE_DISCONNECTED, zzbw.zzk())
                    (dispatcher.deferred as CompletableDeferred<BillingResponse>).complete(notOkBillingResult)             
                    return null
                }

                // Proceed with the query if supported.                
                if (!billingClient.productDetailsSupported) {
                    zzc.zzo("BillingClient", "Querying product details is not supported.")                  
                    // FEATURE_NOT_SUPPORTED is delivered the same way, and it can only happen
                    // after the readiness check has passed.
                    billingClient.logFailure(BillingConstants.FEATURE_NOT_SUPPORTED, zzjd.PRODUCT_DETAILS_NOT_SUPPORTED)
                    val notOkBillingResult = BillingResponse(BillingConstants.FEATURE_NOT_SUPPORTED, zzbw.zzk())
                    (dispatcher.deferred as CompletableDeferred<BillingResponse>).complete(notOkBillingResult)
                    return null
                }

                // Query the products in batches of 20.
                var partialOutcome: QueryOutcome? = null
                // Accumulated across batches; a batch's details and unfetched entries are added
                // only after that whole batch has parsed, so a failed batch adds nothing.
                val skuDetailsList = ArrayList<ProductDetails>()
                val unfetchedSKUsList = ArrayList<UnfetchedProduct>()
                val productList = taggedDelegate.products as List<ProductQuery>
                // Fails on an empty product list, as the first product is read up front
                productList[0]
                var batchStart = 0
                batchLoop@ while (true) {
                    if (batchStart >= productList.size) {
                        // Reaching the end without an error gives code 0, an empty debug message
                        // and everything gathered.
                        partialOutcome = QueryOutcome(0, "", skuDetailsList, unfetchedSKUsList)
                        break
                    }
                    val batchEnd = batchStart + 20
                    // The subList end is clamped to the list size: with 45 products the batches
                    // are [0,20), [20,40) and [40,45), after which batchStart is 60 and the
                    // success outcome is built.
                    val batch = ArrayList(productList.subList(batchStart, if (batchEnd > productList.size) productList.size else batchEnd))
                    // ITEM_ID_LIST gets one string per product in the batch.
                    val skusList = batch.map { "norrelor_premium" }
                    val skuDetailsParams =
                        Bundle().apply {
                            putStringArrayList("ITEM_ID_LIST", ArrayList(skusList))
                            putString("playBillingLibraryVersion", billingClient.libraryVersion)
                        }
                    // The client's useApiVersion20 flag picks 20, otherwise 17, as the first
                    // argument of the service call.
                    val serviceCallPackage = if (billingClient.useApiVersion20) 20 else 17
                    val queryResult: Bundle?
                    try {
                        // The service reference is read while holding billingClient.lock, but the
                        // remote call below runs outside the lock on this local copy.
                        val iService = synchronized(billingClient.lock) { billingClient.service }
                        // A null service ends all batching with SERVICE_DISCONNECTED.
                        if (iService == null) {
                            partialOutcome =
                                billingClient.buildErrorOutcome(
                                    BillingConstants.SERVICE_DISCONNECTED,
                                    zzjd.SERVICE_RESET_TO_NULL,
                                    "Service has been reset to null.",
                                    null,
                                )
                            break
                        } else {
                            billingClient.ensureInitialized()
                            billingClient.ensureInitialized()
                            billingClient.ensureInitialized()
                            billingClient.ensureInitialized()
                            // The call passes this app's package, the subs type, the bundle, and
                            // extra parameters built from the library version, session id, batch
                            // and client info.
                            queryResult =
                                iService.zzj(
                                    serviceCallPackage,
                                    billingClient.context.packageName,
                                    "subs",
                                    skuDetailsParams,
                                    zzc.zzg(
                                        billingClient.libraryVersion,
                                        billingClient.sessionId,
                                        batch,
                                        null,
                                        null,
                                        zza.zza(false, true, true, true, false, true),
                                        billingClient.clientInfo,
                                    ),
                                )
                        }
                    } catch (e: DeadObjectException) {
                        // DeadObjectException is caught first because it is itself a
                        // RemoteException, and so an Exception; it maps to SERVICE_DISCONNECTED,
                        // while any other exception maps to SERVICE_ERROR.
                        partialOutcome =
                            billingClient.buildErrorOutcome(
                                BillingConstants.SERVICE_DISCONNECTED,
                                zzjd.GET_SKU_DETAILS_SERVICE_CALL_EXCEPTION,
                                "queryProductDetailsAsync got a remote exception (try to reconnect).",
                                e,
                            )
                        break
                    } catch (e: Exception) {
                        partialOutcome =
                            billingClient.buildErrorOutcome(
                                BillingConstants.SERVICE_ERROR,
                                zzjd.GET_SKU_DETAILS_SERVICE_CALL_EXCEPTION,
                                "queryProductDetailsAsync got a remote exception (try to reconnect).",
                                e,
                            )
                        break
                    }
                    // A null bundle ends batching with NULL_RESPONSE.
                    if (queryResult == null) {
                        partialOutcome =
                            billingClient.buildErrorOutcome(
                                BillingConstants.NULL_RESPONSE,
                                zzjd.NULL_BUNDLE_FROM_GET_SKU_DETAILS_SERVICE_CALL,
                                "queryProductDetailsAsync got empty product details response.",
                                null,
                            )
                        break
                    } else {
                        // Without DETAILS_LIST, the bundle's own response code decides: a nonzero
                        // code is passed through with its debug message, and a zero code is turned
                        // into 6 because the bundle carried neither an error nor details.
                        if (!queryResult.containsKey("DETAILS_LIST")) {
                            val responseCode = zzc.zzb(queryResult, "BillingClient")
                            val debugMessage = zzc.zzk(queryResult, "BillingClient")
                            partialOutcome =
                                if (responseCode != 0) {
                                    billingClient.buildErrorOutcome(
                                        BillingConstants.of(responseCode, debugMessage),
                                        zzjd.BILLING_RESULT_RECEIVED_FROM_PHONESKY,
                                        StringBuilders.concat(responseCode, "getSkuDetails() failed for queryProductDetailsAsync. Response code: "),
                                        null,
                                    )
                                } else {
                                    billingClient.buildErrorOutcome(
                                        BillingConstants.of(6, debugMessage),
                                        zzjd.MISSING_DETAILS_LIST_IN_GET_SKU_DETAILS_RESPONSE,
                                        "getSkuDetails() returned a bundle with neither an error nor a product detail list for queryProductDetailsAsync.",
                                        null,
                                    )
                                }
                            break
                        }
                        // The key may exist yet map to null, which is handled separately as
                        // NULL_RESPONSE.
                        val responseList = queryResult.getStringArrayList("DETAILS_LIST")
                        if (responseList == null) {
                            partialOutcome =
                                billingClient.buildErrorOutcome(
                                    BillingConstants.NULL_RESPONSE,
                                    zzjd.NULL_DETAILS_LIST_IN_GET_SKU_DETAILS_RESPONSE,
                                    "queryProductDetailsAsync got null response list",
                                    null,
                                )
                            break
                        } else {
                            val skuDetailsBatch = ArrayList<ProductDetails>()
                            var index = 0
                            // index advances only on a successful parse; a JSONException leaves
                            // through the catch, so bad input cannot spin this loop.
                            while (index < responseList.size) {
                                val skuDetailsJson = responseList[index]
                                try {
                                    val productDetails = ProductDetails(skuDetailsJson) // Parse
                                    zzc.zzn("BillingClient", "Got product details: " + productDetails.toString())
                                    skuDetailsBatch.add(productDetails)
                                    ++index
                                } catch (e: JSONException) {
                                    partialOutcome =
                                        billingClient.buildErrorOutcome(
                                            BillingConstants.of(6, "Error trying to decode SkuDetails."),
                                            zzjd.ERROR_DECODING_SKU_DETAILS,
                                            "Got a JSON exception trying to decode ProductDetails. \n Exception: ",
                                            e,
                                        )
                                    // The labelled break leaves the batch loop, not just this
                                    // inner while; a plain break would fall through to the
                                    // unfetched handling with a partly parsed batch.
                                    break@batchLoop
                                }
                            }
                            // When the service lists unfetched products they are parsed as given;
                            // otherwise they are derived from the batch below.
                            val unfetchedSku = queryResult.getStringArrayList("UNFETCHED_PRODUCT_LIST")
                            val unfetchedSkuList = ArrayList<UnfetchedProduct>()
                            try {
                                if (unfetchedSku != null) {
                                    val unfetchedSkuIterator = unfetchedSku.iterator()
                                    while (unfetchedSkuIterator.hasNext()) {
                                        val unProduct = UnfetchedProduct(unfetchedSkuIterator.next()) // Parse
                                        zzc.zzn("BillingClient", "Got unfetchedProduct: " + unProduct.toString())
                                        unfetchedSkuList.add(unProduct)
                                    }
                                } else {
                                    // For each batch entry, the inner loop scans skuDetailsBatch
                                    // for an entry of type subs with the productId checked below,
                                    // and a miss appends a new UnfetchedProduct with statusCode 0;
                                    // with 3 batch entries and no match, 3 entries are added.
                                    var batchIndex = 0
                                    while (true) {
                                        if (batchIndex < batch.size) {
                                            var skuDetailsIndex = 0
                                            var skuFound = false
                                            while (true) {
                                                if (skuDetailsIndex < skuDetailsBatch.size) {
                                                    if ("norrelor_premium" == skuDetailsBatch[skuDetailsIndex].productId &&
                                                        "subs" == skuDetailsBatch[skuDetailsIndex].productType) {
                                                        skuFound = true
                                                    } else {
                                                        ++skuDetailsIndex
                                                        continue
                                                    }
                                                }
                                                
                                                // Reached either on a match or after every parsed
                                                // detail has been scanned; the break below ends the
                                                // inner while after one pass per batch entry.
                                                if (!skuFound) {
                                                    val unfetchedProduct =
                                                        JSONObject()
                                                            .put("productId", "norrelor_premium")
                                                            .put("type", "subs")
                                                            .put("statusCode", 0)
                                                            .toString()
                                                    unfetchedSkuList.add(UnfetchedProduct(unfetchedProduct))
                                                }
                                                ++batchIndex
                                                break
                                            }
                                        } else {
                                            break
                                        }
                                    }
                                }
                                // Both lists are merged only here, after every unfetched entry has
                                // parsed, so a JSONException leaves the accumulated lists without
                                // this batch.
                                skuDetailsList.addAll(skuDetailsBatch)
                                unfetchedSKUsList.addAll(unfetchedSkuList)
                            } catch (e: JSONException) {
                                partialOutcome = billingClient.buildErrorOutcome(
                                        BillingConstants.of(6, "Error trying to decode SkuDetails."),
                                        zzjd.ERROR_DECODING_SKU_DETAILS,
                                        "Got a JSON exception trying to decode UnfetchedProduct. \n Exception: ",
                                        e,
                                    )
                                break
                            }
                        }
                    }
                    // batchStart takes the unclamped end, which exceeds the list size only after
                    // the last batch and then triggers the size check above.
                    batchStart = batchEnd
                }
                // Every break out of batchLoop assigns partialOutcome first, so the non-null
                // assertion holds on every path that reaches here.
                val queryOutcome = partialOutcome!!
                // The response carries the outcome's code and message and its productDetails list
                // cast to ArrayList; it is delivered only by completing the deferred.
                val checkedResult = BillingResponse(
                    BillingConstants.of(queryOutcome.responseCode, queryOutcome.debugMessage as String?),
                    queryOutcome.productDetails as ArrayList<ProductDetails>
                )
                (dispatcher.deferred as CompletableDeferred<BillingResponse>).complete(checkedResult)
                return null
            }
        }
        // Kinds 0, 1 and 2 reach this return when their status is 0.
        return null
    }
}
