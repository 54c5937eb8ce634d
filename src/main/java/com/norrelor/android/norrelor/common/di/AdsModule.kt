/*
 * Koin module binding each ad-related interface to a concrete implementation as a singleton, so
 * each instance is built once on first lookup and then shared. Each get() resolves a constructor
 * argument by type from the loaded definitions.
 */
package com.norrelor.android.norrelor.common.di

import com.norrelor.android.ads.audio.AudioAdManager
import com.norrelor.android.ads.audio.targetspot.TargetspotAdManager
import com.norrelor.android.ads.consent.ConsentManager
import com.norrelor.android.ads.consent.didomi.DidomiConsentManager
import com.norrelor.android.ads.id.AdIdProvider
import com.norrelor.android.ads.id.AdIdProviderImpl
import com.norrelor.android.ads.visual.VisualAdManager
import com.norrelor.android.ads.visual.madvertise.MAdvertiseAdManager
import com.norrelor.android.norrelor.common.ads.SessionAwareAudioAdManager
import com.norrelor.android.norrelor.common.ads.SessionAwareVisualAdManager
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module

val adsModule = module {
    single<AdIdProvider> { AdIdProviderImpl(get(), get()) }
    // The consent manager is initialized with the application context right after construction,
    // before any consumer receives it.
    single<ConsentManager> { DidomiConsentManager().apply{init(androidApplication())} }
    // The visual ad manager handed out is a session-aware wrapper around the madvertise manager,
    // not the madvertise manager itself.
    single<VisualAdManager> { SessionAwareVisualAdManager(MAdvertiseAdManager(get(), get()),get()) }
    // The audio manager is wrapped the same way. All seven of the Targetspot manager's
    // dependencies must be resolvable, or Koin fails on first lookup.
    single<AudioAdManager> { SessionAwareAudioAdManager(TargetspotAdManager(get(), get(), get(), get(), get(), get(), get()),get()) }
}
