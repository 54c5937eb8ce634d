/*
 * Continuation for ScrollConnection.scrollBy that keeps three longs in J$0 to J$2 across a
 * suspension. Resuming stores the result, sets the sign bit of label to mark a resume, and calls
 * scrollBy again on the same connection with itself.
 */
package app.flow;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PlaybackContinuation extends ContinuationImpl {
    public long J$0;
    public long J$1;
    public long J$2;
    public final ScrollConnection scrollConnection;

    public Object result;
    public int label;

    public PlaybackContinuation(ScrollConnection scrollConnection, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.scrollConnection = scrollConnection;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.scrollConnection.scrollBy(0L, 0L, this);
    }
}
