/*
 * Hands session events to a real media-session controller on leanback (TV) devices and to a no-op
 * listener everywhere else. The choice is made once, in the constructor. Every interface call
 * after that is forwarded unchanged, so callers never need to check the device type.
 */
package com.norrelor.android.tvleanback.service;

import android.content.Context;

import com.belmelio.www.jpillow.model.Live;
import com.norrelor.android.library.UtilsDeviceType;
import com.norrelor.android.tvleanback.service.session.NoneSessionListener;
import com.norrelor.android.tvleanback.service.session.SessionController;
import com.norrelor.android.tvleanback.service.session.SessionListner;

import pl.zalbeno.musicplayer.player.MusicStatus;

public class SessionProvider implements SessionListner {

    SessionListner mSessionListner;
    private final Context mContext;

    public SessionProvider(Context context) {
        mContext = context;
        // The listener is fixed for the provider's lifetime, and each forwarding method below
        // relies on it being non-null.
        mSessionListner = createSessionListener();
    }

    private SessionListner createSessionListener() {
        if (UtilsDeviceType.isLeanBack()) {
            // SessionController casts the given context to its callback interface, so on TV the
            // context passed in must implement it.
            return new SessionController(mContext);
        } else {
            return new NoneSessionListener();
        }
    }

    @Override
    public void setLiveData(Live live) {
        mSessionListner.setLiveData(live);
    }

    @Override
    public void updatePlaybackState(MusicStatus musicStatus) {
        mSessionListner.updatePlaybackState(musicStatus);
    }

    @Override
    public void release() {
        mSessionListner.release();
    }
}
