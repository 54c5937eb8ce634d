/*
 * Bundles many unrelated deferred jobs into one Runnable: each instance pairs a target object with
 * an integer kind, and run() casts the target to the type that kind expects and does one job on
 * it. The jobs include building ad content views for banner and in-feed slots, fire-and-forget
 * HTTP hits, and video buffer and playback watchdogs. They also include content-capture diffing of
 * a semantics tree, bandwidth-meter resets on network-type changes, audio and player housekeeping,
 * side-sheet settling and activity recreation. The task keeps no state of its own; every branch
 * reads and writes fields on its target, so it must be posted with a target of the matching type.
 */
package com.soltebex.sdk.perf.banner

import actions.PendingAction
import app.adapter.DelegatingAdapter
import analytics.AnalyticsCollector
import analytics.ListenerEvent
import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.SystemClock
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.widget.RelativeLayout
import audio.AudioManagers
import bandwidth.NetworkTypeListener
import com.google.android.material.sidesheet.SideSheetBehavior
import com.soltebex.sdk.perf.infeed.InfeedListener
import com.soltebex.sdk.perf.infeed.InfeedPreDrawListener
import com.soltebex.sdk.perf.infeed.InfeedView
import com.soltebex.sdk.perf.mraid.MraidView
import com.soltebex.sdk.perf.thumbnail.ThumbnailView
import com.soltebex.sdk.perf.util.AdFormat
import com.soltebex.sdk.perf.util.ContextWatcher
import com.soltebex.sdk.perf.util.HttpUtils
import com.soltebex.sdk.perf.vast.VastView
import com.soltebex.sdk.perf.video.VideoAdView
import com.soltebex.sdk.perf.video.util.BlurVideoView
import com.soltebex.sdk.perf.view.AdContainerView
import com.soltebex.sdk.perf.vpaid.VpaidView
import com.sfbx.appconsentv3.ui.AppConsentActivity
import compat.ActivityRecreateHelper
import compat.RecreationCallbacks
import contentcapture.ContentCaptureEvent
import contentcapture.ContentCaptureEventType
import contentcapture.ContentCaptureManager
import R.DispatchLambda
import errors.Exceptions
import events.AdEventDispatcherRef
import holders.FutureGetterHolder
import java.net.HttpURLConnection
import java.util.Locale
import kotlinx.coroutines.Job
import mediautil.HandlerWrapper
import mediautil.ListenerTask
import mediautil.NetworkTypeObserverTask
import platform.SemanticsNodeCopy
import platform.SemanticsNodeWithAdjustedBounds
import playback.PlaybackState
import playback.PlaybackWatchdog
import player.NoisyAudioHandler
import player.PlayerImpl
import semantics.SemanticsProperties
import sheet.SheetSettlingTracker
import strings.StringUtils
import tasks.LifecycleTask
import tracking.MraidViewabilityTracker

/**
 * Holds the object to act on and the branch selector, both exposed as JVM fields. A mismatch
 * between kind and target type shows up only when run() executes, as a failed cast, and any kind
 * outside 0 to 17 goes to the playback watchdog branch.
 */
class AdViewTask(@kotlin.jvm.JvmField val target: Any?, @kotlin.jvm.JvmField val kind: Int) : Runnable {
    /**
     * Runs exactly one branch per call, chosen by kind; branches don't fall through, and the only
     * early return is in the activity-recreation branch.
     */
    override fun run() {
        when (kind) {
            // Banner path: picks one content view from the ad response in the order VAST (VPAID or
            // plain), MRAID, video, then generic container, adds it to fill the ad view and
            // signals that content was added.
            0 -> {
                // The target must be an AuthServiceProxy; every view is built with its context and
                // stored on one of its fields before being added.
                val adView = target as com.soltebex.sdk.perf.banner.AuthServiceProxy
                val adResponse = adView.adResponse
                adView.setBackgroundColor(adResponse.background)
                // -1 for both sides is MATCH_PARENT, so the child fills the ad view whatever the
                // slot size.
                val params: RelativeLayout.LayoutParams =
                    RelativeLayout.LayoutParams(
                        -1,
                        -1
                    )
                if (adResponse.isVast()) {
                    // VPAID creatives get their own view, fed by the ad view's VPAID listener;
                    // other VAST responses use a VastView.
                    if (adResponse.vastConfiguration.mediaSettings.isVpaid) {
                        adView.vpaidView =
                            VpaidView(
                                adView.getContext(),
                                adResponse,
                                null,
                                adView.vpaidListener
                            )

                        adView.addView(adView.vpaidView, params)
                    } else {
                        adView.vastView =
                            VastView(
                                adView.getContext(),
                                adResponse,
                                FutureGetterHolder()
                            )

                        adView.addView(adView.vastView, params)
                    }

                    // Called for both VAST variants after the view has been added, and never for
                    // MRAID, video or container content.
                    adView.prepareVideo()
                } else if (adResponse.isMraid()) {

                    adView.mraidView =
                        MraidView(
                            adView.getContext(),
                            adResponse,
                            MraidViewabilityTracker(adView, 1, 15),
                            AdEventDispatcherRef(adView, 21),
                            1
                        )

                    adView.addView(adView.mraidView, params)
                } else if (adResponse.getFormat() === AdFormat.VIDEO) {

                    adView.videoView =
                        VideoAdView(
                            adView.getContext(),
                            adResponse,
                            DelegatingAdapter(adView, 20)
                        )

                    adView.addView(adView.videoView, params)
                } else {

                    adView.containerView =
                        AdContainerView(
                            adView.getContext(),
                            adResponse,
                            MraidViewabilityTracker(adView, 2, 15),
                            DelegatingAdapter(adView, 20)
                        )

                    adView.addView(adView.containerView, params)
                }

                // Reached on every path, once exactly one content view has been added.
                adView.onContentAdded()
            }

            // In-feed path: same choice order as the banner path, but callbacks go through
            // InfeedListener and adapters built with different selector values, and a parallax
            // template also gets a pre-draw listener.
            1 -> {
                val adView = target as InfeedView
                val adResponse = adView.adResponse
                adView.setBackgroundColor(adResponse.background)
                val params: RelativeLayout.LayoutParams =
                    RelativeLayout.LayoutParams(
                        -1,
                        -1
                    )
                if (adResponse.isVast()) {
                    if (adResponse.vastConfiguration.mediaSettings.isVpaid) {
                        adView.vpaidView =
                            VpaidView(
                                adView.getContext(),
                                adResponse,
                                null,
                                InfeedListener(adView, 0)
                            )

                        adView.addView(adView.vpaidView, params)
                    } else {

                        // The in-feed VAST player is configured before setup and load: muted, not
                        // closable, flagged as in-feed and given a negative skip offset, then
                        // started before it is added to the layout.
                        val player = VastView(adView.getContext())
                        player.skipOffset = -10
                        player.inFeed = true
                        player.closable = false
                        player.muted = true

                        player.setup(adView.getContext(), adResponse)

                        // Zeros and null fill the remaining load arguments; the listener sends
                        // player callbacks to the in-feed view.
                        player.load(adResponse, InfeedListener(adView, 1), 0, 0, null)

                        player.play()

                        adView.vastView = player
                        adView.addView(player, params)
                    }

                    adView.prepareVideo()
                } else if (adResponse.isMraid()) {

                    // Unlike the banner path, the MRAID view here gets no viewability tracker.
                    adView.mraidView =
                        MraidView(
                            adView.getContext(),
                            adView.adResponse,
                            null,
                            AdEventDispatcherRef(adView, 22),
                            1
                        )

                    adView.addView(adView.mraidView, params)
                } else if (adResponse.getFormat() === AdFormat.VIDEO) {

                    adView.videoView =
                        VideoAdView(
                            adView.getContext(),
                            adResponse,
                            DelegatingAdapter(adView, 21)
                        )

                    adView.addView(adView.videoView, params)
                } else {

                    adView.containerView =
                        AdContainerView(
                            adView.getContext(),
                            adView.adResponse,
                            DelegatingAdapter(adView, 21)
                        )

                    adView.addView(adView.containerView, params)
                }
                adView.onContentAdded()
                // Only the exact template string parallax gets the pre-draw listener; removing
                // before adding keeps this instance registered at most once on the view tree
                // observer.
                if (adResponse.getTemplate() == "parallax") {
                    adView.parallaxListener = InfeedPreDrawListener(adView, 0)
                    adView.getViewTreeObserver().removeOnPreDrawListener(adView.parallaxListener)
                    adView.getViewTreeObserver().addOnPreDrawListener(adView.parallaxListener)
                }
            }

            // The target is an adapter whose own target must be a ThumbnailView; the watcher is
            // stored on the owner before it is started with the owner's listener.
            2 -> {
                val owner = (target as DelegatingAdapter).target as ThumbnailView
                val watcher = ContextWatcher(owner.appContext)
                owner.contextWatcher = watcher
                watcher.start(owner.watcherListener)
            }

            // Opens a connection to the given URL and asks for its input stream, which sends the
            // request; the response body is never read.
            3 -> {

                val url = target as String?

                var connection: HttpURLConnection? = null
                // Any exception, including an error status raised by getInputStream, is swallowed,
                // and the branch reports nothing either way.
                try {
                    connection = HttpUtils.open(url)
                    connection.inputStream
                }
                catch (ignored: Exception) {
                }
                finally {
                    // Disconnect runs on success and failure alike; if open itself threw,
                    // connection is still null and nothing is closed.
                    connection?.disconnect()
                }
            }

            // Reports buffering complete once the player has buffered 100 percent; with no player
            // yet, nothing happens.
            4 -> {
                val videoPlayer = target as BlurVideoView
                val player = videoPlayer.player
                if (player != null) {
                    val bufferedPercentage = player.getBufferedPercentage()
                    // The flag makes the callback fire at most once: 99 percent does nothing, 100
                    // percent with no report yet fires it, and later runs at 100 percent skip it.
                    if (!videoPlayer.bufferEndReported && bufferedPercentage == 100) {
                        val callback = videoPlayer.videoListener
                        // With no listener set nothing is marked, so a later run still fires the
                        // callback once a listener exists.
                        if (callback != null) {
                            callback.videoBufferEnd()
                            videoPlayer.bufferEndReported = true
                            videoPlayer.isBuffering = false
                            // Buffering state is cleared and the watchdog stopped only after the
                            // callback has been delivered.
                            videoPlayer.bufferWatchdog?.stop()
                        }
                    }
                }
            }

            5 -> {
                // Destroys the container's web view, then drops the reference so no later code on
                // this owner reaches the destroyed instance.
                val owner = target as AdContainerView
                owner.webView.destroy()
                owner.webView = null
            }
            6 -> {
                // Passes the consent activity to its static helper; nothing else happens in this
                // branch.
                val activity = target as AppConsentActivity
                AppConsentActivity.f(activity);
            }

            7 -> {
                // Kinds 7 and 8 do the same thing: invoke the pending action on whatever thread
                // runs this task.
                val runnable = target as PendingAction
                runnable.invoke();
            }
            8 -> {
                val runnable = target as PendingAction
                runnable.invoke();
            }

            9 ->{
                val runnable = target as DispatchLambda
                runnable.invoke();
            }

            10 ->{
                // Content-capture pass, skipped unless capture is enabled: it reports disappeared
                // nodes, structure changes and text changes, then snapshots the current tree as
                // the baseline for the next pass.
                val manager = target as ContentCaptureManager
                if (manager.isEnabled()) {
                    val view = manager.view
                    // Measure and layout run first, so the current node map below is read after
                    // layout.
                    view.measureAndLayout(true)

                    // Nodes that were shown before and are gone now are reported as disappeared
                    val previousNodes = manager.previousSemanticsNodes
                    val previousIds = previousNodes.keys
                    val previousMetadata = previousNodes.metadata
                    // The maps are walked through their raw arrays: metadata holds one long per
                    // group of eight slots, one byte per slot, and a slot's key sits at group
                    // times eight plus slot. With fewer than two metadata longs there is nothing
                    // to scan.
                    val lastGroup = previousMetadata.size - 2
                    if (lastGroup >= 0) {
                        var group = 0
                        while (true) {
                            var slots = previousMetadata[group]
                            // The constant has the top bit of every byte set; the expression keeps
                            // a byte's top bit only when that byte has its top bit set and its
                            // lowest bit clear, so a result equal to the constant means the group
                            // has no filled slot and is skipped.
                            if ((slots.inv() shl 7) and slots and -0x7f7f7f7f7f7f7f80L != -0x7f7f7f7f7f7f7f80L) {
                                // Eight slots per group except the last: for group 0 with
                                // lastGroup 2, the difference -2 inverts to 1, shifts to 0 and
                                // gives 8; at group 2 the difference 0 inverts to -1, shifts to 1
                                // and gives 7.
                                val slotCount = 8 - ((group - lastGroup).inv() ushr 31)
                                for (slot in 0 until slotCount) {
                                    // A low byte under 128 marks a filled slot; the word is
                                    // shifted right by eight after each slot so the next slot's
                                    // byte comes down.
                                    if ((slots and 0xffL) < 128L) {
                                        val layoutNodeId = previousIds[(group shl 3) + slot]
                                        // A node is gone when its id is absent from the current
                                        // map; each such node queues a disappear event stamped
                                        // with the snapshot time and nudges the event channel.
                                        if (!manager.getCurrentSemanticsNodes().containsKey(layoutNodeId)) {
                                            manager.pendingEvents.add(
                                                ContentCaptureEvent(
                                                    layoutNodeId,
                                                    manager.snapshotTimestampMillis,
                                                    ContentCaptureEventType.VIEW_DISAPPEAR,
                                                    null
                                                )
                                            )
                                            // trySend never suspends; the event is already in
                                            // pendingEvents whether or not the channel takes the
                                            // signal.
                                            manager.eventChannel.trySend(Unit)
                                        }
                                    }
                                    slots = slots shr 8
                                }
                                // A short slot count only occurs on the last group, so this ends
                                // the scan there.
                                if (slotCount != 8) break
                            }
                            if (group == lastGroup) break
                            ++group
                        }
                    }
                    // Structure changes are compared against the stored root snapshot, which is
                    // replaced only at the end of this pass.
                    manager.sendSemanticsStructureChangeEvents(
                        view.semanticsOwner.unmergedRootNode(),
                        manager.previousSemanticsRoot
                    )

                    // Text changes of the nodes shown now are reported
                    val currentNodes = manager.getCurrentSemanticsNodes()
                    val currentIds = currentNodes.keys
                    val currentMetadata = currentNodes.metadata
                    val lastCurrentGroup = currentMetadata.size - 2
                    if (lastCurrentGroup >= 0) {
                        var group = 0
                        while (true) {
                            var slots = currentMetadata[group]
                            if ((slots.inv() shl 7) and slots and -0x7f7f7f7f7f7f7f80L != -0x7f7f7f7f7f7f7f80L) {
                                val slotCount = 8 - ((group - lastCurrentGroup).inv() ushr 31)
                                for (slot in 0 until slotCount) {
                                    if ((slots and 0xffL) < 128L) {
                                        val layoutNodeId = currentIds[(group shl 3) + slot]
                                        // The previous entry is null for a node not seen before;
                                        // the current entry must exist because its key came from
                                        // the same map, otherwise the branch throws.
                                        val oldNode = previousNodes.get(layoutNodeId)
                                        val newNode = currentNodes.get(layoutNodeId)?.semanticsNode
                                            ?: throw Exceptions.create("no value for specified key")
                                        val properties = newNode.unmergedConfig
                                        val semanticsNodeId = newNode.id
                                        val props = properties.props
                                        // For a new node every Text property is reported; for a
                                        // known node, only when the first text element differs
                                        // from the stored copy.
                                        if (oldNode == null) {
                                            val propKeys = props.keys
                                            val propMetadata = props.metadata
                                            val lastPropGroup = propMetadata.size - 2
                                            if (lastPropGroup >= 0) {
                                                var propGroup = 0
                                                while (true) {
                                                    var propSlots = propMetadata[propGroup]
                                                    if ((propSlots.inv() shl 7) and propSlots and -0x7f7f7f7f7f7f7f80L
                                                        != -0x7f7f7f7f7f7f7f80L) {
                                                        val propSlotCount =
                                                            8 - ((propGroup - lastPropGroup).inv() ushr 31)
                                                        for (propSlot in 0 until propSlotCount) {
                                                            if ((propSlots and 0xffL) < 128L) {
                                                                val key = SemanticsProperties.Text
                                                                if (propKeys[(propGroup shl 3) + propSlot] == key) {
                                                                    // Only the first element of the Text list is sent;
                                                                    // an absent or empty list gives null, whose toString
                                                                    // is the string null.
                                                                    val newText =
                                                                        (props.get(key) as List<*>?)?.firstOrNull()
                                                                    manager.sendTextUpdateEvent(
                                                                        semanticsNodeId,
                                                                        newText.toString()
                                                                    )
                                                                }
                                                            }
                                                            propSlots = propSlots shr 8
                                                        }
                                                        if (propSlotCount != 8) break
                                                    }
                                                    if (propGroup == lastPropGroup) break
                                                    ++propGroup
                                                }
                                            }
                                        } else {
                                            val propKeys = props.keys
                                            val propMetadata = props.metadata
                                            val lastPropGroup = propMetadata.size - 2
                                            if (lastPropGroup >= 0) {
                                                var propGroup = 0
                                                while (true) {
                                                    var propSlots = propMetadata[propGroup]
                                                    if ((propSlots.inv() shl 7) and propSlots and -0x7f7f7f7f7f7f7f80L
                                                        != -0x7f7f7f7f7f7f7f80L) {
                                                        val propSlotCount =
                                                            8 - ((propGroup - lastPropGroup).inv() ushr 31)
                                                        for (propSlot in 0 until propSlotCount) {
                                                            if ((propSlots and 0xffL) < 128L) {
                                                                val key = SemanticsProperties.Text
                                                                if (propKeys[(propGroup shl 3) + propSlot] == key) {
                                                                    val oldText =
                                                                        (oldNode.config.props.get(key) as List<*>?)
                                                                            ?.firstOrNull()
                                                                    val newText =
                                                                        (props.get(key) as List<*>?)?.firstOrNull()
                                                                    // Comparison uses equals on the first elements, so
                                                                    // an unchanged text, such as the same string as
                                                                    // before, sends nothing.
                                                                    if (oldText != newText) {
                                                                        manager.sendTextUpdateEvent(
                                                                            semanticsNodeId,
                                                                            newText.toString()
                                                                        )
                                                                    }
                                                                }
                                                            }
                                                            propSlots = propSlots shr 8
                                                        }
                                                        if (propSlotCount != 8) break
                                                    }
                                                    if (propGroup == lastPropGroup) break
                                                    ++propGroup
                                                }
                                            }
                                        }
                                    }
                                    slots = slots shr 8
                                }
                                if (slotCount != 8) break
                            }
                            if (group == lastCurrentGroup) break
                            ++group
                        }
                    }
                    // The previous map is cleared only after both passes have read it, and is then
                    // rebuilt from the current map.
                    previousNodes.clear()

                    // The nodes shown now become the previous ones for the next check
                    val latestNodes = manager.getCurrentSemanticsNodes()
                    val latestIds = latestNodes.keys
                    val latestValues = latestNodes.values
                    val latestMetadata = latestNodes.metadata
                    val lastLatestGroup = latestMetadata.size - 2
                    if (lastLatestGroup >= 0) {
                        var group = 0
                        while (true) {
                            var slots = latestMetadata[group]
                            if ((slots.inv() shl 7) and slots and -0x7f7f7f7f7f7f7f80L != -0x7f7f7f7f7f7f7f80L) {
                                val slotCount = 8 - ((group - lastLatestGroup).inv() ushr 31)
                                for (slot in 0 until slotCount) {
                                    if ((slots and 0xffL) < 128L) {
                                        val index = (group shl 3) + slot
                                        val layoutNodeId = latestIds[index]
                                        val node = (latestValues[index] as SemanticsNodeWithAdjustedBounds).semanticsNode
                                        val nodes = manager.getCurrentSemanticsNodes()
                                        // Each current node is stored as a SemanticsNodeCopy built
                                        // with the current node map, keyed by its layout node id.
                                        previousNodes.set(
                                            layoutNodeId,
                                            SemanticsNodeCopy(node, nodes)
                                        )
                                    }
                                    slots = slots shr 8
                                }
                                if (slotCount != 8) break
                            }
                            if (group == lastLatestGroup) break
                            ++group
                        }
                    }
                    val semanticsNode = view.semanticsOwner.unmergedRootNode()
                    val nodes = manager.getCurrentSemanticsNodes()
                    // The root snapshot is replaced last and the checking flag lowered, so the
                    // next pass compares against this state.
                    manager.previousSemanticsRoot = SemanticsNodeCopy(semanticsNode, nodes)
                    manager.checkingForChanges = false
                }

            }
            11 -> {
                // Bandwidth meter update on a network-type change; if the listener reference
                // yields null, the task does nothing.
                val update = target as NetworkTypeObserverTask
                val listener = update.listenerRef.get() as NetworkTypeListener?
                if (listener != null) {
                    val networkType = update.observer.getNetworkType()
                    val meter = listener.meter
                    // Every meter field below is read and written under the meter's lock.
                    synchronized(meter) {
                        val previousType = meter.networkType
                        // Acts only if the stored type is 0 or the meter resets on change, and
                        // only if the type differs or no country is known: stored 0 and new 2
                        // proceeds, while stored 3 with reset off changes nothing.
                        if ((previousType == 0 || meter.resetOnNetworkTypeChange) &&
                            (previousType != networkType || meter.countryCode == null)) {
                            meter.networkType = networkType
                            // Types 0, 1 and 8 only store the new type; every other type also
                            // recomputes the estimate and restarts sampling.
                            when (networkType) {
                                1,
                                0,
                                8 -> { }

                                else -> {
                                    // The country is resolved once and kept: the telephony network
                                    // country when present, otherwise the default locale's
                                    // country, each passed through StringUtils.normalize.
                                    if (meter.countryCode == null) {
                                        val context = meter.context

                                        // Country of the mobile network, else of the default locale
                                        val telephonyManager =
                                            context?.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
                                        val networkCountryIso = telephonyManager?.getNetworkCountryIso()
                                        val country = if (telephonyManager != null && !TextUtils.isEmpty(networkCountryIso)) {
                                            StringUtils.normalize(networkCountryIso!!)
                                        } else {
                                            StringUtils.normalize(Locale.getDefault().getCountry())
                                        }
                                        meter.countryCode = country
                                    }
                                    // The estimate is reset to the initial value for the new type
                                    // before it is reported.
                                    meter.bitrateEstimate = meter.getInitialBitrateEstimate(networkType)

                                    val delta: Int
                                    val nowMs = SystemClock.elapsedRealtime()
                                    // With streams active, the elapsed time of the current sample
                                    // is reported: a start of 10000 ms and now 12500 ms gives
                                    // 2500. With no streams it is 0, and the long difference is
                                    // narrowed to Int.
                                    if (meter.streamCount > 0) {
                                        val s = nowMs - meter.sampleStartTimeMs
                                        delta = s.toInt()
                                    } else delta = 0


                                    // The partial sample is reported with the fresh estimate, then
                                    // the byte and time counters and the sliding percentile are
                                    // cleared, so sampling starts again from now.
                                    meter.notifyBandwidthSample(meter.sampleBytesTransferred, delta, meter.bitrateEstimate)
                                    meter.sampleStartTimeMs = nowMs
                                    meter.sampleBytesTransferred = 0L
                                    meter.totalBytesTransferred = 0L
                                    meter.totalElapsedTimeMs = 0L
                                    val percentile = meter.slidingPercentile
                                    percentile.samples.clear()
                                    percentile.currentSortOrder = -1
                                    percentile.nextSampleIndex = 0
                                    percentile.totalWeight = 0
                                }
                            }
                        }
                    }

                }
            }

            12 -> {
                // Cancels the job if there is one; a null target is allowed.
                val job = target as Job?
                job?.cancel()
            }

            13 -> {
                val noisyHandler = target as NoisyAudioHandler
                // Play-when-ready is cleared only while the handler is still registered, so a task
                // that runs after unregistering does nothing.
                if (noisyHandler.state.registered) {
                    noisyHandler.listener.player.updatePlayWhenReady(3, false)
                }
            }

            14 -> {
                val player = target as PlayerImpl
                // A fresh audio session id is generated, stored on the dispatcher and handed to
                // listeners through a task on the dispatcher's handler.
                val audioSessionId: Int? =
                    AudioManagers.getAudioManager(player.context).generateAudioSessionId()
                val dispatcher = player.eventDispatcher
                dispatcher.audioSessionId = audioSessionId
                val task = ListenerTask(dispatcher, audioSessionId, 0)
                val wrapper = dispatcher.handler as HandlerWrapper
                // The post is skipped once the handler's looper thread has ended, though the id
                // stays stored on the dispatcher.
                if (wrapper.handler.looper.thread.isAlive) {
                    wrapper.post(task)
                }
            }

            15 -> {
                val holder = target as SheetSettlingTracker


                // The posted flag is cleared first, whichever branch follows.
                holder.settlingPosted = false
                val sideSheet = holder.behavior as SideSheetBehavior<*>
                val helper = sideSheet.i
                // When the helper check passes, settling continues toward the stored target state;
                // otherwise the sheet's state field decides whether to call it with that state.
                if (helper != null && helper.h()) {
                    holder.continueSettlingToState(holder.targetState)
                } else if (sideSheet.h == 2) {
                    // still settling
                    sideSheet.s(holder.targetState)
                }


            }

            16 -> {

                // Sends one final event stamped with the current event time before releasing the
                // listener set.
                val collector = target as AnalyticsCollector
                collector.sendEvent(collector.generateEventTime(), 1028, ListenerEvent(12))
                collector.listeners.release()
            }

            17 -> {
                // Recreates the activity unless it is finishing; from API 28 the plain call is
                // used.
                val act = target as Activity
                if (!act.isFinishing) {
                    val sdkInt = Build.VERSION.SDK_INT
                    if (sdkInt >= 28) {
                        act.recreate()
                    } else {
                        // API 26 and 27 relaunch the activity through the main thread by reflection
                        val v26or27NeedsReflection = sdkInt == 26 || sdkInt == 27
                        val relaunchMethod = ActivityRecreateHelper.relaunchMethod
                        // The reflective path needs the relaunch method on 26 and 27 and, on any
                        // level, one of the two perform-stop methods; without them control falls
                        // to the plain recreate below.
                        if ((!v26or27NeedsReflection || relaunchMethod != null) &&
                            (ActivityRecreateHelper.performStopMethod != null ||
                                ActivityRecreateHelper.performStopLegacyMethod != null)) {
                            // Any throwable here, including one from reflection itself, leads to
                            // the plain recreate below.
                            try {
                                val token = ActivityRecreateHelper.tokenField.get(act)
                                if (token != null) {
                                    val mainThread = ActivityRecreateHelper.mainThreadField.get(act)
                                    if (mainThread != null) {
                                        val application = act.application
                                        // Callbacks are registered and a lifecycle task for this
                                        // token is posted to the main handler before the relaunch;
                                        // a second task with the application and callbacks is
                                        // posted in finally, even if the relaunch throws.
                                        val callbacks = RecreationCallbacks(act)
                                        application.registerActivityLifecycleCallbacks(callbacks)
                                        val handler = ActivityRecreateHelper.mainHandler
                                        handler.post(LifecycleTask(3, callbacks, token))

                                        try {
                                            if (v26or27NeedsReflection) {
                                                relaunchMethod!!.invoke(
                                                    mainThread,
                                                    token,
                                                    null,
                                                    null,
                                                    0,
                                                    false,
                                                    null,
                                                    null,
                                                    false,
                                                    false
                                                )
                                            } else {
                                                act.recreate()
                                            }
                                        } finally {
                                            handler.post(LifecycleTask(4, application, callbacks))
                                        }
                                        // Returns so the plain recreate below doesn't run a second
                                        // time.
                                        return
                                    }
                                }
                            } catch (ignored: Throwable) {
                            }
                        }
                        // Reached when the token or main thread is null, a required reflective
                        // method is missing or a throwable occurred.
                        act.recreate()
                    }
                }

            }
            else -> {
                // Default branch for any other kind: after 300000 ms (five minutes) of idle time,
                // it marks the playback state for refresh and restarts the idle count; at 299999
                // ms it does nothing.
                val watchdog = target as PlaybackWatchdog
                if (watchdog.idleTimeMs >= 300000L) {
                    (watchdog.holder.value as PlaybackState).needsRefresh = true
                    watchdog.idleTimeMs = 0L
                }
            }
        }
    }
}
