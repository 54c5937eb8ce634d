/*
 * Builds a TokenManager from a Koin scope, so a module definition can pass this object wherever a
 * (Scope, ParametersHolder) lambda is expected.
 */
package com.norrelor.android.norrelor.common.di

import android.content.SharedPreferences
import com.norrelor.android.norrelor.common.TokenManager
import com.norrelor.android.norrelor.common.api.NorrelorAuthAPI
import com.norrelor.android.norrelor.phone.profile.ProfileManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Singleton definition of TokenManager used by the main module.
internal object TokenManagerFactory : (Scope, ParametersHolder) -> TokenManager {
    /**
     * Ignores the parameters and resolves the Android context and every dependency from the scope,
     * so each must already be registered there or resolution throws.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): TokenManager =
        TokenManager(
            scope.androidContext(),
            scope.get<SharedPreferences>(),
            scope.get<NorrelorAuthAPI>(),
            scope.get<ProfileManager>()
        )
}
