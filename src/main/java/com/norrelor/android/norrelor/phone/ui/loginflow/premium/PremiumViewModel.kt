/*
 * Reports login state to a callback: the user counts as logged in when the profile manager's
 * current user has a non-null id.
 */
package com.norrelor.android.norrelor.phone.ui.loginflow.premium

import androidx.lifecycle.ViewModel
import com.norrelor.android.norrelor.phone.profile.ProfileManager

class PremiumViewModel(private val profileManager: ProfileManager) : ViewModel() {

    fun checkIfLoggedIn(isLoggedIn: ((Boolean) -> Unit)) {
        isLoggedIn(profileManager.user.value.id != null)
    }
}
