/*
 * Resumes StateRefresher.refresh after a suspension: it stores the resumed value in result, flags
 * state, and calls refresh(false, this) again so refresh continues where it left off.
 */
package state.flow;

import continuation.BaseContinuation;

public final class CombineContinuation extends BaseContinuation {
    public final StateRefresher owner;
    public Object result;
    public int state;

    public CombineContinuation(StateRefresher owner, BaseContinuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        Object obj = $result;
        this.result = obj;
        // Sign bit marks the call as a resumption.
        this.state |= Integer.MIN_VALUE;
        return this.owner.refresh(false, this);
    }
}
