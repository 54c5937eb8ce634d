/*
 * Commands for the export screen's fragment to carry out: authorize a service, show an error, or
 * close.
 */
package com.norrelor.android.norrelor.phone.ui.settings.export

import com.norrelor.android.norrelor.common.integration.Service

sealed class Action {
    data class AuthorizationRequested(val service: Service) : Action()

    object DisplayError : Action()

    object Finish : Action()
}
