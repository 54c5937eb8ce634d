package com.norrelor.android.norrelor.phone.ui.loginflow.host

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.norrelor.android.norrelor.common.api.NorrelorAPI
import com.norrelor.android.norrelor.phone.profile.ProfileManager

/**
 * Shared by the screens of the login flow: they ask the flow's host to show the up button,
 * navigate, go back or close the flow.
 */
class LoginFlowViewModel(
    private val norrelorAPI: NorrelorAPI,
    private val profileManager: ProfileManager
) : ViewModel() {

    sealed class Navigation {
        data class Action(val actionId: Int) : Navigation()
        object Back : Navigation()
        object Finish : Navigation()
    }

    private val _upButtonVisible = MutableLiveData(false)
    val upButtonVisible: LiveData<Boolean> = _upButtonVisible

    private val _navigation = MutableLiveData<Navigation>()
    val navigation: LiveData<Navigation> = _navigation

    fun setUpButtonVisible(visible: Boolean) {
        _upButtonVisible.value = visible
    }

    fun handleNav(actionId: Int) {
        _navigation.value = Navigation.Action(actionId)
    }

    fun popBackStack() {
        _navigation.value = Navigation.Back
    }

    /** Posted: the log-in screen calls it from the network callback. */
    fun finish() {
        _navigation.postValue(Navigation.Finish)
    }
}
