/*
 * Checks that BillingStore.checkIfPremium stays false when premium is only claimed by stored data.
 * First a user record with a far-future premium date is saved through BillingSaver. Then a
 * validation message carrying this device's ID is saved through MyPref. The same store instance
 * answers both times.
 */
package pl.elsatec.newradio.billing;

import static org.junit.Assert.assertFalse;

import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import pl.elsatec.newradio.utils.MobileApplication;
import pl.elsatec.newradio.utils.MyPref;

/** The offline wall's proof: a premium user saved at log-in, or a proof written by hand, opens nothing without the signing key. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MobileApplication.class)
public class OfflinePremiumProofTest {
    @Test
    public void premiumStaysShutWithoutASignedProof() throws Exception {
        // The premium date lies far in the future, so a check that only compared the expiry date
        // with today would pass here.
        BillingSaver.saveUserData("{\"type\":\"user\",\"email\":\"a@b.example\",\"premium\":\"2999-01-01\"}", RuntimeEnvironment.getApplication());
        BillingStore store = new BillingStore(RuntimeEnvironment.getApplication());
        assertFalse(store.checkIfPremium());

        String device = Settings.Secure.getString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);
        // The first bracketed field is this device's own ANDROID_ID, read from Settings.Secure, so
        // the device field itself is not what the check sees as foreign.
        MyPref.getInstance().saveValidationMessage("<" + device + ">,<12/31/40>,<AAAA>");
        assertFalse(store.checkIfPremium());
    }
}
