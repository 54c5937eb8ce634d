/*
 * Supplies NorrelorDatabase by passing the Application to provideDatabase; injection parameters
 * are ignored.
 */
package com.norrelor.android.norrelor.common.di

import android.app.Application

import com.norrelor.android.norrelor.common.db.NorrelorDatabase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NorrelorDatabaseDefinition : Function2<Scope, ParametersHolder, NorrelorDatabase> {
    /**
     * Application is fetched with an explicit type argument, not androidApplication(), so it must
     * be registered under that type.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): NorrelorDatabase =
        provideDatabase(scope.get<Application>())
}
