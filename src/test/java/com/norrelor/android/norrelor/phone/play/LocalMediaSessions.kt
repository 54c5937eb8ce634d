/*
 * Lets a media controller drive a media session inside one process under Robolectric. Three static
 * maps keyed by session token join the two sides. The session shadow records the callback with its
 * handler, the metadata and the queue on each set call, then runs the real method through a Direct
 * reflector. The controller shadow reads metadata and queue back from those maps, and the
 * transport-controls shadow finds its controller's token and posts the matching callback method on
 * the session's handler.
 */
package com.norrelor.android.norrelor.phone.play

import android.media.MediaMetadata
import android.media.session.MediaController
import android.media.session.MediaSession
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowMediaController
import org.robolectric.shadows.ShadowMediaSession
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector

/**
 * Robolectric has no media session service: these shadows hand a controller's transport commands to
 * its session's callback in-process, on the session's handler, and the session's metadata and queue to its controllers, as the system does between apps.
 */
@Implements(MediaSession::class)
class ShadowLocalMediaSession : ShadowMediaSession() {
    @RealObject private lateinit var session: MediaSession

    @Implementation
    protected fun setCallback(callback: MediaSession.Callback?, handler: Handler?) {
        // Without a handler, the callback runs on the caller's looper, or on the main looper when
        // the calling thread has none, so a posted command always has a looper to run on.
        callbacks[session.sessionToken] = callback to (handler ?: Handler(Looper.myLooper() ?: Looper.getMainLooper()))
        // The real MediaSession method still runs, so the session keeps its own state as well as
        // the map entry.
        reflector(SessionReflector::class.java, session).setCallback(callback, handler)
    }

    @Implementation
    protected fun setMetadata(metadata: MediaMetadata?) {
        metadatas[session.sessionToken] = metadata
        reflector(SessionReflector::class.java, session).setMetadata(metadata)
    }

    @Implementation
    protected fun setQueue(queue: List<MediaSession.QueueItem>?) {
        queues[session.sessionToken] = queue
        reflector(SessionReflector::class.java, session).setQueue(queue)
    }

    /**
     * Its Direct methods call MediaSession's own implementations, skipping the shadow methods
     * above, which would otherwise call themselves again.
     */
    @ForType(MediaSession::class)
    interface SessionReflector {
        @Direct
        fun setCallback(callback: MediaSession.Callback?, handler: Handler?)
        @Direct
        fun setMetadata(metadata: MediaMetadata?)
        @Direct
        fun setQueue(queue: List<MediaSession.QueueItem>?)
    }

    companion object {
        /**
         * Keyed by session token, which a controller also exposes, so a controller finds its
         * session's entries without holding the session.
         */
        val callbacks = HashMap<MediaSession.Token, Pair<MediaSession.Callback?, Handler>>()
        val metadatas = HashMap<MediaSession.Token, MediaMetadata?>()
        val queues = HashMap<MediaSession.Token, List<MediaSession.QueueItem>?>()
    }
}

@Implements(MediaController::class)
class ShadowLocalMediaController : ShadowMediaController() {
    @RealObject private lateinit var controller: MediaController

    /**
     * Falls back to Robolectric's own metadata when the session set none through this shadow or
     * set null.
     */
    @Implementation
    override fun getMetadata(): MediaMetadata? = ShadowLocalMediaSession.metadatas[controller.sessionToken] ?: super.getMetadata()

    /**
     * No fallback: the queue is null unless the session set one.
     */
    @Implementation
    protected fun getQueue(): List<MediaSession.QueueItem>? = ShadowLocalMediaSession.queues[controller.sessionToken]
}

/**
 * TransportControls is matched by class name, and one shadow takes every command listed below.
 */
@Implements(className = "android.media.session.MediaController\$TransportControls")
class ShadowLocalTransportControls {
    /**
     * Typed Any because the class is named only by a string.
     */
    @RealObject private lateinit var controls: Any

    private fun send(command: MediaSession.Callback.() -> Unit) {
        // The field this$0 is the inner class's reference to its enclosing MediaController, read
        // by reflection to reach the controller's session token.
        val controller = controls.javaClass.getDeclaredField("this\$0").apply { isAccessible = true }.get(controls) as MediaController
        // A command whose session never set a callback through the shadow finds no entry and is
        // dropped.
        val (callback, handler) = ShadowLocalMediaSession.callbacks[controller.sessionToken] ?: return
        // Posted rather than called, so the callback runs on the session's handler after the
        // caller returns.
        if (callback != null) handler.post { callback.command() }
    }

    /**
     * Each command calls the Callback method of the same meaning and passes its arguments on
     * unchanged.
     */
    @Implementation fun play() = send { onPlay() }
    @Implementation fun pause() = send { onPause() }
    @Implementation fun stop() = send { onStop() }
    @Implementation fun seekTo(position: Long) = send { onSeekTo(position) }
    @Implementation fun playFromMediaId(mediaId: String, extras: Bundle?) = send { onPlayFromMediaId(mediaId, extras) }
    @Implementation fun playFromSearch(query: String, extras: Bundle?) = send { onPlayFromSearch(query, extras) }
}
