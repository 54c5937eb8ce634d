package com.norrelor.android.tools.ipprovider

import com.norrelor.android.tools.utils.asResult

/**
 * An unsuccessful answer gives "", so an ad request still goes out without the address.
 */
class IpAddressProviderImpl(private val api: IpProviderAPI) : IpAddressProvider {

    override suspend fun getIpAddress(): String =
        api.getIpAddress().asResult().getOrNull()?.get("ip")?.asString ?: ""
}
