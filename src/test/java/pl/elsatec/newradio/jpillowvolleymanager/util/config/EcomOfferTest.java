/*
 * Checks premium rules. PremiumUtils must report the plain version as not premium yet needing
 * validation. WikoFeverConfig's offer is measured from first_start_date in the app's shared
 * preferences. firstStartDaysAgo rewrites that date before each config is built, so each
 * WikoFeverConfig sees a chosen age, and the start message is checked to appear only once on
 * expiry.
 */
package pl.elsatec.newradio.jpillowvolleymanager.util.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.norrelor.android.library.R;
import com.norrelor.android.library.utils.PremiumUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import pl.elsatec.newradio.jpillowvolleymanager.util.config.message.ConfigMessage;
import pl.elsatec.newradio.jpillowvolleymanager.util.config.message.PremiumEndConfigMessage;
import pl.elsatec.newradio.utils.MobileApplication;

/** Premium rules: the plain version waits for a validated purchase; the ECOM offer lasts 90 days from the first start. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MobileApplication.class)
public class EcomOfferTest {
    /**
     * Milliseconds in one day: 86,400,000.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    /**
     * commit writes synchronously, so the config built next reads the new date. For example, 89.9
     * days sets a start 7,767,360,000 ms before now.
     */
    private static void firstStartDaysAgo(double days) {
        RuntimeEnvironment.getApplication().getSharedPreferences("pl.elsatec.newradio.pref.", Context.MODE_PRIVATE)
                .edit().putLong("first_start_date", System.currentTimeMillis() - (long) (days * DAY)).commit();
    }

    @Test
    public void standardVersionWaitsForValidationAndOfferEndsAfterNinetyDaysWithOneMessage() {
        assertFalse(PremiumUtils.isPremium());
        assertTrue(PremiumUtils.isPremiumNeedValidation());

        // At 89.9 days the offer still runs, so the config is premium and its start message asks
        // for no action.
        firstStartDaysAgo(89.9);
        WikoFeverConfig inOffer = new WikoFeverConfig();
        assertTrue(inOffer.getPremiumStrategy().isPremium());
        assertEquals(ConfigMessage.NO_ACTION_TO_DO, inOffer.createOnStartApplicationConfigMessage().getAction());

        // Exactly 90 days already counts as expired.
        firstStartDaysAgo(90);
        WikoFeverConfig expired = new WikoFeverConfig();
        assertFalse(expired.getPremiumStrategy().isPremium());
        ConfigMessage message = expired.createOnStartApplicationConfigMessage();
        assertEquals(R.string.wiko_expired_message, ((PremiumEndConfigMessage) message).getMessageRes());
        // A second call on the same config must ask for nothing, so the expiry message is shown
        // once.
        assertEquals(ConfigMessage.NO_ACTION_TO_DO, expired.createOnStartApplicationConfigMessage().getAction());

        // Moving the start date back to one day ago shows that the expired state is not recomputed
        // from first_start_date alone.
        firstStartDaysAgo(1);
        assertFalse("an expired offer stays expired", new WikoFeverConfig().getPremiumStrategy().isPremium());
    }
}
