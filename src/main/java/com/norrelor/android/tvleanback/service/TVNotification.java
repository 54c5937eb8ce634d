/*
 * Keeps the service in the foreground while audio plays and drops it out of the foreground when
 * playback stops. updatePlaybackState compares the playing state with mIsForeground and calls the
 * Service only when the two differ.
 */
package com.norrelor.android.tvleanback.service;

import android.app.Notification;
import android.app.Service;

import pl.zalbeno.musicplayer.player.MusicPlayer;
import pl.zalbeno.musicplayer.player.MusicStatus;

public class TVNotification {

    /**
     * Tracks whether startForeground is in effect, so repeated status updates do not start or stop
     * it again.
     */
    boolean mIsForeground = false;
    private static final int FOREGROUND_ID = 101;
    private final Service mService;
    private final Notification mNotification;

    public TVNotification(Service service) {
        mService = service;
        // A single empty Notification object is reused for every startForeground call under the
        // same id.
        mNotification = new Notification();
    }

    public void updatePlaybackState(MusicStatus musicStatus) {
        boolean isPlaying = MusicPlayer.checkIfPlayerIsPlaying(musicStatus);
        // Only the two state changes act: not playing to playing starts the foreground, and
        // playing to not playing stops it.
        if (isPlaying && !mIsForeground) {
            mService.startForeground(FOREGROUND_ID, mNotification);
            mIsForeground = true;
        } else if (!isPlaying && mIsForeground) {
            // Passing true also removes the foreground notification.
            mService.stopForeground(true);
            mIsForeground = false;
        }
    }
}
