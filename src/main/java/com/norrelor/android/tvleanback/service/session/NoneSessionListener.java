/*
 * No-op session listener used off leanback devices, so callers can invoke it unconditionally.
 */
package com.norrelor.android.tvleanback.service.session;

import com.belmelio.www.jpillow.model.Live;

import pl.zalbeno.musicplayer.player.MusicStatus;

public class NoneSessionListener implements SessionListner {
    @Override
    public void setLiveData(Live live) {

    }

    @Override
    public void updatePlaybackState(MusicStatus musicStatus) {

    }

    @Override
    public void release() {

    }

}
