/*
 * Reads and updates the current user's continuity data through a shared Ktor client, asking the
 * auth policy before each request. fetchContinuity wraps the outcome in an ApiResult, while
 * updateContinuity builds its URL with LiveUrlBuilder.
 */
package continuity

import auth.bearer.AuthPolicyEvaluator
import contentmodel.BaseContentResponse
import continuitymodel.ContinuityResponse
import errors.Failures
import account.ApiFailure
import account.UnexpectedFailure
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.http.HttpStatusCode
import logging.AppLog
import network.HttpErrorException
import result.ApiResult
import result.Failure
import result.Success

public class ContinuityRepository(
    private val client: HttpClient,
    private val authPolicy: AuthPolicyEvaluator
) {
  public suspend fun fetchContinuity(): ApiResult<ContinuityResponse> {
    // No request is sent while the policy blocks it.
    if (authPolicy.evaluate().isBlocked) {
      // The blocked case is reported as code 404 with an empty error list, the same shape as an
      // HTTP failure below.
      return Failure(ApiFailure(HttpStatusCode.NotFound.value, emptyList()))
    }
    return try {
      Success(client.get("account/users/me/continuity").body<ContinuityResponse>())
    } catch (e: HttpErrorException) {
      // This catch must stay above the generic one, or HTTP errors would lose their status and
      // error list to Failures.fromException.
      Failure(ApiFailure(e.status.value, e.errors))
    } catch (e: Exception) {
      Failures.fromException(e)
    }
  }

  public suspend fun updateContinuity(pathSegment: String, isPlaying: Boolean) {
    val logger = AppLog.logger
    logger.tag("Shared")
    logger.log("Updating continuity data")
    // The outcome is not reported to the caller.
    if (authPolicy.evaluate().isBlocked) {
      Failure(ApiFailure(HttpStatusCode.NotFound.value, emptyList()))
      return
    }
    try {
      // The path starts as Pillow and LiveUrlBuilder appends to it: segment abc with isPlaying
      // false gives Pillow/abc/live?isPlaying=false.
      client
          .get("Pillow") { url(LiveUrlBuilder(pathSegment, isPlaying)) }
          .body<BaseContentResponse>()
    } catch (e: HttpErrorException) {
      Failure(ApiFailure(e.status.value, e.errors))
    } catch (e: Exception) {
      Failure(UnexpectedFailure(e))
    }
  }
}
