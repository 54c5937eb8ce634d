/*
 * Checks that the sleep timer pauses playback. A station is played, and the timer entry of the
 * full player's sheet is set to 1 minute. The test checks the TimerService start that the dialog
 * asked for, then runs that service by hand past its countdown. The pause it asks for is delivered
 * to the player service. Robolectric only records service starts, so each start is taken from
 * startedService and run explicitly, in that order.
 */
package com.norrelor.android.norrelor.phone.play

import adservice.AdService
import android.app.AlarmManager
import android.content.Intent
import android.widget.EditText
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.norrelor.android.norrelor.R
import com.norrelor.android.norrelor.common.alarm.TimerService
import com.norrelor.android.norrelor.common.media.ACTION_ALARM
import com.norrelor.android.norrelor.common.media.ACTION_PAUSE
import com.norrelor.android.norrelor.common.media.TIMER_DURATION
import com.norrelor.android.norrelor.phone.PhoneStartTest
import com.norrelor.android.norrelor.phone.PhoneStartTest.Companion.idleUntil
import com.norrelor.android.norrelor.phone.play.PlayTest.Companion.player
import com.norrelor.android.norrelor.phone.play.PlayTest.Companion.service
import com.norrelor.android.norrelor.phone.ui.host.NewMainActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.Calendar
import java.util.concurrent.TimeUnit

class TimerTest : PlayTest() {
    @Test
    fun sleepTimerSetInItsDialogPausesPlaybackWhenTimeIsUp() {
        val activity = PhoneStartTest.start().get()
        val list = activity.findViewById<RecyclerView>(R.id.selection_recycler)
        // The list and the media controller must both be ready before the click.
        idleUntil { (list.adapter?.itemCount ?: 0) > 0 && activity.mediaController.value != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Waits until the player has been asked to play.
        idleUntil { player().playWhenReady }

        // Opens the timer entry of the more sheet and takes its dialog.
        val dialog = openFromMoreSheet(activity, R.id.timer).dialog!!
        dialog.findViewById<EditText>(R.id.minutes).setText("1")
        dialog.findViewById<android.view.View>(R.id.button_ok).performClick()
        ShadowLooper.idleMainLooper()
        // The timer start carries no action, so startedService's default null action matches it.
        val start = startedService(service = TimerService::class.java)
        // One minute entered gives 60,000 ms.
        assertEquals(TimeUnit.MINUTES.toMillis(1), start.getLongExtra(TIMER_DURATION, 0))
        // Built from the recorded intent, because the start was only recorded, not run.
        val timer = Robolectric.buildService(TimerService::class.java, start).create().startCommand(0, 1).get()
        // Runs 61 s of main-looper time, one second past the one-minute countdown.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS)
        assertTrue(shadowOf(timer).isStoppedBySelf) // the service ends with its countdown

        // Delivers the recorded pause request to the player service by hand, with start id 2.
        service().onStartCommand(startedService(ACTION_PAUSE), 0, 2)
        idleUntil { !player().playWhenReady }
        // Once paused, no notification is left under id 45882.
        assertNull(shadowOf(app.getSystemService(android.app.NotificationManager::class.java)).getNotification(45882))
    }
}
