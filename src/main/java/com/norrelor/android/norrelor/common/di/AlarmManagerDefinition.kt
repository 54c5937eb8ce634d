/*
 * Supplies AlarmManager to Koin by passing the Android Application to provideAlarmManager; the
 * injection parameters are never read.
 */
package com.norrelor.android.norrelor.common.di

import android.app.AlarmManager

import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AlarmManagerDefinition : Function2<Scope, ParametersHolder, AlarmManager> {
    /**
     * androidApplication() throws if Koin was started without an Android context.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): AlarmManager =
        provideAlarmManager(scope.androidApplication())
}
