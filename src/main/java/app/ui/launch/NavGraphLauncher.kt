/*
 * Always returns a success holding the ErrorMessages object.
 */
package app.ui.launch

import messages.ErrorMessages

class NavGraphLauncher() {
    suspend fun launchNavHost(): Result<ErrorMessages> = Result.success(ErrorMessages)
}
