/*
 * A Function2 that captures the arguments of MediaUtils.TopSection. On each invoke with a Composer
 * and an Integer, it calls TopSection again with those same values and returns Unit.
 */
package app.playback5;

import Zg.a_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import app.media3.MediaUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PlaybackActionA implements Function2 {
    public final Modifier modifier;
    public final String title;
    public final String subtitle;
    public final boolean selected;
    public final String description;
    public final boolean enabled;
    public final boolean loading;
    public final a_2 leadingAction;
    public final a_2 trailingAction;

    /**
     * The final changed argument is accepted but not kept, so it has no effect on later calls.
     */
    public PlaybackActionA(Modifier modifier, String title, String subtitle, boolean selected, String description, boolean enabled, boolean loading, a_2 leadingAction, a_2 trailingAction, int changed) {
        this.modifier = modifier;
        this.title = title;
        this.subtitle = subtitle;
        this.selected = selected;
        this.description = description;
        this.enabled = enabled;
        this.loading = loading;
        this.leadingAction = leadingAction;
        this.trailingAction = trailingAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Flags are derived from the constant 1 every time, independent of anything passed to the
        // constructor.
        int changed = RecomposeScopeImplKt.updateChangedFlags(1);
        String description = this.description;
        a_2 handler = this.leadingAction;
        a_2 handler2 = this.trailingAction;
        MediaUtils.TopSection(this.modifier, this.title, this.subtitle, this.selected, description, this.enabled, this.loading, handler, handler2, composer, changed);
        return Unit.INSTANCE;
    }
}
