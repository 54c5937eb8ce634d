/*
 * Handles each LoadResult emitted to a SearchViewModel. An ApiFailure clears the flag on the
 * current search query and keeps its text, while any other result only has its message logged.
 * invoke uses create to build a new collector that carries the event, runs invokeSuspend on it
 * directly and returns Unit.
 */
package app.search;

import continuations.SuspendLambda;
import coroutines.Continuation;
import functions.Function2;
import intrinsics.CoroutineSingletons;
import lang.Unit;
import loading.ApiFailure;
import loading.LoadResult;
import logging.AppLog;
import app.ui.screens.ScreenComponents;

public final class SearchEventCollector extends SuspendLambda implements Function2 {
    public final SearchViewModel viewModel;
    public Object event;

    public SearchEventCollector(SearchViewModel searchViewModel, Continuation continuation) {
        super(2, continuation);
        viewModel = searchViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SearchEventCollector searchEventCollector = new SearchEventCollector(viewModel, continuation);
        searchEventCollector.event = obj;
        return searchEventCollector;
    }

    @Override
    public final Object invoke(Object loadResult, Object continuation) {
        // The casts throw ClassCastException if the emitted value is not a LoadResult or the
        // second argument is not a Continuation.
        SearchEventCollector collector = (SearchEventCollector) create((LoadResult) loadResult, (Continuation) continuation);
        collector.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object obj = CoroutineSingletons.COROUTINE_SUSPENDED;
        ScreenComponents.throwIfFailure(result);
        LoadResult loadResult = (LoadResult) this.event;
        if (loadResult instanceof ApiFailure) {
            SearchViewModel viewModel = this.viewModel;
            // Compare-and-set loop: the state is read again and the update retried whenever
            // another writer changed it between getValue and compareAndSet, so no concurrent
            // update is lost.
            while (true) {
                Object prevValue = viewModel.mutableState.getValue();
                SearchViewState currentState = (SearchViewState) prevValue;
                // Only the flag changes; the text comes from the snapshot's searchState.body, so
                // the query the user entered survives the failure.
                SearchViewState next = SearchViewState.withSearchState(currentState, new FlaggedSearchQuery(currentState.searchState.body, false));
                if (viewModel.mutableState.compareAndSet(prevValue, next)) {
                    break;
                }
            }
        } else {
            AppLog.instance.info(loadResult.message());
        }
        return Unit.INSTANCE;
    }
}
