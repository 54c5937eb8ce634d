/*
 * Bundles many unrelated zero-argument callbacks into one Lambda class: each instance holds a
 * target object and an integer kind, and invoke switches on kind to cast the target and run one
 * action. Some branches build and return an object, such as an InputMethodManager lookup, a
 * BaseInputConnection, a map or a BigInteger. Others change state on the target and return G_2.a
 * or true. Branches that touch shared state first take the lock that state owns, such as S_2.e,
 * the recomposer's b or the observer's g. Any kind above 28 falls into the else branch, so a wrong
 * kind shows up as a ClassCastException there.
 */
package R

import Jb.AutoplayTrigger
import Lg.G_2
import T.E_2
import V.h2_2
import V.n2_2
import V.q2_2
import W1.S_2
import Z.H0_2
import Z.O_2
import Z.P_2
import Z.S0_2
import Z.d0_2
import Z.k0_2
import Z.q0_2
import android.os.Trace
import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.m0_2
import androidx.lifecycle.x0_2
import com.norrelor.android.norrelor.timer.TimerService
import java.io.File
import java.math.BigInteger
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CancellationException
import w.I_2

/**
 * The pair (target, kind) alone decides the behaviour; the target's runtime type must match what
 * the chosen branch casts it to, or invoke throws ClassCastException.
 */
class DispatchLambda(@JvmField val target: Any?, @JvmField val kind: Int) : Lambda<Any?>(0), Zg.a_2<Any?> {
    override fun invoke(): Any? {
        // The result type depends on the branch: a service, a connection, a Boolean, G_2.a or a
        // built value, so a caller must know which kind it created.
        return when (this.kind) {
            0 -> {
                // Looks up the input method service through the context of the View held in r_2's
                // a_4 field; kind 17 does the same through D4.m's b.
                val systemService = ((this.target as r_2).a_4 as View).context.getSystemService("input_method")
                systemService as InputMethodManager
            }
            1 -> {
                val view = (this.target as y_2).a
                BaseInputConnection(view, false)
            }
            2 -> {
                val node = this.target as S.j_2
                // Clears M before the three K0.f_2 calls, which run in the order o, n, m; kind 3
                // repeats this for S.m with its H field.
                node.M = null
                K0.f_2.o(node)
                K0.f_2.n(node)
                K0.f_2.m(node)
                true
            }
            3 -> {
                val node = this.target as S.m
                node.H = null
                K0.f_2.o(node)
                K0.f_2.n(node)
                K0.f_2.m(node)
                true
            }
            4 -> {
                E_2.a
                val packedValue = ((this.target as S0_2<*>).value as r0.b_2).a
                r0.b_2(packedValue)
            }
            5 -> {
                val dispatcher = this.target as T0.a_2
                // g is cleared before a() runs, and the Trace section is closed in finally so it
                // stays balanced even if a() throws.
                dispatcher.g = null
                Trace.beginSection("OnPositionedDispatch")
                try {
                    dispatcher.a()
                } finally {
                    Trace.endSection()
                }
                G_2.a
            }
            6 -> {
                val owner = this.target as U.a_2
                val toggled = !((owner.r as H0_2<Any?>).value as Boolean)
                (owner.r as H0_2<Any?>).value = toggled
                G_2.a
            }
            7 -> {
                K0.f_2.m(this.target as U.b_2)
                G_2.a
            }
            8 -> {
                (this.target as h1.c_2).Z(125)
            }
            9 -> {
                val state = this.target as h2_2
                // The callback a runs only while r holds false; a null a is skipped by the safe
                // call.
                if (!((state.r as H0_2<Any?>).value as Boolean)) {
                    state.a?.invoke()
                }
                G_2.a
            }
            10 -> {
                val continuation = (this.target as n2_2).b
                // Checks isActive first so that a continuation already completed or cancelled is
                // not resumed a second time.
                if (continuation.isActive) {
                    continuation.resumeWith(Result.success(q2_2.Dismissed))
                }
                true
            }
            11 -> {
                (this.target as V3.y_2).c()
            }
            12 -> {
                val lock = S_2.e
                val file = this.target as File
                // The removal from S_2.d, keyed by absolute path, runs under S_2.e; two File
                // objects naming the same path remove the same entry.
                synchronized(lock) {
                    S_2.d.remove(file.absolutePath)
                }
                G_2.a
            }
            13 -> {
                this.target as Zh.b_2?
            }
            14 -> {
                val entryList = this.target as d0_2
                // Sizes the map to the entry count up front. An entry with a non-null b is keyed
                // by the pair O_2(a, b), any other by a alone, and entries whose keys are equal
                // are each still passed to b0.a_2.a.
                val indexedMap = I_2(entryList.a.size)
                val entries = entryList.a
                val count = entries.size
                for (i in 0 until count) {
                    val entry = entries[i] as P_2
                    val key: Any = if (entry.b != null) O_2(entry.a, entry.b) else entry.a
                    b0.a_2.a(indexedMap, key, entry)
                }
                b0.a_2(indexedMap)
            }
            15 -> {
                val recomposer = this.target as q0_2
                // The state check runs after y() inside the lock on b, so a shutdown throws
                // CancellationException with d as cause and no awaiter is resumed; a taken awaiter
                // is resumed outside the lock.
                val awaiter = synchronized(recomposer.b) {
                    val taken = recomposer.y()
                    if ((recomposer.t.value as k0_2).compareTo(k0_2.ShuttingDown) <= 0) {
                        throw CancellationException("Recomposer shutdown; frame clock awaiter will never resume", recomposer.d)
                    }
                    taken
                }
                awaiter?.resumeWith(Result.success(G_2.a))
                G_2.a
            }
            16 -> {
                val file = (this.target as A.u_2).invoke() as File
                // Only a file whose extension from Xg.j_2.K equals preferences_pb passes;
                // settings.txt, for example, throws IllegalStateException naming the file.
                if (Xg.j_2.K(file) != "preferences_pb") {
                    throw IllegalStateException(("File extension for file: " + file + " does not match required extension for Preferences file: preferences_pb").toString())
                }
                file.absoluteFile
            }
            17 -> {
                val systemService = ((this.target as D4.m).b as View).context.getSystemService("input_method")
                systemService as InputMethodManager
            }
            18 -> {
                val view = (this.target as a1.z_2).a_4
                BaseInputConnection(view, false)
            }
            19 -> {
                (this.target as androidx.lifecycle.i_2).m = null
                G_2.a
            }
            20 -> {
                m0_2.i(this.target as x0_2)
            }
            21 -> {
                val builder = (this.target as D4.m).b as R2.c_2
                // g receives !i before i is set, so the first call on a builder passes true and
                // any later call passes false.
                s2.c_2.g(!builder.i)
                builder.i = true
                R2.d_2(builder)
            }
            22 -> {
                val holder = this.target as f1.b_2
                var result: Any? = null
                // 9205357640488583168L packs two NaN floats, i.e. no value has been set
                if (((holder.c as H0_2<Any?>).value as r0.e_2).a != 9205357640488583168L) {
                    // result stays null when the value equals that constant or when r0.e_2.f
                    // reports true for it; otherwise the packed value goes through holder.a.F.
                    val state = holder.c
                    if (!r0.e_2.f(((state as H0_2<Any?>).value as r0.e_2).a)) {
                        val packedValue = ((state as H0_2<Any?>).value as r0.e_2).a
                        result = holder.a.F(packedValue)
                    }
                }
                result
            }
            23 -> {
                val holder = this.target as i0.b_2
                val saver = holder.a_4
                // An unset d throws IllegalArgumentException before the saver is ever called.
                val value = holder.d ?: throw IllegalArgumentException("Value should be initialized")
                saver.a(holder, value)
            }
            24 -> {
                // Runs the whole pass again as long as j0.t_2.a(target) returns true after it.
                do {
                    val observer = this.target as j0.t_2
                    synchronized(observer.g) {
                        // c marks a pass in progress, so a nested call made while it is set skips
                        // the work; finally resets it even if a scope callback throws.
                        if (!observer.c) {
                            observer.c = true
                            try {
                                val scopes = observer.f
                                val content = scopes.a
                                val count = scopes.c
                                for (i in 0 until count) {
                                    val scope = content[i] as j0.s_2
                                    val changed = scope.g
                                    val elements = changed.b
                                    val metadata = changed.a
                                    // lastGroup is the index of the final metadata word; a
                                    // metadata array of size 0 or 1 makes it negative and skips
                                    // the walk.
                                    val lastGroup = metadata.size - 2
                                    if (lastGroup >= 0) {
                                        var group = 0
                                        // walk the set's control bytes, eight slots per word, and visit each occupied slot
                                        while (true) {
                                            var word = metadata[group]
                                            if (((word.inv() shl 7) and word and -9187201950435737472L) != -9187201950435737472L) {
                                                // Gives 8 slots for each word but the last, which
                                                // gets 7: for group 0 with lastGroup 2, (0 -
                                                // 2).inv() is 1 and ushr 31 gives 0; at group ==
                                                // lastGroup, 0.inv() is -1 and ushr 31 gives 1.
                                                val slotsInGroup = 8 - ((group - lastGroup).inv() ushr 31)
                                                for (slot in 0 until slotsInGroup) {
                                                    // A low byte below 128 marks the slot for a visit;
                                                    // its element index is group * 8 + slot, so group 1,
                                                    // slot 3 reads element 11.
                                                    if ((word and 0xffL) < 128L) {
                                                        val element = elements[(group shl 3) + slot]
                                                        scope.a.invoke(element)
                                                    }
                                                    word = word shr 8
                                                }
                                                // Only the last word has fewer than 8 slots, so the
                                                // walk ends once that word is done.
                                                if (slotsInGroup != 8) {
                                                    break
                                                }
                                            }
                                            if (group == lastGroup) {
                                                break
                                            }
                                            group++
                                        }
                                    }
                                    // After its elements are visited, each scope's set has b()
                                    // called on it.
                                    changed.b()
                                }
                            } finally {
                                observer.c = false
                            }
                        }
                    }
                } while (j0.t_2.a(this.target as j0.t_2))
                G_2.a
            }
            25 -> {
                val popupLayout = this.target as l1.s_2
                val coordinates = l1.s_2.i(popupLayout)
                (if (coordinates != null && coordinates.k()) coordinates else null) != null && popupLayout.popupContentSize != null
            }
            26 -> {
                a.a_2.x(this.target as TimerService).a(null, null, AutoplayTrigger::class)
            }
            27 -> {
                "| >> parameters " + (this.target as ji.a_2?) + " "
            }
            28 -> {
                val density = (this.target as n1.o_2).e
                n1.p_2(density)
            }
            else -> {
                val version = this.target as n4.h_2
                // Packs a, b and c into one BigInteger as a * 2^64 + b * 2^32 + c; for 1, 2, 3
                // this gives 18446744073709551616 + 8589934592 + 3 = 18446744082299486211.
                BigInteger.valueOf(version.a.toLong()).shiftLeft(32).or(BigInteger.valueOf(version.b.toLong())).shiftLeft(32).or(BigInteger.valueOf(version.c.toLong()))
            }
        }
    }
}
