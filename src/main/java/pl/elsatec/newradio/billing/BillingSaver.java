/*
 * Stores or clears the signed-in user. Both save entry points build a UserTemplate and hand it to
 * saveUser, which writes the user and permalink to MyPref, refreshes the signed premium record
 * through BillingStore and registers the permalink with the user-data collector. removeUserData
 * resets the login flags, user and password, clears the premium record and registers a user who is
 * not logged in.
 */
package pl.elsatec.newradio.billing;

import android.content.Context;

import com.norrelor.android.library.collecting.userdata.CollectingUserDataImp;

import org.json.JSONException;
import org.json.JSONObject;

import pl.elsatec.newradio.jpillowvolleymanager.data.model.UserTemplate;
import pl.elsatec.newradio.utils.MyPref;

public class BillingSaver {

    public static UserTemplate saveUserData(String response, Context applicationContext) throws JSONException {
        // A malformed response throws JSONException before anything is stored.
        UserTemplate userT = new UserTemplate(new JSONObject(response));
        saveUser(userT, applicationContext);
        return userT;
    }

    private static void saveIfPremium(UserTemplate userT, Context applicationContext) {
        BillingStore billingStore = new BillingStore(applicationContext);
        billingStore.saveIfPremium(userT);
    }

    private static void removePremiumUserData(Context context) {
        BillingStore billingStore = new BillingStore(context);
        billingStore.removePremium();
    }
    public static UserTemplate saveFBUserData(JSONObject response, Context delegate) {
        // Uses the two-argument UserTemplate constructor with true, unlike saveUserData.
        UserTemplate userLogedInTemplate = new UserTemplate(response, true);
        saveUser(userLogedInTemplate, delegate);
        return userLogedInTemplate;
    }
    /**
     * Each step reads the same UserTemplate, so the premium record always matches the user just
     * stored in MyPref.
     */
    private static void saveUser(UserTemplate userT, Context context) {
        MyPref.getInstance().setUser(userT);
        MyPref.getInstance().setPermalink(userT.getPermalink());
        saveIfPremium(userT, context);
        new CollectingUserDataImp(context).registerUserData(userT.getPermalink());
    }
    public static void removeUserData(Context context) {
        MyPref.getInstance().setLoggedIn(false);
        MyPref.getInstance().setLoggedInFB(false);
        MyPref.getInstance().setUser(null);
        MyPref.getInstance().setPassword(null);
        removePremiumUserData(context);
        new CollectingUserDataImp(context).registerNotLoggedUserData();
    }
}
