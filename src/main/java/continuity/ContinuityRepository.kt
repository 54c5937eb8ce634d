package continuity

import android.support.v4.media.session.b_2
import auth.bearer.AuthPolicyEvaluator
import contentmodel.BaseContentResponse
import continuitymodel.ContinuityResponse
import errors.Failures
import failure.ApiFailure
import failure.UnexpectedFailure
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import logging.AppLog
import network.HttpErrorException
import result.ApiResult
import result.Success

public class ContinuityRepository(
    private val client: HttpClient,
    private val config: AuthPolicyEvaluator
) {
  public suspend fun fetchContinuity(): ApiResult<ContinuityResponse> {
    // No request is sent while the policy blocks it.
    if (config.evaluate().isBlocked) {
      // A blocked policy yields a 404 with an empty error list, the same shape as a server 404.
      return b_2.o(ApiFailure(404, emptyList()))
    }
    return try {
      Success(client.get("account/users/me/continuity").body<ContinuityResponse>())
    } catch (e: HttpErrorException) {
      b_2.o(ApiFailure(e.status.value, e.errors))
    } catch (e: Exception) {
      Failures.fromException(e)
    }
  }

  public suspend fun updateContinuity(pathSegment: String, isPlaying: Boolean) {
    val logger = AppLog.instance
    logger.tag("Shared")
    logger.log("Updating continuity data")
    // The outcome is not reported to the caller.
    if (config.evaluate().isBlocked) {
      b_2.o(ApiFailure(404, emptyList()))
      return
    }
    try {
      // With pathSegment "abc" and isPlaying true, the path is Pillow/abc/live?isPlaying=true; the
      // body is read and dropped.
      client
          .get("Pillow") { url(LiveUrlBuilder(pathSegment, isPlaying)) }
          .body<BaseContentResponse>()
    } catch (e: HttpErrorException) {
      b_2.o(ApiFailure(e.status.value, e.errors))
    } catch (e: Exception) {
      b_2.o(UnexpectedFailure(e))
    }
  }
}
