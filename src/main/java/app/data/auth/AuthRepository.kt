/*
 * Wraps the backend's sign-up, session and login-code endpoints in suspend functions over a Ktor
 * HttpClient. Every method takes the same path: it asks the policy evaluator first, and only if
 * the result is not blocked does it make one HTTP call and wrap the decoded body in Success.
 * HttpErrorException becomes an ApiFailure holding the status code and message, and any other
 * exception is handed to LogFormatter.toFailure. Client and device identifiers come from
 * AppConfig, and only loginWithToken reads the stored session. The class holds no mutable state,
 * so its methods can be called in any order.
 */
package app.data.auth

import android.support.v4.media.session.b_2
import auth.bearer.AuthPolicyEvaluator
import app.callbacks.LogFormatter
import config.AppConfig
import app.crashreport.AppStateLogger
import account.ApiFailure
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.contentType
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.firstOrNull
import messages.ErrorMessages
import model.AcceptLoginCodeRequest
import model.CodeSignInResponse
import model.CreateSessionRequest
import model.GuestSessionRequest
import model.LoginCodeResponse
import model.PairingResponse
import model.RefreshSessionRequest
import model.SignUpRequest
import model.SignUpResponse
import model.TokenResponse
import network.HttpErrorException
import result.Result
import result.Success
import app.session.CurrentSession

/**
 * Each call asks policy for a fresh evaluation, so a policy change applies from the next
 * request on. Failures come back as Result values; the one thrown error is a missing access token
 * in loginWithToken.
 */
class AuthRepository(
    private val httpClient: HttpClient,
    private val config: AppConfig,
    private val policy: AuthPolicyEvaluator,
    private val logger: AppStateLogger?,
    private val sessionStore: CurrentSession
) {
    /**
     * The caller builds the body, so createGuestSession can reuse this path with a
     * GuestSessionRequest.
     */
    suspend fun createSession(request: CreateSessionRequest): Result<TokenResponse> =
        // A blocking policy short-circuits every request with a 404 failure.
        if (policy.evaluate().blocked) {
            // No request is sent in this branch, so the 404 is set here in the client and not
            // returned by a server.
            b_2.o(
                ApiFailure(
                    code = 404,
                    info = ErrorMessages.notAuthorized
                )
            )
        } else {
            // The post sits inside the try so that network and decoding errors reach the catches
            // below and do not propagate to the caller.
            try {
                Success(
                    httpClient.post("Pillow/session/v2/session/create") {
                        // The JSON content type tells Ktor's content negotiation to encode request
                        // as a JSON body.
                        contentType(ContentType.Application.Json)
                        setBody(request)
                    }.call.body<TokenResponse>()
                )
            } catch (e: CancellationException) {
                // Cancellation must be caught before the generic Exception clause. Otherwise a
                // cancelled coroutine would be turned into a failure Result and keep running.
                throw e
            } catch (e: HttpErrorException) {
                // The HTTP status becomes the failure code and the exception message becomes its
                // info. For example, a 401 response gives ApiFailure(code = 401).
                b_2.o(
                    ApiFailure(
                        code = e.status.value,
                        info = e.message
                    )
                )
            } catch (e: Exception) {
                // Anything else, such as a serialization or I/O error, goes to
                // LogFormatter.toFailure, which builds the failure Result.
                LogFormatter.toFailure(throwable = e)
            }
        }

    /**
     * Combines AppConfig's clientId and deviceId with the caller's device name and model, then
     * calls createSession, so the policy check and error mapping are the same as there.
     */
    suspend fun createGuestSession(deviceName: String, deviceModel: String): Result<TokenResponse> =
        createSession(
            request = GuestSessionRequest(
                clientId = config.clientId,
                deviceId = config.deviceId,
                deviceName = deviceName,
                device = deviceModel
            )
        ).also {
            // Runs after createSession returns, whatever the outcome, including a blocked policy.
            // Nothing is logged when no logger was supplied.
            logger?.logMessage("[AuthRepository] Guest session creation requested")
        }

    suspend fun loginWithToken(): Result<LoginCodeResponse> {
        // Suspends for the first value the session flow emits. If the flow completes empty, or
        // data or accessToken is null, error throws IllegalStateException before the policy check
        // or any request.
        val accessToken = sessionStore.session.firstOrNull()?.data?.accessToken
            ?: error("AccessToken cannot be null !")
        val result: Result<LoginCodeResponse> =
            if (policy.evaluate().blocked) {
                b_2.o(
                    ApiFailure(
                        code = 404,
                        info = ErrorMessages.notAuthorized
                    )
                )
            } else {
                try {
                    Success(
                        httpClient.post("Pillow/user/v2/user/login_token") {
                            // The stored access token is sent as a Bearer Authorization header,
                            // and the request has no body.
                            header(HttpHeaders.Authorization, "Bearer $accessToken")
                        }.call.body<LoginCodeResponse>()
                    )
                } catch (e: CancellationException) {
                    // Rethrown for the same reason as in createSession.
                    throw e
                } catch (e: HttpErrorException) {
                    b_2.o(
                        ApiFailure(
                            code = e.status.value,
                            info = e.message
                        )
                    )
                } catch (e: Exception) {
                    LogFormatter.toFailure(throwable = e)
                }
            }
        return b_2.A(result) { it }
    }

    /**
     * Uses the token the caller passes in, not the stored session. This is the class's only GET
     * request.
     */
    suspend fun getLoginCodeStatus(token: String): Result<CodeSignInResponse> {
        val result: Result<CodeSignInResponse> =
            if (policy.evaluate().blocked) {
                b_2.o(
                    ApiFailure(
                        code = 404,
                        info = ErrorMessages.notAuthorized
                    )
                )
            } else {
                try {
                    Success(
                        httpClient.get("Pillow/session/v2/login_code") {
                            // A blank token is still sent as "Bearer " with nothing after it; this
                            // method does not check the token.
                            header(HttpHeaders.Authorization, "Bearer $token")
                        }.call.body<CodeSignInResponse>()
                    )
                } catch (e: CancellationException) {
                    throw e
                } catch (e: HttpErrorException) {
                    b_2.o(
                        ApiFailure(
                            code = e.status.value,
                            info = e.message
                        )
                    )
                } catch (e: Exception) {
                    LogFormatter.toFailure(throwable = e)
                }
            }
        return b_2.A(result) { it }
    }

    /**
     * request is nullable and goes to setBody unchanged; this method does not check it for null.
     */
    suspend fun acceptLoginCode(
        token: String,
        request: AcceptLoginCodeRequest?
    ): Result<PairingResponse> {
        val result: Result<PairingResponse> = if (policy.evaluate().blocked) {
            b_2.o(
                ApiFailure(
                    code = 404,
                    info = ErrorMessages.notAuthorized
                )
            )
        } else {
            try {
                Success(
                    httpClient.post("Pillow/session/v2/login_code/accept") {
                        // The Authorization header and the JSON body are both set here. The token
                        // authorizes the accept, and the body carries request.
                        header(HttpHeaders.Authorization, "Bearer $token")
                        contentType(ContentType.Application.Json)
                        setBody(request)
                    }.call.body<PairingResponse>()
                )
            } catch (e: CancellationException) {
                throw e
            } catch (e: HttpErrorException) {
                b_2.o(
                    ApiFailure(
                        code = e.status.value,
                        info = e.message
                    )
                )
            } catch (e: Exception) {
                LogFormatter.toFailure(throwable = e)
            }
        }
        return b_2.A(result) { it }
    }

    /**
     * The response is decoded as Unit, so callers learn only whether the call succeeded or failed.
     */
    suspend fun logout(token: String): Result<Unit> =
        if (policy.evaluate().blocked) {
            b_2.o(
                ApiFailure(
                    code = 404,
                    info = ErrorMessages.notAuthorized
                )
            )
        } else {
            try {
                Success(
                    httpClient.post("Pillow/session/v2/session/logout") {
                        // The token passed in is sent as Bearer; nothing in the stored session is
                        // read or cleared here.
                        header(HttpHeaders.Authorization, "Bearer $token")
                    }.call.body<Unit>()
                )
            } catch (e: CancellationException) {
                throw e
            } catch (e: HttpErrorException) {
                b_2.o(
                    ApiFailure(
                        code = e.status.value,
                        info = e.message
                    )
                )
            } catch (e: Exception) {
                LogFormatter.toFailure(throwable = e)
            }
        }.also {
            // Logged after the call ends, whatever the result, so the message means the logout was
            // attempted, not that it succeeded.
            logger?.logMessage("[AuthRepository] Logout requested")
        }

    /**
     * No Authorization header is sent. The refresh token inside the JSON body, together with
     * AppConfig's clientId and deviceId, is the only credential.
     */
    suspend fun refreshSession(refreshToken: String): Result<TokenResponse> =
        if (policy.evaluate().blocked) {
            b_2.o(
                ApiFailure(
                    code = 404,
                    info = ErrorMessages.notAuthorized
                )
            )
        } else {
            try {
                Success(
                    httpClient.post("Pillow/session/v2/session/refresh") {
                        // Without this content type, RefreshSessionRequest would not be encoded as
                        // JSON.
                        contentType(ContentType.Application.Json)
                        setBody(
                            RefreshSessionRequest(
                                clientId = config.clientId,
                                deviceId = config.deviceId,
                                refreshToken = refreshToken
                            )
                        )
                    }.call.body<TokenResponse>()
                )
            } catch (e: CancellationException) {
                throw e
            } catch (e: HttpErrorException) {
                b_2.o(
                    ApiFailure(
                        code = e.status.value,
                        info = e.message
                    )
                )
            } catch (e: Exception) {
                // Decoding or connection errors on refresh reach the caller as a failure Result,
                // not as an exception.
                LogFormatter.toFailure(throwable = e)
            }
        }

    /**
     * Sends the email, password and names to the register endpoint as given, with no checks here,
     * along with AppConfig's clientId and deviceId.
     */
    suspend fun signUp(
        email: String,
        password: String,
        firstName: String,
        lastName: String
    ): Result<SignUpResponse> =
        if (policy.evaluate().blocked) {
            b_2.o(
                ApiFailure(
                    code = 404,
                    info = ErrorMessages.notAuthorized
                )
            )
        } else {
            try {
                Success(
                    httpClient.post("Pillow/user/v2/users/register") {
                        contentType(ContentType.Application.Json)
                        // The password is sent in the JSON request body, never in the URL.
                        setBody(
                            SignUpRequest(
                                clientId = config.clientId,
                                deviceId = config.deviceId,
                                email = email,
                                password = password,
                                firstName = firstName,
                                lastName = lastName
                            )
                        )
                    }.call.body<SignUpResponse>()
                )
            } catch (e: CancellationException) {
                // Rethrown for the same reason as in createSession.
                throw e
            } catch (e: HttpErrorException) {
                b_2.o(
                    ApiFailure(
                        code = e.status.value,
                        info = e.message
                    )
                )
            } catch (e: Exception) {
                // Any non-HTTP error during registration is turned into a failure Result by
                // LogFormatter.toFailure.
                LogFormatter.toFailure(throwable = e)
            }
        }
}
