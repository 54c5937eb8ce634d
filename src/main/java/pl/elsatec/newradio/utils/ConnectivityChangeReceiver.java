/*
 * Keeps MyPref's offline flag in step with network availability and calls notifyOfflineMode only
 * when that flag flips. getIntent supplies the connectivity-change filter used to register it.
 */
package pl.elsatec.newradio.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

public abstract class ConnectivityChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        boolean internetConnected = ConstMethods.isNetworkAvailable();

        // A broadcast that matches the stored state falls through both branches, so subclasses are
        // not told twice about the same state.
        if (internetConnected && MyPref.getInstance().isInOfflineMode()) {
            MyPref.getInstance().setOfflineMode(false);
            notifyOfflineMode(false);
        }
        else if (!internetConnected && !MyPref.getInstance().isInOfflineMode()) {
            MyPref.getInstance().setOfflineMode(true);
            notifyOfflineMode(true);
        }
    }

    public static IntentFilter getIntent() {
        return new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
    }

    protected abstract void notifyOfflineMode(boolean isOffline);

}
