// Stand-in for the Huawei Wear Engine SDK (not served): messages reach only a connected watch, and none is here.
package com.huawei.wearengine.p2p

import com.huawei.hmf.tasks.Task
import com.huawei.wearengine.device.Device

class Message private constructor(val data: ByteArray) {
    class Builder {
        private var payload = ByteArray(0)
        fun setPayload(payload: ByteArray) = apply { this.payload = payload }
        fun build() = Message(payload)
    }
}

fun interface Receiver { fun onReceiveMessage(message: Message) }

fun interface PingCallback { fun onPingResult(result: Int) }

interface SendCallback {
    fun onSendResult(result: Int)
    fun onSendProgress(progress: Long)
}

class P2pClient {
    private var peerPkgName: String? = null
    private var peerFingerPrint: String? = null

    fun setPeerPkgName(name: String) { peerPkgName = name }

    fun setPeerFingerPrint(fingerPrint: String) { peerFingerPrint = fingerPrint }

    fun registerReceiver(device: Device, receiver: Receiver): Task<Void?> = reach(device)

    fun ping(device: Device, callback: PingCallback): Task<Void?> = reach(device)

    fun send(device: Device, message: Message, callback: SendCallback): Task<Void?> = reach(device)

    private fun reach(device: Device): Task<Void?> =
        if (device.isConnected) Task.of(null) else Task.failed(IllegalStateException("Device not connected"))
}
