/*
 * Binds to the Google Play billing service, then either checks the user's subscriptions or starts
 * a subscription purchase, and reports to an IBilling callback. The constructor registers the
 * instance as the singleton and starts binding. onServiceConnected runs a background task that
 * loads subscription details into SubscribeStorage, and its completion step picks checkBilling or
 * buySubs from IBilling.operation(). Both of those paths end in stop(), which unbinds, drops the
 * Activity and clears the singleton, so an instance serves one operation. Premium state goes to
 * MyPref, and falls back to the stored user's expiration date when no valid purchase is found.
 */
package pl.elsatec.newradio.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import androidx.annotation.NonNull;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pl.elsatec.newradio.jpillow.JPillowManager;
import pl.elsatec.newradio.jpillowvolleymanager.data.model.UserTemplate;
import pl.elsatec.newradio.utils.IMyAsyncTaskWith;
import pl.elsatec.newradio.utils.Logs;
import pl.elsatec.newradio.utils.MyAsyncTask;
import pl.elsatec.newradio.utils.MyPref;

public class Billing {
    private static final String TAG = Billing.class.getCanonicalName();
    /**
     * Package name sent only to getSkuDetails; checkBilling and buySubs pass the Activity's own
     * package name instead.
     */
    private static final String PACKAGE_NAME = "com.norrelor.android.norrelor";
    private ServiceConnection mServiceConn;
    private IInAppBillingService mService;
    private Activity act;
    /**
     * True only between onServiceConnected and onServiceDisconnected; stop() unbinds only when
     * this flag and mService are both set.
     */
    private boolean mBound = false;
    /**
     * Set by the constructor and cleared by stop(), so getInstance returns the same object only
     * until its operation finishes.
     */
    private static Billing sInstance = null;

    /**
     * If an instance is live it is returned and the given activity and iBilling are ignored;
     * otherwise the constructor creates, registers and binds a new one.
     */
    public static Billing getInstance(Activity activity, IBilling iBilling) {
        return sInstance != null ? sInstance : new Billing(activity, iBilling);
    }

    public Billing(Activity activity, IBilling iBilling) {
        this.act = activity;
        // Registered before binding starts, so a getInstance call made while binding is in
        // progress reuses this object instead of binding a second time.
        sInstance = this;
        initInApp(iBilling);
    }

    private void initInApp(final IBilling iBilling) {
        IMyAsyncTaskWith listener = new IMyAsyncTaskWith() {
            @Override
            public boolean inBackground() {
                boolean result = false;
                try {
                    Bundle ownedItems = requestSubscriptionAble();
                    int response = ownedItems.getInt("RESPONSE_CODE");
                    // 0 is the billing API's OK code; any other code skips parsing and leaves
                    // SubscribeStorage unchanged.
                    if (response == 0) {
                        ArrayList<String> responseList = ownedItems.getStringArrayList("DETAILS_LIST");
                        parseResponseSubscriptionCheckList(responseList);
                    }
                    result = true;
                } catch (RemoteException e) {
                    e.printStackTrace();
                    Logs.e(TAG, "exception :" + e.getMessage());
                } catch (JSONException je) {
                    je.printStackTrace();
                    Logs.e(TAG, "json exception :" + je.getMessage());
                }
                return result;
            }

            @NonNull
            private ArrayList<String> getSubscriptionCheckList() {
                return SubscribeStorage.getInstance().getSubscriptionCheckList();
            }

            // Each entry is a JSON object whose productId is the SKU. Null entries are skipped,
            // and a malformed entry throws JSONException, which stops the rest of the list.
            protected void parseResponseSubscriptionCheckList(ArrayList<String> responseList) throws JSONException {
                for (String thisResponse : responseList) {
                    if (thisResponse != null) {
                        Log.d(TAG, "Response:" + thisResponse);
                        JSONObject object = new JSONObject(thisResponse);
                        String sku = object.getString("productId");
                        SubscribeStorage.getInstance().checkBillingServiceResponse(thisResponse, sku);
                    }
                }
            }

            @Override
            public void onExecute(boolean result) {
                BillingOperation operation = iBilling.operation();
                if (operation == BillingOperation.CHECK_BILLING) {
                    checkBilling(iBilling);
                } else {
                    if (SubscribeStorage.getInstance().isBuySubscribeOperation(operation)) {
                        buySubs(SubscribeStorage.getInstance().getSubscription(operation).getSubscriptionId());
                    }
                }
            }

            protected Bundle requestSubscriptionAble() throws RemoteException {
                ArrayList<String> skuList = getSubscriptionCheckList();
                Bundle querySkus = new Bundle();
                querySkus.putStringArrayList("ITEM_ID_LIST", skuList);
                // API version 3 and product type subs; the returned Bundle holds RESPONSE_CODE and
                // DETAILS_LIST.
                Bundle skuDetails = mService.getSkuDetails(3, PACKAGE_NAME, "subs", querySkus);
                return skuDetails;
            }
        };

        mServiceConn = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName arg0) {
                // Clearing mService here makes stop() skip unbinding a connection that is already
                // gone.
                mService = null;
                mBound = false;
                Log.d(TAG, "onBillingServiceDisconnected");
            }

            @Override
            public void onServiceConnected(ComponentName arg0, IBinder arg1) {
                // Wraps the raw binder in the AIDL proxy. The task starts only now because every
                // remote call needs mService.
                mService = IInAppBillingService.Stub.asInterface(arg1);
                mBound = true;
                Log.d(TAG, "onBillingServiceConnected");
                new MyAsyncTask(act, listener).execute();
            }
        };

        Intent intent = createBillingIntent();
        // Binding is asynchronous, so nothing else here runs until onServiceConnected fires. If
        // binding fails, the IBilling callback is never called.
        act.bindService(intent, mServiceConn, Context.BIND_AUTO_CREATE);
    }

    /**
     * True when at least one installed service answers the billing bind intent, so callers can
     * test for it before creating a Billing.
     */
    public static boolean isSupported(Context activity) {
        final PackageManager packageManager = activity.getPackageManager();
        final Intent billingIntent = createBillingIntent();
        List<ResolveInfo> list = packageManager.queryIntentServices(billingIntent, 0);
        return list != null && list.size() != 0;
    }

    @NonNull
    private static Intent createBillingIntent() {
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        // Setting the package makes the service intent explicit, which bindService requires on
        // current Android releases.
        intent.setPackage("com.android.vending");
        return intent;
    }

    /**
     * Unbinds only while a connection is live and logs the exceptions unbindService throws for a
     * bad connection. It then drops the Activity and the singleton, so the next getInstance binds
     * afresh.
     */
    public void stop() {
        if (mService != null && mBound){
            try {
                act.unbindService(mServiceConn);
            } catch (NullPointerException | IllegalArgumentException e) {
                Logs.w(TAG, "Error trying to unbind from the Billing service: " + e.getMessage());
            }
        }

        act = null;
        sInstance = null;
    }

    private void checkBilling(IBilling iBilling) {
        Bundle ownedItems = null;
        try {
            // A single call with a null continuation token, so only the first page of purchases is
            // examined; continuationToken below is only logged.
            ownedItems = mService.getPurchases(3, act.getPackageName(), "subs", null);
            int response = ownedItems.getInt("RESPONSE_CODE");
            Log.d(TAG, "Check subscription. Response code (0=OK):" + response);
            if (response == 0) {
                // The three lists run in parallel: index i of each one describes the same
                // purchase.
                ArrayList<String> ownedSkus = ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
                ArrayList<String> purchaseDataList = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                ArrayList<String> signatureList = ownedItems.getStringArrayList("INAPP_DATA_SIGNATURE");
                String continuationToken = ownedItems.getString("INAPP_CONTINUATION_TOKEN");

                Log.d(TAG, "purchaseDataList.size():" + purchaseDataList.size());
                // No purchases were found, so premium can still come from an unexpired account
                // bought elsewhere, but the reported result is CANCELED.
                if (purchaseDataList.size() < 1) {
                    MyPref.getInstance().setPremium(userPurchasedOnAnotherDevice());
                    iBilling.onResult(BillingStatus.CANCELED);
                } else {
                    // onResult fires once per purchase, and each pass overwrites the premium flag,
                    // so with several purchases the last one decides MyPref's state.
                    for (int i = 0; i < purchaseDataList.size(); ++i) {
                        String purchaseData = purchaseDataList.get(i);
                        String signature = "";
                        if (signatureList != null) {
                            signature = signatureList.get(i);
                        }
                        String sku = ownedSkus.get(i);
                        Log.d(TAG, String.format("informacje o subskrypcji\npurchaseData:%s\nsignature:%s\nsku:%s\ncontinuationToken:%s", purchaseData, signature, sku, continuationToken));
                        // Gson returns null for a null string. A null order and an unsupported
                        // subscription both take the CANCELED branch below.
                        BillingOrderGS userOrders = BillingOrderGS.fromJSON(purchaseData);
                        if (userOrders != null && SubscribeStorage.getInstance().checkIfSupportedSubscription(userOrders)) {
                            MyPref.getInstance().setMyOrderJson(purchaseData);
                            MyPref.getInstance().setPurchaseTime(userOrders.getPurchaseTime());
                            // The Integer state is unboxed for the comparison, so purchase JSON
                            // without purchaseState throws NullPointerException, which the catch
                            // reports as CANCELED. For example, state 0 maps to PURCHASED, 1 to
                            // CANCELED, 2 to REFUNDED, and anything else to OTHER.
                            if (userOrders.getPurchaseState() == BillingStatus.PURCHASED.getValue()) {
                                MyPref.getInstance().setPremium(true);
                                MyPref.getInstance().setOfflineListening(true);

                                // Only a logged-in user has an account whose premium validity can
                                // be extended.
                                if (MyPref.getInstance().isLogged()) {
                                    JPillowManager.getInstance().extendPremiumAccountValidity(10);
                                }
                                iBilling.onResult(BillingStatus.PURCHASED);
                            } else if (userOrders.getPurchaseState() == BillingStatus.REFUNDED.getValue()) {
                                MyPref.getInstance().setPremium(userPurchasedOnAnotherDevice());
                                iBilling.onResult(BillingStatus.REFUNDED);

                            } else if (userOrders.getPurchaseState() == BillingStatus.CANCELED.getValue()) {
                                MyPref.getInstance().setPremium(userPurchasedOnAnotherDevice());
                                iBilling.onResult(BillingStatus.CANCELED);

                            } else {
                                MyPref.getInstance().setPremium(userPurchasedOnAnotherDevice());
                                iBilling.onResult(BillingStatus.OTHER);
                            }
                        } else {
                            MyPref.getInstance().setPremium(userPurchasedOnAnotherDevice());
                            iBilling.onResult(BillingStatus.CANCELED);
                        }
                    }
                }
            } else {
                MyPref.getInstance().setPremium(userPurchasedOnAnotherDevice());
                iBilling.onResult(BillingStatus.ERROR);
            }
        } catch (RemoteException  | NullPointerException e) {
            e.printStackTrace();
            MyPref.getInstance().setPremium(userPurchasedOnAnotherDevice());
            iBilling.onResult(BillingStatus.CANCELED);
        }
        // Unbinds once the results are reported, so this instance cannot run a second check.
        stop();
    }

    /**
     * Checks whether the stored user still has an unexpired premium account,
     * e.g. one bought on another device.
     */
    private boolean userPurchasedOnAnotherDevice() {
        boolean result = false;
        UserTemplate user = MyPref.getInstance().getUser();
        if (user != null) {
            Date premiumDueDate = user.getPremiumExpirationDate();
            if (premiumDueDate != null) {
                Date now = new Date();
                // Strictly later than now: an expiration equal to the current millisecond already
                // counts as lapsed.
                if (premiumDueDate.getTime() > now.getTime()) {
                    result = true;
                }
            }
        }
        return result;
    }

    private void buySubs(String subscribeName) {
        Bundle buyIntentBundle = null;
        try {

            String packageName = act.getPackageName();
            String skuId = subscribeName;
            // The developer payload is empty; the Bundle's BUY_INTENT is the purchase screen to
            // launch.
            buyIntentBundle = mService.getBuyIntent(3, packageName, skuId, "subs", "");
            PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
            // Request code 1001 marks the purchase result in the Activity's onActivityResult; this
            // class never reports that outcome to IBilling.
            act.startIntentSenderForResult(pendingIntent.getIntentSender(), 1001, new Intent(), Integer.valueOf(0).intValue(), Integer.valueOf(0).intValue(), Integer.valueOf(0).intValue());
        } catch (RemoteException e) {
            e.printStackTrace();
            android.util.Log.e(TAG, "remote exception:" + e);
        } catch (IntentSender.SendIntentException e) {
            android.util.Log.e(TAG, "SendIntentException exception:" + e);
        }
        // The purchase screen runs outside this class, so the service is unbound as soon as the
        // screen is launched or fails to launch.
        stop();
    }

    /**
     * Values follow the purchaseState codes compared in checkBilling, plus -1 for a failed query.
     * OTHER shares 0 with PURCHASED but comes only from the fallback branch and is never matched
     * by value.
     */
    public enum BillingStatus {
        PURCHASED(0),
        CANCELED(1),
        REFUNDED(2),
        ERROR(-1),
        OTHER(0);

        private final int value;

        BillingStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Chosen by the caller through IBilling.operation(); SubscribeStorage decides which values
     * count as buy operations and which subscription each one buys.
     */
    public enum BillingOperation {
        CHECK_BILLING(0), BUY_MONTH_SUB(1), BUY_YEAR_SUB(2);

        private final int value;

        BillingOperation(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Callback given at creation: operation() is read once when the background task completes, and
     * onResult gets each status that checkBilling produces.
     */
    public interface IBilling {
        BillingOperation operation();
        void onResult(BillingStatus result);
    }
}
