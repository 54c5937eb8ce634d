/*
 * Runs a data export as a POST and mirrors its progress in a shared state flow: a pending reset is
 * cancelled, the state becomes ExportLoading, then ExportError or ExportSuccess. After each
 * finished export, a StateResetJob in the external scope later returns the state to ExportIdle. A
 * cancelled export skips both the error state and the reset.
 */
package app.export

import android.support.v4.media.session.b_2
import app.callbacks.Failure
import app.callbacks.Result
import app.callbacks.Success
import app.common.failureFromException
import app.contract.ExportService
import account.ApiFailure
import app.model.b.ExportResponse
import app.network.ApiException
import app.state.ExportError
import app.state.ExportFormat
import app.state.ExportIdle
import app.state.ExportLoading
import app.state.ExportState
import app.state.ExportSuccess
import app.ui.compose.ExportUrl
import app.util.getProviderName
import auth.bearer.AuthPolicyEvaluator
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.timeout
import io.ktor.client.request.post
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@Suppress("SwallowedException", "TooGenericExceptionCaught")
class ExportRepository(
    private val client: HttpClient,
    private val externalScope: GlobalScope,
    private val authPolicy: AuthPolicyEvaluator
) : ExportService {
    /**
     * StateResetJob also writes to this flow, so it holds the latest export phase from either
     * source.
     */
    val state = MutableStateFlow<ExportState>(ExportIdle)

    private var resetJob: Job? = null

    override suspend fun exportData(id: String, format: ExportFormat): Result<ExportResponse> {
        // Cancelling the previous reset keeps an earlier export's delayed ExportIdle from
        // overwriting the new ExportLoading state.
        resetJob?.cancel()

        state.value = ExportLoading(id, format)

        val result: Result<ExportResponse> = if (authPolicy.evaluate().blocked) {
            val error = ApiFailure(404, emptyList())
            b_2.o(error)
        } else {
            try {
                // The provider name from the format sets the path segment, so each format posts to
                // its own namespace.
                val namespace = "Pillow/${format.getProviderName()}/v2"
                val data = client.post(namespace) {
                    timeout {
                        // A 20-second limit that applies to this request alone.
                        requestTimeoutMillis = 20_000
                    }
                    url(ExportUrl(id, format))
                }.body<ExportResponse>()
                Success(data)
            } catch (e: ApiException) {
                b_2.o(ApiFailure(e.status.value, e.errors))
            } catch (e: Exception) {
                failureFromException(e)
            }
        }

        when (result) {
            is Failure -> {
                // A cancelled export returns at once, without an error state or a reset
                if (result.error.cause is CancellationException) return result
                state.value = ExportError(id, format, result.error.message.orEmpty())
            }
            is Success -> state.value = ExportSuccess(id, format, result.value.data.url.orEmpty())
        }

        resetJob = externalScope.launch { StateResetJob(this@ExportRepository).run() }

        return result
    }
}
