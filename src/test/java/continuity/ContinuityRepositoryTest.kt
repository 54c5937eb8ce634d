/*
 * Gets a bearer token from the local PillowServer's session endpoint and builds one Ktor client
 * that sends that token on every request. It then builds ContinuityRepository three times,
 * differing only in the auth policy: the bearer-auth switch in AppConfig and the session expiry
 * held in the AuthSource state flow. Only the case with the switch on and an expiry a minute ahead
 * is expected to succeed. The other two are expected to give the same ApiFailure(404) value.
 */
package continuity

import account.ApiFailure
import auth.bearer.AuthPolicyEvaluator
import auth.bearer.AuthStore
import config.AppConfig
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.request.bearerAuth
import io.ktor.client.request.post
import io.ktor.client.statement.bodyAsText
import io.ktor.serialization.kotlinx.json.json
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import pillowserver.PillowServer
import result.Failure
import result.Success
import session.SignedInAuthState
import token.AuthSource
import token.TokenProvider

class ContinuityRepositoryTest {
    @Test
    fun continuityIsFetchedOnlyWithBearerAuthOnAndAnUnexpiredSession() = runBlocking {
        val server = PillowServer.start()
        try {
            val session = HttpClient(OkHttp).post(server.baseUrl() + "Pillow/session/v2/session/create").bodyAsText()
            // The token sits at data.access_token.key in the session response; each !! fails the
            // test if a level is absent.
            val token = Json.parseToJsonElement(session).jsonObject["data"]!!.jsonObject["access_token"]!!
                .jsonObject["key"]!!.jsonPrimitive.content
            val client = HttpClient(OkHttp) {
                // With expectSuccess on, Ktor throws on non-2xx responses instead of returning
                // them.
                expectSuccess = true
                install(ContentNegotiation) { json(Json { ignoreUnknownKeys = true }) }
                defaultRequest {
                    url(server.baseUrl())
                    bearerAuth(token)
                }
            }
            // Builds a repository over the shared client, so each case differs only in the policy
            // inputs.
            fun repository(bearerAuthEnabled: Boolean, expiresAtMillis: Long) = ContinuityRepository(
                client,
                AuthPolicyEvaluator(
                    AuthStore(TokenProvider(AuthSource(MutableStateFlow(SignedInAuthState(expiresAtMillis))))),
                    AppConfig(AppConfig.Platform.Phone, bearerAuthEnabled = bearerAuthEnabled),
                ),
            )
            val inAMinute = System.currentTimeMillis() + 60_000

            assertTrue(repository(true, inAMinute).fetchContinuity() is Success)
            assertEquals(Failure(ApiFailure(404, emptyList())), repository(false, inAMinute).fetchContinuity())
            // An expiry of 0 millis is long past, so the session counts as expired even with
            // bearer auth on.
            assertEquals(Failure(ApiFailure(404, emptyList())), repository(true, 0).fetchContinuity())
        } finally {
            server.stop()
        }
    }
}
