/*
 * Base class for the playback tests. Once per class, it starts the local server and the ad service
 * and stops both afterwards, and after each test it sends the host back to the background. The
 * configured shadows replace the media session, transport controls and controller for every
 * subclass. Subclasses reach the bound NorrelorService and its ExoPlayer through Koin's global
 * context, and openFromMoreSheet drives the full player's sheet. startedService drains every
 * service start that Robolectric recorded and returns the last match. Each call therefore consumes
 * that list, throws if nothing matches, and with no action given matches only intents that have no
 * action.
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
import com.norrelor.android.norrelor.phone.ui.host.NewMainActivity
import com.google.android.exoplayer2.ExoPlayer
import com.norrelor.android.norrelor.common.media.NorrelorService
import com.norrelor.android.norrelor.common.media.service.MediaServiceInstanceProvider
import org.junit.After
import org.junit.AfterClass
import org.koin.core.context.GlobalContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

/** The start of the playback tests: the local server, the ad services, and in-process media sessions. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowLocalMediaSession::class, ShadowLocalTransportControls::class, ShadowLocalMediaController::class])
abstract class PlayTest {
    companion object {
        /**
         * Set by up() and used by down(), so it exists only between those two calls.
         */
        lateinit var ads: AdService
        /**
         * The server and the ad service are shared by every test of a subclass, not restarted for
         * each one.
         */
        @JvmStatic @BeforeClass fun up() { PhoneStartTest.startServer(); ads = AdService.start() }
        @JvmStatic @AfterClass fun down() { PhoneStartTest.stopServer(); ads.stop() }

        /** The player service that the program bound, and its player. */
        fun service() = GlobalContext.get().get<MediaServiceInstanceProvider>().serviceInstance.value as NorrelorService
        /**
         * The ExoPlayer from the service's own Koin scope. Like service(), it works only once the
         * service is bound, because casting an empty instance to NorrelorService fails.
         */
        fun player() = service().scope.get<ExoPlayer>()
    }

    /** The process lifecycle outlives a test: the host goes back to the background. */
    @After fun stopHost() = PhoneStartTest.stop()

    protected val app = RuntimeEnvironment.getApplication()
    /**
     * Shadow of the app's AlarmManager, so that subclasses can inspect scheduled alarms.
     */
    protected val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))

    /** Opens the full player's "more" sheet for the station and picks one of its entries. */
    protected fun openFromMoreSheet(activity: NewMainActivity, entry: Int): DialogFragment {
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // Passes the station id that the sheet reads. The navigation and the dialog appear only
        // once the main looper is idled.
        host.navController.navigate(R.id.navigation_more_fullplayer, bundleOf("current_station" to "radios/onde_claire"))
        ShadowLooper.idleMainLooper()
        (host.childFragmentManager.fragments.last() as DialogFragment).dialog!!.findViewById<android.view.View>(entry).performClick()
        ShadowLooper.idleMainLooper()
        // After the click and the idle, the newest child fragment is the dialog that the entry
        // opened.
        return host.childFragmentManager.fragments.last() as DialogFragment
    }

    /** The last service start the program asked for with [action] (or for [service]). */
    protected fun startedService(action: String? = null, service: Class<*>? = null): Intent =
        generateSequence { shadowOf(app).nextStartedService }.last { it.action == action && (service == null || it.component?.className == service.name) }
}
