package com.norrelor.android.norrelor.phone

import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.norrelor.android.norrelor.R
import com.norrelor.android.norrelor.common.media.NorrelorService
import com.norrelor.android.norrelor.phone.PhoneStartTest.Companion.idleUntil
import com.norrelor.android.norrelor.phone.ui.host.NewMainActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The base of the phone's browsing job tests: the local server for the class, and steps on the program's screens. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
abstract class PhoneJobTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = PhoneStartTest.startServer()

        @JvmStatic
        @AfterClass
        fun stopServer() = PhoneStartTest.stopServer()

        fun NewMainActivity.current(): Fragment =
            (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).childFragmentManager.primaryNavigationFragment!!

        fun NewMainActivity.destination() = NavHostFragment.findNavController(current()).currentDestination!!.id

        /** Waits for the list [id] of the current screen to hold an item at [position], and gives its row. */
        fun NewMainActivity.row(id: Int, position: Int = 0): View {
            idleUntil { (current().view?.findViewById<RecyclerView>(id)?.adapter?.itemCount ?: 0) > position }
            val list = current().requireView().findViewById<RecyclerView>(id)
            list.measure(0, 0); list.layout(0, 0, 1000, 4000)
            return list.findViewHolderForAdapterPosition(position)!!.itemView
        }

        fun NewMainActivity.clickItem(id: Int, position: Int = 0) {
            clickable(row(id, position)).performClick()
            ShadowLooper.idleMainLooper()
        }

        /** The last service the program started: the player's, when a radio or episode plays. */
        fun started(activity: NewMainActivity) = generateSequence { shadowOf(activity).nextStartedService }.last()
            .also { assertEquals(NorrelorService::class.java.name, it.component!!.className) }

        /** Waits for [text] under [root], then clicks the nearest clickable view around it. */
        fun clickText(root: () -> View, text: String) {
            idleUntil { find(root(), text) != null }
            var view: View = find(root(), text)!!
            while (!view.isClickable) view = view.parent as View
            view.performClick()
            ShadowLooper.idleMainLooper()
        }

        private fun find(view: View, text: String): View? = when {
            !view.isShown -> null
            view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
            view is android.widget.TextView && view.text.toString() == text -> view
            else -> null
        }

        private fun clickable(view: View): View = if (view.hasOnClickListeners() || view !is android.view.ViewGroup) view
        else (0 until view.childCount).map { clickable(view.getChildAt(it)) }.firstOrNull { it.hasOnClickListeners() } ?: view
    }

    /** The process lifecycle outlives a test: the host goes back to the background. */
    @After fun stopHost() = PhoneStartTest.stop()
}
