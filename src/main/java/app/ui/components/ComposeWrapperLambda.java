/*
 * A single Function2 that, given a Composer, renders one of eight composables chosen by which. It
 * casts first and second to that composable's parameter types and passes them on with recomputed
 * change bits. On each call the captured changed value is OR-ed with 1 and passed through
 * ChangedFlags.updateChangedFlags. Callers must pair which with objects of the matching types,
 * because a mismatch fails with ClassCastException only when the lambda runs, not when it is
 * built.
 */
package app.ui.components;

import session.AuthState;
import autoplay.AutoplayIconCache;
import player.AndroidContexts;
import app.dialogs.DialogsKt;
import downloads.DownloadInfo;
import flows.StringResources;
import functions.ActionHandler;
import functions.EventHandler;
import functions.Function2;
import iconstates.AutoplayIconState;
import lang.Unit;
import modifiers.Modifier;
import runtime.ChangedFlags;
import runtime.Composer;
import app.settings4.SettingsScreenKt;
import app.actions.PlayerSheets;
import subscriptions.Subscription;
import theme.Theme;

import kotlinx.coroutines.flow.Flow;

public final class ComposeWrapperLambda implements Function2 {

    /** Selects which composable this lambda renders. */
    public final int which;

    public final Object first;

    public final Object second;

    /**
     * Change bits captured at construction; they are only read, and bit 0 is forced on in every
     * branch.
     */
    public final int changed;

    public ComposeWrapperLambda(Object first, Object second, int changed, int which) {
        this.which = which;
        this.first = first;
        this.second = second;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The second argument is cast to Number and unboxed but its value is discarded, so a null
        // or a non-Number still throws before anything renders.
        Composer composer = (Composer) obj;
        switch (this.which) {
            case 0:
                ((Number) obj2).intValue();
                // Example: changed 6 becomes 7 before updateChangedFlags, while a value that
                // already has bit 0 set, such as 5, passes through unchanged.
                int updateChangedFlags = ChangedFlags.updateChangedFlags(this.changed | 1);
                AutoplayIconCache.render((Modifier) this.first, (Theme) this.second, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 1:
                ((Number) obj2).intValue();
                int updateChangedFlags2 = ChangedFlags.updateChangedFlags(this.changed | 1);
                PlayerSheets.DownloadStatus((DownloadInfo) this.first, (ActionHandler) this.second, composer, updateChangedFlags2);
                return Unit.INSTANCE;
            case 2:
                ((Number) obj2).intValue();
                int updateChangedFlags3 = ChangedFlags.updateChangedFlags(this.changed | 1);
                StringResources.render((Flow) this.first, (EventHandler) this.second, composer, updateChangedFlags3);
                return Unit.INSTANCE;
            case 3:
                ((Number) obj2).intValue();
                int updateChangedFlags4 = ChangedFlags.updateChangedFlags(this.changed | 1);
                SettingsScreenKt.PremiumSection((Subscription) this.first, (EventHandler) this.second, composer, updateChangedFlags4);
                return Unit.INSTANCE;
            case 4:
                ((Number) obj2).intValue();
                int updateChangedFlags5 = ChangedFlags.updateChangedFlags(this.changed | 1);
                AndroidContexts.render((AuthState) this.first, (ActionHandler) this.second, composer, updateChangedFlags5);
                return Unit.INSTANCE;
            case 5:
                ((Number) obj2).intValue();
                int updateChangedFlags6 = ChangedFlags.updateChangedFlags(this.changed | 1);
                // The two dialog branches differ in handler types: case 5 expects two
                // ActionHandlers, case 6 an ActionHandler followed by an EventHandler.
                DialogsKt.showExitDialog((ActionHandler) this.first, (ActionHandler) this.second, composer, updateChangedFlags6);
                return Unit.INSTANCE;
            case 6:
                ((Number) obj2).intValue();
                int updateChangedFlags7 = ChangedFlags.updateChangedFlags(this.changed | 1);
                DialogsKt.showTimePickerDialog((ActionHandler) this.first, (EventHandler) this.second, composer, updateChangedFlags7);
                return Unit.INSTANCE;
            default:
                ((Number) obj2).intValue();
                int updateChangedFlags8 = ChangedFlags.updateChangedFlags(this.changed | 1);
                AutoplayIconCache.renderWithState((Modifier) this.first, (AutoplayIconState) this.second, composer, updateChangedFlags8);
                return Unit.INSTANCE;
        }
    }
}
