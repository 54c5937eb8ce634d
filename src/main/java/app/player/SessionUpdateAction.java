package app.player;

import Zg.a_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * A Function2 that captures a modifier, two strings, a weight, a count, an optional progress, an
 * action and two flag values. Each invoke passes them, with the given Composer, to
 * android.support.v4.media.session.b_2.b.
 */
public final class SessionUpdateAction implements Function2 {
    public final Modifier modifier;
    public final String title;
    public final String subtitle;
    public final float weight;
    public final int count;
    /**
     * Boxed Float, so a null progress can be captured and handed on as null.
     */
    public final Float progress;
    public final a_2 action;
    public final int changed;
    public final int defaultFlags;

    public SessionUpdateAction(Modifier modifier, String title, String subtitle, float weight, int count, Float progress, a_2 action, int changed, int defaultFlags) {
        this.modifier = modifier;
        this.title = title;
        this.subtitle = subtitle;
        this.weight = weight;
        this.count = count;
        this.progress = progress;
        this.action = action;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The stored flags are ORed with 1 before conversion; for example, changed 0 becomes 1.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        a_2 handler = this.action;
        // Unlike changed, defaultFlags reaches the call without any conversion.
        int defaultFlags = this.defaultFlags;
        android.support.v4.media.session.b_2.b(this.modifier, this.title, this.subtitle, this.weight, this.count, this.progress, handler, composer, changed, defaultFlags);
        return Unit.INSTANCE;
    }
}
