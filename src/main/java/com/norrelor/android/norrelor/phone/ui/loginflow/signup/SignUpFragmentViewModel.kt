/*
 * Backs a sign-up form. The view writes the email and password into the public LiveData, and
 * onSubmit or signUpWithFacebook sends them through TokenManager on an IO thread. Results come
 * back on the main thread. There, server errors are routed to the email or password error streams,
 * and success invokes onSubmitAction. All subscriptions share one CompositeDisposable, which is
 * cleared when the ViewModel is cleared.
 */
package com.norrelor.android.norrelor.phone.ui.loginflow.signup

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.facebook.login.LoginResult
import com.norrelor.android.norrelor.common.TokenManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.schedulers.Schedulers
import timber.log.Timber

class SignUpFragmentViewModel(private val tokenManager: TokenManager) : ViewModel() {
    val emailData = MutableLiveData<String>()
    val passwordData = MutableLiveData<String>()

    private val emailError = MutableLiveData<String>()
    private val passwordError = MutableLiveData<String>()

    private val compositeDisposable = CompositeDisposable()

    val emailErrors: LiveData<String>
        get() = emailError

    val passwordErrors: LiveData<String>
        get() = passwordError

    /**
     * Must be assigned before any request can succeed, or invoking it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var onSubmitAction: () -> Unit

    fun onSubmit() {
        // A null or empty value counts as blank and yields EMPTY_FIELD, otherwise null, so posting
        // the result also clears an earlier error for that field.
        val emailMessage = if (emailData.value.isNullOrEmpty()) EMPTY_FIELD else null
        val passwordMessage = if (passwordData.value.isNullOrEmpty()) EMPTY_FIELD else null
        emailError.postValue(emailMessage)
        passwordError.postValue(passwordMessage)

        if (emailMessage == null && passwordMessage == null) {
            // The !! relies on both values having just been checked as non-empty. A network
            // failure shows its message under the email field.
            compositeDisposable += tokenManager.createAccount(
                emailData.value!!,
                passwordData.value!!,
                null
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        if (it.isError) {
                            // Each server error goes to the field it names; an error naming any
                            // other field, or none, shows its general message under email.
                            it.errors.forEach { baseError ->
                                when (baseError.field) {
                                    "password" -> passwordError.postValue(baseError.fieldMessage)
                                    "email" -> emailError.postValue(baseError.fieldMessage)
                                    else -> emailError.postValue(baseError.message)
                                }
                            }
                        } else {
                            onSubmitAction()
                        }
                    },
                    { emailError.postValue(it.message) }
                )
        }
    }

    fun signUpWithFacebook(result: LoginResult?) {
        // A null result starts no request and posts no error.
        result?.let { loginResult ->
            compositeDisposable += tokenManager.createAccountFacebook(loginResult.accessToken.token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // Same error routing as onSubmit, but a failed request is only logged, not
                        // shown to the user.
                        if (it.isError) {
                            it.errors.forEach { baseError ->
                                when (baseError.field) {
                                    "password" -> passwordError.postValue(baseError.fieldMessage)
                                    "email" -> emailError.postValue(baseError.fieldMessage)
                                    else -> emailError.postValue(baseError.message)
                                }
                            }
                        } else {
                            onSubmitAction()
                        }
                    },
                    { Timber.e(it) }
                )
        }
    }

    override fun onCleared() {
        // Disposes pending requests so their callbacks no longer run once the ViewModel is gone.
        compositeDisposable.clear()
        super.onCleared()
    }
}
