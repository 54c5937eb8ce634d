/*
 * Runs one of many unrelated small tasks chosen by the integer kind, reading its inputs from data
 * and target and casting them to the types that kind expects. Most kinds pass a result, failure or
 * event to a callback, often while holding the owner's lock. Kind 16 drains a SequentialExecutor
 * queue through runQueue, and kind 18 reposts itself on each animation frame. Kinds 19 and 20 act
 * on billing timeouts, kind 28 downloads a bitmap, and any kind not listed finishes first-draw
 * tracking. toString gives specific text only for kinds 0 and 16.
 */
package app.dispatch3

import app.netstats.RequestFinishedListener
import app.netstats.RequestInfo
import app.netstats.RequestStatsSink
import app.netstats.RequestTiming
import app.viewcompat.ViewCompatHelper
import app.futures.InternalFuture
import app.futureutil.FutureFailures
import app.common.ActiveSession
import app.common.ServiceConnectionHolder
import app.common.ToStringHelper
import app.session.SessionManager
import app.sessionkeys.SessionKeys
import app.jobs.JobFactory
import app.compose.FutureGetter
import app.work.ResourceHolder
import app.work.ValueUpdater
import app.taskcore.TaskImpl
import app.listeners.TaskCompletion
import app.tasks.FailureCallback
import app.tasks.SuccessCallback
import app.callables.CallableTask
import app.concurrent.SequentialExecutor
import app.timing.TimedRequest
import app.billing.FontRequestHolder
import app.fonts.FontCallback
import app.trace.TraceLog
import app.consumers.ResultConsumer
import app.media.BrowserServiceHolder
import app.media.CallbackHolder
import app.media.ClientConnection
import app.media.ConnectionRegistry
import app.media.MediaSessionState
import app.media.ViewPostAction
import app.messaging.MessengerHolder
import app.executors.GlideTaskHolder
import app.drag.DragHelper
import app.text.ValueEntry
import app.adapter2.AdEventDispatcher
import app.billingclient.BillingClientCore
import app.billingclient.BillingConstants
import app.billingclient.BillingOutcome
import app.billingclient.BillingResponse
import app.util.ThreadUtils
import app.startup.AppStartTracker
import app.draw.DrawListenerHolder
import androidx.media3.session.legacy.MediaSessionCompat.Token
import com.google.android.gms.internal.atv_ads_framework.zzaa
import com.google.android.gms.internal.atv_ads_framework.zzad
import com.google.android.gms.internal.atv_ads_framework.zzf
import com.google.android.gms.internal.atv_ads_framework.zzx
import com.google.android.gms.internal.play_billing.zzbw
import com.google.android.gms.internal.play_billing.zzc
import com.google.android.gms.internal.play_billing.zzjd
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.behavior.SwipeDismissBehavior
import com.soltebex.listener.MAdvertiseRewardedVideoListener
import com.soltebex.sdk.perf.listener.MNGAdListener
import internal.J.N_2
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.os.Bundle
import android.os.Messenger
import android.os.StrictMode
import android.os.SystemClock
import android.os.Trace
import android.service.media.MediaBrowserService
import android.util.Log
import android.view.View
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.nio.ByteBuffer
import java.util.ArrayList
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import java.util.logging.Level
import kotlinx.coroutines.CompletableDeferred
import org.chromium.net.CronetException
import org.chromium.net.impl.CronetBidirectionalStream
import org.chromium.net.impl.CronetUrlRequest
import org.chromium.net.impl.CronetUrlRequestContext

/**
 * Runnable whose work is selected by [kind]; [data] and [target] are the values that work acts on.
 */
class DispatchRunnable(
    val kind: Int,
    var data: Any?,
    val target: Any?,
) : Runnable {

    // Same as the primary constructor, with target and data given in reverse order.
    constructor(kind: Int, target: Any?, data: Any?, swapped: Boolean) : this(kind, data, target)

    /**
     * data starts as null, so this suits kinds that ignore data or accept null there, such as 9,
     * 25 or 27.
     */
    constructor(target: Any?, kind: Int) : this(kind, null, target)

    /**
     * Builds kind 18, with the view as data and the behavior as target.
     */
    constructor(behavior: SwipeDismissBehavior<*>, view: View, flag: Boolean) : this(18, view, behavior) {
        // The secondary constructor body runs after the property initializers, so this assignment
        // is not overwritten by the false default of dismiss below.
        dismiss = flag
    }

    // Kind 18: whether the settle ends in a dismiss, which the behavior's listener is told of.
    private var dismiss = false

    /**
     * Drains the queue of the [SequentialExecutor] held in [target], keeping the running task in [data].
     */
    fun runQueue() {
        // Set once this worker has claimed the executor, so the state check and the runCount
        // increment happen only on the first pass.
        var hasSetRunning = false
        // Collects any interrupt seen between tasks so it can be restored when the worker exits,
        // whether normally or by a throw.
        var interrupted = false
        try {
            while (true) {
                val executor = target as SequentialExecutor
                // Every state change and poll happens under the queue lock, so claiming the
                // executor and finding the queue empty are atomic for threads that submit under
                // the same lock.
                val finished = synchronized(executor.queue) {
                    if (!hasSetRunning) {
                        // Another worker is already running the queue.
                        if (executor.state == 4) {
                            // toString names state 4 RUNNING; a second worker that finds it set
                            // leaves at once without touching the queue.
                            return@synchronized true
                        }
                        // Counts each time a worker claims the executor; for example, three
                        // separate drains raise it by 3.
                        executor.runCount += 1L
                        executor.state = 4
                        hasSetRunning = true
                    }
                    // The polled task is kept in data so toString can report it as running.
                    data = executor.queue.poll() as Runnable?
                    if (data == null) {
                        // On an empty queue the state returns to 1, which toString names IDLE,
                        // under the same lock that saw the queue empty.
                        executor.state = 1
                        true
                    } else {
                        false
                    }
                }
                if (finished) {
                    break
                }
                // Thread.interrupted clears the flag, so each task starts uninterrupted while an
                // earlier interrupt is still remembered.
                interrupted = interrupted or Thread.interrupted()
                try {
                    (data as Runnable).run()
                } catch (e: RuntimeException) {
                    // A RuntimeException from one task is logged and the loop moves on to the next
                    // task; any other throwable leaves the loop.
                    SequentialExecutor.logger.log(Level.SEVERE, "Exception while executing runnable " + data, e)
                } finally {
                    // Cleared even after a failure, so toString never reports a finished task as
                    // running.
                    data = null
                }
            }
        } catch (e: Throwable) {
            // The interrupt status is restored before the throwable propagates, so callers still
            // see it.
            if (interrupted) {
                Thread.currentThread().interrupt()
            }
            throw e
        }
        // A normal exit also restores any interrupt seen while draining.
        if (interrupted) {
            Thread.currentThread().interrupt()
        }
    }

    @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
    override fun run() {
        // Each branch casts data and target to what that kind expects, and a mismatch fails at the
        // cast.
        when (kind) {
            // Kind 3: the resource is recycled under its lock even when the target throws, and
            // that throw still propagates after the finally.
            3 -> {
                try {
                    (target as Runnable).run()
                } finally {
                    val resourceHolder = data as ResourceHolder
                    synchronized(resourceHolder.lock) {
                        resourceHolder.recycle()
                    }
                }
                return
            }
            12 -> {
                (data as RequestFinishedListener).onRequestFinished(target as RequestInfo)
                return
            }
            // Kind 11: the context's native initialization runs under its lock a and inside a
            // trace section.
            11 -> {
                val cronetUrlRequestContext = target as CronetUrlRequestContext
                synchronized(cronetUrlRequestContext.a) {
                    TraceLog.beginSection("CronetUrlRequestContext#CronetUrlRequestContext initializing request context")
                    try {
                        N_2.M6Dz0nZ5(cronetUrlRequestContext.e, cronetUrlRequestContext)
                    } catch (e1: Throwable) {
                        // If initialization throws, the section is still ended; a failure from
                        // endSection is attached as suppressed, so the original error is the one
                        // rethrown.
                        try {
                            Trace.endSection()
                        } catch (e2: Throwable) {
                            e1.addSuppressed(e2)
                        }
                        throw e1
                    }
                    Trace.endSection()
                }
                val timedRequest = data as TimedRequest?
                if (timedRequest != null) {
                    // Time since the request started; for example, startTime 1000 and uptime 1250
                    // give initMs 250.
                    val elapsed = (SystemClock.uptimeMillis() - timedRequest.startTime).toInt()
                    synchronized(timedRequest.timing as RequestTiming) {
                        val timing = timedRequest.timing as RequestTiming
                        timing.initMs = elapsed
                        // The timing is reported only when loadMs is also non-negative; while
                        // loadMs is negative, only initMs is stored.
                        if (timing.loadMs >= 0 && elapsed >= 0) {
                            (timedRequest.sink as RequestStatsSink).report(timing)
                        }
                    }
                }
                return
            }
            // Kind 0: delivers a future's outcome to a FutureCallback.
            0 -> {
                val futureInput = data as FutureInput?
                val callback = target as FutureCallback
                // An InternalFuture with a recorded failure goes straight to onFailure, without
                // calling getDone.
                if (futureInput is InternalFuture) {
                    val failure = FutureFailures.failureOf(futureInput)
                    if (failure != null) {
                        callback.onFailure(failure)
                        return
                    }
                }
                val value: Any?
                try {
                    value = FutureGetter.getDone(futureInput)
                } catch (e: ExecutionException) {
                    // The ExecutionException is unwrapped so the callback receives its cause; any
                    // other throwable from getDone is passed on unchanged.
                    callback.onFailure(e.cause)
                    return
                } catch (th3: Throwable) {
                    callback.onFailure(th3)
                    return
                }
                // onSuccess sits outside the try, so an exception thrown by the callback
                // propagates from run instead of reaching onFailure.
                callback.onSuccess(value)
                return
            }
            // Kind 1: data is the session id to look up in the registry.
            1 -> {
                val activeSessionManager = target as SessionManager
                val sessionRegistry = activeSessionManager.serviceHolder.sessionRegistry
                val sessionId = data as String
                var activeSession: ActiveSession? = null
                // The registry lock is held only for the lookup; onOpenClient runs after it is
                // released.
                synchronized(sessionRegistry.lock) {
                    val sessionEntry = sessionRegistry.getSession(sessionId)
                    if (sessionEntry != null) {
                        activeSession = sessionEntry.session
                    }
                }
                val session = activeSession
                // A missing session, or one whose onOpenClient returns false, is dropped and
                // nothing is recorded.
                if (session == null || !session.onOpenClient()) {
                    return
                }
                // Both maps are updated under one lock with the same key, so the session and its
                // job appear together; an existing entry with that key is replaced in both maps.
                synchronized(activeSessionManager.sessionTokens) {
                    activeSessionManager.createdSessions.put(SessionKeys.sessionKey(session), session)
                    val job = JobFactory.build(
                        activeSessionManager.serviceContext,
                        session,
                        activeSessionManager.executorHolder.dispatcher,
                        activeSessionManager
                    )
                    activeSessionManager.sessionJobs.put(SessionKeys.sessionKey(session), job)
                }
                return
            }
            // Kind 2: applies processor to data and publishes the result only when it changes.
            2 -> {
                val valueUpdater = target as ValueUpdater
                synchronized(valueUpdater.lock) {
                    val applyNullable = valueUpdater.processor.apply(data)
                    // From a null current value, only a non-null result is published, so two nulls
                    // in a row publish nothing.
                    if (valueUpdater.currentValue == null && applyNullable != null) {
                        valueUpdater.currentValue = applyNullable
                        valueUpdater.output.setValue(applyNullable)
                    } else if (valueUpdater.currentValue != null && valueUpdater.currentValue != applyNullable) {
                        valueUpdater.currentValue = applyNullable
                        valueUpdater.output.setValue(applyNullable)
                    }
                }
                return
            }
            // Kind 4: completes the task source with the result of zzad.zzc(context).
            4 -> {
                @Suppress("UNCHECKED_CAST") val callback = data as TaskCompletionSource<Any?>
                val context = target as Context
                try {
                    callback.setResult(zzad.zzc(context))
                } catch (e: RuntimeException) {
                    val signalLogger = zzf.zza(context)
                    val errorBuilder = zzaa.zza()
                    errorBuilder.zzb(zzx.SIGNAL_COLLECTION_ERROR_RUNTIME_EXCEPTION)
                    signalLogger.zzc(errorBuilder.zzi() as zzaa)
                    callback.setException(e)
                }
                return
            }
            // Kind 5: the typeface in target may be null and is passed on as is; a request with no
            // callback does nothing.
            5 -> {
                val typefaceRequest = data as FontRequestHolder
                val typefaceRequestcallback = typefaceRequest.callback as FontCallback?
                if (typefaceRequestcallback != null) {
                    typefaceRequestcallback.onTypefaceRetrieved(target as Typeface?)
                }
                return
            }
            6 -> {
                val callback = data as ResultConsumer
                (callback).accept(target)
                return
            }
            // Kind 7: hands a session token to a media browser service.
            7 -> {
                val mediaSessionState = target as MediaSessionState
                @Suppress("UNCHECKED_CAST")
                val arrayList = mediaSessionState.pendingBundles as ArrayList<Bundle>
                val mp = data as Token
                // Pending bundles get the session binder under "extra_session_binder" only when
                // mp.a() is non-null. The list is cleared either way, so those bundles are not
                // revisited.
                if (!arrayList.isEmpty()) {
                    val iMediaSession = mp.a()
                    if (iMediaSession != null) {
                        for (bundle in arrayList) {
                            bundle.putBinder("extra_session_binder", iMediaSession.asBinder())
                        }
                    }
                    arrayList.clear()
                }
                // setSessionToken is called with mp.b whether or not any bundles were pending.
                val browserService: MediaBrowserService = mediaSessionState.service as BrowserServiceHolder
                browserService.setSessionToken(mp.b)
                return
            }
            // Kind 8: removes the registry entry keyed by the messenger's binder. If an entry
            // existed, its death link is undone with flags 0; an unknown binder changes nothing.
            8 -> {
                val iBinder = ((data as MessengerHolder).messenger as Messenger).binder
                val clientConnection =
                    ((target as CallableTask).target as ConnectionRegistry).connections.remove(iBinder) as ClientConnection?
                if (clientConnection != null) {
                    iBinder.unlinkToDeath(clientConnection, 0)
                }
                return
            }
            // Kind 9: the exception in data may be null and is passed through as is.
            9 -> {
                (target as CronetBidirectionalStream).f(data as CronetException?)
                return
            }
            10 -> {
                val cronetUrlRequest = target as CronetUrlRequest
                cronetUrlRequest.e()
                val byteBuffer: ByteBuffer? = data as ByteBuffer?
                data = null
                try {
                    synchronized(cronetUrlRequest.f) {
                        // When h() is true, the method returns inside the lock and onReadCompleted
                        // is not called; otherwise e is set to true before the lock is released.
                        if (cronetUrlRequest.h()) {
                            return
                        }
                        cronetUrlRequest.e = true
                    }
                    cronetUrlRequest.j.onReadCompleted(cronetUrlRequest, cronetUrlRequest.D, byteBuffer)
                } catch (e: Exception) {
                    // Any Exception from this block, the callback included, goes to
                    // CronetUrlRequest.c instead of propagating.
                    CronetUrlRequest.c(cronetUrlRequest, e)
                }
                return
            }
            // Kind 15: runs the callable and completes the TaskImpl held by the CallableTask.
            15 -> {
                // An Exception from the callable or from a failed cast is passed to setException
                // on the CallableTask; Errors are not caught.
                try {
                    val listenableCallback = data as CallableTask
                    val result = (target as Callable<*>).call()
                    val task = listenableCallback.target as TaskImpl
                    synchronized(task.lock) {
                        // Completion happens at most once: if the task is already complete, the
                        // new result is discarded.
                        if (!task.complete) {
                            task.complete = true
                            task.result = result
                            (task.lock as java.lang.Object).notifyAll()
                            // notifyAll wakes threads waiting on the task lock, and listeners are
                            // then told while that lock is still held.
                            task.notifyListeners()
                        }
                    }
                } catch (e2: Exception) {
                    (data as CallableTask).setException(e2)
                }
            }
            // Kind 19: a future that is already done or cancelled is left alone.
            19 -> {
                val future = data as Future<*>
                if (future.isDone || future.isCancelled) {
                    return
                }
                // Otherwise the future is cancelled with interruption, a message goes to zzc.zzo,
                // and the target runs if one was given.
                future.cancel(true)
                zzc.zzo("BillingClient", "Async task is taking too long, cancel it!")
                (target as Runnable?)?.run()
                return
            }
            // Kind 20: reports an execution timeout to the billing client, then completes the
            // deferred with the timeout result.
            20 -> {
                val reason = zzjd.EXECUTE_ASYNC_TIMEOUT
                val timeout = BillingConstants.timeoutResult
                (data as BillingClientCore).reportError(timeout, reason)
                val details = zzbw.zzk()
                zzbw.zzk()
                @Suppress("UNCHECKED_CAST")
                val deferred = (target as AdEventDispatcher).deferred as CompletableDeferred<BillingResponse>
                // complete has no effect on an already completed deferred, so a response that
                // arrived first is kept.
                deferred.complete(BillingResponse(timeout, details))
                return
            }
            21 -> {
                val serviceConnectionHolder = data as ServiceConnectionHolder
                val result = target as BillingOutcome
                // A throwable from onBillingSetupFinished is caught and passed to zzc.zzp with a
                // message, so it never escapes run.
                try {
                    (serviceConnectionHolder.client as BillingClientCore).listener.onBillingSetupFinished(result)
                } catch (th4: Throwable) {
                    zzc.zzp("BillingClient", "Exception calling onBillingSetupFinished.", th4)
                }
                return
            }
            // Kind 16: drains the executor's queue on this thread.
            16 -> {
                try {
                    runQueue()
                    return
                } catch (e: Error) {
                    // An Error escapes runQueue with the state still 4, so it is reset to 1 under
                    // the queue lock before being rethrown; other throwables leave the state as it
                    // was.
                    val executor = target as SequentialExecutor
                    synchronized(executor.queue) {
                        executor.state = 1
                    }
                    throw e
                }
            }
            17 -> {
                val taskHolder = target as GlideTaskHolder
                // With preventNetworkOperations set, any later network access on this thread kills
                // the process, and the policy stays on the thread after this task ends.
                if (taskHolder.preventNetworkOperations) {
                    StrictMode.setThreadPolicy(
                        StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyDeath().build()
                    )
                }
                try {
                    (data as Runnable).run()
                } catch (th: Throwable) {
                    // Any throwable from the task is swallowed so it never leaves run; it is
                    // logged only when the tag is loggable at level 6, which is Log.ERROR.
                    if (Log.isLoggable("GlideExecutor", 6)) {
                        Log.e("GlideExecutor", "Request threw uncaught throwable", th)
                    }
                }
                return
            }
            13 -> {
                val completion = target as TaskCompletion
                // Kind 13: locks are taken in the order completion then task, and onFailure runs
                // while the completion lock is still held.
                synchronized(completion.lock) {
                    val failureCallback = completion.listener as FailureCallback
                    val task = data as TaskImpl
                    val exception = synchronized(task.lock) {
                        task.exception as Exception?
                    }
                    failureCallback.onFailure(exception)
                }
                return
            }
            14 -> {
                val completion = target as TaskCompletion
                // Kind 14: uses the same lock order as kind 13, and onSuccess runs under the
                // completion lock.
                synchronized(completion.lock) {
                    val successCallback = completion.listener as SuccessCallback
                    val task = data as TaskImpl
                    val value = synchronized(task.lock) {
                        val failure = task.exception as Exception?
                        if (failure != null) {
                            // A recorded exception is wrapped in RuntimeException and thrown out
                            // of run, so onSuccess is never called for a failed task.
                            throw RuntimeException(failure)
                        }
                        task.result
                    }
                    successCallback.onSuccess(value)
                }
                return
            }
            18 -> {
                val behavior = target as SwipeDismissBehavior<*>
                val viewDragHelper: DragHelper? = behavior.a
                // Kind 18: while the drag helper is still settling, this same runnable is reposted
                // for the next animation frame, so run repeats once per frame.
                if (viewDragHelper != null && viewDragHelper.continueSettling()) {
                    val view = data as View
                    val weakHashMap = ViewCompatHelper.viewMap
                    view.postOnAnimation(this)
                    return
                }
                // Once settling ends, the listener hears of the dismiss only if dismiss was set;
                // with no listener, nothing happens.
                if (dismiss) {
                    behavior.listener?.onDismiss(data as View)
                }
                return
            }
            // Kind 22: data holds the callback and target the string, the reverse of the layout in
            // kinds 23 and 24.
            22 -> {
                val callback = data as com.soltebex.sdk.appsfire.util.a_2
                return callback.onSuccess(target as String)
            }
            // Kind 23: the callback read from the holder may be null, in which case the string is
            // dropped.
            23 -> {
                val callback = (target as CallbackHolder).callback as com.soltebex.sdk.appsfire.util.a_2?
                if (callback != null) {
                    callback.onSuccess(data as String)
                }
                return
            }
            // Kind 24: same null handling as kind 23, with the exception taken from data.
            24 -> {
                val callback = (target as CallbackHolder).callback as com.soltebex.sdk.appsfire.util.a_2?
                if (callback != null) {
                    callback.onFailure(data as Exception)
                }
                return
            }
            // Kinds 25 to 27 pass an error to the object's listener field only when that field is
            // set; kinds 25 and 27 accept a null exception.
            25 -> {
                val banner = target as com.soltebex.sdk.perf.banner.c_2
                val callback: MNGAdListener? = banner.t
                if (callback != null) {
                    callback.onError(banner, data as Exception?)
                }
                return
            }
            26 -> {
                val interstitial = target as com.soltebex.sdk.perf.interstitial.c_2
                val callback: MNGAdListener? = interstitial.n
                if (callback != null) {
                    callback.onError(interstitial, data as com.soltebex.sdk.perf.request.f_2)
                }
                return
            }
            27 -> {
                val callback: MAdvertiseRewardedVideoListener? =
                    (target as com.soltebex.sdk.perf.rewardedvideo.c_2).a
                if (callback != null) {
                    callback.onRewardedVideoError(data as Exception?)
                }
                return
            }
            28 -> {
                val countdownCloseButton = target as com.soltebex.sdk.perf.view.d_2
                var openConnection: HttpURLConnection? = null
                // Kind 28: fetches an image from the URL in data and decodes it. B is set only on
                // success, while z becomes true on both success and IOException.
                try {
                    openConnection =
                        URL(data as String?).openConnection() as HttpURLConnection
                    openConnection.doInput = true
                    openConnection.connect()
                    // use closes the stream after decoding; decodeStream returns null for
                    // undecodable data, and that null is stored as is.
                    countdownCloseButton.B = openConnection.inputStream.use { BitmapFactory.decodeStream(it) }
                    countdownCloseButton.z = true
                    // The post happens only after a successful download.
                    countdownCloseButton.A.post(ViewPostAction(this, 23))
                } catch (e3: IOException) {
                    countdownCloseButton.z = true
                } finally {
                    // The connection is disconnected in every case, including when another
                    // exception propagates.
                    openConnection?.disconnect()
                }
                return
            }
            else -> {
                // Any kind not listed above ends first-draw tracking, and the main-thread check
                // comes before every state change.
                val appStartTracker = AppStartTracker.getInstance()
                ThreadUtils.assertMainThread()
                appStartTracker.firstDrawDone.set(true)
                val drawListenerHolder = target as DrawListenerHolder
                drawListenerHolder.state.finished = true
                // data is the draw listener itself, while target holds the view and the shared
                // state; the listener is removed and the state's listener list is then emptied.
                drawListenerHolder.view.viewTreeObserver.removeOnDrawListener(data as DrawListenerHolder)
                drawListenerHolder.state.listeners.clear()
                return
            }
        }
    }

    override fun toString(): String {
        when (kind) {
            0 -> {
                // Kind 0: builds the text with ToStringHelper, linking one new ValueEntry after
                // the current tail and storing the callback in it.
                val toStringHelper = ToStringHelper(DispatchRunnable::class.java.simpleName, 5)
                val entry = ValueEntry(2)
                (toStringHelper.tail as ValueEntry).next = entry
                toStringHelper.tail = entry
                entry.value = target as FutureCallback
                return toStringHelper.toString()
            }

            16 -> {
                // Kind 16: a running task takes priority; otherwise the executor state is named,
                // so 4 prints RUNNING and an unknown value prints "null".
                val running = data as Runnable?
                if (running != null) {
                    return "SequentialExecutorWorker{running=$running}"
                }
                val state = (target as SequentialExecutor).state
                val str = "SequentialExecutorWorker{state=" + when (state) {
                    1 -> "IDLE"
                    2 -> "QUEUING"
                    3 -> "QUEUED"
                    4 -> "RUNNING"
                    else -> "null"
                } + "}"
                return str
            }
        }

        // Every other kind falls back to the default text from Any.
        return super.toString()
    }
}
