/*
 * Routes each call for a music service to the matching Spotify or Deezer integration, or to that
 * service's export endpoint on the API. Authorization starts in authorize and returns through
 * onAuthorizationResponse. Its outcome shows up in the integration's status flow, which
 * integrationStatus hands back unchanged. Exports run on the IO scheduler and reduce the HTTP
 * response to one message string.
 */
package com.norrelor.android.norrelor.common.integration

import android.app.Activity
import android.content.Intent
import com.norrelor.android.norrelor.common.api.NorrelorAPI
import com.norrelor.android.norrelor.common.api.model.response.ExportResponse
import com.norrelor.android.norrelor.common.integration.deezer.DeezerServiceIntegration
import com.norrelor.android.norrelor.common.integration.spotify.SpotifyServiceIntegration
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.flow.StateFlow
import org.json.JSONObject
import retrofit2.Response

class MusicServiceIntegrationManagerImpl(
    private val spotifyIntegration: SpotifyServiceIntegration,
    private val deezerIntegration: DeezerServiceIntegration,
    private val api: NorrelorAPI
) : MusicServiceIntegrationManager {

    override fun authorize(activity: Activity, service: Service) {
        when (service) {
            is Service.Spotify -> spotifyIntegration.authorize(activity)
            is Service.Deezer -> deezerIntegration.authorize(activity)
        }
    }

    override fun revoke(service: Service) {
        when (service) {
            is Service.Spotify -> spotifyIntegration.revoke()
            is Service.Deezer -> deezerIntegration.revoke()
        }
    }

    /**
     * The mapping to a message runs on the IO thread as well. A failed call, as opposed to a
     * non-2xx response, still reaches the subscriber as an error.
     */
    override fun exportTo(service: Service, radioId: String): Single<String> =
        when (service) {
            is Service.Spotify -> api.exportToSpotify(radioId)
            is Service.Deezer -> api.exportToDeezer(radioId)
        }
            .subscribeOn(Schedulers.io())
            .map(::exportToResult)

    /**
     * On success, yields the message, or an empty string when the body, its bodyResponse or its
     * message is null.
     */
    private fun exportToResult(response: Response<ExportResponse>): String {
        return if (response.isSuccessful) {
            val body = response.body() ?: return ""
            val bodyResponse = body.bodyResponse ?: return ""
            bodyResponse.message ?: ""
        } else {
            // For example, an error body of {"errors":[{"message":"X"}]} yields X. An absent body,
            // unparsable JSON or an empty errors array falls to the fixed fallback text.
            try {
                JSONObject(
                    response.errorBody()?.string()
                )
                    .getJSONArray("errors")
                    .getJSONObject(0)
                    .getString("message")
            } catch (e: Exception) {
                "Failed to add track to playlist"
            }
        }
    }

    override fun onAuthorizationResponse(
        requestCode: Int,
        resultCode: Int,
        intent: Intent?
    ) {
        // Request codes matching neither integration are ignored. If both integrations shared a
        // code, only Spotify would receive the result.
        when (requestCode) {
            spotifyIntegration.authorizationRequestCode -> {
                spotifyIntegration.onAuthorizationResponse(resultCode, intent)
            }
            deezerIntegration.authorizationRequestCode -> {
                deezerIntegration.onAuthorizationResponse(resultCode, intent)
            }
        }
    }

    override fun integrationStatus(service: Service): StateFlow<Status> =
        when (service) {
            is Service.Spotify -> spotifyIntegration.status
            is Service.Deezer -> deezerIntegration.status
        }
}
