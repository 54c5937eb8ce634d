/*
 * Connects the user's account to Spotify and disconnects it, and exposes the connection state as a
 * StateFlow of Status. authorize opens the Spotify login screen and sets the status to Pending.
 * The hosting activity must then pass the result to onAuthorizationResponse, which sends the
 * returned code to the backend through registerToken. revoke asks the backend to remove access. On
 * success, both paths give the returned user to ProfileManager; the user flow collected in init
 * then maps spotifyConnected to Active or Inactive, while any failure sets Failed directly.
 */
package com.norrelor.android.norrelor.common.integration.spotify

import android.app.Activity
import android.content.Intent

import com.norrelor.android.norrelor.common.api.NorrelorAPI
import com.norrelor.android.norrelor.common.api.model.request.RegisterSpotifyToken
import com.norrelor.android.norrelor.common.api.model.response.UserData
import com.norrelor.android.norrelor.common.integration.ServiceIntegration
import com.norrelor.android.norrelor.common.integration.Status
import com.norrelor.android.norrelor.phone.profile.ProfileManager
import com.spotify.sdk.android.auth.AuthorizationClient
import com.spotify.sdk.android.auth.AuthorizationRequest
import com.spotify.sdk.android.auth.AuthorizationResponse

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

import retrofit2.Response

import timber.log.Timber

class SpotifyServiceIntegration(
    private val api: NorrelorAPI,
    private val profileManager: ProfileManager
) : ServiceIntegration {

    /**
     * The Main dispatcher keeps status writes on the main thread, and SupervisorJob stops one
     * failed child from cancelling the whole scope.
     */
    private val serviceScope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    private val CLIENT_ID = "YOUR_SPOTIFY_CLIENT_ID"
    private val CALLBACK_URL = "norrelor://callback"
    /**
     * The login activity returns its result under this request code, so the caller must match it
     * before forwarding the result to onAuthorizationResponse.
     */
    override val authorizationRequestCode: Int
        get() = 7001

    /**
     * Each field holds the request in flight, so a repeated call disposes the earlier request
     * before it starts a new one.
     */
    private var tokenRegistrationDisposable: Disposable? = null
    private var unauthorizationDisposable: Disposable? = null

    /**
     * The status stays Inactive until the profile collector reports the user's spotifyConnected
     * flag.
     */
    private val _status = MutableStateFlow<Status>(Status.Inactive)
    override val status: StateFlow<Status> = _status

    init {
        // Every user emission overwrites the status, so a Pending or Failed value lasts only until
        // the profile changes. A successful setUser arrives here and produces Active or Inactive.
        serviceScope.launch {
            profileManager.user.collect {
                _status.value = if (it.spotifyConnected) Status.Active else Status.Inactive
            }
        }
    }

    override fun authorize(activity: Activity) {
        _status.value = Status.Pending
        // The CODE type returns an authorization code rather than a token, and registerToken
        // forwards that code together with CALLBACK_URL.
        AuthorizationClient.openLoginActivity(
            activity,
            authorizationRequestCode,
            AuthorizationRequest.Builder(CLIENT_ID, AuthorizationResponse.Type.CODE, CALLBACK_URL)
                .setScopes(
                    arrayOf(
                        "user-read-private",
                        "user-read-email",
                        "playlist-read",
                        "playlist-read-private",
                        "playlist-modify-public",
                        "playlist-modify-private"
                    )
                )
                .build()
        )
    }

    override fun revoke() {
        unauthorizationDisposable?.dispose()
        Timber.d("Registering Spotify token")
        // The request runs on the io scheduler, and the result is handled on the main thread,
        // where the status is updated.
        unauthorizationDisposable = api.revokeSpotifyAccess()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::onRevokeResponse, ::onRevokeError)
    }

    // Revocation succeeded only if the returned user is no longer connected to Spotify
    private fun onRevokeResponse(response: Response<UserData>) {
        // Example: a 200 response whose user still has spotifyConnected true counts as a failure
        // and sets Failed.
        if (response.isSuccessful && response.body()?.data != null && response.body()?.data?.spotifyConnected == false) {
            profileManager.setUser(response.body()?.data)
        } else {
            Timber.e("Request status: ${response.code()}, data: ${response.body()?.data}, spotifyConnected: ${response.body()?.data?.spotifyConnected}")
            _status.value = Status.Failed
        }
    }

    private fun onRevokeError(e: Throwable) {
        Timber.e(e)
        _status.value = Status.Failed
    }

    override fun onAuthorizationResponse(resultCode: Int, intent: Intent?) {
        val response = AuthorizationClient.getResponse(resultCode, intent)
        Timber.d("Spotify response - type: ${response.type}, state: ${response.state}, error: ${response.error}")
        // CODE registers the code, ERROR sets Failed, and any other type returns the status to
        // Inactive.
        when (response.type) {
            AuthorizationResponse.Type.CODE -> {
                val code = response.code
                registerToken(code)
            }
            AuthorizationResponse.Type.ERROR -> {
                _status.value = Status.Failed
            }
            else -> {
                _status.value = Status.Inactive
            }
        }
    }

    private fun registerToken(token: String) {
        tokenRegistrationDisposable?.dispose()
        Timber.d("Registering Spotify token")
        tokenRegistrationDisposable = api.registerSpotifyToken(RegisterSpotifyToken(token, CALLBACK_URL))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::onRegisterResponse, ::onRegisterError)
    }

    // Registration succeeded only if the returned user is now connected to Spotify
    private fun onRegisterResponse(response: Response<UserData>) {
        // A 200 response with a null body or null data also counts as a failure. On success,
        // setUser leads the init collector to set the status to Active.
        if (response.isSuccessful && response.body()?.data != null && response.body()?.data?.spotifyConnected == true) {
            profileManager.setUser(response.body()?.data)
        } else {
            Timber.e("Request status: ${response.code()}, data: ${response.body()?.data}, spotifyConnected: ${response.body()?.data?.spotifyConnected}")
            _status.value = Status.Failed
        }
    }

    private fun onRegisterError(e: Throwable) {
        Timber.e(e)
        _status.value = Status.Failed
    }
}
