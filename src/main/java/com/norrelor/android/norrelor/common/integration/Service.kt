/*
 * Closed set of music services, so the manager's when expressions need no else branch.
 */
package com.norrelor.android.norrelor.common.integration

sealed class Service {
    object Spotify : Service()
    object Deezer : Service()
}
