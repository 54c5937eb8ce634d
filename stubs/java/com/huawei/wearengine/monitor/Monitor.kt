// Stand-in for the Huawei Wear Engine SDK (not served).
package com.huawei.wearengine.monitor

import android.os.Bundle
import com.huawei.hmf.tasks.Task
import com.huawei.wearengine.device.Device

enum class MonitorItem { MONITOR_ITEM_CONNECTION, MONITOR_ITEM_SLEEP }

fun interface MonitorListener { fun onChanged(resultCode: Int, item: MonitorItem, data: Bundle?) }

class MonitorClient {
    fun register(device: Device, items: List<MonitorItem>, listener: MonitorListener): Task<Void?> =
        if (device.isConnected) Task.of(null) else Task.failed(IllegalStateException("Device not connected"))
}
