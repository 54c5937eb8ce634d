/*
 * Exercises NewMainActivity's settings list through helpers inherited from ClassicJobTest
 * (showSettings, row, startMain, installStore, runPlayerService, idleUntil). Toggling the quality
 * and 3G switches must write MyPref, and the Spotify row must start SpotiffyLoginActivity. The
 * Deezer row must leave its switch off and start nothing. The listening continuity switch must be
 * locked for a non-premium user. For a premium user, turning it on and calling
 * checkListeningContinuityItems must make the player service play the station the local server was
 * told this device played.
 */
package pl.elsatec.newradio.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.norrelor.android.library.utils.PremiumUtils;
import com.norrelor.android.norrelor.NewMainActivity;
import com.norrelor.android.norrelor.R;
import com.norrelor.android.norrelor.SpotiffyLoginActivity;
import com.norrelor.android.norrelor.classic.ClassicJobTest;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import pl.elsatec.newradio.externalplayer.player.ExternalPlayerController;
import pl.elsatec.newradio.utils.ConstMethods;
import pl.elsatec.newradio.utils.MyPref;

/** The drawer's settings, on a screen of normal size: its own rows, reached by scrolling, where stream quality and 3G use are kept; Spotify opens its sign-in, Deezer's ends cancelled; listening continuity, for premium users, plays on what the server last heard. */
public class ClassicSettingsTest extends ClassicJobTest {
    /**
     * Station permalink sent to the server as playing and later expected in the player's
     * now-playing data.
     */
    private static final String RADIO = "radios/onde_claire";

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void theScreenShowsItsOwnRowsWhereQualityAnd3gAreKeptAndSpotifyOpensItsSignIn() throws Exception {
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        RecyclerView list = showSettings(main);
        ViewGroup screen = (ViewGroup) list.getParent();
        for (int i = 0; i < screen.getChildCount(); i++) {
            // A child of the list's parent must have a visible rect exactly when it is the list
            // itself, so only the settings list shows and its siblings are hidden.
            assertEquals(screen.getChildAt(i) == list, screen.getChildAt(i).getGlobalVisibleRect(new Rect()));
        }

        // Captures whether bandwidth is 0 before the toggle. Starting from 0, the switch must
        // leave 1; starting from any other value, it must leave 0.
        boolean highQuality = MyPref.getInstance().getBandwith() == 0;
        ((CompoundButton) row(list, main.getString(R.string.settings_item_audio_quality)).findViewById(R.id.item_setting_switch)).toggle();
        assertEquals(highQuality ? 1 : 0, MyPref.getInstance().getBandwith());
        boolean over3g = MyPref.getInstance().getIsStreamOverPhoneInternet();
        ((CompoundButton) row(list, main.getString(R.string.settings_item_audio_listing_3g)).findViewById(R.id.item_setting_switch)).toggle();
        // The 3G flag must simply invert. For example, true before the toggle means false after
        // it.
        assertEquals(!over3g, MyPref.getInstance().getIsStreamOverPhoneInternet());

        row(list, main.getString(R.string.settings_item_connect_spotify)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SpotiffyLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deezerSignInEndsCancelled() throws Exception {
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        RecyclerView list = showSettings(main);
        row(list, main.getString(R.string.settings_item_connect_deezer)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ExternalPlayerController.getInstance().getExternalPlayerType());
        // Calling showSettings again rebuilds the rows from current state. The Deezer switch there
        // must be unchecked, and the next assertion requires that no activity was started.
        assertFalse(((CompoundButton) row(showSettings(main), main.getString(R.string.settings_item_connect_deezer)).findViewById(R.id.item_setting_switch)).isChecked());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void listeningContinuityIsPremiumOnlyAndPlaysOnWhatTheServerLastHeard() throws Exception {
        installStore();
        NewMainActivity main = startMain();
        String continuity = main.getString(R.string.listening_continuity_drawer_option);
        CompoundButton locked = row(showSettings(main), continuity).findViewById(R.id.item_setting_switch);
        // The OR fails the test if the switch is either enabled or checked, so a non-premium user
        // must see it both disabled and off.
        assertFalse(locked.isEnabled() || locked.isChecked());

        // A fresh activity started as premium replaces the first one, and isPremium confirms that
        // state before the switch is used.
        main = startMainAsPremium();
        assertTrue(PremiumUtils.isPremium());
        ((CompoundButton) row(showSettings(main), continuity).findViewById(R.id.item_setting_switch)).toggle();
        assertTrue(MyPref.getInstance().isListeningContinuityEnabled());

        // What it does (NorrelorActions asks where Play services run): what the server last heard this device play plays on.
        runPlayerService();
        // Binds the activity to the player service that runPlayerService started, so the
        // continuity check has a player to drive.
        main.bindToVLCService();
        // Tells the local server that this device, identified by getDeviceID in the
        // X-Pillow-Serial header, is playing RADIO; the test needs a 200 answer before going on.
        HttpURLConnection played = (HttpURLConnection) new URL(System.getProperty("pillow.host.url") + RADIO + "/live?isPlaying=true").openConnection();
        played.setRequestProperty("X-Pillow-Serial", ConstMethods.getDeviceID());
        assertEquals(200, played.getResponseCode());
        // checkListeningContinuityItems is then expected to start that station. idleUntil waits
        // for the service's now-playing JSON to carry RADIO as its permalink.
        main.checkListeningContinuityItems();
        idleUntil(() -> service.getMusicPlayerController().getNowPlayingFullData() != null
                && RADIO.equals(service.getMusicPlayerController().getNowPlayingFullData().optString("permalink")));
    }
}
