// Stand-in for the Play billing v3 AIDL service (never a library): it lists the subscriptions asked for, answers
// unpaid (no purchases unless a test puts one in PURCHASES), and a purchase's BUY_INTENT opens the store's
// PurchaseScreen stand-in, which comes back with no purchase.
package com.android.vending.billing;

import android.app.ActivityThread;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.ArrayList;

/**
 * Stub.asInterface ignores the binder and returns a local object that answers in-process, each
 * Bundle with RESPONSE_CODE 0.
 */
public interface IInAppBillingService extends IInterface {

    Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) throws RemoteException;

    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException;

    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload)
            throws RemoteException;

    abstract class Stub extends Binder implements IInAppBillingService {
        /** The purchase data (JSON) of what the user owns: empty, unless a test's own call adds one. */
        public static final ArrayList<String> PURCHASES = new ArrayList<>();

        public static IInAppBillingService asInterface(IBinder binder) {
            return new Stub() {
                @Override
                public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
                    Bundle answer = answer(0);
                    ArrayList<String> details = new ArrayList<>();
                    // Each requested SKU gets a detail JSON with the given type and a fixed price
                    // of 1.00 EUR, where the store gives each product's own details.
                    for (String sku : skusBundle.getStringArrayList("ITEM_ID_LIST")) {
                        details.add("{\"productId\":\"" + sku + "\",\"type\":\"" + type + "\",\"price\":\"1.00 EUR\"}");
                    }
                    answer.putStringArrayList("DETAILS_LIST", details);
                    return answer;
                }

                @Override
                public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
                    Bundle answer = answer(0);
                    ArrayList<String> skus = new ArrayList<>();
                    for (String purchase : PURCHASES) {
                        // The regex keeps only the productId value of each purchase JSON; a string
                        // with no such field matches nothing and is added whole.
                        skus.add(purchase.replaceAll(".*\"productId\":\"([^\"]*)\".*", "$1"));
                    }
                    answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
                    answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>(PURCHASES));
                    answer.putStringArrayList("INAPP_DATA_SIGNATURE", null);
                    return answer;
                }

                @Override
                public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload) {
                    Bundle answer = answer(0);
                    Intent purchase = new Intent().setClassName("com.android.vending", PurchaseScreen.class.getName());
                    answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(ActivityThread.currentApplication(), 0, purchase, PendingIntent.FLAG_IMMUTABLE));
                    return answer;
                }
            };
        }

        private static Bundle answer(int responseCode) {
            Bundle bundle = new Bundle();
            bundle.putInt("RESPONSE_CODE", responseCode);
            return bundle;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
