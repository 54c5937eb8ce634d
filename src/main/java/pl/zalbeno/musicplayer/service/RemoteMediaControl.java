/*
 * Wraps a MediaSessionCompat that publishes playback state, track metadata and artwork, and
 * forwards the session's media-button events to a ButtonBroadcastReceiver. The actions bitmask
 * chosen by the setRemoteControl methods or setActions is attached to every later state update.
 * The last metadata and bitmap are cached so they can be re-sent together or copied into a
 * replacement instance through setCacheRemote. registerRouter activates the session and hands it
 * to a MediaRouter.
 */
package pl.zalbeno.musicplayer.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import androidx.mediarouter.media.MediaRouter;

import pl.zalbeno.musicplayer.player.MusicPlayer;
import pl.zalbeno.musicplayer.player.MusicStatus;

public class RemoteMediaControl {

    private static final String TAG = "RemoteMediaControl";

    private MediaSessionCompat mMediaSessionCompat;
    private Context mContext;
    private ComponentName mReceiverComponent;
    private ButtonBroadcastReceiver mButtonBroadcastReceiver;
    private String[] mData;
    private Bitmap mBitmap;
    /**
     * Starts as play/pause only; a change reaches the session only with the next changeStatus
     * call.
     */
    private long mActions = PlaybackStateCompat.ACTION_PLAY_PAUSE;


    public RemoteMediaControl(Context context, ComponentName componentName, ButtonBroadcastReceiver receiver) {
        mButtonBroadcastReceiver = receiver;
        mContext = context;
        mReceiverComponent = componentName;
        createMediaSession();
    }

    private void createMediaSession() {
        // The two nulls pass no media-button receiver component and no PendingIntent.
        mMediaSessionCompat = new MediaSessionCompat(
                mContext,
                TAG,
                null,
                null
        );

        mMediaSessionCompat.setFlags(
                MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS
                        | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS
        );

        mMediaSessionCompat.setCallback(new MediaSessionCompat.Callback() {
            @Override
            public boolean onMediaButtonEvent(Intent mediaButtonEvent) {
                mButtonBroadcastReceiver.onReceive(mContext, mediaButtonEvent);
                return true;
            }
        });



    }



    public void onDestroy() {
        mMediaSessionCompat.release();
        mMediaSessionCompat.setActive(false);
    }



    /**
     * Playing maps to STATE_PLAYING at speed 1. MUSIC_PLAYER_PAUSED is reported as paused, and every
     * other status as stopped.
     */
    public void changeStatus(MusicStatus status) {
        if (MusicPlayer.checkIfPlayerIsPlaying(status)) {
            setState(PlaybackStateCompat.STATE_PLAYING, 1);
        } else {
            if (status.getMusicPlayerStatus() == MusicPlayer.MUSIC_PLAYER_PAUSED) {
                setState(PlaybackStateCompat.STATE_PAUSED, 0);
            } else {
                setState(PlaybackStateCompat.STATE_STOPPED, 0);
            }
        }
    }


    /**
     * Position is always reported as 0, and speed arrives from changeStatus as 1 while playing and
     * 0 otherwise.
     */
    private void setState(int state, int speed ) {
        mMediaSessionCompat.setPlaybackState(new PlaybackStateCompat.Builder()
                .setState(state,
                        0L,
                        speed)
                .setActions(mActions)
                .build());
    }

    public void setMetadata(String[] metadata) {
        // Null or one-element arrays are ignored and the previous metadata stays in place; index 0
        // is the title, 1 the artist, and an optional 2 the album.
        if(metadata != null && metadata.length >= 2) {
            mData = metadata;
            updateMetaData();
        }
    }

    public String[] getMetadata() {
        return mData;
    }

    private void updateMetaData() {
        // Nothing is published until setMetadata has stored an array, so an image set before that
        // is only cached.
        if (mData != null) {
            // album is optional: metadata may hold only title and artist
            MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder()
                    .putString(MediaMetadataCompat.METADATA_KEY_TITLE,
                            mData[0])
                    .putString(MediaMetadataCompat.METADATA_KEY_ARTIST,
                            mData[1])
                    .putString(MediaMetadataCompat.METADATA_KEY_ALBUM,
                            mData.length > 2 ? mData[2] : null);
            if (mBitmap != null) {
                builder.putBitmap(MediaMetadataCompat.METADATA_KEY_ART,
                        mBitmap);
            }
            // The whole metadata set is rebuilt on each call, so text and artwork are always sent
            // together.
            mMediaSessionCompat.setMetadata(builder.build());
        }
    }

    public void setMetadataImage(Bitmap bitmap) {
        mBitmap = bitmap;
        updateMetaData();
    }

    public Bitmap getMetadataImage() {
        return mBitmap;
    }

    public void setRemoteControlOnlyOneButton() {
        mActions = PlaybackStateCompat.ACTION_PLAY_PAUSE;
    }

    public void setRemoteControlPlayNextButton() {
        mActions = PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_SKIP_TO_NEXT | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS;
    }

    public long getActions() {
        return mActions;
    }

    public void setActions(long actions) {
        mActions = actions;
    }

    public void unregisterRouter(MediaRouter mediaRouter) {
        mediaRouter.setMediaSessionCompat(null);
    }

    public MediaSessionCompat registerRouter(MediaRouter mediaRouter) {
        mMediaSessionCompat.setActive(true);
        mediaRouter.setMediaSessionCompat(mMediaSessionCompat);
        return mMediaSessionCompat;
    }

    /**
     * Copies cached state from a previous instance: actions first, then metadata, then the image,
     * whose update re-sends the metadata with the bitmap. A null metadata array in the old
     * instance leaves this instance's metadata unchanged.
     */
    public void setCacheRemote(RemoteMediaControl oldRemoteControl) {
        setActions(oldRemoteControl.getActions());
        setMetadata(oldRemoteControl.getMetadata());
        setMetadataImage(oldRemoteControl.getMetadataImage());
    }
}
