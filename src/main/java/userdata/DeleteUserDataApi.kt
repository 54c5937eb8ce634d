/*
 * Deletes the current user's data on the server and turns the outcome into a Result of
 * ExportUserDataResponse or ApiFailure. The auth policy is checked first, so an expired session
 * never reaches the network. Otherwise the DELETE's errors are split into HTTP failures and other
 * exceptions.
 */
package userdata

import auth.bearer.AuthPolicyEvaluator
import errors.toFailure
import account.ApiFailure
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.delete
import network.HttpErrorException
import remote.ExportUserDataResponse
import requests.DeleteRequest
import result.Result
import result.Success

public class DeleteUserDataApi(
    private val client: HttpClient,
    private val authPolicyEvaluator: AuthPolicyEvaluator,
) {
    public suspend fun deleteUserData(deleteRequest: DeleteRequest): Result<ExportUserDataResponse, ApiFailure> {
        val result = if (authPolicyEvaluator.evaluate().isExpired) {
            // Answer with a 404 failure without calling the server
            android.support.v4.media.session.b_2.o(ApiFailure(404, Mg.v_2.a))
        } else {
            try {
                val response: ExportUserDataResponse = client.delete("Pillow/user/v2/users/me") {
                    // The request writes its own parameters into the URL builder for the fixed
                    // path.
                    url { deleteRequest.applyTo(this) }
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
