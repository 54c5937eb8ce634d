package com.norrelor.shared.init

import android.app.NotificationChannel
import android.content.Context
import androidx.work.WorkManagerInitializer
import autoplay.AutoplayIconCache
import channels.NotificationChannelType
import com.norrelor.android.resources.R
import config.AppConfig
import di.ScopeProvider
import app.error.AppException
import module.AppModule
import notifications.NotificationChannelFactory
import notifications.createChannelSpec
import scope.Scope
import startup.AppInitializer

/**
 * Base class for Koin-based initializers.
 *
 * * [createModule] — implemented by subclasses to create the [AppModule].
 * * [create] — calls [createModule], then creates the notification channels listed in
 *   [AppConfig.channels] and returns the [AppModule].
 * * [dependencies] — returns [WorkManagerInitializer] as a prerequisite.
 */
public abstract class BaseKoinInitializer : AppInitializer, ScopeProvider {
  /**
   * WorkManager is initialized before this initializer runs.
   */
  final override fun dependencies(): List<Class<out AppInitializer>> {
    return arrayListOf(WorkManagerInitializer::class.java)
  }

  /**
   * @return The global [Scope].
   */
  final override fun getScope(): Scope = AutoplayIconCache.globalScope()

  @Throws(AppException::class)
  final override fun create(context: Context): Any {
    // The module is created first, so an exception from createModule means no channels are
    // created.
    val appModule = createModule(context)
    val channelTypes =
      AutoplayIconCache.globalScope().registry.rootScope
        .get<AppConfig>(null, null, AppConfig::class).channels
    // With no configured channel types, the factory is never resolved and no channel is created.
    if (channelTypes.isNotEmpty()) {
      val factory =
        AutoplayIconCache.globalScope().registry.rootScope
          .get<NotificationChannelFactory>(null, null, NotificationChannelFactory::class)
      // One channel spec per configured channel type.
      val channelSpecs = channelTypes.map { type ->
        val appContext = factory.context
        val channelId = type.id
        // The when is exhaustive, so a new NotificationChannelType will not compile until it gets
        // a branch here.
        when (type) {
          NotificationChannelType.MEDIA_PLAYBACK -> {
            val name = appContext.getString(R.string.notificationChannel_mediaPlayback_name)
            val description =
              appContext.getString(R.string.notificationChannel_mediaPlayback_description)
            createChannelSpec(2, name, description, channelId)
          }
          NotificationChannelType.PODCAST_DOWNLOAD -> {
            val name = appContext.getString(R.string.notificationChannel_podcastDownload_name)
            // The podcast download channel has no description.
            createChannelSpec(3, name, "", channelId)
          }
        }
      }
      // Registers each spec as a system notification channel.
      for (spec in channelSpecs) {
        val channelManager = factory.notificationManager
        val channel = NotificationChannel(spec.id, spec.name, spec.importance)
        channel.description = spec.description
        channel.group = null
        // Every channel shows a badge and has lights and vibration turned off.
        channel.setShowBadge(true)
        channel.setSound(spec.sound, spec.audioAttributes)
        channel.enableLights(false)
        channel.lightColor = 0
        channel.vibrationPattern = null
        channel.enableVibration(false)
        // For an id that already exists, Android keeps the user's settings and updates only the
        // name and description, so running this again is harmless.
        channelManager.manager.createNotificationChannel(channel)
      }
    }
    return appModule
  }

  /**
   * Creates the [AppModule] for this initializer.
   *
   * @param context The [Context] passed to [create].
   * @return The [AppModule] returned by [create].
   */
  @Throws(AppException::class) abstract fun createModule(context: Context): AppModule
}
