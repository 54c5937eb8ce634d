/*
 * Acts as a Ktor url block that appends the segment, then live, to the path and adds an isPlaying
 * query flag. Ktor passes the same builder as both arguments, so only the first is used.
 */
package continuity

import io.ktor.http.URLBuilder
import io.ktor.http.appendEncodedPathSegments

internal class LiveUrlBuilder(
    private val pathSegment: String,
    private val isPlaying: Boolean
) : Function2<URLBuilder, URLBuilder, Unit> {

  override fun invoke(builder: URLBuilder, urlBuilder: URLBuilder) {
    builder.appendEncodedPathSegments(pathSegment, "live")
    builder.parameters.append("isPlaying", isPlaying.toString())
  }
}
