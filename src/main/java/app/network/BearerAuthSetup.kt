package app.network

import app.di2.AuthTokenStore
import app.crashreport.AppStateLogger
import account.ApiFailure
import io.ktor.client.plugins.auth.Auth
import io.ktor.client.plugins.auth.providers.BearerTokens
import io.ktor.client.plugins.auth.providers.bearer
import io.ktor.http.HttpStatusCode
import kotlinx.coroutines.delay
import result.Failure
import result.Success
import session.SessionSource
import settings.HttpSettings

class BearerAuthSetup(
    private val logger: AppStateLogger,
    private val sessionSource: SessionSource,
    private val tokenStore: AuthTokenStore,
    private val httpSettings: HttpSettings,
) : (Auth) -> Unit {
    override fun invoke(auth: Auth) {
        auth.bearer {
//                loadTokens - this block is invoked when any request is sent. It must return the previously saved token.
            loadTokens {
                logger.logMessage("Loading tokens, waiting for session")
                // Waits until a session is available before reading the stored tokens.
                sessionSource.currentSession()
                val creds = tokenStore.loadCredentials()

                // With no stored credentials this is null, and requests go out without a bearer
                // header.
                val bearerTokens = creds?.run { BearerTokens(accessToken, refreshToken) }

                logger.logMessage("Tokens loaded by authenticator")
                bearerTokens
            }

            // refreshTokens - called when the token is expired or invalid. It must return a new token.
            refreshTokens {
                var attempt = 0

                logger.logMessage("Refreshing tokens in request authenticator")
                // oldTokens may be null, and then a null refresh token is passed on.
                var result = httpSettings.refreshAccessToken(oldTokens?.refreshToken)

                // Up to three attempts; a 401 clears the stored tokens, other failures wait before retrying.
                while (result is Failure) {
                    val apiFailure = result.error as? ApiFailure
                    // A 401 does not end the loop. Tokens are cleared and the refresh is retried
                    // without waiting.
                    if (apiFailure?.status == HttpStatusCode.Unauthorized.value) {
                        tokenStore.clearTokens()
                        logger.logMessage("Refresh failed, clearing tokens from request authenticator")
                    } else if (attempt < 2) {
                        // Waits only after the first and second failures. After the third, the
                        // loop exits at once.
                        delay(5_000)
                    }
                    // If every call fails, that makes three refresh calls and at most 10 seconds
                    // of waiting.
                    attempt++
                    if (attempt >= 3) break

                    logger.logMessage("Refreshing tokens in request authenticator")
                    result = httpSettings.refreshAccessToken(oldTokens?.refreshToken)
                }

                if (result is Success) {
                    logger.logMessage("Token refresh successful from request authenticator")
                }

                // Null when the final result carries no credentials, including after three
                // failures.
                result.valueOrNull()
                    ?.credentials
                    ?.let { BearerTokens(it.accessToken, it.refreshToken) }
            }
        }
    }
}
