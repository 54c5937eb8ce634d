/*
 * Gives a typed navigation action from the login screen to the reset-password screen; the private
 * constructor leaves only the companion factory.
 */
package com.norrelor.android.norrelor.phone.ui.loginflow.login

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.norrelor.android.norrelor.R

class LoginFragmentDirections private constructor() {
  companion object {
    fun actionLoginFragmentToResetPasswordFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_loginFragment_to_resetPasswordFragment)
  }
}
