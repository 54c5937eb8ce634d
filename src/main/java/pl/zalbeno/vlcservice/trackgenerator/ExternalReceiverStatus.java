/*
 * Translates music player statuses into a separate set of audio status codes and broadcasts them
 * as an intent, so receivers outside the player can follow its state. A status with no mapping is
 * not sent.
 */
package pl.zalbeno.vlcservice.trackgenerator;

import android.content.Context;
import android.content.Intent;

import pl.zalbeno.musicplayer.diagnostic.Debug;
import pl.zalbeno.musicplayer.player.MusicPlayer;

public class ExternalReceiverStatus {

    /**
     * Codes carried in the broadcast. Timeout and playback completed are declared, but
     * convertStatus never yields them.
     */
    static final int AUDIOPLAYER_CONNECTING= 0;
    static final int AUDIOPLAYER_BUFFERING= 1;
    static final int AUDIOPLAYER_PLAYING= 2;
    static final int AUDIOPLAYER_TIMEOUT= 3;
    static final int AUDIOPLAYER_PAUSE= 5;
    static final int AUDIOPLAYER_ERROR= 4;
    static final int AUDIOPLAYER_PLAYBACK_COMPLETED= 7;
    static final int AUDIOPLAYER_STOPPED= 6;
    static final int NOT_RECOGNIZED= -1;

    public static final String ACTION_STATUS="com.norrelor.android.norrelor.contentprovider.ExternalReceiver.STATUS";
    private static final String STATUS="AUDIO_STATUS";
    private static final String TAG= Debug.getClassTag(ExternalReceiverStatus.class);

    public static void sendStatus(int musicPlayerStatus, Context context) {
        int status=convertStatus(musicPlayerStatus);
        // NOT_RECOGNIZED means no broadcast at all, so unmapped player states stay silent.
        if(status!=NOT_RECOGNIZED) {
            Intent intent = new Intent(ACTION_STATUS);
            // The code travels under the AUDIO_STATUS extra key.
            intent.putExtra(STATUS, status);
            context.sendBroadcast(intent);
        }
    }

    // Maps the music player status to the status broadcast to external receivers
    private static int convertStatus(int musicPlayerStatus) {
        // Several player states share a code. Loading and buffering both become 1, and both pause
        // states become 5.
        switch (musicPlayerStatus){
            case MusicPlayer.MUSIC_PLAYER_ERROR:
                return AUDIOPLAYER_ERROR;
            case MusicPlayer.MUSIC_PLAYER_CREATED:
                return AUDIOPLAYER_CONNECTING;
            case MusicPlayer.MUSIC_PLAYER_LOADING:
            case MusicPlayer.MUSIC_PLAYER_BUFFERING:
                return AUDIOPLAYER_BUFFERING;
            case MusicPlayer.MUSIC_PLAYER_PLAYS:
                return AUDIOPLAYER_PLAYING;
            case MusicPlayer.MUSIC_PLAYER_PAUSED:
            case MusicPlayer.MUSIC_PLAYER_PAUSED_FOCUS_LOST:
                return AUDIOPLAYER_PAUSE;
            case MusicPlayer.MUSIC_PLAYER_STOPPED:
                return AUDIOPLAYER_STOPPED;
            default:
                break;
        }
        return NOT_RECOGNIZED;
    }
}
