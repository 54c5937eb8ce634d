/*
 * Keeps the login form's state in mutable flows and exposes a combined LoginState plus a one-shot
 * event stream. usernameInput and the two field errors feed loginState. The state is Error when
 * either error is non-null and LoginFormIdle otherwise. LoginSubmitContinuation drives a
 * submission by writing isLoading and the errors directly and calling handleLoginResult, which
 * maps validation errors onto the fields.
 */
package login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.norrelor.android.core.auth.R

import app.flow.forward.EventChannel

import repository.AccountRepository
import repository.AuthRepository
import repository.UserRepository

import strings.StringResolver

import validation.ErrorKind
import validation.FieldError
import validation.FormField
import account.LoadResult
import validation.ValidationFailed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.receiveAsFlow

class LoginViewModel(
    val authRepository: AuthRepository,
    val userRepository: UserRepository,
    accountRepository: AccountRepository,
    val resources: StringResolver,
) : ViewModel() {

    val isLoading = MutableStateFlow(false)

    val usernameError = MutableStateFlow<String?>(null)
    val passwordError = MutableStateFlow<String?>(null)
    val usernameInput = MutableStateFlow("")

    /**
     * isLoading is combined in, but its value is dropped, so LoginState carries no loading flag.
     */
    val loginState = combine(
        usernameInput,
        isLoading,
        usernameError,
        passwordError,
    ) { username, _, loginInputError, passwordInputError ->
        LoginState(
            usernameInput = username,
            state = if (loginInputError != null || passwordInputError != null) {
                Error(loginInputError, passwordInputError)
            } else {
                LoginFormIdle
            },
        )
    }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(0),
            initialValue = LoginState(
                usernameInput = "",
                state = LoginFormIdle,
            ),
        )

    /**
     * receiveAsFlow hands each element to a single collector, so each LoginStep is consumed once.
     */
    val eventChannel = EventChannel<LoginStep>()
    val events: Flow<LoginStep?> = eventChannel.channel.receiveAsFlow()

    fun updateFieldError(
        flow: MutableStateFlow<String?>,
        fieldError: FieldError?,
    ) {
        // A Required error becomes the localized required-field text. Any other kind uses the
        // error's own message, or an empty string when that is null. A null fieldError yields
        // null, which clears the field.
        val msg = when (fieldError?.kind) {
            ErrorKind.Required ->
                resources.resolve(R.string.common_validation_fieldRequired)

            else -> fieldError?.let { it.message ?: "" }
        }
        flow.value = msg
    }

    /**
     * Only the first error per field is shown; for example, two Email errors display just the
     * first. Any non-validation result puts the generic text on the username field only.
     */
    fun handleLoginResult(loadResult: LoadResult) =
        when (loadResult) {
            is ValidationFailed -> {
                updateFieldError(
                    flow = usernameError,
                    fieldError = loadResult.errors
                        .firstOrNull { it.field == FormField.Email },
                )
                updateFieldError(
                    flow = passwordError,
                    fieldError = loadResult.errors
                        .firstOrNull { it.field == FormField.Password },
                )
            }

            else -> {
                usernameError.value = "Unknown error"
            }
        }
}
