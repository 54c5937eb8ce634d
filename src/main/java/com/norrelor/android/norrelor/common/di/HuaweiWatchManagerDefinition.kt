/*
 * Creates HuaweiWatchManager from the Android context plus three further dependencies, which Koin
 * resolves by the constructor's parameter types.
 */
package com.norrelor.android.norrelor.common.di

import com.norrelor.android.norrelor.common.watch.HuaweiWatchManager

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object HuaweiWatchManagerDefinition :
    Function2<Scope, ParametersHolder, HuaweiWatchManager> {
    /**
     * Each get() needs a matching registration, or resolution throws when this definition runs.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): HuaweiWatchManager =
        HuaweiWatchManager(scope.androidContext(), scope.get(), scope.get(), scope.get())
}
