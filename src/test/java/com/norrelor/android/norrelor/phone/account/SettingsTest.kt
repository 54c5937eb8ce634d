/*
 * Covers Settings for a logged-in user who is not premium. It first opens the cast route chooser,
 * then signs up and opens Settings, where the price cannot be loaded and the premium button offers
 * a retry. The ads and autoplay switches send the user to the login flow's premium screen and
 * leave autoplay off. The links to rate, contact, privacy and terms each start an intent. The
 * country search narrows the list to one entry, which sets the code DE. Device pairing rejects one
 * code and accepts a code the server creates.
 */
package com.norrelor.android.norrelor.phone.account

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.mediarouter.app.MediaRouteChooserDialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.norrelor.android.norrelor.R
import com.norrelor.android.norrelor.common.ContentLanguageProvider
import com.norrelor.android.norrelor.databinding.FragmentSettingsBinding
import com.norrelor.android.norrelor.phone.PhoneStartTest
import com.norrelor.android.norrelor.phone.PhoneStartTest.Companion.idleUntil
import com.norrelor.android.norrelor.phone.account.LoginFlowTest.Companion.next
import com.norrelor.android.norrelor.phone.account.LoginFlowTest.Companion.screen
import com.norrelor.android.norrelor.phone.account.LoginFlowTest.Companion.signedUp
import com.norrelor.android.norrelor.phone.account.LoginFlowTest.Companion.user
import com.norrelor.android.norrelor.phone.ui.host.NewMainActivity
import com.norrelor.android.norrelor.phone.ui.loginflow.host.LoginFlowActivity
import com.norrelor.android.norrelor.phone.ui.loginflow.premium.ExplorePremiumFragment
import com.norrelor.android.norrelor.phone.ui.settings.SettingsFragment
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.Locale

/** Settings for a logged-in user who is not premium: premium gates, the store, links, country and device pairing. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = PhoneStartTest.startServer()
        @JvmStatic @AfterClass fun stopServer() = PhoneStartTest.stopServer()

        /** Settings, which the profile button opens for a logged-in user. */
        fun openSettings(main: NewMainActivity): FragmentSettingsBinding {
            main.binding.profileButton.performClick()
            idleUntil { screen(main, R.id.nav_host_fragment) is SettingsFragment }
            return DataBindingUtil.getBinding(screen(main, R.id.nav_host_fragment)!!.requireView())!!
        }
    }

    @Test
    fun premiumSwitchesLeadToAnUnpaidPremiumScreenAndSettingsOpenTheirIntents() {
        val main = PhoneStartTest.start().get()
        // The small player's cast button opens the route chooser; no cast device answers here.
        main.binding.playerLayout.root.findViewById<View>(R.id.cast).performClick()
        // The chooser is a dialog fragment, so the wait looks for it in the fragment manager, not
        // among the shadow dialogs.
        idleUntil { main.supportFragmentManager.fragments.any { it is MediaRouteChooserDialogFragment } }
        signedUp(main, "ben@example.org")
        val settings = openSettings(main)
        // No store runs here: the price cannot be had, so the button offers a retry and nothing is bought.
        idleUntil { settings.premiumButton.text == "Retry" }

        // For a user who is not premium, the ads switch opens the login flow on its premium
        // screen.
        settings.switchAds.performClick()
        val premium = next(main, LoginFlowActivity::class.java).get()
        idleUntil { screen(premium, R.id.login_flow_host) is ExplorePremiumFragment }
        val page = screen(premium, R.id.login_flow_host)!!.requireView()
        // The premium screen's pager must hold five pages.
        assertEquals(5, page.findViewById<ViewPager2>(R.id.slade_pager).adapter!!.itemCount)
        // As in Settings, no price can be had here, so the premium screen also falls back to Retry
        // and shows the error toast.
        idleUntil { page.findViewById<TextView>(R.id.button_submit).text == "Retry" && ShadowToast.getTextOfLatestToast() == "Something went wrong" }
        premium.finish()

        settings.switchAutoplay.performClick()
        assertEquals(R.id.explorePremiumFragment, next(main, LoginFlowActivity::class.java).get().intent.getIntExtra("go_premium", 0))
        // The switch stays off because the user is not premium; ExportToPlaylistTest checks that
        // it turns on for a premium user.
        assertEquals(false, settings.switchAutoplay.isChecked)

        // Each click starts exactly one activity, and nextStartedActivity removes it from the
        // queue, so each check sees only that click's intent; the contact link goes through a
        // chooser, the others open a view intent.
        for ((button, action) in listOf(settings.rateTitle to Intent.ACTION_VIEW, settings.contactTitle to Intent.ACTION_CHOOSER,
                settings.privacyTitle to Intent.ACTION_VIEW, settings.termsTitle to Intent.ACTION_VIEW)) {
            button.performClick()
            assertEquals(action, shadowOf(main).nextStartedActivity.action)
        }

        settings.homepageCountryTitle.performClick()
        idleUntil { ShadowDialog.getLatestDialog()?.findViewById<EditText>(R.id.search) != null }
        // Germany's display name follows the JVM's default locale; the check below needs the
        // search to leave exactly one country.
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.search).setText(Locale.GERMANY.displayCountry)
        val countries = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.countries_list)
        idleUntil { countries.adapter!!.itemCount == 1 && countries.findViewHolderForAdapterPosition(0) != null }
        countries.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The country code is read inside runBlocking, straight after the click, with no wait.
        assertEquals("DE", runBlocking { GlobalContext.get().get<ContentLanguageProvider>().getCountryCode() })

        settings.paringTitle.performClick()
        idleUntil { ShadowDialog.getLatestDialog()?.findViewById<EditText>(R.id.input_code) != null }
        // This code is one the server did not create, and the test expects the invalid-code toast
        // for it.
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.input_code).setText("000000")
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.button_ok).performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() == "This code is not valid" }
        settings.paringTitle.performClick()
        // getLatestDialog now returns the new pairing dialog, not the one that was just closed.
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        // A code created by the server just before it is typed in, which the program must accept.
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.input_code).setText(PhoneStartTest.server.createPairingCode())
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.button_ok).performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() == "The device is paired" }
    }
}
