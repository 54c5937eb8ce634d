/*
 * Acts as one adapter object for many unrelated callback interfaces: ad listeners, toolbar menu
 * callbacks, a bitmap cache, a stream encoder, an insets listener, install and billing result
 * handlers, an analytics listener, a crash-report continuation and a cached-state holder. Every
 * behaviour reads the single field target and casts it to the type that callback needs, while kind
 * picks between branches in methods that several uses share. The secondary constructors fix the
 * pairing of kind and target, and a method called on an instance built for another use fails its
 * cast with a ClassCastException. Within this class, resolveAdvertisingId is the only method that
 * writes target after construction.
 */
package app.delegate

import app.adapter2.ResultCallback
import actionbar.ToolbarActionHost
import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import androidx.activity.result.ActivityResult
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.V_2
import androidx.profileinstaller.ProfileInstallReceiver
import analytics.AnalyticsListener
import bitmaps.BitmapSizes
import coil.memory.MemoryCache.Key
import com.android.billingclient.api.ProxyBillingActivityV2
import com.zalnelia.bluestack.ads.adpresenter.j_2
import com.zalnelia.bluestack.ads.adpresenter.m
import com.zalnelia.bluestack.ads.adpresenter.n_2
import com.zalnelia.bluestack.banner.BannerView
import com.zalnelia.bluestack.util.Size
import com.google.android.gms.internal.play_billing.zzbw
import com.google.android.gms.internal.play_billing.zzc
import com.google.android.gms.internal.play_billing.zzjd
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.appbar.AppBarLayout
import com.soltebex.listener.MNGBannerListener
import com.soltebex.sdk.perf.listener.MNGAd
import com.soltebex.sdk.perf.listener.MNGAdListener
import com.soltebex.sdk.perf.request.MNGRequestAdResponse
import com.soltebex.sdk.perf.viewability.MAdvertiseViewability
import com.soltebex.util.MNGFrame
import com.soltebex.util.MNGUtils
import com.soltebex.util.MNGUtilsCmp
import connector.OriginEventLogger
import crash.CrashController
import crash.CrashReportTask
import encoding.DataEncoder
import encoding.EncodeOptions
import errors.ErrorNotifier
import expiry.ExpiryCallback
import filters.EventFilters
import http.HttpClientFactory
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.Serializable
import java.util.Objects
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import loader.DataLoader
import loader.DataOpener
import loader.LoaderFactory
import loader.LoaderRegistry
import loader.OpenerModelLoader
import loader.UriFetcherFactory
import loader.UriModelLoader
import loader.ValueHolder
import media.MediaSourceFactory
import mediaitem.MediaEntry
import mediasource.MediaBundle
import memory.BitmapCache
import memory.CacheEntry
import menu.MenuCallback
import menu.MenuModel
import pool.BufferPool
import prefs.AdIdPreferences
import reporting.ReportCallback
import requests.FailureDispatch
import settings.AppSettings
import state.CacheState
import state.ClosedState
import state.FailedState
import state.InitialState
import state.LoadedState
import tasks.DelegateTask
import toolbar.MenuClickRelay
import view.InsetsListener
import view.InsetsSnapshot
import view.MenuItemProvider
import view.ViewSupport
import weakmemory.WeakBitmapCache

/**
 * target is the object every callback acts on and kind selects the branch; the primary constructor
 * accepts any pairing without checking that they match.
 */
class TaggedDelegate(
    @JvmField var target: Any?,
    @JvmField val kind: Int
) :
    InstallDiagnostics, BitmapCache, InsetsListener, LoaderFactory, DataEncoder,
    UriFetcherFactory,
    AnalyticsListener,
    SuccessContinuation<AppSettings, Void>,
    MenuCallback,
    ResultCallback,
    ReportCallback,
    com.soltebex.sdk.perf.view.a_2,
    MNGBannerListener,
    com.soltebex.sdk.perf.video.util.f_2,
    com.soltebex.sdk.perf.base.a_2,
    com.soltebex.sdk.perf.request.d_2, MNGAdListener {

    /**
     * The holder's value must be a zzbw or the cast throws; it is stored under kind 17.
     */
    constructor(holder: ValueHolder) : this(holder.value as zzbw, 17)

    /**
     * Builds target from kind alone: kind 4 gets a DataOpener made with 7, which createLoader
     * later wraps; kind 5 an empty map; kind 22 the IO dispatcher that fetchConfig switches to;
     * kind 23 keeps null; every other kind, including 0, gets a fresh flow starting at
     * InitialState for currentState and tryUpdate.
     */
    constructor(kind: Int) : this(null, kind) {
        when (kind) {
            4 -> target = DataOpener(7)
            5 -> target = HashMap<Any?, Any?>()
            22 -> {
                val io = Dispatchers.IO
                target = io
            }
            23 -> {}
            else -> target = MutableStateFlow<CacheState>(InitialState)
        }
    }

    constructor(value: Boolean) : this(AtomicBoolean(value), 11)

    /**
     * Only the task is kept, under kind 12, and then() later reads its controller to start the
     * crash-report tasks.
     */
    constructor(task: CrashReportTask, label: String) : this(task, 12)

    /**
     * Kind 20 does nothing; any other kind forwards completion, with a null ad, through the object
     * read from target.a, skipping the call when that is null.
     */
    override fun a() {
        when (kind) {
            20 -> {}
            else -> {
                val listener = (target as com.soltebex.sdk.perf.interstitial.e_2).a
                listener?.notfiyAdCompleted(null)
            }
        }
    }

    /**
     * Kind 20 passes a new j_2 instance to target's c; other kinds report a load, with a null ad,
     * through target.a when it is set.
     */
    override fun b() {
        when (kind) {
            20 -> {
                val event = j_2()
                (target as m).c(event)
            }
            else -> {
                val listener = (target as com.soltebex.sdk.perf.interstitial.e_2).a
                listener?.onAdLoaded(null)
            }
        }
    }

    /**
     * Same split as b(): kind 20 passes a new a_2 instance to target's c, while other kinds hand
     * target to the static a of e_2.
     */
    override fun onAdClicked() {
        when (kind) {
            20 -> {
                val event = com.zalnelia.bluestack.ads.adpresenter.a_2()
                (target as m).c(event)
            }
            else -> com.soltebex.sdk.perf.interstitial.e_2.a(target as com.soltebex.sdk.perf.interstitial.e_2)
        }
    }

    /**
     * Kind 20 wraps the message in an Exception so it can be carried by a d_2 instance; other
     * kinds pass the raw message to target's b.
     */
    override fun a(error: String) {
        when (kind) {
            20 -> {
                val event = com.zalnelia.bluestack.ads.adpresenter.d_2(Exception(error))
                (target as m).c(event)
            }
            else -> (target as com.soltebex.sdk.perf.interstitial.e_2).b(error)
        }
    }

    /**
     * The click task is posted through u with 0, where onAdLoaded posts the same task type with 1;
     * click trackers fire only when the response w is present.
     */
    override fun onAdClicked(ad: MNGAd?) {
        val thumbnail = target as com.soltebex.sdk.perf.thumbnail.c_2
        thumbnail.u.post(com.soltebex.sdk.perf.thumbnail.b_2(thumbnail, 0))
        val response = thumbnail.w
        response?.callClickTrackers()
    }

    /**
     * Measures the bitmap's allocation size here and passes it along with the key and extras,
     * since putEntry on the weak cache takes the size as an argument.
     */
    override fun cacheBitmap(key: Key, bitmap: Bitmap, extras: Map<String, Any>) {
        val size = BitmapSizes.allocationSize(bitmap)
        (target as WeakBitmapCache).putEntry(key, bitmap, extras, size)
    }

    /**
     * adState is reset to NONE before the listener is called, so the listener already sees the
     * banner as empty; with no listener only the state changes.
     */
    override fun bannerDidFail(adsException: Exception) {
        val banner = target as BannerView
        banner.adState = com.zalnelia.bluestack.a_2.NONE
        val listener = banner.bannerViewListener
        listener?.onAdFailToLoad(adsException)
    }

    /**
     * Any previous child is removed before the new ad view is added, so the banner holds exactly
     * the new ad view once this returns; preferredHeight then goes to the listener if one is set.
     */
    override fun bannerDidLoad(adView: View, preferredHeight: Int) {
        val banner = target as BannerView
        banner.adState = com.zalnelia.bluestack.a_2.LOADED
        banner.removeAllViews()
        // Gravity 81 is Gravity.BOTTOM (80) | CENTER_HORIZONTAL (1).
        val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        params.gravity = 81
        banner.addView(adView, params)
        val listener = banner.bannerViewListener
        listener?.onAdLoad(preferredHeight)
    }

    /**
     * Copies the frame's width and height into a Size for the listener; the banner's own layout is
     * not touched.
     */
    override fun bannerResize(frame: MNGFrame) {
        val listener = (target as BannerView).bannerViewListener
        listener?.onResize(Size(frame.width, frame.height))
    }

    /**
     * Ignores every level and leaves target's weak cache untouched; lookup likewise returns null,
     * so stored bitmaps are reachable only through target.
     */
    override fun trim(level: Int) {
    }

    /**
     * Kind 14 reports an item as handled only if the toolbar's menu or the window callback
     * consumed it. Every other kind returns what the toolbar's menu callback returns, or false
     * when none is set.
     */
    override fun onItemSelected(menu: MenuModel, item: MenuItem): Boolean {
        return when (kind) {
            14 -> {
                // The click listener t must be a ValueHolder whose value is the Toolbar, or the
                // casts below throw.
                val clickListener = (target as ActionMenuView).t
                var handled = false
                if (clickListener != null) {
                    val toolbar = (clickListener as ValueHolder).value as Toolbar
                    val selected: Boolean
                    // The toolbar's O gets the first chance at the item; only when it declines is
                    // the window callback asked, with feature id 0, and Q must then be a
                    // MenuClickRelay whose host is a ToolbarActionHost.
                    if (toolbar.O.dispatchItemSelected(item)) {
                        selected = true
                    } else {
                        val itemListener = toolbar.Q
                        selected = if (itemListener != null) {
                            ((itemListener as MenuClickRelay).host as ToolbarActionHost)
                                .windowCallbackHolder.callback.onMenuItemSelected(0, item)
                        } else {
                            false
                        }
                    }
                    if (selected) {
                        handled = true
                    }
                }
                handled
            }
            else -> {
                val menuCallback = (target as Toolbar).W
                menuCallback != null && menuCallback.onItemSelected(menu, item)
            }
        }
    }

    /**
     * Maps the installer result code to its constant name for logging; code 9, and any code
     * outside 1 to 11, logs an empty message.
     */
    override fun onInstallResult(code: Int, data: Serializable?) {
        val message = when (code) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        // Codes 6, 7 and 8 log at error level with data cast to Throwable, so data must be null or
        // a Throwable for them; for example code 7 logs RESULT_IO_EXCEPTION with the exception
        // attached, while all other codes log at debug.
        if (code != 6 && code != 7 && code != 8) {
            Log.d("ProfileInstaller", message)
        } else {
            Log.e("ProfileInstaller", message, data as Throwable?)
        }
        (target as ProfileInstallReceiver).setResultCode(code)
    }

    /**
     * Forwards the external offer flow's outcome to the activity's receiver and finishes the
     * activity in every case, including when no receiver exists.
     */
    override fun onResult(output: Any?) {
        val result = output as ActivityResult
        val activity = target as ProxyBillingActivityV2
        val data = result.data
        var bundle: Bundle? = data?.extras
        val resultCode = result.resultCode
        // -1 is Activity.RESULT_OK; any other code, such as 0 for a cancelled flow, gets error
        // details in the bundle, which is created when the intent carried no extras.
        if (resultCode != -1) {
            if (bundle == null) {
                bundle = Bundle()
            }
            zzc.zzo("ProxyBillingActivityV2", "External offer flow finished with resultCode: $resultCode")
            bundle.putInt("INTERNAL_LOG_ERROR_REASON", zzjd.ERROR_IN_ACTIVITY_RESULT.zza())
            bundle.putString(
                "INTERNAL_LOG_ERROR_ADDITIONAL_DETAILS",
                "External offer flow finished with error resultCode: $resultCode"
            )
        }
        // The billing response code comes from zzi applied to the intent data, separately from the
        // activity result code, so a RESULT_OK result can still send a nonzero responseCode.
        val responseCode = zzc.zzi(data, "ProxyBillingActivityV2").a
        val receiver = activity.o
        if (receiver != null) {
            receiver.send(responseCode, bundle)
        } else {
            zzc.zzo("ProxyBillingActivityV2", "External offer flow result receiver is null")
        }
        if (responseCode != 0) {
            zzc.zzo("ProxyBillingActivityV2", "External offer flow finished with billing responseCode: $responseCode")
        }
        activity.finish()
    }

    /**
     * Kind 14 only relays to the ActionMenuView's callback o; the toolbar branch lets every
     * provider in O react first unless e exists and h() returns true, then relays to W if set.
     */
    override fun onModeChange(menu: MenuModel) {
        when (kind) {
            14 -> {
                val callback = (target as ActionMenuView).o
                callback?.onModeChange(menu)
            }
            else -> {
                val toolbar = target as Toolbar
                val presenter = toolbar.a.e
                if (presenter == null || !presenter.h()) {
                    @Suppress("UNCHECKED_CAST")
                    for (provider in toolbar.O.providers as CopyOnWriteArrayList<MenuItemProvider>) {
                        (provider as V_2).a.s(menu)
                    }
                }
                val menuCallback = toolbar.W
                menuCallback?.onModeChange(menu)
            }
        }
    }

    /**
     * Copies the stream into the file through a pooled 65536-byte buffer and returns true only
     * when every byte was written and the close inside try succeeded.
     */
    override fun encode(data: Any, file: File, options: EncodeOptions): Boolean {
        val stream = data as InputStream
        val pool = target as BufferPool
        val buffer = pool.acquire(ByteArray::class.java, 65536) as ByteArray
        var success = false
        var output: OutputStream? = null
        try {
            output = FileOutputStream(file)
            // Reads until read returns -1; a read of 0 bytes writes nothing and the loop
            // continues.
            while (true) {
                val read = stream.read(buffer)
                if (read == -1) {
                    break
                }
                output.write(buffer, 0, read)
            }
            // Closing inside try makes a failed close count as a failed encode; the second close
            // in finally has no further effect on a FileOutputStream.
            output.close()
            success = true
        } catch (e: IOException) {
            // 3 is Log.DEBUG, so the failure is logged only when debug logging is enabled for the
            // tag.
            if (Log.isLoggable("StreamEncoder", 3)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e)
            }
        } finally {
            // Runs on success and on failure, so the output is closed and the buffer goes back to
            // the pool on every exit; the input stream is left open for the caller.
            if (output != null) {
                try {
                    output.close()
                } catch (ignored: IOException) {
                }
            }
            pool.release(buffer)
        }
        return success
    }

    /**
     * Stores the insets only when the app bar fits system windows, otherwise null, and requests
     * layout only when that stored value changes; the incoming insets are returned unchanged.
     */
    override fun onApplyInsets(view: View, insets: InsetsSnapshot): InsetsSnapshot {
        val appBar = target as AppBarLayout
        val viewTags = ViewSupport.tagMap
        val newInsets = if (appBar.fitsSystemWindows) insets else null
        if (!Objects.equals(appBar.o, newInsets)) {
            appBar.o = newInsets
            // Drawing is enabled only when D is set and topInset is positive; for example a
            // topInset of 24 with D set turns drawing on, while 0 turns it off.
            appBar.setWillNotDraw(!(appBar.D != null && appBar.topInset > 0))
            appBar.requestLayout()
        }
        return insets
    }

    override fun onDiagnostic() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    /**
     * Each uri gets a new fetcher built from 1, the uri and the held ContentResolver, so target
     * must be a ContentResolver here.
     */
    override fun createFetcher(uri: Uri): com.bumptech.glide.load.data.e_2 {
        return com.bumptech.glide.load.data.m(1, uri, target as ContentResolver)
    }

    override fun lookup(key: Key): CacheEntry? {
        return null
    }

    /**
     * Kind 4 wraps the DataOpener that the kind constructor created; any other kind passes this
     * object itself to UriModelLoader.
     */
    override fun createLoader(registry: LoaderRegistry): DataLoader {
        return when (kind) {
            4 -> OpenerModelLoader(target as DataOpener, 1)
            else -> UriModelLoader(this)
        }
    }

    override fun notfiyAdCompleted(ad: MNGAd?) {
    }

    /**
     * Both branches record the impression, start the tracker with the maximum viewability time,
     * post a DelegateTask and save the ad id; kind 25 uses the banner's fields and task id 15,
     * others the infeed's fields and id 16.
     */
    override fun o(tracker: MAdvertiseViewability.d_2?) {
        when (kind) {
            25 -> {
                val banner = target as com.soltebex.sdk.perf.banner.c_2
                banner.u.callAdImpressionUrl()
                tracker?.b(banner.u.maxViewabilityTime)
                banner.A.post(DelegateTask(this, 15))
                AdIdPreferences(banner.context).saveValue(banner.u.adId, "banner_ad_id")
            }
            else -> {
                val infeed = target as com.soltebex.sdk.perf.infeed.f_2
                infeed.v.callAdImpressionUrl()
                tracker?.b(infeed.v.maxViewabilityTime)
                infeed.n.post(DelegateTask(this, 16))
                // The infeed branch saves under the same banner_ad_id key, so the latest
                // impression of either kind replaces the stored id.
                AdIdPreferences(infeed.context).saveValue(infeed.v.adId, "banner_ad_id")
            }
        }
    }

    override fun onAdLoaded(ad: MNGAd?) {
        val thumbnail = target as com.soltebex.sdk.perf.thumbnail.c_2
        thumbnail.u.post(com.soltebex.sdk.perf.thumbnail.b_2(thumbnail, 1))
    }

    /**
     * Only kind 28 forwards the event; kind 20 and every other kind do nothing.
     */
    override fun onAdShown() {
        when (kind) {
            20 -> {}
            28 -> {
                val listener = (target as com.soltebex.sdk.perf.interstitial.e_2).a
                listener?.onAdShown()
            }
            else -> return
        }
    }

    override fun onAdShownVpaid() {
    }

    /**
     * The error, possibly null, is delivered through u inside an ErrorNotifier built with 13 and
     * the thumbnail.
     */
    override fun onError(ad: MNGAd?, exception: Exception?) {
        val thumbnail = target as com.soltebex.sdk.perf.thumbnail.c_2
        thumbnail.u.post(ErrorNotifier(13, thumbnail, exception))
    }

    /**
     * The exception must be an f_2 or the cast throws before anything is posted; 26 and false go
     * unchanged into the posted FailureDispatch.
     */
    override fun onTaskFailed(exception: Exception) {
        val interstitial = target as com.soltebex.sdk.perf.interstitial.c_2
        interstitial.r.post(
            FailureDispatch(26, interstitial, exception as com.soltebex.sdk.perf.request.f_2, false)
        )
    }

    /**
     * Stores the response, builds and registers a presenter, starts an optional expiry timer and
     * only then posts the a_2 task to r, so the presenter is registered before that task runs.
     */
    override fun onTaskSucceed(adResponse: MNGRequestAdResponse) {
        val interstitial = target as com.soltebex.sdk.perf.interstitial.c_2
        interstitial.t = adResponse
        val context = interstitial.q
        // VAST is checked first, so a response that is both regular VAST and HTML gets the media
        // presenter; a response that is neither gets no presenter and skips the shared map.
        val presenter: com.zalnelia.bluestack.ads.adpresenter.i_2? = if (adResponse.isRegularVastAd()) {
            adResponse.getVastPreloadDuration()
            val httpFactory = HttpClientFactory()
            val sourceFactory = MediaSourceFactory(context, httpFactory)
            val entry = MediaEntry.fromUri(adResponse.getVastConfiguration().C.d)
            val media = MediaBundle(sourceFactory, entry)
            n_2(media)
        } else if (adResponse.isMraidHTMLAd() || adResponse.isRegularHTMLAd()) {
            m()
        } else {
            null
        }
        if (presenter != null) {
            com.soltebex.sdk.perf.interstitial.c_2.z.put(interstitial.p, presenter)
            presenter.b(interstitial.q, interstitial.t)
        }
        // Expire is multiplied by 1000, so an expire of 30 gives 30000 ms before ExpiryCallback
        // runs; zero or a negative value starts no timer.
        if (interstitial.t.getExpire() > 0L) {
            val timer = com.zalnelia.bluestack.util.d_2()
            interstitial.v = timer
            val delayMillis = interstitial.t.getExpire() * 1000L
            val action = ExpiryCallback(this, 3)
            // The library's compiled suspend block waits for the expiry and then runs the action
            @Suppress("UNCHECKED_CAST")
            val block = com.zalnelia.bluestack.util.b_2(delayMillis, action, null) as suspend CoroutineScope.() -> Unit
            // The job is kept in the timer's a field and runs on a new Default-dispatcher scope
            // that nothing in this class cancels.
            timer.a = CoroutineScope(Dispatchers.Default).launch(block = block)
        }
        interstitial.r.post(com.soltebex.sdk.perf.interstitial.a_2(interstitial, 0))
    }

    /**
     * Logs the bundle as an _ae event from origin clx with _r set to 1, unless clx is a blocked
     * origin, _ae a blocked event, or the bundle has any blocked parameter key.
     */
    override fun onEvent(bundle: Bundle) {
        val logger = target as OriginEventLogger
        if (!EventFilters.blockedOrigins.contains("clx")) {
            var allowed = false
            if (!EventFilters.blockedEvents.contains("_ae")) {
                val params = EventFilters.blockedParams
                allowed = true
                // One blocked key is enough: with blocked params x and y and a bundle holding y,
                // the loop stops at index 1 and nothing is logged.
                for (index in 0 until params.itemCount) {
                    if (bundle.containsKey(params.get(index) as String)) {
                        allowed = false
                        break
                    }
                }
            }
            if (allowed) {
                bundle.putLong("_r", 1L)
                logger.eventSink.logEvent("clx", "_ae", bundle)
            }
        }
    }

    /**
     * Runs the loading block on the dispatcher held in target, so this works only on an instance
     * whose target is a CoroutineDispatcher, such as one built with kind 22.
     */
    suspend fun fetchConfig(name: String, context: Context, value: String): Result<Any?> {
        // The library's compiled suspend block does the loading on the held dispatcher
        @Suppress("UNCHECKED_CAST")
        val block = com.zalnelia.bluestack.internal.config.g_2(name, this, context, value, null)
                as suspend CoroutineScope.() -> Result<Any?>
        return withContext(target as CoroutineDispatcher, block)
    }

    /**
     * Returns an empty string whenever consent rules forbid the id; otherwise it fetches the id
     * once and caches it in target, which must start as a String.
     */
    fun resolveAdvertisingId(context: Context): String {
        // Under GDPR a TCF consent string must exist, the purpose consents must start with 1 and
        // the ad-id opt-out must be off; outside GDPR, either opt-out flag alone blocks the id.
        if (MNGUtilsCmp.isGDPRApplies(context)) {
            if (MNGUtilsCmp.getConsentStringTCF(context) == null) {
                return ""
            }
            val purposeConsents = MNGUtilsCmp.getIABTCFPurposeConsents(context)
            if (purposeConsents == null || !purposeConsents.startsWith("1", false)
                || com.zalnelia.bluestack.b_2.c().adIdOptOut
            ) {
                return ""
            }
        } else {
            val consent = com.zalnelia.bluestack.b_2.c()
            if (consent.nonGdprOptOut || consent.adIdOptOut) {
                return ""
            }
        }
        // An empty cached value triggers a fetch, so if the fetch itself returns an empty string,
        // the next call fetches again.
        if ((target as String) == "") {
            val advertisingId: String = MNGUtils.getAdvertisingId(context)
            target = advertisingId
        }
        return target as String
    }

    /**
     * Reads the current value without suspending; target must be the state flow from the kind
     * constructor's default branch.
     */
    fun currentState(): CacheState {
        return (target as MutableStateFlow<*>).value as CacheState
    }

    /**
     * Null settings complete at once with a null result instead of failing; otherwise both tasks
     * start now, and the returned task completes when both finish and fails if either fails.
     */
    override fun then(settings: AppSettings?): Task<Void> {
        if (settings == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings, cannot send reports at crash time.", null)
            return Tasks.forResult(null)
        }
        val tasks = arrayOfNulls<Task<*>>(2)
        val controller = (target as CrashReportTask).controller
        tasks[0] = CrashController.pendingEventsTask(controller)
        tasks[1] = controller.reporting.sendReports(null, controller.worker.executor)
        return Tasks.whenAll(*tasks)
    }

    override fun videoClicked() {
    }

    override fun videoCompleted() {
    }

    override fun videoError() {
    }

    override fun videoPaused() {
    }

    override fun videoPlay(playing: Boolean) {
    }

    /**
     * Only preparation is forwarded, to target's d; every other video event is ignored.
     */
    override fun videoPrepared() {
        (target as com.soltebex.sdk.perf.video.util.g_2).d()
    }

    override fun videoProgress(progress: Int) {
    }

    override fun videoResumed() {
    }

    /**
     * update applies the change atomically and reruns the lambda if another thread changed the
     * value in the meantime.
     */
    fun tryUpdate(newState: CacheState) {
        @Suppress("UNCHECKED_CAST")
        val flow = target as MutableStateFlow<CacheState>
        // Initial and failed states accept any new state; a loaded state accepts only a strictly
        // higher version, so version 3 replaces 2 but another 3 keeps the current one; a closed
        // state never changes.
        flow.update { current ->
            when (current) {
                is FailedState, InitialState -> newState
                is LoadedState -> if (newState.version > current.version) newState else current
                is ClosedState -> current
            }
        }
    }
}
