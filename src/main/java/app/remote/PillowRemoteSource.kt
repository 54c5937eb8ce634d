/*
 * Fetches content from the "Pillow" endpoint with a Ktor HttpClient, using the query as extra path
 * segments and optionally adding page and per_page parameters. Every fetch first asks authPolicy
 * whether the app is offline, and only sends a request when it is not. A response body is decoded
 * into BaseContentResponse; an HttpErrorException becomes an ApiFailure carrying its status code
 * and reason, and any other exception goes through LogFormatter.toFailure. Most methods pass the
 * built URL to ResultHelpers.log, then return the result as is, unwrapped, or converted to a list
 * or RemoteContent, and the two fetchAndCache methods also write into listCache.
 */
package app.remote

import android.support.v4.media.session.b_2
import account.ApiFailure
import auth.bearer.AuthPolicyEvaluator
import cache.ListCache
import app.callbacks.LogFormatter
import com.bumptech.glide.c_2
import app.content.model.RemoteContent
import helpers.ResultHelpers
import network.HttpErrorException
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.http.appendPathSegments
import logging.ErrorLogger
import messages.ErrorMessages
import model.BaseContentResponse
import result.Result
import result.Success

/**
 * authPolicy is evaluated again on every call, so going offline affects the next request only;
 * listCache is written only by fetchAndCachePages and fetchAndCacheItems.
 */
class PillowRemoteSource(
    val client: HttpClient,
    val listCache: ListCache,
    val errorLogger: ErrorLogger,
    val authPolicy: AuthPolicyEvaluator
) {
    /**
     * Returns the decoded result without conversion; fetchAndCachePages and fetchAndCacheItems
     * build on it, so changes here reach both. A null page leaves out the page parameter.
     */
    suspend fun fetchPage(query: String, page: Int?): Result<BaseContentResponse> {
        // Stays null when offline or when the request fails before the url block runs, so
        // ResultHelpers.log can receive null.
        var requestUsed: String? = null
        // No request is made while offline; a 404 failure is reported instead.
        val result: Result<BaseContentResponse> = if (authPolicy.evaluate().isOffline) {
            b_2.o(ApiFailure(404, ErrorMessages.offline))
        } else {
            try {
                // For fetchPage("items", 2) the path becomes Pillow/items and the query string
                // page=2.
                val response = client.get("Pillow") {
                    url {
                        appendPathSegments(query)
                        if (page != null) {
                            parameters.append("page", page.toString())
                        }
                        // Captured inside the url block after the parameters are added, so the
                        // logged URL includes page.
                        requestUsed = buildString()
                    }
                }
                // A decoding failure here is not an HttpErrorException and is handled by the
                // generic Exception branch.
                val body = response.body<BaseContentResponse>()
                Success(body)
            } catch (e: HttpErrorException) {
                b_2.o(ApiFailure(e.status.value, e.reason))
            } catch (e: Exception) {
                LogFormatter.toFailure(e)
            }
        }
        // Logs successes and failures alike, including the offline case.
        ResultHelpers.log(result, errorLogger, requestUsed)
        return result
    }

    /**
     * Always sends per_page; with the defaults and page 3 the query is page=3&per_page=100, and
     * with page null it is only per_page=100. The result is returned through ResultHelpers.unwrap
     * rather than as a Result.
     */
    suspend fun fetchPageCount(query: String, page: Int? = null, pageSize: Int = 100): Any? {
        var requestUsed: String? = null
        val result: Result<BaseContentResponse> = if (authPolicy.evaluate().isOffline) {
            b_2.o(ApiFailure(404, ErrorMessages.offline))
        } else {
            try {
                val response = client.get("Pillow") {
                    url {
                        appendPathSegments(query)
                        if (page != null) {
                            parameters.append("page", page.toString())
                        }
                        parameters.append("per_page", pageSize.toString())
                        // Placed after per_page so the logged URL shows both parameters.
                        requestUsed = buildString()
                    }
                }
                val body = response.body<BaseContentResponse>()
                Success(body)
            } catch (e: HttpErrorException) {
                b_2.o(ApiFailure(e.status.value, e.reason))
            } catch (e: Exception) {
                LogFormatter.toFailure(e)
            }
        }
        ResultHelpers.log(result, errorLogger, requestUsed)
        return ResultHelpers.unwrap(result)
    }

    /**
     * Logging happens inside fetchPage. The list is stored only when valueOrNull is non-null, so a
     * failed fetch leaves the cache untouched and is returned as is.
     */
    suspend fun fetchAndCachePages(query: String, page: Int): Result<*> {
        val response = fetchPage(query, page)
        val converted = ResultHelpers.toList(response)
        converted.valueOrNull()?.let { list ->
            listCache.store(list)
        }
        return converted
    }

    /**
     * Sends no page parameter and builds the same request as fetchPageSimple; the list conversion
     * is passed to b_2.A with an identity lambda.
     */
    suspend fun fetchPageStream(query: String): Any? {
        var requestUsed: String? = null
        val result: Result<BaseContentResponse> = if (authPolicy.evaluate().isOffline) {
            b_2.o(ApiFailure(404, ErrorMessages.offline))
        } else {
            try {
                val response = client.get("Pillow") {
                    url {
                        appendPathSegments(query)
                        requestUsed = buildString()
                    }
                }
                val body = response.body<BaseContentResponse>()
                Success(body)
            } catch (e: HttpErrorException) {
                b_2.o(ApiFailure(e.status.value, e.reason))
            } catch (e: Exception) {
                LogFormatter.toFailure(e)
            }
        }
        ResultHelpers.log(result, errorLogger, requestUsed)
        val converted = ResultHelpers.toList(result)
        return b_2.A(converted) { it }
    }

    /**
     * Unlike fetchPage, page is non-null here and is always sent.
     */
    suspend fun fetchPageIndexed(query: String, page: Int): Any? {
        var requestUsed: String? = null
        val result: Result<BaseContentResponse> = if (authPolicy.evaluate().isOffline) {
            b_2.o(ApiFailure(404, ErrorMessages.offline))
        } else {
            try {
                val response = client.get("Pillow") {
                    url {
                        appendPathSegments(query)
                        parameters.append("page", page.toString())
                        requestUsed = buildString()
                    }
                }
                val body = response.body<BaseContentResponse>()
                Success(body)
            } catch (e: HttpErrorException) {
                b_2.o(ApiFailure(e.status.value, e.reason))
            } catch (e: Exception) {
                LogFormatter.toFailure(e)
            }
        }
        ResultHelpers.log(result, errorLogger, requestUsed)
        val converted = ResultHelpers.toList(result)
        return b_2.A(converted) { it }
    }

    /**
     * Request, logging and conversion match fetchPageStream.
     */
    suspend fun fetchPageSimple(query: String): Any? {
        var requestUsed: String? = null
        val result: Result<BaseContentResponse> = if (authPolicy.evaluate().isOffline) {
            b_2.o(ApiFailure(404, ErrorMessages.offline))
        } else {
            try {
                val response = client.get("Pillow") {
                    url {
                        appendPathSegments(query)
                        requestUsed = buildString()
                    }
                }
                val body = response.body<BaseContentResponse>()
                Success(body)
            } catch (e: HttpErrorException) {
                b_2.o(ApiFailure(e.status.value, e.reason))
            } catch (e: Exception) {
                LogFormatter.toFailure(e)
            }
        }
        ResultHelpers.log(result, errorLogger, requestUsed)
        val converted = ResultHelpers.toList(result)
        return b_2.A(converted) { it }
    }

    /**
     * Fetches with no page parameter, then converts to RemoteContent. What is stored in the cache
     * is c_2.I applied to the value, while the caller receives the converted result itself.
     */
    suspend fun fetchAndCacheItems(query: String): Result<RemoteContent> {
        val response = fetchPage(query, null)
        val remote = ResultHelpers.toRemote(response)
        remote.valueOrNull()?.let { listCache.store(c_2.I(it)) }
        return remote
    }

    suspend fun fetchPageOnce(query: String): Any? {
        // This request is neither tracked nor logged.
        val result: Result<BaseContentResponse> = if (authPolicy.evaluate().isOffline) {
            b_2.o(ApiFailure(404, ErrorMessages.offline))
        } else {
            try {
                val response = client.get("Pillow") {
                    url {
                        appendPathSegments(query)
                    }
                }
                val body = response.body<BaseContentResponse>()
                Success(body)
            } catch (e: HttpErrorException) {
                b_2.o(ApiFailure(e.status.value, e.reason))
            } catch (e: Exception) {
                LogFormatter.toFailure(e)
            }
        }
        // Converts with toRemote where the other unwrapping methods use toList.
        val converted = ResultHelpers.toRemote(result)
        return b_2.A(converted) { it }
    }
}
