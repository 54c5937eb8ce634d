// Stand-in for the Huawei Wear Engine SDK (not served): the device-manager permission is never granted here.
package com.huawei.wearengine.auth

import com.huawei.hmf.tasks.Task

enum class Permission { DEVICE_MANAGER }

interface AuthCallback {
    fun onOk(permissions: Array<Permission>)
    fun onCancel()
}

class AuthClient {
    fun checkPermission(permission: Permission): Task<Boolean> = Task.of(false)

    fun requestPermission(callback: AuthCallback, vararg permissions: Permission): Task<Void?> {
        callback.onCancel()
        return Task.of(null)
    }
}
