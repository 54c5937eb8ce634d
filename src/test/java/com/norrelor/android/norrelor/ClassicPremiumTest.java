/*
 * Checks that a device without a network is sent from the main screen to the premium wall, and
 * that the purchase screen, with no billing service on the device, sells nothing and leaves the
 * user unpaid. The shadowed ConnectivityManager must report no network before NewMainActivity is
 * built, because its setup makes the redirect. Each later screen is built from the intent the
 * screen before it started.
 */
package com.norrelor.android.norrelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.norrelor.android.library.utils.PremiumUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import pl.elsatec.newradio.utils.MobileApplication;

/** Premium: the offline start stays behind the wall without a signed proof, and the purchase screen has nothing to sell from a store that offers nothing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MobileApplication.class)
public class ClassicPremiumTest {

    @Test
    public void offlineStartShowsTheWallAndThePurchaseScreenLeavesTheUserUnpaid() {
        Application app = RuntimeEnvironment.getApplication();
        // A null active network makes the device look offline, so NewMainActivity's setup sees no
        // connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        // getNextStartedActivity takes the intent off the shadow's queue, so it can be handed on
        // to buildActivity below.
        Intent wall = shadowOf(main).getNextStartedActivity();
        assertEquals(PremiumActivity.class.getName(), wall.getComponent().getClassName());
        // The main screen finishes itself, so Back cannot return past the wall.
        assertTrue(main.isFinishing());
        PremiumActivity premium = Robolectric.buildActivity(PremiumActivity.class, wall).setup().get();
        premium.findViewById(R.id.action_premium_screen).performClick();
        // While offline, the wall's action does not go on to a purchase; it only shows the
        // offline-mode error.
        assertEquals(app.getString(R.string.error_enter_offline_mode), ShadowToast.getTextOfLatestToast());

        PurchasePremiumActivity.startActivity(premium, R.string.premium_option_general);
        PurchasePremiumActivity purchase = Robolectric.buildActivity(PurchasePremiumActivity.class, shadowOf(premium).getNextStartedActivity()).setup().get();
        // Idling runs the work the purchase screen posted during setup, so the checks below see
        // its result.
        shadowOf(Looper.getMainLooper()).idle();
        // Unlike the classic tests that call installStore, no billing service is added here, so no
        // price is found and the screen closes with error_no_price.
        assertTrue(purchase.isFinishing());
        assertEquals(app.getString(R.string.error_no_price), ShadowToast.getTextOfLatestToast());
        assertFalse(PremiumUtils.isPremium());
    }
}
