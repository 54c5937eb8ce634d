/*
 * Requests a permalink's content over Ktor and wraps the outcome in a Result. An enabled feature
 * flag skips the request and yields a 404 ApiFailure, HTTP errors become ApiFailure carrying
 * status and details, and other exceptions become generic failures. The outcome is given to the
 * error handler along with the URL recorded by the URL block. It is then converted to a category
 * result, and matching ContentEntry permalinks are added to the filter's matchedPermalinks.
 */
package app.content

import A.ResultFactory
import Ac.ContentUrlBlock
import D4.ResultHandling
import Jf.ContentFilter
import Mg.v_2
import android.support.v4.media.session.b_2
import auth.bearer.FeatureFlags
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import kotlin.jvm.internal.Ref
import network.HttpErrorException
import rf.ErrorHandler
import rg.ConfigProvider
import ud.ContentCache
import result.Result
import result.Success
import account.ApiFailure
import yd.BaseContentResponse
import yd.CategoryResponse
import app.content.model.ContentEntry

class ContentRepository(
    private val httpClient: HttpClient,
    val configProvider: ConfigProvider,
    val cache: ContentCache,
    private val filter: ContentFilter,
    private val errorHandler: ErrorHandler,
    private val featureFlags: FeatureFlags,
) {
    suspend fun fetchContent(
        permalink: String,
        pageSize: Int?,
        page: Int
    ): Result<*> {
        // Receives the request URL from the URL block
        val requestUrl = Ref.ObjectRef<String>()

        // On this branch no request is made, so the URL block never runs and never fills
        // requestUrl.
        val httpCall: Result<*> = if (featureFlags.evaluate().enabled) {
            b_2.o(ApiFailure(404, v_2.a))
        } else try {
            val response = httpClient
                .get("Pillow") {
                    url(ContentUrlBlock(permalink, pageSize, page, requestUrl, this@ContentRepository, 2))
                }

            // The body is read as the base response type; toCategoryResult below decides whether
            // it counts as a category response.
            Success(response.body<BaseContentResponse>())
        } catch (e: HttpErrorException) {
            b_2.o(
                ApiFailure(
                    httpStatusCode = e.status.value,
                    message = e.details
                )
            )
        } catch (e: Exception) {
            ResultFactory.failure(e)
        }

        // This runs for successes too, and its return value is discarded; the caller gets the
        // result built by toCategoryResult.
        ResultHandling.handleFailure(httpCall, errorHandler, requestUrl.element)
        return ResultHandling.toCategoryResult(httpCall)
            .apply {
                (getOrNull() as CategoryResponse?)
                    ?.contents
                    ?.forEach {
                        filter.let { repository ->
                            if (it is ContentEntry) {
                                val entries = it.permalink
                                // An entry is recorded when its own permalink matches, or else
                                // when the requested permalink matches. Both branches add the
                                // entry's permalink, so a matching requested permalink records
                                // every ContentEntry in the response.
                                if (repository.matches(entries)) {
                                    repository.matchedPermalinks.add(entries)
                                } else if (repository.matches(permalink)) {
                                    repository.matchedPermalinks.add(entries)
                                }
                            }
                        }
                    }
            }
    }
}
