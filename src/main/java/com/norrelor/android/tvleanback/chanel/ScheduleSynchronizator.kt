/*
 * Contract for scheduling the job that sets up the TV channel.
 */
package com.norrelor.android.tvleanback.chanel

interface ScheduleSynchronizator {
    fun scheduleSynicingChanel()
}
