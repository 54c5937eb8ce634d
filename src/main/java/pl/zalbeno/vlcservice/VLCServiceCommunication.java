/*
 * Client-side wrapper that exposes the playback commands of the VLC service interface through one
 * IVLCService reference. create uses peekService to get the binder of a service that is already
 * bound, without binding or starting it. If there is no such binder, it substitutes a
 * NoneServiceCommunication built with the service class and context. Each transport method
 * delegates directly to that reference.
 */
package pl.zalbeno.vlcservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import pl.zalbeno.musicplayer.service.IServiceCommunication;
import pl.zalbeno.vlcservice.aidl.IVLCService;

public class VLCServiceCommunication implements IServiceCommunication<IVLCService.Stub> {

    private static final String TAG = "VLCServiceCommunication";
    /**
     * Either the running service's proxy or the fallback object; create is the only place that
     * assigns it.
     */
    protected IVLCService mBinder;

    /**
     * Factory method. Uses the running service's binder if there is one,
     * otherwise falls back to a {@link NoneServiceCommunication}.
     */
    public static IServiceCommunication create(Context context, BroadcastReceiver broadcast,
                                               Class<? extends VLCService> vlcService) {
        VLCServiceCommunication serviceCommunication = new VLCServiceCommunication();
        // peekService returns null unless the service has already been bound, and asInterface
        // turns a null binder into a null interface, which selects the fallback branch.
        IBinder binder = broadcast
                .peekService(context.getApplicationContext(),
                        new Intent(context.getApplicationContext(), vlcService));
        IVLCService service = IVLCService.Stub
                .asInterface(binder);
        if (service != null) {
            serviceCommunication.mBinder = service;
        } else {
            NoneServiceCommunication none = new NoneServiceCommunication(vlcService);
            none.setContext(context);
            serviceCommunication.mBinder = none;
        }
        return serviceCommunication;
    }

    @Override
    public void playPauseMusic() throws RemoteException {
        mBinder.playPauseMusic();
    }

    @Override
    public void nextTrack() throws RemoteException {
        mBinder.nextTrack();
    }

    @Override
    public void previousTrack() throws RemoteException {
        mBinder.previousTrack();
    }

    @Override
    public void pauseMusic() throws RemoteException {
        mBinder.pauseMusic();
    }

    @Override
    public void playMusic() throws RemoteException {
        mBinder.playMusic();
    }

    @Override
    public void fastForward() throws RemoteException {
        mBinder.fastForward();
    }

    @Override
    public void rewind() throws RemoteException {
        mBinder.rewind();
    }

    /**
     * Gives callers whichever implementation create chose, so they can reach interface methods
     * this wrapper does not forward, such as setData or seekTo.
     */
    public IVLCService getBinder() {
        return mBinder;
    }

}
