/*
 * Possible states of a service integration, published through its status flow.
 */
package com.norrelor.android.norrelor.common.integration

sealed class Status {
    object Inactive : Status()
    object Pending : Status()
    object Failed : Status()
    object Active : Status()
}
