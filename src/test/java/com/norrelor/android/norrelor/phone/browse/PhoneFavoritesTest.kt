/*
 * Walks the favourites tab through three states. A guest is invited to get an account, a signed-in
 * user without likes sees an empty-list message, and a user with likes sees them grouped, deletes
 * one in edit mode and opens a liked podcast. Likes are written straight to the repository, and
 * the tab is left and entered again so that the screen loads them anew.
 */
package com.norrelor.android.norrelor.phone.browse

import android.view.View
import com.norrelor.android.norrelor.R
import com.norrelor.android.norrelor.common.NorrelorFavoriteContentRepository
import com.norrelor.android.norrelor.common.TokenManager
import com.norrelor.android.norrelor.phone.PhoneJobTest
import com.norrelor.android.norrelor.phone.PhoneStartTest.Companion.idleUntil
import com.norrelor.android.norrelor.phone.PhoneStartTest.Companion.start
import com.norrelor.android.norrelor.phone.PhoneStartTest.Companion.visibleTexts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.shadows.ShadowLooper

class PhoneFavoritesTest : PhoneJobTest() {
    @Test
    fun aUserSeesAddsAndRemovesFavourites() {
        val activity = start().get()
        val screen = { activity.current().requireView() }
        // Selects a tab and idles the main looper, so the new fragment is on screen before the
        // next check.
        val tab = { id: Int -> activity.binding.navView.selectedItemId = id; ShadowLooper.idleMainLooper() }
        tab(R.id.navigation_favorites)
        idleUntil { activity.getString(R.string.dont_have_favorite) in visibleTexts(screen()) } // a guest is offered an account: PhoneStartTest
        GlobalContext.get().get<TokenManager>().createAccount("favorites@example.org", "secret", null).blockingGet()
        // Switching away and back makes the favourites tab load again after sign-in.
        tab(R.id.navigation_home); tab(R.id.navigation_favorites)
        idleUntil { activity.getString(R.string.dont_have_favorite_yet) in visibleTexts(screen()) }
        val favorites = GlobalContext.get().get<NorrelorFavoriteContentRepository>()
        // andThen starts the second like only after the first completes, and blockingAwait waits
        // for both.
        favorites.like("radios/onde_claire").andThen(favorites.like("podcasts/journal_du_soir")).blockingAwait()
        tab(R.id.navigation_home); tab(R.id.navigation_favorites)
        // Tapping the radios group opens the detail list of liked stations.
        clickText(screen, activity.getString(R.string.radios))
        assertEquals(R.id.navigation_favorites_details, activity.destination())
        idleUntil { "Onde Claire" in visibleTexts(screen()) }
        screen().findViewById<View>(R.id.edit_button).performClick()
        ShadowLooper.idleMainLooper()
        // With one liked station left in the list, the first delete control found belongs to Onde
        // Claire's row.
        screen().findViewById<View>(R.id.info_delete).performClick()
        idleUntil { "Onde Claire" !in visibleTexts(screen()) }
        // A vanished row is not enough: the repository must no longer hold the like either.
        assertFalse(favorites.checkIfFavorite("radios/onde_claire").blockingGet())

        activity.onBackPressedDispatcher.onBackPressed()
        ShadowLooper.idleMainLooper()
        // Back on the summary, the remaining liked podcast opens its own page.
        clickText(screen, "Le Journal du Soir")
        assertEquals(R.id.navigation_podcast, activity.destination())
    }
}
