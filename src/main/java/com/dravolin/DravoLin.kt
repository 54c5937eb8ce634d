package com.dravolin

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import android.util.Log
import androidx.annotation.Keep
import androidx.lifecycle.ProcessLifecycleOwner
import b00.m_2
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.dravolin.helper.data.PreferenceSharedHelper
import com.dravolin.receiver.LocationFusedReceiver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import prefs.PreferenceEditor
import util.LocationUtils

class DravoLin {

    @Keep
    companion object {
        /**
         * Every configure call returns this same instance, and all of its state lives in the
         * companion.
         */
        private val dravoLin = DravoLin()
        private var appId: String? = null
        internal var context: Context? = null
        private var consentFlag: Int = 0

        @JvmStatic
        fun getVersion(): String {
            return "v4.1.3"
        }

        @JvmStatic
        fun configure(context: Context?, appId: String?, consentFlag: Int): DravoLin {
            this.context = context
            this.appId = appId
            this.consentFlag = consentFlag

            context?.let {
                PreferenceSharedHelper.getInstance(it)?.let { helper ->
                    PreferenceEditor.putString(helper.preferences, "app_id", this.appId)
                }
                initializeDebug()
            }

            return dravoLin
        }

        /**
         * This requires a non-null context. configure calls it only inside its context check.
         */
        private fun initializeDebug() {
            val instance = PreferenceSharedHelper.getInstance(context!!)
            if (instance != null) {
                val isDebugEnable = instance.preferences.getString("Loc-Debug", "0")
                val isDebugEnableForce = instance.preferences.getString("force-Debug-state", "0")

                // the forced state wins, otherwise the stored debug flag decides
                LocationUtils.isDebugEnabled = isDebugEnableForce == "1" || isDebugEnable == "1"
            } else {
                LocationUtils.isDebugEnabled = false
            }

        }

        /**
         * With a null context nothing is stopped; it is only logged.
         */
        @JvmStatic
        fun stop(context: Context?) {

            context?.let {
                LocationFusedReceiver.stop(it)
            } ?: kotlin.run {
                LocationUtils.logInfo("Initializing", "Stop not run - Context Null")
            }

        }
    }



    private lateinit var mPreferencesListener: SharedPreferences.OnSharedPreferenceChangeListener

    private var mLifecycleObserver: AppLifecycleObserver? = null

    /**
     * A null advertising ID arrives here as an empty string and starts nothing. Any exception
     * while starting is dropped.
     */
    suspend fun checkAdIdThenStart(adId: String) {
        try {
            withContext(Dispatchers.Main) {
                if (adId.isNotEmpty()) {
                    startLocation()
                }
            }
        } catch (exception: Exception) {
            // failures are ignored
        }
    }


    /**
     * The listener is created once per instance and kept in a field. SharedPreferences holds
     * registered listeners only weakly, so without this field it could be collected and stop
     * firing.
     */
    private fun getPreferencesListener(): SharedPreferences.OnSharedPreferenceChangeListener {
        if (!::mPreferencesListener.isInitialized) {
            this.mPreferencesListener =
                SharedPreferences.OnSharedPreferenceChangeListener { _, key ->

                    if (TextUtils.equals(key, "IABTCF_TCString") || TextUtils.equals(
                            key,
                            "IABConsent_ConsentString"
                        )
                    ) {
                        // A change to either consent key re-runs the whole consent check, which
                        // can either start location or stop it.
                        startLocation()
                    }

                }
        }
        return mPreferencesListener
    }

    private fun initializeLocation() {
        context?.let {
            LocationUtils.logDebug("Initializing", "Run - Init")
            mLifecycleObserver?.let { old -> ProcessLifecycleOwner.get().lifecycle.removeObserver(old) }
            val observer = AppLifecycleObserver(it)
            mLifecycleObserver = observer
            ProcessLifecycleOwner.get().lifecycle.addObserver(observer)
            LocationFusedReceiver.initialize(it)

        } ?: kotlin.run {
            LocationUtils.logInfo("Initializing", "Context Null")
        }
    }

    fun startLocation() {
        context?.let {
            // The TCF key is read first and the older consent key only when it is absent. If
            // neither is present, nothing starts here until the listener sees one of them written.
            var consentIAB = LocationUtils.getPreferences(it).getString("IABTCF_TCString", null)
            consentIAB?.let { consent ->
                LocationUtils.logDebug("IABTCF_TCString ", consent)
            } ?: run {
                consentIAB =
                    LocationUtils.getPreferences(it).getString("IABConsent_ConsentString", null)
                LocationUtils.logDebug("Consent_String ", consentIAB.toString())
            }

            if (consentIAB != null) {
                startWithConsentFlag()
            }

            // The listener is removed before it is added so that repeated startLocation calls
            // never leave more than one registration. This works only because
            // getPreferencesListener returns the same object each time.
            LocationUtils.getPreferences(context).unregisterOnSharedPreferenceChangeListener(getPreferencesListener())
            LocationUtils.getPreferences(context).registerOnSharedPreferenceChangeListener(getPreferencesListener())


        } ?: kotlin.run {
            if (LocationUtils.isDebugEnabled) {
                Log.i("MAdvertise_Location: " + "Initializing", "Context Null")
            }
        }

    }


    /**
     * Nothing starts until configure has supplied a non-empty appId. The advertising ID lookup
     * blocks, so it runs on the IO dispatcher instead of the main thread.
     */
    fun start() {

        if (!TextUtils.isEmpty(appId)) {
            context?.let {
                CoroutineScope(Dispatchers.IO).launch {
                    val adId = AdvertisingIdClient.getAdvertisingIdInfo(it).id
                    this@DravoLin.checkAdIdThenStart(adId.orEmpty())
                }
            }
        } else {
            LocationUtils.logInfo("Initializing", "App ID not available")

        }

    }

    /**
     * A flag of 1 starts without reading any IAB values. A flag of 2 needs the TC string, special
     * feature opt-ins and purpose consents, with both checks passing. A flag of 3 also needs both
     * publisher restriction keys. Any other value, including the default 0, stops.
     */
    private fun startWithConsentFlag() {
        when (consentFlag) {
            1 -> {
                //Run - Provide consent
                LocationUtils.logDebug("Initializing", "Run - Provide consent")
                initializeLocation()
            }
            2 -> {
                //Run - Check IAB
                LocationUtils.logDebug("Initializing", "Run - Check IAB")
                // This is reached only through startLocation, after context was found non-null.
                val consentContext = context!!
                val tcString = try {
                    LocationUtils.getPreferences(consentContext).getString("IABTCF_TCString", null)
                } catch (e: Exception) {
                    null
                }
                if (tcString != null) {
                    val specialFeatures = try {
                        LocationUtils.getPreferences(consentContext).getString("IABTCF_SpecialFeaturesOptIns", null)
                    } catch (e: Exception) {
                        null
                    }
                    if (specialFeatures != null) {
                        val purposeConsents = try {
                            LocationUtils.getPreferences(consentContext).getString("IABTCF_PurposeConsents", null)
                        } catch (e: Exception) {
                            null
                        }
                        if (purposeConsents != null) {
                            // The same key was read non-null just above, which is what the
                            // non-null assertion relies on.
                            val specialFeaturesOptIns = (try {
                                LocationUtils.getPreferences(consentContext).getString("IABTCF_SpecialFeaturesOptIns", null)
                            } catch (e: Exception) {
                                null
                            })!!
                            val purposeConsentsValue = (try {
                                LocationUtils.getPreferences(consentContext).getString("IABTCF_PurposeConsents", null)
                            } catch (e: Exception) {
                                null
                            })!!
                            LocationUtils.logDebug("ConsentIAB_iABTCFSpecialFeaturesOptIns ", specialFeaturesOptIns)
                            LocationUtils.logDebug("ConsentIAB_iABTCFPurposeConsents ", purposeConsentsValue)
                            if (m_2.y1(specialFeaturesOptIns, "11", true) && m_2.V0(purposeConsentsValue, "1", false)) {
                                initializeLocation()
                                return
                            }
                        }
                    }
                }
                //Not Run - Check IAB
                stop(context)
            }
            3 -> {
                //Run - Check Madvertise
                LocationUtils.logDebug("Initializing", "Run - Check Madvertise")
                val consentContext = context!!
                val tcString = try {
                    LocationUtils.getPreferences(consentContext).getString("IABTCF_TCString", null)
                } catch (e: Exception) {
                    null
                }
                if (tcString != null) {
                    val specialFeatures = try {
                        LocationUtils.getPreferences(consentContext).getString("IABTCF_SpecialFeaturesOptIns", null)
                    } catch (e: Exception) {
                        null
                    }
                    if (specialFeatures != null) {
                        val purposeConsents = try {
                            LocationUtils.getPreferences(consentContext).getString("IABTCF_PurposeConsents", null)
                        } catch (e: Exception) {
                            null
                        }
                        if (purposeConsents != null) {
                            val publisherRestrictions1 = try {
                                LocationUtils.getPreferences(consentContext).getString("IABTCF_PublisherRestrictions1", null)
                            } catch (e: Exception) {
                                null
                            }
                            if (publisherRestrictions1 != null) {
                                val publisherRestrictions2 = try {
                                    LocationUtils.getPreferences(consentContext).getString("IABTCF_PublisherRestrictions2", null)
                                } catch (e: Exception) {
                                    null
                                }
                                if (publisherRestrictions2 != null) {
                                    val specialFeaturesOptIns = (try {
                                        LocationUtils.getPreferences(consentContext).getString("IABTCF_SpecialFeaturesOptIns", null)
                                    } catch (e: Exception) {
                                        null
                                    })!!
                                    val purposeConsentsValue = (try {
                                        LocationUtils.getPreferences(consentContext).getString("IABTCF_PurposeConsents", null)
                                    } catch (e: Exception) {
                                        null
                                    })!!
                                    LocationUtils.logDebug("Madvertise_iABTCFSpecialFeaturesOptIns ", specialFeaturesOptIns)
                                    LocationUtils.logDebug("Madvertise_iABTCFPurposeConsents ", purposeConsentsValue)
                                    // Every key must be present and every check must pass. Any
                                    // missing key or failed check falls through to stop.
                                    if (m_2.y1(specialFeaturesOptIns, "11", true) && m_2.V0(purposeConsentsValue, "1", false)) {
                                        val restrictions1Value = (try {
                                            LocationUtils.getPreferences(consentContext).getString("IABTCF_PublisherRestrictions1", null)
                                        } catch (e: Exception) {
                                            null
                                        })!!
                                        if (m_2.V0(restrictions1Value, "1", false)) {
                                            val restrictions2Value = (try {
                                                LocationUtils.getPreferences(consentContext).getString("IABTCF_PublisherRestrictions2", null)
                                            } catch (e: Exception) {
                                                null
                                            })!!
                                            if (m_2.V0(restrictions2Value, "1", false)) {
                                                initializeLocation()
                                                return
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                //Not Run - Check Madvertise
                stop(context)
            }
            else -> {
                //Not Run - Default
                LocationUtils.logDebug("Initializing", "Not Run - Default")
                stop(context)
            }
        }
    }

    /**
     * Call configure with a non-null context first. The stored value outlives the process. Because
     * of the OR in initializeDebug, "1" forces debug on, while "0" leaves the stored Loc-Debug
     * flag in control.
     */
    fun setDebugModeEnabled(isDebugEnabled: Boolean) {
        PreferenceSharedHelper.getInstance(context!!)?.let {
            PreferenceEditor.putString(
                it.preferences,
                "force-Debug-state",
                if (isDebugEnabled) "1" else "0"
            )
        }
        initializeDebug()
    }


}
