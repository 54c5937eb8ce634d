package com.norrelor.android.norrelor.common.di

import com.norrelor.android.norrelor.common.api.NorrelorAPI
import com.norrelor.android.norrelor.common.billing.BillingManagerImpl
import com.norrelor.android.norrelor.common.cast.CastManager
import com.norrelor.android.norrelor.common.cast.CastManagerImpl
import com.norrelor.android.norrelor.phone.billing.BillingManager
import com.norrelor.android.norrelor.phone.profile.ProfileManager
import org.koin.dsl.module

val castModule = module {
    // factory, so every injection of CastManager receives a new CastManagerImpl.
    factory<CastManager> { CastManagerImpl() }
}

val billingModule = module {
    // single keeps one BillingManager per container, resolving its NorrelorAPI and ProfileManager
    // once, on first request.
    single<BillingManager> { BillingManagerImpl(get<NorrelorAPI>(), get<ProfileManager>()) }
}
