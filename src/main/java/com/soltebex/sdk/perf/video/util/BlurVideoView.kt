/*
 * Shows a video ad inside a RelativeLayout. setupViews stacks the child views: a cover image, a
 * black background, a texture view with a click mask over it, a progress bar, a control layer and
 * an optional countdown close button. setMediaData creates the player once and applies the start
 * volume mode. It also registers a state listener, restarts the background media job and attaches
 * a surface listener. play and pause then toggle playback, report to VideoListener, and post or
 * remove the update runnable on the main handler. resizeVideo fits the texture view to the video's
 * aspect ratio, waiting on a global layout listener while sizes are still zero; release stops the
 * player, frees its surface and clears the views and most fields.
 */
package com.soltebex.sdk.perf.video.util

import B7.ViewClickListener
import I7.e0_2
import J3.ViewPostAction
import a8.ViewCallback
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.appcompat.widget.r_2
import com.zalnelia.bluestack.util.CallbackBlock
import com.zalnelia.bluestack.util.CoroutineJob
import com.soltebex.R
import com.soltebex.sdk.perf.banner.AdViewTask
import com.soltebex.sdk.perf.request.MNGRequestAdResponse
import com.soltebex.sdk.perf.util.AdTrackingSettings
import com.soltebex.sdk.perf.view.CountdownCloseButton
import com.soltebex.sdk.perf.vast.VastEventDispatcher
import com.soltebex.sdk.perf.vast.util.MNGCompanionAdConfiguration
import com.soltebex.util.MNGDebugLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.min
import p2.D_2
import p2.E_2
import s2.y_2
import x2.C_2
import x2.U_2
import x2.n_2
import x2.v_2

/**
 * This view contains the mechanics to prepare and play the video, as well as the
 * layout to display the video and the companion view, if any.
 */
class BlurVideoView : RelativeLayout {

    /**
     * Current output volume, 0f or 1f as chosen by setMediaData's start mode. play asks for audio
     * focus only when it is above 0, and mediaVolume returns it.
     */
    @JvmField
    var volume = 0f

    @JvmField
    var pendingVolume = 0f

    @JvmField
    var videoInfoListener: VideoInfoListener? = null

    @JvmField
    var audioFocusListener: AudioFocusListener? = null

    @JvmField
    var closeButton: CountdownCloseButton? = null

    @JvmField
    var mediaJob: CoroutineJob? = null

    @JvmField
    var player: v_2? = null

    @JvmField
    var textureView: TextureView? = null

    @JvmField
    var coverImage: ImageView? = null

    @JvmField
    var progressBar: ProgressBar? = null

    @JvmField
    var backgroundView: View? = null

    @JvmField
    var controlLayer: ControlLayer? = null

    @JvmField
    var videoListener: VideoListener? = null

    @JvmField
    var clickMask: FrameLayout? = null

    /**
     * Set true by play or setIsMediaPrepared; until then onWindowFocusChanged ignores focus
     * changes.
     */
    @JvmField
    var mediaPrepared: Boolean = false

    @JvmField
    var audioManager: AudioManager? = null

    @JvmField
    var coverPlaceholder: Bitmap? = null

    /**
     * Set by pause and cleared by play, so the play after a pause reports videoResumed instead of
     * videoPlay.
     */
    @JvmField
    var paused: Boolean = false

    /**
     * Makes play return early while already playing; pause clears it.
     */
    @JvmField
    var playing: Boolean = false

    @JvmField
    var backgroundColor = 0

    /**
     * While true, neither resizeVideo nor onConfigurationChanged adds another global layout
     * listener.
     */
    @JvmField
    var layoutListenerAdded = false

    /**
     * Main-looper handler that runs updateRunnable. release nulls both, after which play and pause
     * skip posting and removing.
     */
    @JvmField
    var mainHandler: Handler? = null

    @JvmField
    var updateRunnable: ViewPostAction? = null

    /**
     * True once play has sent videoBufferStart, which keeps it from being sent again on later play
     * calls while set.
     */
    @JvmField
    var bufferingStarted = false

    @JvmField
    var bufferingEnded = false

    /**
     * release calls stop on the player only when this is true; the constructor starts it at false.
     */
    @JvmField
    var playerStarted = false

    @JvmField
    var logTag: String? = null

    @JvmField
    var settings: MNGVideoSettings? = null

    /**
     * Throws if controlLayer is null, as it is after the one-argument constructor, which never
     * calls setupViews.
     */
    val companionConfig: MNGCompanionAdConfiguration?
        get() = controlLayer!!.getCompanionConfig()

    /**
     * Player duration narrowed to Int, or -1 when there is no player, such as before setMediaData
     * or after release.
     */
    val mediaDuration: Int
        get() = if (player != null) {
            player!!.duration.toInt()
        } else {
            -1
        }

    /**
     * Player position narrowed to Int, or 0 without a player.
     */
    val mediaProgress: Int
        get() = if (player != null) {
            player!!.currentPosition.toInt()
        } else {
            0
        }

    val mediaVolume: Float
        get() = volume

    /**
     * Builds no child views and no handler, so members that use controlLayer, textureView or
     * progressBar with !! throw until setupViews runs.
     */
    constructor(context: Context) : super(context)

    /**
     * Calls setupViews with a null ad, so no close button is made here; color replaces the black
     * default in backgroundColor.
     */
    constructor(context: Context, settings: MNGVideoSettings?, color: Int) : super(context) {
        this.backgroundColor = Color.BLACK
        layoutListenerAdded = false
        mainHandler = Handler(Looper.getMainLooper())
        // updateRunnable is what play posts and what pause and release remove from mainHandler.
        updateRunnable = ViewPostAction(this, 21)
        bufferingStarted = false
        bufferingEnded = false
        playerStarted = false
        logTag = "MNGBlurVideoView"

        // Keeps the display from turning off while this view is shown.
        keepScreenOn = true
        this.settings = settings
        this.backgroundColor = color

        setupViews(context, null)
    }

    /**
     * The listener made here is passed to requestAudioFocus in play and to abandonAudioFocus in
     * release.
     */
    private fun setupAudioManager(context: Context) {
        audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
        audioFocusListener = AudioFocusListener(this)
    }

    /**
     * The layer fills the whole view. VastEventDispatcher joins its listener list, which release
     * clears, and ClickListener with 0 is its fallback click.
     */
    private fun setupControlLayer(context: Context) {
        controlLayer = ControlLayer.create(context)
        controlLayer!!.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        controlLayer!!.listeners.add(VastEventDispatcher(this, 1))
        controlLayer!!.setFallbackClick(ClickListener(this, 0))
    }

    /**
     * textureView and clickMask share one centered LayoutParams instance, so when resizeVideo
     * changes its width and height the click mask takes the video's size too.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setupTextureView(context: Context) {
        textureView = TextureView(context)
        val layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT
        )
        layoutParams.addRule(CENTER_IN_PARENT)
        textureView!!.layoutParams = layoutParams
        textureView!!.id = R.id.blurClickMaskId

        // The click mask is added above the texture and takes its clicks through ClickListener
        // with 1.
        clickMask = FrameLayout(context)
        clickMask!!.layoutParams = layoutParams
        clickMask!!.setOnClickListener(ClickListener(this, 1))
    }

    /**
     * Releases all resources.
     */
    fun release() {
        // Needs controlLayer from setupViews; its children and button references are dropped, but
        // the layer itself stays set.
        val layer = controlLayer!!
        layer.removeAllViews()
        val listeners = layer.listeners
        if (listeners != null) {
            listeners.clear()
        }
        layer.soundButton = null
        layer.clickButton = null
        layer.replayButton = null
        layer.skipButton = null
        layer.progressView = null
        layer.countdownView = null
        layer.companionView = null
        layer.blurView = null

        // An exception from stop is only logged, so the rest of the teardown still runs.
        if (playerStarted && player != null) {
            try {
                player!!.stop()
            } catch (e: Exception) {
                MNGDebugLog.d("MNGBlurVideoView", "Exception" + e.message)
            }
        }
        // Removing the update runnable before the handler is nulled keeps an already queued update
        // from running after release.
        if (mainHandler != null && updateRunnable != null) {
            mainHandler!!.removeCallbacks(updateRunnable!!)
        }
        if (audioManager != null) {
            audioManager!!.abandonAudioFocus(audioFocusListener)
        }
        updateRunnable = null
        mainHandler = null

        // Shut down the player and free its playback resources
        val exoPlayer = player
        if (exoPlayer != null) {
            val builder = StringBuilder("Release ")
                .append(Integer.toHexString(System.identityHashCode(exoPlayer))).append(" [AndroidXMedia3/1.8.0] [")
                .append(y_2.a_4).append("] [")
            // Reads E_2.b under a lock on the E_2 class and appends it to a log line that carries
            // the player's identity hash.
            val registeredModules = synchronized(E_2::class.java) {
                E_2.b
            }
            s2.a_2.j("ExoPlayerImpl", builder.append(registeredModules).append("]").toString())
            exoPlayer.o1()
            exoPlayer.B.l(false)
            exoPlayer.C.d(false)
            exoPlayer.D.d(false)
            val internalPlayer: C_2 = exoPlayer.m
            val released: Boolean
            // Flag P makes this step run once. The first call with a live internal thread sets P,
            // sends message 7 with an s2.f_2 condition and takes released from condition.d(C). A
            // repeated call, or a dead thread, counts as released without sending anything.
            if (!internalPlayer.P && internalPlayer.r.thread.isAlive) {
                internalPlayer.P = true
                val condition = s2.f_2(internalPlayer.x)
                internalPlayer.p.a(7, condition).b()
                released = condition.d(internalPlayer.C)
            } else {
                released = true
            }
            // Only when released is false is event 10 sent through n.
            if (!released) {
                exoPlayer.n.f(10, qh.a_2(19))
            }
            exoPlayer.n.d()
            exoPlayer.k.a.removeCallbacksAndMessages(null)
            val analyticsCollector = exoPlayer.t
            @Suppress("UNCHECKED_CAST")
            val eventListeners = (exoPlayer.v as U2.g_2).c.b as CopyOnWriteArrayList<U2.c_2>
            // A CopyOnWriteArrayList iterator walks a snapshot, so removing entries inside the
            // loop does not throw. Each entry whose b is the collector t gets c set and is
            // removed.
            for (eventListener in eventListeners) {
                if (eventListener.b === analyticsCollector) {
                    eventListener.c = true
                    eventListeners.remove(eventListener)
                }
            }
            val playbackInfo: U_2 = exoPlayer.g0
            // g0 is replaced step by step: through a() when p is set, then a1 with 1, then c with
            // its own b; after that q takes s and r becomes 0.
            if (playbackInfo.p) {
                exoPlayer.g0 = playbackInfo.a()
            }
            val idleInfo: U_2 = v_2.a1(exoPlayer.g0, 1)
            exoPlayer.g0 = idleInfo
            val resetInfo: U_2 = idleInfo.c(idleInfo.b)
            exoPlayer.g0 = resetInfo
            resetInfo.q = resetInfo.s
            exoPlayer.g0.r = 0L
            val analytics = exoPlayer.t
            val analyticsHandler = analytics.h
            s2.c_2.h(analyticsHandler)
            analyticsHandler.c(AdViewTask(analytics, 16))
            // The surface held in S is released and cleared, so a second release finds null and
            // skips it.
            val surface: Surface? = exoPlayer.S
            if (surface != null) {
                surface.release()
                exoPlayer.S = null
            }
            exoPlayer.Y = r2.c_2.d
            exoPlayer.c0 = true
        }

        // Cancelling mediaJob stops the work started in setMediaData. Player, listener and child
        // views are then dropped, while controlLayer and settings stay set.
        if (mediaJob != null) {
            mediaJob!!.cancel()
        }
        mediaJob = null
        player = null
        videoListener = null
        removeAllViews()

        textureView = null
        coverImage = null
        closeButton = null
        progressBar = null
        backgroundView = null
        clickMask = null
        audioManager = null
    }

    /**
     * context must not be null. Children are added bottom to top, so the cover image is drawn
     * first and the control layer and close button last, on top of the rest.
     */
    fun setupViews(context: Context?, ad: MNGRequestAdResponse?) {
        // Set up audio
        setupAudioManager(context!!)
        // Set up video
        setupTextureView(context)
        // Set up controls
        setupControlLayer(context)
        // Set up background
        backgroundView = View(context)
        backgroundView!!.layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT
        )
        backgroundView!!.setBackgroundColor(Color.BLACK)
        // Set up thumbnail
        coverImage = ImageView(context)
        coverImage!!.scaleType = ImageView.ScaleType.CENTER_CROP
        coverImage!!.layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT
        )
        // Set up the loading progress bar
        progressBar = ProgressBar(context)
        val layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        layoutParams.addRule(CENTER_IN_PARENT)
        progressBar!!.layoutParams = layoutParams
        progressBar!!.visibility = GONE
        // Add views to this RelativeLayout
        addView(coverImage)
        addView(backgroundView)
        addView(textureView)
        addView(clickMask)
        addView(progressBar)
        addView(controlLayer)
        // Only with an ad is a close button built. It starts hidden, is placed by the ad's
        // closePosition, and the view background takes the ad's background color.
        if (ad != null) {
            closeButton = CountdownCloseButton(getContext(), ad.closeImageUrl)
            closeButton!!.setOnClickListener(ViewClickListener(this, 4))
            closeButton!!.visibility = GONE
            addView(
                closeButton, AdTrackingSettings.layoutParamsFor(
                    ad.closePosition
                )
            )
            this.setBackgroundColor(ad.background)
        }
    }

    /**
     * Pauses the video.
     */
    fun pause() {
        // The flags change even when there is no player yet, so the next play still reports
        // videoResumed.
        paused = true
        playing = false
        if (player != null) {
            player!!.pause()
        }
        if (videoListener != null) {
            videoListener!!.videoPaused()
        }
        // Removing the update runnable halts periodic updates until play posts it again.
        if (mainHandler != null && updateRunnable != null) {
            mainHandler!!.removeCallbacks(updateRunnable!!)
        }
    }

    /**
     * Starts the video and schedules the periodic update runnable.
     */
    fun play() {
        // Repeated calls while playing do nothing, so listeners and buffering hooks fire once per
        // start.
        if (playing) {
            return
        }

        // Audio focus is requested only with sound on, as a transient gain on the music stream; a
        // muted start does not request it.
        if (volume > 0 && audioManager != null) {
            audioManager!!.requestAudioFocus(
                audioFocusListener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
            )
        }

        controlLayer!!.onPlay()

        resizeVideo()
        // Setting mediaPrepared here lets onWindowFocusChanged pause and replay from now on.
        mediaPrepared = true
        if (player != null) {
            player!!.e0()
            if (mainHandler != null && updateRunnable != null) {
                mainHandler!!.post(updateRunnable!!)
            }
            // videoBufferStart goes out once while bufferingStarted stays true, and bufferingEnded
            // is cleared alongside it.
            if (!bufferingStarted && videoInfoListener != null) {
                videoInfoListener!!.videoBufferStart()
                bufferingStarted = true
                bufferingEnded = false
            }
        }
        // paused tells a resume apart from a first start. videoPlay receives playing, which the
        // early return makes false at this point.
        if (paused) {
            if (videoListener != null) {
                videoListener!!.videoResumed()
            }
        } else {
            if (videoListener != null) {
                videoListener!!.videoPlay(playing)
            }
        }
        paused = false
        playing = true
    }

    /**
     * Needs the view and the video to both have non-zero sizes; otherwise it registers the global
     * layout listener once and returns. Example: a 1080 x 1920 view and a 1920 x 1080 video give
     * scale min(0.5625, 1.78) = 0.5625. The texture then becomes 1080 x 607, centered with bands
     * above and below.
     */
    fun resizeVideo() {
        var contentWidth = 0f
        var contentHeight = 0f

        if (player != null) {
            player!!.o1()
            // Width comes from Q.u and height from Q.v, each read after o1(). A null Q leaves 0,
            // which sends the method down the deferral path.
            contentWidth = if (player!!.Q != null) {
                player!!.o1()
                player!!.Q!!.u.toFloat()
            } else {
                0f
            }
            player!!.o1()
            contentHeight = if (player!!.Q != null) {
                player!!.o1()
                player!!.Q!!.v.toFloat()
            } else {
                0f
            }
        }

        val height = height
        val width = width
        if (height == 0 || width == 0 || contentHeight == 0f || contentWidth == 0f) {
            if (!layoutListenerAdded) {
                layoutListenerAdded = true
                val viewTreeObserver = viewTreeObserver
                if (viewTreeObserver != null) {
                    viewTreeObserver.addOnGlobalLayoutListener(r_2(this, 3))
                }
            }
            return
        }

        // Determine how much it needs to scale in order to fit the video inside the parent container
        val scale = min(
            (width / contentWidth).toDouble(),
            (height / contentHeight).toDouble()
        ).toFloat()

        // In some cases, if the bounds of this view haven't been set, then scale will be 0
        if (scale == 0f) {
            return
        }

        // Set the width/height of the video in the correct proportion
        val layoutParams = textureView!!.layoutParams as RelativeLayout.LayoutParams
        layoutParams.width = (contentWidth * scale).toInt()
        layoutParams.height = (contentHeight * scale).toInt()
        textureView!!.layoutParams = layoutParams

        // Blur overlay opacity from the settings, 0 when it is not a number
        var blurOpacity: Float
        try {
            // settings must be non-null here, or the !! throws before the parse.
            blurOpacity = settings!!.blurOpacity.toFloat()
        } catch (e: NumberFormatException) {
            blurOpacity = 0F
        }

        // Start blurring
        if (controlLayer!!.blurView != null) {
            controlLayer!!.blurView!!.layoutParams = layoutParams
            controlLayer!!.blurView!!.alpha = blurOpacity
            // The alpha animator is created only once per control layer, with the opacity from the
            // first resize that finds a blur view. Later resizes only update the blur view's size
            // and alpha.
            if (controlLayer!!.alphaAnimator == null) {
                controlLayer!!.alphaAnimator = AlphaAnimator(
                    controlLayer!!,
                    controlLayer!!.blurView!!,
                    blurOpacity,
                )
            }
        }
    }

    /**
     * After a configuration change, adds the same global layout listener as resizeVideo, unless
     * layoutListenerAdded is already true, in which case nothing new is registered.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (!layoutListenerAdded) {
            layoutListenerAdded = true
            val viewTreeObserver = viewTreeObserver
            if (viewTreeObserver != null) {
                viewTreeObserver.addOnGlobalLayoutListener(r_2(this, 3))
            }
        }
    }

    /**
     * Before play first runs, mediaPrepared is false and focus changes are ignored. After that,
     * gaining focus calls play, which returns at once if already playing, and losing it calls
     * pause.
     */
    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        if (hasWindowFocus) {
            if (mediaPrepared) {
                play()
            }
        } else {
            if (mediaPrepared) {
                pause()
            }
        }
    }

    fun setCloseButton(closeButton: CountdownCloseButton?) {
        this.closeButton = closeButton
    }

    fun setCoverPlaceholder(coverPlaceholder: Bitmap?) {
        this.coverPlaceholder = coverPlaceholder
    }

    /**
     * Setting this true before play lets window focus changes start or pause playback early.
     */
    fun setIsMediaPrepared(mediaPrepared: Boolean) {
        this.mediaPrepared = mediaPrepared
    }

    /**
     * Shows the progress bar, then creates the player from url on the first call only; later calls
     * reuse the existing player and its media.
     */
    fun setMediaData(url: String?) {

        progressBar!!.visibility = VISIBLE

        val playerCreated = player == null
        if (player == null)
            player = n_2(context).a().apply {
                m0(
                    e0_2.q(
                        D_2.c(
                            url
                        )
                    )
                )
            }

        // Start mode: "on" plays with sound, "auto" follows the ringer volume, "muted" starts silent
        when (settings!!.startMode) {
            "on" -> {
                // Each branch sets the control layer's mute state and passes O the same 1f or 0f
                // it keeps in volume. A startMode outside the three leaves both unchanged.
                if (controlLayer != null) {
                    controlLayer!!.showUnmuted()
                }
                volume = 1f
                player!!.O(1f)
            }

            "auto" -> if (audioManager!!.getStreamVolume(AudioManager.STREAM_RING) == 0) {
                // A ring volume of 0 makes auto start muted; any other ring level starts with
                // sound.
                if (controlLayer != null) {
                    controlLayer!!.showMuted()
                }
                volume = 0f
                player!!.O(0f)
            } else {
                if (controlLayer != null) {
                    controlLayer!!.showUnmuted()
                }
                volume = 1f
                player!!.O(1f)
            }

            "muted" -> {
                if (controlLayer != null) {
                    controlLayer!!.showMuted()
                }
                volume = 0f
                player!!.O(0f)
            }
        }

        // playerCreated was taken before the player was built, so the state listener is added only
        // along with a new player, not again on repeated calls.
        if (playerCreated) {
            player!!.n.a(PlayerStateListener(this))
        }
        // Any earlier media job is cancelled, so only the newest runs. It runs CallbackBlock with
        // ViewCallback 4 on the Default dispatcher, off the main thread.
        if (mediaJob != null) {
            mediaJob!!.cancel()
        }
        val job = CoroutineJob()
        mediaJob = job
        val callback = ViewCallback(this, 4)
        @Suppress("UNCHECKED_CAST")
        job.job = CoroutineScope(Dispatchers.Default).launch(
            block = CallbackBlock(callback, null) as suspend CoroutineScope.() -> Unit
        )
        // The surface listener is attached before player.a() is called at the end.
        textureView!!.surfaceTextureListener = SurfaceListener(this)

        player!!.a()
    }

    fun setMediaPlayer(player: MediaPlayer?) {

    }

    /**
     * Only the field changes. The progress bar added by setupViews stays in the layout, while
     * setMediaData acts on the new reference.
     */
    fun setProgressBar(progressBar: ProgressBar?) {
        this.progressBar = progressBar
    }

    /**
     * Only the field changes. The texture view already in the layout stays there, while
     * resizeVideo and setMediaData act on the new reference.
     */
    fun setTextureView(textureView: TextureView?) {
        this.textureView = textureView
    }

    fun setVideoInfoListener(videoInfoListener: VideoInfoListener?) {
        this.videoInfoListener = videoInfoListener
    }

    fun setVideoListener(videoListener: VideoListener?) {
        this.videoListener = videoListener
    }
}
