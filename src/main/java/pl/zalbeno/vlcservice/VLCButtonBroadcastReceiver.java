/*
 * Media-button receiver that reaches the VLC service through VLCServiceCommunication. The service
 * class is held in one static field shared by every receiver instance and falls back to
 * VLCService.class while it is null. Play/pause goes out as a broadcast when the communication
 * holds no live binder, and as a direct call otherwise.
 */
package pl.zalbeno.vlcservice;

import android.content.Context;
import android.os.RemoteException;

import pl.zalbeno.musicplayer.service.ButtonBroadcastReceiver;
import pl.zalbeno.musicplayer.service.IServiceCommunication;

public class VLCButtonBroadcastReceiver extends ButtonBroadcastReceiver {
    /**
     * Written only through setServiceClass; it stays null until that is called.
     */
    private static Class<? extends VLCService> mClazz;

    public static void setServiceClass(Class<? extends VLCService> clazz) {
        mClazz = clazz;
    }

    public static Class<? extends VLCService> getClazz() {
        return mClazz;
    }

    @Override
    protected void playPause(Context context, IServiceCommunication serviceCommunication) throws RemoteException {
        // When no service is bound, play/pause goes out as a broadcast instead of a binder call.
        // The cast relies on createServiceCommunication returning a VLCServiceCommunication.
        if (((VLCServiceCommunication) serviceCommunication).getBinder() instanceof NoneServiceCommunication) {
            context.sendBroadcast(NorreLorServiceCommunication.createPlayPauseIntent());
        } else {
            serviceCommunication.playPauseMusic();
        }
    }

    @Override
    protected IServiceCommunication createServiceCommunication(Context context) {
        // A null static class falls back to VLCService.class, so a communication is always created
        // with some class.
        return VLCServiceCommunication.create(context, this, mClazz != null ? mClazz : VLCService.class);
    }
}
