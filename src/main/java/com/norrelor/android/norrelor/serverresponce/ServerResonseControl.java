/*
 * Relays VLCService broadcasts to in-process listeners. An inner BroadcastReceiver reads the
 * server response string extra, parses it into a JPillowObject and hands that object to each
 * registered OnServerResponseListener. Callers register the receiver with addBrodcastResiver and
 * later call unregisterReceiver on the same Context. Listeners sit in a plain list that the
 * receiver walks on every broadcast.
 */
package com.norrelor.android.norrelor.serverresponce;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.belmelio.www.jpillow.parser.JPillowObject;
import com.belmelio.www.jpillow.parser.JPillowObjectsFactory;

import java.util.ArrayList;
import java.util.List;

import pl.zalbeno.musicplayer.diagnostic.Debug;
import pl.zalbeno.musicplayer.utils.Check;
import pl.zalbeno.vlcservice.VLCService;

public class ServerResonseControl implements OnServiceStatusListnerControl {
    public static final String TAG = Debug.getClassTag(ServerResonseControl.class);

    private Context mContext;
    public final List<OnServerResponseListener> mList;
    /**
     * A single receiver instance, so unregisterReceiver removes exactly the object that
     * addBrodcastResiver registered.
     */
    ServerBroadcastReceiver mBroadcastReceiver = new ServerBroadcastReceiver();

    public ServerResonseControl(Context context) {
        Check.Argument.isNotNull(context, "Context");
        mContext = context;
        mList = new ArrayList<>();
    }

    //region Receiver section
    class ServerBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String serverResponse = intent.getStringExtra(VLCService.VLC_SERVER_RESPONSE_EXTRA);
            JPillowObject jPillowObject = JPillowObjectsFactory.getPillowObjectFromJson(serverResponse);
            // An exception from a listener ends dispatch for this broadcast, so later listeners in
            // the list are skipped. The receiver itself keeps working for future broadcasts.
            try {
                // Listeners are notified only when the extra was present; a broadcast without it
                // reaches nobody.
                if(serverResponse != null){
                    for(OnServerResponseListener onServerResponseListener: mList){
                        onServerResponseListener.serverReplied(jPillowObject);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void addBrodcastResiver() {
        IntentFilter filter = new IntentFilter(VLCService.VLC_SERVICE_SERVER_RESPONSE);
        // The overload taking an export flag exists from API 33 (TIRAMISU). RECEIVER_NOT_EXPORTED
        // stops broadcasts sent by other apps from reaching this receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(mBroadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(mBroadcastReceiver, filter);
        }
    }

    public void unregisterReceiver(){
        // Must follow a matching addBrodcastResiver, since Android throws IllegalArgumentException
        // for a receiver that is not registered.
        mContext.unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    public void addServerResponseListener(OnServerResponseListener onServerResponseListener) {
        // Duplicates are not filtered, so a listener added twice is called twice per broadcast.
        mList.add(onServerResponseListener);
    }

    @Override
    public void removeServerResponseListener(OnServerResponseListener onServerResponseListener) {
        // Removes one occurrence, matched by equals.
        mList.remove(onServerResponseListener);
    }
}
