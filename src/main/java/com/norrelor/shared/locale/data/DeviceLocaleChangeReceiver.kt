package com.norrelor.shared.locale.data

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import autoplay.AutoplayIconCache
import di.ScopeProvider
import localedata.DefaultLocaleStore
import locales.toLocaleInfo
import localestore.LocaleStore
import logging.AppLog
import scope.Scope
import java.util.Locale

public class DeviceLocaleChangeReceiver : BroadcastReceiver(), ScopeProvider {

  /**
   * Resolved on first use. LazyThreadSafetyMode.SYNCHRONIZED guarantees that only one thread
   * initializes the value while others block; once initialized the value is cached and reused.
   */
  private val localeState =
    lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
      getScope().registry.rootScope.get<LocaleStore>(null, null, LocaleStore::class)
    }

  override fun onReceive(context: Context?, intent: Intent?) {
    when {
      // A null intent and any other action are ignored.
      intent?.action == Intent.ACTION_LOCALE_CHANGED -> {
        AppLog.tree.info("Locale change detected")
        // The cast assumes the registered LocaleStore is a DefaultLocaleStore; any other
        // implementation throws ClassCastException.
        val locale: LocaleStore = localeState.value
        // By the time this broadcast arrives, the default Locale already reflects the new device
        // setting.
        val newLocale = Locale.getDefault()
        (locale as DefaultLocaleStore).currentLocale.value = newLocale.toLocaleInfo()
      }
    }
  }

  override fun getScope(): Scope {
    return AutoplayIconCache.globalScope()
  }
}
