/*
 * Declares the playback commands that the button and headset receivers send to the service; each
 * may throw RemoteException, as a cross-process call can.
 */
package pl.zalbeno.musicplayer.service;

import android.os.IBinder;
import android.os.RemoteException;

public interface IServiceCommunication<T extends IBinder>{



    void playMusic() throws RemoteException;

    void pauseMusic() throws RemoteException;

    void playPauseMusic() throws RemoteException;

    void previousTrack() throws RemoteException;

    void nextTrack() throws RemoteException;

    void fastForward() throws RemoteException;

    void rewind() throws RemoteException;
}
