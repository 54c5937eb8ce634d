/*
 * Wraps a possibly null stream with its context; close marks the wrapper closed and closes the
 * stream, after which getSource throws IllegalStateException.
 */
package app.coroutines.permit

import store.SourceContext
import stream.SourceStream
import util.Closeables

public class ClosableSource constructor(
  private val source: SourceStream?,
  private val context: SourceContext
) : SourceBase() {

  private var closed = false

  @Synchronized
  override fun close() {
    closed = true
    source?.let { Closeables.close(it) }
  }

  override fun getContext(): SourceContext {
    return context
  }

  @Synchronized
  override fun getSource(): SourceStream {
    check(!closed) { "closed" }
    return source!!
  }
}
