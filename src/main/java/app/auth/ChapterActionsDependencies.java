/*
 * Bundles the state store, the chapter repository held in factory, and the chapter actions
 * provider and builder into one object of public final fields, all set once in the constructor.
 */
package app.auth;

import app.repository.ChapterRepository;
import app.state.AppStateStore;

public final class ChapterActionsDependencies {
    public final AppStateStore store;
    public final ChapterRepository factory;
    public final ChapterActionsProvider actionsProvider;
    public final ChapterActionsBuilder actionBuilder;

    public ChapterActionsDependencies(AppStateStore store, ChapterRepository factory,
                                      ChapterActionsProvider actionsProvider,
                                      ChapterActionsBuilder actionBuilder, ServiceHolder serviceHolder) {
        this.store = store;
        this.factory = factory;
        this.actionsProvider = actionsProvider;
        this.actionBuilder = actionBuilder;
    }
}
