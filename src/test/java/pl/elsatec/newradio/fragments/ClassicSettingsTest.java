package pl.elsatec.newradio.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norrelor.android.norrelor.NewMainActivity;
import com.norrelor.android.norrelor.R;
import com.norrelor.android.norrelor.SpotiffyLoginActivity;
import com.norrelor.android.norrelor.drawer.DrawerElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import pl.elsatec.newradio.utils.MobileApplication;
import pl.elsatec.newradio.utils.MyPref;

/** The drawer's settings: stream quality and 3G use are kept; the Spotify row opens its sign-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MobileApplication.class)
public class ClassicSettingsTest {

    private static View row(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.item_setting_text);
            if (text != null && title.contentEquals(text.getText())) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    public void qualityAnd3gAreKeptAndSpotifyOpensItsSignIn() {
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        main.showSection(DrawerElement.SETTINGS);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = main.findViewById(R.id.fragment_settings_list);
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);

        boolean highQuality = MyPref.getInstance().getBandwith() == 0;
        ((CompoundButton) row(list, main.getString(R.string.settings_item_audio_quality)).findViewById(R.id.item_setting_switch)).toggle();
        assertEquals(highQuality ? 1 : 0, MyPref.getInstance().getBandwith());
        boolean over3g = MyPref.getInstance().getIsStreamOverPhoneInternet();
        ((CompoundButton) row(list, main.getString(R.string.settings_item_audio_listing_3g)).findViewById(R.id.item_setting_switch)).toggle();
        assertEquals(!over3g, MyPref.getInstance().getIsStreamOverPhoneInternet());

        row(list, main.getString(R.string.settings_item_connect_spotify)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SpotiffyLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
