/*
 * Pairs the app state store with one SessionState in public final fields fixed at construction.
 */
package app.auth;

import app.stations.reorder.SessionState;
import app.state.AppStateStore;

public final class ScopedSessionState {
    public final AppStateStore store;
    public final SessionState sessionState;

    public ScopedSessionState(AppStateStore store, SessionState sessionState) {
        this.store = store;
        this.sessionState = sessionState;
    }
}
