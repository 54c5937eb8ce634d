/*
 * Checks the discover tab from end to end: the default country's lists, a change of country
 * through a searchable dialog, a genre that opens, a genre behind the premium gate, and the
 * podcasts tab. The second test opens the same dialog, rebuilds the activity as a rotation would,
 * and checks that the dialog the fragment manager restores can still change the country. Screens
 * are read as the visible texts of the whole window, so the checks hold whichever fragment is
 * showing.
 */
package com.norrelor.android.norrelor.phone.browse

import android.view.View
import androidx.fragment.app.DialogFragment
import com.norrelor.android.norrelor.R
import com.norrelor.android.norrelor.phone.PhoneJobTest
import com.norrelor.android.norrelor.phone.PhoneStartTest.Companion.idleUntil
import com.norrelor.android.norrelor.phone.PhoneStartTest.Companion.start
import com.norrelor.android.norrelor.phone.PhoneStartTest.Companion.visibleTexts
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

class PhoneDiscoverTest : PhoneJobTest() {
    @Test
    fun discoverChangesCountryListsItsTabsOpensACategoryAndAPodcastAndGatesPremium() {
        val activity = start().get()
        activity.binding.navView.selectedItemId = R.id.navigation_discover
        val screen = { activity.window.decorView }
        // United States is the country shown before any choice is made.
        idleUntil { "Popular in United States" in visibleTexts(screen()) }
        activity.findViewById<View>(R.id.country_button).performClick()
        // The country picker is a DialogFragment among the current fragment's children, found by
        // its type.
        idleUntil { activity.current().childFragmentManager.fragments.any { it is androidx.fragment.app.DialogFragment } }
        val dialog = activity.current().childFragmentManager.fragments.first { it is androidx.fragment.app.DialogFragment } as androidx.fragment.app.DialogFragment
        // Typing part of a name filters the list, so France is among the rows that can be clicked.
        dialog.requireView().findViewById<android.widget.EditText>(R.id.search).setText("Franc")
        clickText({ dialog.requireView() }, "France")
        idleUntil { "Popular in France" in visibleTexts(screen()) && "Genres" in visibleTexts(screen()) }
        clickText(screen, "Jazz")
        assertEquals(R.id.navigation_discover_details, activity.destination())
        idleUntil { "Jazz Rive Gauche" in visibleTexts(screen()) }
        activity.onBackPressedDispatcher.onBackPressed()
        // Rock opens no details screen: the next started activity is the login flow, with
        // go_premium naming the premium page.
        clickText(screen, "Rock")
        val premium = shadowOf(activity).nextStartedActivity
        assertEquals(com.norrelor.android.norrelor.phone.ui.loginflow.host.LoginFlowActivity::class.java.name, premium.component!!.className)
        assertEquals(R.id.explorePremiumFragment, premium.getIntExtra("go_premium", 0))
        // The second tab title comes from the resource array, so the test does not depend on the
        // display language.
        clickText(screen, activity.resources.getStringArray(R.array.discover_tabs)[1])
        idleUntil { "Podcasts from France" in visibleTexts(screen()) }
        clickText(screen, "Histoires de Jazz")
        assertEquals(R.id.navigation_podcast, activity.destination())
    }

    @Test
    fun theCountryDialogComesBackAfterARotationAndStillChangesTheCountry() {
        val host = start()
        host.get().binding.navView.selectedItemId = R.id.navigation_discover
        idleUntil { "Popular in United States" in visibleTexts(host.get().window.decorView) }
        host.get().findViewById<View>(R.id.country_button).performClick()
        ShadowLooper.idleMainLooper()
        // recreate rebuilds the activity as a rotation would; every later step uses the new
        // instance it returns, not the one from before.
        val activity = host.recreate().get()
        // Nothing taps the button again, so the dialog found here must be the one restored from
        // saved state.
        idleUntil { activity.current().childFragmentManager.fragments.any { it is DialogFragment } }
        val dialog = activity.current().childFragmentManager.fragments.first { it is DialogFragment } as DialogFragment
        dialog.requireView().findViewById<android.widget.EditText>(R.id.search).setText("Franc")
        clickText({ dialog.requireView() }, "France")
        idleUntil { "Popular in France" in visibleTexts(activity.window.decorView) }
    }
}
