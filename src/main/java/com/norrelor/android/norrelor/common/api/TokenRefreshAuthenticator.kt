/*
 * OkHttp calls authenticate on authentication challenges. It refreshes the access token and
 * re-signs the failed request, and when no session exists it falls back to a guest session.
 * Returning a request makes OkHttp retry it, while null gives up and delivers the failing
 * response. Retries stop once more than two earlier responses are chained behind the current one.
 */
package com.norrelor.android.norrelor.common.api

import com.norrelor.android.norrelor.common.ContentLanguageProvider
import com.norrelor.android.norrelor.common.TokenManager
import kotlinx.coroutines.runBlocking
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import timber.log.Timber

class TokenRefreshAuthenticator(
    private val tokenManager: TokenManager,
    private val countryLanguageProvider: ContentLanguageProvider
) : Authenticator {

    /**
     * It counts earlier responses linked through priorResponse. A first 401 gives 0, so at most
     * three re-signed attempts follow.
     */
    private fun getRetryCount(response: Response): Int {
        var count = 0
        var priorResponse = response.priorResponse
        while (priorResponse != null) {
            count++
            priorResponse = priorResponse.priorResponse
        }
        return count
    }

    override fun authenticate(route: Route?, response: Response): Request? {
        // Limit retries
        if (getRetryCount(response) > 2) return null

        return createSignedRequest(response)
    }

    private fun createSignedRequest(response: Response) = runBlocking {
        try {
            if (tokenManager.refreshToken()) {
                return@runBlocking response.request.signWithToken(
                    tokenManager.getToken().accessToken?.key!!,
                    countryLanguageProvider.getLocale()
                )
            }
            // A refresh that failed on the network keeps the stored tokens: the user stays signed
            // in and only this request fails.
            if (tokenManager.isSessionCreated()) return@runBlocking null

            // Both an exception and a false result from guest session creation count as failure.
            val isOk = runCatching {
                tokenManager.createSessionForGuest().blockingGet()
            }.getOrDefault(false)

            if (!isOk) {
                tokenManager.userLogOutToGuest()
                return@runBlocking null
            }
            tokenManager.userLogOutToGuest()
            response.request.signWithToken(
                tokenManager.getToken().accessToken?.key!!,
                countryLanguageProvider.getLocale()
            )
        } catch (e: Throwable) {
            Timber.e(e, "Failed to re-sign request")
            null
        }
    }
}
