/*
 * Covers the two paths that lead to paying or to ads. In the first, the running player service's
 * controller asks for an audio ad and the main activity must start the ad screen. In the second, a
 * store is installed, the drawer opens the premium screen, and each subscription button is checked
 * for its price label. Each button's purchase then goes through the store's purchase screen and
 * comes back unpaid, so the user stays without premium and the premium screen stays open.
 */
package com.norrelor.android.norrelor.classic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import com.android.vending.billing.PurchaseScreen;
import com.norrelor.android.library.utils.PremiumUtils;
import com.norrelor.android.norrelor.AudioAdsActivity;
import com.norrelor.android.norrelor.NewMainActivity;
import com.norrelor.android.norrelor.PurchasePremiumActivity;
import com.norrelor.android.norrelor.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The player controller's call as an audio ad loads opens the ad screen; the store lists both subscriptions, and each purchase ends unpaid through the store's purchase screen. */
public class ClassicPremiumStoreTest extends ClassicJobTest {
    @Test
    public void thePlayersAudioAdCallOpensTheAdScreen() throws Exception {
        runPlayerService();
        NewMainActivity main = startMain();
        // The controller is called directly, with no radio playing, so only the ad path is
        // exercised.
        service.getMusicPlayerController().onAudioAdsLoad();
        // The main looper is idled so that work posted by the controller runs before the started
        // activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AudioAdsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theStoreListsBothSubscriptionsAndEachPurchaseEndsUnpaid() throws Exception {
        installStore();
        NewMainActivity main = startMain();
        main.userSelectedItemOnDrawer(R.id.drawer_remove_ads);
        // The premium screen is built from the intent the main activity actually started, so it
        // receives the same extras.
        PurchasePremiumActivity purchase = Robolectric.buildActivity(PurchasePremiumActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        for (int id : new int[]{R.id.activity_purchase_premium_month_sub, R.id.activity_purchase_premium_year_sub}) {
            Button button = purchase.findViewById(id);
            // Each label is "1.00 EUR" followed by that button's period text. For example, the
            // month button must read "1.00 EUR" plus premium_price_per_month.
            assertEquals("1.00 EUR " + app.getString(id == R.id.activity_purchase_premium_month_sub
                    ? R.string.premium_price_per_month : R.string.premium_price_per_year), button.getText().toString());
            button.performClick();
            // The store screen starts asynchronously. peek leaves the intent in place so that the
            // next line can take it.
            idleUntil(() -> shadowOf(purchase).peekNextStartedActivity() != null);
            // get consumes the intent, so the next loop round and the final check only see
            // activities started after this point.
            Intent store = shadowOf(purchase).getNextStartedActivity();
            assertEquals(PurchaseScreen.class.getName(), store.getComponent().getClassName());
            PurchaseScreen screen = Robolectric.buildActivity(PurchaseScreen.class, store).setup().get();
            // This hands the store screen's result code and intent back to the premium screen, as
            // the system would when the store screen returns.
            shadowOf(purchase).receiveResult(store, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
            // The error toast is checked after each purchase, so an unpaid result must be reported
            // for both the month and the year subscription.
            assertEquals(app.getString(R.string.error_purchase), ShadowToast.getTextOfLatestToast());
        }
        // After both unpaid purchases, the screen is still open and the user is not premium.
        assertFalse(purchase.isFinishing() || PremiumUtils.isPremium());
        // Every started intent was consumed inside the loop, so this checks that no further screen
        // was opened afterwards.
        assertNull(shadowOf(purchase).getNextStartedActivity());
    }
}
