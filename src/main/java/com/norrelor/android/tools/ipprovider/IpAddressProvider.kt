package com.norrelor.android.tools.ipprovider

/**
 * The device's public IP address, as ad servers see it.
 */
interface IpAddressProvider {
    suspend fun getIpAddress(): String
}
