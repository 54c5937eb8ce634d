/*
 * Builds the navigation action from the premium screen to sign-up, which carries one boolean
 * argument. Callers get it only from the companion factory, since the outer constructor is
 * private.
 */
package com.norrelor.android.norrelor.phone.ui.loginflow.premium

import android.os.Bundle
import androidx.navigation.NavDirections
import com.norrelor.android.norrelor.R

class ExplorePremiumFragmentDirections private constructor() {
  private data class ActionExplorePremiumFragmentToSignUpFragment(
    val setResultOnCompletion: Boolean = false
  ) : NavDirections {
    override val actionId: Int
      get() = R.id.action_explorePremiumFragment_to_signUpFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The bundle is rebuilt on each read, and the flag defaults to false when the factory is
        // called without it.
        result.putBoolean("setResultOnCompletion", this.setResultOnCompletion)
        return result
      }
  }

  companion object {
    fun actionExplorePremiumFragmentToSignUpFragment(setResultOnCompletion: Boolean = false):
        NavDirections = ActionExplorePremiumFragmentToSignUpFragment(setResultOnCompletion)
  }
}
