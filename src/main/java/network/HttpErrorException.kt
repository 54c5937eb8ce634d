package network

import account.ErrorItem
import io.ktor.http.HttpStatusCode

/**
 * The server answered with an error status and the error items of its body.
 */
class HttpErrorException(
    val status: HttpStatusCode,
    val errors: List<ErrorItem>,
) : Exception("HTTP ${status.value}")
