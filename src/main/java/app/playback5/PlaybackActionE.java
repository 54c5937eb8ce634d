package app.playback5;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import app.ui.util2.PodcastUiHelpers;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * A Function2 that captures a modifier, a title and a selected flag. On invoke it calls
 * PodcastUiHelpers.InfoMessage with them and the given Composer.
 */
public final class PlaybackActionE implements Function2 {
    public final Modifier modifier;
    public final String title;
    public final boolean selected;
    public final int changed;

    /**
     * changedFlags is not stored. Only the last argument is kept, and it reaches InfoMessage
     * unchanged.
     */
    public PlaybackActionE(Modifier modifier, String title, boolean selected, int changedFlags, int changed) {
        this.modifier = modifier;
        this.title = title;
        this.selected = selected;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The flags come from the constant 1, while the stored value is passed separately as the
        // last argument to InfoMessage.
        int changed = RecomposeScopeImplKt.updateChangedFlags(1);
        boolean selected = this.selected;
        int flags = this.changed;
        PodcastUiHelpers.InfoMessage(this.modifier, this.title, selected, composer, changed, flags);
        return Unit.INSTANCE;
    }
}
