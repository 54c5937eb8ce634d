/*
 * Checks that a podcast episode's position is saved and that a radio's is not. A controller
 * callback seeks to 3 s and pauses the first time the episode plays. The test then waits for the
 * local play DAO to hold 3 s and reads the same 3 s back from the server's progress endpoint with
 * the app's token. A radio is then played and paused, and must leave no saved state. Replaying the
 * episode must give metadata that starts at the saved 3 s. The callback and the waits share the
 * states list, which records every playback state in order.
 */
package com.norrelor.android.norrelor.phone.play

import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import com.norrelor.android.norrelor.common.MetadataManager
import com.norrelor.android.norrelor.common.TokenManager
import com.norrelor.android.norrelor.common.player.db.PodcastPlayDao
import com.norrelor.android.norrelor.phone.PhoneStartTest
import com.norrelor.android.norrelor.phone.PhoneStartTest.Companion.idleUntil
import com.norrelor.android.norrelor.phone.account.LoginFlowTest.Companion.openLoginFlow
import com.norrelor.android.norrelor.phone.account.LoginFlowTest.Companion.signUp
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.shadows.ShadowLooper
import java.net.URL
import java.util.concurrent.TimeUnit

class PodcastProgressTest : PlayTest() {
    @Test
    fun anEpisodeSeekedAndPausedResumesWhereItWasLeft() {
        val activity = PhoneStartTest.start().get()
        signUp(openLoginFlow(activity), "ella@example.org").also { idleUntil { it.requireActivity().isFinishing } }
        // The controller is published asynchronously once the activity is up, so the test waits
        // for it.
        idleUntil { activity.mediaController.value != null }
        val controller = activity.mediaController.value!!
        val episode = "chapters/histoires-de-jazz-1"
        // Records every reported state in order. The callback also uses it to act on the first
        // PLAYING only.
        val states = mutableListOf<Int>()
        // As the full player does: a seek to 3 s once the episode plays, then a pause (the local player
        // may have run through the 5 s file before they arrive; the seek takes it back).
        controller.registerCallback(object : MediaControllerCompat.Callback() {
            override fun onPlaybackStateChanged(state: PlaybackStateCompat) {
                // The check runs before the state is recorded. The first PLAYING therefore
                // triggers the seek and pause, and any later PLAYING finds it already in the list.
                if (state.state == PlaybackStateCompat.STATE_PLAYING && PlaybackStateCompat.STATE_PLAYING !in states) {
                    // 3,000 ms, which is stored and checked below in whole seconds as 3.
                    controller.transportControls.seekTo(3_000)
                    controller.transportControls.pause()
                }
                states += state.state
            }
        })
        controller.transportControls.playFromMediaId(episode, null)
        idleUntil { PlaybackStateCompat.STATE_PAUSED in states }
        val dao = GlobalContext.get().get<PodcastPlayDao>()
        // runBlocking is needed because the DAO call suspends. The wait polls until the saved
        // position reaches 3.
        idleUntil { runBlocking { dao.findPodcastPlayState(episode) }?.lastPlayedPosition == 3 }
        // Asks the local server for the progress it stored for the episode, authorised with the
        // app's own access token.
        val saved = URL(PhoneStartTest.server.baseUrl() + "Pillow/listen/v2/progress/$episode").openConnection().apply {
            setRequestProperty("Authorization", GlobalContext.get().get<TokenManager>().getToken().accessToken!!.key) // "Bearer …", as the app keeps it
        }.getInputStream().reader().readText()
        // The body is the failure message, so a mismatch shows what the server held.
        assertTrue(saved, saved.contains("\"seconds\":3,"))

        // A radio paused (or played to its end) saves no position: only episodes do.
        states.clear()
        // Same callback, with the list cleared, so the waits below see only the radio's states.
        controller.transportControls.playFromMediaId("radios/onde_claire", null)
        idleUntil { PlaybackStateCompat.STATE_PLAYING in states }
        controller.transportControls.pause()
        // Either state counts, because the short stream may end before the pause lands.
        idleUntil { PlaybackStateCompat.STATE_PAUSED in states || PlaybackStateCompat.STATE_STOPPED in states }
        // Advances the main looper one more second, so that a delayed save would have happened
        // before the null check.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertNull(runBlocking { dao.findPodcastPlayState("radios/onde_claire") })
        // Played again, the episode's metadata must carry the saved 3 s.
        controller.transportControls.playFromMediaId(episode, null)
        val metadata = GlobalContext.get().get<MetadataManager>()
        idleUntil { metadata.currentContent.value?.id == episode }
        assertEquals(3, metadata.currentContent.value!!.playPosition)
    }
}
