package app.network

import errors.ErrorDetail
import network.HttpErrorException
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.isSuccess
import json.JsonConfig
import responses.ErrorBody

// Decodes the error body of a non-success response and throws it as HttpErrorException.
// Successful responses pass through untouched.
class ErrorResponseParser {
    suspend operator fun invoke(response: HttpResponse) {
        if (response.status.isSuccess()) return

        // A non-success body must be JSON matching ErrorBody. Otherwise decoding throws instead of
        // HttpErrorException.
        val body = JsonConfig.json.decodeFromString(ErrorBody.serializer(), response.bodyAsText())
        // Keeps the HTTP status and every error entry, in order.
        throw HttpErrorException(
            response.status,
            body.errors.map { (title, detail, status, code) ->
                ErrorDetail(title, detail, status, code)
            },
        )
    }
}
