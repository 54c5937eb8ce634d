/*
 * Routes callbacks from many unrelated interfaces through one class: ad-SDK listeners (banner,
 * infeed, interstitial, thumbnail, rewarded video), menu presenter callbacks, window-insets
 * handling, a billing result, Crashlytics breadcrumbs and uncaught exceptions, Glide data-loader
 * factories and ID3 tag reading. Each instance has a fixed integer kind and a target. Methods
 * shared by several interfaces switch on kind, cast target to the type that branch expects, and
 * forward the event, often by posting a runnable to a handler the target holds. Some constructors
 * build the target themselves, and within this class only registerReceiver reassigns it
 * afterwards.
 */
package app.adapter2

import actions.ActionItemListener
import analytics.WindowInsetsHandler
import android.content.ContentResolver
import android.content.res.AssetManager
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.lifecycle.t0_2
import androidx.lifecycle.w0_2
import apis.Api28Impl
import attributes.AttributesBuilder
import breadcrumbs.BreadcrumbReceiver
import bytes.ByteScanner
import callbacks.IndexedCallback
import com.android.billingclient.api.ProxyBillingActivityV2
import com.zalnelia.bluestack.rewarded.Reward
import com.zalnelia.bluestack.rewarded.RewardedAd
import com.google.android.gms.internal.play_billing.zzc
import com.google.android.material.bottomappbar.BottomAppBar
import com.soltebex.listener.MAdvertiseRewardedVideoListener
import com.soltebex.mediation.MNGMngPerfAdapter
import com.soltebex.models.MAdvertiseVideoReward
import com.soltebex.sdk.perf.interstitial.MNGInterstitialAdActivity
import com.soltebex.sdk.perf.listener.MNGAd
import com.soltebex.sdk.perf.listener.MNGAdListener
import com.soltebex.sdk.perf.listener.MNGInfeedListener
import com.soltebex.sdk.perf.request.MNGRequestAdResponse
import com.soltebex.util.MNGDebugLog
import compat.CompatImpl
import crashcore.AnalyticsBridge
import crashcore.CrashController
import crashcore.ExceptionReport
import crashcore.LogMessageTask
import crashcore.ReportUtils
import crashsettings.ExceptionContext
import extractors.StreamReader
import id3.Id3Parser
import id3.ParserContext
import insets.InsetTypes
import java.io.EOFException
import java.io.InputStream
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.TimeoutException
import lifecycleextras.ViewModelExtras
import listeners.PurchaseResultListener
import menu.MenuItemData
import menu.MenuItemImpl
import menu.MenuPresenterCallback
import metadata.Id3Tag
import org.json.JSONException
import org.json.JSONObject
import app.dispatch3.DispatchRunnable
import textwidget.TextViewHelper
import viewcompat.WindowInsetsCompat
import viewmodels.ViewModelStoreProvider

/**
 * Shared callback adapter: [kind] selects which behaviour an instance has and
 * [target] holds the object the callbacks are forwarded to.
 */
class AdEventDispatcher : Listener,
    AdActionListener, ResultCallback, BreadcrumbReceiver, WindowInsetsHandler,
    PurchaseResultListener, MenuPresenterCallback, androidx.appcompat.widget.o_2,
    ActionItemListener, com.soltebex.sdk.perf.vast.c_2, MAdvertiseRewardedVideoListener, MNGAdListener,
    com.soltebex.sdk.perf.mraid.q_2, MNGInfeedListener, com.soltebex.sdk.perf.viewability.a_2,
    com.soltebex.sdk.perf.view.a_2, com.soltebex.sdk.perf.request.d_2 {

    /**
     * Fixed at construction. Every branch casts target to the type it expects, so an instance
     * whose target does not match its kind fails with ClassCastException when that branch runs.
     */
    @JvmField
    val kind: Int

    /**
     * Stays null when the (kind, flag) constructor is used, until registerReceiver assigns it.
     */
    @JvmField
    var target: Any? = null

    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Kind 15 hands a new c_2 event to the n_2 presenter through c. Kind 25 reports completion to
     * the interstitial's listener a, if one is set. Every other kind, including 21 and 22, does
     * nothing.
     */
    override fun a() {
        when (kind) {
            15 -> {
                val event = com.zalnelia.bluestack.ads.adpresenter.c_2()
                (target as com.zalnelia.bluestack.ads.adpresenter.n_2).c(event)
            }

            21 -> {}
            22 -> {}
            25 -> {
                val listener = (target as com.soltebex.sdk.perf.interstitial.e_2).a
                listener?.notfiyAdCompleted(null)
            }

            else -> {}
        }
    }

    /**
     * Unlike a(), the else branch here is not empty: any kind other than 15, 21, 22 and 25 is
     * treated as a thumbnail target.
     */
    override fun b() {
        when (kind) {
            15 -> {
                val event = com.zalnelia.bluestack.ads.adpresenter.a_2()
                (target as com.zalnelia.bluestack.ads.adpresenter.n_2).c(event)
            }

            21 -> {
                (target as com.soltebex.sdk.perf.banner.e_2).c()
            }

            22 -> {
                (target as com.soltebex.sdk.perf.infeed.c_2).e()
            }

            25 -> {
                val listener = (target as com.soltebex.sdk.perf.interstitial.e_2).a
                listener?.onAdLoaded(null)
            }

            else -> {
                (target as com.soltebex.sdk.perf.thumbnail.e_2).c()
            }
        }
    }

    /**
     * c, d() and e share this body. Kind 21 reports a click to the banner's dispatcher d when it
     * is set. Any other kind passes target to the static infeed c_2.d, and the nullable cast lets
     * a null target through.
     */
    override fun c() {
        when (kind) {
            21 -> {
                val dispatcher = (target as com.soltebex.sdk.perf.banner.e_2).d
                dispatcher?.onAdClicked(null)
            }

            else -> {
                com.soltebex.sdk.perf.infeed.c_2.d(target as com.soltebex.sdk.perf.infeed.c_2?)
            }
        }
    }

    override fun d(view: View?) {
        // The viewability call happens only when the static g lookup on the activity returns
        // non-null, so a null target or a null lookup skips it.
        if (MNGInterstitialAdActivity.g(target as MNGInterstitialAdActivity?) != null) {
            com.soltebex.sdk.perf.viewability.b_2.a().m(view)
        }
    }

    override fun e() {
        when (kind) {
            21 -> {
                val dispatcher = (target as com.soltebex.sdk.perf.banner.e_2).d
                dispatcher?.onAdClicked(null)
            }

            else -> {
                com.soltebex.sdk.perf.infeed.c_2.d(target as com.soltebex.sdk.perf.infeed.c_2?)
            }
        }
    }

    /**
     * This no-argument click comes from a different interface than onAdClicked(MNGAd). Kind 15
     * reuses the same a_2 event that b() sends.
     */
    override fun onAdClicked() {
        when (kind) {
            15 -> {
                val event = com.zalnelia.bluestack.ads.adpresenter.a_2()
                (target as com.zalnelia.bluestack.ads.adpresenter.n_2).c(event)
            }

            25 -> {
                com.soltebex.sdk.perf.interstitial.e_2.a(target as com.soltebex.sdk.perf.interstitial.e_2?)
            }

            else -> {
                val listener = (target as com.soltebex.sdk.perf.thumbnail.e_2).d
                listener?.onAdClicked(null)
            }
        }
    }

    /**
     * General-purpose constructor for kinds whose target is created elsewhere, for example the
     * ContentResolver read by buildUriFetcher or the CrashController read by
     * handleUncaughtException.
     */
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    constructor(options: AttributesBuilder) {
        kind = 18
        // Copying into a new HashMap before wrapping means later changes to options.values do not
        // show through this read-only map.
        target = Collections.unmodifiableMap(HashMap(options.values))
    }

    override fun d() {
        when (kind) {
            21 -> {
                val dispatcher = (target as com.soltebex.sdk.perf.banner.e_2).d
                dispatcher?.onAdClicked(null)
            }

            else -> {
                com.soltebex.sdk.perf.infeed.c_2.d(target as com.soltebex.sdk.perf.infeed.c_2?)
            }
        }
    }

    /**
     * Stores the analytics bridge as target so that later onEvent calls forward to it. Until this
     * runs, onEvent sees whatever target the constructor set.
     */
    override fun registerReceiver(handler: AnalyticsBridge?) {
        target = handler
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null)
        }
    }

    /**
     * Each of the bar's flags r0, s0 and t0 decides whether one field is refreshed from the
     * insets: x0 from a(), z0 from b(), y0 from c(). When a flag is set, insets must be non-null.
     * The same insets object is always returned unchanged.
     */
    override fun applyWindowInsets(view: View?, insets: WindowInsetsCompat?, padding: InsetTypes?): WindowInsetsCompat? {
        val bar = target as BottomAppBar
        if (bar.r0) {
            bar.x0 = insets!!.a()
        }
        var leftInsetChanged = false
        var rightInsetChanged = false
        if (bar.s0) {
            leftInsetChanged = bar.z0 != insets!!.b()
            bar.z0 = insets.b()
        }
        if (bar.t0) {
            rightInsetChanged = bar.y0 != insets!!.c()
            bar.y0 = insets.c()
        }
        // Only a change in z0 or y0 cancels the pending animators i0 and h0 and reruns I() and
        // H(). A new x0 alone triggers neither step.
        if (leftInsetChanged || rightInsetChanged) {
            bar.i0?.cancel()
            bar.h0?.cancel()
            bar.I()
            bar.H()
        }
        return insets
    }

    override fun a(view: View?) {
        // The close button from the activity's closeable container is passed along with the view.
        // Target must be a non-null MNGInterstitialAdActivity.
        com.soltebex.sdk.perf.viewability.b_2.a()
            .j(view, (target as MNGInterstitialAdActivity).mCloseableContainer.getCloseButton())
    }

    constructor(kind: Int) {
        this.kind = kind
        target = when (kind) {
            // Ten bytes is exactly the ID3 header size that readId3Tag peeks into scanner.data on
            // each pass.
            5 -> ByteScanner(10)
            7 -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) Api28Impl() else CompatImpl()
            else -> LoaderCache(500L)
        }
    }

    override fun a(message: String?) {
        when (kind) {
            21 -> {
                val banner = target as com.soltebex.sdk.perf.banner.e_2
                val dispatcher = banner.d
                // Kind 21 and the default thumbnail branch skip the error when their e flag is
                // true or no listener is set. Kinds 22 and 25 delegate without that guard.
                if (dispatcher != null && !banner.e) {
                    dispatcher.onError(null, Exception(message))
                }
            }

            22 -> {
                com.soltebex.sdk.perf.infeed.c_2.c(target as com.soltebex.sdk.perf.infeed.c_2?, message)
            }

            25 -> {
                (target as com.soltebex.sdk.perf.interstitial.e_2).b(message)
            }

            else -> {
                val thumbnail = target as com.soltebex.sdk.perf.thumbnail.e_2
                val listener = thumbnail.d
                if (listener != null && !thumbnail.e) {
                    listener.onError(null, Exception(message))
                }
            }
        }
    }

    override fun onAdClicked(ad: MNGAd?) {
        when (kind) {
            19 -> {
                (target as MNGMngPerfAdapter).onAdClicked()
            }

            else -> {
                val banner = target as com.soltebex.sdk.perf.banner.c_2
                // The a_2 runnable is queued on handler A, but the click trackers of the stored
                // response u run immediately on the calling thread. So trackers fire before the
                // queued runnable executes.
                banner.A.post(com.soltebex.sdk.perf.banner.a_2(banner, 1))
                val response = banner.u
                response?.callClickTrackers()
            }
        }
    }

    override fun onMenuItemSelected(menu: MenuItemImpl?, allMenusAreClosing: Boolean) {
        // A MenuItemData closes its whole root menu before the presenter's callback e, if any, is
        // told of the selection.
        if (menu is MenuItemData) {
            menu.parentMenu.getRootMenu().close(false)
        }
        val callback = (target as androidx.appcompat.widget.k_2).e
        callback?.onMenuItemSelected(menu, allMenusAreClosing)
    }

    constructor(store: w0_2, factory: t0_2, defaultCreationExtras: ViewModelExtras) {
        // Kind 11 wraps the store, factory and default extras in one provider held as target.
        kind = 11
        val provider = ViewModelStoreProvider(store, factory, defaultCreationExtras)
        target = provider
    }

    constructor(view: TextView) {
        kind = 29
        target = TextViewHelper(view)
    }

    override fun onPurchaseResult(value: Any?) {
        val result = value as ActivityResult
        val activity = target as ProxyBillingActivityV2
        // Field b holds the result Intent and a holds the result code. The billing response code
        // is derived from the Intent, and a null Intent sends null extras to the receiver.
        val data = result.b
        val responseCode = zzc.zzi(data, "ProxyBillingActivityV2").a
        val receiver = activity.n
        receiver?.send(responseCode, data?.extras)
        val resultCode = result.a
        // -1 is Activity.RESULT_OK. Anything other than that result code paired with response code
        // 0 is logged, but the receiver has already been sent the response code either way.
        if (resultCode != -1 || responseCode != 0) {
            zzc.zzo(
                "ProxyBillingActivityV2",
                "External offer dialog finished with resultCode: " + resultCode +
                    " and billing's responseCode: " + responseCode
            )
        }
        // The proxy activity is finished on every path, whatever the outcome.
        activity.finish()
    }

    override fun g(error: Exception?) {
        // The exception is wrapped in a d_2 event and handed to the presenter through the same c
        // entry point used by the other kind-15 events.
        val event = com.zalnelia.bluestack.ads.adpresenter.d_2(error)
        (target as com.zalnelia.bluestack.ads.adpresenter.n_2).c(event)
    }

    override fun onEvent(params: Bundle?, name: String?) {
        val handler = target as AnalyticsBridge?
        if (handler != null) {
            try {
                // Params must be non-null, because only JSONException is caught here. For example,
                // event name "buy" with {item=x} becomes the prefix $A$: followed by JSON holding
                // name "buy" and parameters {"item":"x"}.
                val message = "\$A\$:" + bundleToJson(params!!, name)
                val core = handler.core
                // The time is measured relative to core.d. The task is submitted to the common
                // worker, so this method returns without waiting for it.
                val elapsed = System.currentTimeMillis() - core.d
                core.o.common.submit(LogMessageTask(core, elapsed, message, 0))
            } catch (e: JSONException) {
                Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null)
            }
        }
    }

    override fun buildAssetFetcher(manager: AssetManager?, path: String?): com.bumptech.glide.load.data.e_2 {
        // The constant 1 is forwarded unchanged to j_2, alongside the manager and path.
        return com.bumptech.glide.load.data.j_2(manager, path, 1)
    }

    override fun onMenuItemPrepared(menu: MenuItemImpl?): Boolean {
        val presenter = target as androidx.appcompat.widget.k_2
        if (menu === presenter.c) {
            return false
        }
        presenter.G = (menu as MenuItemData).item.itemId
        val callback = presenter.e
        return if (callback != null) {
            callback.onMenuItemPrepared(menu)
        } else {
            false
        }
    }

    override fun buildUriFetcher(uri: Uri?): com.bumptech.glide.load.data.e_2 {
        // Target must be the ContentResolver given at construction, or null.
        return com.bumptech.glide.load.data.a_2(target as ContentResolver?, uri, 1)
    }

    /**
     * Kind 0 builds a loader over the AssetManager target, and this instance, which implements
     * buildAssetFetcher, is passed in as well. Kind 2 needs a non-null registry so it can wrap the
     * registry's Uri-to-InputStream loader with the Resources target. Every other kind gets a
     * UriDataLoader backed by this instance.
     */
    override fun build(registry: LoaderRegistry?): DataLoader {
        return when (kind) {
            0 -> {
                val assets = target as AssetManager?
                LocalDataLoader(0, assets, this)
            }

            2 -> {
                val uriLoader = registry!!.build(Uri::class.java, InputStream::class.java)
                val resources = target as Resources?
                LocalDataLoader(resources, uriLoader)
            }

            else -> UriDataLoader(this)
        }
    }

    override fun notfiyAdCompleted(ad: MNGAd?) {
        // Only kind 19 reacts to completion; for any other kind the event is dropped.
        when (kind) {
            19 -> {
                (target as MNGMngPerfAdapter).thumbnailDidClosed()
            }

            else -> {}
        }
    }

    override fun onAdLoaded(ad: MNGAd?) {
        when (kind) {
            19 -> {
                val adapter = target as MNGMngPerfAdapter?
                MNGMngPerfAdapter.d(adapter)
                MNGDebugLog.d(MNGMngPerfAdapter.e(), "ThumbnailAd Did Load From MngPerf.")
                adapter!!.thumbnailDidLoad()
            }

            else -> {
                val banner = target as com.soltebex.sdk.perf.banner.c_2
                banner.A.post(com.soltebex.sdk.perf.banner.a_2(banner, 0))
            }
        }
    }

    override fun onAdShown() {
        when (kind) {
            15 -> {
                // Two events go to the presenter in order: first c_2, then k_2 with the response's
                // close-appearance delay. The delay is 0 when p is null.
                val shownEvent = com.zalnelia.bluestack.ads.adpresenter.c_2()
                val presenter = target as com.zalnelia.bluestack.ads.adpresenter.n_2
                presenter.c(shownEvent)
                val response = presenter.p
                presenter.c(
                    com.zalnelia.bluestack.ads.adpresenter.k_2(response?.getCloseAppearanceDelay() ?: 0)
                )
            }

            19 -> {
                (target as MNGMngPerfAdapter).thumbnailDidDisplayed()
            }

            else -> {}
        }
    }

    override fun onAdShownVpaid() {
        when (kind) {
            else -> {}
        }
    }

    override fun onError(ad: MNGAd?, error: Exception?) {
        when (kind) {
            19 -> {
                // Error must be non-null here, since its message is read for the log.
                MNGDebugLog.d(MNGMngPerfAdapter.e(), "ThumbnailAd Did Fail From MngPerf: " + error!!.message)
                (target as MNGMngPerfAdapter).thumbnailDidFail(error)
            }

            else -> {
                val banner = target as com.soltebex.sdk.perf.banner.c_2
                // The error is handed to a DispatchRunnable with code 25 and queued on the
                // banner's handler A, so the listener runs later on that handler's thread.
                banner.A.post(DispatchRunnable(25, banner, error, false))
            }
        }
    }

    /**
     * All four infeed callbacks queue work on the infeed's handler n instead of calling listeners
     * directly. Click and load use d_2 with codes 2 and 1, while error and failure use e_2 with
     * codes 1 and 0.
     */
    override fun onInfeedClicked(ad: MNGAd?) {
        val infeed = target as com.soltebex.sdk.perf.infeed.f_2
        val run = com.soltebex.sdk.perf.infeed.d_2(infeed, 2)
        infeed.n.post(run)
    }

    override fun onInfeedError(ad: MNGAd?, error: Exception?) {
        val infeed = target as com.soltebex.sdk.perf.infeed.f_2
        val run = com.soltebex.sdk.perf.infeed.e_2(infeed, error, 1)
        infeed.n.post(run)
    }

    override fun onInfeedFailed(ad: MNGAd?, error: Exception?) {
        val infeed = target as com.soltebex.sdk.perf.infeed.f_2
        val run = com.soltebex.sdk.perf.infeed.e_2(infeed, error, 0)
        infeed.n.post(run)
    }

    override fun onInfeedLoaded(ad: MNGAd?) {
        val infeed = target as com.soltebex.sdk.perf.infeed.f_2
        val run = com.soltebex.sdk.perf.infeed.d_2(infeed, 1)
        infeed.n.post(run)
    }

    override fun onRewardedVideoAppeared() {
        val rewardedAd = target as RewardedAd
        rewardedAd.rewardedAdListener?.onAdDisplayed()
    }

    override fun onRewardedVideoClicked() {
        val rewardedAd = target as RewardedAd
        rewardedAd.rewardedAdListener?.onAdClicked()
    }

    /**
     * Closing resets adState to NONE before notifying the listener, so a later error is reported
     * as a load failure.
     */
    override fun onRewardedVideoClosed() {
        val rewardedAd = target as RewardedAd
        rewardedAd.adState = com.zalnelia.bluestack.a_2.NONE
        rewardedAd.rewardedAdListener?.onAdDismissed()
    }

    override fun onRewardedVideoError(adException: Exception) {
        val rewardedAd = target as RewardedAd
        // The state picks which failure is reported. In state LOADED the error happens after
        // loading, so it becomes a display failure. In any other state it becomes a load failure.
        // Both paths reset to NONE.
        if (rewardedAd.adState == com.zalnelia.bluestack.a_2.LOADED) {
            rewardedAd.adState = com.zalnelia.bluestack.a_2.NONE
            rewardedAd.rewardedAdListener?.onAdFailedToDisplay(adException)
        } else {
            rewardedAd.adState = com.zalnelia.bluestack.a_2.NONE
            rewardedAd.rewardedAdListener?.onAdFailedToLoad(adException)
        }
    }

    override fun onRewardedVideoLoaded() {
        val rewardedAd = target as RewardedAd
        // LOADED is set before onAdLoaded fires, so a listener that reacts by showing the ad sees
        // the loaded state.
        rewardedAd.adState = com.zalnelia.bluestack.a_2.LOADED
        rewardedAd.rewardedAdListener?.onAdLoaded()
    }

    override fun onTaskFailed(error: Exception?) {
        val videoAd = target as com.soltebex.sdk.perf.rewardedvideo.c_2
        videoAd.d.post(DispatchRunnable(27, videoAd, error, false))
    }

    override fun onTaskSucceed(response: MNGRequestAdResponse?) {
        val videoAd = target as com.soltebex.sdk.perf.rewardedvideo.c_2
        // The response is stored on n before the runnable is queued, so a_2 finds it when it runs
        // on handler d.
        videoAd.n = response
        videoAd.d.post(com.soltebex.sdk.perf.rewardedvideo.a_2(videoAd, 0))
    }

    override fun onUserRewardEarned(reward: MAdvertiseVideoReward?) {
        val rewardedAd = target as RewardedAd
        if (reward != null) {
            // The SDK reward's amount and type are copied into a new Reward. A null reward is
            // forwarded as null rather than dropped.
            rewardedAd.rewardedAdListener?.onEarnedReward(Reward(reward.getAmount(), reward.getType()))
        } else {
            rewardedAd.rewardedAdListener?.onEarnedReward(null)
        }
    }

    fun handleUncaughtException(settings: ExceptionContext?,
                                thread: Thread,
                                throwable: Throwable?) {
        val controller = target as CrashController
        // Locking the controller serializes concurrent uncaught exceptions, so each report is
        // queued and awaited before the next one starts.
        synchronized(controller) {
            val message =
                "Handling uncaught exception \"" + throwable + "\" from thread " + thread.name
            if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                Log.d("FirebaseCrashlytics", message, null)
            }
            val currentTimeMillis = System.currentTimeMillis()
            val worker = controller.workers.common
            val report = ExceptionReport(controller, currentTimeMillis, throwable, thread, settings)
            // The report task is chained onto the worker's tail and becomes the new tail under
            // worker.lock. This keeps tasks in submission order across threads.
            val task = synchronized(worker.lock) {
                val next = worker.tail.continueWithTask(worker.executor, IndexedCallback(report, 29))
                worker.tail = next
                next
            }
            try {
                // Blocks this thread until the report task completes. A timeout or any other
                // failure is only logged, so the method always returns normally.
                ReportUtils.await(task)
            } catch (e: TimeoutException) {
                Log.e(
                    "FirebaseCrashlytics",
                    "Cannot send reports. Timed out while fetching settings.",
                    null
                )
            } catch (e: Exception) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", e)
            }
        }
    }

    /**
     * Reads consecutive ID3v2 tags at the stream's current peek position. Only the first tag is
     * decoded; the rest are stepped over. At the end the peek position is reset and advanced past
     * every tag. If no tag is found, it returns null and advances by 0.
     */
    fun readId3Tag(
            input: StreamReader, context: ParserContext?): Id3Tag? {
        val scanner = target as ByteScanner
        var tag: Id3Tag? = null
        var totalLength = 0
        while (true) {
            try {
                // A stream that ends before a full 10-byte header stops the scan without an error.
                input.peekFully(scanner.data, 0, 10, false)
            } catch (e: EOFException) {
                break
            }
            scanner.setPosition(0)
            // 0x494433 is the "ID3" tag header
            if (scanner.readUnsignedInt24() != 4801587) {
                break
            }
            // Skips the version and flag bytes, leaving the 4-byte synchsafe body size, which
            // excludes the 10-byte header.
            scanner.skipBytes(3)
            val bodyLength = scanner.readSynchSafeInt()
            val tagLength = bodyLength + 10
            // For example, tags with bodies of 100 and 50 bytes: the first, 110 bytes long, is
            // copied and decoded, the second is skipped by 50, and totalLength ends at 170.
            if (tag == null) {
                val tagBytes = ByteArray(tagLength)
                System.arraycopy(scanner.data, 0, tagBytes, 0, 10)
                input.peekFully(tagBytes, 10, bodyLength, false)
                tag = Id3Parser(context).decode(tagLength, tagBytes)
            } else {
                input.advancePeek(bodyLength, false)
            }
            totalLength += tagLength
        }
        // Resetting to 0 before advancing leaves the peek position just after all tags, whatever
        // the failed header peek left behind.
        input.peekPosition = 0
        input.advancePeek(totalLength, false)
        return tag
    }

    companion object {
        @JvmStatic
        @Throws(JSONException::class)
        fun bundleToJson(bundle: Bundle,
                         name: String?): String {
            val event = JSONObject()
            val parameters = JSONObject()
            for (key in bundle.keySet()) {
                parameters.put(key, bundle.get(key))
            }
            event.put("name", name)
            event.put("parameters", parameters)
            return event.toString()
        }
    }
}
