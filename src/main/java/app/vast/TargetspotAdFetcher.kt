/*
 * Requests a Targetspot ad by building the request URI on the IO dispatcher, logging it, and
 * wrapping it in an AdResult tagged with a random UUID request id. If the URI is null, the result
 * is null.
 */
package app.vast

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.UUID

class TargetspotAdFetcher(
    private val config: AppConfig,
    private val holder: AppStateStore,
    private val service: ConfigHolder,
) : AnalyticsLogger {
    override suspend fun requestAd(
        type: String,
        keys: ArrayList<String>,
    ): AdResult? {
        // A null token does not count as expired, so the request still goes ahead.
        if (!config.targetspot.enabled || holder.store.tokenFlow.value?.token?.isExpired() == true) {
            return null
        }
        return withContext(Dispatchers.IO) {
            service.buildUri(type, keys)
        }?.let {
            AppLog.logger.section("Targetspot")
            AppLog.logger.info(it.toString())
            AdResult(AdRequestData(it).apply { requestId = UUID.randomUUID().toString() })
        }
    }
}
