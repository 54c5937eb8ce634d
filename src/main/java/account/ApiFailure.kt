package account

/**
 * A failed API call: the HTTP status and the error items of the server's `errors` body.
 */
data class ApiFailure(
    val status: Int,
    val errors: List<ErrorItem>,
) : LoadResult()

/**
 * One item of the server's `errors` list.
 */
data class ErrorItem(
    val code: String? = null,
    val field: String? = null,
    val message: String? = null,
    val fieldMessage: String? = null,
)
