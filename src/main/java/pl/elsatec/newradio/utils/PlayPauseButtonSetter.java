/*
 * Static helpers that map a MusicStatus to the play/pause button's icon level, background colour,
 * click listener and PendingIntent. A failed status selects the refresh path in each helper; any
 * other status selects play/pause. Commands go to the IVLCService taken from the communication
 * object. When that service is null the command is skipped, and a RemoteException is printed.
 */
package pl.elsatec.newradio.utils;

import android.app.PendingIntent;
import android.content.Context;
import android.os.RemoteException;
import android.view.View;

import com.norrelor.android.library.ReportAnalyticData;
import com.norrelor.android.library.event.AnalyticsEventFactory;
import com.norrelor.android.norrelor.R;

import pl.elsatec.newradio.views.LoadingImageView;
import pl.zalbeno.musicplayer.player.MusicPlayer;
import pl.zalbeno.musicplayer.player.MusicStatus;
import pl.zalbeno.vlcservice.IRemoteMusicServiceCommunication;
import pl.zalbeno.vlcservice.NorreLorServiceCommunication;
import pl.zalbeno.vlcservice.aidl.IVLCService;

public class PlayPauseButtonSetter {

    /**
     * Private, but it can still be returned by getImageLevel as level 3.
     */
    private static final int ICON_STOP = 3;
    public static final int ICON_PLAY = 0;
    public static final int ICON_PAUSE = 1;
    public static final int ICON_REFRESH = 2;

    public static void onClickListner(IRemoteMusicServiceCommunication musicServiceCommunication) {
        // A null service means nothing is bound yet, and the click does nothing.
        IVLCService vlcService = musicServiceCommunication.getRemoteMusicSerivceCommunication();
        if (vlcService != null) {
            try {
                vlcService.playPauseMusic();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public static void changeAnimatedImageButton(LoadingImageView playPauseButton, MusicStatus status) {
        // The loading animation runs only while the status reports that data is loading.
        playPauseButton.setIsAnimation(status.isLoadingData());
        playPauseButton.setImageLevel(getImageLevel(status));
    }

    /**
     * The branch is chosen once, when the listener is created, so callers must create a new
     * listener when the status changes. eventName is a string resource id for the analytics event;
     * the failed branch reports the retry event instead.
     */
    public static View.OnClickListener createOnClickListener(final IRemoteMusicServiceCommunication remoteMusicServiceCommunication, final MusicStatus status, final int eventName) {
        if (MusicPlayer.checkIfPlayerFailed(status)) {
            return new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ReportAnalyticData.reportEvent(AnalyticsEventFactory.createSimpleEvent(R.string.event_retry_player, v.getContext()));
                    IVLCService vlcService = remoteMusicServiceCommunication.getRemoteMusicSerivceCommunication();
                    if (vlcService != null) {
                        try {
                            vlcService.refreshPlayer();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                }
            };
        } else {
            return new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ReportAnalyticData.reportEvent(AnalyticsEventFactory.createSimpleEvent(eventName, v.getContext()));
                    IVLCService vlcService = remoteMusicServiceCommunication.getRemoteMusicSerivceCommunication();
                    if (vlcService != null) {
                        try {
                            vlcService.playPauseMusic();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                }
            };
        }
    }

    /**
     * @return Level to be used with android:imageLevel="0" to get Play and android:imageLevel="1" for Pause
     */
    public static int getImageLevel(MusicStatus status) {
        // The checks run in this order: failed gives 2; playing gives 3 if stoppable, otherwise 1;
        // anything else gives 0. For example, a playing, stoppable stream shows the stop icon.
        return MusicPlayer.checkIfPlayerFailed(status) ? ICON_REFRESH : MusicPlayer.checkIfPlayerIsPlaying(status) ?
                status.getIsStopAble() ? ICON_STOP : ICON_PAUSE
                : ICON_PLAY;
    }

    public static PendingIntent getOnClickPendingIntent(MusicStatus status, Context context) {
        // Applies the same failed check as the click listener, choosing a refresh intent or a
        // play/pause intent aimed at the service.
        return MusicPlayer.checkIfPlayerFailed(status) ? NorreLorServiceCommunication.createRefreshIntent(context) : NorreLorServiceCommunication.createPlayPauseIntent(context);
    }

    public static int getBackGroundResources(MusicStatus status) {
        // The background turns to the error colour whenever the player has failed.
        return MusicPlayer.checkIfPlayerFailed(status) ? R.color.stream_error : R.color.main_blue;
    }


    public static View.OnClickListener createOnClickListener(IRemoteMusicServiceCommunication remoteMusicServiceCommunication, MusicStatus status) {
        // Uses the default play-control analytics event.
        return createOnClickListener(remoteMusicServiceCommunication, status, R.string.event_controls_play);
    }

    public static void setStatusPause(LoadingImageView playPauseButton) {
        // Sets only the icon level; the animation state is left as it was.
        playPauseButton.setImageLevel(ICON_PLAY);
    }
}
