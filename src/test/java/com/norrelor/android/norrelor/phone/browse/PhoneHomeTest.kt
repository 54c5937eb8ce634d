/*
 * Checks the home screen: it waits for the on-air wall to fill, plays the second selection, then
 * opens the first podcast and waits for its episode list to fill.
 */
package com.norrelor.android.norrelor.phone.browse

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.norrelor.android.norrelor.R
import com.norrelor.android.norrelor.phone.PhoneJobTest
import com.norrelor.android.norrelor.phone.PhoneStartTest.Companion.idleUntil
import com.norrelor.android.norrelor.phone.PhoneStartTest.Companion.start
import org.junit.Assert.assertEquals
import org.junit.Test

class PhoneHomeTest : PhoneJobTest() {
    @Test
    fun homeShowsTheWallAndSelectionsPlaysARadioAndOpensAPodcast() {
        val activity = start().get()
        // The wall counts as ready once the first child of its container has children of its own;
        // a null anywhere in the chain counts as zero.
        idleUntil { ((activity.findViewById<ViewGroup>(R.id.music_on_air_container)?.getChildAt(0) as? ViewGroup)?.childCount ?: 0) > 0 }
        activity.clickItem(R.id.selection_recycler, position = 1)
        // A tap on a selection starts playback instead of opening a page, so the started intent is
        // checked for the station's title.
        assertEquals("Harbour FM", started(activity).getStringExtra("content_title"))
        activity.clickItem(R.id.podcast_recycler)
        assertEquals(R.id.navigation_podcast, activity.destination())
        // The podcast page counts as loaded once its episode adapter holds an item; a missing view
        // or adapter counts as zero.
        idleUntil { (activity.current().view?.findViewById<RecyclerView>(R.id.podcast_list)?.adapter?.itemCount ?: 0) > 0 }
    }
}
