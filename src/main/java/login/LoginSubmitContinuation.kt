/*
 * Runs one login attempt by clearing both field errors, raising the loading flag and calling the
 * user repository with the credentials, then lowering the flag once the call returns. A Failure is
 * turned into field errors by the view model, and a Success sends a LoginStep event.
 */
package login

import kotlinx.coroutines.CoroutineScope
import model.Credentials
import result.Failure
import result.Success

class LoginSubmitContinuation(
    private val viewModel: LoginViewModel,
    private val credentials: Credentials,
) {
    suspend fun invoke(scope: CoroutineScope) {
        viewModel.usernameError.value = null
        viewModel.passwordError.value = null
        viewModel.isLoading.value = true
        val result = viewModel.userRepository.login(
            credentials.email,
            credentials.password,
        )
        viewModel.isLoading.value = false
        when (result) {
            is Failure -> {
                viewModel.handleLoginResult(result.error)
            }

            is Success -> {
                viewModel.eventChannel.send(LoginStep)
            }
        }
    }
}
