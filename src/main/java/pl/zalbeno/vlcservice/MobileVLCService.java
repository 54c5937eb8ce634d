/*
 * Adds the phone features to the shared VLC service. onCreate registers a chapter download
 * controller and starts the cast strategy over this service's player controller; onDestroy
 * destroys the notification controller and unregisters the downloads. actionOnCommand handles the
 * three phone commands itself and passes any other command to the base class. Every status and
 * data update goes to the notification singleton after the base class has handled it. When the
 * service is told it is not used, it stops itself only if nothing important runs and the cast
 * controller agrees to close.
 */
package pl.zalbeno.vlcservice;

import android.content.Intent;

import com.norrelor.android.library.cast.CastChangePlayerController;
import com.norrelor.android.library.cast.CastChangePlayerControllerImp;

import pl.elsatec.newradio.utils.NotificationController;
import pl.elsatec.newradio.utils.chapterdownload.DownloadChapterController;
import pl.zalbeno.musicplayer.player.MusicPlayer;
import pl.zalbeno.musicplayer.player.MusicStatus;

/**
 * The phone's player service: besides the player it keeps the playback notification, the chapter
 * downloads and the switch to a cast device.
 */
public class MobileVLCService extends VLCService<MobileNorrelorRadioController> {
    public static final String VLC_SERVICE_COMMEND_START_WITH_CAST = "VLC_SERVICE_COMMEND_START_WITH_CAST";
    public static final String VLC_SERVICE_COMMEND_DISCONNECT_CAST = "VLC_SERVICE_COMMEND_DISCONNECT_CAST";
    public static final String VLC_SERVICE_COMMEND_START_DOWNLOAD = "VLC_SERVICE_COMMEND_START_DOWNLOAD";
    /**
     * The player index handed to changePlayer to move playback to the cast player.
     */
    private static final int CAST_PLAYER_INDEX = 1;

    private DownloadChapterController mDownloadChapterController;
    private CastChangePlayerController mCastChangePlayerController;

    @Override
    public void onCreate() {
        super.onCreate();
        mDownloadChapterController = new DownloadChapterController(this);
        // Paired with unregister in onDestroy.
        mDownloadChapterController.register();
        mCastChangePlayerController = new CastChangePlayerControllerImp(getMusicPlayerController());
        mCastChangePlayerController.initStrategy();
    }

    @Override
    protected MobileNorrelorRadioController createMusicPlayerController() {
        return new MobileNorrelorRadioController(this);
    }

    @Override
    protected void actionOnCommand(Intent intent, String command) {
        // command is the receiver of equals, so it must not be null here.
        if (command.equals(VLC_SERVICE_COMMEND_START_WITH_CAST)) {
            // the cast connected before the service was there to hear it
            if (!mCastChangePlayerController.isShouldClose()) {
                // A false isShouldClose is read as a live cast session, and only then is playback
                // moved to the cast player.
                getMusicPlayerController().changePlayer(CAST_PLAYER_INDEX);
            }
        } else if (command.equals(VLC_SERVICE_COMMEND_DISCONNECT_CAST)) {
            mCastChangePlayerController.closeCast();
        } else if (command.equals(VLC_SERVICE_COMMEND_START_DOWNLOAD)) {
            // The extras written by createStartDownload are passed on as strings; an extra that is
            // missing arrives as null.
            DownloadChapterController.sendDownloadChapter(intent.getStringExtra(DownloadChapterController.EXTRA_CHAPTER_PARENT),
                    intent.getStringExtra(DownloadChapterController.EXTRA_CHAPTER), this);
        } else {
            super.actionOnCommand(intent, command);
        }
    }

    @Override
    public void sendStatus(MusicStatus musicStatus) {
        super.sendStatus(musicStatus);
        NotificationController notificationController = NotificationController.getInstance(this);
        // The notification is shown only while playing, but every status is passed on, so a pause
        // or stop still updates a notification that is already shown.
        if (MusicPlayer.checkIfPlayerIsPlaying(musicStatus)) {
            notificationController.showNotification();
        }
        notificationController.changeMusciStatus(musicStatus);
    }

    @Override
    protected void notifyServiceData(Intent intent) {
        super.notifyServiceData(intent);
        NotificationController.getInstance(this).updatePlayingDat(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NotificationController.destroy();
        mDownloadChapterController.unregister();
    }

    /**
     * The app's task is gone: the service stays only for what it plays or casts.
     */
    @Override
    protected void stopIsNotUse() {
        // Both conditions must hold, so a live cast session keeps the service running even when
        // nothing else needs it.
        if (!isServiceDoingSomethingImportant() && mCastChangePlayerController.isShouldClose()) {
            stopSelf();
        }
    }
}
