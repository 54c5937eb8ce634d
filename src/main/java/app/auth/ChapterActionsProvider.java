/*
 * Holds the same store, action factory and app config that ChapterActionsBuilder takes, as public
 * final fields set once at construction.
 */
package app.auth;

import app.actions.ActionFactory;
import config.AppConfig;
import app.state.AppStateStore;

public final class ChapterActionsProvider {
    public final AppStateStore store;
    public final ActionFactory actionFactory;
    public final AppConfig settings;

    public ChapterActionsProvider(AppStateStore store, ActionFactory actionFactory, AppConfig settings) {
        this.store = store;
        this.actionFactory = actionFactory;
        this.settings = settings;
    }
}
