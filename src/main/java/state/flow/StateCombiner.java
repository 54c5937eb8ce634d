/*
 * Builds one flow from the key provider. One branch passes non-null keys through. The other runs
 * FlowBuilder per non-null key with transformLatest, cancelling the previous run on a new key, and
 * drops null outputs. combine merges the latest of each through CombineLambda.
 */
package state.flow;

import app.home.FlowBuilder;
import app.offline3.LocalSettingsRepository;
import core.ApiKeyProvider;
import lambdas.CombineLambda;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public final class StateCombiner {

    public final LocalSettingsRepository source;
    public final ApiKeyProvider tracker;

    public StateCombiner(LocalSettingsRepository source, ApiKeyProvider tracker) {
        this.source = source;
        this.tracker = tracker;
    }

    public final Flow observeState() {
        Flow localFlow = FlowKt.filterNotNull(tracker.observeKey());
        Flow remoteFlow = FlowKt.filterNotNull(FlowKt.transformLatest(FlowKt.filterNotNull(tracker.observeKey()), new FlowBuilder(7, null, this)));
        return FlowKt.combine(localFlow, remoteFlow, new CombineLambda(3, null, 4));
    }

}
