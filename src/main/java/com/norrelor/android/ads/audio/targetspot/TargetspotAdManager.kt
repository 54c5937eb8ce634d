/*
 * Decides whether to fetch an audio ad and, if so, which one, then wraps the first returned ad in
 * an AdPlayer. requestAd loads the remote config through initialize when needed and caches it in
 * config. It then checks an hourly cooldown stored in shared preferences, a per-content opt-out
 * key and a station ID picked from the tags. Last, it gathers locale, IP, consent and advertising
 * ID and passes them to the api ad request. Any gate or lookup that fails makes it return null.
 */
package com.norrelor.android.ads.audio.targetspot

import android.content.Context
import android.content.SharedPreferences
import com.norrelor.android.ads.BuildConfig
import com.norrelor.android.ads.audio.AdPlayer
import com.norrelor.android.ads.audio.AudioAdManager
import com.norrelor.android.ads.audio.AudioAdType
import com.norrelor.android.ads.audio.targetspot.model.TargetspotConfig
import com.norrelor.android.ads.consent.ConsentManager
import com.norrelor.android.ads.id.AdIdProvider
import com.norrelor.android.tools.ipprovider.IpAddressProvider
import com.norrelor.android.tools.utils.BuildConfiguration
import com.norrelor.android.tools.utils.asResult
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext
import timber.log.Timber
import kotlin.coroutines.CoroutineContext

class TargetspotAdManager internal constructor(
    private val appContext: Context,
    private val sharedPreferences: SharedPreferences,
    private val api: TargetspotApi,
    private val adIdProvider: AdIdProvider,
    private val ipAddressProvider: IpAddressProvider,
    private val consentManager: ConsentManager,
    private val buildConfiguration: BuildConfiguration,
) : AudioAdManager, CoroutineScope {

    /**
     * Work runs on the default dispatcher under a SupervisorJob, so one failed child coroutine
     * does not cancel the others or the scope.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Default + SupervisorJob()

    override suspend fun initialize() {
        // A failed config request leaves config as it was, so a later requestAd call tries the
        // fetch again.
        api.getTargetspotConfig().asResult().getOrNull()?.let { this.config = it }
    }

    /**
     * Allows an ad only when more than 60 whole minutes have passed since the stored timestamp;
     * with nothing stored, the default 0 makes the gap huge. For example, a last play at 10:00
     * with now at 11:00 gives 60 and blocks, while 11:01 allows. A clock set earlier than the
     * stored time gives a negative gap and blocks.
     */
    private fun shouldPlayAd(): Boolean {
        val sdf = SimpleDateFormat("dd.MM.yyyy HH:mm:ss")
        Timber.tag("TargetspotDebug").d("Comparing now: ${sdf.format(Date(System.currentTimeMillis()))} to last: ${sdf.format(Date(sharedPreferences.getLong(LAST_AD_PLAYED_TIMESTAMP, 0L)))}")

        val lastAdPlayed = sharedPreferences.getLong(LAST_AD_PLAYED_TIMESTAMP, 0L)
        val currentTime = System.currentTimeMillis()

        val timeSinceLastAd = Duration.ofMillis(currentTime - lastAdPlayed)
        return (timeSinceLastAd.toMinutes()) > 60
    }

    override suspend fun requestAd(type: AudioAdType, tags: List<String>): AdPlayer? = withContext(Dispatchers.IO) {
        // The config is fetched at most once per call and kept once loaded.
        if (config == null) {
            Timber.tag("TargetspotDebug").d("Config null, initializing")
            initialize()
        }
        if (config == null) {
            Timber.tag("TargetspotDebug").d("Initializing failed, unable to play ad")
            return@withContext null
        }
        if (!shouldPlayAd()) {
            Timber.tag("TargetspotDebug").d("Ad was played recently, do not play")
            return@withContext null
        }

        val stationIds = when (type) {
            AudioAdType.Radio -> config?.stationID?.radio
            AudioAdType.Podcast -> config?.stationID?.podcast
        } ?: return@withContext null

        // The key's presence alone opts the content out, whatever its value.
        if (stationIds.containsKey("RefuseAudioAds")) {
            Timber.tag("TargetspotDebug").d("RefuseAudioAds key present, ad will not play for this content")
            return@withContext null
        }

        // A build-time staging station ID, when set, overrides tag matching. Otherwise the first
        // map key, in the map's own order, that appears in tags wins, falling back to "default".
        // For example, keys {sport, default} with tags [news, sport] picks sport. A missing entry
        // stops the request.
        val stationId = BuildConfig.TARGETSPOT_STAGING_STATION_ID ?: run {
            val key = stationIds.keys.firstOrNull { tags.contains(it) } ?: "default"
            stationIds[key]
        } ?: return@withContext null

        // Turns a Java locale such as en_US into en-US.
        val locale = Locale.getDefault().toString().replace("_", "-")
        val ipAddress = ipAddressProvider.getIpAddress()
        val bundleId = appContext.packageName
        val product = when (type) {
            AudioAdType.Radio -> "radiostreaming"
            AudioAdType.Podcast -> "podcaststreaming"
        }
        val userAgent = "AndroidMobile/${buildConfiguration.versionName}"
        // The API takes the GDPR flag as the string 1 or 0.
        val gdprApplies = if (consentManager.doesGdprApply()) "1" else "0"
        val consentString = consentManager.consentString
        // The advertising ID is sent as both the user id and the device id
        val userId = adIdProvider.getAdIdentifier()
        val deviceId = adIdProvider.getAdIdentifier()

        val response = api.getTargetspotAd(
            locale = locale,
            ip = ipAddress,
            product = product,
            stationId = stationId,
            userAgent = userAgent,
            bundleId = bundleId,
            userId = userId,
            deviceId = deviceId,
            gdpr = gdprApplies,
            gdprConsent = consentString,
        ).asResult().getOrNull()

        // Only the first returned ad is played; a failed request, a missing ads field or an empty
        // list gives null.
        response?.ads?.firstOrNull()?.let { ad ->
            AdPlayer(targetspotAd = ad, sharedPreferences = sharedPreferences, api = api)
        }
    }

    /**
     * Holds the cached remote config, set only by initialize after a successful fetch and never
     * cleared here.
     */
    private var config: TargetspotConfig? = null
}
