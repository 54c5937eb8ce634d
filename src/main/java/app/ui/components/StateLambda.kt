/*
 * Holds four untyped slots whose meaning depends on kind, and invoke casts them to what that kind
 * needs. Kinds 2 to 6 each forward the slots to one row, screen or media function with fixed
 * flags. Kind 0 tests with N, then reads the holder and a progress value when it runs. Kind 1
 * builds a request URL, logs its key and stores the key in the holder. Kind 7 and above handle
 * drags: they add each drag to running horizontal and vertical totals and fire the dismiss
 * callback once the threshold is crossed. The totals and the dismissed flag live in the B0_2 and
 * Z_2 objects passed in, so they persist across calls.
 */
package app.ui.components

import E0.s_2
import G.k0_2
import Z.B0_2
import Z.S0_2
import Z.Z_2
import Z.n_2
import androidx.compose.foundation.layout.a_2
import androidx.compose.foundation.layout.d_2
import app.media.MediaItem
import app.model.Entry
import app.model.ListOptions
import app.model.ListState
import app.remote.RemoteSource
import app.remote.UrlKeys
import app.ui.lists.ListScreen
import app.ui.rows.EntryRow
import app.ui.rows.IconRow
import app.ui.rows.InfoRow
import app.viewer.ViewerState
import io.ktor.http.URLBuilder
import io.ktor.http.appendPathSegments
import java.time.Clock
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import l0.m
import l0.p_2

// One class for several two-argument lambdas; kind picks the body and the meaning of the four slots.
class StateLambda : (Any?, Any?) -> Any? {

    /**
     * Any value above 6 runs the drag body, not just 7.
     */
    @JvmField val kind: Int

    @JvmField val first: Any?

    @JvmField val third: Any?

    @JvmField val fourth: Any?

    @JvmField val second: Any?

    constructor(dismissed: Z_2, horizontalDrag: B0_2, verticalDrag: B0_2, onDismiss: Function0<*>) {
        // For the drag kind, first is the callback, second the dismissed flag, third the
        // horizontal total and fourth the vertical total.
        kind = 7
        first = onDismiss
        third = horizontalDrag
        fourth = verticalDrag
        second = dismissed
    }

    // flags is not used
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, flags: Int, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    /**
     * Same as the general constructor, but third is typed as the holder that kinds 0 and 1 use.
     */
    constructor(first: Any?, second: Any?, holder: Ref.ObjectRef<*>, fourth: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = holder
        this.fourth = fourth
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = p1 as n_2
                val changed = p2 as Int
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    val modifier = a_2.d(d_2.c(m.a, 1.0f), 1.0f)
                    // The holder's element is read only when the body runs, so a value stored
                    // after construction is picked up.
                    val state = (third as Ref.ObjectRef<*>).element as Z_2
                    // The value goes through Number to Float, so any numeric type in the S0_2 is
                    // accepted.
                    val progress = ((fourth as S0_2).value as Number).toFloat()
                    com.bumptech.glide.c_2.k(modifier, first as ViewerState, second as Z_2, state, progress, composer, 560)
                } else {
                    composer.Q()
                }
            }
            1 -> {
                val builder = p1 as URLBuilder
                p2 as URLBuilder
                // Uses appendPathSegments rather than the encoded form. No page parameter is
                // added, and pageSize is added only when it is non-null.
                builder.appendPathSegments(first as String)
                val pageSize = second as Int?
                if (pageSize != null) {
                    builder.parameters.append("pageSize", pageSize.toString())
                }
                val key = UrlKeys.cacheKey(builder)
                val requestLog = (fourth as RemoteSource).requestLog
                val now = Clock.systemUTC().instant()
                requestLog.record(lh.e_2(now).a(), key)
                (third as Ref.ObjectRef<Any?>).element = key
            }
            2 -> {
                val composer = p1 as n_2
                p2 as Int
                // The flags are fixed at Z.b_2.k(3521), whatever Int was passed.
                val flags = Z.b_2.k(3521)
                val content = third as h0.c_2
                val trailing = fourth as h0.c_2
                android.support.v4.media.session.b_2.f(first as m, second as MediaItem, content, trailing, composer, flags)
            }
            3 -> {
                val composer = p1 as n_2
                p2 as Int
                val flags = Z.b_2.k(1)
                val onClick = third as Function0<*>
                val modifier = fourth as p_2
                EntryRow.entryRow(first as Entry, second as Zg.d_2, onClick, modifier, composer, flags)
            }
            4 -> {
                val composer = p1 as n_2
                p2 as Int
                val flags = Z.b_2.k(1)
                val padding = third as k0_2
                val onSelect = fourth as Zg.d_2
                ListScreen.listScreen(first as ListState, second as ListOptions, padding, onSelect, composer, flags)
            }
            5 -> {
                val composer = p1 as n_2
                p2 as Int
                val flags = Z.b_2.k(1)
                val modifier = third as m
                val detail = fourth as String
                InfoRow.infoRow(first as String, second as String, modifier, detail, composer, flags)
            }
            6 -> {
                val composer = p1 as n_2
                p2 as Int
                val flags = Z.b_2.k(1)
                val icon = first as y0.f_2
                val modifier = third as m
                val onClick = fourth as Function0<*>
                IconRow.iconRow(icon, second as String, modifier, onClick, composer, flags)
            }
            else -> {
                val change = p1 as s_2
                val dragAmount = p2 as r0.b_2
                val horizontal = third as B0_2
                val horizontalTotal = horizontal.h()
                // The upper 32 bits of dragAmount.a are the x Float bits and the lower 32 are the
                // y bits. x is added as an absolute value and y keeps its sign, so dragging upward
                // lowers the vertical total.
                horizontal.i(abs(Float.fromBits((dragAmount.a shr 32).toInt())) + horizontalTotal)
                val vertical = fourth as B0_2
                val verticalTotal = vertical.h()
                vertical.i(Float.fromBits((0xffffffffL and dragAmount.a).toInt()) + verticalTotal)
                // Dismiss once the downward drag passes 160 and outweighs the horizontal drag.
                val swipedDown = vertical.h() > 160.0f && vertical.h() > horizontal.h()
                val dismissed = second as Z_2
                // For example, with a vertical total of 170, a horizontal total of 50 and the flag
                // false, the flag is set, change.a() runs and the callback fires. Later calls skip
                // this while the flag stays true.
                if (!(dismissed.value as Boolean) && swipedDown) {
                    dismissed.value = true
                    change.a()
                    (first as Function0<*>).invoke()
                }
            }
        }
        return Unit
    }
}
