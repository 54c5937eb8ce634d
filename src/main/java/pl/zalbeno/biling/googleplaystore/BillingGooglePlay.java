/*
 * Wraps the in-app billing AIDL service for subscriptions, tied to one Activity. initInApp must be
 * called first, because buySubs, getPurchases and getSkuDetails all call mService directly, and
 * mService is set only in onServiceConnected. stop unbinds the service and drops the activity
 * reference, so the instance cannot be used again after it.
 */
package pl.zalbeno.biling.googleplaystore;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;

import pl.zalbeno.billing.IMyAsyncTaskWith;
import pl.zalbeno.billing.MyAsyncTask;
import pl.zalbeno.billing.SubscribeStorage;

public class BillingGooglePlay {

    private static final String TAG = BillingGooglePlay.class.getSimpleName();
    private Activity act;
    private ServiceConnection mServiceConn;
    private IInAppBillingService mService;
    private boolean mBound;
    private static final String PACKAGE = "com.norrelor.android.norrelor";

    public BillingGooglePlay(Activity act) {
        this.act = act;
    }

    public static Intent createBillingIntent() {
        final Intent serviceIntent = new
                Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        return serviceIntent;
    }

    private ArrayList<String> getSubscriptionCheckList() {
        return SubscribeStorage.getInstance().getSubscriptionCheckList();
    }


    public void buySubs(String sku) {

        try {
            final String pack = act.getPackageName();
            // Requests a buy intent from version 3 of the billing API for item type "subs".
            final Bundle o = mService
                    .getBuyIntent(
                            3,
                            pack,
                            sku,
                            "subs", "");
            PendingIntent pi = o
                    .getParcelable("BUY_INTENT");

            // Request code 1001 identifies this purchase when the result comes back to the
            // activity's onActivityResult; the fill-in intent is empty and the flag arguments are
            // zero.
            act.startIntentSenderForResult(
                    pi.getIntentSender(),
                    1001,
                    new Intent(),
                    Integer.valueOf(0),
                    Integer.valueOf(0),
                    Integer.valueOf(0));
        } catch (RemoteException e) {
            e.printStackTrace();
            Log.e(TAG, "remote exception:" + e);

        } catch (IntentSender.SendIntentException e) {
            Log.e(TAG, "SendIntentException exception:" + e);
        }
    }

    public void checkSubscribtion() {


    }

    public Bundle getPurchases() throws RemoteException {
        // A null continuation token asks for the first page of owned subscriptions.
        return mService.getPurchases(3,
                act.getPackageName(), "subs", null);
    }

    public Bundle getSkuDetails() throws RemoteException {
        final ArrayList<String> items = getSubscriptionCheckList();

        final Bundle query = new Bundle();
        // The SKUs to query come from SubscribeStorage, and the billing API reads them under
        // ITEM_ID_LIST.
        query.putStringArrayList("ITEM_ID_LIST", items);

        return mService.getSkuDetails(3, PACKAGE, "subs", query);

    }

    public void initInApp(final IMyAsyncTaskWith listener) {
        mServiceConn = new ServiceConnection() {

            @Override
            public void onServiceConnected(final ComponentName name, final IBinder service) {
                mService = IInAppBillingService.Stub.asInterface(service);
                mBound = true;
                Log.d(TAG, "onBillingServiceConnected");

                // The listener's task starts only after binding succeeds, once mService is usable.
                new MyAsyncTask(act, listener).execute();
            }

            @Override
            public void
            onServiceDisconnected(final ComponentName name) {
                // Clearing mService and mBound here makes stop skip unbinding after a disconnect.
                mService = null;
                mBound = false;
                Log.d(TAG, "onBillingServiceDisconnected");
            }
        };
        Intent i = createBillingIntent();
        act.bindService(i, mServiceConn, Context.BIND_AUTO_CREATE);

    }

    public void stop() {
        if (mService != null && mBound) {
            try {
                act.unbindService(mServiceConn);

            } catch (NullPointerException | IllegalArgumentException e) {
                Log.w(TAG, "Error trying to unbind from the Billing service: " + e.getMessage());
            }
        }
        // The activity is released even when nothing was unbound, so any later call that uses act
        // fails.
        act = null;
    }

}
