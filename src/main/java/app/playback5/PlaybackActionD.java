package app.playback5;

import Zg.a_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.media3.MediaUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * A Function2 that captures the arguments of MediaUtils.TitleSubtitleRow and calls it again with
 * them, plus the given Composer, each time it is invoked.
 */
public final class PlaybackActionD implements Function2 {
    public final String title;
    public final boolean selected;
    public final String subtitle;
    public final boolean enabled;
    public final boolean loading;
    public final a_2 leadingAction;
    public final a_2 trailingAction;
    /**
     * Kept so every invoke can rebuild the flag value from the caller's original flags.
     */
    public final int changed;

    public PlaybackActionD(String title, boolean selected, String subtitle, boolean enabled, boolean loading, a_2 leadingAction, a_2 trailingAction, int changed) {
        this.title = title;
        this.selected = selected;
        this.subtitle = subtitle;
        this.enabled = enabled;
        this.loading = loading;
        this.leadingAction = leadingAction;
        this.trailingAction = trailingAction;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // For example, stored flags 4 become 4 | 1 = 5 before updateChangedFlags converts them.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        String subtitle = this.subtitle;
        a_2 handler = this.leadingAction;
        a_2 handler2 = this.trailingAction;
        MediaUtils.TitleSubtitleRow(this.title, this.selected, subtitle, this.enabled, this.loading, handler, handler2, composer, changed);
        return Unit.INSTANCE;
    }
}
