/*
 * Routes callbacks from many listener, loader, stream and SDK interfaces to one target object,
 * with the integer kind choosing which role an instance plays and how target is cast. The
 * secondary constructors set target to match a kind: a settings file for kind 29, a dispatcher,
 * map or null from the Int constructor, and an emoji helper state for kind 27. Most methods cast
 * target without a check, so each kind must only receive the callbacks that fit its target, or a
 * ClassCastException follows. Alongside the delegation it reads bytes from a target InputStream,
 * reads cached crash-reporting settings, and builds masked, HMAC-tagged Base64 payloads through
 * encryptPayload, computeHmac, applyXorMask and createPaddedBuffer.
 */
package app.adapter

import app.accessibility.ViewCommand
import app.adapter2.AdEventDispatcher
import app.adapter2.Adapter
import app.adapter2.AssetFetcherFactory
import app.adapter2.DefaultHandler
import app.adapter2.Listener
import app.adapter2.RequestParams
import app.adapter2.ResourceLoader
import app.adapter2.ResultCallback
import app.cancel.CancelListener
import app.common.ControllerHolder
import app.common.EmojiHelperState
import app.crash.CrashController
import app.crash.CrashUtils
import app.emoji.EmojiInputWatcher
import app.emoji.WatcherEditableFactory
import app.files.FileStore
import app.header.ByteReader
import app.header.EndOfStreamException
import app.loader.DispatchingLoader
import app.record.KeyedRecord
import app.sheet.EdgeToEdgeCallback
import app.sheet.SheetDialog
import R.PayloadHolder
import app.task.CancellableTask
import app.viewcompat.InsetsListener
import app.viewcompat.InsetsSnapshot

import android.content.ContentResolver
import android.content.res.AssetFileDescriptor
import android.content.res.AssetManager
import android.content.res.Resources
import android.net.Uri
import android.util.Base64
import android.util.Log
import android.view.View
import android.widget.EditText

import androidx.appcompat.widget.W_2
import androidx.drawerlayout.widget.DrawerLayout

import com.zalnelia.bluestack.ads.adpresenter.j_2
import com.zalnelia.bluestack.ads.adpresenter.m
import com.zalnelia.bluestack.banner.BannerView
import com.zalnelia.bluestack.interstitial.InterstitialAd
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.behavior.SwipeDismissBehavior
import com.soltebex.listener.MAdvertiseRewardedVideoListener
import com.soltebex.listener.MNGInterstitialListener
import com.soltebex.listener.MNGRefreshListener
import com.soltebex.mediation.MNGMngPerfAdapter
import com.soltebex.models.MAdvertiseVideoReward
import com.soltebex.sdk.perf.infeed.f_2
import com.soltebex.sdk.perf.mraid.q_2
import com.soltebex.sdk.perf.request.MNGRequestAdResponse
import com.soltebex.sdk.perf.video.MNGVideoPlayerActivity
import com.soltebex.util.MNGDebugLog

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.nio.ByteBuffer
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.util.Arrays
import java.util.LinkedHashMap

import javax.crypto.Mac
import javax.crypto.ShortBufferException

import org.json.JSONObject

import app.util.NonceSource

class DelegatingAdapter(
    @JvmField var target: Any?,
    @JvmField val kind: Int
) : Listener, AssetFetcherFactory, ResultCallback,
    ViewCommand, SuccessContinuation<Any?, Any?>, ByteReader,
    InsetsListener, W_2, q_2,
    MNGRefreshListener, MNGInterstitialListener,
    MAdvertiseRewardedVideoListener, com.soltebex.sdk.perf.view.a_2,
    com.soltebex.sdk.perf.request.d_2, com.soltebex.sdk.perf.base.a_2, com.soltebex.sdk.perf.view.e_2,
    CancelListener {

    /**
     * Points target at a settings cache file inside the store's files directory;
     * readCachedSettings is the method that later opens it.
     */
    constructor(fileStore: FileStore) : this(File(fileStore.filesDir as File, "com.crashlytics.settings.json"), 29)

    constructor(kind: Int) : this(null, kind) {
        // Kind 6 gets a dispatcher that buildLoader's default branch hands to DispatchingLoader,
        // kind 15 keeps target null, and every other kind gets an insertion-ordered map that
        // putIfAbsentKey fills.
        target = when (kind) {
            6 -> AdEventDispatcher(1)
            15 -> null
            else -> LinkedHashMap<Any?, Any?>()
        }
    }

    /**
     * Wires the EditText to an emoji watcher and records both in an EmojiHelperState that becomes
     * target, under kind 27.
     */
    constructor(editText: EditText) : this(null, 27) {
        val helperState = EmojiHelperState()
        helperState.editText = editText
        val textWatcher = EmojiInputWatcher(editText)
        helperState.textWatcher = textWatcher
        editText.addTextChangedListener(textWatcher)
        // Shared editable factory, created once under its lock
        if (WatcherEditableFactory.instance == null) {
            // The outer null test skips the lock once the factory exists, and the inner test stops
            // two threads that both passed the outer test from creating a second instance.
            val lock = WatcherEditableFactory.lock
            synchronized(lock) {
                if (WatcherEditableFactory.instance == null) {
                    val factory = WatcherEditableFactory()
                    try {
                        // The lookup passes initialize=false so the class is located without
                        // running its static initializer; any failure is swallowed, leaving
                        // changeWatcherClass unset while the factory is still published below.
                        WatcherEditableFactory.changeWatcherClass = Class.forName(
                            "android.text.DynamicLayout\$ChangeWatcher", false,
                            WatcherEditableFactory::class.java.classLoader
                        )
                    } catch (ignored: Throwable) {
                    }
                    WatcherEditableFactory.instance = factory
                }
            }
        }
        // Every EditText set up this way shares the same factory instance.
        editText.setEditableFactory(WatcherEditableFactory.instance)
        target = helperState
    }

    /**
     * Kind 16 sends a new b_2 event to target's c, kinds 20 and 21 do nothing, and any other kind
     * finishes the MNGVideoPlayerActivity held in target.
     */
    override fun a() {
        when (kind) {
            16 -> {
                val event = com.zalnelia.bluestack.ads.adpresenter.b_2()
                (target as m).c(event)
            }
            20, 21 -> {}
            else -> (target as MNGVideoPlayerActivity).finish()
        }
    }

    /**
     * Kind 16 sends a j_2 event, kind 20 calls c on a banner e_2 target, and all other kinds call
     * e on an infeed c_2 target.
     */
    override fun b() {
        when (kind) {
            16 -> {
                val event = j_2()
                (target as m).c(event)
            }
            20 -> (target as com.soltebex.sdk.perf.banner.e_2).c()
            else -> (target as com.soltebex.sdk.perf.infeed.c_2).e()
        }
    }

    /**
     * Ignores kind: c, d and e each send a fresh a_2 event to target's c, so they fit only when
     * target is an m.
     */
    override fun c() {
        val event = com.zalnelia.bluestack.ads.adpresenter.a_2()
        (target as m).c(event)
    }

    override fun d() {
        val event = com.zalnelia.bluestack.ads.adpresenter.a_2()
        (target as m).c(event)
    }

    override fun e() {
        val event = com.zalnelia.bluestack.ads.adpresenter.a_2()
        (target as m).c(event)
    }

    /**
     * Returns true only when the view was handled: for kind 4 when target's s accepts the view,
     * for other kinds when the drawer checks pass.
     */
    override fun dismissView(view: View): Boolean {
        var dismissed = false
        when (kind) {
            4 -> {
                val swipeDismissBehavior = target as SwipeDismissBehavior<*>
                if (swipeDismissBehavior.s(view)) {
                    // layoutDirection 1 is View.LAYOUT_DIRECTION_RTL; the flag holds the RTL
                    // result here and is then reused as the return value.
                    if (view.layoutDirection == 1) {
                        dismissed = true
                    }
                    val isRtl = dismissed
                    val direction = swipeDismissBehavior.d
                    // Slides the view one full width off screen: direction 0 under RTL or
                    // direction 1 under LTR moves it left, every other pairing moves it right.
                    // Example: a 300-pixel view with direction 0 in LTR is shifted by +300.
                    view.offsetLeftAndRight(
                        if (direction == 0 && isRtl || direction == 1 && !isRtl) -view.width else view.width
                    )
                    view.alpha = 0f
                    dismissed = true
                }
                return dismissed
            }
            else -> {
                val drawerLayout = target as DrawerLayout
                // b is called only when the static k accepts the view and g does not return 2;
                // otherwise the view is left alone and false is returned.
                if (DrawerLayout.k(view) && drawerLayout.g(view) != 2) {
                    drawerLayout.b(view)
                    dismissed = true
                }
                return dismissed
            }
        }
    }

    override fun d(i: Int) {
    }

    /**
     * Builds a nonce-prefixed buffer, appends the HMAC tag and masks the payload, then Base64-encodes it.
     */
    fun encryptPayload(payload: String): String {
        // Up to the first 16 nonce bytes become the message prefix; a shorter nonce leaves the
        // rest of the prefix zero.
        val nonce = NonceSource.nextNonce()
        // Layout for an n-byte payload is nonce at 0..15, payload at 16..15+n and a four-byte tag
        // at n+16..n+19. Example: a 5-byte payload gives 25 bytes with the tag at 21..24.
        val paddedPayloadBuffer = createPaddedBuffer(payload.toByteArray().size, nonce)
        // String.toByteArray uses UTF-8, so n counts encoded bytes rather than characters.
        System.arraycopy(payload.toByteArray(), 0, paddedPayloadBuffer, 16, payload.toByteArray().size)
        val message = paddedPayloadBuffer.clone()
        val byteBuffer = ByteBuffer.wrap(message)
        // The tag is computed before masking, so it covers the unmasked payload and the nonce;
        // applyXorMask stops at size minus 20, so the tag bytes themselves stay unmasked.
        val tag = computeHmac(message)
        // ByteBuffer defaults to big-endian, and wrap shares the array, so the tag lands directly
        // in message.
        byteBuffer.putInt(message.size - 4, tag)
        applyXorMask(message)
        // Flag 0 is Base64.DEFAULT, which wraps long output with newline characters.
        return Base64.encodeToString(message, 0)
    }

    /**
     * Reports str as an error: kind 16 wraps it in an Exception inside a d_2 event, kind 20 passes
     * it to the banner's listener unless the banner's e flag is set, and other kinds hand it to
     * the static c on the infeed target.
     */
    override fun a(str: String?) {
        when (kind) {
            16 -> {
                val event = com.zalnelia.bluestack.ads.adpresenter.d_2(Exception(str))
                (target as m).c(event)
            }
            20 -> {
                val bannerView = target as com.soltebex.sdk.perf.banner.e_2
                val listener = bannerView.d
                if (listener != null && !bannerView.e) {
                    listener.onError(null, Exception(str))
                }
            }
            else -> com.soltebex.sdk.perf.infeed.c_2.c(target as com.soltebex.sdk.perf.infeed.c_2, str)
        }
    }

    override fun b(i: Int) {
    }

    @Throws(IOException::class)
    override fun readUnsignedShort(): Int {
        // Combines two successive bytes big-endian, the first read becoming the high byte: 0x12
        // then 0x34 gives 0x1234. Either read throws EndOfStreamException at end of stream.
        return readShort().toInt() shl 8 or readShort().toInt()
    }

    @Throws(IOException::class)
    override fun skipBytes(j: Long): Long {
        // Negative counts skip nothing and return 0.
        if (j < 0) return 0L
        var remaining = j
        while (remaining > 0) {
            val stream = target as InputStream
            // skip may return 0 before the stream ends, so one read() tells a stall from the end:
            // a byte read counts as one skipped, while -1 stops the loop.
            val skipped = stream.skip(remaining)
            if (skipped > 0) {
                remaining -= skipped
                continue
            }
            if (stream.read() == -1) {
                break
            }
            remaining -= 1
        }
        // Returns the number of bytes actually skipped, which is below j only when the stream
        // ended.
        return j - remaining
    }

    @Throws(IOException::class)
    override fun readShort(): Short {
        // Returns the byte as 0..255; end of stream surfaces as EndOfStreamException instead of
        // -1.
        val readByte = (target as InputStream).read()
        if (readByte == -1) {
            throw EndOfStreamException()
        }
        return readByte.toShort()
    }

    override fun createAssetFetcher(assetManager: AssetManager, str: String): com.bumptech.glide.load.data.e_2 =
        com.bumptech.glide.load.data.j_2(assetManager, str, 0)

    /**
     * The state at failure picks the callback: DISPLAYING goes to onAdFailedToDisplay, any other
     * state to onAdFailedToLoad. In both cases the state is reset to NONE before the listener
     * runs.
     */
    override fun interstitialDidFail(adsException: Exception) {
        val interstitialAd = target as InterstitialAd
        val state = interstitialAd.adState
        val displaying = com.zalnelia.bluestack.a_2.DISPLAYING
        val none = com.zalnelia.bluestack.a_2.NONE
        if (state == displaying) {
            interstitialAd.adState = none
            interstitialAd.interstitialAdListener?.onAdFailedToDisplay(adsException)
        } else {
            interstitialAd.adState = none
            interstitialAd.interstitialAdListener?.onAdFailedToLoad(adsException)
        }
    }

    /**
     * State becomes LOADED before onAdLoaded, so the listener already sees the ad as loaded.
     */
    override fun interstitialDidLoad() {
        val loaded = com.zalnelia.bluestack.a_2.LOADED
        val interstitialAd = target as InterstitialAd
        interstitialAd.adState = loaded
        interstitialAd.interstitialAdListener?.onAdLoaded()
    }

    override fun interstitialDidShown() {
        (target as InterstitialAd).interstitialAdListener?.onAdDisplayed()
    }

    override fun interstitialDisappear() {
        val closed = com.zalnelia.bluestack.a_2.CLOSED
        val interstitialAd = target as InterstitialAd
        interstitialAd.adState = closed
        interstitialAd.interstitialAdListener?.onAdDismissed()
    }

    /**
     * Replaces the sheet's edge-to-edge callback on each insets pass: the old one leaves
     * behavior's X list, and a new one built from these insets is stored, attached to the window
     * and added to X if absent. Insets are returned unchanged.
     */
    override fun onApplyWindowInsets(view: View, insets: InsetsSnapshot): InsetsSnapshot {
        val dialog = target as SheetDialog
        val previousCallback = dialog.edgeToEdgeCallback
        if (previousCallback != null) {
            // Without this removal each insets change would leave a stale callback registered
            // beside the new one.
            dialog.behavior.X.remove(previousCallback)
        }
        val callback = EdgeToEdgeCallback(dialog.sheetView, insets)
        dialog.edgeToEdgeCallback = callback
        callback.attachWindow(dialog.window)
        val behavior = dialog.behavior
        // Reads back the callback just stored, so the instance added to X is the new one.
        val currentCallback = dialog.edgeToEdgeCallback
        val list = behavior.X
        if (!list.contains(currentCallback)) {
            list.add(currentCallback)
        }
        return insets
    }

    @Throws(IOException::class)
    override fun readFully(byteCount: Int, buffer: ByteArray): Int {
        var totalRead = 0
        var lastRead = 0
        // Loops because one read may return fewer bytes than asked, stopping at byteCount or at
        // end of stream.
        while (totalRead < byteCount) {
            lastRead = (target as InputStream).read(buffer, totalRead, byteCount - totalRead)
            if (lastRead == -1) {
                break
            }
            totalRead += lastRead
        }
        // Throws only when the stream ended before any byte arrived; a partial fill returns the
        // shorter count, e.g. asking for 8 with 3 left returns 3. A byteCount of 0 returns 0
        // without reading.
        if (totalRead == 0 && lastRead == -1) {
            throw EndOfStreamException()
        }
        return totalRead
    }

    override fun createUriFetcher(uri: Uri): com.bumptech.glide.load.data.e_2 =
        com.bumptech.glide.load.data.a_2(target as ContentResolver, uri, 0)

    /**
     * Kind 1 builds from the AssetManager target with this instance as fetcher factory, kind 2
     * asks params for a Uri-to-AssetFileDescriptor loader paired with the Resources target, kind 3
     * wraps this instance in a DefaultHandler, and other kinds use the AdEventDispatcher target.
     */
    override fun buildLoader(params: RequestParams): Adapter {
        when (kind) {
            1 -> {
                val assetManager = target as AssetManager
                return ResourceLoader(0, assetManager, this)
            }
            2 -> {
                val uriLoader = params.build(Uri::class.java, AssetFileDescriptor::class.java)
                val resources = target as Resources
                return ResourceLoader(resources, uriLoader)
            }
            3 -> return DefaultHandler(this)
            else -> return DispatchingLoader(target as AdEventDispatcher)
        }
    }

    /**
     * The impression URL, the viewability report and the stored "thumbnail_ad_id" all need the
     * response w, while the d_2 task is posted to u in every case.
     */
    override fun o(viewabilityCallback: com.soltebex.sdk.perf.viewability.MAdvertiseViewability.d_2?) {
        val thumbnailView = target as com.soltebex.sdk.perf.thumbnail.c_2
        val response = thumbnailView.w
        if (response != null) {
            response.callAdImpressionUrl()
            if (viewabilityCallback != null) {
                viewabilityCallback.b(thumbnailView.w.maxViewabilityTime)
            }
        }
        thumbnailView.u.post(com.soltebex.sdk.perf.banner.d_2(this, 2))
        if (response != null) {
            PayloadHolder(thumbnailView.context).put(response.adId, "thumbnail_ad_id")
        }
    }

    /**
     * Kind 20 forwards the click to the banner's listener when one is set, with null as argument;
     * other kinds use the static d on the infeed target.
     */
    override fun onAdClicked() {
        when (kind) {
            20 -> {
                val listener = (target as com.soltebex.sdk.perf.banner.e_2).d
                if (listener != null) {
                    listener.onAdClicked(null)
                }
            }
            else -> com.soltebex.sdk.perf.infeed.c_2.d(target as com.soltebex.sdk.perf.infeed.c_2)
        }
    }

    override fun onAdShown() {
    }

    override fun onCancel() {
        (target as CancellableTask).cancel()
    }

    /**
     * Both refresh callbacks do nothing when the banner has no listener, because of the safe call.
     */
    override fun onRefreshFailed(refreshException: Exception) {
        (target as BannerView).bannerViewListener?.onAdFailToRefresh(refreshException)
    }

    override fun onRefreshSucceed() {
        (target as BannerView).bannerViewListener?.onAdRefresh()
    }

    /**
     * The rewarded-video callbacks here and through onUserRewardEarned each forward to the
     * matching rewardedVideo method of the MNGMngPerfAdapter target, except onRewardedVideoLoaded.
     */
    override fun onRewardedVideoAppeared() {
        (target as MNGMngPerfAdapter).rewardedVideoAppeared()
    }

    override fun onRewardedVideoClicked() {
        (target as MNGMngPerfAdapter).rewardedVideoClicked()
    }

    override fun onRewardedVideoClosed() {
        (target as MNGMngPerfAdapter).rewardedVideoClosed()
    }

    override fun onRewardedVideoError(exception: Exception?) {
        (target as MNGMngPerfAdapter).rewardedVideoError(exception)
    }

    override fun onRewardedVideoLoaded() {
        MNGDebugLog.d(MNGMngPerfAdapter.e(), "RewardedVideo Did Load From MngPerf.")
        val mngMngPerfAdapter = target as MNGMngPerfAdapter
        // When b returns null, or c's n has no bluestackBiddingResponse, the adapter's own
        // rewardedVideoLoaded runs; only when both are present does the object from b receive n
        // through rewardedVideoAdResponse.
        if (MNGMngPerfAdapter.b(mngMngPerfAdapter) == null) {
            mngMngPerfAdapter.rewardedVideoLoaded()
            return
        }
        if (MNGMngPerfAdapter.c(mngMngPerfAdapter).n.bluestackBiddingResponse != null) {
            val rewardedListener = MNGMngPerfAdapter.b(mngMngPerfAdapter)
            val adResponse = MNGMngPerfAdapter.c(mngMngPerfAdapter).n
            rewardedListener.rewardedVideoAdResponse(adResponse)
        } else {
            mngMngPerfAdapter.rewardedVideoLoaded()
        }
    }

    override fun onTaskFailed(exception: Exception?) {
        val infeedView = target as f_2
        val task = com.soltebex.sdk.perf.infeed.e_2(infeedView, exception, 0)
        // Failure handling is posted to n instead of running here.
        infeedView.n.post(task)
    }

    override fun onTaskSucceed(response: MNGRequestAdResponse?) {
        val infeedView = target as f_2
        // The response is stored in v before the d_2 task is posted, so the task finds it when it
        // runs.
        infeedView.v = response
        val task = com.soltebex.sdk.perf.infeed.d_2(infeedView, 0)
        infeedView.n.post(task)
    }

    override fun onUserRewardEarned(reward: MAdvertiseVideoReward?) {
        (target as MNGMngPerfAdapter).rewardedVideoEarned(reward)
    }

    /**
     * Keeps the first record seen for each key: a record whose first key is already mapped is
     * dropped, keys after the first are ignored, and a record with no keys is skipped.
     */
    fun putIfAbsentKey(record: KeyedRecord) {
        val keyList = record.keys
        if (keyList.size > 0) {
            @Suppress("UNCHECKED_CAST")
            val map = target as LinkedHashMap<Any?, Any?>
            if (!map.containsKey(keyList[0])) {
                map[record.keys[0]] = record
            }
        }
    }

    /**
     * HMAC-SHA1 over the payload followed by the 16-byte nonce; returns the first four bytes as an int.
     */
    fun computeHmac(data: ByteArray): Int {
        try {
            val mac: Mac
            try {
                mac = Mac.getInstance("HmacSHA1")
            } catch (e: NoSuchAlgorithmException) {
                // A missing algorithm, like a bad key below, is rethrown as an unchecked
                // IllegalStateException.
                throw IllegalStateException(e)
            }
            // The tag is keyed with target's b, while applyXorMask keys its mask with a.
            mac.init((target as com.soltebex.util.encrypt.a_2).b)
            // Hashes the payload region only, leaving out the nonce and the trailing four tag
            // bytes, then appends the 16-byte nonce; for a 25-byte message that is bytes 16..20,
            // then 0..15.
            mac.update(data, 16, data.size - 20)
            mac.update(data, 0, 16)
            val doFinal = mac.doFinal()
            // Packs the first four digest bytes big-endian; the top byte needs no mask because shl
            // 24 discards its sign-extended bits.
            return (doFinal[3].toInt() and 255) or
                    ((doFinal[0].toInt() shl 24) or
                            ((doFinal[1].toInt() and 255) shl 16) or
                            ((doFinal[2].toInt() and 255) shl 8))
        } catch (e: InvalidKeyException) {
            throw IllegalStateException(e)
        }
    }

    /**
     * XORs the payload in 20-byte blocks with an HMAC-SHA1 keystream derived from the nonce and a block counter.
     */
    fun applyXorMask(data: ByteArray) {
        // length is the payload size, and blockCount is its count of 20-byte blocks rounded up: a
        // 45-byte payload gives size 65, blockCount 64/20 = 3, and blocks of 20, 20 and 5 bytes.
        // An empty payload gives no blocks and changes nothing.
        val size = data.size
        val length = size - 20
        val blockCount = (size - 1) / 20
        val mac: Mac
        try {
            mac = Mac.getInstance("HmacSHA1")
        } catch (e: NoSuchAlgorithmException) {
            throw IllegalStateException(e)
        }
        // Bytes 0..19 receive each 20-byte HMAC output, and bytes 20..22 hold the counter appended
        // to the nonce, so the counter can grow to three bytes.
        val nonceBuffer = ByteArray(23)
        var nonceLength = 0
        for (counter in 0 until blockCount) {
            val offset = counter * 20
            val maxLen = Math.min(length - offset, 20)
            try {
                // Reset and re-init per block make each keystream block a separate HMAC of the
                // nonce plus the current counter.
                mac.reset()
                mac.init((target as com.soltebex.util.encrypt.a_2).a)
                mac.update(data, 0, 16)
                if (nonceLength != 0) {
                    mac.update(nonceBuffer, 20, nonceLength)
                }
                mac.doFinal(nonceBuffer, 0)
            } catch (e: ShortBufferException) {
                throw IllegalStateException(e)
            } catch (e: InvalidKeyException) {
                throw IllegalStateException(e)
            }
            // Only the payload region from offset 16 is XORed; applying the same mask again with
            // the same key and nonce restores the payload.
            for (i2 in 0 until maxLen) {
                data[offset + 16 + i2] =
                    (data[offset + 16 + i2].toInt() xor nonceBuffer[i2].toInt()).toByte()
            }
            // Clears the output area between blocks while keeping the counter bytes above index
            // 19.
            Arrays.fill(nonceBuffer, 0, 20, 0.toByte())
            // Block 0 hashes the nonce alone, block 1 appends one byte 0x00, block 2 appends 0x01,
            // and so on; when that byte wraps back to 0, one more byte starting at 0 is appended.
            if (nonceLength == 0) {
                nonceLength++
            } else {
                nonceBuffer[nonceLength + 19] = (nonceBuffer[nonceLength + 19] + 1).toByte()
                if (nonceBuffer[nonceLength + 19] == 0.toByte()) {
                    nonceLength++
                }
            }
        }
    }

    /**
     * Null settings skip sending and still return a completed task, so a chain continuing from
     * here does not fail. Otherwise pending reports are prepared, sent with the controller's
     * current settings, and then unsentReportsHandled is signalled.
     */
    override fun then(result: Any?): Task<Any?> {
        if (result == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings at app startup. Cannot send cached reports", null)
            return Tasks.forResult(null)
        }
        val holder = target as ControllerHolder
        CrashController.prepareReports(holder.controller as CrashController)
        val controller = holder.controller as CrashController
        controller.uploader.sendReports(null, controller.settingsSource.current)
        controller.unsentReportsHandled.trySetResult(null)
        return Tasks.forResult(null)
    }

    fun readCachedSettings(): JSONObject? {
        // Levels 3 and 2 are Log.DEBUG and Log.VERBOSE, so these messages appear only when that
        // level is enabled for the tag.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Checking for cached settings...", null)
        }
        var fileInputStream: FileInputStream? = null
        try {
            val settingsFile = target as File
            // A missing file is treated as an empty cache and returns null without an error log.
            if (!settingsFile.exists()) {
                if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                    Log.v("FirebaseCrashlytics", "Settings file does not exist.", null)
                }
                return null
            }
            fileInputStream = FileInputStream(settingsFile)
            return JSONObject(CrashUtils.streamToString(fileInputStream))
        } catch (e: Exception) {
            Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e)
            return null
        } finally {
            // Runs on every path, including the missing-file case where the stream is still null.
            CrashUtils.closeOrLog(fileInputStream, "Error while closing settings cache file.")
        }
    }

    companion object {

        /** Allocates room for the payload plus 20 bytes and copies up to 16 nonce bytes to its start. */
        @JvmStatic
        fun createPaddedBuffer(firstIndex: Int, payloadBuffer: ByteArray): ByteArray {
            val matrixOut = ByteArray(firstIndex + 20)
            // minOf keeps a source shorter than 16 bytes from throwing, and a longer source has
            // only its first 16 bytes copied; the bytes past the prefix start as zero.
            System.arraycopy(payloadBuffer, 0, matrixOut, 0, minOf(16, payloadBuffer.size))
            return matrixOut
        }
    }
}
