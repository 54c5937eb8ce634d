/*
 * Collects ad-targeting values plus device, consent and privacy settings, and turns them into one
 * ad-request URL with query parameters. A builder made with a Context is the usable form:
 * updateScreenSize can be called first so the screen size is sent, then buildRequestUrl reads the
 * fields, stores several looked-up device values back into them, and returns the URL string.
 * Parcelable support writes a subset of the fields, which MNGParcelCreator kind 1 reads back in
 * the same order. A builder rebuilt from a Parcel therefore has no Context until one is assigned.
 */
package com.soltebex.sdk.perf.request

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.telephony.TelephonyManager
import com.zalnelia.bluestack.BluestackConfig
import com.iab.omid.library.madvertise.Omid
import com.soltebex.sdk.perf.util.AdTrackingSettings
import com.soltebex.sdk.perf.util.ConnectionInfo
import com.soltebex.sdk.perf.util.Gender
import com.soltebex.util.MNGSharedPreferences
import com.soltebex.util.MNGUtils
import com.soltebex.util.MNGUtilsCmp
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.Locale

class MNGRequestBuilder : Parcelable {
    /**
     * Must be assigned before buildRequestUrl or updateScreenSize. Reading it earlier throws
     * UninitializedPropertyAccessException, which is the state left by the no-argument
     * constructor.
     */
    lateinit var context: Context
    @JvmField var slot: String? = null
    @JvmField var age: String? = null
    @JvmField var zipCode: String? = null
    @JvmField var userAgent: String? = null
    @JvmField var bundleId: String? = null
    @JvmField var responseType: String? = null
    @JvmField var extraParams: String? = null
    @JvmField var target: String? = null
    /**
     * Latitude and longitude default to 0.0 and are always sent as long and lat, unless COPPA
     * filtering removes them.
     */
    @JvmField var longitude = 0.0

    @JvmField var latitude = 0.0

    /**
     * Requested ad size. The -1 defaults, like any value below 1 in either field, keep w and h out
     * of the URL.
     */
    @JvmField var height = -1
    @JvmField var width = -1
    /**
     * Nullable, but buildRequestUrl reads it with !!, so it must not be null at that point.
     */
    @JvmField var isVideoEnabled: Boolean? = false

    /**
     * Screen size in density-independent units, set by updateScreenSize; the -1 defaults keep sc_w
     * and sc_h out of the URL.
     */
    @JvmField var screenWidth = -1
    @JvmField var screenHeight = -1
    @JvmField var gender: Gender? = null
    @JvmField var carrier: String? = null
    @JvmField var locale: String? = null
    @JvmField var connectionType: String? = null
    @JvmField var advertisingId: String? = null
    @JvmField var vastCampaign: String? = null
    @JvmField var parallaxCampaign: String? = null
    @JvmField var infeedCampaign: String? = null
    @JvmField var oaId: String? = null

    /**
     * Sets the JSON response type used for the rt parameter. The no-argument constructor leaves
     * responseType null and context unset.
     */
    constructor(context: Context, slot: String?, extraParams: String?) {
        this.context = context
        this.slot = slot
        this.extraParams = extraParams
        responseType = RESPONSE_TYPE_ANDROID_APP_JSON

    }

    /**
     * Used by MNGParcelCreator, which then fills in the parcelled fields.
     */
    constructor()

    /**
     * Every call overwrites advertisingId, carrier, userAgent, connectionType, bundleId and locale
     * with freshly looked-up values, so any caller-set or parcelled values for those fields are
     * not what gets sent. Parameters are appended in a fixed order, with caller-supplied extras
     * after the built-in ones, and COPPA filtering happens last.
     */
    fun buildRequestUrl(): String {
        val bluestackConfig = BluestackConfig.getInstance()
        // Advertising ID
        advertisingId = bluestackConfig.resolveAdvertisingId(context)

        // Huawei mediation available: start the background init thread
        if (MNGUtils.isClass("com.zalnelia.bluestack.mediation.huawei.MNGH")) {
            try {
                // The thread is given this builder and runs alongside the rest of this method. Any
                // exception while creating or starting it is swallowed, and the URL is still
                // built.
                val backgroundInitThread = BackgroundInitThread(this, context)
                backgroundInitThread.start()
            } catch (e: Exception) {
                // Silently ignore initialization errors
            }
        }

        // Carrier
        val telephonyService = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        if (telephonyService != null) {
            // This can be an empty string when no operator is known; the carrier parameter is then
            // skipped further down.
            carrier = telephonyService.networkOperatorName
        }

        // User-Agent
        userAgent = MNGUtils.buildUserAgent()

        // DoNotTrack
        val doNotTrackOption = AdTrackingSettings.doNotTrack

        // Connection type; codes 0 and 3 leave it UNKNOWN
        val connectionInfo = ConnectionInfo(context)
        connectionType = "UNKNOWN"
        // For example, code 6 gives "4G" and code 2 gives "WIFI".
        if (connectionInfo.connectionType() != 0) {
            connectionType = when (connectionInfo.connectionType()) {
                4 -> "2G"
                5 -> "3G"
                6 -> "4G"
                7 -> "5G"
                1 -> "WIRED"
                2 -> "WIFI"
                3 -> "UNKNOWN"
                else -> throw NullPointerException()
            }
        }
        bundleId = context.packageName
        locale = Locale.getDefault().toString()
        val uriBuilder = Uri.parse(BASE_URL).buildUpon()

        // Response type
        uriBuilder.appendQueryParameter("rt", responseType)

        // User-Agent
        if (userAgent != null) {
            uriBuilder.appendQueryParameter("u", userAgent)
        }

        // Ad slot
        if (slot != null) {
            // The s parameter is always present and is empty when no slot is set.
            uriBuilder.appendQueryParameter("s", slot)
        } else {
            uriBuilder.appendQueryParameter("s", "")
        }
        uriBuilder.appendQueryParameter("v", "5.3.1")
        uriBuilder.appendQueryParameter("c_mraid", 1.toString())

        // Advertising id
        var doNotTrack = if (doNotTrackOption) "1" else "0"
        // The advertising id, like oaId below, is only sent when it is non-empty and doNotTrack is
        // "0"; with do-not-track on, neither identifier appears.
        if (advertisingId != null && !advertisingId!!.isEmpty() && doNotTrack == "0") {
            uriBuilder.appendQueryParameter("o[andadvid]", advertisingId)
        }

        // Open advertising id
        if (oaId != null && !oaId!!.isEmpty() && doNotTrack == "0") {

            uriBuilder.appendQueryParameter("o[oaid]", oaId)
        }

        // Do not track
        uriBuilder.appendQueryParameter("donottrack", doNotTrack)

        // Connection info.
        uriBuilder.appendQueryParameter("connection_type", connectionType)

        // Set long
        uriBuilder.appendQueryParameter("long", longitude.toString())

        // Set lat
        uriBuilder.appendQueryParameter("lat", latitude.toString())

        // Set valid age
        if (age != null) {
            uriBuilder.appendQueryParameter("age", age)
        }

        // Set valid zip
        if (zipCode != null) {
            uriBuilder.appendQueryParameter("zip", zipCode)
        }

        // Set valid gender
        if (gender != null) {
            uriBuilder.appendQueryParameter("gender", gender?.value)
        }

        // Set size
        if (width > 0 && height > 0) {
            uriBuilder.appendQueryParameter("w", "" + width)
            uriBuilder.appendQueryParameter("h", "" + height)
        }

        // VAST campaign ID
        if (vastCampaign != null) {
            uriBuilder.appendQueryParameter("c_vast", vastCampaign)
        }

        // Infeed campaign ID
        if (infeedCampaign != null) {
            uriBuilder.appendQueryParameter("c_infeed", infeedCampaign)
        }

        // Parallax campaign ID
        if (parallaxCampaign != null) {
            uriBuilder.appendQueryParameter("c_parallax", parallaxCampaign)
        }

        // Screen width / height
        if (screenWidth > 0 && screenHeight > 0) {
            uriBuilder.appendQueryParameter("sc_w", "" + screenWidth)
            uriBuilder.appendQueryParameter("sc_h", "" + screenHeight)
        }
        // Mobile network subscription infos
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        if (telephonyManager != null) {
            // Sent whenever the telephony service is available, whether or not the carrier name
            // was empty.
            val mccMnc = telephonyManager.networkOperator
            uriBuilder.appendQueryParameter("mccmnc", "" + mccMnc)
        }

        // Pixel ratio
        uriBuilder.appendQueryParameter("pxratio", "" + context.resources.displayMetrics.density)

        // Telephony / carrier OS name
        if (carrier != null && !carrier!!.isEmpty()) {
            uriBuilder.appendQueryParameter("carrier", carrier)
        }

        // Get application name
        val packageManager = context.packageManager
        // If the package lookup fails, the app name falls back to "unknown".
        var applicationInfo: ApplicationInfo? = null
        try {
            applicationInfo = packageManager.getApplicationInfo(context.packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
        }
        val applicationName = (if (applicationInfo != null) packageManager.getApplicationLabel(applicationInfo) else "unknown") as String
        uriBuilder.appendQueryParameter("appName", applicationName)

        // Application bundle
        uriBuilder.appendQueryParameter("bundleId", bundleId)

        // User locale
        if (locale != null && !locale!!.isEmpty()) {
            uriBuilder.appendQueryParameter("locale", locale)
        }

        // Android OS Version
        uriBuilder.appendQueryParameter("osVersion", Build.VERSION.RELEASE)

        // Placement targeting
        if (target != null && !target!!.isEmpty()) {
            uriBuilder.appendQueryParameter("tgt", target)
        }

        // Video support
        if (isVideoEnabled!!) {
            uriBuilder.appendQueryParameter("c_video", "1")
        } else {
            uriBuilder.appendQueryParameter("c_video", "0")
        }

        // Consent (TCF)
        val gdpr = MNGUtilsCmp.getIABConsentSubjectToGDPR(context)
        // gdpr is always sent. The TCF format and value pair is added only when a consent string
        // is available.
        uriBuilder.appendQueryParameter("gdpr", gdpr)
        val consentValue = MNGUtilsCmp.getConsentStringTCF(context)
        if (consentValue != null) {
            uriBuilder.appendQueryParameter("consent[1][format]", "IABTCF_TCString")
            uriBuilder.appendQueryParameter("consent[1][value]", consentValue)
        }
        try {
            // A stored consent-failure message for this app id is passed on as consent[1][error];
            // any exception while reading it just leaves that parameter out.
            val preferences = context.getSharedPreferences("com.lanrovo.cmp.pref", Context.MODE_PRIVATE)
            val errorKey = "Madvertise_Consent_Failed_" + MNGSharedPreferences(context).appId
            val consentError = preferences.getString(errorKey, null)
            if (consentError != null) {
                uriBuilder.appendQueryParameter("consent[1][error]", consentError)
            }
        } catch (e: Exception) {
        }

        // OMSDK: flag it when the OM SDK class is available
        try {
            Omid.a
            // c_omsdk is only appended when the Omid access above completes without
            // NoClassDefFoundError.
            uriBuilder.appendQueryParameter("c_omsdk", "1")
        } catch (e: NoClassDefFoundError) {
        }
        // Extra parameters, "key=value" pairs separated by ";"
        val params = extraParams.orEmpty().split(";").dropLastWhile { it.isEmpty() }
        // Example: extraParams "a=1;b=2;c;=x;k=" adds a=1 and b=2. "c" and "k=" each split into
        // one token, "=x" has an empty key, and "k=v=w" would give three tokens, so all of those
        // are skipped. A name that repeats a built-in parameter is appended as a second entry and
        // does not replace the first.
        for (param in params) {
            val token = param.split("=").dropLastWhile { it.isEmpty() }
            if (token.size == 2) {
                val key = token[0]
                val value = token[1]
                if (key != "" && value != "") {
                    uriBuilder.appendQueryParameter(key, value)
                }
            }

        }
        // Append device infos
        try {
            uriBuilder.appendQueryParameter(
                "model",
                URLEncoder.encode(Build.MODEL, "UTF-8")
            )
            uriBuilder.appendQueryParameter(
                "brand",
                URLEncoder.encode(Build.BRAND, "UTF-8")
            )
        } catch (e: UnsupportedEncodingException) {
        }

        // coppa and optout are always sent, as 1 or 0, taken from the global config.
        if (BluestackConfig.getConfig().isCoppa) {
            uriBuilder.appendQueryParameter("coppa", "1")
        } else {
            uriBuilder.appendQueryParameter("coppa", "0")
        }
        if (BluestackConfig.getConfig().isOptOut) {
            uriBuilder.appendQueryParameter("optout", "1")
        } else {
            uriBuilder.appendQueryParameter("optout", "0")
        }
        // The full query is built first so the COPPA step can filter it by parameter name.
        var url: Uri = uriBuilder.build()
        // COPPA: drop personal data parameters
        if (BluestackConfig.getConfig().isCoppa) {
            val restrictedParams = com.bumptech.glide.c_2.J(arrayOf("gender", "age", "long", "lat", "o[andadvid]"))
            val queryParameterNames = url.queryParameterNames
            val filteredBuilder = url.buildUpon().clearQuery()
            // Names in the list above are dropped. Each remaining name is copied with only the
            // first value from getQueryParameter, so a name that was appended twice, for example
            // through extraParams, ends up once.
            for (param in queryParameterNames) {
                if (!restrictedParams.contains(param)) {
                    filteredBuilder.appendQueryParameter(param, url.getQueryParameter(param))
                }
            }
            url = filteredBuilder.build()
        }
        return url.toString()

    }



    fun updateScreenSize() {
        val metrics = context.resources.displayMetrics
        // Converts pixels to density-independent units and truncates: 1080 px at density 2.75
        // gives 392. Call this before buildRequestUrl for sc_w and sc_h to be sent.
        screenHeight = (metrics.heightPixels / metrics.density).toInt()
        screenWidth = (metrics.widthPixels / metrics.density).toInt()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order must match MNGParcelCreator kind 1 exactly. context, responseType, target,
     * isVideoEnabled, screenWidth, screenHeight and oaId are not written, so their values are lost
     * across a Parcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(slot)
        dest.writeString(age)
        dest.writeString(zipCode)
        dest.writeDouble(longitude)
        dest.writeDouble(latitude)
        // A null gender is written as -1, which the creator turns back into null.
        dest.writeInt(if (gender == null) -1 else gender!!.ordinal)
        dest.writeString(userAgent)
        dest.writeString(extraParams)
        dest.writeString(carrier)
        dest.writeString(bundleId)
        dest.writeString(locale)
        dest.writeString(connectionType)
        dest.writeInt(width)
        dest.writeInt(height)
        dest.writeString(advertisingId)
        dest.writeString(vastCampaign)
        dest.writeString(infeedCampaign)
        dest.writeString(parallaxCampaign)
    }

    companion object {
        private const val RESPONSE_TYPE_ANDROID_APP_JSON = "android_app_json"
        private const val BASE_URL = "https://ads-api.example/"
        /**
         * Parcel looks up this static CREATOR field, and kind 1 selects the MNGRequestBuilder
         * branch in MNGParcelCreator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<MNGRequestBuilder> = MNGParcelCreator(1)
    }
}
