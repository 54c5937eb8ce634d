package pl.zalbeno.vlcservice.trackgenerator;

import android.content.Context;
import android.content.Intent;

import pl.zalbeno.musicplayer.diagnostic.Debug;

public class ExternalReceiverStatus {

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
        int status=covertStatus(musicPlayerStatus);
        if(status!=NOT_RECOGNIZED) {
            Intent tempIntent = new Intent(ACTION_STATUS);
            tempIntent.putExtra(STATUS, status);
            context.sendBroadcast(tempIntent);
        }
    }

    // Maps the music player status to the status broadcast to external receivers
    private static int covertStatus(int musicPlayerStatus) {
        switch (musicPlayerStatus){
            case -1:
                return AUDIOPLAYER_ERROR;
            case 1:
                return AUDIOPLAYER_CONNECTING;
            case 2:
            case 7:
                return AUDIOPLAYER_BUFFERING;
            case 3:
                return AUDIOPLAYER_PLAYING;
            case 4:
            case 6:
                return AUDIOPLAYER_PAUSE;
            case 5:
                return AUDIOPLAYER_STOPPED;
            default:
                break;
        }
        return NOT_RECOGNIZED;
    }
}
