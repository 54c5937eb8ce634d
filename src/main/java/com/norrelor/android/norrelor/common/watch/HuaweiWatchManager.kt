/*
 * Bridges phone media playback and a paired Huawei wearable over the Wear Engine peer-to-peer
 * channel. Construction configures the peer, asks for an A2DP profile proxy and watches system
 * settings. When the proxy connects, or initialize is called, checkWatchPermission runs: it checks
 * for available devices and DEVICE_MANAGER permission, then getDevice binds the first bonded
 * device, registers the command receiver and a connection monitor. JSON commands from the watch
 * drive the MediaControllerCompat transport controls, stream volume and favorites. Outgoing status
 * goes through refreshWatchState, which restarts a 2-second polling loop that builds a JSON
 * snapshot and sends it while connectedDevice reports connected.
 */
package com.norrelor.android.norrelor.common.watch

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.database.ContentObserver
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.widget.Toast
import com.huawei.wearengine.HiWear
import com.huawei.wearengine.auth.AuthCallback
import com.huawei.wearengine.auth.AuthClient
import com.huawei.wearengine.auth.Permission
import com.huawei.wearengine.client.ServiceConnectionListener
import com.huawei.wearengine.client.WearEngineClient
import com.huawei.wearengine.device.Device
import com.huawei.wearengine.device.DeviceClient
import com.huawei.wearengine.monitor.MonitorClient
import com.huawei.wearengine.monitor.MonitorItem
import com.huawei.wearengine.p2p.Message
import com.huawei.wearengine.p2p.P2pClient
import com.huawei.wearengine.p2p.Receiver
import com.huawei.wearengine.p2p.SendCallback
import com.norrelor.android.norrelor.common.MetadataManager
import com.norrelor.android.norrelor.common.NorrelorFavoriteContentRepository
import com.norrelor.android.norrelor.common.TokenManager
import com.norrelor.android.norrelor.common.api.model.PlayableContent
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.nio.charset.StandardCharsets
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import org.json.JSONObject
import timber.log.Timber
import kotlin.coroutines.CoroutineContext

class HuaweiWatchManager(
    private val context: Context,
    private val metadataManager: MetadataManager,
    private val favoriteContentRepository: NorrelorFavoriteContentRepository,
    private val tokenManager: TokenManager
) : CoroutineScope {
    /**
     * SupervisorJob keeps one failing child coroutine, such as a login-request emit, from
     * cancelling the rest of the scope.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Default + SupervisorJob()

    /**
     * No replay and no buffer: with no collector, an emitted login request is dropped rather than
     * queued.
     */
    private val _loginRequestAction = MutableSharedFlow<Unit>()
    val loginRequestAction: Flow<Unit> = _loginRequestAction

    companion object {
        const val PEER_PACKAGE_NAME = "co.norrelor.playercontroller"
        const val PEER_FINGER_PRINT =
            "co.norrelor.playercontroller_YOUR_PEER_FINGERPRINT"
        /**
         * ACTION and VALUE are JSON field names in watch messages; the constants after them are
         * the ACTION values matched by the receiver.
         */
        const val ACTION = "action"
        const val VALUE = "value"
        const val PLAY = "play"
        const val PAUSE = "pause"
        const val STATUS = "status"
        const val VOLUME = "volume"
        const val NEXT = "next"
        const val PREV = "prev"
        const val FAVORITE = "favorite"

        /**
         * The getState overloads produce only PLAY and PAUSE, and setCurrentState sends
         * playing=true only for PLAY.
         */
        enum class PlayState {
            PLAY,
            STOP,
            PAUSE,
            NEXT,
            PREV,
            NONE
        }
    }

    private lateinit var wearEngineClient: WearEngineClient
    private val p2pClient: P2pClient by lazy { HiWear.getP2pClient(context) }
    private val deviceClient: DeviceClient by lazy { HiWear.getDeviceClient(context) }
    private val monitorClient: MonitorClient by lazy { HiWear.getMonitorClient(context) }
    /**
     * Set by getDevice to the first bonded device and null before that; every send and poll tick
     * checks it for null and isConnected.
     */
    private var connectedDevice: Device? = null
    private var mediaControllerCompat: MediaControllerCompat? = null

    /**
     * Holds the in-flight favorite lookup. Starting as disposed makes the first dispose() call
     * harmless.
     */
    private var disposable: Disposable = Disposable.disposed()
    /**
     * Holds the polling loop. It starts disposed, so the isDisposed check in getDevice reads true
     * until refreshWatchState first runs.
     */
    private var disposableInterval: Disposable = Disposable.disposed()

    private val audioManager: AudioManager by lazy {
        context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }

    private val handler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    /**
     * Runs on the main looper and restarts the polling loop on any matching settings change, so
     * volume changes made on the phone reach the watch.
     */
    private val audioContentObserver by lazy {
        object : ContentObserver(handler) {
            override fun onChange(selfChange: Boolean) {
                super.onChange(selfChange)
                refreshWatchState()
            }
            override fun deliverSelfNotifications(): Boolean {
                return false
            }
        }
    }


    /**
     * Per-message results are ignored here; success and failure of a send are logged by the task
     * listeners in sendMessageToWatch.
     */
    private val sendCallback = object : SendCallback {
        override fun onSendResult(result: Int) {
        }

        override fun onSendProgress(progress: Long) {
        }
    }

    /**
     * The payload is decoded as UTF-8 JSON, so a malformed payload throws inside the callback.
     * optString returns "" for a missing action, which matches no branch.
     */
    private val receiver =
        Receiver {
            val json = JSONObject(String(it.data, StandardCharsets.UTF_8))
            Timber.tag("HuaweiWatchManager")
                .d("data from watch %s", json.optString(ACTION))
            when(json.optString(ACTION)){
                STATUS -> {
                    Timber.tag("HuaweiWatchManager").d("get status from watch")
                    refreshWatchState()
                }
                VOLUME -> {
                    // getInt throws if "value" is absent. The level is passed through unclamped,
                    // and flags 0 means no system volume UI is shown.
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, json.getInt(VALUE), 0)
                }
                // Both actions toggle from the current state, so a "pause" arriving while paused
                // starts playback.
                PLAY, PAUSE -> {
                   playOrPause()
                }
                NEXT -> {
                    skipToNext()
                }
                PREV -> {
                    skipToPrevious()
                }
                FAVORITE -> {
                    // If the user is not logged in, the watch's request becomes a login prompt on
                    // the shared flow, and favorites are left untouched.
                    if (!isUserLoggedIn()) {
                        launch { _loginRequestAction.emit(Unit) }
                        return@Receiver
                    }
                    // A true value likes the current content and false dislikes it. On success the
                    // loop restarts so the watch gets the new favorite flag at once.
                    with(json.getBoolean(VALUE)) {
                        if (this) {
                            favoriteContentRepository.like(getCorrectId()).subscribe(
                                {
                                    refreshWatchState()
                                },
                                {
                                    Timber.e(it)
                                }
                            )
                        } else {
                            favoriteContentRepository.disLike(getCorrectId()).subscribe(
                                {
                                    refreshWatchState()
                                },
                                {
                                    Timber.e(it)
                                }
                            )
                        }

                    }
                }
            }
        }

    private val serviceConnectionListener = object : ServiceConnectionListener {
        override fun onServiceConnect() {
            Timber.tag("HuaweiWatchManager")
                .d("onServiceConnected")
        }
        override fun onServiceDisconnect() {
            Timber.tag("HuaweiWatchManager")
                .d("onServiceDisconnected")
        }
    }


    /**
     * Peer package and fingerprint are set before any receiver registration or send, which both
     * target that peer.
     */
    init {
        p2pClient.setPeerPkgName(PEER_PACKAGE_NAME)
        p2pClient.setPeerFingerPrint(PEER_FINGER_PRINT)

        initBluetoothAdapter()

        // Passing true for descendants means a change to any system setting under this URI
        // triggers a refresh.
        context.contentResolver?.registerContentObserver(
            Settings.System.CONTENT_URI, true, audioContentObserver
        )

        wearEngineClient = HiWear.getWearEngineClient(context, serviceConnectionListener)
    }

    /**
     * Read fresh on each call, so every snapshot reflects the content current at send time.
     */
    private fun getPlayableContent():PlayableContent? = metadataManager.currentContent.value

    /**
     * A "chapter" maps to its podcastPermalink and anything else to its id. For example, a chapter
     * whose podcastPermalink is "p" yields "p". No content, or a null field, yields "".
     */
    private fun getCorrectId() = getPlayableContent().let {
        if (it?.type == "chapter") {
            it.podcastPermalink
        } else {
            it?.id
        }
    } ?: ""

    /**
     * Relies on isPlaying, so a command received while buffering calls play.
     */
    private fun playOrPause() {
        if (isPlaying())
            mediaControllerCompat?.transportControls?.pause()
        else
            mediaControllerCompat?.transportControls?.play()
    }
    private fun skipToNext() {
        mediaControllerCompat?.transportControls?.skipToNext()
    }
    private fun skipToPrevious() {
        mediaControllerCompat?.transportControls?.skipToPrevious()
    }
    /**
     * Only STATE_PLAYING counts; a null controller or null playback state reads as not playing.
     */
    private fun isPlaying(): Boolean =
        mediaControllerCompat?.playbackState?.state == PlaybackStateCompat.STATE_PLAYING

    @SuppressLint("MissingPermission")
    private fun initBluetoothAdapter() {
        // Without an adapter the proxy path is skipped, and the permission check then runs only
        // through initialize.
        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter() ?: return

        // The proxy itself is not kept; its connection is used only as a cue to run
        // checkWatchPermission.
        bluetoothAdapter.getProfileProxy(
            context,
            object : BluetoothProfile.ServiceListener {
                override fun onServiceDisconnected(profile: Int) {
                    Timber.tag("HuaweiWatchManager").d("Service disconnected for profile: $profile")
                }

                override fun onServiceConnected(profile: Int, proxy: BluetoothProfile) {
                    checkWatchPermission()
                }
            },
            BluetoothProfile.A2DP
        )
    }


    /**
     * Shares the instance lock with checkWatchPermission and refreshWatchState. Because the lock
     * is reentrant, the nested call does not block.
     */
    @Synchronized
    fun initialize() {
        checkWatchPermission()
    }


    /**
     * A cached connected device just restarts the loop. Otherwise the chain is availability, then
     * permission, then either a permission request or getDevice; with no available device nothing
     * further happens. The task listeners run later, outside this lock.
     */
    @Synchronized
    fun checkWatchPermission() {
        val device = connectedDevice
        if (device != null && device.isConnected) {
            refreshWatchState()
        } else {
            deviceClient.hasAvailableDevices().addOnSuccessListener {
                if (it) {
                    val authClient = HiWear.getAuthClient(context)
                    authClient.checkPermission(Permission.DEVICE_MANAGER)
                        .addOnSuccessListener {
                            if (!it) {
                                askWatchPermission(authClient)
                            } else {
                                getDevice()
                            }
                        }
                        .addOnFailureListener {
                            Timber.e(it)
                        }
                }
            }.addOnFailureListener {
                Timber.e(it)
            }
        }
    }

    /**
     * The old controller is unregistered before the new one is stored, so only the current
     * controller can trigger refreshes. Passing null detaches entirely.
     */
    fun setMediaController(mediaControllerCompat: MediaControllerCompat?) {
        this.mediaControllerCompat?.unregisterCallback(mediaControllerCallback)
        mediaControllerCompat?.registerCallback(mediaControllerCallback)
        this.mediaControllerCompat = mediaControllerCompat

    }


    /**
     * Each playback state change restarts the loop, which sends a snapshot immediately.
     */
    private val mediaControllerCallback = object : MediaControllerCompat.Callback() {
        override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
           refreshWatchState()
        }
    }

    /**
     * Only onOk continues to getDevice; a cancel ends the flow. The toasts report whether the
     * request task completed, not what the user chose.
     */
    private fun askWatchPermission(authClient: AuthClient) {
        val task = authClient.requestPermission(object : AuthCallback {
            override fun onOk(permissions: Array<Permission>) {
                Timber.tag("HuaweiWatchManager").d("user grant permission")
                getDevice()
            }

            override fun onCancel() {

            }
        }, Permission.DEVICE_MANAGER)
        task.addOnSuccessListener {
            Toast.makeText(context, "Request success", Toast.LENGTH_SHORT).show()
        }
        task.addOnFailureListener {
            Toast.makeText(context, "Request permission error " + it.message, Toast.LENGTH_SHORT)
                .show()
        }
    }


    /**
     * An empty bonded list leaves connectedDevice at its previous value, and that device is then
     * still registered and polled.
     */
    private fun getDevice(){
        Timber.tag("HuaweiWatchManager").d("getDevice")
        deviceClient.bondedDevices.addOnSuccessListener { bondedDevices ->
            if (bondedDevices.isNotEmpty()) {
                // The first bonded device is chosen, even when several are bonded.
                connectedDevice = bondedDevices[0]
                pingDevice()
            }
            val device = connectedDevice
            if(device != null) {
                // Inbound watch commands start flowing to receiver only after this registration.
                p2pClient.registerReceiver(device, receiver).addOnFailureListener { Timber.e(it) }
                refreshWatchState()
                // Every connection or sleep event pings the device and restarts the loop.
                monitorClient.register(
                    device,
                    listOf(MonitorItem.MONITOR_ITEM_CONNECTION, MonitorItem.MONITOR_ITEM_SLEEP),
                    { resultCode, monitorItem, bundle ->
                        pingDevice()
                        refreshWatchState()
                    })

                // Restarts the loop only when it is not running, for example after pingDevice has
                // disposed it.
                if (disposableInterval.isDisposed){
                    refreshWatchState()
                }
            }
        }
    }

    /**
     * A ping result code of 5 stops the polling loop, and any other result restarts it. Ping
     * failures are ignored.
     */
    private fun pingDevice(){
        connectedDevice?.also { device ->
            p2pClient.ping(device) { result ->
                if (result == 5) {
                    disposableInterval.dispose()
                } else {
                    refreshWatchState()
                }
            }.addOnFailureListener { }
        }
    }


    /**
     * The previous loop is disposed before a new one starts, so only one loop exists.
     * doOnSubscribe sends at once, then a send follows every 2 seconds; a call at t=0 sends at 0,
     * 2, 4 s. Ticks are skipped while the device is disconnected, but the loop keeps running.
     */
    @Synchronized
    internal fun refreshWatchState(){
        Timber.tag("HuaweiWatchManager").d("refresh watch sate")
        disposableInterval.dispose()
        disposableInterval = Observable.interval(2, TimeUnit.SECONDS)
            .filter {
                val device = connectedDevice
                device != null && device.isConnected
            }
            .doOnSubscribe {
                updateWatchState()
            }
            .subscribe(
                {
                    updateWatchState()
                },
                {
                    Timber.e(it)
                }
            )
    }


    /**
     * Disposing the earlier lookup means only the latest favorite check can send a snapshot. If
     * the check fails, the snapshot is still sent with favorite=false.
     */
    private fun updateWatchState(){
        val device = connectedDevice

        if(device != null && device.isConnected){
            disposable.dispose()
            disposable = favoriteContentRepository.checkIfFavorite(getCorrectId())
                .subscribe(
                    { favorite ->
                        setCurrentState(
                            currentRadioName = getContentName(),
                            currentDescription = getContentDescription(),
                            currentImage = getPlayableContent()?.rawImg.toString(),
                            currentPlayState = getState(),
                            currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC),
                            isLoggedIn = isUserLoggedIn(),
                            isFavorite = favorite
                        )
                    },
                    {
                        Timber.e(it)
                        setCurrentState(
                            currentRadioName = getContentName(),
                            currentDescription = getContentDescription(),
                            currentImage = getPlayableContent()?.rawImg.toString(),
                            currentPlayState = getState(),
                            currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC),
                            isLoggedIn = isUserLoggedIn(),
                            isFavorite = false
                        )
                    }
                )
        }
    }


    private fun getContentName() = getPlayableContent()?.name ?: ""
    /**
     * The description prefers the track name, then the show name, then nameOfPodcasts, then ""
     * when no content is present.
     */
    private fun getContentDescription() = getPlayableContent()?.run {
        if (!programContent?.track?.name.isNullOrEmpty()) {
            programContent?.track?.name
        } else if (!programContent?.show?.name.isNullOrEmpty()) {
            programContent?.show?.name
        } else {
            nameOfPodcasts
        }
    } ?: ""

    /**
     * Any exception from the token check reads as logged out.
     */
    private fun isUserLoggedIn(): Boolean = try {
        tokenManager.isUserLoggedIn()
    } catch(e: Exception) {
        e.printStackTrace()
        false
    }

    private fun getState(): PlayState = if(isPlaying()) PlayState.PLAY else PlayState.PAUSE

    /**
     * Unlike the no-argument overload, this one maps buffering to PLAY.
     */
    private fun getState(playbackState: Int): PlayState = when(playbackState){
        PlaybackStateCompat.STATE_PLAYING -> PlayState.PLAY
        PlaybackStateCompat.STATE_BUFFERING -> PlayState.PLAY
        else -> PlayState.PAUSE
    }


    private fun setCurrentState(
        currentRadioName: String,
        currentDescription: String,
        currentImage: String,
        currentPlayState: PlayState,
        currentVolume: Int,
        isLoggedIn: Boolean,
        isFavorite: Boolean
    ) {

        // The JSON is built by hand: strings go through JSONObject.quote for escaping, while
        // booleans and ints are inlined. For example, PLAY, not favorite, volume 7, logged in and
        // name "X" give
        // {"playing":true,"favorite":false,"volume":7,"loggedIn":true,"ready":true,…,"rds":"X"}.
        // "ready" is false when the name is empty.
        val json =
            "{\"playing\":${currentPlayState == PlayState.PLAY},\"favorite\":$isFavorite,\"volume\":$currentVolume,\"loggedIn\":$isLoggedIn,\"ready\":${currentRadioName.isNotEmpty()}" +
                    ",\"description\":${JSONObject.quote(currentDescription)},\"image\":${JSONObject.quote(currentImage)}" + ",\"rds\":${JSONObject.quote(currentRadioName)}}"
        sendMessageToWatch(json)
    }

    /**
     * The message is dropped silently when no connected device exists. Otherwise the payload is
     * sent as UTF-8 bytes.
     */
    private fun sendMessageToWatch(message: String) {
        Timber.tag("HuaweiWatchManager").d("send message %s", message)
        val device = connectedDevice
        if(device != null && device.isConnected){
            val p2pMessage = Message.Builder()
                .setPayload(message.toByteArray(StandardCharsets.UTF_8))
                .build()

            p2pClient.send(device, p2pMessage, sendCallback)
                .addOnSuccessListener { Timber.d("Success") }
                .addOnFailureListener { Timber.e(it) }
        }
    }
}
