// Stand-in for the Huawei Wear Engine SDK (not served): no watch is paired with this machine.
package com.huawei.wearengine.device

import com.huawei.hmf.tasks.Task

class Device(val isConnected: Boolean)

class DeviceClient {
    fun hasAvailableDevices(): Task<Boolean> = Task.of(false)

    val bondedDevices: Task<List<Device>> get() = Task.of(emptyList())
}
