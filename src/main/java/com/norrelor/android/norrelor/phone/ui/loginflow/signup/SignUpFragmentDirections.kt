/*
 * Provides the navigation action from the sign-up screen to the login screen, which carries no
 * arguments.
 */
package com.norrelor.android.norrelor.phone.ui.loginflow.signup

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.norrelor.android.norrelor.R

class SignUpFragmentDirections private constructor() {
    companion object {
        fun actionSignUpFragmentToLoginFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_signUpFragment_to_loginFragment)
    }
}
