/*
 * Suspension record for MediaResolver.resolve; invokeSuspend stores the resumed value and
 * re-enters resolve with itself, passing null for both data arguments.
 */
package app.media.chapter;

import continuations.ContinuationImpl;

public final class FetchSectionContinuation extends ContinuationImpl {
    public Object result;
    public int stateIndex;
    public final MediaResolver viewModel;
    public String label;

    public FetchSectionContinuation(MediaResolver mediaResolver, ContinuationImpl continuation) {
        super(continuation);
        viewModel = mediaResolver;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // OR-ing with Integer.MIN_VALUE sets only the sign bit, so a saved state of 1 becomes
        // 0x80000001 while the low 31 bits still hold the state.
        this.stateIndex |= Integer.MIN_VALUE;
        return viewModel.resolve(null, null, this);
    }
}
