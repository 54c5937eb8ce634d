/*
 * Implements the consent contract on the Didomi SDK singleton. init must run first, and until the
 * SDK reports ready the getters fall back to defaults: GDPR is assumed to apply and the consent
 * string is empty.
 */
package com.norrelor.android.ads.consent.didomi

import android.app.Application

import androidx.appcompat.app.AppCompatActivity

import com.norrelor.android.ads.consent.ConsentManager

import io.didomi.sdk.Didomi
import io.didomi.sdk.DidomiInitializeParameters

import timber.log.Timber

class DidomiConsentManager : ConsentManager {

    override fun init(application: Application) {
        try {
            Didomi.getInstance().initialize(
                application,
                DidomiInitializeParameters("YOUR_DIDOMI_API_KEY")
            )
        } catch (e: Exception) {
            // Failures are only logged, so the SDK may never become ready and the getters keep
            // returning their not-ready defaults.
            Timber.tag("Adverts").d("Didomi initialization threw exception: ${e.message}")
        }
    }

    override fun requestConsentIfNeeded(activity: AppCompatActivity) {
        Didomi.getInstance().setupUI(activity)
    }

    override fun doesGdprApply(): Boolean {
        return if (Didomi.getInstance().isReady) Didomi.getInstance().isConsentRequired else true
    }

    override val consentString: String
        get() = if (Didomi.getInstance().isReady) Didomi.getInstance().userStatus.consentString else ""

}
