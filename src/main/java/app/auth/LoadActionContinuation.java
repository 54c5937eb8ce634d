/*
 * Continuation for AuthFlow.handleResult that carries an int, an ActionAvailability and a
 * PlaybackSession across a suspension in I$0, L$0 and L$1. On resume it stores the result and sets
 * the sign bit of label, so handleResult recognizes a resumed call and reuses this object. It then
 * re-enters handleResult with itself.
 */
package app.auth;

import app.actions.model.ActionAvailability;
import app.media.PlaybackSession;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadActionContinuation extends ContinuationImpl {
    public int I$0;
    public ActionAvailability L$0;
    public PlaybackSession L$1;
    public Object result;
    public int label;
    public final AuthFlow authFlow;

    public LoadActionContinuation(AuthFlow authFlow, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.authFlow = authFlow;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.authFlow.handleResult(null, null, this);
    }
}
