/*
 * Fetches the geo categories content for one request and turns the outcome into a transformed
 * result. A blocked auth policy skips the network and yields a 404 failure; otherwise the outcome
 * is a success or a failure. Every outcome is reported to the inspection queue with the request
 * label, then normalized and mapped through CategoriesTransform.
 */
package app.geo

import android.support.v4.media.session.b_2
import app.api.ApiException
import account.ApiFailure
import app.content.BaseContentResponse
import app.content.ContentRequest
import app.errors.ErrorOutcomes
import app.http.UrlParameters
import app.report.ResultReporting
import app.result.Outcome
import result.Success
import io.ktor.client.call.body
import io.ktor.client.request.get
import kotlin.jvm.internal.Ref

class GeoCategoriesFetcher(
    private val repository: GeoCategoriesRepositoryImpl,
    private val request: ContentRequest
) : suspend () -> Any? {

    override suspend fun invoke(): Any? {
        // Starts with a null element; UrlParameters receives the reference while the URL is built,
        // and whatever it sets is the label used in reporting.
        val requestLabel = Ref.ObjectRef<String>()
        val client = repository.httpClient
        val result: Outcome
        if (repository.authPolicy.evaluate().blocked) {
            result = b_2.o(ApiFailure(404, emptyList()))
        } else {
            result = try {
                val response = client.get("Pillow/categories/norrelor_geo") {
                    url(UrlParameters(request, requestLabel, repository, 6))
                }
                Success(response.body<BaseContentResponse>())
            } catch (e: ApiException) {
                b_2.o(ApiFailure(e.status.value, e.details))
            } catch (e: Exception) {
                ErrorOutcomes.fromException(e)
            }
        }
        ResultReporting.report(result, repository.inspectionQueue, requestLabel.element)
        val normalized = ResultReporting.normalize(result)
        return b_2.A(normalized, CategoriesTransform(request, null))
    }
}
