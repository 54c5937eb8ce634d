package pl.zalbeno.vlcservice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import pl.elsatec.newradio.mobile.MobileTrackChangeController;
import pl.zalbeno.musicplayer.player.MusicPlayer;
import pl.zalbeno.musicplayer.player.PlayerStream;
import pl.zalbeno.vlcservice.playercontroller.NorrelorServiceMusicPlayerController;
import pl.zalbeno.vlcservice.tools.DownloadService;
import pl.zalbeno.vlcservice.trackchange.TrackChangeController;

/**
 * The phone's player controller: tracks change through MobileTrackChangeController (audio ads),
 * and chapters play from a file that DownloadService writes while they play.
 */
public class MobileNorrelorRadioController extends NorrelorServiceMusicPlayerController {
    private String mNowDownloadingPermalink;
    private final Runnable mPlayWhenBuffered = new Runnable() {
        @Override
        public void run() {
            if (getPlayerStatus().getMusicPlayerStatus() == MusicPlayer.MUSIC_PLAYER_BUFFERING) {
                play();
            }
        }
    };

    public MobileNorrelorRadioController(MobileVLCService service) {
        super(service);
    }

    @Override
    protected TrackChangeController createdTrackChangeController() {
        return new MobileTrackChangeController(this);
    }

    /** The open activities show the ad screen while the audio ad plays (BaseActivity's ShowAudioAdsReceiver). */
    @Override
    public void onAudioAdsLoad() {
        getContext().sendBroadcast(new Intent("VLC_SERVICE_SHOW_AUDIO_ADS"));
    }

    public String getNowDownloadingPermalink() {
        return mNowDownloadingPermalink;
    }

    /**
     * The stream the player reads: a file already on the disc as it is, else the app file that
     * the download of the web stream fills. The buffering player starts with the first part.
     */
    public PlayerStream createDownloadChapterStream(String permalink, PlayerStream stream) {
        if (stream.getType() == PlayerStream.TYPE_FILE) {
            getHandler().post(mPlayWhenBuffered);
            return stream;
        }
        Context context = getContext();
        context.sendBroadcast(DownloadService.creteStopDownloadIntent());
        mNowDownloadingPermalink = permalink;
        String fileName = permalink.replaceAll("\\W", "_");
        context.startService(DownloadService.createDownloadServiceIntent(stream.getStream(), fileName,
                new ResultReceiver(getHandler()) {
                    @Override
                    protected void onReceiveResult(int resultCode, Bundle resultData) {
                        mPlayWhenBuffered.run();
                    }
                }, context));
        PlayerStream fileStream = new PlayerStream(PlayerStream.TYPE_FILE, context.getFileStreamPath(fileName).getPath());
        fileStream.setIsStopAble(stream.getIsStopAble());
        return fileStream;
    }
}
