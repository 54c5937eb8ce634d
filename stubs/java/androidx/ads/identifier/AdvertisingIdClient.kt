// Stand-in for androidx ads-identifier (not served): this machine has no advertising-ID provider.
package androidx.ads.identifier

import android.content.Context
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture

class AdvertisingIdInfo(val id: String)

object AdvertisingIdClient {
    @JvmStatic
    fun isAdvertisingIdProviderAvailable(context: Context) = false

    @JvmStatic
    fun getAdvertisingIdInfo(context: Context): ListenableFuture<AdvertisingIdInfo> =
        Futures.immediateFailedFuture(IllegalStateException("No advertising ID provider"))
}
