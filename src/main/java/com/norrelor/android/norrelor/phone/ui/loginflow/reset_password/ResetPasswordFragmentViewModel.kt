/*
 * Validates a reset-password email, sends it through the API and reports the result as LiveData.
 * onSubmit writes errors to emailError and success to state, and init merges both with _events
 * into a single events stream for the screen to observe.
 */
package com.norrelor.android.norrelor.phone.ui.loginflow.reset_password

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.norrelor.android.norrelor.common.api.NorrelorAPI
import com.norrelor.android.norrelor.common.api.model.TokenRequest

import com.norrelor.android.norrelor.phone.ui.loginflow.signup.EMPTY_FIELD
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign

class ResetPasswordFragmentViewModel(private val norrelorAPI: NorrelorAPI): ViewModel() {

    val state = MutableLiveData(ResetPasswordViewModelState.DEFAULT)
    private val emailError = MutableLiveData<String>()
    val emailErrors: LiveData<String> = emailError
    private val compositeDisposable = CompositeDisposable()

    private val _events = MutableLiveData<ResetPasswordFragmentEvents>()
    val events: LiveData<ResetPasswordFragmentEvents>

    init {
        val mediator = MediatorLiveData<ResetPasswordFragmentEvents>().apply {
            addSource(_events) { event -> value = event }
            // Every emailError post becomes EmailError, including the null posted for a valid
            // email, so a null payload means the error is cleared.
            addSource(emailError) { errors -> value = ResetPasswordFragmentEvents.EmailError(errors) }
            // state starts as DEFAULT, so the first observer of events gets HideKeyboard at once,
            // and again after SUCCESS.
            addSource(state) {
                value = ResetPasswordFragmentEvents.HideKeyboard
            }
        }
        events = mediator
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing cancels an in-flight reset request so its callbacks stop posting here.
        compositeDisposable.dispose()
    }

    fun onSubmit(request: TokenRequest, email: String?){
        // postValue is asynchronous, so the validation result is kept locally
        val validationError: String? = if (email.isNullOrEmpty()){
            EMPTY_FIELD
        } else {
            null
        }
        emailError.postValue(validationError)
        if (validationError == null) {
            request.email = email
            compositeDisposable += norrelorAPI.resetPassword(request)
                .subscribe({
                    if (it.isError) {
                        // postValue coalesces, so with several errors in one response observers
                        // may see only the last.
                        it.errors.forEach { error ->
                            if (error.field == "email")
                                // Errors on the email field carry their text in fieldMessage;
                                // other errors use message.
                                emailError.postValue(error.fieldMessage)
                            else
                                emailError.postValue(error.message)
                        }
                    } else {
                        state.postValue(ResetPasswordViewModelState.SUCCESS)
                    }

                }, { throwable ->
                    emailError.postValue(throwable.message)
                })
        }
    }
}
