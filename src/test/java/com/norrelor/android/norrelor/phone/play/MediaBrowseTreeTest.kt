/*
 * Drives the player service through the media-browser and session interfaces that a car or an
 * assistant uses. The first test connects a MediaBrowserCompat, subscribes to the root and then to
 * one category, and plays that category's first station by its media id. The second test sends a
 * genre search through the session's transport controls. Both tests wait for the ExoPlayer from
 * PlayTest.player() to get a current item. They then check the stream URL it was given, which
 * points at the local server with a bitrate of 128.
 */
package com.norrelor.android.norrelor.phone.play

import adservice.AdService
import android.content.ComponentName
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.session.MediaControllerCompat
import com.norrelor.android.norrelor.common.media.NorrelorService
import com.norrelor.android.norrelor.phone.PhoneStartTest
import com.norrelor.android.norrelor.phone.PhoneStartTest.Companion.idleUntil
import com.norrelor.android.norrelor.phone.play.PlayTest.Companion.player
import com.norrelor.android.norrelor.phone.play.PlayTest.Companion.service
import android.provider.MediaStore
import androidx.core.os.bundleOf
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

class MediaBrowseTreeTest : PlayTest() {
    @Test
    fun aCarClientBrowsesTheTreeAndPlaysAStation() {
        PhoneStartTest.start()
        val app = RuntimeEnvironment.getApplication()
        // Holds the last children loaded for each parent id. The callback fills it and the waits
        // below poll it.
        val children = HashMap<String, List<MediaBrowserCompat.MediaItem>>()
        // It is lateinit because the connection callback refers to the browser before its
        // constructor returns.
        lateinit var browser: MediaBrowserCompat
        val subscription = object : MediaBrowserCompat.SubscriptionCallback() {
            override fun onChildrenLoaded(parentId: String, items: List<MediaBrowserCompat.MediaItem>) { children[parentId] = items }
        }
        browser = MediaBrowserCompat(app, ComponentName(app, NorrelorService::class.java), object : MediaBrowserCompat.ConnectionCallback() {
            // Subscribing needs a connection, so the root subscription waits for onConnected.
            override fun onConnected() = browser.subscribe(browser.root, subscription)
        }, null)
        browser.connect()
        idleUntil { "root" in children }
        assertEquals(listOf("Favorite", "categories/norrelor_selection", "categories/podcasts"), children["root"]!!.map { it.mediaId })
        assertTrue(children["root"]!!.all { it.isBrowsable })

        // Reuses the same callback, and the results land under their own parent-id key.
        browser.subscribe("categories/norrelor_selection", subscription)
        idleUntil { "categories/norrelor_selection" in children }
        val station = children["categories/norrelor_selection"]!!.first()
        assertEquals("radios/onde_claire" to "Onde Claire", station.mediaId to station.description.title.toString())
        assertTrue(station.isPlayable)

        // Built on the browser's session token, so the play request reaches the session that the
        // browser connected to.
        MediaControllerCompat(app, browser.sessionToken).transportControls.playFromMediaId(station.mediaId, null)
        idleUntil { player().currentMediaItem != null }
        assertEquals(PhoneStartTest.server.baseUrl() + "audio/radios/onde_claire.wav?bitrate=128", player().currentMediaItem!!.localConfiguration!!.uri.toString())
    }

    @Test
    fun anAssistantPlaysTheFirstStationTheSearchFindsForTheAskedGenre() {
        PhoneStartTest.start()
        // This test takes the token straight from the bound service, with no browser involved.
        val controls = MediaControllerCompat(app, service().sessionToken!!).transportControls
        // The query text names no genre field; only the extras give the genre focus and the genre.
        // The assertion expects the stream of the first jazz station that the search yields.
        controls.playFromSearch("play some jazz", bundleOf(MediaStore.EXTRA_MEDIA_FOCUS to MediaStore.Audio.Genres.ENTRY_CONTENT_TYPE, MediaStore.EXTRA_MEDIA_GENRE to "Jazz"))
        idleUntil { player().currentMediaItem != null }
        assertEquals(PhoneStartTest.server.baseUrl() + "audio/radios/jazz_rive_gauche.wav?bitrate=128", player().currentMediaItem!!.localConfiguration!!.uri.toString())
    }
}
