/*
 * Implements many single-method callback interfaces in one class, reusing the two slots target and
 * payload for whatever each task needs and casting them on use. Methods such as d, accept, run,
 * invoke, l and b branch on kind, while the others ignore it. An instance therefore answers
 * correctly only when it is called through the interface that matches the kind it was built with,
 * and a mismatched kind, target or payload shows up as a ClassCastException at the first cast.
 */
package app.media

import A2.m

import G6.c_2

import H2.l_2

import I3.B0_2
import I3.L0_2
import I3.O1_2
import I3.P1_2
import I3.Q1_2
import I3.T1_2
import I3.V1_2
import I3.W0_2
import I3.X0_2
import I3.X1
import I3.b2_2
import I3.e1
import I3.f2_2
import I3.g1_2
import I3.h1_2
import I3.j0_2
import I3.l0_2
import I3.n0_2
import I3.s1_2
import I3.t1_2
import I3.z0_2

import J6.j_2

import Kh.G_2
import Kh.u_2

import M7.x_2

import O2.F_2
import O2.L_2
import O2.s_2

import P8.b_2
import P8.d_2

import Q6.e_2

import T7.f_2

import Y2.q_2
import Y2.t_2

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.http.UrlResponseInfo
import android.os.Bundle
import android.os.RemoteException
import android.os.Trace
import android.text.TextUtils
import android.view.Surface

import androidx.media3.session.legacy.MediaDescriptionCompat

import app.home.HuaweiWatchManager
import app.home.HuaweiWatchTaskListener

import com.huawei.wearengine.auth.Permission

import java.io.IOException
import java.net.URL

import p2.D_2
import p2.N_2
import p2.S_2
import p2.b0_2
import p2.d0_2
import p2.e0_2
import p2.i0_2

import s2.g_2
import s2.k_2
import s2.y_2

/**
 * Small callback that runs one of several tasks, chosen by [kind], on [target] and [payload].
 */
class SwitchingCallback(
    val kind: Int,
    val target: Any?,
    val payload: Any?
) : f_2, k_2, j0_2, z0_2, g1_2, s1_2, g_2, P1_2, b_2, G_2, t_2, R6.b_2, e_2,
    s8.a_2 {

    constructor(s: l0_2, c: b2_2) : this(7, s, c)

    /**
     * Argument order is swapped here: b becomes target and m becomes payload, matching the casts
     * in k.
     */
    constructor(m: L0_2, b: String) : this(11, b, m)

    @Throws(RemoteException::class)
    override fun d(session: I3.q_2, seq: Int) {
        // Every branch calls one method on session with target's c and the given seq. Kinds other
        // than 2 to 7 fall to the last branch, which needs an i0_2 payload.
        when (kind) {
            2 -> {
                val s = target as l0_2
                val util = payload as D_2
                val bundle = util.d(true)
                session.V(s.c, seq, bundle, true)
            }

            3 -> {
                val s = target as l0_2
                val list = I7.e0_2.k()
                var index = 0
                // Collects d(true) from each D_2 in order. An empty payload list still sends an
                // empty p2.f_2.
                while (true) {
                    val util = payload as List<*>
                    if (index >= util.size) {
                        break
                    }
                    list.a((util[index] as D_2).d(true))
                    index++
                }
                session.r0(s.c, seq, p2.f_2(list.g()))
            }

            4 -> {
                val s = target as l0_2
                val util = payload as Surface?
                session.j(s.c, seq, util)
            }

            5 -> {
                val s = target as l0_2
                val util = payload as N_2
                val bundle = Bundle()
                // The two floats of the N_2 travel as separate values under the N_2.e and N_2.f
                // keys.
                bundle.putFloat(N_2.e, util.a)
                bundle.putFloat(N_2.f, util.b)
                session.i(s.c, seq, bundle)
            }

            6 -> {
                val s = target as l0_2
                val util = payload as p2.G_2
                val bundle = util.c()
                session.m(s.c, seq, bundle)
            }

            7 -> {
                val s = target as l0_2
                val util = payload as b2_2
                val bundle = util.b()
                session.u0(s.c, seq, bundle, Bundle.EMPTY)
            }

            else -> {
                session.r((target as l0_2).c, seq, (payload as i0_2).c())
            }
        }
    }

    override fun accept(obj: Any?) {
        when (kind) {
            13 -> {
                val x = obj as X1
                val cb = target as Q1_2
                val builder = payload as i0_2
                var replacement = builder

                // With an empty D the builder is passed on unchanged. Otherwise D is rebuilt entry
                // by entry: entries with no match in cb.h.p are kept as they are, and matched ones
                // are replaced while keeping their b.
                if (!builder.D.isEmpty()) {
                    val r = builder.a().c()
                    for (entry in builder.D.g_3().i_3()) {
                        val entry2 = entry as e0_2
                        val player = entry2.a
                        val groupInfoNew = cb.h.p[player.b] as d0_2?
                        // Swap in the current group with the same id when its size still matches
                        if (groupInfoNew != null && entry2.a.a == groupInfoNew.a) {
                            r.a(e0_2(groupInfoNew, entry2.b))
                            continue
                        }
                        r.a(entry2)
                    }
                    replacement = r.b()
                }

                x.B0(replacement)
            }

            15 -> {
                val x = obj as X1
                val controller = (target as Q1_2).e.get() as h1_2?
                if (controller != null && !controller.p()) {
                    controller.m(payload as X0_2?, false)
                }
            }

            else -> {
                val listener = obj as L_2
                val b = target as m
                val details = payload as L2.g_2?
                listener.y(b.b, b.c as F_2?, details)
            }
        }
    }

    @Throws(IOException::class)
    override fun run(): Any? {
        // Kind 20 opens a connection for the URL and returns it. Any other kind reports the
        // converted response to a.onResponseStarted and returns null.
        when (kind) {
            20 -> {
                return (target as Kh.i_2).a.openConnection(payload as URL?)
            }

            else -> {
                val response = payload as UrlResponseInfo?
                val self = target as Kh.q_2
                val info = u_2.b(response)

                self.a.onResponseStarted(self.b, info)
                return null
            }
        }
    }

    /**
     * Returns a one-element array. When factory.d accepts the format, the factory's c(format) is
     * wrapped in v3.h_2; otherwise s_2 is built from the format itself.
     */
    override fun c(): Array<q_2> {
        val resolverResponse = target as O2.t_2
        val factory = resolverResponse.c
        val format = payload as androidx.media3.common.b_2?

        return arrayOf<q_2>(if (factory.d(format))
            v3.h_2(
                resolverResponse.c.c(format), null)
        else
            s_2(format)
        )
    }

    override fun g(container: l_2): Any? {
        val name = target as String
        val registrar = payload as T7.c_2
        try {
            // endSection sits in finally so the section opened here closes even when g throws;
            // begin and end must pair up on the same thread.
            Trace.beginSection(name)
            return registrar.f.g(container)
        } finally {
            Trace.endSection()
        }
    }

    override fun invoke(obj: Any?) {
        val listener = obj as S_2
        // Both branches hand listener.z the Int payload. Kind 1 takes the entry from target, while
        // other kinds read the current item through s() on holder.a.
        when (kind) {
            1 -> {
                val index = payload as Int?
                val entry = target as D_2?

                listener.z(index, entry)
            }

            else -> {
                val holder = target as l_2
                val player = holder.a as V1_2
                val item = player.s()

                listener.z(payload as Int?, item)
            }
        }
    }

    override fun a(controller: X0_2) {
        val t = target as t1_2
        val description = (payload as MediaDescriptionCompat)
        val mediaId = description.a

        // A null or empty media ID stops here after a log line, so nothing is removed.
        if (TextUtils.isEmpty(mediaId)) {
            s2.a_2.o("MediaSessionLegacyStub", "onRemoveQueueItem(): Media ID shouldn't be null")
            return
        }

        val player = t.g.t
        // Command 17 must be available, as the log message states, because the loop below reads
        // the timeline.
        if (!player.H0(17)) {
            s2.a_2.o("MediaSessionLegacyStub", "Can't remove item by ID without COMMAND_GET_TIMELINE being available")
            return
        }

        val timeline = player.n0()
        val window = b0_2()
        // Removes only the first window whose media id matches. Later duplicates stay, and no
        // match leaves the timeline unchanged.
        for (i2 in 0 until timeline.o()) {
            if (TextUtils.equals(timeline.m(i2, window, 0L).c.a, mediaId)) {
                player.K(i2)
                break
            }
        }
    }

    override fun e(controller: l0_2) {
        val info = payload as T1_2?
        controller.Y0(target as V1_2?, info)
    }

    override fun l(
        session: h1_2,
        controller: X0_2,
        seq: Int
    ): Any? {
        // Kinds 14 and 16 forward to session methods. Kind 17 and the default branch return
        // a.a_2.B(f2_2(-100)) when session.p() is true, without calling target.
        when (kind) {
            14 ->
                return session.t(
                    controller,
                    target as b2_2?,
                    payload as Bundle?
                )

            16 ->
                return (session as L0_2).M(
                    controller,
                    target as String?,
                    payload as B0_2?
                )

            17 -> {
                return if (session.p()) {
                    a.a_2.B(f2_2(-100))
                } else {
                    // Chains target's own l result with an n0_2 step built from the payload, using
                    // 2 for kind 17 and 3 for the default kind.
                    y_2.c0(
                        (target as P1_2).l(
                            session,
                            controller,
                            seq
                        ) as x_2?,
                        n0_2(session, controller, payload as e1?, 2)
                    )
                }
            }

            else -> {
                return if (session.p()) {
                    a.a_2.B(f2_2(-100))
                } else {
                    y_2.c0(
                        (target as P1_2).l(session, controller, seq) as x_2?,
                        n0_2(session, controller, payload as O1_2?, 3)
                    )
                }
            }
        }
    }

    @Throws(RemoteException::class)
    override fun k(callback: W0_2, i: Int) {
        // Sends s to the callback only when the subscriptions stored for it include name. An
        // unknown callback yields null, and nothing is sent.
        val subscriptions = (payload as L0_2).J
        val name = target as String?
        val collection = subscriptions.a()[callback] as Collection<*>?
        if (collection != null && collection.contains(name)) {
            callback.s(i, name)
        }
    }

    override fun onSuccess(o: Any?) {
        val granted = o as Boolean?
        val logger = si.a_2.a
        logger.g("HuaweiWatchManager")
        logger.a("Permission check addOnSuccessListener")
        // A null result throws a NullPointerException here, before either branch runs.
        val isGranted: Boolean = granted!!
        val manager = target as HuaweiWatchManager
        // When permission is not granted, a request for Permission.b is started and two task
        // listeners for manager, built with 0 and 1, are attached. The method then returns without
        // calling onPermissionGranted.
        if (!isGranted) {
            val client = (payload as S8.c_2?)!!
            val callback = S8.c_2(manager, 14)
            val permissions = arrayOf(Permission.b)
            val wrapper = S8.a_2(callback)
            val task = d_2.a(S8.b_2(client, callback, permissions, wrapper))
            task.c(HuaweiWatchTaskListener(manager, 0))
            task.b(HuaweiWatchTaskListener(manager, 1))
            return
        }
        manager.onPermissionGranted()
    }

    override fun apply_2(services: Any?): Any? {
        val db = services as SQLiteDatabase
        val store = target as Q6.g_2
        val config = store.d
        val limit = config.b
        val priority = payload as j_2
        // Reads up to config.b events for the requested priority first.
        val events = store.B(db, priority, limit)

        // Fill up the remaining room with events of the other priorities
        for (value in c_2.values()) {
            if (value != priority.c) {
                val cleanupLimit = config.b - events.size
                if (cleanupLimit <= 0) {
                    break
                }
                val payloadC = priority.b(value)
                val payloadD = store.B(db, payloadC, cleanupLimit)
                events.addAll(payloadD)
            }
        }

        val metadata = HashMap<Long, MutableSet<Q6.f_2>>()
        val buffer: StringBuilder = StringBuilder("event_id IN (")
        var i = 0

        // Builds the id list; e.g. ids 4, 7 and 9 give "event_id IN (4,7,9)". With no events,
        // nothing is appended between the parentheses.
        while (i < events.size) {
            val logEvent = events[i] as Q6.b_2
            buffer.append(logEvent.a)
            if (i < events.size - 1) {
                buffer.append(',')
            }
            i++
        }
        buffer.append(')')
        val cursor: Cursor = db.query(
            "event_metadata",
            arrayOf("event_id", "name", "value"),
            buffer.toString(),
            null,
            null,
            null,
            null
        )

        // Groups every metadata row by event_id into one set per event. The finally closes the
        // cursor even if reading a row throws.
        try {
            while (cursor.moveToNext()) {
                val eventId = cursor.getLong(0)
                var set = metadata[eventId]
                if (set == null) {
                    set = HashSet()
                    metadata.put(eventId, set)
                }
                set.add(
                    Q6.f_2(
                        cursor.getString(1),
                        cursor.getString(2)
                    )
                )
            }
        } finally {
            cursor.close()
        }

        // Rewrites in place only the events that have metadata, adding each name and value through
        // the builder from c.c() and keeping id and b. Events without rows stay as loaded.
        val iterator = events.listIterator()
        while (iterator.hasNext()) {
            val event = iterator.next() as Q6.b_2
            if (!metadata.containsKey(event.a)) {
                continue
            }

            val builder = event.c.c()
            val id = event.a
            for (entry in metadata[id]!!) {
                builder.a(entry.a, entry.b)
            }
            val updated = builder.b()
            iterator.set(Q6.b_2(id, event.b, updated))
        }
        return events
    }

    /**
     * Registers the same listener on target first, then on payload.
     */
    override fun h(listener: s8.b_2) {
        (target as s8.a_2).h(listener)
        (payload as s8.a_2).h(listener)
    }

    override fun b(): Any? {
        when (kind) {
            // Kind 25 deletes the events rows whose ids are in payload. An empty iterable skips
            // the statement entirely, so no empty id list is compiled.
            25 -> {
                val store: Q6.g_2 =
                    ((target as P6.g_2).c) as Q6.g_2
                val keys = payload as Iterable<*>
                if (keys.iterator()
                        .hasNext()
                ) {
                    val ids =
                        Q6.g_2.E(keys)
                    val sql =
                        "DELETE FROM events WHERE _id in $ids"
                    store.d().compileStatement(sql).execute()
                }
                return null
            }

            else -> {
                // Any other kind records each key's Int count with reason INVALID_PAYLOD through C
                // on uploader.i.
                val uploader = target as P6.g_2
                for ((key, value) in payload as HashMap<*, *>) {
                    val count = (value as Int).toLong()
                    val reason = M6.c_2.INVALID_PAYLOD
                    (uploader.i as Q6.g_2).C(count, reason, key as String?)
                }
                return null
            }
        }
    }
}
