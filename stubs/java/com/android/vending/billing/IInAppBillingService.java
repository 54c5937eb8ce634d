// Stand-in for the Play billing v3 AIDL service (never a library): it answers unpaid, with no
// purchases and no products, and a purchase is refused as billing unavailable.
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.ArrayList;

public interface IInAppBillingService extends IInterface {

    Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) throws RemoteException;

    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException;

    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload)
            throws RemoteException;

    abstract class Stub extends Binder implements IInAppBillingService {

        public static IInAppBillingService asInterface(IBinder binder) {
            return new Stub() {
                @Override
                public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
                    Bundle answer = answer(0);
                    answer.putStringArrayList("DETAILS_LIST", new ArrayList<String>());
                    return answer;
                }

                @Override
                public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
                    Bundle answer = answer(0);
                    answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>());
                    answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>());
                    answer.putStringArrayList("INAPP_DATA_SIGNATURE", new ArrayList<String>());
                    return answer;
                }

                @Override
                public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload) {
                    return answer(3);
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
