// Stand-in for the Huawei Wear Engine SDK (not served).
package com.huawei.wearengine.client

interface ServiceConnectionListener {
    fun onServiceConnect()
    fun onServiceDisconnect()
}

class WearEngineClient
