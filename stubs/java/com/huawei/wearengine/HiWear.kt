// Stand-in for the Huawei Wear Engine SDK (not served): no watch is paired with this machine.
package com.huawei.wearengine

import android.content.Context
import com.huawei.wearengine.auth.AuthClient
import com.huawei.wearengine.client.ServiceConnectionListener
import com.huawei.wearengine.client.WearEngineClient
import com.huawei.wearengine.device.DeviceClient
import com.huawei.wearengine.monitor.MonitorClient
import com.huawei.wearengine.p2p.P2pClient

object HiWear {
    @JvmStatic fun getP2pClient(context: Context) = P2pClient()
    @JvmStatic fun getDeviceClient(context: Context) = DeviceClient()
    @JvmStatic fun getMonitorClient(context: Context) = MonitorClient()
    @JvmStatic fun getAuthClient(context: Context) = AuthClient()
    @JvmStatic fun getWearEngineClient(context: Context, listener: ServiceConnectionListener) = WearEngineClient()
}
