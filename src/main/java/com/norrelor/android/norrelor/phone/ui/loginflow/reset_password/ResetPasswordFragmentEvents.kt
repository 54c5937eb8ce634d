/*
 * Events the reset-password view model sends its fragment, one carrying a nullable error.
 */
package com.norrelor.android.norrelor.phone.ui.loginflow.reset_password

sealed class ResetPasswordFragmentEvents {
    data class EmailError(val error : String?) : ResetPasswordFragmentEvents()
    object HideKeyboard : ResetPasswordFragmentEvents()
}
