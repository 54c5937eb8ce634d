/*
 * Keeps the app's two supported store subscriptions, month and year, and the purchase data
 * received for them. The constructor builds one Subscription for each buy operation and registers
 * it in a map keyed by that operation; afterwards subscriptions are found either by operation or
 * by store product id. When a billing response names a registered id, its JSON is parsed into a
 * BillingGS on that Subscription and the raw text is saved in private SharedPreferences.
 * loadBillingFromStorage reads the saved text back later, and resetSubscriptionInfo clears both
 * the saved text and the in-memory data.
 */
package pl.elsatec.newradio.billing;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.norrelor.android.library.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import pl.elsatec.newradio.jpillowvolleymanager.util.config.VersionConfig;
import pl.elsatec.newradio.utils.MyApplication;
import pl.zalbeno.musicplayer.diagnostic.Debug;

/**
 * Class containing information about supported subscription
 */
public class SubscribeStorage {

    private static final String TAG = Debug.getClassTag(SubscribeStorage.class);
    /**
     * Resolved once when the class loads, through the application context, so that context must be
     * available before this class is first used; it is only compared against in
     * checkIfSupportedSubscription.
     */
    private static final String SUBS_NAME_OLD = MyApplication.getContext().getResources().getString(R.string.in_app_billing_subs_name_old);
    private static final String SUB_PREF = "SubscribeStorage";
    /**
     * Preference keys under which each subscription's raw purchase JSON is kept inside the
     * SubscribeStorage preferences file.
     */
    private static final String SUB_PREF_MONTH = "sub.month";

    /**
     * The year key has the same text as the preferences file name; it is a key inside that file,
     * so the two do not clash.
     */
    private static final String SUB_PREF_YEAR = "SubscribeStorage";
    private static SubscribeStorage instance;
    /**
     * Keyed by purchase operation and filled only in the constructor, so it holds just the month
     * and the year entries.
     */
    private HashMap<Billing.BillingOperation, Subscription> mSubscribeMap = new HashMap<>();
    SharedPreferences mSharedPreferences;

    public SubscribeStorage() {
        addMonthSub();
        addYearSub();
        mSharedPreferences = MyApplication.getContext().getSharedPreferences(SUB_PREF, Context.MODE_PRIVATE);
    }

    protected void addYearSub() {
        storeSubscription(Billing.BillingOperation.BUY_YEAR_SUB, new Subscription.Builder().newBuild().setBillingOperation(Billing.BillingOperation.BUY_YEAR_SUB)
                .setSubscriptionId(MyApplication.getInstance().getString(VersionConfig.getConfig().getBillingYear()))
                .setTextResource(com.norrelor.android.norrelor.R.string.premium_price_per_year).setStoragePref(SUB_PREF_YEAR).build());
    }

    protected void addMonthSub() {
        storeSubscription(Billing.BillingOperation.BUY_MONTH_SUB, new Subscription.Builder().newBuild().setBillingOperation(Billing.BillingOperation.BUY_MONTH_SUB)
                .setSubscriptionId(MyApplication.getInstance().getString(VersionConfig.getConfig().getBillingMonth()))
                .setTextResource(com.norrelor.android.norrelor.R.string.premium_price_per_month).setStoragePref(SUB_PREF_MONTH).build());
    }

    /**
     * Lazily creates the single instance on the first call; the check and the assignment are not
     * synchronized.
     */
    public static SubscribeStorage getInstance() {
        if (instance == null) instance = new SubscribeStorage();
        return instance;
    }

    private void storeSubscription(Billing.BillingOperation operation, Subscription subscription) {
        mSubscribeMap.put(operation, subscription);
    }

    /**
     * Collects the store product ids of every registered subscription; the order follows HashMap
     * iteration and is not fixed.
     */
    public ArrayList<String> getSubscriptionCheckList() {
        ArrayList<String> subscribeAble = new ArrayList<>();

        for (Map.Entry<Billing.BillingOperation, Subscription> entry : mSubscribeMap.entrySet()) {
            subscribeAble.add(entry.getValue().getSubscriptionId());
        }

        return subscribeAble;
    }

    /**
     * Returns true only when subscriptionName matches a registered id. The JSON is then parsed
     * into that subscription's BillingGS and the raw text is saved under its preference key, so
     * loadBillingFromStorage can restore it later. An unknown name stores nothing and returns
     * false.
     */
    public boolean checkBillingServiceResponse(String subscriptionJson, String subscriptionName) {
        Subscription subscription = getSubscription(subscriptionName);

        if (subscription != null) {
            BillingGS billingGS = BillingGS.fromJSON(subscriptionJson);
            subscription.setBillingGS(billingGS);
            Log.d(TAG, "Subscription data received: " + subscriptionName);
            saveSubscriptionData(subscription, subscriptionJson);
            return true;
        }
        return false;
    }

    private void saveSubscriptionData(Subscription subscription, String json) {
        mSharedPreferences.edit().putString(subscription.getStoragePref(), json).apply();
    }

    protected boolean checkIfSubscriptionSupported(String subscriptionName) {
        return getSubscription(subscriptionName) != null;
    }

    /**
     * Linear search by store product id over the entries; returns null when no id matches, which
     * checkIfSubscriptionSupported turns into false.
     */
    protected Subscription getSubscription(String subscriptionName) {
        for (Map.Entry<Billing.BillingOperation, Subscription> entry : mSubscribeMap.entrySet()) {
            if (entry.getValue().getSubscriptionId().equals(subscriptionName)) {
                return entry.getValue();
            }
        }
        return null;

    }

    /**
     * A purchase counts as supported if its product id is a current month or year id, or if it
     * equals the older subscription name from resources.
     */
    public boolean checkIfSupportedSubscription(BillingOrderGS userOrders) {
        return checkIfSubscriptionSupported(userOrders.getProductId()) || userOrders.getProductId().equals(SUBS_NAME_OLD);
    }


    public boolean isBuySubscribeOperation(Billing.BillingOperation operation) {
        return mSubscribeMap.containsKey(operation);
    }

    /**
     * Unlike the lookup by name, this throws for any operation other than the two buy operations;
     * callers can test with isBuySubscribeOperation first.
     */
    public Subscription getSubscription(Billing.BillingOperation operation) {
        Subscription subscription = mSubscribeMap.get(operation);
        if (subscription == null)
            throw new RuntimeException("Subscribe type not supported.Operation " + operation);

        return subscription;
    }

    /**
     * Clears the stored JSON (putting null removes the key) and the in-memory BillingGS of every
     * subscription, committing all removals in one apply.
     */
    public void resetSubscriptionInfo() {
        SharedPreferences.Editor edit = mSharedPreferences.edit();
        for (Map.Entry<Billing.BillingOperation, Subscription> entry : mSubscribeMap.entrySet()) {
            edit.putString(entry.getValue().getStoragePref(), null);
            entry.getValue().setBillingGS(null);
        }
        edit.apply();
    }

    /**
     * When nothing is stored under this subscription's key, its current BillingGS is left as it is
     * rather than cleared.
     */
    public void loadBillingFromStorage(Subscription subscription) {
        String subscriptionJson = mSharedPreferences.getString(subscription.getStoragePref(), null);
        if (subscriptionJson != null) {
            BillingGS billingGS = BillingGS.fromJSON(subscriptionJson);
            subscription.setBillingGS(billingGS);
        }
    }

}
