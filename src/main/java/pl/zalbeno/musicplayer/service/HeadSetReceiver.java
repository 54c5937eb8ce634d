/*
 * Pauses playback through a subclass-supplied service communication object when a wired headset is
 * unplugged; plugging one in is only logged.
 */
package pl.zalbeno.musicplayer.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.util.Log;

public abstract class HeadSetReceiver extends BroadcastReceiver{
    private final static String TAG = HeadSetReceiver.class.getName();

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if(action.equals(Intent.ACTION_HEADSET_PLUG)){
            // ACTION_HEADSET_PLUG is sticky, so registering delivers the last known state at once;
            // skipping that initial broadcast keeps registration itself from pausing music.
            if(!isInitialStickyBroadcast()) {
                IServiceCommunication serviceCommunication = createServiceCommunication(context);
                if(serviceCommunication != null){
                    // State 0 means unplugged and 1 plugged; a missing extra gives -1 and falls to
                    // the default branch.
                    int state = intent.getIntExtra("state", -1);
                    switch (state) {
                        case 0:

                            Log.d(TAG, "Headset unplugged");
                            try {
                                serviceCommunication.pauseMusic();
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                            break;
                        case 1:
                            Log.d(TAG, "Headset plugged");
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * May return null, in which case the event is ignored.
     */
    protected abstract IServiceCommunication createServiceCommunication(Context context);
}
