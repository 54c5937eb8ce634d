/*
 * Continuation for a suspended FlowMappingCollector.emit call. On resumption it stores the
 * incoming result, flags the label, and calls emit again with itself, so emit can pick up from the
 * saved label and result.
 */
package app.miniplayer;

import app.flow.transform.FlowMappingCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl {
    public final FlowMappingCollector flow;
    public Object result;
    public int label;

    public EmitContinuation(FlowMappingCollector flow, Continuation continuation) {
        super(continuation);
        this.flow = flow;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Marks the call as a resumption of the suspended emit
        this.label |= Integer.MIN_VALUE;
        return this.flow.emit(null, this);
    }
}
