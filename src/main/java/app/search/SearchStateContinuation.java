package app.search;

import continuations.ContinuationImpl;

public final class SearchStateContinuation extends ContinuationImpl {
    public final SearchViewModel viewModel;
    public Object result;
    public int stateIndex;

    public SearchStateContinuation(SearchViewModel searchViewModel, ContinuationImpl continuation) {
        super(continuation);
        viewModel = searchViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of stateIndex before re-entering search() with this continuation,
        // which is how a resumed call is flagged.
        this.stateIndex |= Integer.MIN_VALUE;
        return this.viewModel.search(null, this);
    }
}
