package app.playback5;

import Zg.a_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.media3.MediaUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * A Function2 that captures the arguments of MediaUtils.ActionButtonRow, including its changed
 * flags. On invoke with a Composer it calls ActionButtonRow again with them and returns Unit.
 */
public final class PlaybackActionC implements Function2 {
    public final boolean visible;
    public final String title;
    public final boolean showSubtitle;
    public final boolean enabled;
    public final a_2 leadingAction;
    public final a_2 trailingAction;
    public final int changed;

    public PlaybackActionC(boolean visible, String title, boolean showSubtitle, boolean enabled, a_2 leadingAction, a_2 trailingAction, int changed) {
        this.visible = visible;
        this.title = title;
        this.showSubtitle = showSubtitle;
        this.enabled = enabled;
        this.leadingAction = leadingAction;
        this.trailingAction = trailingAction;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The stored flags are ORed with 1 before conversion; for example, changed 6 becomes 7 and
        // changed 7 stays 7.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        a_2 handler = this.leadingAction;
        a_2 handler2 = this.trailingAction;
        MediaUtils.ActionButtonRow(this.visible, this.title, this.showSubtitle, this.enabled, handler, handler2, composer, changed);
        return Unit.INSTANCE;
    }
}
