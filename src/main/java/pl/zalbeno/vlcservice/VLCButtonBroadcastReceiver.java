package pl.zalbeno.vlcservice;

import android.content.Context;
import android.os.RemoteException;

import pl.zalbeno.musicplayer.service.ButtonBroadcastReceiver;
import pl.zalbeno.musicplayer.service.IServiceCommunication;

public class VLCButtonBroadcastReceiver extends ButtonBroadcastReceiver {
    /**
     * Static, so setServiceClass affects every receiver instance. When unset, VLCService is used.
     */
    private static Class<? extends VLCService> mClazz;

    public static void setServiceClass(Class<? extends VLCService> clazz) {
        mClazz = clazz;
    }

    public static Class<? extends VLCService> getClazz() {
        return mClazz;
    }

    @Override
    protected void playPause(Context contex, IServiceCommunication mServiceCommunication) throws RemoteException {
        // When no service is bound, play/pause goes out as a broadcast instead of a binder call.
        // The cast relies on createmServiceCommunication returning a VLCServiceCommunication.
        if (((VLCServiceCommunication) mServiceCommunication).getBinder() instanceof NoneServiceCommunication) {
            contex.sendBroadcast(NorreLorServiceCommunication.createPlayPauseIntent());
        } else {
            mServiceCommunication.playPauseMusic();
        }
    }

    @Override
    protected IServiceCommunication createmServiceCommunication(Context context) {
        return VLCServiceCommunication.create(context, this, mClazz != null ? mClazz : VLCService.class);
    }
}
