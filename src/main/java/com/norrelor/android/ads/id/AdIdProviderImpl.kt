/*
 * Resolves an advertising identifier, preferring the platform advertising ID provider and
 * otherwise using a random UUID stored in SharedPreferences. Whichever value is resolved first is
 * cached in memory and returned on later calls. The ListenableFuture from AdvertisingIdClient is
 * bridged into the coroutine by a callback. A failure or blank ID surfaces as an exception, which
 * makes the caller take the fallback path.
 */
package com.norrelor.android.ads.id

import android.content.Context
import android.content.SharedPreferences

import androidx.ads.identifier.AdvertisingIdClient
import androidx.ads.identifier.AdvertisingIdInfo

import com.google.common.util.concurrent.FutureCallback
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.MoreExecutors

import java.util.UUID
import java.util.concurrent.Executors

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

import timber.log.Timber

class AdIdProviderImpl(
    private val appContext: Context,
    private val sharedPreferences: SharedPreferences
) : AdIdProvider {

    /**
     * In-memory cache. It is set on the first call by either branch, so later calls return it
     * without touching the provider or preferences.
     */
    private var adId: String? = null

    override suspend fun getAdIdentifier(): String {
        adId?.let { return it }
        adId = if (AdvertisingIdClient.isAdvertisingIdProviderAvailable(appContext)) {
            val advertisingIdInfoFuture = AdvertisingIdClient.getAdvertisingIdInfo(appContext)
            try {
                advertisingIdWrapper(advertisingIdInfoFuture)
            } catch (e: Exception) {
                Timber.tag("AdvertisingIdDebug").e(e)
                getFallbackAdvertisingId()
            }
        } else {
            getFallbackAdvertisingId()

        }

        return adId!!
    }

    private fun getFallbackAdvertisingId(): String {
        // Once stored, the same UUID is read back on later launches, so the fallback ID stays
        // stable across process restarts.
        return if (sharedPreferences.contains(KEY_AD_ID)) {
            sharedPreferences.getString(KEY_AD_ID, "")!!
        } else {
            val customId = UUID.randomUUID().toString()

            // commit writes synchronously, so the new ID is persisted before it is returned.
            sharedPreferences.edit().putString(KEY_AD_ID, customId).commit()

            customId
        }
    }

    private suspend fun advertisingIdWrapper(future: ListenableFuture<AdvertisingIdInfo>): String =
        suspendCoroutine { cont ->
            Futures.addCallback(
                future,
                object : FutureCallback<AdvertisingIdInfo> {

                    override fun onSuccess(adInfo: AdvertisingIdInfo?) {
                        val id = adInfo?.id

                        // A null info object or a null or blank ID is treated as a failure, so
                        // getAdIdentifier switches to the fallback.
                        if (id.isNullOrBlank()) {
                            cont.resumeWithException(IllegalStateException("Advertising ID couldn't be determined"))
                        } else {
                            cont.resume(id)
                        }
                    }

                    override fun onFailure(t: Throwable) {
                        cont.resumeWithException(t)
                    }
                },
                MoreExecutors.directExecutor()
            )
        }
}
