/*
 * Routes player events by a kind fixed at construction. Kind 0 treats the view as a VastUtils ad
 * and reports mute, unmute and companion display to the matching tracker lists of its
 * configuration; any other kind treats the view as a BlurVideoView and changes its volume, audio
 * focus or playback. Event names that match no case are ignored.
 */
package com.soltebex.sdk.perf.vast;

import tracking.TrackingManager;

import android.content.Context;
import android.widget.RelativeLayout;

import com.soltebex.sdk.perf.video.util.BlurVideoView;

import java.util.ArrayList;

public final class VastEventDispatcher {
    /**
     * Its concrete type must match kind, since dispatchEvent casts it without checking: VastUtils
     * for kind 0, BlurVideoView otherwise.
     */
    public final RelativeLayout view;
    public final int kind;

    public VastEventDispatcher(RelativeLayout view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    /**
     * The event must be non-null, as a switch on a null String throws NullPointerException.
     */
    public final void dispatchEvent(String event) {
        switch (kind) {
            case 0: {
                VastUtils vastAd = (VastUtils) view;
                switch (event) {
                    case "video_audio_event_mute": {
                        // Each tracking case fires its list with code 0, the player's current
                        // media progress and the campaign ad id, so the tracker can report where
                        // in the video the event happened.
                        TrackingManager dispatcher = vastAd.dispatcher;
                        ArrayList trackers = vastAd.config.muteTrackers;
                        Integer progress = vastAd.player.getMediaProgress();
                        String adId = vastAd.campaign.adId;
                        Context ctx = vastAd.getContext();
                        dispatcher.getClass();
                        TrackingManager.fireTrackers(trackers, 0, progress, adId, ctx);
                        break;
                    }
                    case "video_audio_event_unmute": {
                        TrackingManager dispatcher = vastAd.dispatcher;
                        ArrayList trackers = vastAd.config.unmuteTrackers;
                        Integer progress = vastAd.player.getMediaProgress();
                        String adId = vastAd.campaign.adId;
                        Context ctx = vastAd.getContext();
                        dispatcher.getClass();
                        TrackingManager.fireTrackers(trackers, 0, progress, adId, ctx);
                        break;
                    }
                    case "video_companion_event_landscape": {
                        TrackingManager dispatcher = vastAd.dispatcher;
                        // Needs a landscape companion in the configuration; the portrait case
                        // likewise needs a portrait companion.
                        ArrayList trackers = vastAd.config.landscapeCompanion.creativeViewTrackers;
                        Integer progress = vastAd.player.getMediaProgress();
                        String adId = vastAd.campaign.adId;
                        Context ctx = vastAd.getContext();
                        dispatcher.getClass();
                        TrackingManager.fireTrackers(trackers, 0, progress, adId, ctx);
                        break;
                    }
                    case "video_companion_event_portrait": {
                        TrackingManager dispatcher = vastAd.dispatcher;
                        ArrayList trackers = vastAd.config.portraitCompanion.creativeViewTrackers;
                        Integer progress = vastAd.player.getMediaProgress();
                        String adId = vastAd.campaign.adId;
                        Context ctx = vastAd.getContext();
                        dispatcher.getClass();
                        TrackingManager.fireTrackers(trackers, 0, progress, adId, ctx);
                        break;
                    }
                }
                break;
            }
            default: {
                BlurVideoView blurVideoView = (BlurVideoView) view;
                // Without a player no event has any effect, replay included.
                if (blurVideoView.player != null) {
                    switch (event) {
                        case "video_audio_event_mute": {
                            // Volume is stored on the view first so the listener below reports the
                            // new level, here 0; muting then gives up audio focus.
                            blurVideoView.volume = 0.0F;
                            blurVideoView.player.O(0.0F);
                            if (blurVideoView.audioManager != null) {
                                blurVideoView.audioManager.abandonAudioFocus(blurVideoView.audioFocusListener);
                            }

                            if (blurVideoView.videoInfoListener != null) {
                                blurVideoView.videoInfoListener.volumeChange(blurVideoView.volume);
                            }
                            break;
                        }
                        case "video_audio_event_unmute": {
                            blurVideoView.volume = 1.0F;
                            blurVideoView.player.O(1.0F);
                            if (blurVideoView.audioManager != null) {
                                // Requests focus for STREAM_MUSIC (3) with
                                // AUDIOFOCUS_GAIN_TRANSIENT (2), the AudioManager constants these
                                // numbers stand for.
                                blurVideoView.audioManager.requestAudioFocus(blurVideoView.audioFocusListener, 3, 2);
                            }

                            if (blurVideoView.videoInfoListener != null) {
                                blurVideoView.videoInfoListener.volumeChange(blurVideoView.volume);
                            }
                            break;
                        }
                        case "video_audio_event_replay": {
                            // Replay only calls play; volume and audio focus are left as they
                            // were.
                            blurVideoView.play();
                            break;
                        }
                    }
                }
                break;
            }
        }

    }
}
