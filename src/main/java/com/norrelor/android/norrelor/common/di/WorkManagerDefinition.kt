package com.norrelor.android.norrelor.common.di

import androidx.work.WorkManager

import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds WorkManager via provideWorkManager from the Application; injection parameters are
 * never read.
 */
internal object WorkManagerDefinition : Function2<Scope, ParametersHolder, WorkManager> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): WorkManager =
        provideWorkManager(scope.androidApplication())
}
