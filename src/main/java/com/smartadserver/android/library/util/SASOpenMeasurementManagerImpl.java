package com.smartadserver.android.library.util;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.iab.omid.library.smartadserver.Omid;
import com.iab.omid.library.smartadserver.adsession.AdEvents;
import com.iab.omid.library.smartadserver.adsession.AdSession;
import com.iab.omid.library.smartadserver.adsession.AdSessionConfiguration;
import com.iab.omid.library.smartadserver.adsession.AdSessionContext;
import com.iab.omid.library.smartadserver.adsession.Owner;
import com.iab.omid.library.smartadserver.adsession.Partner;
import com.iab.omid.library.smartadserver.adsession.VerificationScriptResource;
import com.iab.omid.library.smartadserver.adsession.video.PlayerState;
import com.iab.omid.library.smartadserver.adsession.video.Position;
import com.iab.omid.library.smartadserver.adsession.video.VastProperties;
import com.iab.omid.library.smartadserver.adsession.video.VideoEvents;
import com.smartadserver.android.coresdk.util.SCSFileUtil;
import com.smartadserver.android.coresdk.util.SCSUtil;
import com.smartadserver.android.coresdk.util.logging.SCSLog;
import com.smartadserver.android.library.components.remotelogger.SASRemoteLoggerManager;
import com.smartadserver.android.library.components.remotelogger.node.SASLogOpenMeasurementNode;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * This class allows an app to handle Open Measurement SDK viewability and trigger JS event tracking easily.
 */
@SuppressWarnings("WeakerAccess")
public class SASOpenMeasurementManagerImpl extends SASOpenMeasurementManager {

    private static final String TAG = SASOpenMeasurementManagerImpl.class.getSimpleName();
    /**
     * Partner name registered with OM SDK together with this library's version.
     */
    private static final String OM_PARTNER_NAME = "Smartadserver";

    /**
     * OM SDK Javascript library url.
     */
    public static final String OM_LIBRARY_SCRIPT_URL = "https://ns.sascdn.com/js/omsdk/1.3.1/omsdk-v1.js";
    /**
     * Static, so the script is shared by all instances. It stays null until a download has stored
     * a value.
     */
    private static String OMLibraryScriptContent;

    /**
     * SASRemoteLoggerManager that handles OMSDK monitoring.
     */
    private SASRemoteLoggerManager remoteLoggerManager = new SASRemoteLoggerManager();

    /**
     * The unique Partner instance for OM SDK <=> SAS.
     */
    private Partner partner = null;

    /**
     * Set on the main thread by the task initialize posts. Until that task runs and activation
     * succeeds, startSession returns null.
     */
    private boolean activated = false;

    /**
     * Map of ad views and their corresponding Open Measurement SDK ad view session.
     */
    HashMap<View, AdViewSessionImpl> adViewSessionMap = new HashMap<View, AdViewSessionImpl>();

    /**
     * On the main thread this starts a background download and returns the current cache, which is
     * null on the first call. On any other thread it downloads in place and returns the result.
     */
    private synchronized String getOMLibraryScriptContent(){

        if (OMLibraryScriptContent == null) {

            Runnable downloadTask = new Runnable() {
                @Override
                public void run() {
                    try {
                        URL url = new URL(OM_LIBRARY_SCRIPT_URL);
                        // The store is done under the same monitor that getOMLibraryScriptContent
                        // holds, so readers under that lock see it.
                        synchronized (SASOpenMeasurementManagerImpl.this) {
                            OMLibraryScriptContent = SCSFileUtil.getFileContentsFromURL(url);
                        }



                    } catch (MalformedURLException e) {
                        // the url is a constant, so this is not expected to happen
                    }
                }
            };
            // no network access on the main thread: download in the background there
            if (isMainThread()) {
                new Thread(downloadTask).start();
            } else {
                downloadTask.run();
            }
        }

        return OMLibraryScriptContent;
    }

    private boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }


    /**
     * Attempts to find a specific Open Measurement SDK ad view session for a {@link View} object.
     *
     * @param adView A standard or native ad view.
     * @return The corresponding Open Measurement SDK ad view session if any.
     */
    public SASOpenMeasurementManager.AdViewSession getSession(View adView) {
        // Returns null when the view has no running session. The map is keyed by View equality.
        synchronized (adViewSessionMap) {
            return adViewSessionMap.get(adView);
        }
    }

    public void initialize(final Context context){
        // Activation and partner creation run later on the main thread, so activated and partner
        // are not yet set when initialize returns. An IllegalArgumentException is logged and
        // leaves activated false.
        SCSUtil.getMainLooperHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    activated = Omid.activateWithOmidApiVersion(Omid.getVersion(), context);
                    if(activated) {
                        partner = Partner.createPartner(OM_PARTNER_NAME, SASLibraryInfo.getSharedInstance().getVersion());
                    }
                } catch (IllegalArgumentException e) {
                    SCSLog.getSharedInstance().logDebug(TAG, "Can not activate Open Measurement SDK : " + e.getMessage());
                }
            }
        });
    }


    /**
     * Injects OM Javascript library tag in the html body.
     * Only modifies the body if it does not contain the OM Javascript library tag yet.
     *
     * @param body The HTML body
     * @return The OM Javascript tag injected html body if not yet present, otherwise the unmodified body.
     */
    public String injectJavascriptTag(String body) {
        // body must not be null. Every "</head>" gets the tag, e.g. "<head></head>" becomes
        // "<head><script src=…></script></head>". A body without "</head>" comes back unchanged.
        String injectedBody = body;

        if (!body.contains(OM_LIBRARY_SCRIPT_URL)) {
            String omLibraryTag = "<script src=\"" + OM_LIBRARY_SCRIPT_URL + "\"></script>";

            injectedBody = body.replace("</head>", omLibraryTag + "</head>");
        }
        return injectedBody;
    }

    /**
     * Starts an Open Measurement SDK session for an ad view.
     *
     * @param adView             The ad's View.
     * @param adVerifications The list of verification parameter mappings, from the SAS ad response.
     * @return The created Open Measurement SDK ad view session.
     */
    public AdViewSession startSession(final View adView, final List<HashMap<String, String>> adVerifications) {
        if(!activated){
            return null;
        }

        // Starts filling the script cache early. Native sessions read it later in
        // AdViewSessionImpl.
        getOMLibraryScriptContent();

        // At most one session per view. An existing session is returned as is.
        if(getSession(adView) == null) {

            Runnable startSessionTask = new Runnable() {
                @Override
                public void run() {

                    AdViewSession session = null;

                    HashMap<String, String> verification = null;

                    if (adVerifications != null && adVerifications.size()>0){
                        // Math.random() is in [0, 1), so the index is always below size. With 3
                        // entries it is 0, 1 or 2. Only this entry is used for remote logging; the
                        // session gets the whole list.
                        int verificationIndex = (int) (Math.random() * adVerifications.size());

                        verification = adVerifications.get(verificationIndex);

                    }

                    try {
                        // The constructor registers and starts the OM session. If OM SDK rejects
                        // it, the view gets no map entry and the error is logged below.
                        session = new AdViewSessionImpl(partner, adView,adVerifications);
                        synchronized (adViewSessionMap) {
                            adViewSessionMap.put(adView, (AdViewSessionImpl) session);
                        }
                        SCSLog.getSharedInstance().logDebug(TAG, "Start session for Open Measurement SDK");


                        if (verification != null) {
                            remoteLoggerManager.logOMInfo(verification.get("vendor"), verification.get("javascriptResourceUrl"), SASLogOpenMeasurementNode.ImplementationType.NATIVE);
                        }
                    } catch (IllegalArgumentException e) {
                        SCSLog.getSharedInstance().logDebug(TAG, "Can start session for Open Measurement SDK : " + e.getMessage());
                        SASLogOpenMeasurementNode.ImplementationType viewType = SASLogOpenMeasurementNode.ImplementationType.NATIVE;

                        // The error report tells WebView (HTML) ads apart from native ones.
                        if (adView instanceof WebView) {
                            viewType = SASLogOpenMeasurementNode.ImplementationType.WEBVIEW;
                        }

                        if (verification != null) {
                            remoteLoggerManager.logOMAPIError(e, verification.get("vendor"), verification.get("javascriptResourceUrl"), viewType);
                        } else {
                            remoteLoggerManager.logOMAPIError(e, null, null, viewType);
                        }
                    }
                    // wake up the thread waiting for the session to be created
                    synchronized (this) {
                        // The task object itself is the monitor the posting thread waits on.
                        this.notify();
                    }

                }
            };

            // OM SDK session calls are made on the main thread. There the task runs inline and no
            // thread waits for it.
            if (isMainThread()){
                startSessionTask.run();
            }else {
                // The lock is held while posting, so the task's notify cannot run before wait()
                // has released the monitor.
                synchronized (startSessionTask) {
                    SCSUtil.getMainLooperHandler().post(startSessionTask);
                    try {
                        // If interrupted, the wait ends early and the session may not be in the
                        // map yet, so getSession can return null.
                        startSessionTask.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }


        }

        // Null when the session could not be created.
        return getSession(adView);
    }

    /**
     * Private class implementing the {@link AdViewSession} interface, using the original Open Measurement SDK private classes
     */
    private class AdViewSessionImpl implements AdViewSession {

        /**
         * The ad view attached to this AdViewSessionImpl
         */
        View adView;

        /**
         * The AdSession used by this AdViewSession
         */
        AdSession currentAdSession;

        /**
         * The AdSessionConfiguration used by this AdViewSession
         */
        AdSessionConfiguration adSessionConfiguration;

        /**
         * The AdSessionContext used by this AdViewSession
         */
        AdSessionContext adSessionContext;

        /**
         * The list of VerificationScriptResource associated to this AdViewSession
         */
        List<VerificationScriptResource> adVerificationScriptResources;

        /**
         * The VideoEvents used by this AdViewSession if it is a native video ad
         */
        VideoEvents currentVideoEvents;


        /**
         * Constructor of AdViewSessionImpl for standard or native ad views.
         *
         * @param partner            The unique Partner instance for OM SDK <=> SAS.
         * @param adView             The ad's View.
         * @param adVerifications The list of maps containing verification parameters, from the SAS ad response.
         * @throws IllegalArgumentException If the Open Measurement SDK rejects the session parameters.
         */
        @SuppressWarnings("TryWithIdenticalCatches")
        public AdViewSessionImpl(Partner partner, View adView, List<HashMap<String, String>> adVerifications) throws IllegalArgumentException {

            this.adView = adView;

            // get the VerificationScriptResource for this view from the SAS verificationParameters
            adVerificationScriptResources = new ArrayList<VerificationScriptResource>();
            // Each map yields one VerificationScriptResource. An entry that throws (bad or missing
            // URL, null parameters) is printed and skipped, and the others are kept.
            if (adVerifications != null && adVerifications.size()>0){

                for (HashMap<String, String> verification : adVerifications) {
                    URL verificationScriptResourceURL;

                    try {
                        String verificationParameters = verification.get("verificationParameters");
                        String vendorKey = verification.get("vendor");

                        verificationScriptResourceURL = new URL(verification.get("javascriptResourceUrl"));
                        VerificationScriptResource verificationScriptResource;


                        // An empty vendor string gives a resource with URL only. Otherwise,
                        // non-empty verificationParameters give vendor plus parameters, and an
                        // empty value gives vendor without parameters. A null
                        // verificationParameters throws here and skips the entry.
                        if (vendorKey != null && vendorKey.length() == 0) {
                            verificationScriptResource = VerificationScriptResource.createVerificationScriptResourceWithoutParameters(verificationScriptResourceURL);
                        } else if (verificationParameters.length() > 0) {
                            verificationScriptResource = VerificationScriptResource.createVerificationScriptResourceWithParameters(vendorKey, verificationScriptResourceURL, verificationParameters);
                        } else {
                            verificationScriptResource = VerificationScriptResource.createVerificationScriptResourceWithoutParameters(vendorKey, verificationScriptResourceURL);
                        }

                            adVerificationScriptResources.add(verificationScriptResource);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            // HTML ads load the OM script through the page, see injectJavascriptTag. The
            // verification list is not passed on this path.
            if (adView instanceof WebView) {
                // html ad
                adSessionContext = AdSessionContext.createHtmlAdSessionContext(partner, (WebView) adView, "");

                // no video events owner for html ads
                adSessionConfiguration = AdSessionConfiguration.createAdSessionConfiguration(Owner.NATIVE, null, false);

                // Impression events are owned natively, with no video events owner.
                currentAdSession = AdSession.createAdSession(adSessionConfiguration, adSessionContext);

            } else {
                // native ad
                adSessionContext = AdSessionContext.createNativeAdSessionContext(partner, getOMLibraryScriptContent(), adVerificationScriptResources, "");

                // Native ads own both impression and video events, and carry the downloaded OM
                // script plus the verification resources.
                adSessionConfiguration = AdSessionConfiguration.createAdSessionConfiguration(Owner.NATIVE, Owner.NATIVE, false);

                currentAdSession = AdSession.createAdSession(adSessionConfiguration, adSessionContext);

                // native video tracking
                currentVideoEvents = VideoEvents.createVideoEvents(currentAdSession);

            }


            // The view must be registered before start so measurement is tied to it.
            currentAdSession.registerAdView(adView);
            currentAdSession.start();
        }

        /**
         * Runs on the caller's thread, unlike the event methods. OM SDK rejections are logged, not
         * thrown.
         */
        @Override
        public void addFriendlyObstruction(View view) {
            try {
                currentAdSession.addFriendlyObstruction(view);
            } catch(IllegalArgumentException | IllegalStateException e) {
                SCSLog.getSharedInstance().logDebug(TAG, "Can not add Open Measurement SDK friendly obstruction: " + e.getMessage());
            }
        }

        /**
         * Triggers impressionOccurred event for an Open Measurement SDK session.
         * Should be used either for  standard ad views or native ones.
         */
        @Override
        public void onImpression() {
            // Events are posted to the main thread. A new AdEvents is created for each call on the
            // current session.
            SCSUtil.getMainLooperHandler().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        AdEvents adEvents = AdEvents.createAdEvents(currentAdSession);
                        adEvents.impressionOccurred();
                        SCSLog.getSharedInstance().logDebug(TAG, "trigger impression for Open Measurement SDK");
                    } catch (IllegalArgumentException | IllegalStateException e) {
                        SCSLog.getSharedInstance().logDebug(TAG, "Can not notify Open Measurement SDK of impression: " + e.getMessage());
                    }
                }
            });
        }

            /**
             * Triggers the loaded event for an Open Measurement SDK session for native video.
             * It is called when the video is loaded.
             * Native ad views only.
             */
        @Override
        public void onVideoAdLoaded(final float skipOffset, final boolean isAutoplay) {
            SCSUtil.getMainLooperHandler().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // skipOffset and isAutoplay come from the caller. The ad is reported as a
                        // standalone video.
                        VastProperties videoProperties = VastProperties.createVastPropertiesForSkippableVideo(skipOffset, isAutoplay, Position.STANDALONE);
                        currentVideoEvents.loaded(videoProperties);
                        SCSLog.getSharedInstance().logDebug(TAG, "trigger onVideoAdLoaded for Open Measurement SDK");
                    } catch (IllegalArgumentException | IllegalStateException e) {
                        SCSLog.getSharedInstance().logDebug(TAG, "Can not notify Open Measurement SDK of impression: " + e.getMessage());
                    }
                }
            });

        }


        /**
         * Triggers the complete event for an Open Measurement SDK session for native video.
         * Native ad views only.
         */
        @Override
        public void onVideoComplete() {
            SCSUtil.getMainLooperHandler().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        currentVideoEvents.complete();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
            });

        }

        /**
         * Triggers the firstQuartile event for an Open Measurement SDK session for native video
         * Native ad views only.
         */
        @Override
        public void onVideoFirstQuartile() {
            SCSUtil.getMainLooperHandler().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        currentVideoEvents.firstQuartile();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
            });

        }

        /**
         * Triggers the playerStateChange event for an Open Measurement SDK session for native video
         * Native ad views only.
         * @param isFullscreen True if the video is in fullscreen mode, false otherwise.
         */
        public void onVideoFullScreen(final boolean isFullscreen) {

            // Null for WebView ad views, which have no video events.
            if (currentVideoEvents == null)
                return;

            SCSUtil.getMainLooperHandler().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // true maps to FULLSCREEN, false to NORMAL.
                        PlayerState state = isFullscreen?PlayerState.FULLSCREEN:PlayerState.NORMAL;
                        currentVideoEvents.playerStateChange(state);
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
            });

        }

        /**
         * Triggers the midpoint event for an Open Measurement SDK session for native video
         * Native ad views only.
         */
        @Override
        public void onVideoMidPoint() {
            SCSUtil.getMainLooperHandler().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        currentVideoEvents.midpoint();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
            });

        }

        /**
         * Triggers the pause event for an Open Measurement SDK session for native video
         * Native ad views only.
         */
        @Override
        public void onVideoPaused() {
            SCSUtil.getMainLooperHandler().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        currentVideoEvents.pause();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
            });

        }

        /**
         * Triggers the resume event for an Open Measurement SDK session for native video
         * Native ad views only.
         */
        @Override
        public void onVideoResumed() {
            SCSUtil.getMainLooperHandler().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        currentVideoEvents.resume();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
            });

        }

        /**
         * Triggers the skipped event for an Open Measurement SDK session for native video
         * Native ad views only.
         */
        @Override
        public void onVideoSkipped() {
            SCSUtil.getMainLooperHandler().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        currentVideoEvents.skipped();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
            });

        }

        /**
         * Triggers the start event for an Open Measurement SDK session for native video
         * Native ad views only.
         *
         * @param duration       The video duration
         * @param videoMediaVolume The volume's level at the moment of playback start.
         */
        @Override
        public void onVideoStart(final float duration, final float videoMediaVolume) {
            SCSUtil.getMainLooperHandler().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        currentVideoEvents.start(duration, videoMediaVolume);
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
            });

        }

        /**
         * Triggers the thirdQuartile event for an Open Measurement SDK session for native video
         * Native ad views only.
         */
        @Override
        public void onVideoThirdQuartile() {
            SCSUtil.getMainLooperHandler().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        currentVideoEvents.thirdQuartile();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
            });

        }

        /**
         * Triggers the volumeChange event for an Open Measurement SDK session for native video
         * Native ad views only.
         *
         * @param videoMediaVolume the new volume.
         */
        @Override
        public void onVolumeChange(final float videoMediaVolume) {
            SCSUtil.getMainLooperHandler().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        currentVideoEvents.volumeChange(videoMediaVolume);
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
            });

        }


        /**
         * Runs on the caller's thread. OM SDK rejections are logged.
         */
        @Override
        public void removeFriendlyObstruction(View view) {
            try {
                currentAdSession.removeFriendlyObstruction(view);
            } catch (IllegalArgumentException | IllegalStateException e) {
                SCSLog.getSharedInstance().logDebug(TAG, "Can not remove Open Measurement SDK friendly obstruction: " + e.getMessage());
            }

        }

        /**
         * Stops the Open Measurement SDK session.
         */
        @Override
        public void stopSession() {
            // Removed right away, so getSession returns null and startSession can create a new
            // session for the view while finish() is still pending.
            synchronized (adViewSessionMap) {
                adViewSessionMap.remove(this.adView);
            }

            if (currentAdSession != null) {
                SCSUtil.getMainLooperHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (currentAdSession != null) {
                            currentAdSession.finish();
                            // Cleared only after finish() has run on the main thread.
                            currentAdSession = null;
                        }
                    }
                });

            }

            try {
                // Blocks the calling thread for 100 ms. On the main thread the posted finish()
                // cannot run until after this returns.
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    }
}
