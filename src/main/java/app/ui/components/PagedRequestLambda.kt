/*
 * Holds either a request description (path, optional page, page size, holder, source) or a set of
 * viewer arguments, and runs one of three bodies picked by kind. The URL bodies add segments and
 * query parameters to the first URLBuilder and derive a key from it with UrlKeys.cacheKey. They
 * then record that key in the source's requestLog with the current UTC time and write it into the
 * holder, where the caller can read it. Kind 0 forwards the stored viewer arguments and adjusted
 * flags to com.bumptech.glide.c_2.d.
 */
package app.ui.components

import Z.Z_2
import Z.n_2
import app.remote.ListRemoteSource
import app.remote.RemoteSource
import app.remote.UrlKeys
import app.viewer.ViewerState
import io.ktor.http.URLBuilder
import io.ktor.http.appendEncodedPathSegments
import java.time.Clock
import kotlin.jvm.internal.Ref
import l0.p_2

// Builds paged request URLs (kinds 1 and others) or recomposes the viewer content (kind 0).
class PagedRequestLambda : (Any?, Any?) -> Any? {

    @JvmField val kind: Int

    /**
     * The path String for the URL kinds, or the p_2 modifier for kind 0.
     */
    @JvmField val first: Any?

    @JvmField val second: Any?

    @JvmField val count: Int

    /**
     * The Ref.ObjectRef holder for the URL kinds, or the Z_2 passed on by kind 0.
     */
    @JvmField val third: Any?

    @JvmField val fourth: Any?

    constructor(path: String, page: Int?, pageSize: Int, holder: Ref.ObjectRef<*>, source: Any?, kind: Int) {
        this.kind = kind
        first = path
        second = page
        count = pageSize
        third = holder
        fourth = source
    }

    /**
     * Always selects kind 0. Here second holds the viewer state, count holds the changed flags,
     * and there is no page.
     */
    constructor(modifier: p_2, viewerState: ViewerState, visible: Z_2, onClick: Function0<*>, changed: Int) {
        kind = 0
        first = modifier
        second = viewerState
        third = visible
        fourth = onClick
        count = changed
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = p1 as n_2
                p2 as Int
                // Forces the low bit on: count 6 becomes 7, and 7 stays 7.
                val flags = Z.b_2.k(count or 1)
                val viewerState = second as ViewerState
                val visible = third as Z_2
                val onClick = fourth as Function0<*>
                com.bumptech.glide.c_2.d(first as p_2, viewerState, visible, onClick, composer, flags)
            }
            1 -> {
                val builder = p1 as URLBuilder
                p2 as URLBuilder
                // Kind 1 adds "chapters" after the path. For example, path "x", page 2 and
                // pageSize 20 give .../x/chapters?page=2&pageSize=20.
                builder.appendEncodedPathSegments(first as String, "chapters")
                val page = second as Int?
                if (page != null) {
                    builder.parameters.append("page", page.toString())
                }
                builder.parameters.append("pageSize", count.toString())
                // The key is taken after both parameters are added, so it is computed from the
                // finished builder.
                val key = UrlKeys.cacheKey(builder)
                val requestLog = (fourth as RemoteSource).requestLog
                val now = Clock.systemUTC().instant()
                // The key is logged with the current UTC instant and then written into the holder,
                // replacing any earlier element.
                requestLog.record(lh.e_2(now).a(), key)
                (third as Ref.ObjectRef<Any?>).element = key
            }
            else -> {
                val builder = p1 as URLBuilder
                p2 as URLBuilder
                // The other kinds append only the path and read requestLog from a ListRemoteSource
                // rather than a RemoteSource.
                builder.appendEncodedPathSegments(first as String)
                val page = second as Int?
                if (page != null) {
                    builder.parameters.append("page", page.toString())
                }
                builder.parameters.append("pageSize", count.toString())
                val key = UrlKeys.cacheKey(builder)
                val requestLog = (fourth as ListRemoteSource).requestLog
                val now = Clock.systemUTC().instant()
                requestLog.record(lh.e_2(now).a(), key)
                (third as Ref.ObjectRef<Any?>).element = key
            }
        }
        return Unit
    }
}
