/*
 * Turns media-button intents into calls on a service communication object supplied by the
 * subclass, and acts only on key release so each press acts once. Transport keys go to the
 * matching service call, combined play/pause goes through the subclass hook, and volume keys
 * adjust the music stream directly through AudioManager.
 */
package pl.zalbeno.musicplayer.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.RemoteException;
import android.view.KeyEvent;

public abstract class ButtonBroadcastReceiver extends BroadcastReceiver {


    private final static String TAG = ButtonBroadcastReceiver.class.getName();


    @Override
    public void onReceive(Context context, Intent intent) {
        // When the subclass returns null the intent is dropped entirely, volume keys included.
        IServiceCommunication serviceCommunication = createServiceCommunication(context);
        if(serviceCommunication != null) {
            // A null action, or any exception from a service call including RemoteException, is
            // caught below and only printed.
            try {
                if (intent.getAction().equals(Intent.ACTION_MEDIA_BUTTON)) {
                    KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                    if (event == null) {
                        return;
                    }
                    int action = event.getAction();
                    // One press delivers both ACTION_DOWN and ACTION_UP; handling only the release
                    // avoids acting twice.
                    if (action == KeyEvent.ACTION_UP) {
                        switch (event.getKeyCode()) {
                            case KeyEvent.KEYCODE_MEDIA_PLAY:
                                serviceCommunication.playMusic();
                                break;
                            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                                serviceCommunication.pauseMusic();
                                break;
                            // Combined play/pause is left to the subclass, which also gets the
                            // context, while the headset hook below toggles through the service
                            // directly.
                            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                                playPause(context, serviceCommunication);
                                break;
                            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                                serviceCommunication.previousTrack();
                                break;
                            case KeyEvent.KEYCODE_MEDIA_NEXT:
                                serviceCommunication.nextTrack();
                                break;
                            case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                                serviceCommunication.fastForward();
                                break;
                            case KeyEvent.KEYCODE_MEDIA_REWIND:
                                serviceCommunication.rewind();
                                break;
                            case KeyEvent.KEYCODE_HEADSETHOOK:
                                serviceCommunication.playPauseMusic();
                                break;
                            case KeyEvent.KEYCODE_VOLUME_UP:
                                // FLAG_SHOW_UI shows the system volume panel.
                                adjustStreamVolume(AudioManager.ADJUST_RAISE,context);
                                break;
                            case KeyEvent.KEYCODE_VOLUME_DOWN:
                                adjustStreamVolume(AudioManager.ADJUST_LOWER,context);
                                break;

                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Raises or lowers STREAM_MUSIC by one step; direction is ADJUST_RAISE or ADJUST_LOWER.
     */
    private void adjustStreamVolume(int direction, Context context) {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, direction, AudioManager.FLAG_SHOW_UI);
    }

    /**
     * Called once per received intent, before its action is checked.
     */
    protected abstract IServiceCommunication createServiceCommunication(Context context);

    protected abstract void playPause(Context context, IServiceCommunication serviceCommunication) throws RemoteException;
}
