/*
 * Translates an ApiFailure's error entries into FieldErrors using the two code tables below. It
 * drops entries it cannot map and returns null when none remain.
 */
@file:JvmName("ErrorMapper")

package auth

import account.ApiFailure
import account.ErrorCode
import account.FieldError
import account.FieldErrors
import account.FieldType

val validationErrors = mapOf(
    "min_length" to ErrorCode.MinLength,
    "invalid" to ErrorCode.Invalid
)

val serverErrors = mapOf(
    "user_exists" to ErrorCode.UserExists,
    "authentication_failed" to ErrorCode.AuthenticationFailed
)

fun ApiFailure.toFieldErrors(): FieldErrors? {
    val errors = this.errors.mapNotNull { error ->
        val serverErrorCode = serverErrors[error.code]
        // Server codes are checked first and always attach to the email field with the general
        // message. Validation codes need an email or password field and use the field message.
        if (serverErrorCode != null) {
            FieldError(FieldType.Email, serverErrorCode, error.message)
        } else {
            val validationCode = validationErrors[error.code] ?: return@mapNotNull null
            val field = when (error.field) {
                "email" -> FieldType.Email
                "password" -> FieldType.Password
                else -> return@mapNotNull null
            }
            FieldError(field, validationCode, error.fieldMessage)
        }
    }
    return if (errors.isEmpty()) null else FieldErrors(errors)
}
