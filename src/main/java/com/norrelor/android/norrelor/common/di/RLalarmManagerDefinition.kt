/*
 * Creates RLalarmManager from the Android context and two dependencies that Koin resolves by
 * constructor type.
 */
package com.norrelor.android.norrelor.common.di

import com.norrelor.android.norrelor.common.alarm.RLalarmManager

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RLalarmManagerDefinition : Function2<Scope, ParametersHolder, RLalarmManager> {
    /**
     * Uses androidContext() rather than androidApplication(); both need Koin started with an
     * Android context.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): RLalarmManager =
        RLalarmManager(scope.androidContext(), scope.get(), scope.get())
}
