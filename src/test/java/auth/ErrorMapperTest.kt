/*
 * Checks how ApiFailure.toFieldErrors turns a server error list into form field errors. The tests
 * cover which entries survive, which field and message each one gets, and that a list where
 * nothing survives gives null rather than an empty list.
 */
package auth

import account.ApiFailure
import account.ErrorCode
import account.ErrorItem
import account.FieldError
import account.FieldType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ErrorMapperTest {
    @Test
    fun serverCodesGoToEmailAndValidationCodesToTheirField() {
        val failure = ApiFailure(
            409,
            listOf(
                ErrorItem(code = "user_exists", field = "password", message = "taken", fieldMessage = "x"),
                ErrorItem(code = "min_length", field = "password", message = "m", fieldMessage = "too short"),
                ErrorItem(code = "invalid", field = "name", message = "m", fieldMessage = "bad name"),
                ErrorItem(code = "unknown", field = "email", message = "m", fieldMessage = "f"),
            ),
        )
        // The expected list puts user_exists on Email with its message, even though the server
        // named the password field. min_length stays on Password with its fieldMessage. The name
        // and unknown entries are dropped, and the survivors keep their input order.
        assertEquals(
            listOf(
                FieldError(FieldType.Email, ErrorCode.UserExists, "taken"),
                FieldError(FieldType.Password, ErrorCode.MinLength, "too short"),
            ),
            failure.toFieldErrors()!!.errors,
        )
    }

    @Test
    fun nothingMappedGivesNull() {
        assertNull(ApiFailure(400, listOf(ErrorItem(code = "other", field = "email"))).toFieldErrors())
    }
}
