/*
 * Posts the user's data to the user endpoint and returns a Result of ExportUserDataResponse or
 * ApiFailure. An expired auth policy returns before any request is built. Otherwise the request is
 * sent with a JSON content type, and failures are split into HTTP errors, which keep their status
 * and body, and other exceptions.
 */
package userdata

import auth.bearer.AuthPolicyEvaluator
import errors.toFailure
import account.ApiFailure
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import network.HttpErrorException
import remote.ExportUserDataResponse
import remote.UserDataRequest
import result.Result
import result.Success
import user.UserData

public class PostUserDataApi(
    private val client: HttpClient,
    private val authPolicyEvaluator: AuthPolicyEvaluator,
) {
    public suspend fun postUserData(userData: UserData): Result<ExportUserDataResponse, ApiFailure> {
        val result = if (authPolicyEvaluator.evaluate().isExpired) {
            // Answer with a 404 failure without calling the server
            android.support.v4.media.session.b_2.o(ApiFailure(404, Mg.v_2.a))
        } else {
            try {
                val response: ExportUserDataResponse = client.post("Pillow/user/v2/users/me") {
                    // The same UserData supplies the URL parameters and, once converted to a
                    // UserDataRequest, the request body.
                    url { userData.applyTo(this) }
                    val request: UserDataRequest = com.bumptech.glide.d_2.F(userData)
                    // Declares the body as JSON, which tells the client how to encode the request
                    // object passed to setBody.
                    contentType(ContentType.Application.Json)
                    setBody(request)
                }.body()
                Success(response)
            } catch (exception: HttpErrorException) {
                android.support.v4.media.session.b_2.o(ApiFailure(exception.status.value, exception.body))
            } catch (e: Exception) {
                e.toFailure()
            }
        }
        return android.support.v4.media.session.b_2.A(result) {
            it.toException().toFailure()
        }
    }
}
