/*
 * A coroutine continuation that keeps the resumed result and re-enters AndroidContexts.resume with
 * itself.
 */
package app.preroll;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import player.AndroidContexts;

public final class SuspendContinuation extends ContinuationImpl {
    public Object result;
    public int label;

    public SuspendContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // ORing in Integer.MIN_VALUE sets only the sign bit, so label's lower bits are kept.
        this.label |= Integer.MIN_VALUE;
        return AndroidContexts.resume(null, null, this);
    }
}
