/*
 * Forwards a connection-bandwidth-changed broadcast to the playback service, but only while
 * VLCService is running, so a network change never starts the service.
 */
package com.norrelor.android.norrelor.contentprovider;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import pl.zalbeno.musicplayer.utils.Check;
import pl.zalbeno.vlcservice.NorreLorServiceCommunication;
import pl.zalbeno.vlcservice.VLCService;

public class ConnectionReceiver extends BroadcastReceiver {

    public ConnectionReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The received intent is not read; every delivery triggers this check.
        if (Check.isServiceRunning(VLCService.class, context)) {
            context.sendBroadcast(NorreLorServiceCommunication.createConnectionBandwithChanged());
        }
    }
}
