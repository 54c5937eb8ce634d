/*
 * Drives NewMainActivity through the About section of its drawer. The tutorial button must start
 * TutorialActivity. The contact button opens a form whose send button first marks an empty e-mail
 * field with an error. Once e-mail and message are filled in, the form must end in the thank-you
 * toast. Each step idles the main looper so posted fragment work runs before views are looked up.
 */
package pl.elsatec.newradio.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.norrelor.android.norrelor.NewMainActivity;
import com.norrelor.android.norrelor.R;
import com.norrelor.android.norrelor.TutorialActivity;
import com.norrelor.android.norrelor.drawer.DrawerElement;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import com.norrelor.android.norrelor.classic.ClassicJobTest;

/** The drawer's About: the tutorial opens, and the contact form refuses an empty address, then reaches the server. */
public class ClassicAboutTest extends ClassicJobTest {

    @Test
    public void tutorialOpensAndTheContactFormReachesTheServer() throws Exception {
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        main.showSection(DrawerElement.ABOUT);
        // The section is shown through posted work, so the looper must run before the About
        // buttons can be found.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.fragment_about_tutorial).performClick();
        assertEquals(TutorialActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        main.findViewById(R.id.fragment_about_contact).performClick();
        // The contact form exists only after the looper handles the click, so this idle must come
        // before et_mail is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        EditText email = main.findViewById(R.id.et_mail);
        main.findViewById(R.id.fragment_contact_go_send_button).performClick();
        // With no address entered, send puts the error_no_value text on the e-mail field instead
        // of contacting the server.
        assertEquals(main.getString(R.string.error_no_value), email.getError().toString());

        email.setText("ada@example.org");
        ((EditText) main.findViewById(R.id.et_message)).setText("Please add Radio Three");
        main.findViewById(R.id.fragment_contact_go_send_button).performClick();
        // The send completes asynchronously, so this polls the latest toast up to 250 times at 20
        // ms, about five seconds, before the final check.
        for (int i = 0; i < 250 && !main.getString(R.string.feedback_thank_you).equals(ShadowToast.getTextOfLatestToast()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(main.getString(R.string.feedback_thank_you), ShadowToast.getTextOfLatestToast());
    }
}
