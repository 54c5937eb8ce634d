/*
 * Reads and posts listen progress for an id through a shared Ktor client, and all three calls
 * target the Pillow/listen/v2/progress path. Each call checks the auth policy first. HTTP errors
 * become ApiFailure with the response's status and errors, and other exceptions go through
 * Failures.fromException. The two reads differ only in the number handed to GetUrlBuilder and in
 * the response type.
 */
package listen

import android.support.v4.media.session.b_2
import auth.bearer.AuthPolicyEvaluator
import errors.Failures
import account.ApiFailure
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.post
import listenmodel.ChapterProgressPost
import listenmodel.ChapterProgressResponse
import listenmodel.PodcastChaptersProgressResponse
import network.HttpErrorException
import requests.GetUrlBuilder
import requests.PostUrlBuilder
import result.ApiResult
import result.Success

public class ListenProgressRepository(
    private val client: HttpClient,
    private val authPolicy: AuthPolicyEvaluator
) {
  public suspend fun fetchChapterProgress(id: String): ApiResult<ChapterProgressResponse> {
    // No request is sent while the policy blocks it.
    if (authPolicy.evaluate().isBlocked) {
      // A blocked policy yields code 404 with no errors, so by code alone it looks like a real 404
      // from the server.
      return b_2.o(ApiFailure(404, emptyList()))
    }
    return try {
      Success(
          client
              .get("Pillow/listen/v2/progress") { url(GetUrlBuilder(id, 6, 0)) }
              .body<ChapterProgressResponse>())
    } catch (e: HttpErrorException) {
      b_2.o(ApiFailure(e.status.value, e.errors))
    } catch (e: Exception) {
      Failures.fromException(e)
    }
  }

  public suspend fun fetchChaptersProgress(id: String): ApiResult<PodcastChaptersProgressResponse> {
    // This is the same blocked check as fetchChapterProgress. Here GetUrlBuilder gets 5 instead of
    // 6, and the body is read as PodcastChaptersProgressResponse.
    if (authPolicy.evaluate().isBlocked) {
      return b_2.o(ApiFailure(404, emptyList()))
    }
    return try {
      Success(
          client
              .get("Pillow/listen/v2/progress") { url(GetUrlBuilder(id, 5, 0)) }
              .body<PodcastChaptersProgressResponse>())
    } catch (e: HttpErrorException) {
      b_2.o(ApiFailure(e.status.value, e.errors))
    } catch (e: Exception) {
      Failures.fromException(e)
    }
  }

  public suspend fun postChapterProgress(
      id: String,
      progress: ChapterProgressPost
  ): ApiResult<ChapterProgressResponse> {
    if (authPolicy.evaluate().isBlocked) {
      return b_2.o(ApiFailure(404, emptyList()))
    }
    return try {
      // Inside the post block, this is the HttpRequestBuilder, so PostUrlBuilder receives the
      // request itself along with the id, the progress and 4.
      Success(
          client
              .post("Pillow/listen/v2/progress") { url(PostUrlBuilder(id, this, progress, 4)) }
              .body<ChapterProgressResponse>())
    } catch (e: HttpErrorException) {
      b_2.o(ApiFailure(e.status.value, e.errors))
    } catch (e: Exception) {
      Failures.fromException(e)
    }
  }
}
