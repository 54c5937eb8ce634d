/*
 * Checks the search screen's timing and filtering. A single letter starts no search, only the last
 * of several quickly typed texts is searched once typing pauses, and results come in a stations
 * tab and a podcasts tab. A station opens its page, and closing the search empties both the text
 * and the list. The main looper is advanced by set amounts, so the pause is measured on the
 * looper's clock rather than in real time.
 */
package com.norrelor.android.norrelor.phone.browse

import android.widget.EditText
import com.norrelor.android.norrelor.R
import com.norrelor.android.norrelor.phone.PhoneJobTest
import com.norrelor.android.norrelor.phone.PhoneStartTest.Companion.idleUntil
import com.norrelor.android.norrelor.phone.PhoneStartTest.Companion.start
import com.norrelor.android.norrelor.phone.PhoneStartTest.Companion.visibleTexts
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit.MILLISECONDS

class PhoneSearchTest : PhoneJobTest() {
    @Test
    fun typedTextListsStationsAndPodcastsOnceTypingStopsAndOpensAStation() {
        val activity = start().get()
        activity.binding.searchButton.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.navigation_search, activity.destination())
        val screen = { activity.current().requireView() }
        val search = screen().findViewById<EditText>(R.id.search)
        // A lambda, so each call reads the list as it is on screen at that moment.
        val results = { visibleTexts(screen().findViewById(R.id.radios)).filter { it != activity.getString(R.string.player_favorite) } } // less the word under each row's button

        search.setText("j") // one letter is not searched
        // A full second passes, well beyond the pause, so an empty list here shows that the single
        // letter was never searched.
        ShadowLooper.idleMainLooper(1000, MILLISECONDS)
        assertEquals(emptyList<String>(), results())
        search.setText("jaz")
        search.setText("jazz") // only the last text, 500 ms after typing stops
        // 400 ms falls before the 500 ms pause ends, so no results may show yet.
        ShadowLooper.idleMainLooper(400, MILLISECONDS)
        assertEquals(emptyList<String>(), results())
        // The four stations that match jazz, in the order the list shows them.
        idleUntil { results() == listOf("Jazz, day and night", "Jazz Rive Gauche", "Smooth jazz from downtown", "Velvet Avenue Jazz") }
        clickText(screen, activity.getString(R.string.podcasts))
        // After the tab switch the list under the same id shows the podcast result.
        idleUntil { results() == listOf("Stories behind the great jazz records.", "Histoires de Jazz") }

        search.setText("zzzz") // no match: an empty list
        idleUntil { results().isEmpty() }
        search.setText("velvet")
        // The stations tab is chosen again, so the click below can find the station row.
        clickText(screen, activity.getString(R.string.stations))
        clickText(screen, "Velvet Avenue Jazz")
        assertEquals(R.id.navigation_details_radio, activity.destination())
        // distinct, because the name and the description may each appear more than once on the
        // details page.
        assertEquals(listOf("Velvet Avenue Jazz", "Smooth jazz from downtown"), visibleTexts(screen()).filter { "Velvet" in it || "jazz" in it }.distinct())

        activity.onBackPressedDispatcher.onBackPressed()
        // Back must land on the search screen with its results still listed, not on a fresh, empty
        // search.
        idleUntil { activity.destination() == R.id.navigation_search && results().isNotEmpty() }
        screen().findViewById<android.view.View>(R.id.close_search).performClick() // clears the text: the list empties without a search
        idleUntil { results().isEmpty() && screen().findViewById<EditText>(R.id.search).text.isEmpty() }
    }
}
