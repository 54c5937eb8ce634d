/*
 * Shows a full-screen ad. onCreate reads an event-channel key and an ad-cache key from the
 * launching intent, resolves both through ServiceLocator, and builds a presenter chosen by the
 * ad's type. It then inflates a layout holding the ad content, a close button, a countdown and a
 * privacy label. Each lifecycle callback is forwarded to the presenter as an integer code, from 1
 * in onCreate through 6 in onDestroy. Any setup failure finishes the activity at once; when a
 * channel exists, the failure is first reported to its listener as an AdErrorEvent. As a
 * FullScreenAdHost, the activity also lets callers place and start the countdown through
 * showCountdown.
 */
package com.zalnelia.improvedigital.sdk.fullscreenad;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnelia.improvedigital.sdk.R;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import channel.AdEventChannelRegistry;

import data.AdData;

import di.ServiceLocator;

import error.AdError;

import event.AdErrorEvent;
import event.AdEventChannel;
import event.BackPressedEvent;

import fullscreen.AdCountDownTimer;
import fullscreen.AdsActivityClickListener;
import fullscreen.FullScreenAdHost;
import fullscreen.FullScreenAdPresenter;
import fullscreen.StaticAdPresenter;

import logging.Logger;

import vast.VastAdPresenter;
import vast.VastHelper;

import view.HtmlAdView;
import view.HtmlAdWebView;
import view.ImageAdView;

public class AdsActivity extends Activity implements FullScreenAdHost {

    public static final int DEFAULT_CODE = 0;

    public FrameLayout contentContainer;
    public FrameLayout countdownContainer;
    public TextView countdownText;
    public ImageButton closeButton;
    /**
     * Created in onCreate once the layout exists; showCountdown starts it and onDestroy cancels
     * it, so it stays null if setup ends early.
     */
    public AdCountDownTimer countDownTimer;
    /**
     * Set in onCreate from the ad type and cleared in onDestroy; each callback checks it for null,
     * so calls after destruction or after an early setup exit do nothing.
     */
    public FullScreenAdPresenter presenter;

    public LinearLayout privacyPolicyLayout;
    public ImageView privacyPolicyImage;
    public TextView privacyPolicyText;

    @Override
    public final void onStart() {
        super.onStart();
        if (presenter != null) {
            presenter.onLifecycleEvent(2);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Hide the system bars in sticky immersive mode.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        // Orientation locking is guarded so that any exception here is only printed and the
        // presenter still receives code 3 below.
        try {
            // Keep the current orientation, letting the sensor flip it
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                // Portrait locks to sensor portrait, so the device may flip upside down but not
                // turn to landscape; any other orientation locks to sensor landscape.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (presenter != null) {
            presenter.onLifecycleEvent(3);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.onLifecycleEvent(4);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (presenter != null) {
            presenter.onLifecycleEvent(5);
        }
    }

    @Override
    public final void onDestroy() {
        // The presenter is told of destruction before the field is cleared; swapping these steps
        // would skip code 6.
        if (presenter != null) {
            presenter.onLifecycleEvent(6);
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        presenter = null;
        super.onDestroy();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, which is called further
        // down.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Intent intent = getIntent();

        // Get active event channel to handle events
        // associated with ad experience
        String adEventKey = intent.getStringExtra("extra_ad_event_channel_key");
        AdEventChannelRegistry registry = ServiceLocator.adEventChannelRegistry;
        // A missing extra is looked up under the empty-string key rather than passing null to the
        // registry.
        String finalAdEventKey = adEventKey != null ? adEventKey : "";
        AdEventChannel channel;
        // Reads the registry's channels map under the registry's own lock.
        synchronized (registry) {
            channel = (AdEventChannel) registry.channels.get(finalAdEventKey);
        }
        // Without a channel there is no listener to report to, so the activity only logs and
        // finishes.
        if (channel == null) {
            Logger.log(Log.DEBUG, "No AdEventChannel found for adEventKey: " + adEventKey);
            finish();
            return;
        }

        // Get cached ad data to show fullscreen ad experience
        String adCacheKey = intent.getStringExtra("extra_ad_cache_key");
        // The cache key gets the same null-to-empty treatment as the channel key.
        AdData adData = ServiceLocator.adCache.get(adCacheKey != null ? adCacheKey : "");
        if (adData == null) {
            String error = "No AdData found for adCacheKey : " + adCacheKey;
            AdErrorEvent adError = new AdErrorEvent(new AdError(error));
            // From here on, each failure is sent to the channel listener as an AdErrorEvent before
            // finishing, so the caller learns the ad could not be shown.
            channel.listener.onEvent(adError);
            Logger.log(Log.DEBUG, error);
            finish();
            return;
        }

        // Selects the presenter by exact string match. "vast" gets a VastAdPresenter with its
        // helper, main-thread handler and player view. "html" and "image" both get a
        // StaticAdPresenter with the matching view. Any other value, such as "video", leaves
        // presenter null. adType must not be null, since a switch on a null String throws
        // NullPointerException.
        switch (adData.adType) {
            case "vast": {
                VastHelper vastHelper = new VastHelper();
                Handler handler = new Handler(Looper.getMainLooper());
                VastAdPresenter vastPresenter = new VastAdPresenter(this, channel,
                        ServiceLocator.trackingClient, adData, ServiceLocator.logger);
                presenter = vastPresenter;
                vastPresenter.helper = vastHelper;
                vastPresenter.activity = this;
                vastPresenter.adData = adData;
                vastPresenter.handler = handler;
                vastPresenter.playerView = new StyledPlayerView(this, null, 0);
                vastPresenter.logger = ServiceLocator.logger;
                break;
            }
            case "html":
                presenter = new StaticAdPresenter(this, channel,
                        ServiceLocator.trackingClient, ServiceLocator.logger,
                        new HtmlAdView(this, new HtmlAdWebView(this)), adData);
                break;
            case "image":
                presenter = new StaticAdPresenter(this, channel,
                        ServiceLocator.trackingClient, ServiceLocator.logger, adData, new ImageAdView(this));
                break;
            default:
                presenter = null;
                break;
        }

        if (presenter == null) {
            String error = "Unable to create FullScreenAdPresenter for AdType: " + adData.adType;
            AdErrorEvent adError = new AdErrorEvent(new AdError(error));
            channel.listener.onEvent(adError);
            Logger.log(Log.DEBUG, error);
            finish();
            return;
        }
        // The layout is inflated only once a presenter exists, so the early exits above finish
        // without any content view.
        setContentView(R.layout.activity_zalnelia_ads);
        countdownContainer = findViewById(R.id.countdownContainerView);
        contentContainer = findViewById(R.id.contentContainerView);
        countdownText = findViewById(R.id.countdownTextView);
        closeButton = findViewById(R.id.closeButton);
        // The same listener class serves both the close button (code 0) and the privacy label
        // (code 1).
        closeButton.setOnClickListener(new AdsActivityClickListener(this, 0));
        countDownTimer = new AdCountDownTimer(this);

        // A null view from the presenter is reported and ends the activity before anything is
        // attached.
        View adContentView = presenter.createView();
        if (adContentView == null) {
            String error = "Unable to create FullScreenAdView for AdType: " + adData.adType;
            Logger.log(Log.DEBUG, error);
            AdErrorEvent adError = new AdErrorEvent(new AdError(error));
            channel.listener.onEvent(adError);
            finish();
            return;
        }
        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        contentParams.gravity = Gravity.CENTER;
        contentContainer.addView(adContentView);

        privacyPolicyLayout = findViewById(R.id.privacyPolicy);
        privacyPolicyImage = findViewById(R.id.privacyPolicyImage);
        privacyPolicyText = findViewById(R.id.privacyPolicyText);
        privacyPolicyImage.setBackground(getDrawable(R.drawable.ic_improve_digital));
        privacyPolicyText.setText("Ads by Sample Media");
        privacyPolicyLayout.setOnClickListener(new AdsActivityClickListener(this, 1));

        if (presenter != null) {
            // Code 1 is sent last, after the ad view and privacy label are in place.
            presenter.onLifecycleEvent(1);
        }
    }

    @Override
    public final void onBackPressed() {
        // Back presses are forwarded only while the presenter reports itself closable;
        // super.onBackPressed is never called, so the system back action never finishes the
        // activity directly.
        if (presenter != null && presenter.closable) {
            presenter.handleEvent(new BackPressedEvent());
        }
    }

    /**
     * Places the countdown at the given gravity, shows it and starts the timer.
     *
     * @param gravity gravity of the countdown container
     */
    public final void showCountdown(int gravity) {
        // The cast requires the countdown container to sit in a FrameLayout parent; a different
        // parent would throw ClassCastException.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) countdownContainer.getLayoutParams();
        params.gravity = gravity;
        countdownContainer.setLayoutParams(params);
        countdownText.setVisibility(View.VISIBLE);
        // Must run after onCreate has finished setup, since both the countdown views and
        // countDownTimer are assigned there.
        countDownTimer.start();
    }

}
