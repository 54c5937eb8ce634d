/*
 * Starts the program against a local server and checks its first screens, and holds the shared
 * start and wait steps that the other phone tests call. The class's server is started once and its
 * base address is written into system properties before any test builds the program. `start`
 * registers the startup providers and a bound player service, runs the splash until it asks for
 * the host, then builds the host from that very intent and keeps its controller so that `stop` can
 * take it down after each test. `idleUntil` is the wait that every step after an action relies on.
 */
package com.norrelor.android.norrelor.phone

import android.content.ComponentName
import android.content.Intent
import android.provider.Settings
import androidx.media.MediaBrowserServiceCompat
import com.norrelor.android.norrelor.common.media.NorrelorService
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.startup.InitializationProvider
import com.norrelor.android.norrelor.R
import com.norrelor.android.norrelor.phone.ui.host.NewMainActivity
import com.norrelor.android.norrelor.phone.ui.loginflow.host.LoginFlowActivity
import com.norrelor.android.norrelor.phone.ui.splash.SplashActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import pillowserver.PillowServer

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1500dp")
class PhoneStartTest {

    companion object {
        /**
         * Set only by startServer; reading it before that throws, so each test class must call
         * startServer in its own class setup.
         */
        lateinit var server: PillowServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            // Both system properties are set here, at class start and before any test builds the
            // program, so every request goes to this local server.
            server = PillowServer.start()
            System.setProperty("pillow.api.url", server.baseUrl())
            System.setProperty("pillow.streaming.url", server.baseUrl())
        }

        @JvmStatic
        @AfterClass
        fun stopServer() = server.stop()

        /** Runs the main looper until [done] holds, for at most thirty seconds (the machine may be loaded). */
        fun idleUntil(done: () -> Boolean) {
            // The deadline is wall-clock time, not looper time: a condition that waits on another
            // thread (a call to the local server) still gets thirty real seconds.
            val end = System.currentTimeMillis() + 30_000
            while (!done() && System.currentTimeMillis() < end) {
                // Each pass moves the main looper's clock on by 50 ms and runs whatever falls due,
                // so delayed posts and timers progress; the short sleep gives background threads
                // real time to answer.
                ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS)
                Thread.sleep(20)
            }
            // The condition is checked once more after the loop, so it must give the same answer
            // when asked twice; if it still fails the test stops with "timed out".
            assertTrue("timed out", done())
        }

        /**
         * The host built by the last start, or null when none is running; stop clears it so that a
         * second stop does nothing.
         */
        private var host: ActivityController<NewMainActivity>? = null

        /** The process lifecycle outlives a test: the host goes back to the background. */
        @JvmStatic
        fun stop() {
            // The safe calls make stop harmless when no test started the host. The one-second idle
            // afterwards runs work that the teardown posted, before the next test begins.
            host?.pause()?.stop()?.destroy()
            host = null
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        }

        /** Starts the program as the launcher does and follows it from the splash to the host. */
        fun start(): ActivityController<NewMainActivity> {
            val application = RuntimeEnvironment.getApplication()
            // The device id is set before the providers and the splash run, so anything that reads
            // it gets the same value in every test.
            Settings.Secure.putString(application.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
            // Creates each provider under its manifest authority and runs its onCreate, so the
            // initializers they hold have run before any activity starts.
            Robolectric.setupContentProvider(InitializationProvider::class.java, "com.norrelor.android.norrelor.androidx-startup")
            Robolectric.setupContentProvider(com.facebook.internal.FacebookInitProvider::class.java, "com.norrelor.android.norrelor.FacebookInitProvider")
            // Binding to the player service as a device would: Robolectric hands out the binder set here.
            val service = Robolectric.buildService(NorrelorService::class.java).create().get()
            // From here on, any bindService call for the player service's component receives this
            // binder. The binder comes from onBind with the media browser action, so a media
            // browser connection can attach to the service as it would on a device.
            shadowOf(application).setComponentNameAndServiceForBindService(ComponentName(application, NorrelorService::class.java),
                service.onBind(Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)))
            // setup takes the splash through create, start and resume; the wait then lasts until
            // the splash has asked for its next activity.
            val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
            idleUntil { shadowOf(application).peekNextStartedActivity() != null }
            // nextStartedActivity removes the intent from the queue, so later peeks in the test
            // only see activities started after this one.
            val next = shadowOf(application).nextStartedActivity
            assertEquals(NewMainActivity::class.java.name, next.component?.className)
            // The splash is taken down before the host is built, as it would be once it had handed
            // over.
            splash.pause().stop().destroy()
            // The host is built from the splash's own intent so any extras it carries reach the
            // host; the controller is kept for stop.
            return Robolectric.buildActivity(NewMainActivity::class.java, next).setup().also { host = it }
        }

        /**
         * Walks the tree depth first in child order and skips every subtree that is not shown.
         * Only TextViews with non-blank text count; a layout with a hidden parent gives an empty
         * list.
         */
        fun visibleTexts(view: View): List<String> = when {
            !view.isShown -> emptyList()
            view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
            view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
            else -> emptyList()
        }
    }

    @After
    fun stopHost() = stop()

    @Test
    fun startsAtHomeWithItemsFromTheServerAndSwitchesTabs() {
        val activity = start().get()
        val navView = activity.binding.navView
        // The bottom bar must hold exactly these four titles, in this order.
        assertEquals(listOf("Home", "Favorites", "Discover", "Offline"), (0 until navView.menu.size()).map { navView.menu.getItem(it).title.toString() })
        // The home list filling from the server shows that the start reached Home and that the
        // server answered.
        idleUntil { (activity.findViewById<RecyclerView>(R.id.selection_recycler)?.adapter?.itemCount ?: 0) > 0 }

        // Home comes last, so the loop also checks the way back to the first tab. Each check
        // compares the selected menu item id with the navigation destination id, so the two must
        // be the same id.
        for (tab in listOf(R.id.navigation_favorites, R.id.navigation_discover, R.id.navigation_offline, R.id.navigation_home)) {
            navView.selectedItemId = tab
            ShadowLooper.idleMainLooper()
            assertEquals(tab, activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
                .childFragmentManager.primaryNavigationFragment!!.let { androidx.navigation.fragment.NavHostFragment.findNavController(it).currentDestination!!.id })
        }
    }

    /**
     * A guest's Favorites offer an account, which opens the login flow; a premium row of Discover
     * sends a user without premium to the premium screen of the login flow.
     */
    @Test
    fun guestsAreSentToTheLoginFlowAndPremiumRowsToThePremiumScreen() {
        val activity = start().get()
        val application = shadowOf(RuntimeEnvironment.getApplication())
        activity.binding.navView.selectedItemId = R.id.navigation_favorites
        // For a guest, Favorites shows the create-account button; the wait lasts until it is
        // actually shown and not only inflated.
        idleUntil { activity.findViewById<View>(R.id.create_account_button)?.isShown == true }
        activity.findViewById<View>(R.id.create_account_button).performClick()
        idleUntil { application.peekNextStartedActivity() != null }
        assertEquals(LoginFlowActivity::class.java.name, application.nextStartedActivity.component?.className)

        activity.binding.navView.selectedItemId = R.id.navigation_discover
        // Looks only at the rows the list has attached, in child order, and picks the first whose
        // premium badge is shown; null while the list is absent or no such row is attached yet.
        fun premiumRow() = activity.findViewById<RecyclerView>(R.id.recycler_view)?.let { rows ->
            (0 until rows.childCount).map { rows.getChildAt(it) }.firstOrNull { it.findViewById<View>(R.id.premium).isShown }
        }
        idleUntil { premiumRow() != null }
        // The click goes to the row's title view, not to the row itself.
        premiumRow()!!.findViewById<View>(R.id.title).performClick()
        idleUntil { application.peekNextStartedActivity() != null }
        val loginFlow = application.nextStartedActivity
        assertEquals(LoginFlowActivity::class.java.name, loginFlow.component?.className)
        // getIntExtra gives 0 when the extra is missing, so a login flow started without the
        // premium target fails here.
        assertEquals(R.id.explorePremiumFragment, loginFlow.getIntExtra("go_premium", 0))
    }
}
