/*
 * Pairing outcome states: none, success, or an error holding a message.
 */
package com.norrelor.android.norrelor.phone.ui.settings.vm

sealed class PairingStatus {

    object None : PairingStatus()
    object PairingOk : PairingStatus()
    data class ErrorPair(val message: String) : PairingStatus()

}
