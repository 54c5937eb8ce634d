/*
 * Continuation for ComposeUtils.scrollToOffset that keeps one float in F$0 across a suspension.
 * Resuming stores the result, sets the sign bit of label to mark a resume, and calls
 * scrollToOffset again with itself as the last argument.
 */
package app.flow;

import app.compose.ComposeUtils;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FloatContinuation extends ContinuationImpl {
    public float F$0;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return ComposeUtils.scrollToOffset(0, 0.0f, 0.0f, null, null, this);
    }

    public FloatContinuation(Continuation continuation) {
        super(continuation);
    }
}
