/*
 * Contract for a consent provider: initialize with the Application, prompt from an activity, then
 * query GDPR status and consent string.
 */
package com.norrelor.android.ads.consent

import android.app.Application

import androidx.appcompat.app.AppCompatActivity

interface ConsentManager {

    val consentString: String

    fun init(application: Application)

    fun requestConsentIfNeeded(activity: AppCompatActivity)

    fun doesGdprApply(): Boolean
}
