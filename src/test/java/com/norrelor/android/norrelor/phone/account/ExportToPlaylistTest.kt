/*
 * A premium user's Settings and export of the song on air, with the playback tests' start. The
 * user signs up, the server marks the account premium and expires its tokens, and a new splash run
 * refreshes the session so that the purchase arrives. In Settings the premium button is hidden and
 * autoplay turns on. Of the two music services, the first sign-in comes back cancelled and the
 * second links through a browser redirect. Exporting from the full player then adds the song on
 * air to the linked library, and a second press of the export row unlinks it through a dialog.
 */
package com.norrelor.android.norrelor.phone.account

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norrelor.android.norrelor.R
import com.norrelor.android.norrelor.common.MetadataManager
import com.norrelor.android.norrelor.phone.PhoneStartTest
import com.norrelor.android.norrelor.phone.PhoneStartTest.Companion.idleUntil
import com.norrelor.android.norrelor.phone.account.LoginFlowTest.Companion.next
import com.norrelor.android.norrelor.phone.account.LoginFlowTest.Companion.screen
import com.norrelor.android.norrelor.phone.account.LoginFlowTest.Companion.signedUp
import com.norrelor.android.norrelor.phone.account.LoginFlowTest.Companion.user
import com.norrelor.android.norrelor.phone.account.SettingsTest.Companion.openSettings
import com.norrelor.android.norrelor.phone.play.PlayTest
import com.norrelor.android.norrelor.phone.ui.home.fullplayer.FullPlayerFragment
import com.norrelor.android.norrelor.phone.ui.host.NewMainActivity
import com.norrelor.android.norrelor.phone.ui.settings.SettingsFragment
import com.norrelor.android.norrelor.phone.ui.settings.export.ExportToPlaylistFragment
import com.norrelor.android.norrelor.phone.ui.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * A premium user's Settings: autoplay, the music service link, then the export of the song on air from the full
 * player (with the playback tests' start).
 */
class ExportToPlaylistTest : PlayTest() {

    @Test
    fun aPremiumUserLinksDeezerAndExportsTheSongOnAirWhileSpotifyEndsCancelled() {
        val start = PhoneStartTest.start()
        val main = start.get()
        signedUp(main, "cleo@example.org")
        // Premium is set on the server after sign-up, so the program can only learn of it from a
        // fresh session.
        PhoneStartTest.server.setPremium("cleo@example.org", true)
        // The next start's session check meets an expired token; the refreshed session brings the purchase.
        PhoneStartTest.server.expireAccessTokens()
        // The splash is run again while the first host is still open; the host controller this
        // returns is not used, and the test goes on with main.
        next(Robolectric.buildActivity(SplashActivity::class.java).setup().get(), NewMainActivity::class.java)
        idleUntil { user().premium == true }

        val settings = openSettings(main)
        // Premium users get no premium button; in SettingsTest a non-premium user sees it.
        assertEquals(View.GONE, settings.premiumButton.visibility)
        settings.switchAutoplay.performClick()
        // Unlike the non-premium case in SettingsTest, the switch stays on and no premium screen
        // opens.
        assertEquals(true, settings.switchAutoplay.isChecked)

        val exportButton = settings.root.findViewById<View>(R.id.export_row) // the row that the layout binds to the export click
        exportButton.performClick()
        idleUntil { screen(main, R.id.nav_host_fragment) is ExportToPlaylistFragment }
        val export = screen(main, R.id.nav_host_fragment)!!.requireView()
        export.findViewById<View>(R.id.spotify_logo).performClick()
        // The first service's sign-in is started for a result, so the wait uses the for-result
        // queue.
        idleUntil { shadowOf(main).peekNextStartedActivityForResult() != null }
        // No Spotify app or web sign-in answers here: the sign-in comes back cancelled and nothing is linked.
        val spotify = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals("com.spotify.sdk.android.auth.LoginActivity", spotify.component?.className)
        shadowOf(main).receiveResult(spotify, Activity.RESULT_CANCELED, null)
        // Clearing the started activities makes sure the next wait matches only the intent from
        // the second service's click.
        shadowOf(main).clearNextStartedActivities()
        export.findViewById<View>(R.id.deezer_logo).performClick()
        // The wait matches on the host of the intent's data, so other activities started on the
        // way do not satisfy it.
        idleUntil { shadowOf(main).peekNextStartedActivity()?.data?.host == "connect.garlemex.com" }
        // The browser sign-in returns to the program through its redirect link.
        start.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.audiostream.example/deezer?code=granted")))
        idleUntil { user().deezerConnected && screen(main, R.id.nav_host_fragment) is SettingsFragment }
        // The cancelled sign-in left the first service unlinked, even though the second is now
        // linked.
        assertEquals(false, user().spotifyConnected)

        main.onBackPressedDispatcher.onBackPressed()
        // Back from Settings leads to Home; the wait lasts until the first row of the selection
        // list has a view holder that can be clicked.
        idleUntil { main.findViewById<RecyclerView>(R.id.selection_recycler)?.findViewHolderForAdapterPosition(0) != null }
        main.findViewById<RecyclerView>(R.id.selection_recycler).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // A live metadata id means a radio is playing and a song is on air, which the full
        // player's export needs.
        idleUntil { GlobalContext.get().get<MetadataManager>().liveMetadata.value?.id != null }
        main.binding.playerLayout.mainSmallplayerContainer.performClick()
        idleUntil { screen(main, R.id.nav_host_fragment) is FullPlayerFragment }
        screen(main, R.id.nav_host_fragment)!!.requireView().findViewById<View>(R.id.export_button).performClick()
        // Only the end of the toast is compared, since its beginning names the song.
        idleUntil { ShadowToast.getTextOfLatestToast()?.endsWith("was added to your Deezer library") == true }

        openSettings(main)
        // The export row from the first Settings screen is pressed again. With the service linked,
        // it now asks for confirmation in a dialog instead of opening the export screen.
        exportButton.performClick()
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.button_ok).performClick()
        idleUntil { !user().deezerConnected }
    }
}
