/*
 * Fetches the current user from the users/me endpoint and turns a blocked auth policy, HTTP errors
 * and other exceptions into failure results instead of throwing.
 */
package app.session

import app.callbacks.LogFormatter
import auth.bearer.AuthPolicyEvaluator
import errors.ErrorMessages
import sessiondata.UserResponse
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.url
import io.ktor.http.HttpStatusCode
import network.HttpErrorException
import result.Success
import account.ApiFailure
import failure.toResult

class UserRemoteSource(
    private val httpClient: HttpClient,
    private val authPolicy: AuthPolicyEvaluator,
) {

    suspend fun fetchUser(): Success<UserResponse> {
        // A blocked policy returns a not-found failure at once, and no request is sent.
        if (authPolicy.evaluate().blocked) {
            return ApiFailure(HttpStatusCode.NotFound.value, ErrorMessages.notFound).toResult()
        }
        return try {
            val response = httpClient.get {
                url("Pillow/user/v2/users/me")
            }
            val user = response.body<UserResponse>()
            Success(user)
        } catch (error: HttpErrorException) {
            ApiFailure(error.status.value, error.body).toResult()
        } catch (error: Exception) {
            LogFormatter.logFailure(error)
        }
    }
}
