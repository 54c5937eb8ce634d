/*
 * Navigation directions out of the create-account screen: the companion builds argument-free
 * directions to login, or sign-up directions carrying one Boolean flag.
 */
package com.norrelor.android.norrelor.phone.ui.loginflow

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.norrelor.android.norrelor.R

/**
 * Never instantiated; the builders live in the companion object.
 */
class CreateAccountFragmentDirections private constructor() {
  private data class ActionCreateAccountFragmentToSignUpFragment(
    val setResultOnCompletion: Boolean = false
  ) : NavDirections {
    override val actionId: Int
      get() = R.id.action_createAccountFragment_to_signUpFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // A fresh Bundle is built on each read; callers that omit the flag store false.
        result.putBoolean("setResultOnCompletion", this.setResultOnCompletion)
        return result
      }
  }

  companion object {
    fun actionCreateAccountFragmentToLoginFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_createAccountFragment_to_loginFragment)

    fun actionCreateAccountFragmentToSignUpFragment(setResultOnCompletion: Boolean = false):
        NavDirections = ActionCreateAccountFragmentToSignUpFragment(setResultOnCompletion)
  }
}
