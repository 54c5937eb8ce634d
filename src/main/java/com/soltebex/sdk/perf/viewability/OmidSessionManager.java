package com.soltebex.sdk.perf.viewability;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.iab.omid.library.madvertise.ScriptInjector;
import com.iab.omid.library.madvertise.adsession.AdEvents;
import com.iab.omid.library.madvertise.adsession.FriendlyObstructionPurpose;
import com.iab.omid.library.madvertise.adsession.Partner;
import com.iab.omid.library.madvertise.adsession.media.InteractionType;
import com.iab.omid.library.madvertise.adsession.media.PlayerState;
import com.iab.omid.library.madvertise.adsession.media.Position;
import com.iab.omid.library.madvertise.adsession.media.VastProperties;
import com.soltebex.util.MNGDebugLog;

import java.util.ArrayList;

/**
 * A {@link OmidSessionManager} is a singleton that contains the OMID sessions
 * that are created in the app; it keeps track of the sessions so they can be shut down
 * when they finish.
 */
public final class OmidSessionManager {
    /**
     * Holds at most one session per ad view, because both register paths return early when a
     * matching session exists. Lookups stop at the first match.
     */
    public ArrayList<OmidSession> sessions;
    public Partner partner;
    public boolean active;
    public boolean initialized;

    /**
     * Created lazily on first call with active false and an empty list. initialized keeps its
     * default false, so every guarded method does nothing until it is set.
     */
    public static OmidSessionManager instance;

    public static OmidSessionManager getInstance() {
        if (instance == null) {

            OmidSessionManager sessionManager = new OmidSessionManager();
            sessionManager.active = false;
            sessionManager.sessions = new ArrayList<>();
            instance = sessionManager;
        }
        return instance;
    }

    /**
     * Matches if the session's ad view is the given view or any descendant of it, searched
     * depth-first. A container holding the ad therefore finds its session.
     */
    public static boolean containsView(final OmidSession session, final View view) {
        if (session.adView.equals(view)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            final ViewGroup root = (ViewGroup) view;
            for (int i = 0; i < root.getChildCount(); ++i) {
                final View child = root.getChildAt(i);
                if (containsView(session, child)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Adds the given views as friendly obstructions to the session tracking a specific view,
     * so they are not counted when calculating viewability.
     *
     * @param view     The view to look for a session and add the obstruction on
     * @param overlays The list of overlays to tell the session are not counted when
     *                 calculating viewability.
     */
    public void addFriendlyObstructions(final View view, final View... overlays) {
        if (isInactive()) {
            return;
        }
        // Only the first matching session receives obstructions. Any failure is swallowed, and the
        // loop still ends there.
        for (OmidSession session : sessions) {
            if (containsView(session, view)) {
                try {
                    if (session.state == OmidSession.DEAD_STATE) {
                        throw new IllegalStateException(
                                "adding obstruction for a session that has not been created");
                    }
                    for (View overlay : overlays) {
                        // Null overlays are skipped instead of aborting the remaining ones.
                        if (overlay != null) {
                            session.adSession.addFriendlyObstruction(overlay,
                                    FriendlyObstructionPurpose.OTHER, null);
                        }
                    }
                } catch (final Exception ignored) {
                }
                return;
            }
        }
    }

    /**
     * Finishes and removes every session that tracks the given view.
     */
    public void endSession(final View view) {
        if (isInactive()) {
            return;
        }
        // Walks backwards so remove(i) never shifts an unvisited entry. Unlike the notify methods,
        // this removes every matching session, not just the first.
        for (int i = sessions.size() - 1; i >= 0; i--) {
            if (containsView((OmidSession) sessions.get(i), view)) {
                OmidSession session = (OmidSession) sessions.get(i);
                // A session whose AdSession was never created is still marked dead and removed,
                // just without a finish call.
                if (session.adSession != null) {
                    session.adSession.finish();
                    MNGDebugLog.d("MAdvertiseOMStaticAd", "Finish omsdk session.");
                    session.adSession = null;
                    session.sessionConfiguration = null;
                    session.sessionContext = null;
                    session.adView = null;
                }
                session.state = OmidSession.DEAD_STATE;
                sessions.remove(i);
            }
        }
    }

    /**
     * Creates a new OMID session of a web view and injects the OMID scripts into its content
     *
     * @param adView                  The Html ad view
     * @param htmlContent             The content of the web ad
     * @param scriptData              The OMID JS data for the web ad to communicate with the SDK
     * @param omVerificationScriptURL The URL of the verification script
     * @param customData              String to send Custom Data to Viewability provider
     */
    public String injectVerificationScript(WebView adView, String htmlContent,
                                           String scriptData,
                                           final String omVerificationScriptURL,
                                           String customData) {

        if (!initialized) {
            MNGDebugLog.e("SolteBexFactory","initialize OM - not Initialized");
            return htmlContent;
        }
        if (TextUtils.isEmpty(scriptData)) {
            MNGDebugLog.e("SolteBexFactory","initialize OM - Scripts is Empty");
            return htmlContent;
        }
        // active is set before the URL check, so an empty URL still activates the manager while
        // returning the HTML unchanged.
        active = true;
        if (TextUtils.isEmpty(omVerificationScriptURL)) {
            MNGDebugLog.e("SolteBexFactory","initialize OM - omVerificationScriptURL is Empty");
            return htmlContent;
        }

        // A view that already has a session gets only the OMID script content injected, without a
        // second verification tag or a second session.
        for (OmidSession session : sessions) {
            if (containsView(session, adView)) {
                return ScriptInjector.injectScriptContentIntoHtml(scriptData, htmlContent);
            }
        }

        OmidSession omidSession = new OmidSession(adView, partner, customData);
        sessions.add(omidSession);
        // The tag goes before the first "</body>", e.g. "<body>ad</body>" becomes "<body>ad<script
        // ...></script></body>". The match is case-sensitive, so "</BODY>" or no body tag appends
        // the tag at the end.
        if (htmlContent.contains("</body>")) {
            int i = htmlContent.indexOf("</body>");
            StringBuilder htmlContentBuilder = new StringBuilder(htmlContent);
            htmlContentBuilder.insert(i, "<script type=\"text/JavaScript\" src=\"" + omVerificationScriptURL + "\"></script>");
            htmlContent = htmlContentBuilder.toString();
        } else {
            htmlContent += "<script type=\"text/JavaScript\" src=\"" + omVerificationScriptURL + "\"></script>";
        }
        MNGDebugLog.e("SolteBexFactory","initialize OM - OK");
        // The service script is injected after the verification tag is placed, so both end up in
        // the returned HTML.
        return ScriptInjector.injectScriptContentIntoHtml(scriptData, htmlContent);
    }

    /**
     * Registers OMID Session for a particular view
     *
     * @param adView                       Ad view
     * @param isVideo                      Tells if the ad is video ad or not
     * @param serviceJs                    The OMID JS data
     * @param verificationScriptResourceURL Verification resource url (optional)
     * @param vendorKey                    Vendor key
     * @param verificationParameters       Verification parameters (optional)
     * @param customData                   String to send Custom Data to Viewability provider
     * @param isNativeAd                   Tells if the ad is Native ad or not
     */
    public void registerSession(final View adView, final boolean isVideo, final String serviceJs,
                                final String verificationScriptResourceURL, final String vendorKey,
                                final String verificationParameters, final String customData,
                                final boolean isNativeAd) {
        if (!initialized)
            return;
        if (TextUtils.isEmpty(serviceJs)) {
            MNGDebugLog.e("SolteBexFactory","initialize OM - Scripts is Empty");
            return;
        }
        // As in injectVerificationScript, an empty vendor key still leaves the manager active but
        // registers nothing.
        active = true;
        if (TextUtils.isEmpty(vendorKey)) {
            MNGDebugLog.e("SolteBexFactory","initialize OM - Vendor Key is Empty");
            return;
        }
        for (OmidSession session : sessions) {
            if (containsView(session, adView)) {
                return;
            }
        }
        MNGDebugLog.e("SolteBexFactory","initialize OM - OK");
        // This only builds context and configuration. createSession must run next, then
        // startSession, before impressions or media events have any effect.
        sessions.add(
                new OmidSession(adView, partner, isVideo, serviceJs,
                        verificationScriptResourceURL, vendorKey, verificationParameters, customData,
                        isNativeAd));
    }

    /**
     * Creates the ad session for the session tracking the view and sets its state to READY.
     *
     * @param adView The ad view for which the OMID session exists
     */
    public void createSession(final View adView) {
        if (isInactive()) {
            return;
        }
        for (OmidSession session : sessions) {
            if (containsView(session, adView)) {
                try {
                    // Repeated calls are harmless, because createAdSession returns early once an
                    // AdSession exists. Failures such as a missing context are swallowed.
                    session.createAdSession();
                } catch (final Exception ignored) {
                }
                return;
            }
        }
    }

    /**
     * Starts the ad session tracking the view.
     *
     * @param view the view that the session will track.
     */
    public void startSession(final View view) {
        if (isInactive()) {
            return;
        }
        for (OmidSession session : sessions) {
            if (containsView(session, view)) {
                try {
                    // Throws, and is silently ignored, unless createSession succeeded and the
                    // session has not started yet.
                    session.startAdSession();
                } catch (final Exception ignored) {
                }
                return;
            }
        }
    }

    /**
     * Notifies OMID lib that the ad has completed loading and is ready for
     * presentation.
     *
     * @param view The view that the ad session will track.
     */
    public void notifyAdLoaded(final View view) {

        if (isInactive()) {
            return;
        }
        for (OmidSession session : sessions) {
            if (containsView(session, view)) {
                try {
                    // Without a created AdSession this is a silent no-op rather than an error.
                    if (session.adSession != null) {
                        final AdEvents adEvents = session.adEvents;
                        if (adEvents != null) {
                            adEvents.loaded();
                        } else {
                            throw new IllegalStateException(
                                    "Unable to signal impression, no ad event was created");
                        }
                    }
                } catch (final Exception ignored) {
                }
                return;
            }
        }
    }

    /**
     * Notifies AdEvents that the ad has been presented, on a session that has been started.
     *
     * @param view The view that the session will track
     */
    public void notifyImpression(final View view) {
        if (isInactive()) {
            return;
        }
        for (OmidSession session : sessions) {
            if (containsView(session, view)) {
                try {
                    if (session.adSession != null) {

                        // An impression is sent only from STARTED_STATE. Moving to EXPOSED_STATE
                        // makes every later call throw, and the throw is swallowed, so at most one
                        // impression goes out per session.
                        if (session.state == OmidSession.STARTED_STATE) {
                            final AdEvents adEvents = session.adEvents;
                            if (adEvents != null) {
                                adEvents.impressionOccurred();
                                session.state = OmidSession.EXPOSED_STATE;
                            } else {
                                throw new IllegalStateException(
                                        "Unable to signal impression, no ad event was created");
                            }
                        } else {
                            throw new IllegalStateException(
                                    "Signaling impression on a session that"
                                            + " either has not been started or has been stopped.");
                        }
                    }

                } catch (final Exception ignored) {
                }
                return;
            }
        }
    }

    /**
     * Tracking needs both flags. active only becomes true inside injectVerificationScript or
     * registerSession, after their script content passes the empty check.
     */
    public boolean isInactive() {
        return !active || !initialized;
    }

    /**
     * Signals that the video ad has loaded, as non-skippable standalone media.
     *
     * @param view The view to look for a session and call Loaded event
     * @param autoPlay Autoplay video player
     */
    public void notifyVideoLoaded(final View view, boolean autoPlay) {
        if (isInactive()) {
            return;
        }
        for (OmidSession session : sessions) {
            if (containsView(session, view)) {
                try {
                    // Video load carries VAST properties fixed as non-skippable and standalone;
                    // only autoPlay varies.
                    if (!session.isVideo) {
                        throw new IllegalStateException(
                                "Unable to signal video loaded, target is not a video.");
                    }
                    // adEvents is set by createAdSession, so calling this before createSession
                    // fails quietly.
                    if (session.adEvents == null) {
                        throw new IllegalStateException(
                                "Unable to signal Video Loaded, no ad event was created");
                    }
                    final VastProperties vastProperties;
                    vastProperties =
                            VastProperties.createVastPropertiesForNonSkippableMedia(autoPlay,
                                    Position.STANDALONE);
                    session.adEvents.loaded(vastProperties);
                } catch (final Exception ignored) {
                }
                return;
            }
        }
    }

    /**
     * Resumes OM video ad session.
     *
     * @param view The view to look for a session and call Resume event
     */
    public void notifyResumed(final View view) {
        if (isInactive()) {
            return;
        }
        for (OmidSession session : sessions) {
            if (containsView(session, view)) {
                try {
                    // Throws unless the session is video and createAdSession built its
                    // MediaEvents. Every media notification below relies on this check, and each
                    // swallows the failure.
                    session.validateVideoSession();
                    session.mediaEvents.resume();
                } catch (final Exception ignored) {
                }
                return;
            }
        }
    }

    /**
     * Sends a pause event on OMID.
     *
     * @param view The view to look for a session and call Paused event
     */
    public void notifyPaused(final View view) {
        if (isInactive()) {
            return;
        }
        for (OmidSession session : sessions) {
            if (containsView(session, view)) {
                try {
                    session.validateVideoSession();
                    session.mediaEvents.pause();
                } catch (final Exception ignored) {
                }
                return;
            }
        }
    }

    /**
     * Sends a complete event on OMID.
     *
     * @param view The view to look for a session and call Completed event
     */
    public void notifyVideoComplete(final View view) {
        if (isInactive()) {
            return;
        }
        for (OmidSession session : sessions) {
            if (containsView(session, view)) {
                try {
                    session.validateVideoSession();
                    session.mediaEvents.complete();
                } catch (final Exception ignored) {
                }
                return;
            }
        }
    }

    /**
     * Invokes the OM player state change event.
     *
     * @param state The new state of the player
     */
    public void notifyPlayerStateChange(final View view, PlayerState state) {
        if (isInactive()) {
            return;
        }
        for (OmidSession session : sessions) {
            if (containsView(session, view)) {
                try {
                    session.validateVideoSession();
                    session.mediaEvents.playerStateChange(state);
                } catch (final Exception ignored) {
                }
                return;
            }
        }
    }

    /**
     * Invokes the OM ad user interaction event.
     *
     * @param interactionType The type of the user interaction that occurred.
     */
    public void notifyUserInteraction(final View view, final InteractionType interactionType) {
        if (isInactive()) {
            return;
        }
        for (OmidSession session : sessions) {
            if (containsView(session, view)) {
                try {
                    session.validateVideoSession();
                    session.mediaEvents.adUserInteraction(interactionType);
                } catch (final Exception ignored) {
                }
                return;
            }
        }
    }

    /**
     * Sends a volume change event.
     *
     * @param view                 The view to look for a session and call volume change event.
     * @param currentVideoPosition The new player volume passed to the volume change event.
     */
    public void notifyVolume(final View view, final float currentVideoPosition) {
        if (isInactive()) {
            return;
        }
        for (OmidSession session : sessions) {
            if (containsView(session, view)) {
                try {
                    session.validateVideoSession();
                    // The value forwarded is the player volume, whatever the parameter name says.
                    session.mediaEvents.volumeChange(currentVideoPosition);
                } catch (final Exception ignored) {
                }
                return;
            }
        }
    }

    /**
     * Forwards the media duration and player volume to MediaEvents.start. Like the other media
     * events, this needs a created video session.
     */
    public void notifyVideoStart(final View view, final float mediaDuration,
                                 final float videoPlayerVolume) {
        if (isInactive()) {
            return;
        }
        for (OmidSession session : sessions) {
            if (containsView(session, view)) {
                try {
                    session.validateVideoSession();
                    session.mediaEvents.start(mediaDuration, videoPlayerVolume);
                } catch (final Exception ignored) {
                }
                return;
            }
        }
    }

    /**
     * Sends a first quartile event when 25% of the video has been watched
     *
     * @param view The view to look for a session and call first quartile event.
     */
    public void notifyFirstQuartile(final View view) {
        if (isInactive()) {
            return;
        }
        for (OmidSession session : sessions) {
            if (containsView(session, view)) {
                try {
                    session.validateVideoSession();
                    // The caller decides when a quartile is reached; nothing here checks playback
                    // position or repeated calls.
                    session.mediaEvents.firstQuartile();
                } catch (final Exception ignored) {
                }
                return;
            }
        }
    }

    /**
     * Sends a midpoint event when 50% of the video has been watched
     *
     * @param view The view to look for a session and call midpoint event.
     */
    public void notifyMidpoint(final View view) {
        if (isInactive()) {
            return;
        }
        for (OmidSession session : sessions) {
            if (containsView(session, view)) {
                try {
                    session.validateVideoSession();
                    session.mediaEvents.midpoint();
                } catch (final Exception ignored) {
                }
                return;
            }
        }
    }

    /**
     * Sends a third quartile event when 75% of the video has been watched
     *
     * @param view The view to look for a session and call third quartile event.
     */
    public void notifyThirdQuartile(final View view) {
        if (isInactive()) {
            return;
        }
        for (OmidSession session : sessions) {
            if (containsView(session, view)) {
                try {
                    session.validateVideoSession();
                    session.mediaEvents.thirdQuartile();
                } catch (final Exception ignored) {
                }
                return;
            }
        }
    }

    /**
     * Sends a buffer start event when video starts buffering.
     *
     * @param view The view to look for a session and call buffer start event.
     */
    public void notifyBufferStarted(final View view) {
        if (isInactive()) {
            return;
        }
        for (OmidSession session : sessions) {
            if (containsView(session, view)) {
                try {
                    session.validateVideoSession();
                    // Buffer start and finish are forwarded independently. Pairing them is left to
                    // the caller.
                    session.mediaEvents.bufferStart();
                } catch (final Exception ignored) {
                }
                return;
            }
        }
    }

    /**
     * Sends a buffer finish event after the buffer has finished and the video can be played again.
     *
     * @param view The view to look for a session and call buffer finished.
     */
    public void notifyBufferFinished(final View view) {
        if (isInactive()) {
            return;
        }
        for (OmidSession session : sessions) {
            if (containsView(session, view)) {
                try {
                    session.validateVideoSession();
                    session.mediaEvents.bufferFinish();
                } catch (final Exception ignored) {
                }
                return;
            }
        }
    }
}
