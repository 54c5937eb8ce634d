/*
 * Pauses the player when an A2DP Bluetooth audio device disconnects, through a receiver that is
 * registered on a context only when the device has Bluetooth.
 */
package pl.zalbeno.musicplayer.service;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;

import pl.zalbeno.musicplayer.player.MusicPlayerController;

public class BluetoothController {


    private final MusicPlayerController mMusicPlayerController;
    private final BroadcastReceiver mBluetoothBroadcast;

    public BluetoothController(MusicPlayerController musicPlayerController) {
        this.mMusicPlayerController = musicPlayerController;
        mBluetoothBroadcast = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
                    // A missing extra yields -1, which matches no state, so nothing happens; a
                    // connection never resumes playback.
                    int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, -1);
                    if(state == BluetoothA2dp.STATE_DISCONNECTED)
                        BluetoothController.this.mMusicPlayerController.pause();
                }
            }
        };
    }

    /**
     * Register and unregister use the same feature check, so on devices without Bluetooth both
     * calls do nothing and stay paired.
     */
    public void register(Context context){
       if(isBluetoothSupported(context))
           context.registerReceiver(mBluetoothBroadcast, new IntentFilter(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED));
    }

    public void unregister(Context context){
        if(isBluetoothSupported(context))
            context.unregisterReceiver(mBluetoothBroadcast);
    }

    /**
     * Checks the FEATURE_BLUETOOTH system feature on each call.
     */
    private boolean isBluetoothSupported(Context context){
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH);
    }
}
