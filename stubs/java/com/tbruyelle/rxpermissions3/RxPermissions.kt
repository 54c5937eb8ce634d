// Stand-in for RxPermissions (not served): answers whether the fragment's app holds every permission asked for.
package com.tbruyelle.rxpermissions3

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import io.reactivex.rxjava3.core.Observable

class RxPermissions(private val fragment: Fragment) {
    fun request(vararg permissions: String): Observable<Boolean> = Observable.fromCallable {
        permissions.all { ContextCompat.checkSelfPermission(fragment.requireContext(), it) == PackageManager.PERMISSION_GRANTED }
    }
}
