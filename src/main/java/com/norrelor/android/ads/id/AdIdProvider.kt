/*
 * Contract for obtaining an advertising identifier through a suspending call.
 */
package com.norrelor.android.ads.id

interface AdIdProvider {

    suspend fun getAdIdentifier(): String
}
