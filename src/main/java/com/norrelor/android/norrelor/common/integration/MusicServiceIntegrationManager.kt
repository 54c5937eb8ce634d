/*
 * Declares the per-service operations callers use to connect, disconnect, export a radio to, and
 * watch the state of an external music service.
 */
package com.norrelor.android.norrelor.common.integration

import android.app.Activity
import android.content.Intent
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.flow.StateFlow

interface MusicServiceIntegrationManager {
    fun authorize(activity: Activity, service: Service)

    fun revoke(service: Service)

    fun exportTo(service: Service, radioId: String): Single<String>

    /**
     * Takes the raw activity-result values so an implementation can route them by request code.
     */
    fun onAuthorizationResponse(
        requestCode: Int,
        resultCode: Int,
        intent: Intent?
    )

    fun integrationStatus(service: Service): StateFlow<Status>
}
