/*
 * Handles broadcasts from outside the app that steer screens and playback. onReceive stores the
 * context in a field that every helper reads, then either opens SplashScreen with a deep-link URI
 * when KEY_SHOW is present, or dispatches on KEY_EXTRA_ACTION. Playback commands go out as
 * broadcasts when MobileVLCService is already running, and otherwise start that service with the
 * same kind of intent.
 */
package com.norrelor.android.norrelor.contentprovider;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;

import com.norrelor.android.norrelor.SplashScreen;

import pl.elsatec.newradio.alarm.AlarmManagerController;
import pl.elsatec.newradio.databases.playing.AlarmModel;
import pl.elsatec.newradio.databases.playing.PlayingDAO;
import pl.elsatec.newradio.utils.ExternalOnAir;
import pl.zalbeno.musicplayer.diagnostic.Log;
import pl.zalbeno.musicplayer.utils.Check;
import pl.zalbeno.vlcservice.MobileVLCService;
import pl.zalbeno.vlcservice.NorreLorServiceCommunication;

public class ExternalReceiver extends BroadcastReceiver {

    String TAG = ExternalReceiver.class.getCanonicalName();

    public final static String START_NORRELOR = "KEY_START_NORRELOR";

    public final static String STOP_NORRELOR = "KEY_STOP_NORRELOR";

    // Key extra
    private final static String ADJUST_VOLUME = "KEY_ADJUST_VOLUME";
    /**
     * Every externally triggered playback passes this as showVideoAd, so these starts always send
     * false.
     */
    private static final boolean NO_SHOW_VIDEO_AD = false;
    /**
     * Assigned at the start of each onReceive; the helpers read it, so they must only run after
     * that assignment.
     */
    private Context context;

    /**
     * Any of these values counts as a start request; matching is exact and case-sensitive.
     */
    public static final String[] START_RADIO_PLAYBACK = {"KEY_START_RADIO", "START_STATION", "START"};
    /**
     * Any of these values counts as a stop request, also matched exactly.
     */
    public static final String[] STOP_RADIO_PLAYBACK = {"KEY_STOP_RADIO", "KEY_STOP_STATION", "STOP_STATION", "STOP"};

    // Key main
    public static final String ACTION = "ACTION";
    public static final String ACTION_GET_ON_AIR = "ON_AIR";
    // Key extra
    public static final String ACTION_ALARM = "ALARM";
    public static final String ACTION_TIMER = "TIMER";
    static final public String KEY_RADIO_TO_PLAY = "KEY_DATA_EXTRA_SELECTED_RADIO";
    static final public String KEY_EXTRA_ACTION = "KEY_DATA_EXTRA_ACTION";
    public final static String KEY_MEDIA_VOLUME = "KEY_MEDIA_VOLUME_VALUE";

    public static final String ACTION_SHOW_FAV = "SHOW_FAV";
    public static final String ACTION_SHOW_ON_AIR = "SHOW_ON_AIR";
    public static final String KEY_SHOW = "KEY_SHOW";


    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;

        Bundle bundle = intent.getExtras();

        // An intent without extras is ignored entirely.
        if (bundle != null) {
            String show = bundle.getString(KEY_SHOW);
            // KEY_SHOW takes precedence: when it is set, KEY_EXTRA_ACTION is never examined.
            if (show != null) {
                showScreen(show);
            } else {
                takeExtraAction(bundle);
            }
        }
    }

    private void showScreen(String show) {
        Intent myIntent = new Intent(context, SplashScreen.class);
        // A receiver context has no activity task, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        myIntent.setAction(Intent.ACTION_VIEW);

        // A KEY_SHOW value other than the two known ones still launches SplashScreen, just without
        // data.
        if (show.equals(ACTION_SHOW_FAV))
            myIntent.setData(Uri.parse("http://www.streamapp.example/favorites"));
        else if (show.equals(ACTION_SHOW_ON_AIR))
            myIntent.setData(Uri.parse("http://www.streamapp.example/music-on-air"));

        context.startActivity(myIntent);
    }

    private void takeExtraAction(Bundle bundle) {
        String action = bundle.getString(KEY_EXTRA_ACTION);

        if (action != null) {
            // Checks run in this order and the first match wins; an unrecognised action does
            // nothing.
            if (isStartPlayback(action))
                startPlayback(bundle.getString(KEY_RADIO_TO_PLAY), NO_SHOW_VIDEO_AD);

            else if (isStopPlayback(action))
                stopPlayback();

            else if (action.equals(START_NORRELOR))
                startNorreLorService();

            else if (action.equals(STOP_NORRELOR))
                stopNorrelor();

            else if (action.equals(ADJUST_VOLUME)) {
                try {
                    // bundle.get followed by String.valueOf accepts the volume as an Integer or as
                    // text; for example the String "7" gives 7, while a missing key becomes "null"
                    // and lands in the catch.
                    adjustVolume(Integer.parseInt(String.valueOf(bundle.get(KEY_MEDIA_VOLUME))));
                } catch (NumberFormatException e) {
                    Log.d(TAG, "adjustVolume: invalid volume value");
                }
            }

            else if (action.equals(ACTION_ALARM))
                startAlarm(AlarmManagerController.getAlarm(bundle));

            else if (action.equals(ACTION_TIMER))
                startTimer();

            else if (action.equals(ACTION_GET_ON_AIR))
                sendOnAir();
        }
    }

    private void adjustVolume(int volume) {
        context.sendBroadcast(NorreLorServiceCommunication.createAdjustVolume(volume));
    }

    private void sendOnAir() {
        ExternalOnAir.sendOnAir(context);
    }

    /**
     * Fraction of the maximum music volume below which an alarm raises the volume.
     */
    private static final float MIN_SOUND_LOUD_PERCENT = 0.4f;

    // Start alarm by Alarm Manager
    private void startAlarm(AlarmModel alarmModel) {
        // A null model from AlarmManagerController.getAlarm skips everything, including the
        // refresh.
        if (alarmModel != null) {
            if (AlarmManagerController.checkIfAlarmMayStart(alarmModel)) {
                AlarmManagerController.startAlarm(alarmModel, context);
                checkIfPlayerIsHearAble();
                startPlayingMusicAtNorreLor(alarmModel.getPermLink(), NO_SHOW_VIDEO_AD);
            }
            // The refresh runs whether or not the alarm was allowed to start this time.
            AlarmManagerController.refreshAlarm(alarmModel, context);
        }
    }

    private void checkIfPlayerIsHearAble() {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int maxVolumeLevel = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int currentVolumeLevel = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        Log.d(TAG, "checkIfPlayerIsHearAble" + countSoundPercent(currentVolumeLevel, maxVolumeLevel) + " " + (int) (maxVolumeLevel * MIN_SOUND_LOUD_PERCENT));

        // Example: max 15 and current 4 give about 0.27, below 0.4, so the volume is set to
        // (int)(15 * 0.4) = 6; the cast truncates, so the new level can sit slightly under 40%.
        if (countSoundPercent(currentVolumeLevel, maxVolumeLevel) < MIN_SOUND_LOUD_PERCENT) {
            // Flags 0 changes the level without showing the system volume UI.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) (maxVolumeLevel * MIN_SOUND_LOUD_PERCENT), 0);
        }
    }

    private float countSoundPercent(int currentVolumeLevel, int maxVolumeLevel) {
        // Float division; with a max of 0 the result is NaN, which compares false, so no volume
        // change follows.
        return (float) currentVolumeLevel / maxVolumeLevel;
    }

    /**
     * A running service gets the command as a broadcast; otherwise the same intent is redirected
     * with setClass and starts MobileVLCService directly.
     */
    private void startPlayback(String permLink, boolean showVideoAd) {
        if (Check.isServiceRunning(MobileVLCService.class, context))
            context.sendBroadcast(NorreLorServiceCommunication.createStartPlaybackIntent(context, permLink, showVideoAd));
        else {
            Intent newIntent = NorreLorServiceCommunication.createStartPlaybackIntent(context, permLink, showVideoAd);
            newIntent.setClass(context, MobileVLCService.class);
            context.startService(newIntent);

        }
    }

    /**
     * Scans the whole array without stopping at a match; the result is the same either way.
     */
    private boolean isStopPlayback(String action) {
        boolean stopPlayback = false;

        for (String key : STOP_RADIO_PLAYBACK)
            if (key.equals(action))
                stopPlayback = true;
        return stopPlayback;
    }

    private boolean isStartPlayback(String action) {
        boolean startPlayback = false;

        for (String key : START_RADIO_PLAYBACK)
            if (key.equals(action))
                startPlayback = true;

        return startPlayback;
    }

    private void stopPlayback() {
        // Sent as a pause broadcast without checking whether the service runs, so a stop request
        // never starts the service.
        context.sendBroadcast(NorreLorServiceCommunication.createPauseIntent(context));
    }

    private void startPlayingMusicAtNorreLor(String permLink, boolean showVideoAd) {
        if (Check.isServiceRunning(MobileVLCService.class, context)) {
            context.sendBroadcast(NorreLorServiceCommunication.createStartPlaybackIntent(context, permLink, showVideoAd));
        } else {
            // Only when the service is not running: the stored playlist is cleared and the service
            // is started with a set-data intent instead of a start-playback one.
            PlayingDAO.getInstance().cleanPlayList();

            Intent newIntent = NorreLorServiceCommunication.createSetDataIntent(null, permLink, showVideoAd, -1, context, MobileVLCService.class);
            newIntent.setClass(context, MobileVLCService.class);
            // Started through the application context, unlike startPlayback, which uses the
            // receiver's context.
            context.getApplicationContext().startService(newIntent);
        }
    }

    private void startTimer() {
        // The timer only pauses a service that is already running; otherwise nothing happens.
        if (Check.isServiceRunning(MobileVLCService.class, context)) {
            context.sendBroadcast(NorreLorServiceCommunication.createPauseIntent(context));
        }
    }

    private void stopNorrelor() {
    }

    /**
     * Only opens SplashScreen as a new task; no service is started here.
     */
    private void startNorreLorService() {
        Intent myIntent = new Intent(context, SplashScreen.class);
        myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(myIntent);
    }
}
