/*
 * Adapts BillingGooglePlay to the BillingApi interface. Each method forwards its call unchanged to
 * one wrapped instance, which the constructor creates from the given activity.
 */
package com.norrelor.android.utils;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;

import pl.zalbeno.biling.googleplaystore.BillingGooglePlay;
import pl.zalbeno.billing.BillingApi;
import pl.zalbeno.billing.IMyAsyncTaskWith;

public class GoogleBillingApi implements BillingApi {
    /**
     * Created once per adapter and never replaced, so every call goes to the same instance.
     */
    private BillingGooglePlay mBillingGooglePlay;

    public GoogleBillingApi(Activity activity) {
        mBillingGooglePlay = new BillingGooglePlay(activity);
    }

    @Override
    public void buySubs(String s) {
        mBillingGooglePlay.buySubs(s);
    }

    @Override
    public Bundle getPurchases() throws RemoteException {
        return mBillingGooglePlay.getPurchases();
    }

    @Override
    public Bundle getSkuDetails() throws RemoteException {
        return mBillingGooglePlay.getSkuDetails();
    }

    @Override
    public void initInApp(IMyAsyncTaskWith iMyAsyncTaskWith) {
        mBillingGooglePlay.initInApp(iMyAsyncTaskWith);
    }

    @Override
    public void stop() {
        mBillingGooglePlay.stop();
    }
}
