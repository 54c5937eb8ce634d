/*
 * Static factories for the intents that carry commands to VLCService. createIntent builds
 * action-only intents with the command string in the command extra, for delivery as broadcasts.
 * createStartServiceIntent builds explicit intents that name the service class and carry the same
 * extra, so they can start a stopped service. Three of the broadcast intents are also wrapped in
 * one-shot PendingIntents. Extras such as permalink, ads flag, time and volume are added on top of
 * the command extra.
 */
package pl.zalbeno.vlcservice;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class NorreLorServiceCommunication {
    /**
     * Each PendingIntent gets its own request code because the three broadcasts share one action
     * and differ only in extras, which the platform ignores when matching PendingIntents; with a
     * shared code they would resolve to the same one.
     */
    private static final int CODE_ONCLICK_PLAY_PAUSE = 2;
    private static final int CODE_ONCLICK_CLOSE = 3;
    private static final int CODE_ONCLICK_REFRESH = 4;

    public static PendingIntent createPlayPauseIntent(Context context) {
        // FLAG_ONE_SHOT means a returned PendingIntent can be sent only once.
        return PendingIntent.getBroadcast(context, CODE_ONCLICK_PLAY_PAUSE, createPlayPauseIntent(),
                PendingIntent.FLAG_ONE_SHOT);
    }

    public static Intent createPlayPauseIntent() {
        // Play/pause as a plain broadcast intent; the overload above wraps this same intent in a
        // PendingIntent.
        return createIntent(VLCService.VLC_SERVICE_COMMEND_PLAY_PAUSE);
    }

    public static Intent createOnlyStartIntent() {
        return createIntent(VLCService.VLC_SERVICE_COMMEND_ONLY_START);
    }

    public static PendingIntent createCloseIntent(Context context) {
        Intent intent = createIntent(VLCService.VLC_SERVICE_COMMEND_CLOSE);
        return PendingIntent.getBroadcast(context, CODE_ONCLICK_CLOSE, intent,
                PendingIntent.FLAG_ONE_SHOT);
    }

    public static Intent createStartPlaybackIntent(Context context, String permalink, boolean isDisplayingAds) {
        // Permalink and ads flag ride beside the play command; the context argument plays no part
        // in the result.
        Intent intent = createIntent(VLCService.VLC_SERVICE_COMMEND_PLAY);
        intent.putExtra(VLCService.VLC_SERVICE_COMMEND_EXTRA_PERMALINK, permalink);
        intent.putExtra(VLCService.VLC_SERVER_EXTRA_IF_VIDEO_ADS, isDisplayingAds);
        return intent;
    }

    public static Intent createIntent(String command) {
        // No component is set, so the intent reaches whatever receivers are registered for this
        // action, not the service class directly.
        Intent intent = new Intent(VLCService.VLC_SERVICE_COMMEND_ACTION);
        intent.putExtra(VLCService.VLC_SERVICE_COMMEND_ACTION_EXTRA_COMMAND, command);
        return intent;
    }

    public static Intent createPauseIntent(Context context) {
        return createIntent(VLCService.VLC_SERVICE_COMMEND_PAUSE);
    }

    public static Intent createCheckAdsIntent() {
        return createIntent(VLCService.VLC_SERVICE_COMMEND_CHECK_ADS);
    }

    public static Intent createAlarmChangeIntent() {
        return createIntent(VLCService.VLC_SERVICE_ALARM_CHANGE);
    }

    public static Intent createRefreshIntent() {
        return createIntent(VLCService.VLC_SERVICE_COMMEND_REFRESH);
    }

    /**
     * PendingIntent form of the refresh broadcast, built from the same command as the no-argument
     * overload.
     */
    public static PendingIntent createRefreshIntent(Context context) {
        Intent intent = createIntent(VLCService.VLC_SERVICE_COMMEND_REFRESH);
        return PendingIntent.getBroadcast(context, CODE_ONCLICK_REFRESH, intent,
                PendingIntent.FLAG_ONE_SHOT);
    }

    public static Intent createConnectionBandwithChanged() {
        return createIntent(VLCService.VLC_SERVICE_CONNECTIN_CHANGE);
    }



    /**
     * Unlike createIntent, these address serviceClass directly, so they can start the service when
     * it is not running.
     */
    public static Intent createRestartAndPlay(Context context, Class serviceClass){
        return createStartServiceIntent(context, VLCService.VLC_SERVICE_COMMEND_RESTART_AND_PLAY, serviceClass);
    }

    public static Intent createRestar(Context context, Class serviceClass) {
        return createStartServiceIntent(context, VLCService.VLC_SERVICE_COMMEND_RESTART, serviceClass);
    }

    public static Intent createSetDataIntent(String json, String permalink, boolean isDisplayingVideoAds, int timeFromStartOfThePlaylistInSeconds, Context context, Class serviceClass) {
        // Adds four extras to the explicit set-data intent: JSON, permalink, ads flag and the time
        // in seconds. Callers pass -1 for the time when no start offset is wanted.
        Intent intent = createStartServiceIntent(context, VLCService.VLC_SERVICE_SET_DATA, serviceClass);
        intent.putExtra(VLCService.VLC_SERVER_NOW_PLAYING_JSON, json);
        intent.putExtra(VLCService.VLC_SERVICE_COMMEND_EXTRA_PERMALINK, permalink);
        intent.putExtra(VLCService.VLC_SERVER_EXTRA_IF_VIDEO_ADS, isDisplayingVideoAds);
        intent.putExtra(VLCService.VLC_SERVER_COMMEND_EXTRA_TIME, timeFromStartOfThePlaylistInSeconds);
        return intent;
    }

    /**
     * Create an explicit intent for the given service class carrying the command
     */
    protected static Intent createStartServiceIntent(Context context, String command, Class serviceClass) {
        // The component is built from the application context; a null context fails here.
        Intent intent = new Intent(context.getApplicationContext(), serviceClass);
        intent.putExtra(VLCService.VLC_SERVICE_COMMEND_ACTION_EXTRA_COMMAND, command);
        return intent;
    }

    /**
     * Broadcast form of the restart command; createRestar above sends the same command to an
     * explicit service class.
     */
    public static Intent createRestart() {
        return createIntent(VLCService.VLC_SERVICE_COMMEND_RESTART);
    }

    public static Intent createAdjustVolume(int volume) {
        Intent intent = createIntent(VLCService.VLC_SERVICE_ADJUST_VOLUME);
        // Volume is sent as an int extra beside the adjust-volume command.
        intent.putExtra(VLCService.VLC_SERVICE_COMMEND_EXTRA_VOLUME, volume);
        return intent;
    }
}
