/*
 * Extends the shared application class with empty hooks: it returns null for the no-network
 * activity class and for the cast implementation, and it does nothing to set up analytics or any
 * extra features.
 */
package com.norrelor.android.tvleanback.app;

import com.norrelor.android.library.cast.CastController;

import corelib.activity.AbsSplashscreenActivity;

import pl.elsatec.newradio.utils.MyApplication;

public class TvAppliaction extends MyApplication {

    @Override
    protected Class<? extends AbsSplashscreenActivity> getNoNetworkActivityClass() {
        return null;
    }

    @Override
    protected CastController createCastImp() {
        return null;
    }

    @Override
    protected void initGoogleAnalytics() {

    }

    @Override
    protected void initExtra() {

    }
}
