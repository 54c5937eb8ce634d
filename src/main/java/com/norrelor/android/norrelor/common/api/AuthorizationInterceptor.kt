/*
 * Attaches the stored access token and the content locale to each request passing through it,
 * blocking the network thread while the token is read. If the rest of the chain throws, it does
 * not rethrow and instead builds a synthetic response.
 */
package com.norrelor.android.norrelor.common.api

import com.norrelor.android.norrelor.common.ContentLanguageProvider
import com.norrelor.android.norrelor.common.TokenManager
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.internal.http.RealResponseBody
import okio.Buffer

class AuthorizationInterceptor(
    private val tokenManager: TokenManager,
    private val countryLanguageProvider: ContentLanguageProvider
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain) = runBlocking {
        val token = tokenManager.getToken()
        val request = chain.request().signWithToken(
            token.accessToken?.key!!,
            countryLanguageProvider.getLocale()
        )
        try {
            chain.proceed(request)
        } catch (e: Exception) {
            e.printStackTrace()

            // Callers get an HTTP 500 with an empty body instead of an exception, but only for
            // failures inside proceed, because the token lookup and signing run before the try.
            Response.Builder()
                .request(request)
                .protocol(Protocol.HTTP_2)
                .message("Unknown error")
                .body(RealResponseBody(null, 0, Buffer()))
                .code(500)
                .build()

        }
    }

}
