/*
 * Keeps the current user in a StateFlow. Setting null stores User.empty() instead, so collectors
 * and currentUser never see a null user.
 */
package com.norrelor.android.norrelor.phone.profile

import com.norrelor.android.norrelor.common.api.model.User

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class ProfileManager {

    private val _user = MutableStateFlow(User.empty())
    val user: StateFlow<User> = _user

    fun setUser(user: User?) {
        _user.value = user ?: User.empty()
    }

    @Suppress("unused")
    val currentUser: User get() = user.value
}
