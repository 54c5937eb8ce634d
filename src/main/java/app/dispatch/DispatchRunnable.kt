/*
 * Packs many small deferred actions into one Runnable. Each constructor stores up to three untyped
 * arguments and an integer selector. `run()` casts the arguments back to the types that selector's
 * branch expects, then performs that branch's action. The secondary constructors fix the selector
 * and argument layout for kinds 3, 8, 16 and 21, so their callers never pass a raw number. Every
 * argument is held as `Any?`, so a mismatch between selector and arguments shows up only when
 * `run()` executes, as a `ClassCastException` in the matching branch.
 */
package app.dispatch

import C2.A_2
import C2.m
import C2.n_2

import I3.E0_2
import I3.G0_2
import I3.J0_2
import I3.L0_2
import I3.S0_2
import I3.S1_2
import I3.X0_2
import I3.Y0_2
import I3.b2_2
import I3.c1_2
import I3.c2_2
import I3.e1
import I3.f2_2
import I3.h1_2
import I3.j1_2

import I7.Z_2
import I7.e0_2

import O2.F_2

import android.graphics.Bitmap
import android.os.Bundle
import android.os.Trace
import android.util.Log
import android.util.Pair
import android.view.KeyEvent

import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkDatabase_Impl

import java.io.IOException
import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.atomic.AtomicBoolean

import org.chromium.net.impl.CronetUrlRequestContext

import x2.J_2
import x2.Q_2

/**
 * Runnable whose action is chosen by [kind]; [first], [second] and [third] hold that action's arguments.
 */
class DispatchRunnable(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val kind: Int
) : Runnable {

    /**
     * Stores the stub, controller and listener in the slots that branch 3 reads them from; the
     * extra string is not kept.
     */
    constructor(stub: J0_2, controller: X0_2, listener: J3.u_2, extra: String?) : this(stub, controller, listener, 3)

    /**
     * The session stub is not kept. Branch 8 reads the controller from `first`, the action name
     * from `second` and the extras bundle from `third`.
     */
    constructor(sessionStub: S0_2?, controller: I3.D_2, action: String, extras: Bundle) : this(controller, action, extras, 8)

    /**
     * Branch 16 reads only the core and the throwable; the empty map just fills the third slot.
     */
    constructor(core: Z7.p_2, throwable: Throwable) : this(core, throwable, Collections.EMPTY_MAP, 16)

    /**
     * Branch 21 checks the flag first, so a flag already true when `run()` starts means the block
     * never runs and the completer is never touched.
     */
    constructor(cancelled: AtomicBoolean, completer: m1.h_2, block: Zg.a_2) : this(cancelled, completer, block, 21)

    /**
     * Dispatches on `kind`. Any value outside 0..25 falls to the `else` branch, which casts its
     * arguments like kind 14 but calls a different target.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val extractor = first as m
                // The index and the extractor's `b` come from the same object, and the callback
                // gets both along with the error, which may be null.
                val index = extractor.a
                val callback = second as n_2
                val error = third as Exception?
                callback.s(index, extractor.b, error)
            }
            1 -> {
                val dao = (first as WorkDatabase).t()
                // A one-slot query selecting ids of specs linked to the name bound below,
                // excluding the three listed state values.
                val statement = V3.u_2.d(
                    1,
                    "SELECT id FROM workspec WHERE state NOT IN (2, 3, 5) AND id IN " + "(SELECT work_spec_id FROM workname WHERE name=?)"
                )
                // Binds the name to slot 1, the only slot the statement was created with.
                statement.a(1, second as String?)
                val database: WorkDatabase = dao.a as WorkDatabase_Impl
                database.b()
                val cursor = xh.l_2.B(database, statement, false)
                val result: ArrayList<String>
                try {
                    // The list is sized to the row count; with no rows the loop and the later
                    // per-id loop both do nothing.
                    result = ArrayList(cursor.count)
                    while (cursor.moveToNext()) {
                        result.add(cursor.getString(0))
                    }
                } finally {
                    // Closing the cursor and releasing the statement in `finally` frees both even
                    // when reading a row throws.
                    cursor.close()
                    statement.release()
                }
                // The ids are fully collected first, so the cursor is already closed when each id
                // is passed with the third argument.
                for (workSpecId in result) {
                    O7.b_2.f(third as v4.q_2?, workSpecId)
                }
            }
            2 -> {
                val future = first as M7.x_2
                // Stays null when the future was cancelled or failed, so the item below is still
                // built and delivered, just without a bitmap.
                var bitmap: Bitmap? = null
                try {
                    bitmap = a.a_2.w(future) as Bitmap?
                } catch (e: CancellationException) {
                    s2.a_2.e("MLSLegacyStub", "failed to get bitmap", e)
                } catch (e: ExecutionException) {
                    s2.a_2.e("MLSLegacyStub", "failed to get bitmap", e)
                }
                val item = I3.u_2.a(third as p2.D_2?, bitmap)
                (second as M7.D_2).k(item)
            }
            3 -> {
                val stub = first as J0_2
                val connectedControllers = stub.t
                val controller = second as X0_2
                val listener = third as J3.u_2
                // The registry gates this call with a numeric command code. If the controller is
                // refused, the listener is completed with null and the player is never touched.
                if (!connectedControllers.y(controller, 50004)) {
                    listener.f(null)
                } else {
                    val player = stub.v
                    // Passes the player's future for this controller and a function bound to the
                    // stub to a helper, then attaches the listener to the returned future.
                    val future = s2.y_2.c0(player.J(controller), E0_2(stub, 0))
                    future.addListener(G0_2(future, listener, 0), M7.r_2.INSTANCE)
                }
            }
            4 -> {
                val stub = first as J0_2
                val connectedControllers = stub.t
                val controller = second as X0_2
                // Unlike branch 3, a refused check here does nothing at all; no listener is
                // notified.
                if (connectedControllers.y(controller, 50002)) {
                    stub.v.O(controller, third as String?)
                }
            }
            5 -> {
                val callback = first as L0_2
                // Branches 5 and 6 differ only in the declared type of the second argument. When
                // the helper yields null, the callback is skipped.
                val session = L0_2.P(second as M7.u_2?) as I3.v_2?
                if (session != null) {
                    callback.H(third as X0_2?, session)
                }
            }
            6 -> {
                val callback = first as L0_2
                val session = L0_2.P(second as M7.x_2?) as I3.v_2?
                if (session != null) {
                    callback.H(third as X0_2?, session)
                }
            }
            7 -> {
                val s = first as L0_2
                val controller = second as X0_2
                val connectionToken = controller.d
                val id = third as String?
                s.I.d(id, controller)
                // Both writes use the same id in one run, the second keyed through the connection
                // token read from the controller above.
                s.J.d(connectionToken, id)
            }
            8 -> {
                val controller = first as I3.D_2
                // `P0` is called before each of the three reads of the connection state in this
                // branch.
                controller.P0()
                val impl = controller.c
                val action = second as String
                var command: b2_2? = null
                // When disconnected, a fixed default set stands in, so the search still runs,
                // against that set.
                val set = if (impl.isConnected()) impl.D0() else c2_2.b
                val iterator = set.a.i_3()
                while (iterator.hasNext()) {
                    val next = iterator.next() as b2_2
                    // A match needs `a` equal to zero and `b` equal to the requested action; the
                    // first match wins.
                    if (next.a == 0 && next.b == action) {
                        command = next
                        break
                    }
                }
                // With no matching command nothing is sent and no listener is attached.
                if (command == null) {
                    return
                }
                // The set is fetched and checked again, so a command missing from the current set
                // is not sent even though the first search found it.
                controller.P0()
                val commands = if (impl.isConnected()) impl.D0() else c2_2.b
                if (!commands.a.contains(command)) {
                    return
                }
                // The request carries the caller's extras under the same action name.
                val request = b2_2(third as Bundle?, action)
                val args = Bundle.EMPTY
                controller.P0()
                // When disconnected, an already-completed future built from code -100 takes the
                // place of a real send.
                val result: M7.x_2 = if (impl.isConnected()) {
                    impl.C0(request)
                } else {
                    a.a_2.B(f2_2(-100))
                }
                val callback = z8.c_2(action, 11)
                // The listener attached to the result is built from the action name.
                result.addListener(M7.t_2(0, result, callback), M7.r_2.INSTANCE)
            }
            9 -> {
                val handler = first as c1_2
                val callback = handler.c as h1_2
                val controller = second as X0_2
                // If `o` accepts the controller, the key event is delivered. Otherwise a task is
                // queued with the controller's package name.
                if (callback.o(controller)) {
                    callback.b(third as KeyEvent?, false, false)
                } else {
                    val packageName = controller.a
                    val queueEditor = callback.h
                    queueEditor.G(1, j1_2(queueEditor, 7), packageName, true)
                }
                // Cleared on both paths, after the event has been delivered or the task queued.
                handler.b = null
            }
            10 -> {
                val callback = first as h1_2
                // The session is forwarded only when `p()` is false. The second argument is only
                // cast, which throws if it is not an `e1`.
                if (!callback.p()) {
                    val session = callback.t
                    second as e1
                    S1_2.f(session, third as Y0_2?)
                }
            }
            11 -> {
                val builder = first as K2.f_2
                val address = second as String?
                val endpoint = builder.c
                val bridge = endpoint.b as K2.q_2
                // The address is stored before the socket is examined, so it is set whether or not
                // a handler exists.
                bridge.c = address
                val socket = third as K2.e_2
                val handler = socket.m()
                val serverSocket = bridge.d
                // A socket without a handler is not registered, but `k()` still runs below.
                if (handler != null) {
                    val port = socket.localPort
                    val collection = serverSocket.d.q
                    val handlers = collection.c
                    // The handler is stored under the socket's local port, and the server socket's
                    // `D` flag is set alongside it.
                    handlers.put(port, handler)
                    serverSocket.D = true
                }
                serverSocket.k()
            }
            12 -> {
                val tag = first as String?
                val task = second as Runnable
                val handler = third as D4.u_2?
                val registry = CronetUrlRequestContext.y
                // `Trace.endSection` is reached on every exit, normal or thrown, so exactly one
                // section on this thread is ended per run.
                Gh.b_2.d("CronetUrlRequestContext#postObservationTaskToExecutor $tag running callback")
                try {
                    try {
                        // Exceptions from the task are logged and swallowed, while Errors escape
                        // to the outer catch.
                        task.run()
                    } catch (e: Exception) {
                        q2.b_2.q("CronetUrlRequestContext", "Exception thrown from observation task", e)
                    } finally {
                        // The handler, when present, gets `m()` whether the task returned or
                        // threw.
                        handler?.m()
                    }
                } catch (e: Throwable) {
                    // The original failure wins; a failure while ending the trace section is attached to it.
                    try {
                        Trace.endSection()
                    } catch (suppressed: Throwable) {
                        e.addSuppressed(suppressed)
                    }
                    throw e
                }
                Trace.endSection()
            }
            13 -> {
                val player = (first as D4.e_2).b as P2.f_2
                val listener = player.v
                val request = second as F_2
                // The player itself is passed as the source, followed by the request's `b` and `c`
                // and the optional IOException.
                listener.d(player, request.b, request.c, third as IOException?)
            }
            14 -> {
                val format = first as D4.c_2
                val tag = s2.y_2.a_4
                val extractor = second as androidx.media3.common.b_2?
                val playerId = third as x2.g_2?
                (format.b as W2.C_2).j(extractor, playerId)
            }
            15 -> {
                val str = second as String?
                val str2 = third as String?
                val controller = (first as Z7.p_2).g
                try {
                    (controller.d.d as A_2).m(str, str2)
                } catch (e: IllegalArgumentException) {
                    val context = controller.a
                    // When that application flag bit is set the exception propagates; otherwise it
                    // is logged and the attribute is dropped.
                    if (context != null && (context.applicationInfo.flags and 2) != 0) {
                        throw e
                    }
                    Log.e("FirebaseCrashlytics", "Attempting to set custom attribute with null key, ignoring.", null)
                }
            }
            16 -> {
                val controller = (first as Z7.p_2).g
                val currentThread = Thread.currentThread()
                val currentTimeMillis = System.currentTimeMillis()
                val session = controller.n
                if (session != null) {
                    // A set flag on the current session stops the write before any timestamp or
                    // session-id work.
                    if (session.e.get()) {
                        return
                    }
                }
                // Milliseconds become whole seconds by integer division; for example, 12345 ms
                // becomes 12.
                val seconds = currentTimeMillis / 1000L
                val sessionId = controller.e()
                // Without an open session id nothing is persisted, and only a warning is logged.
                if (sessionId == null) {
                    Log.w("FirebaseCrashlytics", "Tried to write a non-fatal exception while no session was open.", null)
                    return
                }
                val event = b8.c_2(sessionId, seconds, Collections.EMPTY_MAP)
                val writer = controller.m
                val logMessage = "Persisting non-fatal event for session $sessionId"
                if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                    Log.v("FirebaseCrashlytics", logMessage, null)
                }
                // The throwable is written with the thread captured at the start of this branch.
                writer.i(second as Throwable?, currentThread, "error", event, false)
            }
            17 -> {
                val emojiCompat = first as G2.b_2
                val listener = second as a.b_2
                val executor = third as ThreadPoolExecutor
                try {
                    // A null loader is turned into an exception, so it is reported through the
                    // same catch as every other failure.
                    val loader = a.a_2.s(emojiCompat.b)
                    if (loader != null) {
                        val metadataLoader = loader.b as c2.o_2
                        // The executor is assigned while holding `d`, so other code synchronizing
                        // on `d` sees the assignment.
                        synchronized(metadataLoader.d) {
                            metadataLoader.n = executor
                        }
                        (loader.b as c2.g_2).b(c2.j_2(listener, executor))
                    } else {
                        throw RuntimeException("EmojiCompat font provider not available on this device.")
                    }
                } catch (th: Throwable) {
                    listener.w(th)
                    executor.shutdown()
                }
            }
            18 -> {
                val future: M7.p_2 = first as M7.D_2
                val listener = second as B4.f_2
                val result = third as f2_2?
                try {
                    // Both the listener and the completion are skipped when the state is already
                    // an `M7.a_2`. A throw from either is recorded with `l`.
                    if (future.a !is M7.a_2) {
                        listener.run()
                        future.k(result)
                    }
                } catch (th: Throwable) {
                    future.l(th)
                }
            }
            19 -> {
                val future = first as M7.x_2
                val state = second as M7.D_2
                val function = third as M7.q_2
                val result: Any?
                try {
                    // Cancellation of the input cancels the output. An ExecutionException is
                    // unwrapped to its cause, or used itself when the cause is null. Runtime
                    // exceptions and Errors fail the output directly.
                    result = a.a_2.w(future)
                } catch (e: CancellationException) {
                    state.cancel(false)
                    return
                } catch (e: ExecutionException) {
                    val cause = e.cause
                    val target = cause ?: e
                    state.l(target)
                    return
                } catch (th: RuntimeException) {
                    state.l(th)
                    return
                } catch (th: Error) {
                    state.l(th)
                    return
                }
                // The function runs only after a successful read, and its own throw also fails the
                // output through `l`.
                try {
                    val transformed = function.apply(result)
                    state.m(transformed)
                } catch (th: Throwable) {
                    state.l(th)
                }
            }
            20 -> {
                (first as AtomicBoolean).let {
                    val state = second as m1.h_2
                    val action = third as Ca.l_2
                    // Kinds 20 and 21 share this shape: 20 completes the state with null, 21 with
                    // the block's value.
                    if (!it.get()) {
                        try {
                            action.invoke()
                            state.a(null)
                        } catch (th: Throwable) {
                            state.b(th)
                        }
                    }
                }
            }
            21 -> {
                (first as AtomicBoolean).let {
                    val state = second as m1.h_2
                    val action = third as Zg.a_2
                    if (!it.get()) {
                        try {
                            val value = action.invoke()
                            state.a(value)
                        } catch (th: Throwable) {
                            state.b(th)
                        }
                    }
                }
            }
            22 -> {
                val processor = first as v4.d_2
                val parent = second as m1.k_2
                val child = third as app.util.D_2
                var needsReschedule = true
                // If `get` is interrupted or fails, `needsReschedule` keeps its initial true.
                try {
                    needsReschedule = (parent.b.get()) as Boolean
                } catch (e: InterruptedException) {
                } catch (e: ExecutionException) {
                }
                val lock = processor.k
                // `b` is called only when `c` returns this very child instance, compared by
                // identity, so a different entry under the same id is left alone.
                synchronized(lock) {
                    val generationalId = h4.a_2.s(child.a)
                    val id2 = generationalId.a
                    if (processor.c(id2) === child) {
                        processor.b(id2)
                    }
                    val logger = u4.x_2.d()
                    val tag = v4.d_2.l
                    val simpleName = v4.d_2::class.java.simpleName
                    logger.a(tag, "$simpleName $id2 executed; reschedule = $needsReschedule")
                    // Each listener receives the generational id and the flag while the lock is
                    // still held.
                    for (listener in processor.j as ArrayList<v4.b_2>) {
                        listener.e(generationalId, needsReschedule)
                    }
                }
            }
            23 -> {
                val processor = (first as ce.c_2).b as v4.d_2
                val token = second as v4.i_2?
                val queue = third as D4.l_2?
                processor.f(token, queue)
            }
            24 -> {
                val player = first as J_2
                val source = second as Z_2
                // The holder's `b` is rebuilt from `raw`. An empty list leaves `e` and `f` at
                // their earlier values.
                val raw = source.g()
                val state = player.c
                val player2 = state.g
                val holder = state.d
                holder.b = e0_2.m(raw)
                if (!raw.isEmpty()) {
                    holder.e = raw.get(0) as F_2?
                    holder.f = third as F_2
                }
                // `d` is computed only on a run that finds it null, and is reused after that.
                if (holder.d == null) {
                    holder.d = H2.l_2.k(player2, holder.b as e0_2?, holder.e as F_2?, holder.a as p2.Z_2?)
                }
                holder.q(player2.n0())
            }
            25 -> {
                val source = first as Q_2
                // `first` must be an Int and `second` an `F_2` or null; any other shape throws
                // `ClassCastException`.
                val pair = second as Pair<*, *>
                (source.b.i as y2.e_2).s(pair.first as Int, pair.second as F_2?, third as Exception?)
            }
            else -> {
                // Casts its three arguments like kind 14 but forwards the extractor and
                // destination to a different target.
                val pushServiceHandler = first as D4.u_2
                val tag = s2.y_2.a_4
                val extractor = second as androidx.media3.common.b_2?
                val destination = third as x2.g_2?
                (pushServiceHandler.b as z2.j_2).s(extractor, destination)
            }
        }
    }
}
