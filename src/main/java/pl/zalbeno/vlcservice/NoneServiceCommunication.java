/*
 * Implements IVLCService with no live service behind it, turning each control call into an
 * explicit startup intent for mClazz. The intent goes to the IStartupServiceListener captured in
 * setContext, which starts the service only if it is stopped and then always binds. setContext
 * must run first: until it has supplied both an application context and a listener, every command
 * is dropped. Next and previous also move the last-playing index stored in MyPref before sending
 * restart-and-play. Status and pause calls do nothing here, and every other command sends the
 * plain restart intent.
 */
package pl.zalbeno.vlcservice;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.ResultReceiver;
import android.os.ShellCallback;

import java.io.FileDescriptor;

import pl.elsatec.newradio.utils.MyPref;
import pl.zalbeno.musicplayer.utils.Check;
import pl.zalbeno.vlcservice.aidl.IVLCService;

public class NoneServiceCommunication implements IVLCService {


    /**
     * Service class that every explicit intent built here targets and whose running state is
     * checked before starting it.
     */
    private final Class<? extends VLCService> mClazz;
    /**
     * Application context stored by setContext; while it is null, sendStartupIntent sends nothing.
     */
    private Context mContext;

    /**
     * Set only when the context given to setContext implements the interface; a later call with a
     * non-listener context keeps the earlier listener.
     */
    private IStartupServiceListener mIStartupServiceListener;

    public NoneServiceCommunication(Class<? extends VLCService> serviceClass) {
        mClazz = serviceClass;
    }

    @Override
    public IBinder asBinder() {
        // A new binder object is returned on each call, and it reaches no process: ping,
        // isBinderAlive, transact and unlinkToDeath all return false, queryLocalInterface returns
        // null, and the rest do nothing.
        return new IBinder() {
            @Override
            public String getInterfaceDescriptor() throws RemoteException {
                return "NoneBinder";
            }

            @Override
            public boolean pingBinder() {
                return false;
            }

            @Override
            public boolean isBinderAlive() {
                return false;
            }

            @Override
            public IInterface queryLocalInterface(String descriptor) {
                return null;
            }

            @Override
            public void dump(FileDescriptor fd, String[] args) throws RemoteException {

            }

            @Override
            public void dumpAsync(FileDescriptor fd, String[] args) throws RemoteException {

            }

            @Override
            public boolean transact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return false;
            }

            @Override
            public void linkToDeath(DeathRecipient recipient, int flags) throws RemoteException {

            }

            @Override
            public boolean unlinkToDeath(DeathRecipient recipient, int flags) {
                return false;
            }

            // a member that the platform's IBinder declares beside the public ones
            public void shellCommand(FileDescriptor in, FileDescriptor out, FileDescriptor err, String[] args,
                                     ShellCallback shellCallback, ResultReceiver resultReceiver) {
            }
        };
    }

    @Override
    public void playPauseMusic() throws RemoteException {
        // There is no playback state to toggle here, so play/pause sends the same restart-and-play
        // intent as playMusic.
        startService();
    }




    @Override
    public void nextTrack() throws RemoteException {
        // The stored index is written as computed, with no range applied: index 4 becomes 5 here
        // and 3 in previousTrack, and 0 becomes -1 there.
        MyPref.getInstance().setIndexOfLastPlaying(MyPref.getInstance().getLastPlayingIndex() + 1);
        startService();
    }

    @Override
    public void previousTrack() throws RemoteException {
        MyPref.getInstance().setIndexOfLastPlaying(MyPref.getInstance().getLastPlayingIndex() - 1);
        startService();
    }

    @Override
    public void pauseMusic() throws RemoteException {

    }

    @Override
    public void playMusic() throws RemoteException {
        startService();
    }

    @Override
    public void refreshPlayer() throws RemoteException {
        // Refresh, fast forward, rewind, mute and seek all send the same plain restart intent,
        // with no extra that tells them apart.
        sendStartupIntent(NorreLorServiceCommunication.createRestar(mContext, mClazz));
    }

    @Override
    public void fastForward() throws RemoteException {
        sendStartupIntent(NorreLorServiceCommunication.createRestar(mContext, mClazz));
    }

    @Override
    public void rewind() throws RemoteException {
        sendStartupIntent(NorreLorServiceCommunication.createRestar(mContext, mClazz));
    }

    @Override
    public void setData(String jsonData, String permalink) throws RemoteException {
        // Plain setData sends ads as false and time as -1, the same values setDataWithAds and
        // setDataPlayFrom replace one at a time.
        sendStartupIntent(NorreLorServiceCommunication.createSetDataIntent(jsonData, permalink, false, -1, mContext, mClazz));
    }

    @Override
    public void setDataPlayFrom(String jsonData, String permalink, int timeFromStartOfThePlaylistInSeconds) throws RemoteException {
        sendStartupIntent(NorreLorServiceCommunication.createSetDataIntent(jsonData, permalink, false, timeFromStartOfThePlaylistInSeconds, mContext, mClazz));
    }

    @Override
    public void setDataWithAds(String jsonData, String permalink, boolean isDisplayingAds) throws RemoteException {
        sendStartupIntent(NorreLorServiceCommunication.createSetDataIntent(jsonData, permalink, isDisplayingAds, -1, mContext, mClazz));
    }

    @Override
    public void changeMute() throws RemoteException {
        sendStartupIntent(NorreLorServiceCommunication.createRestar(mContext, mClazz));
    }

    @Override
    public void getMusicStatus() throws RemoteException {

    }

    @Override
    public void getLastServerResponse() throws RemoteException {

    }

    @Override
    public void seekTo(int milliseconds) throws RemoteException {
        // The milliseconds argument is not put into the intent, so the service receives only a
        // restart.
        sendStartupIntent(NorreLorServiceCommunication.createRestar(mContext, mClazz));

    }

    @Override
    public void getPlayingData() throws RemoteException {

    }

    /**
     * Send startup intent to the service, starting it if needed, and bind to it
     */
    private void sendStartupIntent(Intent intent) {
        // Both references come from setContext; if either is missing, the intent is dropped
        // without any error.
        if (mIStartupServiceListener != null && mContext != null) {
            // The intent is delivered only when the service is stopped; if it is already running,
            // this call just binds and the command's extras never reach it.
            if (!Check.isServiceRunning(mClazz, mContext)) {
                //if service is stopped start it and bind
                mIStartupServiceListener.startVLCService(intent, mContext);
            }
            mIStartupServiceListener.bindToVLCService();
        }
    }

    /**
     * Start service if is stopped and request playback
     */
    private void startService() {
        sendStartupIntent(NorreLorServiceCommunication.createRestartAndPlay(mContext, mClazz));
    }

    /**
     * Add reference to the context and startup listener
     */
    public void setContext(Context context) {
        // The application context is kept for building intents, while the instanceof test uses the
        // context as passed, so an Activity that implements the listener is the one retained.
        mContext = context.getApplicationContext();
        if (context instanceof IStartupServiceListener) {
            mIStartupServiceListener = (IStartupServiceListener) context;
        }
    }

    /**
     * The interface listener
     */
    public interface IStartupServiceListener {

        /**
         * Start the service with the given startup intent
         */
        void startVLCService(Intent intent, Context context);

        /**
         * Called after every startup intent, whether or not the service had to be started first.
         */
        void bindToVLCService();
    }


}
