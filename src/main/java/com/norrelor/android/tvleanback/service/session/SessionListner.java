package com.norrelor.android.tvleanback.service.session;

import com.belmelio.www.jpillow.model.Live;

import pl.zalbeno.musicplayer.player.MusicStatus;

/**
 * Playback-session sink fed by the service: live data, player status and final release.
 */
public interface SessionListner {
    void setLiveData(Live live);

    void updatePlaybackState(MusicStatus musicStatus);

    void release();
}
