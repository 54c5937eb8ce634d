/*
 * Turns a list of search results into the next search state of a SearchViewModel. An empty list
 * gives a CategorizedSearchQuery with the current query text and the resolved no-results message.
 * Otherwise results are split by type into a stations section (LoadItem$UIItem) and a podcasts
 * section (PodcastItem), empty sections are dropped, and a SectionsSearchQuery holds the rest. The
 * new state replaces the old one through a compare-and-set loop, and invoke runs this once for
 * each list, on a new collector made by create.
 */
package app.search;

import com.bumptech.glide.c_2;
import com.norrelor.android.resources.R;

import continuations.SuspendLambda;
import coroutines.Continuation;
import functions.Function2;
import intrinsics.CoroutineSingletons;
import items.CategoryItem;
import items.LoadItem$UIItem;
import items.PodcastItem;
import lang.NoWhenBranchMatchedException;
import lang.Unit;
import app.ui.screens.ScreenComponents;
import sections.Destination;

import java.util.ArrayList;
import java.util.List;

public final class SearchResultsCollector extends SuspendLambda implements Function2 {
    public final SearchViewModel viewModel;
    public Object results;

    public SearchResultsCollector(SearchViewModel searchViewModel, Continuation continuation) {
        super(2, continuation);
        viewModel = searchViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SearchResultsCollector searchResultsCollector = new SearchResultsCollector(viewModel, continuation);
        searchResultsCollector.results = obj;
        return searchResultsCollector;
    }

    @Override
    public final Object invoke(Object list, Object continuation) {
        SearchResultsCollector collector = (SearchResultsCollector) create((List) list, (Continuation) continuation);
        collector.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Holds the state chosen in the current pass; both CategorizedSearchQuery and
        // SectionsSearchQuery are assigned to it as a CachedRequest.
        CachedRequest stateContinuation;
        Object obj = CoroutineSingletons.COROUTINE_SUSPENDED;
        ScreenComponents.throwIfFailure(result);
        List list = (List) this.results;
        SearchViewModel viewModel = this.viewModel;
        // Retry until the new search state is swapped in atomically.
        while (true) {
            // Each retry rebuilds the whole replacement, section strings included, from a fresh
            // snapshot.
            Object prevValue = viewModel.mutableState.getValue();
            SearchViewState currentState = (SearchViewState) prevValue;
            if (list.isEmpty()) {
                String message = viewModel.historyStore.resolve(R.string.search_message_noResults);
                stateContinuation = new CategorizedSearchQuery(((SearchViewState) viewModel.mutableState.getValue()).searchState.body, message);
            } else if (list.isEmpty()) {
                throw new NoWhenBranchMatchedException();
            } else {
                String resolve = ((SearchViewState) viewModel.mutableState.getValue()).searchState.body;
                Iterable allResults = list;
                Destination[] destinationArr = new Destination[2];
                ArrayList stations = new ArrayList();
                // An element that is neither a LoadItem$UIItem nor a PodcastItem goes into no
                // section and is dropped.
                for (Object element : allResults) {
                    if (element instanceof LoadItem$UIItem) {
                        stations.add(element);
                    }
                }
                // Stations sit at index 0 and podcasts at 1, and the filter below keeps that
                // order.
                destinationArr[0] = new Destination(
                        new CategoryItem("stations", viewModel.historyStore.resolve(R.string.section_stations), null, false),
                        stations);
                ArrayList podcasts = new ArrayList();
                for (Object element : allResults) {
                    if (element instanceof PodcastItem) {
                        podcasts.add(element);
                    }
                }
                destinationArr[1] = new Destination(
                        new CategoryItem("podcasts", viewModel.historyStore.resolve(R.string.section_podcasts), null, false),
                        podcasts);
                ArrayList nonEmptySections = new ArrayList();
                Iterable allSections = (Iterable) c_2.J(destinationArr);
                // Example: three stations and no podcasts leave one section, stations. A non-empty
                // list of other types gives an empty section list rather than the no-results
                // message.
                for (Object section : allSections) {
                    if (!((Destination) section).items.isEmpty()) {
                        nonEmptySections.add(section);
                    }
                }
                stateContinuation = new SectionsSearchQuery(resolve, nonEmptySections);
            }
            SearchViewState next = SearchViewState.withSearchState(currentState, stateContinuation);
            // A failed swap means another writer changed the state, so the loop computes the next
            // state again from the newer value.
            if (viewModel.mutableState.compareAndSet(prevValue, next)) {
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
