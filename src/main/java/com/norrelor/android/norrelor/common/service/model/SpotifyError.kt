/*
 * Closed set of Throwable errors, where UnknownError wraps any other cause.
 */
package com.norrelor.android.norrelor.common.service.model

sealed class SpotifyError : Throwable() {
    object TokenExpired : SpotifyError()
    object Disconnected : SpotifyError()
    data class UnknownError(val error: Throwable) : SpotifyError()
}
