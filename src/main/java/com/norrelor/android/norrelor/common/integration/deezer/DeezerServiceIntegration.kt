/*
 * Connects the user's account to an external service through a browser-based authorization code
 * flow and publishes the connection state as a status flow. `authorize` sets Pending and opens
 * `authUrl` in a browser. The redirect comes back through `onAuthorizationResponse`, which parses
 * its query and, on success, sends the code to the backend together with the same app id, redirect
 * URI and permissions. The returned user is stored in `ProfileManager`. The collector started in
 * `init` maps that user's connected flag to Active or Inactive, while explicit failures set
 * Failed.
 */
package com.norrelor.android.norrelor.common.integration.deezer

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.norrelor.android.norrelor.common.api.NorrelorAPI
import com.norrelor.android.norrelor.common.api.model.request.RegisterDeezerToken
import com.norrelor.android.norrelor.common.api.model.response.UserData
import com.norrelor.android.norrelor.common.integration.ServiceIntegration
import com.norrelor.android.norrelor.common.integration.Status
import com.norrelor.android.norrelor.phone.profile.ProfileManager
import java.io.IOException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class DeezerServiceIntegration(
    private val profileManager: ProfileManager,
    private val api: NorrelorAPI,
) : ServiceIntegration, CoroutineScope {

    /**
     * Each access builds a new `SupervisorJob`, so every `launch` runs on the main dispatcher
     * under its own job.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + SupervisorJob()

    private val deezerAppId = "529102"
    private val deezerPermissions = "offline_access,manage_library"
    override val authorizationRequestCode: Int = deezerRequestCode

    /**
     * `redirectUrl` is sent both inside `authUrl` and by `registerToken`, so both requests carry
     * the identical string.
     */
    val redirectUrl: Uri = Uri.Builder()
        .scheme("https")
        .authority("norrelor.co")
        .appendPath("deezer")
        .build()

    val authUrl: Uri = Uri.Builder()
        .scheme("https")
        .authority("connect.garlemex.com")
        .appendPath("oauth")
        .appendPath("auth.php")
        .appendQueryParameter("app_id", deezerAppId)
        .appendQueryParameter("redirect_uri", redirectUrl.toString())
        .appendQueryParameter("perms", deezerPermissions)
        .appendQueryParameter("response_type", "code")
        .build()

    private val _status = MutableStateFlow<Status>(Status.Inactive)
    override val status: StateFlow<Status>
        get() = _status

    init {
        // Sets the initial status synchronously, because the collector launched below only runs
        // after the main dispatcher picks it up.
        if (profileManager.user.value.deezerConnected) {
            _status.value = Status.Active
        }

        launch {
            // This collect never completes and overwrites any Pending or Failed status whenever
            // the stored user changes.
            profileManager.user.collect { user ->
                if (user.deezerConnected) {
                    _status.value = Status.Active
                } else {
                    _status.value = Status.Inactive
                }
            }
        }
    }

    override fun authorize(activity: Activity) {
        // Pending lasts until a redirect arrives. That redirect is handled from an intent's data
        // URI, and `resultCode` is not consulted.
        _status.value = Status.Pending
        activity.startActivity(Intent(Intent.ACTION_VIEW, authUrl))
    }

    override fun revoke() {
        launch {
            val response = try {
                api.revokeDeezerAccess()
            } catch (e: IOException) {
                _status.value = Status.Failed
                return@launch
            }
            if (response.isSuccessful && response.body() != null) {
                // Status is not set directly on success; the `init` collector reacts to the
                // updated user's connected flag.
                profileManager.setUser(response.body()?.data)
            } else {
                _status.value = Status.Failed
            }
        }
    }

    override fun onAuthorizationResponse(resultCode: Int, intent: Intent?) {
        val response = intent?.data?.let { parseAuthResponse(it) }
        // A null intent or an intent without a data URI resets the status to Inactive rather than
        // Failed.
        if (response == null) {
            _status.value = Status.Inactive
            return
        }

        launch {
            when (response) {
                is AuthResponse.Failure -> {
                    _status.value = Status.Failed
                }
                is AuthResponse.Success -> {
                    val registered = try {
                        registerToken(response)
                    } catch (e: IOException) {
                        false
                    }
                    // On success nothing is set here, because the collector turns the status
                    // Active once `setUser` updates the user.
                    if (!registered) {
                        _status.value = Status.Failed
                    }
                }
            }
        }
    }

    /**
     * Returns true only for a successful response with a body. Network `IOException` propagates to
     * the caller.
     */
    suspend fun registerToken(deezerResponse: AuthResponse.Success): Boolean {
        val registerToken = RegisterDeezerToken(
            code = deezerResponse.code,
            appId = deezerAppId,
            redirectUri = redirectUrl.toString(),
            permissions = deezerPermissions,
        )

        val response = api.registerDeezerToken(registerToken)
        if (response.isSuccessful && response.body() != null) {
            profileManager.setUser(response.body()?.data)
            return true
        } else {
            return false
        }
    }

    private fun parseAuthResponse(url: Uri): AuthResponse {
        // The presence of an error parameter decides the branch. For example, error=denied with no
        // error_reason yields Failure("denied", ""). A URI with neither error nor code yields
        // Success("").
        return if (url.queryParameterNames.contains("error")) {
            AuthResponse.Failure(
                url.getQueryParameter("error") ?: "",
                url.getQueryParameter("error_reason") ?: "",
            )
        } else {
            AuthResponse.Success(url.getQueryParameter("code") ?: "")
        }
    }

    sealed class AuthResponse {
        data class Success(val code: String) : AuthResponse()
        data class Failure(val error: String, val errorReason: String) : AuthResponse()
    }
}
