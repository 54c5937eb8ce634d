/*
 * Wraps one OMID measurement session for an ad view. A constructor builds the session context and
 * configuration, createAdSession turns them into a live AdSession with its event objects, and
 * startAdSession starts it. The state field moves to READY after creation and to STARTED after
 * start, and OmidSessionManager later moves it to EXPOSED or DEAD. Construction errors are
 * swallowed, leaving the context or configuration null, and createAdSession then reports that as
 * an IllegalStateException.
 */
package com.soltebex.sdk.perf.viewability;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.iab.omid.library.madvertise.adsession.AdEvents;
import com.iab.omid.library.madvertise.adsession.AdSession;
import com.iab.omid.library.madvertise.adsession.AdSessionConfiguration;
import com.iab.omid.library.madvertise.adsession.AdSessionContext;
import com.iab.omid.library.madvertise.adsession.CreativeType;
import com.iab.omid.library.madvertise.adsession.ImpressionType;
import com.iab.omid.library.madvertise.adsession.Owner;
import com.iab.omid.library.madvertise.adsession.Partner;
import com.iab.omid.library.madvertise.adsession.VerificationScriptResource;
import com.iab.omid.library.madvertise.adsession.media.MediaEvents;

import java.net.URL;
import java.util.ArrayList;

public final class OmidSession {

    /**
     * Filled only by the second constructor, with at most one entry, and only when contentUrl
     * parses as a URL.
     */
    public final ArrayList<VerificationScriptResource> verificationResources = new ArrayList<>();
    public final Partner partner;
    public View adView;
    public boolean isVideo;
    public AdSession adSession;
    public AdEvents adEvents;
    public MediaEvents mediaEvents;
    public AdSessionContext sessionContext;
    public AdSessionConfiguration sessionConfiguration;

    // Session for an HTML display ad rendered in a web view
    public OmidSession(WebView adView, Partner partner, String customData) {
        this.adView = adView;
        this.partner = partner;
        try {
            // Any exception here leaves sessionContext or sessionConfiguration null, and
            // createAdSession later rejects that.
            this.sessionContext = AdSessionContext.createHtmlAdSessionContext(partner,
                    adView, customData, "");
            this.sessionConfiguration =
                    AdSessionConfiguration.createAdSessionConfiguration(CreativeType.HTML_DISPLAY,
                            ImpressionType.VIEWABLE, Owner.NATIVE,
                            Owner.NATIVE, false);
        } catch (Exception e) {
        }
    }

    public OmidSession(final View adView, final Partner partner,
                final boolean isVideo, final String omidjsServiceContent, final String contentUrl,
                final String vendorKey, final String params,
                String customData, final boolean isNativeAd) {
        this.adView = adView;
        this.partner = partner;
        this.isVideo = isVideo;

        // A null or malformed contentUrl adds no verification resource, because the
        // MalformedURLException is caught below. The session is still built, with an empty
        // resource list.
        if (contentUrl != null) {
            try {
                final URL verificationScriptResourceURL = new URL(contentUrl);
                // Null or empty params selects the form without parameters, and vendorKey is then
                // not passed.
                if (!TextUtils.isEmpty(params)) {
                    verificationResources.add(
                            VerificationScriptResource.createVerificationScriptResourceWithParameters(
                                    vendorKey,
                                    verificationScriptResourceURL, params));
                } else {
                    verificationResources.add(VerificationScriptResource
                            .createVerificationScriptResourceWithoutParameters(
                                    verificationScriptResourceURL));
                }
            } catch (Exception ignored) {
            }
        }
        // isVideo takes precedence over isNativeAd, so isVideo true with isNativeAd true gives
        // CreativeType.VIDEO.
        if (this.isVideo) {
            initSessionContext(omidjsServiceContent, isVideo, customData, CreativeType.VIDEO);
        } else if (isNativeAd) {
            initSessionContext(omidjsServiceContent, isVideo, customData,
                    CreativeType.NATIVE_DISPLAY);
        } else {
            initSessionContext(omidjsServiceContent, isVideo, customData,
                    CreativeType.HTML_DISPLAY);
        }
    }

    public void initSessionContext(String omidjsServiceContent, boolean isVideo, String customData, CreativeType creativeType) {
        if (verificationResources != null) {
            try {
                this.sessionContext = AdSessionContext.createNativeAdSessionContext(partner,
                        omidjsServiceContent, verificationResources, customData, "");
                Owner DEFAULT_CONFIGURATION = Owner.NATIVE;
                // Video sessions name the native owner for media events, while other sessions give
                // NONE. Of the types this method is called with here, VIDEO, NATIVE_DISPLAY and
                // HTML_DISPLAY all get ImpressionType.VIEWABLE; only AUDIO would select AUDIBLE.
                if (isVideo) {
                    this.sessionConfiguration =
                            AdSessionConfiguration.createAdSessionConfiguration(creativeType, creativeType == CreativeType.AUDIO ? ImpressionType.AUDIBLE : ImpressionType.VIEWABLE, DEFAULT_CONFIGURATION,
                                    DEFAULT_CONFIGURATION, false);
                } else {
                    this.sessionConfiguration =
                            AdSessionConfiguration.createAdSessionConfiguration(creativeType, creativeType == CreativeType.AUDIO ? ImpressionType.AUDIBLE : ImpressionType.VIEWABLE, DEFAULT_CONFIGURATION,
                                    Owner.NONE, false);
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Run before each media event. mediaEvents exists only after createAdSession has run on a
     * video session.
     */
    public void validateVideoSession() {
        if (!isVideo) {
            throw new IllegalStateException(
                    "The ad configured is not a video, make sure you have the right configuration.");
        }
        if (mediaEvents == null) {
            throw new IllegalStateException("No video events were created!");
        }
    }

    public void createAdSession() {
        // Repeat calls do nothing, so a started session is not reset to READY.
        if (this.adSession != null) {
            return;
        }
        if (this.adView == null) {
            throw new IllegalStateException(
                    "Unable to create ad session, the ad view is unavailable.");
        }
        if (this.sessionContext == null || this.sessionConfiguration == null) {
            throw new IllegalStateException(
                    "Unable to create ad session, session context or session configuration is unavailable");
        }
        this.adSession =
                AdSession.createAdSession(this.sessionConfiguration, this.sessionContext);
        // mediaEvents is created only for video sessions, so validateVideoSession rejects media
        // events on any other session.
        this.adSession.registerAdView(this.adView);
        this.adEvents = AdEvents.createAdEvents(this.adSession);
        if (this.isVideo) {
            this.mediaEvents = MediaEvents.createMediaEvents(this.adSession);
        }
        this.state = READY_STATE;
    }

    public void startAdSession() {
        // endSession in the manager nulls adSession as well as setting DEAD, so ended sessions
        // fail this first check. A session in READY state passes all three checks.
        if (this.adSession == null) {
            throw new IllegalStateException("Unable to start session, no session was created.");
        } else if (this.state == OmidSession.DEAD_STATE) {
            throw new IllegalStateException("Start session was called before creating the session.");
        } else if (this.state == OmidSession.STARTED_STATE
                || this.state == OmidSession.EXPOSED_STATE) {
            throw new IllegalStateException("Session already started.");
        }
        this.adSession.start();
        this.state = OmidSession.STARTED_STATE;
    }

    /**
     * Starts at 0, which matches none of the constants, until createAdSession sets READY. The
     * positive values rise along the lifecycle: READY (10), then STARTED (20), then EXPOSED (30).
     */
    public int state;
    static final int DEAD_STATE = -10;
    static final int READY_STATE = 10;
    static final int STARTED_STATE = 20;
    static final int EXPOSED_STATE = 30;
}
