/*
 * Supplies the current wall-clock time in milliseconds from System.currentTimeMillis.
 */
package com.norvinia.library.utils

object PlatformTimestampProvider : TimestampProvider {
    override fun currentTimeMillis(): Long  {
        return System.currentTimeMillis()
    }
}
