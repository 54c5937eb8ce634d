/*
 * Fakes the Play Store billing service inside Robolectric, marks the user premium in MyPref, then
 * runs BillingChecker.checkBilling on a bare activity. The test waits until that activity
 * finishes. It then expects the passed intent to be the next one started and PremiumUtils to
 * report no premium. The shadow package manager and shadow application are what let the billing
 * bind intent resolve and connect.
 */
package pl.elsatec.newradio.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Binder;
import android.os.Looper;

import com.norrelor.android.library.utils.PremiumUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import pl.elsatec.newradio.utils.BillingChecker;
import pl.elsatec.newradio.utils.MobileApplication;
import pl.elsatec.newradio.utils.MyPref;

/** The purchase check on the way to the main screen: a store with no purchase leaves the user unpaid, whatever was stored before. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MobileApplication.class)
public class PurchaseCheckTest {

    @Test
    public void storeWithoutPurchaseClearsAStalePremiumFlag() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Both the resolve entry and the bind mapping below use this same intent, so bindService
        // on it both finds the service and connects.
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        ResolveInfo store = new ResolveInfo();
        store.serviceInfo = new ServiceInfo();
        store.serviceInfo.packageName = "com.android.vending";
        store.serviceInfo.name = "BillingService";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(bind, store);
        // A plain Binder implements no billing interface, so the connected service has no purchase
        // to report.
        shadowOf(activity.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName("com.android.vending", "BillingService"), new Binder());
        // Setting premium beforehand makes the flag stale, so the final assertion shows that the
        // check cleared it rather than only leaving it unset.
        MyPref.getInstance().setPremium(true);

        Intent main = new Intent("main");
        BillingChecker.checkBilling(activity, main);
        // The check finishes the activity asynchronously. Up to 250 rounds of idling the main
        // looper with a 20 ms sleep give it about five seconds.
        for (int i = 0; i < 250 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(main, shadowOf(activity).getNextStartedActivity());
        assertFalse(PremiumUtils.isPremium());
    }
}
