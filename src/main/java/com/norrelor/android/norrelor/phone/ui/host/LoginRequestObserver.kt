package com.norrelor.android.norrelor.phone.ui.host

/**
 * Owns the Huawei-watch login-request collection for the host.
 *
 * [observe] registers the collection for the
 * lifetime of the coroutine scope, so there is no public collector that could be called twice.
 */
internal class LoginRequestObserver(private val activity: NewMainActivity) {
    /**
     * Collects the HuaweiWatch login-request flow, delegating each emit to a [LoginRequestCollector].
     * Suspends for the lifetime of the coroutine it was launched in.
     */
    suspend fun observe() {
        // collect does not return while the flow stays active, so code after this call in the same
        // coroutine waits.
        activity.huaweiWatchManager.loginRequestAction.collect(LoginRequestCollector(activity))
    }
}
