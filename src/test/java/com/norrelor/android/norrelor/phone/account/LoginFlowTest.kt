/*
 * Drives the login flow that the profile button opens, and offers its steps as shared helpers for
 * the other account tests. The sign-up test creates an account, logs out to a guest session, and
 * then meets each server error in turn: the address already taken, a cancelled Facebook login, a
 * wrong password, and an unknown address for a reset. It ends by logging in with the password that
 * signUp uses. A second test recreates the flow on the sign-up screen and checks that it stays
 * there. Each helper waits on the looper instead of assuming that a click takes effect at once.
 */
package com.norrelor.android.norrelor.phone.account

import android.app.Activity
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.norrelor.android.norrelor.R
import com.norrelor.android.norrelor.common.TokenManager
import com.norrelor.android.norrelor.phone.PhoneStartTest
import com.norrelor.android.norrelor.phone.PhoneStartTest.Companion.idleUntil
import com.norrelor.android.norrelor.phone.profile.ProfileManager
import com.norrelor.android.norrelor.phone.ui.host.NewMainActivity
import com.norrelor.android.norrelor.phone.ui.loginflow.CreateAccountFragment
import com.norrelor.android.norrelor.phone.ui.loginflow.host.LoginFlowActivity
import com.norrelor.android.norrelor.phone.ui.loginflow.login.LoginFragment
import com.norrelor.android.norrelor.phone.ui.loginflow.reset_password.ResetPasswordFragment
import com.norrelor.android.norrelor.phone.ui.loginflow.signup.SignUpFragment
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** The login flow from the profile button: sign-up, log-in, password reset, Facebook and log-out. */
@RunWith(RobolectricTestRunner::class)
class LoginFlowTest {
    /**
     * Each test class that uses these helpers must still start the server in its own class setup,
     * as this class does here.
     */
    companion object {
        @JvmStatic @BeforeClass fun startServer() = PhoneStartTest.startServer()
        @JvmStatic @AfterClass fun stopServer() = PhoneStartTest.stopServer()

        /** The screen on top of an activity's navigation host. */
        fun screen(activity: AppCompatActivity, host: Int): Fragment? =
            (activity.supportFragmentManager.findFragmentById(host) as NavHostFragment).childFragmentManager.primaryNavigationFragment

        /** Starts the activity that [activity] has just asked for, as the system would. */
        fun <T : Activity> next(activity: Activity, type: Class<T>): ActivityController<T> {
            // Takes the started intent off the activity's queue, checks that it names the expected
            // class, and builds that activity from it through create, start and resume, as the
            // system would.
            idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
            val intent = shadowOf(activity).nextStartedActivity
            assertEquals(type.name, intent.component?.className)
            return Robolectric.buildActivity(type, intent).setup()
        }

        fun openLoginFlow(main: NewMainActivity): LoginFlowActivity {
            main.binding.profileButton.performClick()
            return next(main, LoginFlowActivity::class.java).get()
        }

        /** Signs up from the profile button; the login flow closes. */
        fun signedUp(main: NewMainActivity, email: String) {
            // Used only for a guest, for whom the profile button opens the login flow; a logged-in
            // user gets Settings instead.
            main.binding.profileButton.performClick()
            val flow = next(main, LoginFlowActivity::class.java)
            signUp(flow.get(), email)
            // A finishing flow means the sign-up succeeded; the flow's controller is then taken
            // down here, since stop only handles the host.
            idleUntil { flow.get().isFinishing }
            flow.pause().stop().destroy()
        }

        /**
         * Read from the Koin global context, so it reflects the profile that the running program
         * holds.
         */
        fun user() = GlobalContext.get().get<ProfileManager>().user.value

        /**
         * Expects the flow to open on the create-account screen. Every account gets the password
         * secret1, which the later log-in relies on. The method returns right after submitting, so
         * callers must wait for the outcome themselves.
         */
        fun signUp(flow: LoginFlowActivity, email: String): SignUpFragment {
            (screen(flow, R.id.login_flow_host) as CreateAccountFragment).binding.buttonSignUp.performClick()
            idleUntil { screen(flow, R.id.login_flow_host) is SignUpFragment }
            val signUp = screen(flow, R.id.login_flow_host) as SignUpFragment
            signUp.binding.editTextLogin.setText(email)
            signUp.binding.editTextPassword.setText("secret1")
            signUp.binding.buttonSubmit.performClick()
            return signUp
        }
    }

    /** The process lifecycle outlives a test: the host goes back to the background. */
    @After fun stopHost() = PhoneStartTest.stop()

    @Test
    fun signsUpLogsOutAndShowsTheServersErrorsThenLogsIn() {
        val main = PhoneStartTest.start().get()
        // signedUp returns only after the flow has finished, so the profile already holds the new
        // user.
        signedUp(main, "anna@example.org")
        assertEquals("anna@example.org", user().email)

        // Logged in, the profile button opens Settings, whose account button logs out to a guest session.
        main.binding.profileButton.performClick()
        idleUntil { screen(main, R.id.nav_host_fragment)?.view?.findViewById<TextView>(R.id.account_button) != null }
        screen(main, R.id.nav_host_fragment)!!.requireView().findViewById<TextView>(R.id.account_button).performClick()
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.button_ok).performClick()
        // Both parts are needed: the user must be cleared, and a new guest session must exist
        // before the login flow is opened again.
        idleUntil { user().id == null && GlobalContext.get().get<TokenManager>().isSessionCreated() }

        val flow = openLoginFlow(main)
        // The same address as before, so the server refuses the sign-up.
        val signUp = signUp(flow, "anna@example.org")
        idleUntil { signUp.binding.layoutLoginField.error == "This e-mail address is already taken" }

        signUp.binding.buttonLogIn.performClick()
        idleUntil { screen(flow, R.id.login_flow_host) is LoginFragment }
        val login = screen(flow, R.id.login_flow_host) as LoginFragment
        login.binding.buttonFacebook.performClick()
        // The Facebook button starts an activity for a result; a cancelled result leads to the
        // toast text that is checked next.
        shadowOf(flow).receiveResult(shadowOf(flow).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        idleUntil { ShadowToast.getTextOfLatestToast() == "onCancel" }

        login.binding.editTextLogin.setText("anna@example.org")
        login.binding.editTextPassword.setText("wrong")
        login.binding.buttonSubmit.performClick()
        idleUntil { login.binding.layoutPasswordField.error == "Wrong password" }

        login.binding.buttonForgotPassword.performClick()
        idleUntil { screen(flow, R.id.login_flow_host) is ResetPasswordFragment }
        val reset = screen(flow, R.id.login_flow_host) as ResetPasswordFragment
        // An address with no account, so the reset fails before the real address is tried.
        reset.binding.editTextLogin.setText("nobody@example.org")
        reset.binding.buttonSubmit.performClick()
        idleUntil { reset.binding.layoutLoginField.error == "No account with this e-mail address" }
        reset.binding.editTextLogin.setText("anna@example.org")
        reset.binding.buttonSubmit.performClick()
        // The check mark is shown once the reset request for a known address succeeds.
        idleUntil { reset.binding.presentCheck.isShown }
        reset.binding.buttonGoBack.performClick()

        idleUntil { screen(flow, R.id.login_flow_host) is LoginFragment }
        // The fragment found before the reset is used again, which relies on going back showing
        // that same LoginFragment instance.
        login.binding.editTextPassword.setText("secret1")
        login.binding.buttonSubmit.performClick()
        idleUntil { flow.isFinishing }
        assertEquals("anna@example.org", user().email)
    }

    @Test
    fun turningTheScreenOnSignUpKeepsTheFlowOnSignUp() {
        val main = PhoneStartTest.start().get()
        main.binding.profileButton.performClick()
        val flow = next(main, LoginFlowActivity::class.java)
        (screen(flow.get(), R.id.login_flow_host) as CreateAccountFragment).binding.buttonSignUp.performClick()
        idleUntil { screen(flow.get(), R.id.login_flow_host) is SignUpFragment }
        // recreate takes the activity through the teardown and rebuild of a configuration change,
        // so the screen must come back from saved state.
        flow.recreate()
        ShadowLooper.idleMainLooper()
        assertTrue(screen(flow.get(), R.id.login_flow_host) is SignUpFragment)
        // This flow is not the host that stop handles, so it is taken down here.
        flow.pause().stop().destroy()
    }
}
