/*
 * Builds the Targetspot VAST 3.0 preroll request URI. It picks a station id from the request
 * overrides by content type and keys, appends culture, IP, product, app and id parameters, and
 * sets the GDPR flags from the IAB TCF values in the consent preferences.
 */
package app.vast

import android.net.Uri
import app.ui3.UiHelpers

class VastUrlBuilder(
    private val cultureSource: AuthTokenStore,
    private val ipProvider: IpProvider,
    private val consentStore: ConsentStore?,
    private val appInfo: AppConfig,
    private val idProvider: IdProvider,
) {
    suspend fun buildUri(
        request: AdRequest,
        type: String,
        keys: ArrayList<String>,
    ): Uri {
        val contentType = UiHelpers.toContentType(type)
        val overrides = request.overrides
        // Podcasts read the secondary override map and all other content types read the primary
        // map. If there are no overrides, there is no map.
        val stationMap =
            if (overrides == null) {
                null
            } else if (contentType == ContentType.PODCAST) {
                overrides.secondary
            } else {
                overrides.primary
            }
        val stationId =
            if (stationMap == null) {
                "default"
            } else {
                // The first key present in the map wins. For example, with keys [a, b] and only b
                // mapped, the result is map[b]. With no match, the map's "default" entry is used,
                // and if that is missing the literal "default" is used.
                val matchedKey = keys.firstOrNull { stationMap.containsKey(it) }
                (if (matchedKey.isNullOrEmpty()) stationMap["default"] else stationMap[matchedKey])
                    ?: "default"
            }

        // Only RADIO gives radiostreaming. Podcasts and every other type get podcaststreaming.
        val product =
            if (contentType == ContentType.RADIO) {
                "radiostreaming"
            } else {
                "podcaststreaming"
            }
        // A missing consent store or preferences yields an empty consent string.
        val tcString = consentStore?.preferences()?.getString("IABTCF_TCString", "") ?: ""
        val builder =
            Uri.parse("https://api.tsbluebox.com/80/vast/3.0").buildUpon()
                .appendQueryParameter("apikey", "YOUR_TARGETSPOT_API_KEY")
                .appendQueryParameter("culture", (cultureSource as CultureProvider).culture().code)
                .appendQueryParameter("ip", ipProvider.get())
                .appendQueryParameter("product", product)
                .appendQueryParameter("stationid", stationId)
                .appendQueryParameter("useragent", appInfo.userAgent)
                .appendQueryParameter("bundleid", appInfo.bundleId)
                .appendQueryParameter(
                    "userid",
                    idProvider.get(),
                )
                .appendQueryParameter("deviceid", idProvider.get())
                .appendQueryParameter("domain", "listenapp.example")
                .appendQueryParameter("format", "xml")
        // GDPR applies when the gdprApplies flag is 1 or a non-blank TC string is stored. Without
        // a consent store the value is null.
        val gdprApplies =
            if (consentStore == null) {
                null
            } else if ((consentStore.preferences()?.getInt("IABTCF_gdprApplies", 0) ?: 0) == 1) {
                GdprStatus.GDPR
            } else if (!(consentStore.preferences()?.getString("IABTCF_TCString", "") ?: "").isNullOrBlank()) {
                GdprStatus.GDPR
            } else {
                null
            }
        // gdpr is set to 1 if the TC string is non-blank or GDPR applies, and 0 otherwise.
        // gdpr_consent is appended even when it is empty.
        return builder
            .appendQueryParameter(
                "gdpr",
                if (tcString.isNotBlank() || gdprApplies == GdprStatus.GDPR) {
                    "1"
                } else {
                    "0"
                },
            )
            .appendQueryParameter("gdpr_consent", tcString)
            .appendQueryParameter("placement", "preroll")
            .appendQueryParameter("visualmode", "1")
            .build()
    }
}
