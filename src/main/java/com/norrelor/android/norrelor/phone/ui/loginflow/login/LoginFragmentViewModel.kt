/*
 * Handles email/password and Facebook login by sending credentials through TokenManager and
 * turning the HTTP response into a TokenResponseBody. A non-200 response is read from its error
 * body, so server-side field errors arrive through the success path, not the Rx error path. On a
 * successful body it turns autoplay off in SharedPreferences and invokes onSubmitAction. Otherwise
 * it publishes field errors through the email and password LiveData. Every subscription is held in
 * compositeDisposable until onCleared.
 */
package com.norrelor.android.norrelor.phone.ui.loginflow.login

import android.content.SharedPreferences

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.facebook.login.LoginResult
import com.google.gson.Gson
import com.norrelor.android.norrelor.R
import com.norrelor.android.norrelor.common.TokenManager
import com.norrelor.android.norrelor.common.api.model.TokenResponseBody
import com.norrelor.android.norrelor.common.api.model.User
import com.norrelor.android.norrelor.common.utils.PlainString
import com.norrelor.android.norrelor.common.utils.ResourceString
import com.norrelor.android.norrelor.common.utils.TextWrapper
import com.norrelor.android.norrelor.phone.profile.ProfileManager

import com.norrelor.android.norrelor.phone.ui.loginflow.signup.EMPTY_FIELD
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign

import java.net.HttpURLConnection
import java.net.UnknownHostException

import retrofit2.Response

class LoginFragmentViewModel(
    private val tokenManager: TokenManager,
    private val profileManager: ProfileManager,
    private val sharedPreferences: SharedPreferences
) : ViewModel() {

    /**
     * Defaults to a no-op, so the host must assign it before a successful login for anything to
     * happen afterwards.
     */
    var onSubmitAction : (() -> Unit) = {}
    val emailData = MutableLiveData<String>()
    val passwordData = MutableLiveData<String>()

    private val _emailError = MutableLiveData<TextWrapper>()
    private val _passwordError = MutableLiveData<String>()
    private val compositeDisposable = CompositeDisposable()

    val emailErrors: LiveData<TextWrapper> get() = _emailError
    val passwordErrors: LiveData<String> get() = _passwordError

    fun onSubmit() {
        // Both fields are checked before any request, so both errors can show at once; null and ""
        // both count as empty.
        val emailError = if (emailData.value.isNullOrEmpty()) EMPTY_FIELD else null
        val passwordError = if (passwordData.value.isNullOrEmpty()) EMPTY_FIELD else null

        // Posting null clears an earlier error; the email value is always wrapped in PlainString,
        // even when it is null.
        this._emailError.postValue(PlainString(emailError))
        this._passwordError.postValue(passwordError)

        if (emailError == null && passwordError == null) {
            // The !! assertions depend on the checks above; flatMap turns the raw response into a
            // body, and an exception thrown there reaches handleLoginError.
            compositeDisposable += tokenManager.loginUser(null, emailData.value!!, passwordData.value!!)
                .flatMap { toLoginSingle(it) }
                .subscribe(
                    { handleLoginSuccess(it) },
                    { handleLoginError(it) }
                )
        }

    }

    fun onFacebookSubmit(result: LoginResult?) {
        // A null result returns without starting any request.
        result ?: return
        compositeDisposable.add(tokenManager.loginUserFacebook(tokenManager.getTokenFacebook(result.accessToken.token))
            .flatMap { toFacebookLoginSingle(it) }
            .subscribe(
                { handleFacebookSuccess(it) },
                { handleFacebookError(it) })
        )
    }

    // Non-200 responses carry the error details in the error body; the user is reset in that case.
    private fun toFacebookLoginSingle(response: Response<TokenResponseBody>):
            Single<TokenResponseBody> {
        // An empty success body or a missing error body makes the !! throw, and Rx then routes
        // that to handleFacebookError.
        return if(response.code() == HttpURLConnection.HTTP_OK) {
            Single.just(response.body()!!)
        } else {
            val selection = response.errorBody()!!.string()
            val data = Gson().fromJson(selection, TokenResponseBody::class.java)
            profileManager.setUser(User.empty())
            Single.just(data)
        }
    }

    private fun handleFacebookSuccess(body: TokenResponseBody) {
        if(!body.isError) {
            resetSettings()
            onSubmitAction.invoke()
        } else {
            // Each error is routed by its field name, and unknown fields show their general
            // message under email; if several errors target one field, postValue keeps only the
            // latest.
            body.errors.forEach { baseError ->
                when (baseError.field) {
                    "password" -> {
                        _passwordError.postValue(baseError.fieldMessage)
                    }
                    "email" -> {
                        _emailError.postValue(PlainString(baseError.fieldMessage))
                    }
                    else -> {
                        _emailError.postValue(PlainString(baseError.message))
                    }
                }
            }
        }
    }

    private fun handleFacebookError(e: Throwable) {
        // Unlike handleLoginError, a missing network is not given a localized message here.
        _emailError.postValue(PlainString(e.message))
    }

    // Non-200 responses carry the error details in the error body; the user is reset in that case.
    private fun toLoginSingle(response: Response<TokenResponseBody>): Single<TokenResponseBody> {
        // For example, a 401 with a JSON error body is parsed into a TokenResponseBody whose
        // errors list handleLoginSuccess then displays.
        return if(response.code() == HttpURLConnection.HTTP_OK) {
            Single.just(response.body()!!)
        } else {
            val selection = response.errorBody()!!.string()
            val data = Gson().fromJson(selection, TokenResponseBody::class.java)
            profileManager.setUser(User.empty())
            Single.just(data)
        }
    }

    private fun handleLoginSuccess(body: TokenResponseBody) {
        if(!body.isError) {
            resetSettings()
            onSubmitAction.invoke()
        } else {
            body.errors.forEach { baseError ->
                when (baseError.field) {
                    "password" -> {
                        _passwordError.postValue(baseError.fieldMessage)
                    }
                    "email" -> {
                        _emailError.postValue(PlainString(baseError.fieldMessage))
                    }
                    else -> {
                        _emailError.postValue(PlainString(baseError.message))
                    }
                }
            }
        }
    }

    private fun handleLoginError(e: Throwable) {
        // A failed host lookup is shown as the localized no-internet string; any other failure
        // shows its raw message.
        if(e is UnknownHostException) {
            _emailError.postValue(ResourceString(R.string.error_noInternet))
        } else {
            _emailError.postValue(PlainString(e.message))
        }
    }

    private fun resetSettings() {
        val editor = sharedPreferences.edit()
        // Autoplay is switched off after every successful login of either kind.
        editor.putBoolean("SETTINGS_AUTO_PLAY_ENABLED_KEY", false)
        // commit writes synchronously and its boolean result is ignored.
        editor.commit()
    }

    override fun onCleared() {
        // Clearing disposes any in-flight login, so its callbacks no longer post to this
        // ViewModel.
        compositeDisposable.clear()
        super.onCleared()
    }
}
