/*
 * Contract each service integration fulfils: the manager matches authorizationRequestCode against
 * activity results and exposes status as is.
 */
package com.norrelor.android.norrelor.common.integration

import android.app.Activity
import android.content.Intent
import kotlinx.coroutines.flow.StateFlow

interface ServiceIntegration {
    fun authorize(activity: Activity)

    fun revoke()

    fun onAuthorizationResponse(
        resultCode: Int,
        intent: Intent?
    )

    val authorizationRequestCode: Int
    val status: StateFlow<Status>
}
