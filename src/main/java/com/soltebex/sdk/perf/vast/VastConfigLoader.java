/*
 * Turns a VAST response into one playable configuration. parse reads the screen size and context
 * from the request builder, parses the body into entries and, for each entry of depth one or less,
 * either builds a configuration from an inline ad through createConfiguration or follows a wrapper
 * by starting a child loader on the wrapper URL. Child loaders share one tracker list, so trackers
 * gathered at every wrapper level reach the final configuration. Failures at each stage fire the
 * gathered trackers with a numeric code through TrackingManager.
 */
package com.soltebex.sdk.perf.vast;

import app.search.CachedRequest;
import parser.ToStringBuilder;
import tracking.TrackingManager;

import android.content.Context;
import android.text.TextUtils;

import com.soltebex.sdk.perf.request.AdRequestError;
import com.soltebex.sdk.perf.request.MNGRequestBuilder;
import com.soltebex.sdk.perf.vast.util.MNGMediaFile;
import com.soltebex.sdk.perf.vast.util.MNGVastConfiguration;
import com.soltebex.sdk.perf.vast.util.VastAdEntry;
import com.soltebex.sdk.perf.vast.util.VastAdSet;
import com.soltebex.sdk.perf.vast.util.VastCompanion;
import com.soltebex.sdk.perf.vast.util.VastCreative;
import com.soltebex.sdk.perf.vast.util.VastInlineAd;
import com.soltebex.sdk.perf.vast.util.VastWrapper;

import java.util.ArrayList;
import java.util.Iterator;

public final class VastConfigLoader extends CachedRequest {
    /**
     * Trackers gathered so far across the wrapper chain; the same list object is handed to child
     * loaders and copied into each configuration.
     */
    public ArrayList trackers;
    /**
     * Wrapper nesting level of this loader: zero for the first request, one more for each followed
     * wrapper.
     */
    public int depth;
    public int screenWidth;
    public int screenHeight;
    public MNGRequestBuilder requestBuilder;
    public Context context;

    public VastConfigLoader() {
        trackers = new ArrayList();
    }

    // Leaves the tracker list unset; the caller assigns it.
    public VastConfigLoader(int ignored) {
    }

    // Always fails: parsing needs a response body and a request builder.
    @Override
    public final Object execute() {
        parse(null, null);
        throw null;
    }

    /**
     * Returns a configuration for the first creative that has at least one usable media file, or
     * null when none does. A file is usable only if its MIME type is in
     * MNGMediaFile.supportedMimeTypes, its URL is non-empty and both dimensions are present and
     * positive.
     */
    public final MNGVastConfiguration createConfiguration(VastInlineAd inlineAd, ArrayList trackers) {
        Iterator creatives = ((ArrayList) inlineAd.adSet.creatives).iterator();

        MNGMediaFile mediaFile;
        VastCreative creative;
        do {
            if (!creatives.hasNext()) {
                return null;
            }

            creative = (VastCreative) creatives.next();
            int width = screenWidth;
            int height = screenHeight;
            double bestDistance = Double.POSITIVE_INFINITY;
            mediaFile = null;
            for (MNGMediaFile availableFile : (ArrayList<MNGMediaFile>) creative.mediaFiles) {
                if (!MNGMediaFile.supportedMimeTypes.contains(availableFile.type)) {
                    continue;
                }
                if (TextUtils.isEmpty(availableFile.mediaUrl)) {
                    continue;
                }
                Integer fileWidth = availableFile.width;
                if (fileWidth == null) {
                    continue;
                }
                Integer fileHeight = availableFile.height;
                if (fileHeight != null) {
                    if (fileWidth <= 0 || fileHeight <= 0) {
                        continue;
                    }
                    // The score is the larger aspect ratio over the smaller, so it is at least 1
                    // and 1 is an exact match. Example: a 1080x1920 screen gives 0.5625; a
                    // 1920x1080 file gives 1.778 and scores about 3.16, while a 720x1280 file
                    // scores 1.0 and wins.
                    double coordinateDifference = width / (double) height;
                    double fileDifference = fileWidth / (double) fileHeight;
                    double difference = Math.max(coordinateDifference, fileDifference) / Math.min(coordinateDifference, fileDifference);
                    // Strict less-than keeps the earliest file when two files score the same.
                    if (difference < bestDistance) {
                        bestDistance = difference;
                        mediaFile = availableFile;
                    }
                }
            }

        } while (mediaFile == null);

        MNGVastConfiguration config = new MNGVastConfiguration();
        config.addCreative(creative);
        config.errorTrackers.addAll(inlineAd.errors);
        config.duration = creative.duration;
        config.mediaFile = mediaFile;
        config.apiFramework = creative.apiFramework;
        // Trackers from outer wrapper levels go in first, then the inline ad's own trackers.
        config.trackers.addAll(trackers);
        config.trackers.addAll(inlineAd.trackers);
        // Companion kind 2 is portrait, 1 is landscape
        config.portraitCompanion = inlineAd.adSet.findCompanion(screenWidth, screenHeight, 2);
        config.landscapeCompanion = inlineAd.adSet.findCompanion(screenWidth, screenHeight, 1);
        return config;
    }

    /**
     * Needs a non-null request builder, since its size and context are read before parsing.
     * Returns the first configuration built from an inline entry or resolved through a wrapper;
     * entries that yield nothing are skipped, and null comes back when none succeeds, including
     * after any exception.
     */
    @Override
    public final MNGVastConfiguration parse(String responseBody, MNGRequestBuilder requestBuilder) {
        screenHeight = requestBuilder.height;
        screenWidth = requestBuilder.width;
        this.requestBuilder = requestBuilder;
        context = requestBuilder.context;
        ArrayList trackers = this.trackers;
        int depth = this.depth;
        MNGVastConfiguration config = null;

        try {
            ToStringBuilder builder = new ToStringBuilder(10);
            builder.parse(responseBody);
            // An empty document fires the shared trackers with code 5 on the first request and
            // code 3 inside a wrapper chain, then returns null.
            if (((ArrayList) builder.items).isEmpty()) {
                if (trackers != null) {
                    int errorCode = depth <= 0 ? 5 : 3;
                    TrackingManager dispatcher = TrackingManager.getInstance();
                    Context context = this.context;
                    dispatcher.getClass();
                    TrackingManager.fireTrackers(trackers, errorCode, null, null, context);
                }
            } else {
                for (Iterator iterator = ((ArrayList) builder.items).iterator(); iterator.hasNext(); ) {
                    VastAdEntry entry = (VastAdEntry) iterator.next();
                    // Entries nested deeper than one level are ignored.
                    if (entry.depth <= 1) {
                        VastInlineAd inline = entry.inlineAd;
                        if (inline != null) {
                            config = createConfiguration(inline, trackers);
                            if (config != null) {
                                return config;
                            }
                        } else {
                            VastWrapper wrapper = entry.wrapper;
                            if (wrapper != null) {
                                // Wrapper trackers join the shared list before the redirect, so
                                // the child loader and any configuration it builds include them.
                                trackers.addAll(wrapper.trackers);
                                String wrapperUrl = wrapper.url;
                                VastAdSet wrappedAdSet = wrapper.adSet;
                                MNGVastConfiguration redirectedConfig = null;
                                // Redirects are followed only while depth is below 5; the first
                                // loader has depth 0, so at most five nested wrapper fetches
                                // happen before a wrapper URL is ignored.
                                if (!TextUtils.isEmpty(wrapperUrl) && depth < 5) {
                                    try {
                                        if (false) {
                                            throw (AdRequestError) null;
                                        }
                                        // The int constructor leaves trackers unset, so the shared
                                        // list is assigned at once and the child appends to and
                                        // fires the same trackers.
                                        VastConfigLoader loader = new VastConfigLoader(0);
                                        loader.trackers = trackers;
                                        loader.depth = depth + 1;
                                        redirectedConfig = (MNGVastConfiguration) loader.fetch(wrapperUrl, requestBuilder);
                                    } catch (AdRequestError error) {
                                        TrackingManager dispatcher = TrackingManager.getInstance();
                                        Context ctx = this.context;
                                        dispatcher.getClass();
                                        TrackingManager.fireTrackers(trackers, 2, null, null, ctx);
                                    }
                                }

                                // The wrapper's error trackers and creatives are merged into the
                                // configuration resolved below it, and its followRedirects flag
                                // overrides the child's.
                                if (redirectedConfig != null) {
                                    redirectedConfig.errorTrackers.addAll(wrapper.errors);
                                    for (Iterator creativeIterator = ((ArrayList) wrappedAdSet.creatives).iterator(); creativeIterator.hasNext(); ) {
                                        VastCreative creative = (VastCreative) creativeIterator.next();
                                        redirectedConfig.addCreative(creative);
                                    }

                                    redirectedConfig.followRedirects = wrapper.followRedirects;
                                    // When the inner ad supplied both companions, the wrapper only
                                    // adds tracking: each wrapper companion with an empty resource
                                    // URL gives its click and creative-view trackers to both
                                    // companions. Otherwise both companions are replaced by the
                                    // wrapper's own picks, even if one was already set.
                                    if (redirectedConfig.landscapeCompanion != null && redirectedConfig.portraitCompanion != null) {
                                        for (Iterator companionIterator = ((ArrayList) wrappedAdSet.companions).iterator(); companionIterator.hasNext(); ) {
                                            VastCompanion wrappedCompanion = (VastCompanion) companionIterator.next();
                                            if (TextUtils.isEmpty((String) wrappedCompanion.resource.url)) {
                                                redirectedConfig.portraitCompanion.clickTrackers.addAll(wrappedCompanion.clickTrackers);
                                                redirectedConfig.portraitCompanion.creativeViewTrackers.addAll(wrappedCompanion.creativeViewTrackers);
                                                redirectedConfig.landscapeCompanion.clickTrackers.addAll(wrappedCompanion.clickTrackers);
                                                redirectedConfig.landscapeCompanion.creativeViewTrackers.addAll(wrappedCompanion.creativeViewTrackers);
                                            }
                                        }
                                    } else {
                                        redirectedConfig.portraitCompanion = wrappedAdSet.findCompanion(screenWidth, screenHeight, 2);
                                        redirectedConfig.landscapeCompanion = wrappedAdSet.findCompanion(screenWidth, screenHeight, 1);
                                    }

                                    return redirectedConfig;
                                }
                            }
                        }
                    }
                }
                // Reached only when no entry produced a result, so config is null here.
                return config;
            }
        } catch (Exception error) {
            // Any exception during parsing or redirect handling fires the shared trackers with
            // code 1.
            TrackingManager dispatcher = TrackingManager.getInstance();
            Context ctx = this.context;
            dispatcher.getClass();
            TrackingManager.fireTrackers(trackers, 1, null, null, ctx);
        }
        return config;
    }
}
