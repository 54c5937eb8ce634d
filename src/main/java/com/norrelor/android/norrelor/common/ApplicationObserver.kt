/*
 * Ties the session check to the app's lifecycle. Each start either validates a stored session or
 * creates a guest one on the IO scheduler, and each stop cancels that work. Results reach
 * TokenManager as a pair of a ready flag and an error message, which is empty when there is none.
 * Both branches share one Disposable, so only one check is in flight at a time.
 */
package com.norrelor.android.norrelor.common

import android.util.Log

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.norrelor.android.norrelor.common.api.NorrelorAPI
import com.norrelor.android.norrelor.phone.profile.ProfileManager

import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import timber.log.Timber

class ApplicationObserver(
    private val tokenManager: TokenManager,
    private val norrelorAPI: NorrelorAPI,
    private val profileManager: ProfileManager
) : LifecycleObserver {

    /**
     * Starts out disposed, so the first dispose call in checkSession does nothing.
     */
    private var disposable: Disposable = Disposable.disposed()
    private var isForegraund = false

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onForeground() {
        isForegraund = true
        checkSession()
        Log.d(TAG, "onForeground")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onBackground() {
        isForegraund = false
        disposable.dispose()
        // Resets the flag to not ready with no message, so a result from the previous foreground
        // period is not left standing.
        tokenManager.setSessionNotChecked(false to "")
        Log.d(TAG, "onBackground")
    }

    private fun checkSession()
    {
        disposable.dispose()
        if(tokenManager.isSessionCreated())
        {
            // A stored session is refreshed from the server. Status 200 and 201 count as success,
            // and an access key abc is stored as Bearer abc.
            disposable = norrelorAPI.getSessionInfo()
                .map { response ->
                        if(response.code()==200 || response.code()==201)
                        {
                            // Store the session with the access key prefixed as a bearer token
                            val token = response.body()?.data?.accessToken
                                ?.copy(key = "Bearer ${response.body()?.data?.accessToken?.key}")
                            tokenManager.setToken(
                                    response.body()?.data?.copy(
                                        accessToken = token
                                    )
                            )
                            profileManager.setUser(response.body()?.data?.user)

                    true
                        }
                            else
                        {
                            // Any other status emits false instead of an error, so the subscriber
                            // reports not ready with an empty message.
                            false
                        }

                    }
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { ready -> tokenManager.setSessionChecked(ready to "") },
                    {
                        Timber.e(it)
                        // Failures such as network exceptions report not ready with the
                        // exception's message, or with an empty string if it has none.
                        tokenManager.setSessionChecked(false to (it.localizedMessage ?: ""))
                    }
                )
        }
        else
        {
            // This subscription is kept in disposable, so stopping cancels it.
            disposable = tokenManager.createSessionForGuest()
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { ready -> tokenManager.setSessionChecked(ready to "") },
                    {
                        tokenManager.setSessionChecked(false to (it.localizedMessage ?: ""))
                        Timber.e(it)
                    }
                )
        }
    }

        companion object {
            private const val TAG = "JOHN"
        }
}
