/*
 * Drives the whole app in-process, through taps on real views, to check two detail screens: a
 * podcast's page and a radio station's page. The first test opens the second podcast on home,
 * cycles the episode sort and likes the podcast, then searches, opens a station, plays it and
 * likes it. The second test starts with the station already liked and checks that one tap removes
 * the like. Lists load and likes are written asynchronously, so each changing step is followed by
 * idleUntil or a main-looper idle. Likes are read straight from the repository the app itself gets
 * from the Koin container.
 */
package com.norrelor.android.norrelor.phone.browse

import android.view.View
import android.widget.EditText
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.norrelor.android.norrelor.R
import com.norrelor.android.norrelor.common.NorrelorFavoriteContentRepository
import com.norrelor.android.norrelor.common.TokenManager
import com.norrelor.android.norrelor.databinding.FragmentRadioDetailsBinding
import com.norrelor.android.norrelor.phone.PhoneJobTest
import com.norrelor.android.norrelor.phone.PhoneStartTest.Companion.idleUntil
import com.norrelor.android.norrelor.phone.PhoneStartTest.Companion.start
import com.norrelor.android.norrelor.phone.PhoneStartTest.Companion.visibleTexts
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.shadows.ShadowLooper

class PhoneDetailsTest : PhoneJobTest() {
    @Test
    fun thePodcastPageSortsItsEpisodesAndLikesAndRadioDetailsPlaysAndLikes() {
        val activity = start().get()
        // The account is created before any heart is tapped, so each like belongs to a signed-in
        // user; blockingGet holds the test until the account exists.
        GlobalContext.get().get<TokenManager>().createAccount("details@example.org", "secret", null).blockingGet()
        val favorites = GlobalContext.get().get<NorrelorFavoriteContentRepository>()
        // A lambda rather than a value: each call looks up the fragment on screen at that moment,
        // so it follows navigation.
        val screen = { activity.current().requireView() }
        activity.clickItem(R.id.podcast_recycler, position = 1)
        val buttons = listOf(activity.getString(R.string.download), activity.getString(R.string.more)) // the words under a row's buttons
        // Keeps only the texts that start with a letter and are not button captions, which leaves
        // the episode titles in display order.
        val episodes = { visibleTexts(screen().findViewById<RecyclerView>(R.id.podcast_list)).filter { it.first().isLetter() && it !in buttons } }
        idleUntil { episodes() == listOf("Le club de la rue Noire", "Un saxophone perdu", "Les debuts") } // newest first
        // The sort control flips the date order, so the wait below expects the same three titles
        // reversed.
        screen().findViewById<View>(R.id.sort).performClick()
        idleUntil { episodes() == listOf("Les debuts", "Un saxophone perdu", "Le club de la rue Noire") } // oldest first
        // The sort-type control switches the key from date to title.
        screen().findViewById<View>(R.id.sort_type).performClick()
        idleUntil { episodes() == listOf("Le club de la rue Noire", "Les debuts", "Un saxophone perdu") } // by name
        screen().findViewById<View>(R.id.favorite_button).performClick()
        // Polled because the like reaches the repository asynchronously, and a single check right
        // after the click could run before it lands.
        idleUntil { favorites.checkIfFavorite("podcasts/histoires_de_jazz").blockingGet() }

        activity.onBackPressedDispatcher.onBackPressed()
        activity.binding.searchButton.performClick()
        ShadowLooper.idleMainLooper()
        // Setting the text is enough to run the search; nothing is submitted.
        screen().findViewById<EditText>(R.id.search).setText("jazz")
        clickText(screen, "Jazz Rive Gauche")
        // The station page is a data-binding layout, so its binding gives typed access to the play
        // and heart buttons; the !! fails the test if another layout is showing.
        val radio = DataBindingUtil.getBinding<FragmentRadioDetailsBinding>(screen())!!
        radio.playButton.performClick()
        ShadowLooper.idleMainLooper()
        // The content_title extra names the station that playback was started for.
        assertEquals("Jazz Rive Gauche", started(activity).getStringExtra("content_title"))
        radio.favoriteButton.performClick()
        idleUntil { favorites.checkIfFavorite("radios/jazz_rive_gauche").blockingGet() }
    }

    @Test
    fun aStationAlreadyInFavoritesIsRemovedByTheFirstTapOnItsHeart() {
        val activity = start().get()
        GlobalContext.get().get<TokenManager>().createAccount("unlike@example.org", "secret", null).blockingGet()
        val favorites = GlobalContext.get().get<NorrelorFavoriteContentRepository>()
        // The station is liked before its page opens, so the page has to read the liked state when
        // it loads.
        favorites.like("radios/jazz_rive_gauche").blockingAwait()
        val screen = { activity.current().requireView() }
        activity.binding.searchButton.performClick()
        ShadowLooper.idleMainLooper()
        screen().findViewById<EditText>(R.id.search).setText("jazz")
        clickText(screen, "Jazz Rive Gauche")
        val radio = DataBindingUtil.getBinding<FragmentRadioDetailsBinding>(screen())!!
        // Waiting until the page's view model shows the station as liked means the next tap acts
        // on the loaded state, so the check below tests a removal.
        idleUntil { radio.viewModel!!.isFavorite.value == true }
        radio.favoriteButton.performClick()
        idleUntil { !favorites.checkIfFavorite("radios/jazz_rive_gauche").blockingGet() }
    }
}
