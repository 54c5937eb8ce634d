/*
 * Builds and keeps one ongoing media-player notification for a service, shared as a lazily created
 * singleton. Three inputs feed it: playing-data intents, music status changes and a show request,
 * and updateAll rebuilds only once all three have arrived. Each rebuild wraps the latest intent in
 * a MiniPlayerController, has NotificationRemoteServer build the small and big RemoteViews through
 * the inner listener, sets the logo image and posts the result. While the player is playing, the
 * notification is posted through startForeground; otherwise it is posted as a plain dismissible
 * notification. Image loading is asynchronous: a new URL starts a load, and ImageContainer's
 * callback stores the bitmap and triggers another rebuild.
 */
package pl.elsatec.newradio.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import androidx.annotation.NonNull;
import android.util.Log;
import android.widget.RemoteViews;

import com.norrelor.android.norrelor.NotificationActivity;
import com.norrelor.android.norrelor.R;

import pl.elsatec.newradio.databases.playing.PlayingDAO;
import pl.elsatec.newradio.utils.image.OnImageChangeListener;
import pl.elsatec.newradio.utils.miniplayer.IntentMiniPlayerResouce;
import pl.elsatec.newradio.utils.nottificiation.NotificationRemoteServer;
import pl.zalbeno.musicplayer.diagnostic.Debug;
import pl.zalbeno.musicplayer.player.MusicPlayer;
import pl.zalbeno.musicplayer.player.MusicStatus;
import pl.zalbeno.musicplayer.utils.Check;
import pl.zalbeno.vlcservice.NorreLorServiceCommunication;
import pl.zalbeno.vlcservice.VLCService;

public class NotificationController implements OnImageChangeListener {
    private static final String TAG = Debug.getClassTag(NotificationController.class);
    /**
     * startForeground, notify and cancel all use this id, so each rebuild replaces the same
     * notification instead of adding a new one.
     */
    private static final int NOTIFICATION_ID = 121;
    /**
     * Request code for the content PendingIntent; together with FLAG_UPDATE_CURRENT, each rebuild
     * updates the same PendingIntent instead of creating another.
     */
    private static final int CODE_ONCLICK_CONTENT = 2;
    private static NotificationController mInstance;
    private final Service mService;


    /**
     * One listener is kept for the whole lifetime, and updateAll swaps its controller before
     * building views.
     */
    private NotificationDataListenerImp mNotificationDataListenerImp = new NotificationDataListenerImp();
    private NotificationManager mNotificationManager;
    private ImageContainer mImageContainer;
    /**
     * Latest accepted playing-data intent; while it is null, updateAll does nothing.
     */
    private Intent mUpdatePlayingData;
    private MusicStatus mStatus;
    private boolean mIsShow;
    /**
     * URL of the image last requested, used to tell a new image from one already loading or
     * loaded.
     */
    private String mControllerImage;
    /**
     * Bitmap delivered for mControllerImage; it is reset to null when a new URL is requested, so a
     * stale logo is not shown while loading.
     */
    private Bitmap mBitmap;
    private NotificationRemoteServer mNotificationRemoteServer;
    /**
     * Records whether the last post went through startForeground, so destroyNotification knows
     * whether it must leave the foreground state.
     */
    private boolean mIsForeground;

    private NotificationController(@NonNull Service service) {
        mService = service;
        mNotificationManager = (NotificationManager) mService.getSystemService(Context.NOTIFICATION_SERVICE);
        mImageContainer = new ImageContainer(mService, R.drawable.placeholder_mini);
        mImageContainer.setImageChangeListiner(this);
        mNotificationRemoteServer = new NotificationRemoteServer();
    }

    /**
     * Removes the notification if an instance exists, then drops the singleton so the next
     * getInstance builds a new controller for whatever service it is given.
     */
    public static void destroy() {
        if (mInstance != null) {
            mInstance.destroyNotification();
        }
        mInstance = null;
    }

    private Notification createNotification(RemoteViews remote, RemoteViews bigRemote) {
        Notification notification = new Notification();

        notification.contentView = remote;
        // bigContentView and priority are set only from Jelly Bean on, and visibility only from
        // Lollipop on; older versions get just the small view and icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (bigRemote != null)
                notification.bigContentView = bigRemote;
            notification.priority = Notification.PRIORITY_MAX;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                notification.visibility = Notification.VISIBILITY_PUBLIC;
            }
        }
        notification.icon = getMiniIconResources();
        // Ongoing by default; updateNotification overwrites these flags with FLAG_AUTO_CANCEL when
        // the player is not playing.
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        notification.contentIntent = PendingIntent.getActivity(mService, CODE_ONCLICK_CONTENT, createIntent(), PendingIntent.FLAG_UPDATE_CURRENT);
        notification.deleteIntent = NorreLorServiceCommunication.createCloseIntent(mService);
        return notification;
    }

    private int getMiniIconResources() {
        // Checked on every rebuild, so the small icon switches to the alarm icon as soon as
        // PlayingDAO reports an enabled alarm.
        return PlayingDAO.getInstance().checkIsEnableAlarmSet() ? R.drawable.ic_notification_alarm : R.drawable.ic_stat_notif;
    }

    private Intent createIntent() {
        return new Intent(mService.getApplicationContext(), NotificationActivity.class);
    }


    /**
     * In the foreground case, stopForeground(true) detaches and removes the notification, and the
     * explicit cancel follows as well; otherwise only cancel is needed.
     */
    public void destroyNotification() {
        if (mIsForeground) {
            Log.i(TAG, "destroyNotification, stop foreground");
            mService.stopForeground(true);
            mNotificationManager.cancel(NOTIFICATION_ID);
        } else {
            Log.i(TAG, "destroyNotification, cancel");
            mNotificationManager.cancel(NOTIFICATION_ID);
        }
    }


    public void updatePlayingDat(Intent intent) {
        // Intents with any other action are ignored and leave the stored data unchanged.
        if (intent.getAction().equals(VLCService.VLC_SERVER_PLAYING_DATA_RESPONSE_EXTRA)) {
            mUpdatePlayingData = intent;
            updateAll();
        }
    }

    /**
     * The status is both shown in the views and used by updateNotification to choose between
     * foreground and plain posting.
     */
    public void changeMusciStatus(MusicStatus status) {
        mStatus = status;
        updateAll();
    }

    public void showNotification() {
        // Within this class the flag is only ever set to true; the notification stops being shown
        // only through destroy or destroyNotification.
        mIsShow = true;
        updateAll();
    }

    public void updateAll() {
        // Calls made before all three inputs exist are not lost: each input is stored, and the
        // first call that completes the set builds the notification.
        if (mUpdatePlayingData != null && mStatus != null && mIsShow) {
            MiniPlayerController controller = new MiniPlayerController(new IntentMiniPlayerResouce(mUpdatePlayingData));
            mNotificationDataListenerImp.setController(controller);
            RemoteViews remote = mNotificationRemoteServer.createRemoteView(mNotificationDataListenerImp);
            RemoteViews bigRemote = mNotificationRemoteServer.createBigRemoteView(mNotificationDataListenerImp);
            // For a new URL, the first call starts the load, and the second call sees an equal URL
            // with a null bitmap, so neither view gets a logo until the image callback rebuilds
            // them.
            updateRemoteViewImage(remote, controller);
            updateRemoteViewImage(bigRemote, controller);
            updateNotification(remote, bigRemote);
        }

    }

    private void updateNotification(RemoteViews remote, RemoteViews bigRemote) {
        Notification notification = createNotification(remote, bigRemote);
        // Example: a playing status makes the service foreground with an ongoing notification, and
        // a later paused status re-posts the same id as auto-cancel and leaves the foreground.
        boolean isMusicPlayerPlays = MusicPlayer.checkIfPlayerIsPlaying(mStatus);
        if (isMusicPlayerPlays) {
            mIsForeground = true;
            mService.startForeground(NOTIFICATION_ID, notification);
        } else {
            mIsForeground = false;
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            // notify runs before stopForeground(false), so the updated notification stays posted
            // after the service leaves the foreground.
            mNotificationManager.notify(NOTIFICATION_ID, notification);
            mService.stopForeground(false);
        }
    }

    /**
     * There are three cases: a new non-empty URL starts a load and sets no image; the same URL
     * sets the cached bitmap once it has arrived; a null or empty URL sets ImageContainer's error
     * bitmap.
     */
    private void updateRemoteViewImage(RemoteViews remote, MiniPlayerController controller) {
        if (controller.getImage() != null && !controller.getImage().isEmpty()) {
            if (!controller.getImage().equals(mControllerImage)) {
                mControllerImage = controller.getImage();
                mBitmap = null;
                // Earlier URLs are cleared so only the current image is loaded and reported.
                mImageContainer.cleanAllUrl();
                mImageContainer.addImageUrl(controller.getImage());
                mImageContainer.loadImage();
            } else if (mBitmap != null)
                remote.setImageViewBitmap(R.id.notitfication_player_logo, mBitmap);

        } else
            remote.setImageViewBitmap(R.id.notitfication_player_logo, mImageContainer.getErrorBitmap());
    }

    @Override
    public void needToRefreshImageInView(Bitmap bitmap) {
        // After storing the bitmap, updateAll rebuilds both views, which now take the equal-URL
        // branch and receive this bitmap.
        mBitmap = bitmap;
        updateAll();
    }

    /**
     * The service argument is used only when the singleton is first created; later calls return
     * the existing instance bound to the first service, until destroy clears it.
     */
    public static NotificationController getInstance(@NonNull Service service) {
        Check.Argument.isNotNull(service, "service");
        if (mInstance == null) {
            mInstance = new NotificationController(service);
        }
        return mInstance;
    }


    /**
     * Supplies NotificationRemoteServer with text from the current controller and with status and
     * context from the outer instance; setController must run before the getters, and updateAll
     * does this.
     */
    private class NotificationDataListenerImp implements NotificationRemoteServer.NotificationDataListener {
        private MiniPlayerController mMiniPlayerController;

        @NonNull
        @Override
        public String getDescription() {
            return mMiniPlayerController.getDescription();
        }

        @NonNull
        @Override
        public String getTitle() {
            return mMiniPlayerController.getText();
        }

        @Override
        public MusicStatus getMusicStatus() {
            return mStatus;
        }

        @Override
        public Context getContext() {
            return mService;
        }

        public void setController(MiniPlayerController controller) {
            mMiniPlayerController = controller;
        }
    }

}
