/*
 * Pairs an app state store with a local settings repository in two public fields, with no behavior
 * of its own.
 */
package state.flow;

import app.offline3.LocalSettingsRepository;

import core.AppStateStore;

public final class StateSources {

    public final AppStateStore primary;
    public final LocalSettingsRepository secondary;

    public StateSources(AppStateStore primary, LocalSettingsRepository secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

}
