/*
 * Enumerates whether no external service is linked, or which of two is.
 */
package com.norrelor.android.norrelor.phone.ui.player

enum class IntegrationState {
    NotIntegrated,
    Spotify,
    Deezer
}
