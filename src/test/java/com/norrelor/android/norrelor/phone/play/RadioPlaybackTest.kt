/*
 * Plays the first station of the home selection from its row and checks the result. The test
 * checks the state order, the stream URL, the session metadata, the small player's title and live
 * show, the notification, and the last played id. A controller callback records each playback
 * state and presses the small player's play button on every PLAYING, which is what pauses it. If
 * the short audio stops first, the wait loop taps the station again. Every assertion after the
 * wait reads what the one play left behind: the player, the controller metadata, the view model,
 * the notification manager and the last-played repository.
 */
package com.norrelor.android.norrelor.phone.play

import adservice.AdService
import android.app.NotificationManager
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.ExoPlayer
import com.norrelor.android.norrelor.R
import com.norrelor.android.norrelor.common.media.NorrelorService
import com.norrelor.android.norrelor.common.media.service.MediaServiceInstanceProvider
import com.norrelor.android.norrelor.common.player.LastPlayedStatesRepository
import com.norrelor.android.norrelor.phone.PhoneStartTest
import com.norrelor.android.norrelor.phone.PhoneStartTest.Companion.idleUntil
import com.norrelor.android.norrelor.phone.play.PlayTest.Companion.player
import com.norrelor.android.norrelor.phone.play.PlayTest.Companion.service
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.URL

class RadioPlaybackTest : PlayTest() {
    @Test
    fun playsARadioFromHomeWithItsLiveShowAndPauses() {
        val activity = PhoneStartTest.start().get()
        val list = activity.findViewById<RecyclerView>(R.id.selection_recycler)
        // Waits until the selection list has loaded at least one station.
        idleUntil { (list.adapter?.itemCount ?: 0) > 0 }
        val controller = activity.mediaController.value!!
        // The local player runs through its audio at once: the listener pauses as soon as it plays.
        val states = mutableListOf<Int>()
        controller.registerCallback(object : MediaControllerCompat.Callback() {
            override fun onPlaybackStateChanged(state: PlaybackStateCompat) {
                // Records first, then presses play again on every PLAYING. A replay after a
                // STOPPED is paused the same way.
                states += state.state
                if (state.state == PlaybackStateCompat.STATE_PLAYING) activity.smallPlayerViewModel.clickPlay()
            }
        })
        // View of the first station in the list.
        val station = list.findViewHolderForAdapterPosition(0)!!.itemView
        station.performClick()
        // On a loaded machine the short audio may end before the pause lands: the user taps the station again.
        var seen = 0
        idleUntil {
            // seen holds the state count at the last retry. A single STOPPED therefore triggers
            // one tap, not one tap per poll.
            if (states.size > seen && states.last() == PlaybackStateCompat.STATE_STOPPED) { seen = states.size; station.performClick() }
            PlaybackStateCompat.STATE_PAUSED in states
        }
        // Holds only if PLAYING was reported before the first PAUSED. indexOf gives -1 for a
        // missing state: a missing PAUSED leaves an empty range, and a missing PLAYING falls
        // outside it.
        assertTrue(states.toString(), states.indexOf(PlaybackStateCompat.STATE_PLAYING) in 0 until states.indexOf(PlaybackStateCompat.STATE_PAUSED))

        val base = PhoneStartTest.server.baseUrl()
        // The stream URL is the station's wav on the local server, with a bitrate of 128.
        assertEquals(base + "audio/radios/onde_claire.wav?bitrate=128", player().currentMediaItem!!.localConfiguration!!.uri.toString())
        idleUntil { controller.metadata != null }
        assertEquals("radios/onde_claire", controller.metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID))
        assertEquals("Onde Claire", controller.metadata.description.title)
        // The small player's description is taken to be the live show's name.
        val show = activity.smallPlayerViewModel.description.value
        assertEquals("Onde Claire", activity.smallPlayerViewModel.title.value)
        // The show must be non-empty and appear as a name in the server's live answer for the
        // station.
        assertTrue(show, show.isNotEmpty() && URL(base + "Pillow/radios/onde_claire/live").readText().contains("\"name\":\"$show\""))
        val notifications = shadowOf(activity.getSystemService(NotificationManager::class.java))
        // Waits for a notification under id 45881, then checks that its title is the station.
        idleUntil { notifications.getNotification(45881) != null }
        assertEquals("Onde Claire", shadowOf(notifications.getNotification(45881)).contentTitle)

        // The station is kept as the last played audio id.
        assertEquals("radios/onde_claire", runBlocking { GlobalContext.get().get<LastPlayedStatesRepository>().getLastPlayedAudioId() })
    }
}
