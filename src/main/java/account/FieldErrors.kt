package account

enum class FieldType { Email, Password }

enum class ErrorCode { MinLength, Invalid, UserExists, AuthenticationFailed }

/**
 * An error shown under one field of an account form.
 */
data class FieldError(
    val field: FieldType,
    val code: ErrorCode,
    val message: String?,
)

data class FieldErrors(
    val errors: List<FieldError>,
)
