/*
 * Drives the account activities end to end under Robolectric. The tests pump the main looper and
 * sleep in short steps so that server answers can arrive. Two helpers do most of the work. submit
 * builds an authentication screen from the intent that an earlier screen started, fills in the
 * login and password and presses its button. awaitOutcome returns either the next started intent
 * or the text of the info dialog. The steps of the main test depend on their order, since later
 * steps use the account that sign-up created.
 */
package com.norrelor.android.norrelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import com.norrelor.android.norrelor.classic.ClassicJobTest;
import pl.elsatec.newradio.jpillow.JPillowManager;
import pl.elsatec.newradio.utils.MyPref;

/** The classic account screens against the local Pillow server: sign-up, profile, log-out, password reset, log-in, their server errors, skip and Facebook. */
public class ClassicAccountTest extends ClassicJobTest {

    /** Runs the main looper until the activity starts another one or shows its info dialog. */
    private static Object awaitOutcome(FragmentActivity activity) throws InterruptedException {
        // 250 rounds of 20 ms give about five seconds before the AssertionError. Each round idles
        // the looper first so posted callbacks run.
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            // A started activity is checked first, so it wins over a dialog that appears in the
            // same round.
            if (next != null) return next;
            Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("infoDialog");
            // The dialog counts only once its view exists, because the message is read from
            // tv_message.
            if (dialog != null && dialog.getView() != null) return ((TextView) dialog.getView().findViewById(R.id.tv_message)).getText().toString();
            Thread.sleep(20);
        }
        throw new AssertionError("no answer");
    }

    private static <T extends AuthenticateUserActivity> Object submit(Intent intent, Class<T> type, String email, String password) throws InterruptedException {
        // setup takes the activity through create, start and resume, so the fields exist before
        // they are filled.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_login)).setText(email);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        // Sign-up submits through onClickNext, and every other screen type through onClickLogin.
        if (activity instanceof SignUpActivity) ((SignUpActivity) activity).onClickNext(null); else activity.onClickLogin(null);
        return awaitOutcome(activity);
    }

    @Test
    public void signUpEditLogOutResetAndLogInWithTheServersErrors() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.onClickSignUp(null);
        Intent signUp = shadowOf(login).getNextStartedActivity();
        Intent extraInfo = (Intent) submit(signUp, SignUpActivity.class, "ada@example.org", "secret1");
        assertEquals(SignUpExtraInfoActivity.class.getName(), extraInfo.getComponent().getClassName());
        assertTrue(MyPref.getInstance().isLogged());

        // The same started intent is reused, so the same address is submitted twice, and the
        // second attempt must end in the dialog with the taken message.
        assertTrue(((String) submit(signUp, SignUpActivity.class, "ada@example.org", "secret1")).contains("This e-mail address is already taken"));

        AccountInfoActivity account = Robolectric.buildActivity(AccountInfoActivity.class).setup().get();
        ((EditText) account.findViewById(R.id.et_name)).setText("Ada");
        account.onClickSave(null);
        // Save finishes the screen once the server answers. This loop waits up to about five
        // seconds without failing, and the profile fetch below does the checking.
        for (int i = 0; i < 250 && !account.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        final String[] me = new String[1];
        // Either callback fills me[0], so the wait below ends on success or on error. The text is
        // also the assertion's message, so a failure shows the answer.
        JPillowManager.getInstance().me(response -> me[0] = response, error -> me[0] = error.toString());
        for (int i = 0; i < 250 && me[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(me[0], me[0].contains("\"firstName\":\"Ada\""));
        account = Robolectric.buildActivity(AccountInfoActivity.class).setup().get();
        account.onClickLogout(null);
        assertEquals(Activity.RESULT_OK, shadowOf(account).getResultCode());
        assertFalse(MyPref.getInstance().isLogged());

        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        EditText email = forgot.findViewById(R.id.et_email);
        // With the e-mail field empty, reset only sets the field's error, which must equal
        // R.string.error_email.
        forgot.onClickResetPassword(null);
        assertEquals(forgot.getString(R.string.error_email), email.getError().toString());
        email.setText("ada@example.org");
        forgot.onClickResetPassword(null);
        assertEquals(forgot.getString(R.string.reset_password_success), awaitOutcome(forgot));

        // The first LoginActivity, still present after log-out, opens the log-in screen.
        login.onClickLogIn(null);
        Intent authenticate = shadowOf(login).getNextStartedActivity();
        // A wrong password must fail with the dialog message before the right one, sent through
        // the same intent, reaches the main screen.
        assertTrue(((String) submit(authenticate, AuthenticateUserActivity.class, "ada@example.org", "wrong12")).contains("Wrong e-mail or password"));
        Intent main = (Intent) submit(authenticate, AuthenticateUserActivity.class, "ada@example.org", "secret1");
        assertEquals(NewMainActivity.class.getName(), main.getComponent().getClassName());
    }

    /** The account screen's password reset goes to the address typed in its dialog, whatever the profile's e-mail field holds. */
    @Test
    public void theAccountScreensResetUsesTheAddressTypedInItsDialog() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.onClickSignUp(null);
        submit(shadowOf(login).getNextStartedActivity(), SignUpActivity.class, "bea@example.org", "secret1");
        AccountInfoActivity account = Robolectric.buildActivity(AccountInfoActivity.class).setup().get();
        ((EditText) account.findViewById(R.id.et_email)).setText("");
        account.onClickForgotPassword(null);
        // One idle lets the dialog fragment commit, so findFragmentByTag can find it.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment dialog = account.getSupportFragmentManager().findFragmentByTag("pass_reset_dialog");
        ((EditText) dialog.getView().findViewById(R.id.et_dialog_input)).setText("bea@example.org");
        dialog.getView().findViewById(R.id.but_ok).performClick();
        // Success shows as a toast rather than the info dialog, so the test waits for the screen
        // to finish and then reads the latest toast.
        for (int i = 0; i < 250 && !account.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(account.getString(R.string.reset_password_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void skipGoesToTheMainScreenAndFacebookIsCancelled() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Pressing the social log-in button under Robolectric must leave the session closed and
        // start no activity.
        login.findViewById(R.id.btn_login_fb).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(com.facebook.Session.getActiveSession().isOpened());
        assertNull(shadowOf(login).getNextStartedActivity());
        // Skip needs no account and starts the main screen directly.
        login.onClickSkip(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(NewMainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
