/*
 * Loads and tears down an interstitial ad request. loadAd() cancels any earlier request task and
 * builds a request from the stored ad id, optional targeting values and the screen size in dp. It
 * then starts an AuthServiceProxy whose results go to a TaggedDelegate bound to this object.
 * destroy() undoes that work: it cancels the task, unregisters the broadcast receiver, drops the
 * adapter and response, releases any presenter still waiting in the shared static map, and cancels
 * the timer. The static map is also read by MNGInterstitialAdActivity, which removes its presenter
 * by key when it shows the ad.
 */
package com.soltebex.sdk.perf.interstitial;

import android.content.Context;
import android.location.Location;
import android.os.Handler;

import com.zalnelia.bluestack.ads.adpresenter.PlaybackStateMachine;
import com.zalnelia.bluestack.util.AdTimer;
import com.soltebex.mediation.MNGMngPerfAdapter;
import com.soltebex.sdk.perf.listener.MNGAd;
import com.soltebex.sdk.perf.request.AuthServiceProxy;
import com.soltebex.sdk.perf.request.MNGRequestAdResponse;
import com.soltebex.sdk.perf.request.MNGRequestBuilder;
import com.soltebex.sdk.perf.util.AdTrackingSettings;
import com.soltebex.sdk.perf.util.Gender;
import broadcast.BroadcastManager;
import app.delegate.TaggedDelegate;
import receiver.InterstitialBroadcastReceiver;

import java.util.HashMap;

public final class InterstitialAd2 implements MNGAd {

    /**
     * Presenters waiting to be displayed, shared by every instance, keyed by presenter key. An
     * entry is removed once, either by the activity that shows it or by destroy(), and whoever
     * removes it owns its release.
     */
    public static final HashMap pendingPresenters = new HashMap<>();
    public MNGMngPerfAdapter adapter;
    public static MNGRequestAdResponse currentResponse;
    public static String currentAdId;

    public Location location;
    public Gender demographics;
    public MNGRequestAdResponse response;
    public String keywords;
    public String contentUrl;
    public Handler handler;
    public boolean adLoaded;
    public String adUnitId;
    public AuthServiceProxy requestTask;
    public InterstitialBroadcastReceiver broadcastReceiver;
    public Context context;
    public boolean receiverRegistered;
    public AdTimer timer;
    public String presenterKey;

    @Override
    public final void loadAd() {
        // Once an ad is loaded, further loadAd() calls do nothing until the flag is cleared
        // elsewhere.
        if (adLoaded) return;
        response = null;
        AuthServiceProxy previousTask = requestTask;

        // Only one request runs at a time: a new load cancels the one in flight before replacing
        // requestTask.
        if (previousTask != null) {
            previousTask.cancel();
        }

        Context appContext = context;
        // When no id has been stored yet, the request gets an empty string as its ad id.
        String storedAdId = appContext.getSharedPreferences("mng_adseerver_sdk_file", 0).getString("interstitial_ad_id", "");
        MNGRequestBuilder builder = new MNGRequestBuilder(appContext, adUnitId, storedAdId);
        Location lastLocation = location;

        // Coordinates are sent only when a location was set, so the builder keeps its own defaults
        // otherwise.
        if (lastLocation != null) {
            builder.latitude = lastLocation.getLatitude();
            builder.longitude = location.getLongitude();
        }

        String adKeywords = keywords;

        if (adKeywords != null) {
            builder.age = adKeywords;
        }

        Gender adDemographics = demographics;

        if (adDemographics != null) {
            builder.gender = adDemographics;
        }

        String adContentUrl = contentUrl;

        if (adContentUrl != null) {
            builder.target = adContentUrl;
        }

        // Both dimensions go to the request in dp: the width comes straight from the helper, and
        // the height is converted from the display's pixel height.
        int screenWidth = AdTrackingSettings.getScreenWidthDp(appContext);

        // Screen height, converted from pixels
        int screenHeight = (int) AdTrackingSettings.pxToDp(appContext.getResources().getDisplayMetrics().heightPixels, appContext);

        builder.width = screenWidth;
        builder.height = screenHeight;
        builder.vastCampaign = "2";
        builder.videoEnabled = Boolean.TRUE;
        builder.updateScreenSize();
        TaggedDelegate requestListener = new TaggedDelegate(this, 27);
        AuthServiceProxy task = new AuthServiceProxy(builder, requestListener);
        // Stored before start() so that a later loadAd() or destroy() can cancel this exact task.
        this.requestTask = task;
        task.start();
    }

    @Override
    public final void destroy() {
        AuthServiceProxy task = requestTask;

        if (task != null) {
            task.cancel();
        }

        // Unregistering a receiver that was never registered throws IllegalArgumentException,
        // which is swallowed so teardown continues.
        try {
            BroadcastManager.getInstance(context).unregisterReceiver(broadcastReceiver);
        } catch (IllegalArgumentException ignored) {
            // the receiver was not registered
        }

        adapter = null;
        response = null;
        // Removing the entry first means the activity can no longer pick up a presenter that is
        // about to be released.
        PlaybackStateMachine presenter = (PlaybackStateMachine) pendingPresenters.remove(presenterKey);

        if (presenter != null) {
            presenter.release();
        }

        AdTimer currentTimer = timer;

        if (currentTimer != null) {
            currentTimer.cancel();
        }

        timer = null;
    }
}
